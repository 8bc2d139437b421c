/*
 * Plain data holder pairing an image URL string with display text kept as a CharSequence.
 */
package com.peltafen.dialog.bean;

public class ConstantInfo {

    private String imgUrl;
    private CharSequence data;

    public CharSequence getData() {
        return data;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setData(CharSequence data) {
        this.data = data;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
