/*
 * A ListView whose onMeasure swaps the height spec for an AT_MOST spec with a huge size. The list
 * then measures to the full height of all its rows instead of scrolling inside itself.
 */
package com.peltafen.dialog.widget.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部条目的 ListView, 放在 ScrollView 或对话框里时高度等于全部内容的高度
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限制地测量, 让所有条目都显示出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is used because a MeasureSpec holds the size in its low 30 bits;
        // the top two bits carry the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
