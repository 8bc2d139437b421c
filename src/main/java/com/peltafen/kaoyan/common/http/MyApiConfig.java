package com.peltafen.kaoyan.common.http;

/**
 * 接口服务器地址（设置）。PhpHttpBuild 的请求地址为 BASE_URL + "Controller/action"。
 * 默认指向本机，可用 -Dkaoyan.base_url=... 或在启动时直接赋值改掉。
 */
public class MyApiConfig
{
	public static String BASE_URL = System.getProperty("kaoyan.base_url", "http://127.0.0.1:8080/");
}
