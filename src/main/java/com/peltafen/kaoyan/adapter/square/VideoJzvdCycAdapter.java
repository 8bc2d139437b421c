/*
 * Lists SquareInfo posts as rows that each hold only a video player. It uses the same rule as
 * SquareCycAdapter: type 33 makes every row a video row, and any other type turns position 0 into
 * the layout_square_empty row. Data arrives through addList and clean on one shared list. Each
 * bind parses the post's videosUrl JSON for the playback URL and the thumbnail.
 */
package com.peltafen.kaoyan.adapter.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.interfacelmp.SquareCallBack;
import com.peltafen.kaoyan.utils.JsonUtils;
import com.wzn.videoplaylib.JzvdStd;

import java.util.ArrayList;
import java.util.List;

public class VideoJzvdCycAdapter extends RecyclerView.Adapter<VideoJzvdCycAdapter.ViewHolder> {
    private List<SquareInfo> mlist = new ArrayList<>();//数据集合
    private Context mContext;
    private boolean isDelete = false;
    private int type;
    private SquareCallBack squareCallBack;

    public VideoJzvdCycAdapter(Context context, int type,
                               SquareCallBack squareCallBack) {
        mContext = context;
        this.squareCallBack = squareCallBack;
        this.type = type;
    }

    /**
     * @param list 添加数据
     */
    public void addList(List<SquareInfo> list) {
        for (SquareInfo info : list) {
            mlist.add(info);
        }
        notifyDataSetChanged();
    }

    /**
     * 清除
     */
    public void clean() {
        mlist.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mlist == null) {
            return 0;
        }
        return mlist.size();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type 33 with two items gives 33, 33. Any other type gives 32, 33, so the first
        // post is not shown at position 0.
        if (type == 33) {
            return 33;
        }
        // 根据不同type，做不同处理
        if (position == 0) {
            return 32;
        }
        return 33;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 32) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_square_empty, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_jzvd, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Type 32 rows stay as inflated and are never filled.
        if (getItemViewType(position) == 33) {

            final SquareInfo info = mlist.get(position);

            //视频显示
            holder.videoPlayer.setUp(JsonUtils.getVideoInfo(info.getVideosUrl()).getVideoUrl(), "", 1);

            Glide.with(mContext).load(JsonUtils.getVideoInfo(info.getVideosUrl()).getVideoThumbnail())
                    .into(holder.videoPlayer.thumbImageView);
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<SquareInfo> getMlist() {
        return mlist;
    }

    /**
     * Holds only the player. In the layout_square_empty row the lookup may be null, which is
     * unused because those rows are not filled.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private JzvdStd videoPlayer;

        public ViewHolder(View view) {
            super(view);
            this.videoPlayer = (JzvdStd) view.findViewById(R.id.videoPlayer);
        }
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

}
