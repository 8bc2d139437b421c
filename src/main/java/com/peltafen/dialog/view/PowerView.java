/*
 * CircleProgressBar under another name, adding no behaviour: each constructor passes its arguments
 * straight to the matching superclass constructor, so attributes and drawing are exactly those of
 * CircleProgressBar.
 */
package com.peltafen.dialog.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peltafen.kaoyan.view.CircleProgressBar;

/**
 * 电量/控烟进度圆环: 与 CircleProgressBar 是同一个控件(底色圆环 + 从 12 点开始的进度弧),
 * 在这里用这个名字给布局和页面使用。
 */
public class PowerView extends CircleProgressBar {

    public PowerView(Context context) {
        super(context);
    }

    public PowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
