/*
 * Shows the guide pages: one full-size ImageView per URL from the "list" intent extra in a
 * ViewPager, with a matching row of indicator dots. Each page change marks its dot as current, and
 * shows the skip button only on the last page or when there is a single page. The skip handler
 * routes by stored login state to the login screen or TtcMainActivity.
 */
package com.peltafen.kaoyan.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.MyPagerAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.ArrayList;
import java.util.List;

public class IntroductionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ViewGroup viewgroup;
    private ImageView[] mImageViews;
    private Button skipBtn;
    /**
     * The URLs here also size mImageViews, so each page index matches one indicator dot.
     */
    List<String> imageUrls = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_introduction;
    }

    @Override
    protected void initView() {
        skipBtn = (Button) findViewById(R.id.btn_skip);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        viewgroup = (ViewGroup) findViewById(R.id.viewgroup);
    }

    @Override
    protected void init() {
        super.init();
        imageUrls = getIntent().getStringArrayListExtra("list");
        List<View> list = new ArrayList<>();
        // One dot slot per URL; initIndicators fills each slot while the loop builds the pages.
        mImageViews = new ImageView[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageUrls.size() > 0)
                initImageView(imageView, i);//加载引导图和指示点
            list.add(imageView);
        }

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(mContext, list);
        viewPager.setAdapter(myPagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Always opens on the first page, which is the one whose dot initIndicators marks as
        // current.
        viewPager.setCurrentItem(0);//每次进来归0
    }

    private void initImageView(ImageView imageView, int position) {
        // Passes the URL to GjhyUtils.setGuidePicture for this page's view, then adds the dot for
        // the same position.
        GjhyUtils.setGuidePicture(mContext, imageUrls.get(position), imageView);
        initIndicators(imageView, position);
    }

    private void initIndicators(View view, int position) {
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 12-pixel margins on the left and right space the dots out along the row.
        params.setMargins(12, 0, 12, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
        mImageViews[position] = imageView;
        // Only the first dot starts as current; onPageSelected moves the mark afterwards.
        if (position == 0) {
            mImageViews[position].setBackgroundResource(R.mipmap.sport_dot_current);
        } else {
            mImageViews[position].setBackgroundResource(R.mipmap.sport_dot_not_current);
        }
        viewgroup.addView(mImageViews[position]);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The skip button shows on the last page or when there is a single page: with 3 URLs,
        // position 2 shows it, while positions 0 and 1 hide it.
        if (imageUrls.size() == 1 || imageUrls.size() - 1 == position) {
            skipBtn.setVisibility(View.VISIBLE);
        } else {
            skipBtn.setVisibility(View.GONE);
        }
        for (int i = 0; i < mImageViews.length; i++) {
            if (i == position) {
                mImageViews[position].setBackgroundResource(R.mipmap.sport_dot_current);
            } else {
                mImageViews[i].setBackgroundResource(R.mipmap.sport_dot_not_current);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onSkip(View view) {
        Class cs ;
        // Goes to TtcMainActivity only for a stored user with a non-empty stored phone and a
        // non-zero sp_is_unfinished; every other case opens LoginActivity.
        if(GjhySpUtils.isPreUser(mContext)){
            String phone = GjhySpUtils.getString(R.string.sp_phone,"");
            int is_unfinished = GjhySpUtils.getInt(R.string.sp_is_unfinished,0);
            if (StringUtils.isEmpty(phone)||is_unfinished==0)//没手机号/去登录
                cs = LoginActivity.class;
            else
                cs = TtcMainActivity .class;
        }else{
            cs = LoginActivity.class;
        }
        startActivity(cs,true);
    }
}
