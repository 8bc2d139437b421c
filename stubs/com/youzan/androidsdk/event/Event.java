// Stand-in for the Youzan web SDK's event type: what YouzanBrowser.subscribe takes.
package com.youzan.androidsdk.event;

public interface Event {
}
