/*
 * Returns the smoke-taste layout resource to BaseActivity through getLayoutRes; initView adds no
 * setup of its own.
 */
package com.peltafen.kaoyan.ui.smoke;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;

/**
 * 品味烟味类
 */

public class SmokeTasteActivity extends BaseActivity {
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_smoke_taste;
    }

    @Override
    protected void initView() {

    }
}
