// Stand-in for the Weibo SDK 4.x's ImageObject: the picture of a Weibo share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "ImageObject{" + (bitmap == null ? "no picture" : bitmap.getWidth() + "x" + bitmap.getHeight()) + "}";
    }
}
