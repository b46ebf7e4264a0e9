/*
 * Tests web pages inside HomeActivity against the forum server. It checks the circle page's URL
 * and cookie for a logged-in user, link routing to the detail, post and share pages, the JS bridge
 * registered as "object" sending logged-out users to login, and the file chooser answering once
 * per request. Each test makes sure the server runs, then launches a fresh HomeActivity. Pages are
 * reached by clicking the same views a user would, and follow plays the WebView's part for a
 * followed link.
 */
package com.zentezo.happymum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.zentezo.happymum.base.BasePage;
import com.zentezo.happymum.base.BaseWebPage;
import com.zentezo.happymum.base.JsBridge;
import com.zentezo.happymum.profile.JsBridgePage;
import com.zentezo.happymum.profile.LoginFragment;
import com.zentezo.happymum.profile.OtherPersonView;
import com.zentezo.happymum.profile.PostDetailView;
import com.zentezo.happymum.profile.PostSendView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Web pages: cookies, link routing, the JS bridge "object" and the file chooser. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
	/**
	 * Prefix of the forum URLs that the circle page loads; the tests append the id value and the
	 * auth string.
	 */
	private static final String FORUM = "http://www.forum.example/plugin.php?id=";
	private HomeActivity activity;

	@Before
	public void start() throws Exception {
		TestSupport.startServer();
		activity = TestSupport.launch();
	}

	/** 大妈圈, then the first circle (折扣旅游, fid 75): its web page. */
	private WebView openCircle() {
		// rl_botton_2 is the 大妈圈 tab. Item 0's view is built straight from the adapter, and then
		// its image is clicked.
		activity.findViewById(R.id.rl_botton_2).performClick();
		GridView grid = TestSupport.currentPage().getView().findViewById(R.id.grid_view);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.circle_iv).performClick();
		assertTrue(TestSupport.currentPage() instanceof BaseWebPage);
		return TestSupport.webView(TestSupport.currentPage());
	}

	/** The WebView's own call for a link that the user follows. */
	private static WebView follow(WebView from, String url, Class<? extends BasePage> opens) {
		// Calls shouldOverrideUrlLoading as the WebView would; true means the app routed the URL
		// itself instead of letting the WebView load it.
		assertTrue(shadowOf(from).getWebViewClient().shouldOverrideUrlLoading(from, url)); // handled here
		BasePage page = TestSupport.currentPage();
		// The page's simple class name is the failure message, so a wrong route shows where it
		// went.
		assertTrue(page.getClass().getSimpleName(), opens.isInstance(page));
		// Non-web pages such as LoginFragment give null.
		return page instanceof BaseWebPage ? TestSupport.webView(page) : null;
	}


	@Test
	public void loggedInCookiesAreSetAndLinksRoute() throws Exception {
		TestSupport.login(activity, "dama", "123456");
		// The first saved cookie string, in name=value form, is used as it is, both in the
		// expected URL and in the CookieManager check.
		String auth = AppConfig.savedCookies.getCookies().iterator().next();
		WebView circle = openCircle();
		BasePage circlePage = TestSupport.currentPage();
		String url = shadowOf(circle).getLastLoadedUrl();
		assertEquals(FORUM + "kldm:quanzi&fid=75&" + auth, url);
		// CookieManager must give exactly that string for the URL, so it holds only the auth
		// cookie for this host.
		assertEquals(auth, CookieManager.getInstance().getCookie(url));

		String thread = FORUM + "kldm:tiezi&tid=401&" + auth;
		WebView detail = follow(circle, thread, PostDetailView.class);
		assertEquals(thread, shadowOf(detail).getLastLoadedUrl());
		// A quanzi link on the detail page leads back to a page of the circle page's class.
		follow(detail, FORUM + "kldm:quanzi&fid=75&" + auth, circlePage.getClass());

		String post = FORUM + "kldm:post&fid=75&" + auth;
		assertEquals(post, shadowOf(follow(circle, post, PostSendView.class)).getLastLoadedUrl());
		// Back from the post page must return the very same circle page object, not a new one.
		activity.onBackPressed();
		assertTrue(TestSupport.currentPage() == circlePage);
		// A link on a non-forum host opens JsBridgePage, which loads the URL unchanged.
		String share = "http://www.app-server.example/share.html";
		assertEquals(share, shadowOf(follow(circle, share, JsBridgePage.class)).getLastLoadedUrl());
	}

	@Test
	public void loggedOutPostBridgeAndFollowAskForLogin() throws Exception {
		// Without login, a post link leads to LoginFragment instead of PostSendView.
		follow(openCircle(), FORUM + "kldm:post&fid=75", LoginFragment.class);

		((JsBridge) shadowOf(openCircle()).getJavascriptInterface("object")).alertLoginView();
		// The looper is idled before the check, so any work the bridge posted has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestSupport.currentPage() instanceof LoginFragment);

		((JsBridge) shadowOf(openCircle()).getJavascriptInterface("object")).skipToUserSpace("3");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestSupport.currentPage() instanceof OtherPersonView);
		OtherPersonView space = (OtherPersonView) TestSupport.currentPage();
		assertEquals("3", space.getuid());
		TextView name = space.getView().findViewById(R.id.person_name_tv);
		// The name comes from the server, so the test waits until the answer for uid 3 has filled
		// it in.
		TestSupport.await(() -> "老王".equals(name.getText().toString()));
		View follow = space.getView().findViewById(R.id.other_person_attention_iv);
		// The follow button stays enabled when logged out; clicking it sends the user to login.
		assertTrue(follow.isEnabled());
		follow.performClick();
		assertTrue(TestSupport.currentPage() instanceof LoginFragment);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void fileChooserHandsThePickOrNullOnce() throws Exception {
		WebChromeClient chrome = shadowOf(openCircle()).getWebChromeClient();
		// openFileChooser is not part of the public WebChromeClient API, so it is found by
		// reflection, and getMethod finds it only if it is public.
		Method open = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class);
		open.setAccessible(true);
		ShadowActivity shadow = shadowOf(activity);
		List<Uri> first = new ArrayList<>();
		List<Uri> second = new ArrayList<>();

		open.invoke(chrome, (ValueCallback<Uri>) first::add, "image/*", "");
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		// The chooser asks for an image pick from external media with request code 4.
		assertEquals(4, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		Uri image = Uri.parse("content://media/external/images/media/7");
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
		// The result arrives twice but first receives one Uri: the callback gets only the first
		// answer.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
		assertEquals(Arrays.asList(image), first);

		open.invoke(chrome, (ValueCallback<Uri>) second::add, "image/*", "");
		pick = shadow.getNextStartedActivityForResult();
		// A cancelled pick hands null to the second callback once, so that the page is not left
		// waiting.
		shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList((Uri) null), second);
	}
}
