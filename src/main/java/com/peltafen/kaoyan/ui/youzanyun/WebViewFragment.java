/*
 * Abstract fragment that inflates a layout chosen by the subclass and keeps the YouzanBrowser
 * found in it under an id, also chosen by the subclass. Subclasses decide how back presses are
 * handled. getWebView returns null before onCreateView has run, and also when the id is not in the
 * layout.
 */
package com.peltafen.kaoyan.ui.youzanyun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.youzan.androidsdk.basic.YouzanBrowser;

/**
 * 承载有赞 YouzanBrowser 的Fragment基类：子类给出布局及其中 YouzanBrowser 的 id
 */
public abstract class WebViewFragment extends Fragment {
    private YouzanBrowser mWebView;

    //布局文件
    @LayoutRes
    protected abstract int getLayoutId();

    //布局中 YouzanBrowser 的 id
    @IdRes
    protected abstract int getWebViewId();

    /**
     * 返回键处理，返回 true 表示已在网页内后退
     */
    public abstract boolean onBackPressed();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // findViewById returns null for an id that is not in the layout; this is not checked here.
        mWebView = view.findViewById(getWebViewId());
        return view;
    }

    public YouzanBrowser getWebView() {
        return mWebView;
    }
}
