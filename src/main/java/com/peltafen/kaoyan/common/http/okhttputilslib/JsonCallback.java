/*
 * Typed result callback: onStart and onFinish default to no-ops, while subclasses implement
 * onFailure and onResponse.
 */
package com.peltafen.kaoyan.common.http.okhttputilslib;

import okhttp3.Call;

public abstract class JsonCallback<T> 
{

	//开始
	public void onStart()
	{
	}

	//失败
	public abstract void onFailure(Call call, Exception e);

	//成功
	public abstract void onResponse(Call call, T response);

	//结束
	public void onFinish()
	{
	}
}
