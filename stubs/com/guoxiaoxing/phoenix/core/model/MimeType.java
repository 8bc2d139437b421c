// Stand-in for Phoenix's MimeType (com.guoxiaoxing.phoenix.core.model): the media kinds the picker
// shows and returns.
package com.guoxiaoxing.phoenix.core.model;

public final class MimeType {
    private MimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
