// Stand-in for Aliyun hot-fix's SophixManager. No patch server is reached and no patch is loaded:
// a query finds nothing new.
package com.taobao.sophix;

import android.util.Log;

public final class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
        Log.i("SophixManager", "queryAndLoadNewPatch: no new patch");
    }
}
