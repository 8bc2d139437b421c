// Stand-in for the Youzan web SDK's AbsStateEvent: a shop page has finished loading.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsStateEvent implements Event {
    public abstract void call(Context context);
}
