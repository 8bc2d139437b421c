/*
 * Plain, non-serializable holder for a video's dimensions, byte size, URL, duration and thumbnail,
 * with one getter and setter per field. No constructor is declared, so numbers start at 0 and
 * strings at null.
 */
package com.peltafen.kaoyan.bean;

public class VideoInfo {
    /**
     * Width and height are ints while size and duration are longs; the setters store values as
     * given with no range checks.
     */
    private int videoWidth;
    private int videoHeight;
    private long videoSize;
    private String videoUrl;
    private long videoDuration;
    private String videoThumbnail;

    public long getVideoDuration() {
        return videoDuration;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
}
