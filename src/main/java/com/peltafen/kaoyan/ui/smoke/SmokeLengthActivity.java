/*
 * Returns the smoke-length layout resource to BaseActivity through getLayoutRes; initView adds no
 * setup of its own.
 */
package com.peltafen.kaoyan.ui.smoke;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;

/**
 * 最长坚持戒类
 */

public class SmokeLengthActivity extends BaseActivity {
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_smoke_length;
    }

    @Override
    protected void initView() {

    }
}
