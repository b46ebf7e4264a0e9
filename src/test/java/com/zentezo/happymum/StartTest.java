/*
 * Runs the splash and home with no active network. The splash must wait about three seconds, then
 * start HomeActivity and finish, and must start nothing once it has been left. Home and its pages
 * show the no-network toast instead of loading, and a login attempt leaves its button usable.
 */
package com.zentezo.happymum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Offline start: the splash skips the version check and opens home after 3 s, unless left. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * resetStatics clears state left by other tests, and a null active network makes the app see
	 * itself as offline.
	 */
	@Before
	public void offline() throws Exception {
		TestSupport.resetStatics();
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	@Test
	public void offlineSplashOpensHomeAfterThreeSeconds() {
		SpActivity splash = Robolectric.buildActivity(SpActivity.class).setup().get();
		// Nothing is started at 2.9 s, yet home is started and the splash is finishing at 3.1 s,
		// so the delay lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(HomeActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertEquals(true, splash.isFinishing());
	}

	@Test
	public void splashLeftBeforeItsDelayOpensNoHome() {
		ActivityController<SpActivity> splash = Robolectric.buildActivity(SpActivity.class).setup();
		// The splash is left at 1 s and destroyed; 3 s more is past its delay, and still nothing
		// starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void offlinePagesToastNoNetworkInsteadOfLoading() {
		// Home shows the no-network toast on creation; ShadowToast.reset clears it, so each later
		// check sees only a new toast.
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		String noNetwork = activity.getString(R.string.no_network);
		assertEquals(noNetwork, TestSupport.lastToast());
		ShadowToast.reset();
		// a web page: the 情感 title tab
		activity.findViewById(R.id.wi_tab).findViewWithTag(2).performClick();
		// No URL is loaded into the page's WebView while offline.
		assertEquals(noNetwork, TestSupport.lastToast());
		assertNull(shadowOf(TestSupport.webView(TestSupport.currentPage())).getLastLoadedUrl());
		// a login: the toast, and the form can be sent again
		activity.findViewById(R.id.rl_botton_4).performClick();
		((EditText) activity.findViewById(R.id.wi_username)).setText("dama");
		((EditText) activity.findViewById(R.id.wi_password)).setText("123456");
		// The offline login shows the same toast and leaves the button enabled for a retry.
		ShadowToast.reset();
		activity.findViewById(R.id.bt_Login).performClick();
		assertEquals(noNetwork, TestSupport.lastToast());
		assertTrue(activity.findViewById(R.id.bt_Login).isEnabled());
	}
}
