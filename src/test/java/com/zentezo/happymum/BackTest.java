/*
 * Robolectric test that walks HomeActivity's back handling through a whole logged-in session
 * against the test server. Back first closes the MePage topics panel and restores its menu. It
 * then steps back through a thread page's web history, then pops pages one by one. At the root,
 * only two presses close together finish the activity.
 */
package com.zentezo.happymum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zentezo.happymum.base.BaseListFragment;
import com.zentezo.happymum.base.BasePage;
import com.zentezo.happymum.profile.FavoritePage;
import com.zentezo.happymum.profile.MePage;
import com.zentezo.happymum.profile.PostDetailView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** HomeActivity.onBackPressed: pages, web history, MePage panels, and the exit at the root. */
@RunWith(RobolectricTestRunner.class)
public class BackTest {


	@Test
	public void backPopsPagesHistoryAndPanelsThenExitsOnSecondPress() throws Exception {
		TestSupport.startServer();
		HomeActivity activity = TestSupport.launch();
		TestSupport.login(activity, "dama", "123456");
		BasePage me = TestSupport.currentPage();
		View topics = me.getView().findViewById(R.id.person_topic_tv);
		View menu = me.getView().findViewById(R.id.mine_collect_rl);

		// Opening topics hides the menu; back must bring the menu back while staying on the same
		// MePage instance.
		topics.performClick();
		assertFalse(menu.isShown());
		activity.onBackPressed();
		assertTrue(TestSupport.currentPage() == me);
		assertTrue(menu.isShown());

		menu.performClick();
		BaseListFragment<?> favorites = (BaseListFragment<?>) TestSupport.currentPage();
		assertTrue(favorites instanceof FavoritePage);
		// Waits for the favorites request to return its three rows, then idles the main looper so
		// the ListView lays out its children before row 1 is clicked.
		TestSupport.await(() -> favorites.adapter.getItems().size() == 3);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = favorites.mListView;
		list.performItemClick(list.getChildAt(1), 1, 1);
		BasePage thread = TestSupport.currentPage();
		assertTrue(thread instanceof PostDetailView);
		ShadowWebView web = shadowOf(TestSupport.webView(thread));
		// Two history entries give the WebView one step back, so the first press must call goBack
		// once and stay on the thread.
		web.pushEntryToHistory(web.getLastLoadedUrl());
		web.pushEntryToHistory("http://www.forum.example/plugin.php?id=kldm:tiezi&tid=358");

		activity.onBackPressed();
		assertTrue(TestSupport.currentPage() == thread);
		assertEquals(1, web.getGoBackInvocations());
		activity.onBackPressed();
		assertTrue(TestSupport.currentPage() == favorites);
		activity.onBackPressed();
		assertTrue(TestSupport.currentPage() == me);

		// Counts toasts from here, so the final check only counts the exit prompts.
		int toasts = ShadowToast.shownToastCount();
		activity.onBackPressed();
		assertEquals("再按一次退出", TestSupport.lastToast());
		assertFalse(activity.isFinishing());
		// A press 1600 ms after the previous one is treated as a first press again: it shows the
		// prompt a second time and does not finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		// A press 1400 ms after the prompt falls inside the window and finishes the activity,
		// while the page stack stays at MePage.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertTrue(TestSupport.currentPage() == me);
	}
}
