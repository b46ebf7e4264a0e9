/*
 * Runs the account login form. A tap on the login button checks the fields, locks the form and
 * calls load(), which posts the view, login action and both fields through addParams. A good reply
 * stores the session cookies and uid, then switches to MePage, while a failure or missing network
 * unlocks the form again. When the page resumes with a bundle holding a username and password, the
 * form is filled and submitted with the view hidden. onPause wipes the fields and the bundle, so a
 * given bundle drives at most one automatic attempt.
 */
package com.zentezo.happymum.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BaseHttpPage;
import com.zentezo.happymum.bean.LoginUser;
import com.zentezo.happymum.utils.JsonUtils;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.ToastUtils;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 * 
 */
public class LoginFragment extends BaseHttpPage {
	private Button mBtLogin;
	private EditText mEtUserName;
	private EditText mEtPassword;
	ImageView ivDeleteText;
	ImageView ivDeletepwd;

	public LoginFragment(Context c) {
		super(c);
	}

	@Override
	protected void addParams(RequestParams params) {
		params.addBodyParameter("view", "user");
		params.addBodyParameter("do", "login");
		// The fields are read here untrimmed, while loginSelf only trims them to test for
		// emptiness, so surrounding spaces are sent as typed.
		params.addBodyParameter("username", mEtUserName.getText().toString());
		params.addBodyParameter("password", mEtPassword.getText().toString());

	}

	@Override
	public int getBottomIndex() {
		return 3;
	}

	@Override
	public boolean isClearAll() {
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivDeleteText:
			mEtUserName.setText("");
			break;
		case R.id.ivDeletepwd:
			mEtPassword.setText("");
			break;
		case R.id.bt_Login:
			loginSelf();

			break;
		}

	}

	@Override
	protected void onCreateView() {
		mView = mInflater.inflate(R.layout.happy_aunt_login, null);
		mEtUserName = (EditText) mView.findViewById(R.id.wi_username);
		mEtPassword = (EditText) mView.findViewById(R.id.wi_password);
		mBtLogin = (Button) mView.findViewById(R.id.bt_Login);
		ivDeleteText = (ImageView) mView.findViewById(R.id.ivDeleteText);
		ivDeletepwd = (ImageView) mView.findViewById(R.id.ivDeletepwd);
	}

	@Override
	protected void onFailureCall(HttpException error, String msg) {
		resetBt_Et();
	}

	@Override
	protected void doNoNetwork() {
		resetBt_Et();
	}

	@Override
	protected void onLoadingCall(long total, long current, boolean isUploading) {
	}

	@Override
	public void onPause() {
		super.onPause();
		mEtUserName.setText("");
		mEtPassword.setText("");
		// Clearing the bundle makes the next onResume take the else branch and show the form
		// unless a new bundle is supplied.
		bundle = null;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (bundle != null) {

			String username =  bundle.getString("username");
			String password = bundle.getString("password");

			// Both values must be non-empty; a bundle missing either leaves the view's visibility
			// unchanged and sends nothing.
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
				mEtUserName.setText(username);
				mEtPassword.setText(password);
				// The form stays hidden during the automatic attempt; resetBt_Et shows it again on
				// success, failure or no network.
				mView.setVisibility(View.INVISIBLE);
				load();
			}
		}else{
			mView.setVisibility(View.VISIBLE);
		}
     }

	@Override
	protected boolean onSuccessCall(ResponseInfo<String> result) {
		// The form is reset before the reply is checked, so it is usable again whether the code
		// check passes or not.
		resetBt_Et();
		try {
			JSONObject jsonObj = new JSONObject(result.result);
			if (JsonUtils.isCodeOk(jsonObj)) {
				LoginUser user = JsonUtils.parseObject(jsonObj, LoginUser.class);
				LogUtils2.logInfo(user.toString());
				save(user);
				changeView(MePage.class);
				ToastUtils.showToast(mContext, "登陆成功");
				return true;
			}
			// A failing code shows the server's code string as a toast; a JSON error shows nothing
			// and returns false.
			ToastUtils.showToast(mContext, JsonUtils.getCodeStr(jsonObj));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	// 右边按钮---注册
	@Override
	public void rightButtonClicked() {
		changeView(RegisterView.class);
	}

	@Override
	protected void setListener() {
		super.setListener();
		mBtLogin.setOnClickListener(this);
		ivDeleteText.setOnClickListener(this);
		ivDeletepwd.setOnClickListener(this);
		mEtUserName.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if (mEtUserName.length() > 0) {
					ivDeleteText.setVisibility(View.VISIBLE);
				} else {
					ivDeleteText.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});
		mEtPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if (mEtPassword.length() > 0) {
					ivDeletepwd.setVisibility(View.VISIBLE);
				} else {
					ivDeletepwd.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});

	}

	@Override
	public int titleMiddleStringResourceId() {
		return R.string.login;
	}

	@Override
	public int titleRightStringResourceId() {
		return R.string.register2;
	}

	// 自平台登录
	private void loginSelf() {
		String name = mEtUserName.getText().toString().trim();
		String pwd = mEtPassword.getText().toString().trim();
		// The name is checked first, so with both empty only the username toast shows and focus
		// goes to that field; the form is disabled only when both pass.
		if (TextUtils.isEmpty(name)) {
			ToastUtils.showToast(mContext, "用户名不能为空!");
			mEtUserName.requestFocus();
		} else {
			if (TextUtils.isEmpty(pwd)) {
				ToastUtils.showToast(mContext, "密码不能为空!");
				mEtPassword.requestFocus();
			} else {
				setFormEnabled(false);
				load();
			}
		}
	}

	// 重置登陆的文案和按钮, 并显示登录表单 (自动登录时隐藏)
	private void resetBt_Et() {
		mView.setVisibility(View.VISIBLE);
		mBtLogin.setText("登录");
		setFormEnabled(true);
	}

	// 缓存用户资料
	private void save(LoginUser user) {
		// 保存cookie
		List<Cookie> cookies = AppConfig.cookieStore.getCookies();
		// The saved store is reset before copying so cookies from an earlier session are not kept,
		// and the live store is cleared only after the copy is persisted.
		AppConfig.savedCookies.resetCookies();
		for (Cookie ck : cookies) {
			AppConfig.savedCookies.addCookie(ck);
		}
		AppConfig.savedCookies.saveCookies();
		AppConfig.cookieStore.clear();

		// 缓存用户信息
		SharedPreferences sp = mContext.getSharedPreferences("appCache", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("uid", user.getUid());
		editor.putString("username", user.getUsername());
		editor.commit();
		AppConfig.uid = user.getUid();
	}

	// 启用或禁用按钮和输入框
	private void setFormEnabled(boolean enable) {
		mBtLogin.setEnabled(enable);
		mEtUserName.setEnabled(enable);
		mEtPassword.setEnabled(enable);
	}
}
