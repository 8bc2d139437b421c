// Stand-in for Phoenix's MediaEntity (com.guoxiaoxing.phoenix.core.model): one picked image or video
// with its file, thumbnail, size and, for videos, duration.
package com.guoxiaoxing.phoenix.core.model;

import java.io.Serializable;

public class MediaEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    String localPath;
    String localThumbnailPath = "";
    String onlineThumbnailPath = "";
    int fileType;
    int width;
    int height;
    long duration; // ms
    long size; // bytes

    public MediaEntity(String localPath, int fileType) {
        this.localPath = localPath;
        this.fileType = fileType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    public void setLocalThumbnailPath(String path) {
        localThumbnailPath = path;
    }

    public String getOnlineThumbnailPath() {
        return onlineThumbnailPath;
    }

    public int getFileType() {
        return fileType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public void setDetails(int width, int height, long duration, long size) {
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.size = size;
    }
}
