package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.io.Serializable;

/**
 *
 * 基用的个人信息
 */
public class UserInfo extends BasePhpBean implements Serializable {
	/**
	 * Int fields default to 0 when not set, so 0 cannot be told apart from an absent value.
	 */
	public int uid;
	public String token;//token
	public String nickname;//昵称
	public String username;//用户名
	public int sex;//性别
	public String birthday;//生日
	public String phone;//手机号码
	public String icon;//用户头像
	public int status;//状态
	public int is_first_login;//是否首次登录
	public int channel;//登录渠道

}
