/*
 * Shows one row per ImageBucket from the item_image_bucket layout. Rows are recycled through a
 * Holder stored in the view's tag. The caller's list is kept by reference, so changes to it appear
 * after notifyDataSetChanged.
 */
package com.peltafen.kaoyan.thirdLib.pictureLib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peltafen.kaoyan.R;

import java.util.List;

/**
 * 相册文件夹列表：封面(第一张图片)、文件夹名称和图片数量
 */
public class ImageBucketAdapter extends BaseAdapter {
    private Activity act;
    private List<ImageBucket> dataList;

    public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
        this.act = act;
        dataList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            // Passing parent with false takes layout params from the parent without attaching the
            // view, as the adapter contract requires.
            convertView = act.getLayoutInflater().inflate(R.layout.item_image_bucket, parent, false);
            holder = new Holder();
            holder.coverView = convertView.findViewById(R.id.iv_bucket_cover);
            holder.nameView = convertView.findViewById(R.id.tv_bucket_name);
            holder.countView = convertView.findViewById(R.id.tv_bucket_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageBucket bucket = dataList.get(position);
        holder.nameView.setText(bucket.bucketName);
        holder.countView.setText(String.valueOf(bucket.count));
        if (bucket.imageList != null && bucket.imageList.size() > 0) {
            // AlbumHelper sorts images newest first, so the cover is the folder's most recent
            // image.
            Glide.with(act).load(bucket.imageList.get(0).imagePath).into(holder.coverView);
        } else {
            // Clears the image so a recycled row does not keep the previous bucket's cover.
            holder.coverView.setImageBitmap(null);
        }
        return convertView;
    }

    class Holder {
        private ImageView coverView;
        private TextView nameView;
        private TextView countView;
    }
}
