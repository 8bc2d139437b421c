/*
 * Shows the user's order list in a YouzanBrowser web view. It uses the same layout, buttons and
 * refresh wiring as the shop fragment. It sets a fixed title, syncs the saved token and cookie,
 * and only then loads the order page. Setup runs in onViewCreated in a fixed order: views first,
 * then browser event subscriptions, then token sync and load. The page-state event ends refreshes
 * and enables pull-to-refresh, but it leaves the fixed title unchanged. The back button finishes
 * the activity when the page has no history left to go back to.
 */
package com.peltafen.kaoyan.ui.youzanyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

public class YouzanOrderFragment extends WebViewFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected static final String TAG = YouzanFragment.class.getSimpleName();

    TextView titleView;
    ImageView backButton, closeButton;
    /**
     * The same instance as getWebView(), which is assigned in setupViews.
     */
    private YouzanBrowser mView;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youzan;
    }

    @Override
    protected int getWebViewId() {
        return R.id.view;
    }

    /**
     * Fills the fields that setupYouzan's handlers and onViewCreated use, so it has to run first.
     */
    private void setupViews(View view) {
        mView = getWebView();
        titleView = view.findViewById(R.id.tv_title);
        mRefreshLayout = view.findViewById(R.id.swipe);
        backButton = view.findViewById(R.id.iv_back);
        closeButton = view.findViewById(R.id.iv_close);
        backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Gjlog.d(TAG, "title = " + mView.getTitle() + "url = " + getWebView().getUrl());
                // When the URL is null, no page has loaded yet, and back closes the activity.
                if (mView.getUrl() != null) {
                    // These checks read the current URL. Listed feature and user-center pages
                    // load the shop homepage, homepage URLs close the activity, and other pages
                    // step back once, finishing the activity when there is no history.
                    if (mView.getUrl().contains("https://h5.youzan.com/v2/feature/7yCWhfo4yY") || mView.getUrl().contains("https://h5.youzan.com/v2/usercenter/h8wFWwfsGB")) {
                        mView.loadUrl("https://h5.youzan.com/v2/showcase/homepage?alias=O24TgQtpNW");
                        return;
                    } else if (mView.getUrl().contains("https://h5.youzan.com/wscshop/home") || mView.getUrl().contains("https://h5.youzan.com/v2/showcase/homepage"))
                        getActivity().finish();
                    else if (!mView.pageGoBack()) {
                        getActivity().finish();
                    }

                } else
                    getActivity().finish();
            }
        });
        // Same confirmation as the shop screen but with order-specific strings; cancel leaves the
        // page open.
        closeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //询问用户是否需要退出有赞
                new SecondDialog(getActivity(),
                        getActivity().getString(R.string.title_logout_order),
                        getActivity().getString(R.string.content_logout_order),
                        getActivity().getString(R.string.cancel),
                        getActivity().getString(R.string.sure),
                        new MyDialgCallBack() {
                            @Override
                            public void onCancel(android.view.View view) {

                            }

                            @Override
                            public void onSure(android.view.View view) {
                                getActivity().finish();
                            }
                        }).show();
            }
        });

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(Color.BLUE, Color.RED);
        // Refresh stays off until the page-state event first fires, so an early pull cannot reload
        // an unloaded view.
        mRefreshLayout.setEnabled(false);
    }

    private void setupYouzan() {

        // Login requests are received but ignored, so this screen never opens a login page on its
        // own.
        mView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
            }
        });

        mView.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent chooserIntent, int code) {
                // Forwards the SDK's request code unchanged so that receiveFile later gets the
                // matching code.
                startActivityForResult(chooserIntent, code);
            }
        });

        mView.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {

                // Unlike the shop screen, the title bar is not updated here, so the my_order text
                // set in onViewCreated stays.
                Gjlog.d(TAG, "mView.getTitle() = " + mView.getTitle());
                mRefreshLayout.setRefreshing(false);
                mRefreshLayout.setEnabled(true);
            }
        });

        /**
         * 供应商页面的分享不会回调，供应商若想在页面分享出去
         * 需要在此监听分享事件，然后自行打开分享
         */
        mView.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel share) {
                // Text is the description immediately followed by the link, with nothing between
                // them; the title goes in as the subject.
                String shareUrl = share.getDesc() + share.getLink();
                Intent mIntent = new Intent();
                mIntent.setAction(Intent.ACTION_SEND);
                mIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                mIntent.putExtra(Intent.EXTRA_SUBJECT, share.getTitle());
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.setType("text/plain");
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Gjlog.d(TAG, " onActivityResult  resultCode " + resultCode);
        // Any result other than RESULT_OK, such as a cancelled picker, is not passed to the
        // browser.
        if (resultCode == Activity.RESULT_OK) {
            //接收文件选择
            mView.receiveFile(requestCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {

        // Reports pageGoBack's result as the back-press outcome, so the return value depends on
        // whether the page had history.
        return getWebView().pageGoBack();
    }

    @Override
    public void onRefresh() {
        // Reloads the current page; the spinner is stopped by the next page-state event.
        mView.reload();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        setupYouzan();
        Gjlog.d(TAG, "onViewCreated");
        // Set once at startup; no later callback overwrites it.
        titleView.setText(getActivity().getString(R.string.my_order));
        // The order list is requested after the saved token and cookie are synced, and missing
        // values are read as empty strings.
        //存入有赞信息
        YouzanToken token = new YouzanToken();
        //存入有赞信息
        token.setAccessToken(GjhySpUtils.getString(R.string.sp_youzan_access_token, ""));
        token.setCookieKey(GjhySpUtils.getString(R.string.sp_youzan_cookie_key, ""));
        token.setCookieValue(GjhySpUtils.getString(R.string.sp_youzan_cookie_value, ""));
        // The sync comes before loadUrl, so the order request already carries the saved cookie.
        mView.sync(token);
        mView.loadUrl("https://h5.youzan.com/v2/orders/all?kdt_id=41153423");
    }
}
