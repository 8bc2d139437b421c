/*
 * Keeps the signed-in user's profile in memory and tells registered listeners when it changes. The
 * profile is first built from the uid and token held in shared preferences. init must run before
 * instance is used, since the field stays null until then. setMyUserInfo and logOut change the
 * in-memory object (and stored values where given), then pass a command code that listenerCallback
 * maps to one listener method.
 */
package com.peltafen.kaoyan.common.manager;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.common.http.php.UserInfo;
import com.peltafen.kaoyan.utils.GjhySpUtils;

import java.util.ArrayList;

public class UserInfoManager {
    public static UserInfoManager instance;
    private UserInfo myUserInfo;
    private ArrayList<UserInfoListener> mListeners = new ArrayList<>();

    public static void init() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
    }

    public UserInfoManager() {
        // A stored uid of 0, which is also the default when none is saved, means signed out; then
        // only uid is set on the new object.
        if (GjhySpUtils.getInt(R.string.sp_login_uid, 0) == 0) {
            myUserInfo = new UserInfo();
            myUserInfo.uid = 0;
        } else {
            UserInfo info = new UserInfo();
            info.uid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
            info.token = GjhySpUtils.getString(R.string.sp_token, "");
            myUserInfo = info;
        }
    }

    public UserInfo getMyUserInfo() {
        // Rebuilds the profile from storage the same way the constructor does, so callers get a
        // non-null object.
        if (myUserInfo == null) {
            if (GjhySpUtils.getInt(R.string.sp_login_uid, 0) == 0) {
                myUserInfo = new UserInfo();
                myUserInfo.uid = 0;
            } else {
                UserInfo info = new UserInfo();
                info.uid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
                info.token = GjhySpUtils.getString(R.string.sp_token, "");
                myUserInfo = info;
                if (myUserInfo == null) {
                    myUserInfo = new UserInfo();
                    myUserInfo.uid = 0;
                }
            }
        }
        return myUserInfo;
    }

    /**
     * 设置我的 userInfo
     *
     * @param userInfo    userInfo
     * @param loginCallBack 是否登录成功回调
     */
    public void setMyUserInfo(UserInfo userInfo, boolean loginCallBack) {
        // A null argument resets to a uid-0 user without touching storage and sends
        // changeUserInfo(null) to listeners.
        if (userInfo == null) {
            myUserInfo = new UserInfo();
            myUserInfo.uid = 0;
        } else {
            myUserInfo = userInfo;
            // Only the uid is stored here; the token is not saved by this method.
            GjhySpUtils.saveSP(R.string.sp_login_uid, Integer.valueOf(myUserInfo.uid));
            if (loginCallBack) {
                listenerCallback(0, userInfo);
                return;
            }
        }
        listenerCallback(2, userInfo);
    }

    public void logOut() {
        // Fields are cleared on the existing object, so callers still holding it also see uid 0.
        myUserInfo.uid = 0;
        myUserInfo.icon = null;
        myUserInfo.birthday = null;
        myUserInfo.nickname = null;
        myUserInfo.phone = null;
        myUserInfo.token = null;
        GjhySpUtils.saveSP(R.string.sp_login_uid, Integer.valueOf(0));
        GjhySpUtils.saveSP(R.string.sp_token, "");
        GjhySpUtils.saveSP(R.string.sp_phone, "");
        GjhySpUtils.saveSP(R.string.sp_wechat_unionid, "");
        GjhySpUtils.saveSP(R.string.sp_wechat_nick_name, "");
        listenerCallback(1, null);
    }

    /**
     * 判断是否登录
     *
     * @return boolean 有uid返回true, 无则false
     */
    public static boolean isLogin() {
        // Reads storage rather than the in-memory object, so it works before init; a negative uid
        // also counts as signed out.
        return GjhySpUtils.getInt(R.string.sp_login_uid, 0) > 0;
    }

    private void listenerCallback(int cmd, UserInfo userInfo) {
        // Listeners run in the order they were added; a cmd other than 0, 1 or 2 calls nothing.
        for (UserInfoListener listener : mListeners) {
            if (cmd == 0) {
                listener.login(userInfo);
            } else if (cmd == 1) {
                listener.loginOut();
            } else if (cmd == 2) {
                listener.changeUserInfo(userInfo);
            }
        }
    }

    public void addUserInfoListener(UserInfoListener listener) {
        // The same listener added twice is called twice; remove takes out one occurrence.
        mListeners.add(listener);
    }

    public void removeUserInfoListener(UserInfoListener listener) {
        mListeners.remove(listener);
    }

    public interface UserInfoListener {
        void login(UserInfo userInfo);

        void loginOut();

        void changeUserInfo(UserInfo userInfo);
    }
}
