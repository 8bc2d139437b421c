/*
 * Shows a web page whose address arrives in the intent extra "id", and copies the page's own title
 * into the header TextView. The page loads only when the device reports a connection; otherwise a
 * no-network hint is toasted and the WebView stays blank. Back first steps back through the
 * WebView's history, and only then closes the activity.
 */
package com.peltafen.kaoyan.ui.personal;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.utils.GjhyUtils;

/**
 * 帮助详情：打开 "id" 中给出的网页地址，标题取网页标题
 */
public class HelpDetActivity extends BaseActivity {
    private WebView webView;
    private TextView tvTitle;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_help_det;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        //帮助页不分享
        findViewById(R.id.iv_share).setVisibility(View.GONE);
        if (NetUtils.isConnected(mContext)) {
            initWebView();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        String url = getIntent().getStringExtra("id");
        // A missing or empty extra returns early and leaves the WebView unconfigured and empty,
        // with no message to the user.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches every page from the network, so edited help pages show at once,
        // but nothing is shown offline.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // onReceivedTitle can fire again when the user follows links, so the header always
                // tracks the latest page.
                tvTitle.setText(title);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // If nothing was loaded, because there was no network or no URL, canGoBack is false and
        // back simply closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
