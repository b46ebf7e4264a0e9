// Small stand-in for the xUtils library's CookieUtils, written from the app's callers.
package com.lidroid.xutils.util;

import android.content.Context;

import org.apache.http.impl.client.BasicCookieStore;

/** The app-wide in-memory cookie store that HttpUtils sends from and fills. */
public class CookieUtils extends BasicCookieStore {
    private static final long serialVersionUID = 1L;

    public CookieUtils(Context context) {
    }
}
