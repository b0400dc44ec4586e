/*
 * Holds string constants used as key names for storing the user id, entered password, guide flag,
 * update status, server version and gesture password.
 */
package com.lordenia.zy.simonhome.utils;

public class UserInfo {
	// 存储用户id
	public static final String user_id = "user_id";
	// 存储输入的密码
	public static final String s_psw = "s_psw";
	
	/** 判断是否需要引导页面*/
	public static final String is_guide = "NEED_GUIDE";
	
	//存储是否上一次更新完成
	public static final String apkstatic = "apkstatic";
	//存储更新的服务器版本号
	public static final String app_version = "app_version";
	//存储手势密码
	public static final String shoushi_psw = "shoushi_psw";

	
}
