/*
 * Shows BannerInfo entries in a RecyclerView with one of two layouts. A single adapter-wide type
 * chooses the layout for every item. Type 1 uses the home layout with the thumbnail. Type 2 uses
 * the larger layout, which adds a title and uses the big picture. Both layouts hide an empty
 * label, round the image corners and pass a tap on the banner to BannerCallBack.onBanner. setType
 * should be called before items are laid out, since create and bind both read the type.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.BannerInfo;
import com.peltafen.kaoyan.interfacelmp.BannerCallBack;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerCycAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<BannerInfo> list = new ArrayList<>();
    private BannerCallBack bannerCallBack;
    /**
     * Zero unless setType is called; that value inflates the larger layout, but neither bind
     * branch fills it.
     */
    private int type;

    public HomeBannerCycAdapter(Context context, BannerCallBack callBack) {
        mContext = context;
        bannerCallBack = callBack;
    }

    /**
     * Appends the entries and redraws immediately.
     */
    public void addList(List<BannerInfo> alist) {
        for (BannerInfo info : alist) {
            list.add(info);
        }
        notifyDataSetChanged();
    }

    public void clean() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the same type for every position, so all rows share one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any type other than 1 inflates the larger layout with MoreViewHolder.
        if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_home_banner, parent, false);
            ViewHolder mViewHolder = new ViewHolder(view);
            return mViewHolder;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_more_banner, parent, false);
            MoreViewHolder mViewHolder = new MoreViewHolder(view);
            return mViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final BannerInfo banner = list.get(position);
        // The cast holds because creation and binding both read the same adapter-wide type.
        if (getItemViewType(position) == 1) {
            ViewHolder mViewHolder = (ViewHolder) holder;
            // Converts 5 dp to pixels for the corner radius and turns off the circle and oval
            // shapes, so the image is a rounded rectangle.
            mViewHolder.imageView.setCornerRadius(DensityUtils.dp2px(mContext, 5.0F));
            mViewHolder.imageView.setTouchSelectModeEnabled(true);
            mViewHolder.imageView.setCircle(false);
            mViewHolder.imageView.setOval(false);
            // The label view is hidden when the label name is empty, and shown again otherwise,
            // since a reused holder may keep either state.
            if (StringUtils.isEmpty(banner.getLableName())) {
                mViewHolder.nameView.setVisibility(View.GONE);
            } else {
                mViewHolder.nameView.setVisibility(View.VISIBLE);
            }
            mViewHolder.nameView.setText(banner.getLableName());
            // Type 1 loads the thumbnail into the rounded image.
            GjhyUtils.setHomeBannerBg(mContext, banner.getThumbnail(), mViewHolder.imageView);
            // The listener keeps the final banner from this bind, so a tap reports the entry shown
            // in this row.
            mViewHolder.bannerLayout.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    bannerCallBack.onBanner(banner);
                }
            });
        } else if (getItemViewType(position) == 2) {
            MoreViewHolder mViewHolder = (MoreViewHolder) holder;
            mViewHolder.imageView.setCornerRadius(DensityUtils.dp2px(mContext, 5.0F));
            mViewHolder.imageView.setTouchSelectModeEnabled(true);
            mViewHolder.imageView.setCircle(false);
            mViewHolder.imageView.setOval(false);
            if (StringUtils.isEmpty(banner.getLableName())) {
                mViewHolder.nameView.setVisibility(View.GONE);
            } else {
                mViewHolder.nameView.setVisibility(View.VISIBLE);
            }
            mViewHolder.nameView.setText(banner.getLableName());
            // Only this layout has a title; its image uses the big picture instead of the
            // thumbnail.
            mViewHolder.titleView.setText(banner.getTitleName());
            GjhyUtils.setHomeBannerBg(mContext, banner.getBigPicture(), mViewHolder.imageView);
            mViewHolder.bannerLayout.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    bannerCallBack.onBanner(banner);
                }
            });
        }
    }

    /***
     * view一次性加载
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        QMUIRadiusImageView imageView;
        RelativeLayout bannerLayout;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            imageView = (QMUIRadiusImageView) view.findViewById(R.id.iv_bg);
            bannerLayout = (RelativeLayout) view.findViewById(R.id.rl_banner);
        }
    }

    /**
     * Same views as ViewHolder plus the title text, for the larger layout.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        QMUIRadiusImageView imageView;
        RelativeLayout bannerLayout;
        TextView titleView;

        public MoreViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            imageView = (QMUIRadiusImageView) view.findViewById(R.id.iv_bg);
            bannerLayout = (RelativeLayout) view.findViewById(R.id.rl_banner);
        }
    }

    /**
     * Changes the layout for every item but sends no change notice.
     */
    public void setType(int type) {
        this.type = type;
    }
}
