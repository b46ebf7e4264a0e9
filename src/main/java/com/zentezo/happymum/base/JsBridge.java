/*
 * Exposes two methods to JavaScript in web pages and forwards each as a message to a JsHandler: 0
 * asks for the login page, and 1 carries a uid for that user's page. Calls go through the handler,
 * because JavaScript interface methods are not called on the thread that created the handler.
 */
package com.zentezo.happymum.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

public class JsBridge {
	Context context;

	public JsBridge(Context context) {
		this.context = context;
	}

	private Handler handler = new JsHandler(this);

	@JavascriptInterface
	public void alertLoginView() {
		handler.sendEmptyMessage(0);
	}

	@JavascriptInterface
	public void skipToUserSpace(String uid) {
		Message msg = Message.obtain();
		msg.obj = uid;
		msg.what = 1;
		handler.sendMessage(msg);
	}

}
