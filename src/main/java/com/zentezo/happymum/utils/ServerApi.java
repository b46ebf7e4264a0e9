/*
 * Sends authenticated requests to the forum server and opens its thread, posting and sharing
 * pages. The auth token comes from the saved login cookie in AppConfig. It is attached either as a
 * request parameter (addAuthParams) or appended to a URL (buildAuthQuery). logout clears that
 * cookie store together with the stored uid and username. Page opening passes the URL to
 * PageNavigator in a Bundle under the key url. Requests run through xUtils HttpUtils; their
 * callbacks update the view, show a toast and forward the outcome to a ResultListener.
 */
package com.zentezo.happymum.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.base.BasePage;
import com.zentezo.happymum.navigation.PageNavigator;
import com.zentezo.happymum.profile.JsBridgePage;
import com.zentezo.happymum.profile.LoginFragment;
import com.zentezo.happymum.profile.PostDetailView;
import com.zentezo.happymum.profile.PostSendView;

import java.io.File;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与论坛服务器的约定: 登录后的 auth cookie 作为 auth 参数随请求发送；帖子、发帖与分享页面的跳转。
 */
public class ServerApi {
	private static final String MISC_URL = "http://www.mum-forum.example/plugin.php";
	private static final String THREAD_URL = "http://www.forum.example/plugin.php?id=kldm:tiezi&tid=";

	/**
	 * 登录时保存的 auth cookie 的值，未登录为 null
	 */
	private static String getAuthToken() {
		// Returns the rest of the first saved cookie that begins with auth=, so auth=abc gives
		// abc. No cookies, or no matching cookie, gives null.
		Set<String> cookies = AppConfig.savedCookies.getCookies();
		if (cookies != null) {
			for (String cookie : cookies) {
				if (cookie.startsWith("auth=")) {
					return cookie.substring("auth=".length());
				}
			}
		}
		return null;
	}

	public static void addAuthParams(RequestParams params) {
		String token = getAuthToken();
		// A null or empty token adds nothing, so requests made while logged out carry no auth
		// parameter.
		if (!TextUtils.isEmpty(token)) {
			params.addQueryStringParameter("auth", token);
		}
	}

	public static String buildAuthQuery() {
		String token = getAuthToken();
		// Starts with an ampersand because it is appended to URLs that already have a query, such
		// as THREAD_URL plus a tid.
		return TextUtils.isEmpty(token) ? "" : "&auth=" + token;
	}

	public static boolean isLoggedIn() {
		// Login state rests only on the uid: the string 0 means logged out, and logout sets it
		// back to 0.
		return !"0".equals(AppConfig.uid);
	}

	/**
	 * 注销: 清除登录信息与 cookie，显示登录页
	 */
	public static void logout() {
		AppConfig.uid = "0";
		AppConfig.username = "";
		// Removes the same keys from the appCache preferences so the stored login goes too. This
		// needs AppConfig.homeActivity to be set.
		AppConfig.homeActivity.getSharedPreferences("appCache", Context.MODE_PRIVATE).edit()
				.remove("uid").remove("username").commit();
		AppConfig.cookieStore.clear();
		// Navigation comes last, after all login state has been cleared.
		PageNavigator.getInstance().navigateTo(LoginFragment.class);
	}

	private static void openPage(Class<? extends BasePage> page, String url) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		PageNavigator.getInstance().navigateTo(page, bundle);
	}

	public static void openThread(String tid) {
		// With a token, tid 195 gives a URL ending in tid=195&auth= followed by the token; without
		// one, it ends at the tid.
		openThreadUrl(THREAD_URL + tid + buildAuthQuery());
	}

	public static void openThreadUrl(String url) {
		openPage(PostDetailView.class, url);
	}

	public static void openPostPage(String url) {
		openPage(PostSendView.class, url);
	}

	public static void openSharePage(String url) {
		openPage(JsBridgePage.class, url);
	}

	/**
	 * 关注(op=add)或取消关注(op=delete)；成功后 view 显示 doneText 并不可再点，失败显示 failText
	 */
	public static void follow(final View view, final String doneText, final String failText,
			String op, String uid, String followuid, final ResultListener listener) {
		RequestParams params = new RequestParams();
		// id selects the plugin endpoint in the query string, while the follow fields go in the
		// POST body.
		params.addQueryStringParameter("id", "kldm:misc");
		params.addBodyParameter("action", "follow");
		params.addBodyParameter("op", op);
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("followuid", followuid);
		addAuthParams(params);
		new HttpUtils().send(HttpMethod.POST, MISC_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					// This reply is judged by its error field, not by its code.
					boolean ok = JsonUtils.isNoError(jo);
					String text = ok ? doneText : failText;
					// Null or empty texts, as addConcern passes, leave the label unchanged. A view
					// that is not a TextView only has its enabled state changed.
					if (!TextUtils.isEmpty(text) && view instanceof TextView) {
						((TextView) view).setText(text);
					}
					if (ok) {
						// Disabling the view only on success stops a second tap on a finished
						// follow; a refused request leaves the view clickable.
						view.setEnabled(false);
					}
					// The server's msg is shown as a toast whatever the outcome.
					ToastUtils.show(view.getContext(), JsonUtils.getMsg(jo));
					if (listener != null) {
						if (ok) {
							listener.onSuccess(responseInfo);
						} else {
							listener.onNotOk(responseInfo);
						}
					}
				} catch (JSONException e) {
					// A reply that is not JSON is only logged: no toast is shown and the listener
					// is not called.
					LogUtils2.logError(view, e);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Transport failures show xUtils' message as a toast and go to onFailure; the view
				// is left unchanged.
				ToastUtils.show(view.getContext(), msg);
				if (listener != null) {
					listener.onFailure(error, msg);
				}
			}
		});
	}

	public static void addConcern(View view, String followuid, ResultListener listener) {
		// Always follows as the current uid, with no label changes.
		follow(view, null, null, "add", AppConfig.uid, followuid, listener);
	}

	/**
	 * 上传头像 (multipart, 文件字段 avatar)
	 */
	public static void uploadAvatar(String path, final ResultListener listener) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", "kldm:home");
		params.addBodyParameter("view", "avatar");
		params.addBodyParameter("avatar", new File(path));
		addAuthParams(params);
		new HttpUtils().send(HttpMethod.POST, MISC_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				boolean ok;
				try {
					// Unlike follow, this reply is judged by code 200. A reply that cannot be
					// parsed counts as not ok rather than being dropped.
					ok = JsonUtils.isCodeOk(new JSONObject(responseInfo.result));
				} catch (JSONException e) {
					ok = false;
				}
				if (ok) {
					// listener is used without a null check, so callers must pass one.
					listener.onSuccess(responseInfo);
				} else {
					listener.onNotOk(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				listener.onFailure(error, msg);
			}
		});
	}
}
