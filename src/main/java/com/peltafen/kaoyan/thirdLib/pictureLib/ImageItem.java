/*
 * Represents one media-store image: its row id, its file path, and whether it is ticked in the
 * picker grid, which starts false.
 */
package com.peltafen.kaoyan.thirdLib.pictureLib;

import java.io.Serializable;

/**
 * 一张图片，随 ImageBucket.imageList 以 Serializable 形式放进 Intent，所以必须可序列化
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 3897346697865668651L;
    public String imageId;
    public String imagePath;
    public boolean isSelected = false;
}
