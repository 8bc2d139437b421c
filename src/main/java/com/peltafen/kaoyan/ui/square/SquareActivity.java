/*
 * Shows the activity_square layout as a BaseActivity screen; initView adds nothing beyond the
 * layout itself.
 */
package com.peltafen.kaoyan.ui.square;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;

public class SquareActivity extends BaseActivity {
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_square;
    }

    @Override
    protected void initView() {

    }
}
