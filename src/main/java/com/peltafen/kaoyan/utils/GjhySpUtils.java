/*
 * Reads and writes one private SharedPreferences file named by USER_PRE, keyed either by literal
 * strings or by string resource ids that resolve to the same key names. The typed getters and
 * saveSP are the building blocks for login storage and restore, model-type flags and several wipe
 * routines. Every write path ends in SharedPreferencesCompat.apply, which prefers the asynchronous
 * apply() and uses commit() when that cannot run.
 */
package com.peltafen.kaoyan.utils;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.UserInfo;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Static-only helper; every method opens the file through the application context, except
 * cleanPreUser, cleanKey and cleanModelType, which use the context passed in.
 */
public class GjhySpUtils {
    public static final String USER_PRE = "user_pre";
    protected static final String TAG = GjhySpUtils.class.getSimpleName();

    /**
     * Each int keyId overload resolves the resource to its string and delegates, so a resource id
     * and its literal text address the same stored entry.
     */
    public static boolean getBoolean(int keyId, boolean defValue) {
        return getBoolean(GjhyApplication.getApplication().getString(keyId), defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = GjhyApplication.getApplication().getSharedPreferences(USER_PRE, MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    private static int getInt(String key, int defValue) {
        SharedPreferences sp = GjhyApplication.getApplication().getSharedPreferences(USER_PRE, MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static int getInt(int keyId, int defValue) {
        return getInt(GjhyApplication.getApplication().getString(keyId), defValue);
    }

    /**
     * Returns a boxed Long built from the primitive that SharedPreferences yields, so it is never
     * null here.
     */
    private static Long getLong(String key, long defValue) {
        SharedPreferences sp = GjhyApplication.getApplication().getSharedPreferences(USER_PRE, MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    public static Long getLong(int keyId, long defValue) {
        return getLong(GjhyApplication.getApplication().getString(keyId), defValue);
    }

    private static float getFloat(String key, float defValue) {
        SharedPreferences sp = GjhyApplication.getApplication().getSharedPreferences(USER_PRE, MODE_PRIVATE);
        return sp.getFloat(key, defValue);
    }

    public static float getFloat(int keyId, float defValue) {
        return getFloat(GjhyApplication.getApplication().getString(keyId), defValue);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = GjhyApplication.getApplication().getSharedPreferences(USER_PRE, MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static String getString(int keyId, String defValue) {
        return getString(GjhyApplication.getApplication().getString(keyId), defValue);
    }

    /**
     * Picks the typed put by runtime class, so the stored type follows the boxed value passed in,
     * for example Integer 5 goes through putInt and must later be read with getInt.
     */
    public static void saveSP(String key, Object value) {
        SharedPreferences sp = GjhyApplication.getApplication().getSharedPreferences(USER_PRE, MODE_PRIVATE);
        Editor spEditor = null;
        if (value instanceof String) {
            spEditor = sp.edit().putString(key, (String) value);
        } else if (value instanceof Integer) {
            spEditor = sp.edit().putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            spEditor = sp.edit().putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            spEditor = sp.edit().putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            spEditor = sp.edit().putLong(key, (Long) value);
        } else {
            // Null, Double and any other unsupported type land here; nothing is written, so an
            // earlier value under the key stays as it was.
            Gjlog.d("SpUtils====>>", "只支持基本类型");
            return;
        }
        // One entry per call, each applied separately through the compat helper.
        SharedPreferencesCompat.apply(spEditor);
    }

    public static void saveSP(int keyId, Object value) {
        saveSP(GjhyApplication.getApplication().getString(keyId), value);
    }

    /**
     * Removes all stored entries except the device token and the first-run flag.
     */
    public static void cleanPreUser(Context mContext) {
        SharedPreferences mPreferenceUser = mContext.getSharedPreferences(USER_PRE, MODE_PRIVATE);
        Map<String, ?> allUser = mPreferenceUser.getAll();
        Editor spEditor = mPreferenceUser.edit();
        // Walks the getAll snapshot while queuing removals on one editor, so the map being
        // iterated is not modified during the loop.
        for (Map.Entry<String, ?> entry : allUser.entrySet()) {
            String key = entry.getKey().toString();
            String value = entry.getValue().toString();
            Log.d(TAG, "cleanPreUser: key= " + key);
            // The two preserved keys are resolved through the passed context, so they must match
            // the resource strings used when saving.
            if (key.equals(mContext.getString(R.string.sp_device_token))||key.equals(mContext.getString(R.string.sp_is_first_run))) {
                continue;
            }
            Gjlog.d(TAG, "cleanPreUser:remove  key= " + key);
            spEditor.remove(key);
        }
        // All queued removals are applied together in a single write.
        SharedPreferencesCompat.apply(spEditor);
    }

    /**
     * Removes only the given key; absent keys are a no-op for the editor.
     */
    public static void cleanKey(Context mContext, String key) {
        Gjlog.d(TAG, "cleanKey " + "key = " + key);
        SharedPreferences mPreferenceUser = mContext.getSharedPreferences(USER_PRE, MODE_PRIVATE);
        Map<String, ?> allUser = mPreferenceUser.getAll();
        Editor spEditor = mPreferenceUser.edit();
        spEditor.remove(key);
        SharedPreferencesCompat.apply(spEditor);
    }

    /**
     * A stored uid of 0, or no uid at all, counts as no previous user.
     */
    public static boolean isPreUser(Context context) {
        return getInt(R.string.sp_login_uid, 0)!=0;
    }

    /**
     * Writes each user field with its own saveSP call, so any field that is null or of an
     * unsupported type is skipped and keeps its old stored value.
     */
    public static void saveLoginUser(LoginUser loginUser) {
        //登录成功后储存重要信息到本地SharedPreferences
        saveSP(R.string.sp_is_first_run, loginUser.user.is_first_login); //是否是第一次使用
        saveSP(R.string.sp_login_uid, loginUser.user.uid);//用户uid
        saveSP(R.string.sp_phone, loginUser.user.phone);//手机号
        saveSP(R.string.sp_wechat_unionid, loginUser.user.unionid);//微信id
        saveSP(R.string.sp_token, loginUser.user.token);//用户token
        saveSP(R.string.sp_country_code, loginUser.user.country_code);// 国家代码
        saveSP(R.string.sp_smoke_number, loginUser.user.number);//用户编号

        saveSP(R.string.sp_wechat_nick_name, loginUser.user.wechat_nickname);//微信昵称
        saveSP(R.string.sp_avatar_large, loginUser.user.icon);// 用户头像
        saveSP(R.string.sp_birthday, loginUser.user.birthday);//生日
        saveSP(R.string.sp_smoke_age, loginUser.user.smoke_age);//烟龄
        saveSP(R.string.sp_sex, loginUser.user.gender);//性别
        saveSP(R.string.sp_nick_name, loginUser.user.nickname);//昵称


        saveSP(R.string.sp_register_days, loginUser.user.register_days);//注册天数
        saveSP(R.string.sp_wechat_gender, loginUser.user.wechat_gender);//微信的性别
        saveSP(R.string.sp_wechat_icon, loginUser.user.wechat_icon);//微信头像
        // The is_finished value is stored under the sp_is_unfinished key, so readers must use that
        // key name.
        saveSP(R.string.sp_is_unfinished, loginUser.user.is_finished);//是否跳过完善资料
        saveSP(R.string.sp_youzan_access_token, loginUser.user.youzan_access_token);
        saveSP(R.string.sp_youzan_cookie_key, loginUser.user.youzan_cookie_key);
        saveSP(R.string.sp_youzan_cookie_value, loginUser.user.youzan_cookie_value);
        //支付宝姓名
        saveSP(R.string.sp_alipay_name, loginUser.user.alipay_name);
        //支付宝账号
        saveSP(R.string.sp_alipay_account, loginUser.user.alipay_account);
        //卡姓名
        saveSP(R.string.sp_card_name, loginUser.user.card_name);
        //卡正面图片
        saveSP(R.string.sp_card_front_image, loginUser.user.card_front_image);
        //卡背面图片
        saveSP(R.string.sp_card_back_image, loginUser.user.card_back_image);
        //卡手持图片
        saveSP(R.string.sp_card_handheld_image, loginUser.user.card_handheld_image);
        //卡状态
        saveSP(R.string.sp_user_card_status, loginUser.user.card_status);
        //审核失败原因
        saveSP(R.string.sp_user_card_comment, loginUser.user.comment);
        //签名
        saveSP(R.string.sp_user_sign, loginUser.user.autograph);
        //用户戒烟目标数
        saveSP(R.string.sp_smoke_goal_num, loginUser.user.target_cigarette_count);
        // The last write joins province and city with a hyphen into one string, for example
        // "Guangdong" and "Shenzhen" become "Guangdong-Shenzhen".
        saveSP(R.string.sp_smoke_already_num, loginUser.user.cigarette_count);
        //用户城市
        saveSP(R.string.sp_user_city, new StringBuffer().append(loginUser.user.privince).append("-").append(loginUser.user.city).toString());
    }

    /**
     * Wipes every entry, including the device token and first-run flag that cleanPreUser keeps.
     */
    public static void clearSp() {
        SharedPreferences mPreferenceUser = GjhyApplication.getApplication().getSharedPreferences(USER_PRE, MODE_PRIVATE);
        Editor editor = mPreferenceUser.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Stored as an int, so isModelType and getModelType can read it back with getInt.
     */
    public static void saveModelType(int mode){
        saveSP(R.string.sp_model_type, mode);
    }



    /**
     * Clears the whole file, not only the model type, and only when isModelType finds one stored.
     */
    public static void cleanModelType(Context mContext, String key) {
        SharedPreferences mPreferenceUser = mContext.getSharedPreferences(USER_PRE, MODE_PRIVATE);
        Editor spEditor = mPreferenceUser.edit();
        if(isModelType()){
            spEditor.clear();
            SharedPreferencesCompat.apply(spEditor);
        }
    }

    /**
     * Uses -1 as a "not set" marker; storing -1 itself would therefore read as unset.
     */
    public static boolean isModelType() {
        return getInt(R.string.sp_model_type, -1)!=-1;
    }
    /**
     * Falls back to 2 when nothing is stored, so with an empty file isModelType returns false
     * while this returns 2.
     */
    public static int getModelType() {
        return getInt(R.string.sp_model_type, 2);
    }

    /**
     * Builds a fresh UserInfo from stored entries, using 0 for missing ids and counts, -1 for
     * missing age and sex, and "" for missing strings.
     */
    public static UserInfo getPreUser() {
        UserInfo info = new UserInfo();
        info.setUserId(getInt(R.string.sp_login_uid, 0));
        info.setUserName(getString(R.string.sp_user_name, ""));
        info.setNickName(getString(R.string.sp_nick_name, ""));
        info.setName(getString(R.string.sp_name, ""));
        info.setAvatarLarge(getString(R.string.sp_avatar_large, ""));
        info.setPhone(getString(R.string.sp_phone, ""));
        info.setAge(getInt(R.string.sp_age, -1));
        info.setBirthday(getString(R.string.sp_birthday, ""));
        info.setSex(getInt(R.string.sp_sex, -1));
        info.setSmokeGoalNum(getInt(R.string.sp_smoke_goal_num, 0));
        info.setSmokeAlreadyNum(getInt(R.string.sp_smoke_already_num, 0));
        info.setSmokeAge(getString(R.string.sp_smoke_age, ""));
        info.setSmokeNumber(getString(R.string.sp_smoke_number, ""));
        info.setWechatUnionid(getString(R.string.sp_wechat_unionid, ""));
        info.setToken(getString(R.string.sp_token, ""));
        info.setCountryCode(getString(R.string.sp_country_code, ""));
        return info;
    }


    /**
     * Uses Editor.apply() via reflection when available, otherwise falls back to commit().
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the nested class first loads, then reused by every apply call.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * Returns null when Editor has no public apply() method, which routes every later call to
         * commit().
         */
        private static Method findApplyMethod() {
            try {
                Class<Editor> cls = Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        public static void apply(Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // On success it returns at once, so commit() is not also run.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException unused) {
            }
            // Reached when no apply method was found or when invoking it threw one of the caught
            // exceptions, so the edits are still written synchronously.
            editor.commit();
        }
    }
}
