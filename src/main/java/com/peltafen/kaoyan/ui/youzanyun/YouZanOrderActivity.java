/*
 * Hosts a YouzanOrderFragment in fl_youzan_web and offers each back press to the fragment before
 * the activity handles it.
 */
package com.peltafen.kaoyan.ui.youzanyun;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.utils.GjhyUtils;

/**
 * 有赞商城订单：承载 YouzanOrderFragment
 */
public class YouZanOrderActivity extends BaseActivity {
    private YouzanOrderFragment mFragment;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_youzan_web;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        // Each initView creates a new fragment; replace removes whatever already sits in the
        // container, so only this one is shown.
        mFragment = new YouzanOrderFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_youzan_web, mFragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // 网页能后退时先在网页内后退
        if (!mFragment.onBackPressed()) {
            // The activity closes only when the fragment's onBackPressed returns false.
            super.onBackPressed();
        }
    }
}
