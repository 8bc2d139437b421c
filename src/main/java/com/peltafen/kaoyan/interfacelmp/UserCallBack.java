/*
 * Callbacks for a UserInfo entry: one for opening it and one for following it.
 */
package com.peltafen.kaoyan.interfacelmp;

import com.peltafen.kaoyan.bean.UserInfo;

public interface UserCallBack {
    void onUser(UserInfo userInfo);

    void onAttention(UserInfo userInfo);
}
