/*
 * Pages through the decoded bitmaps in the shared Bimp.bmp, starting at the int extra "ID" (0 when
 * absent), and shows position over total. Deleting removes the same index from both Bimp.bmp and
 * Bimp.drr and decrements Bimp.max, so all three must stay index-aligned. Removing the last bitmap
 * closes the screen.
 */
package com.peltafen.kaoyan.thirdLib.pictureLib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peltafen.kaoyan.R;

/**
 * 查看已选的图片(Bimp.bmp)，从 "ID" 指定的一张开始，可删除当前图片
 */
public class PhotoActivity extends Activity {
    private ViewPager viewPager;
    private TextView indexTv;
    private PhotoPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        viewPager = findViewById(R.id.vp_photo);
        indexTv = findViewById(R.id.tv_photo_index);
        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        // Called after setAdapter, because the pager has no pages before that.
        viewPager.setCurrentItem(getIntent().getIntExtra("ID", 0));
        // Called directly because no page-change event fires when the starting page is already 0.
        updateIndex();
        findViewById(R.id.tv_photo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_photo_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
    }

    private void updateIndex() {
        // Example: on the second of three bitmaps the label reads "2/3".
        indexTv.setText((viewPager.getCurrentItem() + 1) + "/" + Bimp.bmp.size());
    }

    /**
     * 从已选图片中删除当前这张，删完后关闭
     */
    private void deleteCurrent() {
        int position = viewPager.getCurrentItem();
        // Guards against an empty Bimp.bmp, where position 0 has nothing to remove.
        if (position < Bimp.bmp.size()) {
            Bimp.bmp.remove(position);
            Bimp.drr.remove(position);
            // Bimp.max 是已解码的张数，与 bmp 保持一致
            Bimp.max--;
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so the pages
        // after the deleted one shift down.
        adapter.notifyDataSetChanged();
        // Closes rather than show a label such as "1/0" over no pages.
        if (Bimp.bmp.size() == 0) {
            finish();
            return;
        }
        updateIndex();
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Bimp.bmp.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds a new ImageView for each page with no reuse; destroyItem removes it from the
            // container.
            ImageView imageView = new ImageView(PhotoActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(Bimp.bmp.get(position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 删除后重建所有页面
            return POSITION_NONE;
        }
    }
}
