/*
 * Asks the server for the latest device version as soon as the screen starts, then downloads the
 * file at the returned link. The file goes to a gjhy/download folder on external storage when that
 * storage is mounted, and to the app's internal files directory when it is not. Progress, success
 * and failure are each logged and shown as toasts.
 */
package com.peltafen.kaoyan.ui.personal;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseBleActivity;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.common.http.okhttputilslib.OkHttpDownloadUtils;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.DeviceVersion;
import com.peltafen.kaoyan.common.http.request.AccountRequest;

import java.io.File;

public class DeviceDetActivity extends BaseBleActivity {
	private AppBleBindInfo appBleBindInfo;

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_device_det;
	}

	@Override
	protected void init() {
		super.init();
		// The bind info is read from the launching intent's "devInfo" extra before the version
		// request is sent.
		appBleBindInfo = (AppBleBindInfo) getIntent().getSerializableExtra("devInfo");
		//获取设备最新版本；
		AccountRequest.getLatestDeviceVersion(2, 2, new PhpHttpBuild.PHPCallBack() {
			@Override
			public void onFailure(int id, String msg) {
				Gjlog.d(TAG, "getLatestDeviceVersion onFailure id = " + id + ", msg = " + msg);
				MyToast.showToast(mContext, "获取最新版本失败");

			}

			@Override
			public <T> void onSuccess(T bean) {

				DeviceVersion deviceVersion = (DeviceVersion) bean;
				// The response is cast straight to DeviceVersion and its data.link is read with no
				// check for null.
				String url = deviceVersion.data.link;

				String dir = "";
				// Storage counts as usable only when its state is exactly MEDIA_MOUNTED. A
				// read-only or removed card falls back to internal storage.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						dir = Environment.getExternalStorageDirectory() + File.separator + "gjhy" + File.separator + "download";
					Log.d("startLogcatManager", "startLogcatManager==" + dir);
				} else {
						dir = mContext.getFilesDir().getAbsolutePath() + File.separator + "gjhy" + File.separator + "download";
					Log.d("startLogcatManager", "startLogcatManager=====" + dir);
				}


				// Each progress callback raises its own toast, so a download that reports many
				// steps shows many of them in a row.
				OkHttpDownloadUtils.get().download(url, dir, new OkHttpDownloadUtils.OnDownloadListener() {

					@Override
					public void onDownloadSuccess(String path) {
						Gjlog.d(TAG, "onDownloadSuccess path = " + path);
						MyToast.showToast(mContext,"下载成功");
					}

					@Override
					public void onDownloading(int progress) {
						Gjlog.d(TAG, "onDownloading progress = " + progress);
						MyToast.showToast(mContext,"百分比 ： "+progress);
					}

					@Override
					public void onDownloadFailed() {
						Gjlog.d(TAG, "onDownloadFailed");
						MyToast.showToast(mContext,"下载失败");
					}
				});


			}
		});
	}

	@Override
	protected void initView() {

	}


	@Override
	protected void onConnectStatus(String action, Intent intent) {

	}



}
