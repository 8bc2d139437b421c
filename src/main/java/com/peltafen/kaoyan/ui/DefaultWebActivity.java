/*
 * Shows a web page whose URL and title come from the launching intent's "url" and "title" extras,
 * with JavaScript, zoom and no cache turned on. When a URL is present it also sets up a Weibo
 * share handler and shows the share icon. The onShare handler then opens a bottom share dialog,
 * filled from the same extras, using that handler.
 */
package com.peltafen.kaoyan.ui;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.view.ShareDialog;
import com.sina.weibo.sdk.share.WbShareHandler;

public class DefaultWebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_share)
    ImageView ivShare;
    private WbShareHandler shareHandler;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_help_det;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Extras are read again in onShare, so the share uses the same URL and title as the page.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        Gjlog.d(TAG, "url = " + url);
        // An empty URL returns before the share handler is created or the share icon is shown,
        // which leaves the title as the only content.
        if (StringUtils.isEmpty(url))
            return;
        webView.loadUrl(url);
        WebSettings settings = webView.getSettings();
        //允许和js互动
        settings.setJavaScriptEnabled(true);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        // The page title replaces the intent title only when the web view already reports a
        // non-empty one.
        if (!StringUtils.isEmpty(webView.getTitle()))
            tvTitle.setText(webView.getTitle());
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        //设置分享进度条的颜色
        shareHandler.setProgressColor(0xff33b5e5);
        ivShare.setVisibility(View.VISIBLE);
    }

    public void onShare(View view) {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String context = mContext.getString(R.string.share_description_help);
        // Mode 2, the title extra, the help share description, a fixed site link and the page URL
        // go to the dialog, together with the shareHandler created in initWebView.
        ShareDialog shareDialog = new ShareDialog(mContext, this, shareHandler, 2, title, context, "http://www.sharesite.example"
                , url);
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        shareDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
        // Pins the dialog to the bottom edge and sets it to the full screen width in pixels from
        // the display metrics.
        lp.y = 0;//设置Dialog距离底部的距离
        lp.width = (int) dm.widthPixels;//窗口的宽度
        //将属性设置给窗体
        shareDialog.getWindow().setAttributes(lp);
        shareDialog.show();
    }

}
