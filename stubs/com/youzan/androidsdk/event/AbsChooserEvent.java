// Stand-in for the Youzan web SDK's AbsChooserEvent: the shop page wants a file; the app starts the
// chooser intent for a result with the given code and hands the result to YouzanBrowser.receiveFile.
package com.youzan.androidsdk.event;

import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent implements Event {
    public abstract void call(Context context, Intent intent, int requestCode);
}
