/*
 * Resolves a host name to an IP with one blocking OkHttp GET to a fixed HttpDNS endpoint and
 * caches the first returned IP in shared preferences under a single key. That key does not depend
 * on the host, so once any IP is cached, every later call returns it without a request. getIpUrl
 * then rewrites a URL by putting that IP in place of the domain.
 */
package com.peltafen.kaoyan.common.http;

import android.text.TextUtils;

import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.utils.GjhySpUtils;

import java.io.IOException;
import java.net.Proxy;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：HttpDNS工具类
 */

public class HttpDNSUtil {

    /**
     * 通过HttpDNS获取域名对应的Ip，并缓存住
     *
     * @param host 要解析的域名
     * @return Ip
     */
    public static String getIPByHost(String host) {
        //如果存过，直接返回
        if (!TextUtils.isEmpty(GjhySpUtils.getString(R.string.sp_ip_key, ""))) {
            // Returns the stored value whatever host is passed, because the key holds one IP
            // rather than one per host.
            return GjhySpUtils.getString(R.string.sp_ip_key, "");
        }
        //如果没存过，需要去请求
        HttpUrl httpDnsUrl = new HttpUrl.Builder()
                .scheme("http")
                .host("203.107.1.1")
                .addPathSegment("YOUR_HTTPDNS_ACCOUNT_ID")
                .addPathSegment("d")
                .addQueryParameter("host", host)
                .build();
        // Built with Proxy.NO_PROXY, so the lookup ignores any proxy configured on the device.
        OkHttpClient client = new OkHttpClient().newBuilder().proxy(Proxy.NO_PROXY).build();
        Request request = new Request.Builder().url(httpDnsUrl).get().build();

        Response r = null;
        try {
            // execute() is synchronous and blocks the calling thread until a response or an
            // IOException.
            r = client.newCall(request).execute();
            // A non-2xx status skips parsing and reaches the final return null.
            if (r.isSuccessful()) {
                String resString = r.body().string();
                JSONObject json = new JSONObject(resString);
                // optJSONArray gives null when "ips" is missing or not an array, which also ends
                // in null.
                JSONArray ips = json.optJSONArray("ips");
                if (ips != null) {
                    //默认拿ips中的第一个ip
                    String ip = ips.optString(0);
                    // An empty array gives "" here; nothing is saved and it falls through to
                    // return null, so the next call requests again.
                    if (!TextUtils.isEmpty(ip)) {
                        GjhySpUtils.saveSP(R.string.sp_ip_key, ip);
                        return ip;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Closes the body on every exit path, including the early return of a found IP.
            if (r != null && r.body() != null) {
                r.body().close();
            }
        }
        // Reached for an HTTP error, missing or empty ips, or a caught exception; nothing is
        // cached in those cases.
        return null;
    }

    /**
     * 把请求url中的域名替换为HttpDNS解析出的ip
     *
     * @param url 请求完整url
     * @param domain 域名
     * @param ip HttpDNS解析的ip
     * @return 修改过后的请求url
     */
    public static String getIpUrl(String url, String domain, String ip) {
        if(url==null){
            Gjlog.d("TAG", "URL NULL");
        }
        if(domain==null){
            Gjlog.d("TAG", "host NULL");
        }
        if(ip==null){
            Gjlog.d("TAG", "ip NULL");
        }
        // Any null argument returns url unchanged, which is null itself when url is null.
        if(url == null || domain == null || ip == null){
            return url;
        }
        return url.replaceFirst(domain, ip);
    }
}
