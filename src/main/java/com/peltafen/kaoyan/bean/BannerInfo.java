/*
 * Carries one banner entry: an id, an integer type, a native URL, a jump URL, a title, a
 * thumbnail, a large picture and lableName. Each field is read and written through plain accessors
 * that check nothing.
 */
package com.peltafen.kaoyan.bean;

public class BannerInfo {

    /**
     * Declared public, so it can also be read or changed directly, bypassing getBannerId and
     * setBannerId; both routes touch the same value.
     */
    public int bannerId;
    /**
     * An unset type reads as 0, and every unset String field reads as null.
     */
    private int type;
    private String nativeUrl;
    private String jumpUrl;
    private String titleName;
    private String thumbnail;
    private String bigPicture;
    private String lableName;

    public int getBannerId() {
        return bannerId;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLableName() {
        return lableName;
    }

    public String getNativeUrl() {
        return nativeUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitleName() {
        return titleName;
    }

    public int getType() {
        return type;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setBigPicture(String bigPicture) {
        this.bigPicture = bigPicture;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    public void setNativeUrl(String nativeUrl) {
        this.nativeUrl = nativeUrl;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
