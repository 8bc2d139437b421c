package com.peltafen.kaoyan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltafen.gjhylibrary.utils.AppUtils;
import com.peltafen.gjhylibrary.utils.ConversionUtils;
import com.peltafen.gjhylibrary.utils.EncryUtil;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.partner.activity.CommissionActivity;
import com.peltafen.kaoyan.partner.activity.PartnerActivity;
import com.peltafen.kaoyan.partner.activity.SettlementActivity;
import com.peltafen.kaoyan.ui.DefaultWebActivity;
import com.peltafen.kaoyan.ui.message.ViolationActivity;
import com.peltafen.kaoyan.ui.message.ViolationDetActivity;
import com.peltafen.kaoyan.ui.record.StatistcsShareActivity;
import com.peltafen.kaoyan.ui.youzanyun.YouZanOrderActivity;
import com.peltafen.kaoyan.ui.youzanyun.YouZanYunActivity;
import com.squareup.picasso.Picasso;
import com.wzn.textlib.EmojiUtils;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GjhyUtils {

    private static final String TAG = "GjhyUtils";

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        int height;
        int width;
        if (bitmap.getHeight() > bitmap.getWidth()) {
            width = bitmap.getWidth();
            height = bitmap.getWidth();
        } else {
            width = bitmap.getHeight();
            height = bitmap.getHeight();
        }
        Bitmap paramBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(paramBitmap);
        canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
        if (needRecycle) {
            bitmap.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        paramBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        paramBitmap.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            height = bitmap.getHeight();
            width = bitmap.getHeight();
        }
        return result;
    }

    public static byte[] bmpToByteArray1(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String dataConversion(String time) {
        if (time.equals("1")) {
            time = "周一";
        } else if (time.equals("2")) {
            time = "周二";
        } else if (time.equals("3")) {
            time = "周三";
        } else if (time.equals("4")) {
            time = "周四";
        } else if (time.equals("5")) {
            time = "周五";
        } else if (time.equals("6")) {
            time = "周六";
        } else if (time.equals("7")) {
            time = "周末";
        }
        return time;
    }

    public static String displaySquareStr(String str) {
        Gjlog.d(TAG, "displaySquareStr string = " + str);
        str = str.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        Gjlog.d(TAG, "displaySquareStr string 1 = " + str);
        str = EmojiUtils.utf8ToString(str);
        Gjlog.d(TAG, "displaySquareStr string 2 = " + str);
        return str;
    }

    /**
     * 功能：根据生日计算周岁年龄
     */
    public static int getAgeByBirth(String birthDay) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        int length = birthDay.length();
        if (length == 0) {
            return 0;
        }
        try {
            Date date = sdf.parse(birthDay);
            Calendar cal = Calendar.getInstance();
            Date date2 = new Date();
            cal.setTime(date2);


            Calendar birthCal = Calendar.getInstance();
            birthCal.setTime(date);
            if (birthCal.after(cal)) {//如果传入的时间，在当前时间的后面，返回0岁
                return 0;
            } else {
                int yearNow = cal.get(Calendar.YEAR);  //当前年份
                int monthNow = cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH);  //当前月日
                int yearBirth = birthCal.get(Calendar.YEAR);
                int monthBirth = birthCal.get(Calendar.MONTH) * 100 + birthCal.get(Calendar.DAY_OF_MONTH);
                int age = yearNow - yearBirth;   //计算整岁数
                if (monthNow < monthBirth) {
                    age--;//今年生日还没到，年龄减一
                }
                return age;
            }

        } catch (Exception e) {
        }
        return 0;
    }

    public static String getClienSign(String devid, String developerCode) {
        StringBuffer sb = new StringBuffer();
        String sign = EncryUtil.MD5(sb.append(devid).append(developerCode).append("YOUR_SIGN_KEY").toString());
        return sign;
    }

    public static String getRealText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        //把退格符替换成空格
        return text.replaceAll("\\u0008", " ");
    }

    public static Editable getWithDrawalAmountValid(Editable editable, Integer num) {
        try {
            String ss = editable.toString();
            if (ss.contains("+") || ss.contains(" ") || ss.startsWith(".") || ss.equals("-.") || ss.contains(".-")) {
                editable.delete(ss.length() - 1, ss.length());
                return editable;
            }

            int decimalPlaces = 2;
            if (num != null) {
                decimalPlaces = num + 1;
            }
            if (ss.contains(".") && ss.length() - ss.indexOf(".") > decimalPlaces) {
                editable.delete(ss.length() - 1, ss.length());
                return editable;
            }
            if (ss.contains(".")) {
                int pointOccurs = StringUtils.stringNumbers(ss, ".");
                if (pointOccurs > 1) {
                    editable.delete(ss.length() - 1, ss.length());
                    return editable;
                }
            }
            if (ss.contains("-")) {
                int pointOccurs = StringUtils.stringNumbers(ss, "-");
                if (pointOccurs > 1) {
                    editable.delete(ss.length() - 1, ss.length());
                    return editable;
                }
            }
            if (!ss.contains(".") && (ss.length() > 5)) {
                editable.delete(ss.length() - 1, ss.length());
            }
            if (ss.contains("0.0") && (ss.length() > 3)) {
                editable.delete(ss.length() - 1, ss.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return editable;
    }

    public static boolean isMacEqual(String thisMac, String curMac) {
        thisMac = thisMac.replace(":", "");
        curMac = curMac.replace(":", "");

        if (thisMac.toUpperCase().equals(curMac.toUpperCase())) {
            return true;
        } else {
            return false;
        }

    }

    public static int isWithdrawalCycle(String date) {
        Gjlog.d(TAG, "isWithdrawalCycle date = " + date);
        if (date == null) {
            return 1;
        }
        if (date.contains(",")) {
            String[] array = date.split(",");
            for (int i = 0; i < array.length; i++) {
                int index = Integer.valueOf(array[i]);
                Gjlog.d(TAG, "index = " + index + " ConversionUtils.getCurWeekNum() = " + ConversionUtils.getCurWeekNum());
                if (index == ConversionUtils.getCurWeekNum()) {
                    return 2;
                }
            }
        } else {
            if (ConversionUtils.getWeek().equals(GjhyUtils.dataConversion(date))) {
                return 2;
            }
        }
        return 1;
    }

    public static void jumpActivity(Context context, int activity, int modeId) {
        Intent intent;
        switch (activity) {
            case 101:
                intent = new Intent(context, PartnerActivity.class);
                break;
            case 105:
            case 106:
                intent = new Intent(context, CommissionActivity.class);
                break;
            case 102:
                intent = new Intent(context, SettlementActivity.class);
                intent.putExtra("status", 0);
                break;
            case 103:
            case 104:
                intent = new Intent(context, SettlementActivity.class);
                intent.putExtra("status", 2);
                break;
            case 107:
                intent = new Intent(context, SettlementActivity.class);
                intent.putExtra("status", 1);
                break;
            case 401:
            case 402:
                intent = new Intent(context, StatistcsShareActivity.class);
                break;
            case 201:
            case 202:
                intent = new Intent(context, YouZanYunActivity.class);
                break;
            case 301:
            case 302:
            case 303:
            case 304:
            case 305:
                intent = new Intent(context, YouZanOrderActivity.class);
                break;
            case 501:
            case 502:
                intent = new Intent(context, ViolationDetActivity.class);
                intent.putExtra("id", modeId);
                break;
            case 503:
                intent = new Intent(context, ViolationActivity.class);
                break;
            default:
                return;
        }
        // 推送服务里调用，context 不是 Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void jumpActivity(Context context, int activity, String extendContent) {
        Intent intent;
        switch (activity) {
            case 101:
                intent = new Intent(context, PartnerActivity.class);
                break;
            case 105:
            case 106:
                intent = new Intent(context, CommissionActivity.class);
                break;
            case 102:
                intent = new Intent(context, SettlementActivity.class);
                intent.putExtra("status", 0);
                break;
            case 103:
            case 104:
                intent = new Intent(context, SettlementActivity.class);
                intent.putExtra("status", 2);
                break;
            case 107:
                intent = new Intent(context, SettlementActivity.class);
                intent.putExtra("status", 1);
                break;
            case 401:
            case 402:
                intent = new Intent(context, StatistcsShareActivity.class);
                break;
            case 201:
            case 202:
                intent = new Intent(context, YouZanYunActivity.class);
                break;
            case 301:
            case 302:
            case 303:
            case 304:
            case 305:
                intent = new Intent(context, YouZanOrderActivity.class);
                break;
            case 501:
            case 502:
                intent = new Intent(context, ViolationDetActivity.class);
                intent.putExtra("id", JsonUtils.getExtend(extendContent).getMsgId());
                break;
            case 503:
                intent = new Intent(context, ViolationActivity.class);
                intent.putExtra("id", JsonUtils.getExtend(extendContent).getMsgId());
                break;
            default:
                return;
        }
        context.startActivity(intent);
    }

    public static void main(String[] args) {
        String u = EmojiUtils.convertStringToUTF8("回家吃饭撒花花发好");
        System.out.println("u = " + u);

        System.out.println("str = " + EmojiUtils.convertUTF8ToString(u));

        String s = "%E7%9C%8B%E5%A4%A7%E9%BB%84%E8%9C%82";
        s =s.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        System.out.println("s = " + EmojiUtils.utf8ToString(s));
    }

    public static String sendSquareStr(String str) {
        String stringToUtf8 = EmojiUtils.stringToUtf8(str);
        return stringToUtf8;
    }

    public static void setAdLink(Context context, String ad_link) {
        if (StringUtils.isEmpty(ad_link)) {
            return;
        }
        Intent intent;
        if (ad_link.equals("PartnerActivity")) {
            intent = new Intent(context, PartnerActivity.class);
        } else if (ad_link.contains("https://j.youzan.com/xkY0nY")) {
            intent = new Intent(context, YouZanYunActivity.class);
        } else {
            if (ad_link.contains("http:") || ad_link.contains("https:")) {
                Intent intent1 = new Intent(context, DefaultWebActivity.class);
                intent1.putExtra("url", ad_link);
                context.startActivity(intent1);
            }
            return;
        }
        context.startActivity(intent);
    }

    public static void setAdPicture(Context context, String ad_picrute, ImageView imageView) {
        if (StringUtils.isEmpty(ad_picrute)) {
            return;
        }
        Picasso.get()
                .load(ad_picrute)
                .error(R.mipmap.icon_ad_defult)
                .into(imageView);
    }

    public static void setBatteryBg(Context context, ImageView imageView, int battery) {
        if (battery > 80) {
            imageView.setImageResource(R.mipmap.battery_green_five);
        } else if (battery > 60 && battery <= 80) {
            imageView.setImageResource(R.mipmap.battery_blue_four);
        } else if (battery > 40 && battery <= 60) {
            imageView.setImageResource(R.mipmap.battery_blue_three);
        } else if (battery > 20 && battery <= 40) {
            imageView.setImageResource(R.mipmap.battery_blue_two);
        } else if (battery > 0 && battery <= 20) {
            imageView.setImageResource(R.mipmap.battery_red);
        } else {
            imageView.setImageResource(R.mipmap.battery_zero);
        }
    }

    public static void setBootPicture(Context context, String bootpic, ImageView imageView) {
        if (StringUtils.isEmpty(bootpic)) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.boot)
                .fallback(R.mipmap.boot)
                .error(R.mipmap.boot);
        Glide.with(context)
                .load(bootpic)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void setCodePicture(Context context, String codePic, ImageView imageView) {
        Log.d(TAG, "setCodePicture: url = " + codePic);
        if (StringUtils.isEmpty(codePic)) {
            return;
        }
        Picasso.get()
                .load(codePic)
                .placeholder(R.mipmap.share_defult) //设置占位图
                .error(R.mipmap.share_defult)
                .into(imageView);
    }

    public static void setCollectPicture(Context context, String url, ImageView imageView) {
        Log.d(TAG, "setCodePicture: url = " + url);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Picasso.get()
                .load(url)
                .placeholder(R.mipmap.bg_collect_defult) //设置占位图
                .error(R.mipmap.bg_collect_defult)
                .into(imageView);
    }

    public static void setGuidePicture(Context context, String guide_bg, ImageView imageView) {
        if (StringUtils.isEmpty(guide_bg)) {
            return;
        }
        Picasso.get()
                .load(guide_bg)
                .placeholder(R.mipmap.guide_bg) //设置占位图
                .error(R.mipmap.guide_bg)
                .into(imageView);
    }

    public static void setHomeBannerBg(Context context, String url, ImageView imageView) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.bg_topic_defult)
                .fallback(R.mipmap.bg_topic_defult)
                .error(R.mipmap.bg_topic_defult);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void setHomeBg(Context context, ImageView imageView) {
        Calendar cal = Calendar.getInstance();
        System.out.println(cal.get(Calendar.HOUR_OF_DAY));
        int hour = cal.get(Calendar.HOUR_OF_DAY);
    }

    public static void setPicture(Context context, String avatar, ImageView imageView) {
        if (StringUtils.isEmpty(avatar)) {
            return;
        }
        //加载成功显示的图片：
        Picasso.get()
                .load(avatar)
                .placeholder(R.mipmap.icon_list_photo) //设置占位图
                .error(R.mipmap.icon_list_photo)
                .into(imageView);
    }

    public static String setPphone(String phone) {
        if (AppUtils.isPhoneNumber(phone)) {
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }

        return phone;
    }

    public static void setRssiIv(int rssi, ImageView imageView) {
        rssi = 100 + rssi;
        if (rssi < 10) {
            imageView.setImageResource(R.mipmap.icon_rssi_1);
        } else if (rssi >= 10 && rssi < 20) {
            imageView.setImageResource(R.mipmap.icon_rssi_2);
        } else if (rssi >= 20 && rssi < 30) {
            imageView.setImageResource(R.mipmap.icon_rssi_3);
        } else if (rssi >= 30 && rssi < 40) {
            imageView.setImageResource(R.mipmap.icon_rssi_4);
        } else if (rssi >= 40) {
            imageView.setImageResource(R.mipmap.icon_rssi_5);
        }
    }

    public static void setSquarePicture(Context context, String url, ImageView imageView) {
        Log.d(TAG, "setCodePicture: url = " + url);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Picasso.get()
                .load(url)
                .placeholder(R.mipmap.icon_square_defult_n) //设置占位图
                .error(R.mipmap.icon_square_defult_n)
                .into(imageView);
    }

    public static void setStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            localLayoutParams.flags &= ~(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        window.setAttributes(localLayoutParams);
        SystemBarTintManager sm = new SystemBarTintManager(activity);
        sm.setStatusBarTintEnabled(true);
        sm.setNavigationBarTintEnabled(true);
        //通知栏所需颜色
        sm.setTintColor(color);
    }

    public static void setTopicDetBg(Context context, String pic, ImageView imageView) {

        if (StringUtils.isEmpty(pic)) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.bg_topic_defult)
                .fallback(R.mipmap.bg_topic_defult)
                .error(R.mipmap.bg_topic_defult);
        Glide.with(context)
                .load(pic)
                .apply(requestOptions)
                .into(imageView);
    }

}
