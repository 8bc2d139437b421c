/*
 * Cycles an AutoVerticalScrollTextView through a list of texts using a Handler on the main looper.
 * start shows the first text without animation, then a self-reposting Runnable moves on one entry
 * every duration ms and wraps after the last one. stop removes the pending Runnable, and start
 * calls stop first, so repeated starts never leave two timers running.
 */
package com.peltafen.dialog.view;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * 驱动 AutoVerticalScrollTextView 轮播一组文字: 每隔 duration 毫秒滚到下一条, 末条之后回到第一条。
 * 只有一条时只显示不滚动。用法: new AutoVerticalScrollTextViewUtil(view, list).setDuration(2000).start()
 */
public class AutoVerticalScrollTextViewUtil {
    private final AutoVerticalScrollTextView textView;
    private final ArrayList<CharSequence> texts;
    /**
     * 每条显示的时间(毫秒)
     */
    private int duration = 3000;
    private int index = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            // An emptied list ends the cycle, because the runnable is not posted again.
            if (texts.size() == 0) {
                return;
            }
            // Modulo wraps the index, e.g. with 3 texts it goes 0, 1, 2, 0; if the list has
            // shrunk, the next index still falls inside it.
            index = (index + 1) % texts.size();
            textView.setText(texts.get(index));
            handler.postDelayed(this, duration);
        }
    };

    /**
     * 列表按引用保存, 之后对它的修改在下一次滚动时生效
     */
    public AutoVerticalScrollTextViewUtil(AutoVerticalScrollTextView textView, ArrayList<CharSequence> texts) {
        this.textView = textView;
        this.texts = texts;
    }

    public AutoVerticalScrollTextViewUtil setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 从第一条开始轮播
     */
    public void start() {
        stop();
        if (texts.size() == 0) {
            return;
        }
        index = 0;
        // setCurrentText shows the first text without the slide animation.
        textView.setCurrentText(texts.get(0));
        if (texts.size() > 1) {
            handler.postDelayed(nextRunnable, duration);
        }
    }

    /**
     * 停止轮播, 停在当前这一条
     */
    public void stop() {
        handler.removeCallbacks(nextRunnable);
    }
}
