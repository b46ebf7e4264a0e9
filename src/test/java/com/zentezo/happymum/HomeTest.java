/*
 * Robolectric tests for the home tab against a local test server. They cover the digest list with
 * its header of members and slides, paging by footer taps, refreshing by a pull gesture, and the
 * cached answer used when the server is down. They also check the taps that open threads, member
 * pages and slides. Helpers build touch events, read rows straight from the list adapter, and
 * detect loading by the loading text in the pull header or the footer.
 */
package com.zentezo.happymum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zentezo.happymum.base.BaseListFragment;
import com.zentezo.happymum.profile.HomeFragment;
import com.zentezo.happymum.profile.JsBridgePage;
import com.zentezo.happymum.profile.MePage;
import com.zentezo.happymum.profile.OtherPersonView;
import com.zentezo.happymum.profile.PostDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/** Jobs 3, 4 and 5: the home tab's lists, opening threads, the member strip and the slides. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Thread URL prefix; tests append a tid and compare the result with the URL the web page
	 * loaded.
	 */
	private static final String THREAD = "http://www.forum.example/plugin.php?id=kldm:tiezi&tid=";

	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}


	/**
	 * Waits until the first page of digests has arrived, so callers start with a filled adapter.
	 */
	private static HomeFragment home() throws Exception {
		HomeFragment home = (HomeFragment) TestSupport.currentPage();
		TestSupport.await(() -> home.adapter.getCount() > 0);
		return home;
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time and event time are the same. The event is recycled after dispatch because
		// obtain takes it from a pool.
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Scrolls the list to its top and pulls it down. */
	private static void pull(ListView list) {
		list.setSelection(0);
		// The 20 ms idle lets the selection take effect before any touches arrive.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// One DOWN at y=5, then twelve MOVEs 50 px apart up to y=605, a 600 px drag in total,
		// ending with an UP at the last point.
		for (int y = 5; y <= 605; y += 50) {
			touch(list, y == 5 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y);
		}
		touch(list, MotionEvent.ACTION_UP, 10, 605);
	}

	/** The list's rows as it builds them; with the header, the footer and the pull header. */
	private static View row(ListView list, int position) {
		// A fresh view with no convertView reflects current data even if the ListView has not laid
		// that row out yet.
		return list.getAdapter().getView(position, null, list);
	}

	/** The pull header or the footer says 正在加载... while its page loads. */
	private static boolean loading(View view) {
		return TestSupport.texts(view).contains("正在加载...");
	}

	private static String subjectOfRow(BaseListFragment<?> page, int index) {
		ListView list = page.mListView;
		// Adds the header count, so index 0 is the first data row.
		return ((TextView) row(list, list.getHeaderViewsCount() + index).findViewById(R.id.title_tv)).getText().toString();
	}

	@Test
	public void homeShowsDigestsMembersSlidesAndPages() throws Exception {
		TestSupport.launch();
		HomeFragment home = home();
		ListView list = home.mListView;
		// The first page holds five digests. The header shows member names and the first subject,
		// and three dots mean three slides.
		assertEquals(5, home.adapter.getCount());
		assertTrue(TestSupport.texts(home.getView()).containsAll(Arrays.asList("dama", "xiaomei", "laowang", "lihua", "三亚七日游攻略")));
		assertEquals(3, ((ViewGroup) home.getView().findViewById(R.id.wi_points)).getChildCount());
		ViewPager slides = home.getView().findViewById(R.id.wi_viewpager);
		assertEquals(2, ((ViewGroup) slides.getParent()).getChildCount()); // inflated once: pager and dots
		// Ten forward steps across only three slides check that paging does not pile up child
		// views.
		for (int i = 0; i < 10; i++) {
			slides.setCurrentItem(slides.getCurrentItem() + 1, false);
		}
		assertEquals(3, slides.getChildCount()); // the slide shown and its two neighbours

		// The footer is the adapter's last position. Tapping it loads the next page and shows the
		// loading text until the answer arrives.
		View footer = row(list, list.getAdapter().getCount() - 1);
		footer.performClick();
		assertTrue(loading(footer));
		TestSupport.await(() -> !loading(footer));
		// Page 2 adds five rows, and data row 5 is the first of the new page.
		assertEquals(10, home.adapter.getCount());
		assertEquals("今晚广场舞新曲目", subjectOfRow(home, 5));
		footer.performClick(); // page 3 is past the end
		TestSupport.await(() -> !loading(footer));
		// The past-end answer adds nothing, so the count stays at 10.
		assertEquals(10, home.adapter.getCount());

		// A pull reloads page 1 and replaces the list, so the count drops back to 5 and row 0 is
		// the first digest again.
		pull(list);
		assertTrue(loading(row(list, 0)));
		TestSupport.await(() -> !loading(row(list, 0)));
		assertEquals(5, home.adapter.getCount());
		assertEquals("三亚七日游攻略", subjectOfRow(home, 0));
	}

	@Test
	public void lastAnswerIsShownAtTheNextStartEvenWithTheServerDown() throws Exception {
		TestSupport.launch();
		home();
		// The first launch stores the home answer. A second launch with the server stopped must
		// fill the list from that copy before any network answer.
		TestSupport.stopServer();
		TestSupport.launch();
		HomeFragment again = (HomeFragment) TestSupport.currentPage();
		assertEquals(5, again.adapter.getCount());
		assertTrue(TestSupport.texts(again.getView()).containsAll(Arrays.asList("dama", "lihua", "三亚七日游攻略")));
		TestSupport.settle(); // the failed answer keeps them
		assertEquals(5, again.adapter.getCount());
	}

	@Test
	public void serverDownLeavesHomeEmptyThenPullAndLoadMoreRetry() throws Exception {
		// With the server stopped, the only data is the cached not-ok answer written below, which
		// must leave the list empty.
		TestSupport.stopServer();
		// an answer whose code is not ok, cached by an earlier start
		RuntimeEnvironment.getApplication().getSharedPreferences("appCache", 0).edit()
				.putString("HomeFragment", "{\"code\":404,\"codestr\":\"未知的请求\",\"data\":null}").commit();
		HomeActivity activity = TestSupport.launch();
		HomeFragment home = (HomeFragment) TestSupport.currentPage();
		ListView list = home.mListView;
		pull(list);
		TestSupport.await(() -> !loading(row(list, 0)));
		// A failed refresh leaves no rows and hides the activity's loading indicator.
		assertEquals(0, home.adapter.getCount());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.wi_loading).getVisibility());

		// With the server back, a new pull fills the first page.
		TestSupport.startServer();
		pull(list);
		TestSupport.await(() -> home.adapter.getCount() == 5);

		// a load-more that fails asks for the same page again
		TestSupport.stopServer();
		View footer = row(list, list.getAdapter().getCount() - 1);
		footer.performClick();
		// The failed load-more must finish before the server restarts. The retry tap must then
		// fetch page 2 again: ten rows, with the page-2 subject at row 5.
		TestSupport.await(() -> !loading(footer));
		TestSupport.startServer();
		footer.performClick();
		TestSupport.await(() -> home.adapter.getCount() == 10);
		assertEquals("今晚广场舞新曲目", subjectOfRow(home, 5));
	}

	@Test
	public void homeAndTourRowsOpenTheirThreads() throws Exception {
		HomeActivity activity = TestSupport.launch();
		HomeFragment home = home();
		// Header views are added, so this taps the third digest, which opens tid 350.
		row(home.mListView, home.mListView.getHeaderViewsCount() + 2).performClick();
		assertTrue(TestSupport.currentPage() instanceof PostDetailView);
		assertEquals(THREAD + "350", TestSupport.loadedUrl());

		activity.onBackPressed();
		((ViewGroup) activity.findViewById(R.id.wi_tab)).getChildAt(1).findViewById(R.id.wi_tab_tiem).performClick();
		BaseListFragment<?> tour = (BaseListFragment<?>) TestSupport.currentPage();
		TestSupport.await(() -> tour.adapter.getCount() > 0);
		// The second tour row opens tid 406.
		row(tour.mListView, tour.mListView.getHeaderViewsCount() + 1).performClick();
		assertTrue(TestSupport.currentPage() instanceof PostDetailView);
		assertEquals(THREAD + "406", TestSupport.loadedUrl());
	}

	@Test
	public void memberAndSlideTapsOpenTheirPages() throws Exception {
		HomeActivity activity = TestSupport.launch();
		HomeFragment home = home();
		ViewGroup members = (ViewGroup) home.getView().findViewById(R.id.wi_listView);
		// The second member opens OtherPersonView for uid 2. The wait checks that its profile
		// request fills in the display name.
		members.getChildAt(1).findViewById(R.id.daren1).performClick();
		OtherPersonView other = (OtherPersonView) TestSupport.currentPage();
		assertEquals("2", other.getuid());
		TestSupport.await(() -> TestSupport.texts(other.getView()).contains("小美"));

		activity.onBackPressed();
		View pager = home.getView().findViewById(R.id.wi_viewpager);
		// A DOWN and an UP at the same point count as a tap on the current slide, which opens a
		// JsBridgePage for thread 358.
		touch(pager, MotionEvent.ACTION_DOWN, 50, 50);
		touch(pager, MotionEvent.ACTION_UP, 50, 50);
		assertTrue(TestSupport.currentPage() instanceof JsBridgePage);
		assertEquals(THREAD + "358", TestSupport.loadedUrl());

		// After logging in, the first member is the user just logged in, so tapping that member
		// opens MePage rather than another person's page.
		TestSupport.login(activity, "dama", "123456");
		activity.findViewById(R.id.rl_botton_1).performClick();
		members.getChildAt(0).findViewById(R.id.daren1).performClick();
		assertTrue(TestSupport.currentPage() instanceof MePage);
	}
}
