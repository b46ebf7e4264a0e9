/*
 * Registration page that collects a username, a password and a confirmation, checks them locally,
 * then calls the base load to post view=user and do=register with the trimmed username and
 * password. A reply with an ok code is parsed into a LoginUser, the keyboard is hidden and the
 * page switches to LoginFragment carrying the username and password. The register button is
 * disabled for each attempt and re-enabled after validation errors, request failures and any
 * parsed reply. The three fields are emptied on every pause.
 */
package com.zentezo.happymum.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BaseHttpPage;
import com.zentezo.happymum.bean.LoginUser;
import com.zentezo.happymum.utils.JsonUtils;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.PhotoUtils;
import com.zentezo.happymum.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterView extends BaseHttpPage {

	private EditText username, password, password_confirm;
	/**
	 * Package-visible so RegisterCheckedListener can toggle it.
	 */
	Button bt_register;

	public RegisterView(Context context) {
		super(context);
	}

	@Override
	protected void onCreateView() {
		mView = mInflater.inflate(R.layout.happy_aunt_register, null);
		username = (EditText) mView.findViewById(R.id.wi_username);
		password = (EditText) mView.findViewById(R.id.wi_password);
		password_confirm = (EditText) mView
				.findViewById(R.id.wi_password_confirm);
		bt_register = (Button) mView.findViewById(R.id.wi_register);
		bt_register.setOnClickListener(this);
		checkBox = (CheckBox) mView.findViewById(R.id.cb_isyes);
		// Checked before the listener is attached, so this initial check does not fire it and the
		// button keeps its layout state.
		checkBox.setChecked(true);
		checkBox.setOnCheckedChangeListener(new RegisterCheckedListener(this));
		mView.findViewById(R.id.wi_register_fuwutiaokuan).setOnClickListener(
				this);
	}

	@Override
	public int titleLeftStringResourceId() {
		return R.string.back;
	}

	@Override
	public void leftButtonClicked() {
		goBack();
	}

	@Override
	public boolean isAddToTask() {
		return false;
	}

	@Override
	public int titleMiddleStringResourceId() {
		return R.string.register;
	}


	@Override
	public void onClick(View v) {
		// The page itself handles clicks for both the agreement link, which opens AgreementView,
		// and the register button, which starts validation.
		switch (v.getId()) {
		case R.id.wi_register_fuwutiaokuan:
			changeView(AgreementView.class);
			break;
		case R.id.wi_register:
			register(v);
			break;
		default:
			break;
		}
	}

	@Override
	protected void addParams(RequestParams params) {
		// Field values are read when the request is built, so they must still be filled at that
		// moment. The confirmation field is checked locally but never sent.
		params.addBodyParameter("view", "user");
		params.addBodyParameter("do", "register");
		params.addBodyParameter("username", username.getText().toString()
				.trim());
		params.addBodyParameter("password", password.getText().toString().trim());

	}

	@Override
	protected boolean onSuccessCall(ResponseInfo<String> responseInfo) {
		try {
			LogUtils2.logInfo("register----responseInfo--->>>"
					+ responseInfo.result);
			JSONObject data = new JSONObject(responseInfo.result);
			// Only an ok code parses the user and leaves the page. Any other code just shows a
			// failure toast.
			if (JsonUtils.isCodeOk(data)) {
				LoginUser u = JsonUtils.parseObject(data, LoginUser.class);
				PhotoUtils.hideSoftInput(mContext, bt_register);
				skipToLogin(u);
			} else {
				ToastUtils.show(mContext, "注册失败，请重新尝试");
			}
			// Re-enabled on both branches so a failed attempt can be retried. Returning true marks
			// the reply handled.
			bt_register.setEnabled(true);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when the body is not valid JSON.
		return false;
	}

	@Override
	protected void onLoadingCall(long total, long current, boolean isUploading) {

	}

	@Override
	protected void onFailureCall(HttpException error, String msg) {
		bt_register.setEnabled(true);
	}

	/**
	 * 用户注册
	 */
	private void register(View v) {
		// Disabled first so repeated taps cannot start two attempts. Each failing check below
		// re-enables it.
		v.setEnabled(false);
		String u = username.getText().toString().trim();
		String p = password.getText().toString().trim();
		String cp = password_confirm.getText().toString().trim();
		if (!TextUtils.isEmpty(u) && !TextUtils.isEmpty(p)
				&& !TextUtils.isEmpty(cp)) {
			// Checks run in order and stop at the first failure. For example, username "ab" (2
			// chars) is rejected for length even if the passwords differ. A 3–15 character name
			// with a password of 6+ characters that matches the confirmation reaches load.
			if (u.length() < 3) {
				ToastUtils.show(mContext, R.string.username_cannot_smallthan3);
				v.setEnabled(true);
			} else if (u.length() > 15) {
				ToastUtils.show(mContext, R.string.username_cannot_bigthan15);
				v.setEnabled(true);
			} else if (p.length() < 6) {
				ToastUtils.show(mContext, R.string.password_cannot_smallthan6);
				v.setEnabled(true);
			} else if (!p.equals(cp)) {
				ToastUtils.show(mContext, R.string.password_not_same);
				v.setEnabled(true);
			} else
				load();
		} else {
			// Any of the three fields being empty after trimming lands here, for example a
			// password made only of spaces.
			ToastUtils.show(mContext, mContext.getString(R.string.username_cannot_empty));
			v.setEnabled(true);
		}
	}

	private CheckBox checkBox;

	/**
	 * 跳转到登录界面
	 */
	private void skipToLogin(LoginUser loginUser) {
		// Reuses the page's existing bundle when there is one, so any keys already in it also
		// travel to LoginFragment.
		if (bundle == null)
			bundle = new Bundle();
		bundle.putString("username", loginUser.getUsername());
		// The password comes from the field, not the reply, so this must run before onPause clears
		// the fields.
		bundle.putString("password", password.getText().toString().trim());
		changeView(LoginFragment.class, bundle);
	}

	@Override
	public void onResume() {
		super.onResume();
		cancleLoading();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing on pause means a return to this page shows empty fields.
		username.setText("");
		password.setText("");
		password_confirm.setText("");
	}
}
