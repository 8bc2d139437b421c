/*
 * Shows a titled screen whose WebView loads the page at MyApiConfig.BASE_URL plus Set/showAppIntro
 * with id 3. initView colours the status bar and sets the title before initWebView starts the load
 * and adjusts the settings.
 */
package com.peltafen.kaoyan.partner.activity;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.utils.GjhyUtils;

public class WebAtyRulesActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;

    @SuppressLint("JavascriptInterface")
    private void initWebView() {

        // The URL is joined by plain concatenation, so BASE_URL has to end with a slash for the
        // path to attach correctly.
        webView.loadUrl(MyApiConfig.BASE_URL + "Set/showAppIntro?id=3");

        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every load to the network, so the page reflects the server's current
        // content and does not come from a stored copy when offline.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具 是否显示缩放按钮
        webSettings.setBuiltInZoomControls(true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_webview;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.activity_rules));
        initWebView();
    }
}
