/*
 * Carries out JsBridge requests on the looper thread this handler was created on. Message 0 opens
 * LoginFragment. Message 1 opens OtherPersonView with the uid from msg.obj stored in the bundle
 * under "uid". Any other what value is ignored.
 */
package com.zentezo.happymum.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zentezo.happymum.profile.LoginFragment;
import com.zentezo.happymum.profile.OtherPersonView;
import com.zentezo.happymum.navigation.PageNavigator;
import com.zentezo.happymum.utils.LogUtils2;

class JsHandler extends Handler {
	final JsBridge bridge;

	JsHandler(JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			LogUtils2.logInfo("JavaScriptObject------>跳到登陆框");
			PageNavigator.getInstance().navigateTo(LoginFragment.class);
			break;
		case 1:
			String uid = (String) msg.obj;
			LogUtils2.logInfo("JavaScriptObject------>跳到指定用户:" + uid);
			// A null or empty uid is ignored and nothing opens.
			if (!TextUtils.isEmpty(uid)) {
				Bundle bundle = new Bundle();
				bundle.putString("uid", uid);
				PageNavigator.getInstance().navigateTo(OtherPersonView.class, bundle);
			}
			break;
		}
	}
}
