/*
 * Shows one of two text pages in a WebView. An intent extra "id" equal to 1 selects the privacy
 * agreement; any other value, including a missing extra read as -1, selects the terms of service.
 * initView picks the title from that value, then initWebView builds the page address from it and
 * loads it.
 */
package com.peltafen.kaoyan.ui.account;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.utils.GjhyUtils;

public class TermsActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private int type;
    private void initWebView() {
        String url;
        // type must be set before this runs, so initView reads the intent before calling here.
        if (type==1) {
            tvTitle.setText(mContext.getString(R.string.privacy_agreement));
            url = MyApiConfig.BASE_URL + "Set/showAppIntro?id=8";
        } else {
            url = MyApiConfig.BASE_URL + "Set/showAppIntro?id=1";
        }
        webView.loadUrl(url);


        WebSettings settings = webView.getSettings();
        // JavaScript is enabled and the cache is bypassed, so every open fetches the page from the
        // server again.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_terms;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this,mContext.getResources().getColor(R.color.head_color));

        type = getIntent().getIntExtra("id",-1);
        if (type==1) {
            tvTitle.setText(mContext.getString(R.string.privacy_agreement));
        } else {
            tvTitle.setText(mContext.getString(R.string.terms_of_service));
        }
        initWebView();
    }
}
