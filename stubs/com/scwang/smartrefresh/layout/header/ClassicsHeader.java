// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: a text header that tells the pull-down
// state and, when enabled, the time of the last refresh.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Here a single TextView shows the state text and the last-update time; SmartRefreshLayout's
 * ClassicsHeader is a layout that also shows arrow and progress images.
 */
public class ClassicsHeader extends TextView {
    public static final int PULL = 0, RELEASE = 1, REFRESHING = 2, FINISH = 3;

    private boolean enableLastTime = true;
    private Date lastTime;
    private int state = -1;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#666666"));
        setTextSize(14);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        onState(PULL);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        state = -1;
        onState(PULL);
        return this;
    }

    /** Called by SmartRefreshLayout when the pull state changes. */
    public void onState(int newState) {
        if (newState == state) return;
        if (newState == FINISH) lastTime = new Date();
        state = newState;
        String text;
        switch (newState) {
            case RELEASE: text = "释放立即刷新"; break;
            case REFRESHING: text = "正在刷新..."; break;
            case FINISH: text = "刷新完成"; break;
            default: text = "下拉可以刷新"; break;
        }
        if (enableLastTime && lastTime != null) {
            text += "\n上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(lastTime);
        }
        setText(text);
    }
}
