/*
 * Drives the login, register and logout flows of the fourth bottom tab through real view clicks in
 * a Robolectric HomeActivity, against the forum server that TestSupport starts. Each test types
 * into the current page's fields with type and click. It then checks the toast, the page class,
 * AppConfig.uid, the appCache preferences and the cookie holders. The login test depends on its
 * order: the local field checks come before any request, then the wrong password, then the hidden
 * login through a Bundle, and the right password last, so each step starts from the state the one
 * before it left.
 */
package com.zentezo.happymum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zentezo.happymum.profile.AgreementView;
import com.zentezo.happymum.profile.LoginFragment;
import com.zentezo.happymum.profile.MePage;
import com.zentezo.happymum.profile.RegisterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8, 9 and 17: login, register and logout, from the bottom tab 我. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Launched fresh before each test and read by the assertions; the helpers go through
	 * TestSupport.currentPage() instead.
	 */
	private HomeActivity activity;


	/**
	 * Runs before every test: the server has to answer before the launch, and the tap on the
	 * fourth bottom tab leaves the login page current, because no one is logged in yet.
	 */
	@Before
	public void start() throws Exception {
		TestSupport.startServer();
		activity = TestSupport.launch();
		activity.findViewById(R.id.rl_botton_4).performClick();
	}

	/**
	 * Looks the field up in the current page's view rather than the activity, so after a page
	 * change it reaches the page now shown; the id must name an EditText there or the cast throws.
	 */
	private void type(int id, String text) {
		((EditText) TestSupport.currentPage().getView().findViewById(id)).setText(text);
	}

	/**
	 * Same lookup as type, so a click always lands on the page now shown.
	 */
	private void click(int id) {
		TestSupport.currentPage().getView().findViewById(id).performClick();
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordThenKeepsTheSession() throws Exception {
		assertTrue(TestSupport.currentPage() instanceof LoginFragment);
		EditText name = (EditText) activity.findViewById(R.id.wi_username);
		EditText password = (EditText) activity.findViewById(R.id.wi_password);
		// Only the password is filled: the name check runs first, shows its toast and moves focus
		// to the name field.
		type(R.id.wi_password, "123456");
		click(R.id.bt_Login);
		assertEquals("用户名不能为空!", TestSupport.lastToast());
		assertTrue(name.hasFocus());
		type(R.id.wi_username, "dama");
		// Two spaces are refused like an empty password, so the password is trimmed before the
		// check, and focus goes to the password field.
		type(R.id.wi_password, "  ");
		click(R.id.bt_Login);
		assertEquals("密码不能为空!", TestSupport.lastToast());
		assertTrue(password.hasFocus());

		// A well-formed but wrong password reaches the server: the page stays, the button comes
		// back enabled for another try, and uid keeps "0", the logged-out value.
		type(R.id.wi_password, "000000");
		click(R.id.bt_Login);
		TestSupport.await(() -> "用户名或密码错误".equals(TestSupport.lastToast()));
		assertTrue(TestSupport.currentPage() instanceof LoginFragment);
		assertTrue(activity.findViewById(R.id.bt_Login).isEnabled());
		assertEquals("0", AppConfig.uid);
		// the register page hands an account to the login page, which logs in hidden
		activity.findViewById(R.id.ii_title_right).performClick();
		Bundle account = new Bundle();
		account.putString("username", "dama");
		account.putString("password", "000000");
		// Counted before the hidden login so that the wait ends on the new toast, not on the
		// earlier toast with the same text.
		int toasts = ShadowToast.shownToastCount();
		// Opening LoginFragment with a username and password Bundle starts the login without the
		// form, which is why the login button is not shown at first.
		TestSupport.currentPage().changeView(LoginFragment.class, account);
		assertFalse(activity.findViewById(R.id.bt_Login).isShown());
		TestSupport.await(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("用户名或密码错误", TestSupport.lastToast());
		assertTrue(activity.findViewById(R.id.bt_Login).isShown()); // the form is back for a retry
		assertTrue(activity.findViewById(R.id.bt_Login).isEnabled());

		// The right password moves to MePage and stores the session three ways: AppConfig.uid, the
		// uid and username in appCache, and a saved cookie starting with auth=.
		type(R.id.wi_password, "123456");
		click(R.id.bt_Login);
		TestSupport.await(() -> TestSupport.currentPage() instanceof MePage);
		assertEquals("登陆成功", TestSupport.lastToast());
		assertEquals("1", AppConfig.uid);
		SharedPreferences prefs = activity.getSharedPreferences("appCache", Context.MODE_PRIVATE);
		assertEquals("1", prefs.getString("uid", null));
		assertEquals("dama", prefs.getString("username", null));
		assertTrue(AppConfig.savedCookies.getCookies().iterator().next().startsWith("auth="));
		// the session works: view=space answers with the counts
		TestSupport.await(() -> TestSupport.texts(TestSupport.currentPage().getView()).stream()
				.anyMatch(text -> text.matches("话题: \\d+")));
	}

	/**
	 * The server is restarted first, so the new account's uid of "5" is counted from the server's
	 * starting accounts.
	 */
	@Test
	public void registerChecksEachFieldAndLogsTheNewAccountIn() throws Exception {
		TestSupport.restartServer();
		activity.findViewById(R.id.ii_title_right).performClick();
		assertTrue(TestSupport.currentPage() instanceof RegisterView);
		// Each refused row pairs with the toast at the same index: an empty name, a name of 2
		// letters, one of 16, a password of 5 characters, and a confirmation that differs; so
		// names pass at 3 to 15 letters and passwords at 6 or more.
		String[][] refused = { { "", "", "" }, { "ab", "123456", "123456" },
				{ "abcdefghijklmnop", "123456", "123456" }, { "abc", "12345", "12345" },
				{ "abc", "123456", "654321" } };
		int[] toasts = { R.string.username_cannot_empty, R.string.username_cannot_smallthan3,
				R.string.username_cannot_bigthan15, R.string.password_cannot_smallthan6,
				R.string.password_not_same };
		for (int i = 0; i < refused.length; i++) {
			type(R.id.wi_username, refused[i][0]);
			type(R.id.wi_password, refused[i][1]);
			type(R.id.wi_password_confirm, refused[i][2]);
			click(R.id.wi_register);
			assertEquals(activity.getString(toasts[i]), TestSupport.lastToast());
			// A refused form leaves the register button enabled, so the same page can be sent
			// again.
			assertTrue(activity.findViewById(R.id.wi_register).isEnabled());
		}
		// The agreement box starts checked: the first tap disables register and the second enables
		// it again.
		CheckBox agree = (CheckBox) activity.findViewById(R.id.cb_isyes);
		agree.performClick();
		assertFalse(activity.findViewById(R.id.wi_register).isEnabled());
		agree.performClick();
		assertTrue(activity.findViewById(R.id.wi_register).isEnabled());

		// The terms link opens AgreementView, whose WebView is the first child of its container;
		// back returns to the same register page.
		click(R.id.wi_register_fuwutiaokuan);
		assertTrue(TestSupport.currentPage() instanceof AgreementView);
		WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.wi_webview_container)).getChildAt(0);
		assertEquals("https://www.forum.example/plugin.php?id=kldm&view=user&do=agreement",
				shadowOf(web).getLastLoadedUrl());
		activity.onBackPressed();
		assertTrue(TestSupport.currentPage() instanceof RegisterView);

		// A name that is already taken passes the local checks but the server refuses it, which
		// brings the register-failed toast.
		type(R.id.wi_username, "dama");
		type(R.id.wi_password, "abcdef");
		type(R.id.wi_password_confirm, "abcdef");
		click(R.id.wi_register);
		TestSupport.await(() -> "注册失败，请重新尝试".equals(TestSupport.lastToast()));

		// A new name registers and is then logged in, so the flow ends on MePage with the login
		// toast, the new uid and the name in the page.
		type(R.id.wi_username, "xiaohong");
		type(R.id.wi_password, "abcdef");
		type(R.id.wi_password_confirm, "abcdef");
		click(R.id.wi_register);
		TestSupport.await(() -> TestSupport.currentPage() instanceof MePage);
		assertEquals("登陆成功", TestSupport.lastToast());
		assertEquals("5", AppConfig.uid);
		TestSupport.await(() -> TestSupport.texts(TestSupport.currentPage().getView()).contains("xiaohong"));
	}

	/**
	 * Starts from a real login, confirms the dialog, and then checks every place the session
	 * lived: uid back to "0", the uid preference removed, savedCookies holding none and the cookie
	 * store empty.
	 */
	@Test
	public void logoutAsksThenClearsTheSession() throws Exception {
		TestSupport.login(activity, "dama", "123456");
		click(R.id.mine_loginout);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要注销吗?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The asserts below run only once the dialog has closed after the positive button.
		TestSupport.await(() -> !dialog.isShowing());
		assertEquals("0", AppConfig.uid);
		assertTrue(TestSupport.currentPage() instanceof LoginFragment);
		assertNull(activity.getSharedPreferences("appCache", Context.MODE_PRIVATE).getString("uid", null));
		assertNull(AppConfig.savedCookies.getCookies());
		assertTrue(AppConfig.cookieStore.getCookies().isEmpty());
	}
}
