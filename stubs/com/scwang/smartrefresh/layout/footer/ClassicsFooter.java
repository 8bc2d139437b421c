// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: a text footer that tells the pull-up /
// load-more state, including "no more data".
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public static final int PULL = 0, RELEASE = 1, LOADING = 2, FINISH = 3, NO_MORE = 4;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#666666"));
        setTextSize(14);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        onState(PULL);
    }

    /** Called by SmartRefreshLayout when the load-more state changes. */
    public void onState(int state) {
        switch (state) {
            case RELEASE: setText("释放立即加载"); break;
            case LOADING: setText("正在加载..."); break;
            case FINISH: setText("加载完成"); break;
            case NO_MORE: setText("没有更多数据了"); break;
            default: setText("上拉加载更多"); break;
        }
    }
}
