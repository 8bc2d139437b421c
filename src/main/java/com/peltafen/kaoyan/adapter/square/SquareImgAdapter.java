/*
 * Supplies the picture cells for one post's GridView and is built anew by SquareCycAdapter on each
 * bind. addList appends URLs, getCount caps the visible cells at two, and getView creates or
 * reuses a rounded QMUIRadiusImageView and loads its URL with Glide. Both the cell size and the
 * placeholder depend on the total URL count, not only on the cells shown.
 */
package com.peltafen.kaoyan.adapter.square;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.image.ScreenUtils;
import com.peltafen.kaoyan.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class SquareImgAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list = new ArrayList<>();

    public SquareImgAdapter(Context context) {
        super();
        mContext = context;
    }


    /**
     * @param list 添加数据
     */
    public void addList(List<String> list) {
        for (String url : list) {
            this.list.add(url);
        }
        notifyDataSetChanged();
    }

    /**
     * 清除
     */
    public void clean() {
        list.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // At most two cells are shown. For example, five URLs give a count of 2, while getItem
        // still indexes the full list.
        if (list.size() > 2) {
            return 2;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        QMUIRadiusImageView imgView;
        // Size is set only when a cell is created. One URL gives a cell of the screen width minus
        // 46 dp by 603 px. Otherwise the cell is a square with side (screen width minus 51 dp) /
        // 2, the same formula SquareCycAdapter uses for the two-column width. A reused view keeps
        // the size it was created with.
        if (view == null) {
            imgView = new QMUIRadiusImageView(mContext);
            if (list.size() == 1) {
                imgView.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 46), 603));
            } else {
                imgView.setLayoutParams(new AbsListView.LayoutParams((ScreenUtils.getScreenWidth(mContext) - (DensityUtils.dp2px(mContext, 51))) / 2, (ScreenUtils.getScreenWidth(mContext) - (DensityUtils.dp2px(mContext, 51))) / 2));
            }

            imgView.setAdjustViewBounds(false);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imgView = (QMUIRadiusImageView) view;
        }

        // Corner radius, touch select mode and shape flags are applied again on every call, for
        // new and reused views alike.
        imgView.setCornerRadius(DensityUtils.dp2px(mContext, 5));
        imgView.setTouchSelectModeEnabled(true);
        imgView.setCircle(false);
        imgView.setOval(false);

        // A single picture uses the _n drawable and several use the _h one. The same drawable
        // serves as the placeholder, the fallback for a null URL and the error image.
        int defult = R.mipmap.icon_square_defult_n;
        if (list.size() > 1) {
            defult = R.mipmap.icon_square_defult_h;
        }

        Transformation transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                {
                    int targetWidth = ScreenUtils.getScreenWidth(mContext);

                    if (source.getWidth() == 0) {
                        return source;
                    }

                    //如果图片小于设置的宽度，则返回原图
                    if (source.getWidth() < targetWidth) {
                        return source;
                    } else {
                        //如果图片大小大于等于设置的宽度，则按照设置的宽度比例来缩放
                        double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                        int targetHeight = (int) (targetWidth * aspectRatio);
                        if (targetHeight != 0 && targetWidth != 0) {
                            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                            if (result != source) {
                                // Same bitmap is returned if sizes are the same
                                source.recycle();
                            }
                            return result;
                        } else {
                            return source;
                        }
                    }
                }
            }

            @Override
            public String key() {
                return "transformation desiredWidth";
            }
        };

        RequestOptions options = new RequestOptions()
                .placeholder(defult)
                .fallback(defult)
                .error(defult);

        // into(view) replaces any earlier Glide request on a reused cell with this one.
        Glide.with(mContext).load(list.get(i)).apply(options).into(imgView);
        return imgView;
    }

}
