/*
 * Returns the smoke-target layout resource to BaseActivity through getLayoutRes; initView adds no
 * setup of its own.
 */
package com.peltafen.kaoyan.ui.smoke;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;

/**
 * 设定戒烟目标类
 */

public class SmokeTargetActivity extends BaseActivity {
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_smoke_target;
    }

    @Override
    protected void initView() {

    }
}
