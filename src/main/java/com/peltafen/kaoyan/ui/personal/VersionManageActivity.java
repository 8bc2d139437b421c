/*
 * Version screen that shows a server page for the installed version in a WebView and lets that
 * page request an upgrade check. initView sets the header and calls initWebView, which builds the
 * URL from the base address and the version name, loads it and registers JSInterface under the
 * name "app". Page script that calls app.updateVersion() then reaches Beta.checkUpgrade when the
 * device is online.
 */
package com.peltafen.kaoyan.ui.personal;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltafen.gjhylibrary.utils.AppUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.tencent.bugly.beta.Beta;

/**
 * 版本管理
 */
public class VersionManageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;


    @Override
    protected int getLayoutRes() {
        // Reuses the contact screen layout, which must contain tv_title and webView.
        return R.layout.activity_contact;
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView(){

        StringBuffer sb = new StringBuffer();
        // The URL is BASE_URL + "Set/showAppVersions?name=" + version name, so the server page
        // depends on the installed version.
        sb.append(MyApiConfig.BASE_URL).append("Set/showAppVersions?name=").append(AppUtils.getAppVersionName(mContext));

        String  url = sb.toString();

        if (url.length() == 0) {
            return;
        }

        webView.loadUrl(url);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled so the page can call the interface registered below; with caching
        // off, each visit fetches the page again.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webView.addJavascriptInterface(new JSInterface(), "app");

    }


    @SuppressLint("HandlerLeak")
    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.version_info));

        initWebView();
    }

    /**
     * 版本更新
     */
    public final class JSInterface {
        /**
         * updateVersion 检查更新
         */
        @JavascriptInterface
        public void updateVersion() {
            Gjlog.d(TAG,"updateVersion . . .");
            if (NetUtils.isConnected(mContext)) {
                Beta.checkUpgrade();
            } else {
                MyToast.showToast(mContext,mContext.getString(R.string.no_network_view_hint));
            }
        }
    }
}
