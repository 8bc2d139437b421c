// Stand-in for the Youzan web SDK's YouzanBrowser: a plain WebView for the shop's pages. It tells
// subscribed state events when a page has loaded, passes the page's file requests to chooser events
// and the chosen file back (receiveFile), keeps the shop cookie that sync() gives it and steps back
// through its history. A page that loads while no shop user has been synced (a token with an access
// token) asks the app to sign its user in: the auth events get needLogin = true. Share requests come
// from the shop's own page scripts, which are not rebuilt here, so those events are only kept.
package com.youzan.androidsdk.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.event.Event;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {
    private static final int FILE_CHOOSER_CODE = 0x5a01;
    private static final String SHOP_DOMAIN = ".youzan.com";

    private final List<Event> events = new ArrayList<>();
    private ValueCallback<Uri[]> fileCallback;
    private boolean signedIn;

    public YouzanBrowser(Context context) {
        this(context, null);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                for (Event e : new ArrayList<>(events)) {
                    if (e instanceof AbsStateEvent) ((AbsStateEvent) e).call(getContext());
                }
                if (signedIn) return;
                for (Event e : new ArrayList<>(events)) {
                    if (e instanceof AbsAuthEvent) ((AbsAuthEvent) e).call(getContext(), true);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (fileCallback != null) fileCallback.onReceiveValue(null);
                fileCallback = callback;
                Intent chooser = params.createIntent();
                for (Event e : new ArrayList<>(events)) {
                    if (e instanceof AbsChooserEvent) {
                        ((AbsChooserEvent) e).call(getContext(), chooser, FILE_CHOOSER_CODE);
                        return true;
                    }
                }
                fileCallback = null;
                return false;
            }
        });
    }

    public void subscribe(Event event) {
        events.add(event);
    }

    /** Sets the shop user (its cookie for the shop's pages); an empty access token means nobody is signed in. */
    public void sync(YouzanToken token) {
        signedIn = token != null && token.getAccessToken() != null && !token.getAccessToken().isEmpty();
        if (token == null || token.getCookieKey() == null || token.getCookieKey().isEmpty()) return;
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setCookie("https://" + SHOP_DOMAIN.substring(1), token.getCookieKey() + "=" + token.getCookieValue()
                + "; domain=" + SHOP_DOMAIN + "; path=/");
    }

    /** Goes back one page; false when there is no page to go back to. */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** Hands a chooser result (for the code given to the chooser event) to the waiting page. */
    public void receiveFile(int requestCode, Intent data) {
        if (requestCode != FILE_CHOOSER_CODE || fileCallback == null) return;
        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, data));
        fileCallback = null;
    }
}
