// Stand-in for the Weibo SDK 4.x's WebpageObject: a web page in a Weibo share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String defaultText;
    public String actionUrl;
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }

    @Override
    public String toString() {
        return "WebpageObject{" + title + ": " + description + " " + actionUrl + "}";
    }
}
