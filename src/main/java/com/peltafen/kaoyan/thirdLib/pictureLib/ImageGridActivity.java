/*
 * Shows one folder's images, received as a Serializable list under
 * PicturesActivity.EXTRA_IMAGE_LIST, in a four-column grid where each tap toggles selection.
 * Selected paths collect in tap order. The cap is MAX minus the paths already in the shared
 * Bimp.drr, so earlier picks count against the nine. The done button appends the picks to
 * Bimp.drr, closes PicturesActivity if it is still open, and finishes this screen. Leaving with
 * back adds nothing.
 */
package com.peltafen.kaoyan.thirdLib.pictureLib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册文件夹里的图片：勾选后点完成，把图片路径加入 Bimp.drr(连同已选的最多9张)
 */
public class ImageGridActivity extends Activity {
    /**
     * 最多可选图片数
     */
    public static final int MAX = 9;

    private Context mContext;
    private List<ImageItem> dataList;
    /**
     * Holds paths rather than items, in tap order; that order is the order appended to Bimp.drr.
     */
    private final List<String> selectedList = new ArrayList<>();
    private GridAdapter adapter;
    private TextView doneTv;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 与相册列表同一布局：tv_title 标题，tv_edit 完成，gridview 图片
        setContentView(R.layout.pictures_activity);
        mContext = this;
        GjhyUtils.setStatusBar(this, getResources().getColor(R.color.head_color));
        dataList = (List<ImageItem>) getIntent().getSerializableExtra(PicturesActivity.EXTRA_IMAGE_LIST);
        if (dataList == null) {
            // A missing extra shows an empty grid instead of failing later on a null list.
            dataList = new ArrayList<>();
        }
        // 每次进入都是未选状态
        for (ImageItem item : dataList) {
            item.isSelected = false;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.albums));
        doneTv = findViewById(R.id.tv_edit);
        doneTv.setVisibility(View.VISIBLE);
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        // doneTv must be assigned first because updateDone writes to it; with nothing picked and
        // an empty Bimp.drr the label reads "(0/9)".
        updateDone();

        GridView gridView = findViewById(R.id.gridview);
        gridView.setNumColumns(4);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = dataList.get(position);
                if (item.isSelected) {
                    item.isSelected = false;
                    // Removes the first matching path string.
                    selectedList.remove(item.imagePath);
                } else if (selectedList.size() < getCanSelectNum()) {
                    item.isSelected = true;
                    selectedList.add(item.imagePath);
                } else {
                    MyToast.showToast(mContext, "最多选择" + MAX + "张图片");
                    // Returns early because nothing changed, so there is nothing to redraw.
                    return;
                }
                updateDone();
                // Redraws so every check box matches its item's isSelected.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 还能选几张
     */
    private int getCanSelectNum() {
        // Example: 4 paths in Bimp.drr leave 5.
        return MAX - Bimp.drr.size();
    }

    private void updateDone() {
        // Example: two picks with 5 allowed shows the complete text followed by "(2/5)".
        doneTv.setText(getString(R.string.complete) + "(" + selectedList.size() + "/" + getCanSelectNum() + ")");
    }

    private void onDone() {
        // Appends after the paths already in the shared list, in tap order.
        Bimp.drr.addAll(selectedList);
        // 相册列表一起关闭，回到选择前的页面
        if (PicturesActivity.instance != null) {
            // Closing the album list too returns the user to the page that opened the picker.
            PicturesActivity.instance.finish();
        }
        finish();
    }

    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Holder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
                holder = new Holder();
                holder.imageView = convertView.findViewById(R.id.iv_grid_image);
                holder.checkBox = convertView.findViewById(R.id.cb_grid_select);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            ImageItem item = dataList.get(position);
            // Loads by file path on every bind, since recycled rows show a different image.
            Glide.with(mContext).load(item.imagePath).into(holder.imageView);
            // Set on every bind because a recycled row keeps the previous item's check state.
            holder.checkBox.setChecked(item.isSelected);
            return convertView;
        }
    }

    class Holder {
        private ImageView imageView;
        private CheckBox checkBox;
    }
}
