/*
 * Holds process-wide static state shared by activities, pages and network code.
 * AppApplication.onCreate fills most fields, and HomeActivity sets the screen size and
 * homeActivity. Until then the fields keep their Java defaults, apart from isSigned, which starts
 * as true.
 */
package com.zentezo.happymum;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zentezo.happymum.custom.CookieStore2;

import org.apache.http.client.CookieStore;

public class AppConfig {
	public static String uid;// 用户登录ID
	public static String username;// 用户名
	public static DisplayImageOptions defaultImageOptions;
	public static DisplayImageOptions mineImageOptions;
	public static int screenWidth;
	public static int screenHeight;
	public static HomeActivity homeActivity;
	public static String storageDir;
	public static boolean isSigned = true;
	public static DiskCache diskCache;
	public static CookieStore cookieStore;
	public static CookieStore2 savedCookies;
}
