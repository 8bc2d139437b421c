/*
 * Base class for all fragments. Subclasses supply the layout and initView. onCreateView inflates
 * the layout, binds ButterKnife, calls initView, then adds the fragment to
 * NetWorkReceiver.mListeners so it gets onNetChange. onDestroyView removes it and unbinds.
 * Registration follows the view's life, not the fragment's. mContext is set in onAttach and is not
 * cleared afterwards.
 */
package com.peltafen.kaoyan.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peltafen.kaoyan.interfacelmp.NetChangeCallBack;
import com.peltafen.kaoyan.receiver.NetWorkReceiver;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements NetChangeCallBack {
    protected static final String TAG = "BaseFragment";
    //所在activity 的上下文
    protected Context mContext;
    private Unbinder unbinder;

    //获取布局文件
    @LayoutRes
    protected abstract int getLayoutRes();

    //初始化控件
    protected abstract void initView(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set in onAttach, so it is available from onCreateView on and in the startActivity
        // helper.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Bound fields are ready before initView runs; onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        //添加注册网络监听
        NetWorkReceiver.mListeners.add(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the add in onCreateView, so network changes stop reaching a fragment that has
        // no view.
        NetWorkReceiver.mListeners.remove(this);
        if (unbinder != null) {
            // Unbinding releases the bound views; nulling the field makes a second onDestroyView
            // do nothing.
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to connectivity changes.
     */
    @Override
    public void onNetChange(boolean isNetworkConnected) {
    }

    /**
     * 启动activty
     *
     * @param cls
     */
    protected void startActivity(Class<?> cls) {
        // Relies on mContext, so it only works once the fragment has been attached.
        startActivity(new Intent(mContext, cls));
    }

    /**
     * 调试日志,默认不输出
     */
    protected void dLog(String tag, String content) {

    }

    /**
     * 滑动自动播放第一个视频，与 BaseActivity 的相同
     */
    public static class AutoPlayScrollListener extends BaseActivity.AutoPlayScrollListener {
    }
}
