/*
 * Keeps a set of name=value cookie strings in memory and persists it to private SharedPreferences
 * under one key. addCookie only adds to memory, and the set is written only when saveCookies is
 * called. getCookies serves the memory set and, when memory is empty, loads the stored set into
 * it. removeAllCookies clears the memory set, the stored key and the WebView cookie store
 * together.
 */
package com.zentezo.happymum.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.HashSet;
import java.util.Set;

import org.apache.http.cookie.Cookie;

/**
 * 对Cookie的封装
 */
public class CookieStore2 {
    private SharedPreferences preferences;
    private Set<String> cookies;
    private Context context;
    
    public CookieStore2(Context context){
        this.context = context;
        preferences = context.getSharedPreferences("localHtml", Context.MODE_PRIVATE);
        cookies = new HashSet<String>();
    }
    /**
     * 保存cookie到sharedPreferences
     */
    public void saveCookies(){
        preferences.edit().putStringSet("cookie", cookies).commit();
    }
    /**
     * 向cookie集合中添加cookie
     */
    public void addCookie(Cookie cookie){
        // Only name and value are kept; domain, path and expiry are dropped. Exact duplicates
        // collapse in the set, but the same name with a new value adds a second entry.
        cookies.add(cookie.getName() + "=" + cookie.getValue());
    }
    /**
     * 清空cookie集合并清除cookie集合
     */
    public void resetCookies(){
        removeAllCookies();
    }
    /**
     * 获取所有的cookie
     */
    public Set<String> getCookies(){
        Set<String> result = null;
        if(cookies != null && cookies.size()>0){
            result = cookies;
        }else{
            // The memory set is empty, so the saved set is loaded into it. If nothing is saved,
            // null is returned rather than an empty set.
            Set<String> saved = preferences.getStringSet("cookie", null);
            if(saved != null && saved.size()>0){
                cookies.addAll(saved);
                result = cookies;
            }
        }
        return result;
    }

    /**
     * 清空cookie集合并清除cookie容器
     */
    public void removeAllCookies(){
        cookies.clear();
        preferences.edit().putStringSet("cookie", null).commit();
        // 清除android中的cookie
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }

}
