package com.peltafen.kaoyan.thirdLib.pictureLib;

import java.util.List;

/**
 *
 * 图片文件夹数据类
 *
 */
public class ImageBucket {
	//文件夹图片数量
  public int count = 0;
  //文件夹名字
  public String bucketName;
  //文件夹中的图片数据
  public List<ImageItem> imageList;
}
