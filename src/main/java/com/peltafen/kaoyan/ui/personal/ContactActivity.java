/*
 * Sets the status-bar colour and the title of a screen that shows a server-hosted intro page in a
 * WebView. The page is loaded only if a connection exists when the screen starts. onNetChange
 * turns connectivity changes into messages for netStatusHandler.
 */
package com.peltafen.kaoyan.ui.personal;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.utils.GjhyUtils;

public class ContactActivity extends BaseActivity{
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.webView)
	WebView webView;
	@Override
	protected int getLayoutRes() {
		return R.layout.activity_contact;
	}

	@Override
	protected void initView() {
		GjhyUtils.setStatusBar(this,mContext.getResources().getColor(R.color.head_color));
		tvTitle.setText(mContext.getString(R.string.title_about));
		// When the screen opens offline, the WebView stays blank. Regaining the network later does
		// not load the page from here.
		if (NetUtils.isConnected(mContext)){
			initWebView();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(){
		String URL = MyApiConfig.BASE_URL + "Set/showAppIntro?id=2";
		webView.loadUrl(URL);
		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each visit fetch the page from the server instead of showing a
		// stored copy.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

	}


	@Override
	public void onNetChange(boolean netStatus) {
		dLog(TAG,"onNetChange."+netStatus);
		Message message;
		if (netStatus){
			message = new Message();
			message.what = 0;
		}else {
			message = new Message();
			message.what = 4;

		}
		netStatusHandler.sendMessage(message);
	}
	@SuppressLint("HandlerLeak")
	Handler netStatusHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
			super.handleMessage(msg);
		}
	};
}
