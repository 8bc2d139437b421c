/*
 * Static helpers that read the running app's package metadata through PackageManager, list
 * installed store apps, check running services and the Wi-Fi MAC, open a store listing or the APK
 * install screen, post a sound-and-vibrate notification, and test ID-card and phone strings with
 * regular expressions. The methods share no state. Each method that needs a Context takes it on
 * every call, and the private constructor throws, so the class is used only through its static
 * members.
 */
package com.peltafen.gjhylibrary.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description 和APP相关的方法, 依赖于 Application
 */
public class AppUtils {

    /**
     * Do not need to initialize<br>
     * 不需要初始化
     */
    private AppUtils() {
        // Throwing here also stops construction through reflection, not only ordinary calls.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Log tag passed to Gjlog in getInstallAppMarkets.
     */
    protected static final String TAG = "AppUtils";


    /**
     * 获取当前应用的名称
     *
     * @param context context
     * @return <ul>
     * <li>if package of the context has no application label ,return null</li>
     * <li>return the application label</li>
     * </ul>
     */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm
                    .getPackageInfo(context.getPackageName(), 0);
            // labelRes is a resource id read with getString. Only NameNotFoundException is caught,
            // so an exception raised by getString propagates to the caller.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup threw.
        return null;
    }

    /**
     * 获取当前应用的版本号
     *
     * @param context context
     * @return <ul>
     * <li>return -1 if can not get the version</li>
     * <li>return versionCode</li>
     * </ul>
     */
    public static int getAppVersionCode(Context context) {
        // -1 stays as the result when the lookup throws, because the catch block is empty.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 获取当前应用的版本名
     *
     * @param context context
     * @return <ul>
     * <li>return null if can not get the version</li>
     * <li>return versionName</li>
     * </ul>
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }



    //已经装了的应用商店包名
    public static ArrayList<String> getInstallAppMarkets(Context context) {
        // Fixed list of store package names. The ones not installed are appended, in this order,
        // after the installed stores.
        ArrayList<String> markets=new ArrayList<String>();
        markets.add("com.xiaomi.market");//小米应用商店
        markets.add("com.qihoo.appstore");//360应用商店
        markets.add("com.wandoujia.phoenix2");//豌豆荚
        markets.add("com.tencent.android.qqdownloader");//应用宝
        markets.add("com.taptap");//taptap应用商店

        // With a null context this list is returned empty, so the fixed names are not added in
        // that case either.
        ArrayList<String> installMarkets=new ArrayList<String>();
        if(context==null){
            return installMarkets;
        }


        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        // ACTION_MAIN with CATEGORY_APP_MARKET matches activities of apps that declare themselves
        // as app stores.
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        // When no store resolves, the result is also empty, without the fixed names.
        if(infos==null || infos.size()==0){
            return installMarkets;
        }
        String packageName="";
        for (int i=0,size=infos.size();i<size;i++){
            // Reset for each entry so that a failed read is skipped instead of reusing the
            // previous entry's package name.
            packageName="";
            try{
                packageName=infos.get(i).activityInfo.packageName;
            }catch (Exception e){
                e.printStackTrace();
            }
            // A store with several matching activities is added once per activity, so the list can
            // hold duplicates.
            if(!TextUtils.isEmpty(packageName)){
                installMarkets.add(packageName);
            }
        }

        Gjlog.d(TAG,"infos size = " + infos.size()+"");

        //把已经安装的从列表中去掉, 再把剩下的添加到已安装的后面, 已安装的在上面
        markets.removeAll(installMarkets);
        // removeAll has already dropped the installed names from the fixed list, so only
        // uninstalled ones are appended. Example: installed [A, B] with fixed [B, C] gives [A, B,
        // C].
        installMarkets.addAll(markets);
        return installMarkets;
    }


    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }


    /**
     * 获取手机厂商
     *
     * @return 手机厂商
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }


    /**
     * 跳转到应用商店, 指定的商店打不开时改用系统默认的
     * @param context
     */
    public static void goAppShop(Context context, String appname, String marketPackage){
        // Without an app id there is no listing to open, so the method returns and does nothing.
        if(TextUtils.isEmpty(appname)){
            return;
        }
        try{
            Uri uri = Uri.parse("market://details?id=" + appname);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // setPackage restricts the intent to that store. An empty marketPackage lets the
            // system pick a handler.
            if(!TextUtils.isEmpty(marketPackage)){
                intent.setPackage(marketPackage);
            }
            // NEW_TASK is required when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            // If starting the activity fails, for example because the chosen store is not
            // installed, the method retries once with no package. A failure on the retry is
            // swallowed, because marketPackage is then empty and the recursion stops.
            if(!TextUtils.isEmpty(marketPackage)){
                goAppShop(context, appname, "");
            }
        }

    }


    /**
     * 功能描述：判断输入的身份证号是否合法。
     * <p>
     * 15位的生份证编码规定没有字母，17位生份证前17位是数字，第18位可能是数字或字母x
     *
     * @param personCard 输入待判断的身份证号
     * @return 如果身份证合法，返回true;否则，返回false
     */
    public static boolean isCard(String personCard) {
        if (personCard == null) {
            return false;
        }
        if (personCard.equals("")) {
            return false;
        }
        // 如果两种身份证号码都不是则返回
        Pattern p = Pattern.compile("\\d{17}[\\dxX]|\\d{15}");
        Matcher matcher = p.matcher(personCard);
        // matches() needs the whole string to fit: 17 digits followed by a digit or x/X, or
        // exactly 15 digits. A 16-digit string fails both branches.
        return matcher.matches();
    }


    /**
     * 是否为手机号, 区号不是86时不做校验
     */
    public static boolean isPhoneNum(String phone,String code) {
        if (phone == null) {
            return false;
        }
        if (phone.equals("")) {
            return false;
        }

        // Only code "86" is checked against the mobile pattern, and any other code accepts every
        // non-empty phone. code must not be null, because equals is called on it.
        if(code.equals("86")){
            //如果包含字母，返回false
            Pattern pn = Pattern.compile("[a-zA-Z]");
            Matcher mr = pn.matcher(phone);
            if(mr.find()){
                return false;
            }
            // Accepts 11 digits starting with 13x, 15x (except 154), 17x or 18x. For example
            // 13812345678 matches and 15412345678 does not.
            Pattern p = Pattern.compile("^((17[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
            Matcher matcher = p.matcher(phone);
            return matcher.matches();
        }
        return true;
    }

    /**
     * 是否为手机号
     */
    public static boolean isPhoneNumber(String phone) {
        if (phone == null) {
            return false;
        }
        if (phone.equals("")) {
            return false;
        }

        //如果包含字母，返回false
        Pattern pn = Pattern.compile("[a-zA-Z]");
        Matcher mr = pn.matcher(phone);
        if(mr.find()){
            return false;
        }
        // Same pattern as isPhoneNum uses for code "86".
        Pattern p = Pattern.compile("^((17[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher matcher = p.matcher(phone);
        return matcher.matches();
    }


    /**
     * 是否为手机号, 使用传入的正则校验
     */
    public static boolean isPhoneNumber(String phone,String regex) {
        if (phone == null) {
            return false;
        }
        if (phone.equals("")) {
            return false;
        }

        // The regex is compiled on every call and must cover the whole phone string, since
        // matches() is used. A null or malformed regex makes Pattern.compile throw.
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(phone);
        return matcher.matches();
    }


    // 获取Mac 地址
    public static String retrieveMacAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        @SuppressLint("MissingPermission") WifiInfo wifiInfo=wm.getConnectionInfo();
        String macAddress=wifiInfo.getMacAddress();
        // When no MAC is reported, a fixed explanatory sentence is returned instead of null, so
        // callers always get a non-null string.
        return macAddress == null ? "Device don't have mac address or wi-fi is disabled" : macAddress;
    }





    public static void updateNotification(Context context) {
        NotificationManager mNotiManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the default sound and vibration flags are set on this notification.
        Notification notification = new Notification();
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // getSystemService 可能返回 null
        if(mNotiManager!=null){
            try{
                // The id is always 0, so each call replaces this app's previous notification
                // posted with id 0.
                mNotiManager.notify(0, notification);
            }catch (NullPointerException e){

            }

        }

    }

    // 安装下载的APK
    public static void update(Context context, String path) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the installer open the content URI. NEW_TASK allows starting from a
        // non-Activity context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From Android 7 a file:// address may not leave the app; the installer reads it through the app's FileProvider
        Uri apk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)) : Uri.fromFile(new File(path));
        // The authority, package name + ".fileprovider", must match a FileProvider declared in the
        // manifest, and path must lie in a directory it shares. Otherwise getUriForFile throws
        // IllegalArgumentException.
        i.setDataAndType(apk, "application/vnd.android.package-archive");
        context.startActivity(i);
    }


    // 判断Service是否运行
    public static boolean isService(Context context, String name) {
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 40 running services are returned, so a service beyond that cap is reported as
        // not running.
        List<ActivityManager.RunningServiceInfo> mServiceList = mActivityManager
                .getRunningServices(40);
        if (mServiceList.size() <= 0) {
            return false;
        }
        boolean isRun = false;
        for (int i = 0; i < mServiceList.size(); i++) {

            String mName = mServiceList.get(i).service.getClassName()
                    .toString();
            Log.d("isService", "mName =" + mName);
            // Compared with the component's class name, so name must be the fully qualified class
            // name.
            if (mName.equals(name)) {
                isRun = true;
                break;
            }
        }
        return isRun;
    }


    public static void main(String[] args){
    }

}
