/*
 * Shows and hides the soft keyboard through the system InputMethodManager. openKeybord makes the
 * EditText focusable and focused before asking for the keyboard. closeKeybord and
 * closeMethodWindow hide it against a specific view's window token. popupInputMethodWindow toggles
 * it on the main thread after a 200 ms delay, so a window such as a dialog can appear first. No
 * state is kept between calls.
 */
package com.peltafen.gjhylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * @Description 软键盘的打开与关闭
 */
public class KeyBoardUtils {

    /**
     * Do not need to initialize<br>
     * 不需要初始化
     */
    private KeyBoardUtils() {
        // Throwing here means even a reflective call to the private constructor fails.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 打开软键盘, 输入框获得焦点
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        // showSoftInput works on the view that holds focus, so focus is set up first.
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 关闭输入框的软键盘
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 关闭 Activity 当前焦点控件的软键盘
     */
    public static void closeMethodWindow(Context mContext) {
        // Only an Activity has a current focus view; any other context returns without doing
        // anything.
        if (!(mContext instanceof Activity)) {
            return;
        }
        View view = ((Activity) mContext).getCurrentFocus();
        // With nothing focused there is no window token to hide against.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 弹出软键盘, 延时等窗口(如对话框)显示后再弹出
     */
    public static void popupInputMethodWindow(final Context mContext) {
        // The Handler is bound to the main looper, so this can be called from any thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the current state, so a keyboard that is already showing
                // when the delay ends gets hidden.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }
}
