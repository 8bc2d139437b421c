/*
 * Reads every image row from external media storage, newest first, and groups the rows by folder
 * id into ImageBucket objects. The result is cached until init or a refresh request asks for a new
 * read. init must run before the first getImagesBucketList, because the query uses the
 * ContentResolver it stores.
 */
package com.peltafen.kaoyan.thirdLib.pictureLib;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从媒体库读取图片，按所在文件夹分组
 */
public class AlbumHelper {
    private static AlbumHelper instance;
    private ContentResolver cr;
    /**
     * 文件夹 id -> 文件夹，按最新图片的先后排列
     */
    private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<>();
    /**
     * False until a build finishes; init sets it back to false.
     */
    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * 每次打开相册时调用：之后第一次取列表会重新读取媒体库(期间可能拍了新照片)
     */
    public void init(Context context) {
        cr = context.getContentResolver();
        hasBuildImagesBucketList = false;
    }

    /**
     * @param refresh 为 true 时重新读取媒体库，否则用上次的结果
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        // Returns a new list on each call, so callers can reorder or trim it without touching the
        // cache; the buckets themselves are shared.
        return new ArrayList<>(bucketList.values());
    }

    private void buildImagesBucketList() {
        // Cleared first so a refresh does not append images to buckets left from the last read.
        bucketList.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Rows come back newest first, and LinkedHashMap keeps first-insertion order. Folders are
        // therefore ordered by their newest image, and imageList.get(0) is each folder's newest
        // image.
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor still marks the list as built, so an empty result is cached until the next
        // init or refresh.
        if (cur != null) {
            while (cur.moveToNext()) {
                String bucketId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                ImageBucket bucket = bucketList.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    // The folder name comes from that folder's first, newest row.
                    bucket.bucketName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    bucket.imageList = new ArrayList<>();
                    bucketList.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                item.imagePath = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                bucket.imageList.add(item);
                // count rises with every image added, so it stays equal to imageList.size().
                bucket.count++;
            }
            cur.close();
        }
        hasBuildImagesBucketList = true;
    }
}
