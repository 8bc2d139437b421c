/*
 * RecyclerView adapter for a grid of picked images or a video, followed by an add cell. The item
 * count is the number picked plus one add cell while below the limit. The limit is 1 if the first
 * entry is a video, otherwise 9. The add cell calls OnAddMediaListener, taken from the context
 * when it implements it. Media cells call OnItemClickListener with the position at click time.
 * getData returns the live list, so a caller who edits it must notify the adapter.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.peltafen.kaoyan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述    已选图片/视频的九宫格，末尾是添加按钮(最多9张图片或1个视频)
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
    /**
     * View-type values returned by getItemViewType; both types inflate the same layout.
     */
    private static final int TYPE_MEDIA = 1;
    private static final int TYPE_ADD = 2;
    private static final int MAX_IMAGE = 9;
    private static final int MAX_VIDEO = 1;

    private Context mContext;
    private OnAddMediaListener onAddMediaListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Never null: setData replaces null with an empty list.
     */
    private List<MediaEntity> mlist = new ArrayList<>();

    /**
     * @param context 同时是添加按钮的监听
     */
    public MediaAdapter(Context context) {
        mContext = context;
        // There is no setter for this listener, so if the context does not implement it, the add
        // cell does nothing.
        if (context instanceof OnAddMediaListener) {
            onAddMediaListener = (OnAddMediaListener) context;
        }
    }

    public List<MediaEntity> getData() {
        return mlist;
    }

    public void setData(List<MediaEntity> list) {
        // The list is stored by reference, not copied.
        mlist = list != null ? list : new ArrayList<MediaEntity>();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * 已选的是视频时最多1个，否则最多9张
     */
    private int getMaxCount() {
        // Only the first entry decides the limit for the whole grid; if the first is a video, the
        // limit is 1.
        if (mlist.size() > 0 && mlist.get(0).getFileType() == MimeType.ofVideo()) {
            return MAX_VIDEO;
        }
        return MAX_IMAGE;
    }

    @Override
    public int getItemCount() {
        // 3 images give 4 cells (3 plus add), 9 images give 9 with no add cell, and an empty list
        // gives 1 cell, just the add button.
        return mlist.size() < getMaxCount() ? mlist.size() + 1 : mlist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position mlist.size() is the slot after the last media entry; it exists only while
        // getItemCount includes the add cell.
        return position == mlist.size() ? TYPE_ADD : TYPE_MEDIA;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_media_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Listeners are set again on every bind, so a recycled holder never keeps a listener
            // from its earlier role.
            holder.mediaView.setImageResource(R.mipmap.btn_add);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddMediaListener != null) {
                        onAddMediaListener.onaddMedia();
                    }
                }
            });
        } else {
            MediaEntity entity = mlist.get(position);
            // 视频显示缩略图，图片显示原图
            String path = entity.getFileType() == MimeType.ofVideo() && entity.getLocalThumbnailPath() != null
                    ? entity.getLocalThumbnailPath() : entity.getLocalPath();
            // Glide loads asynchronously and cancels any earlier load into the same ImageView, so
            // a recycled cell doesn't show a stale image. A video with no thumbnail path falls
            // back to its local path.
            Glide.with(mContext).load(path).into(holder.mediaView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition is read at click time, so it stays correct after
                        // inserts or removals; during a layout change it can be
                        // RecyclerView.NO_POSITION (-1).
                        onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mediaView;

        /**
         * The ImageView is looked up once per holder and reused on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mediaView = itemView.findViewById(R.id.iv_media);
        }
    }

    /**
     * 点击添加按钮
     */
    public interface OnAddMediaListener {
        void onaddMedia();
    }

    /**
     * 点击已选的图片/视频
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
