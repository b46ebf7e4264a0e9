/*
 * Checks where each title tab and bottom tab leads, against the forum server, by the current
 * page's class, the title text and the URL loaded into the page's WebView. titleTab taps the
 * index-th entry of the tab strip, and bottomTab taps a bottom tab by id and idles the main looper
 * so the page is laid out before its children are counted. Expected forum URLs are FORUM plus the
 * page name and its tid or fid. The me tab is checked both before and after a login.
 */
package com.zentezo.happymum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentezo.happymum.base.BasePage;
import com.zentezo.happymum.profile.AuntCircleView;
import com.zentezo.happymum.profile.FeelingTabView;
import com.zentezo.happymum.profile.FindView;
import com.zentezo.happymum.profile.HealthTabView;
import com.zentezo.happymum.profile.HomeFragment;
import com.zentezo.happymum.profile.JsBridgePage;
import com.zentezo.happymum.profile.LoginFragment;
import com.zentezo.happymum.profile.MePage;
import com.zentezo.happymum.profile.PostDetailView;
import com.zentezo.happymum.profile.TourView;
import com.zentezo.happymum.profile.WomenTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Jobs 6 and 7: the title tabs and the bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
	/**
	 * Joined with the page name and its parameter to form every expected URL.
	 */
	private static final String FORUM = "http://www.forum.example/plugin.php?id=kldm:";

	private HomeActivity activity;

	@Before
	public void start() throws Exception {
		TestSupport.startServer();
		activity = TestSupport.launch();
	}


	private String title() {
		return ((TextView) activity.findViewById(R.id.ii_title_middle)).getText().toString();
	}

	/**
	 * Index 0 is home and 1 is tour; 2 to 4 are the circle web tabs.
	 */
	private BasePage titleTab(int index) {
		((ViewGroup) activity.findViewById(R.id.wi_tab)).getChildAt(index).findViewById(R.id.wi_tab_tiem).performClick();
		return TestSupport.currentPage();
	}

	private BasePage bottomTab(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // lays the page out
		return TestSupport.currentPage();
	}

	@Test
	public void titleTabsOpenTourAndTheCircleWebTabs() throws Exception {
		// The tour page fills from the server, and a tap on a post image before that answer does
		// nothing.
		TourView tour = (TourView) titleTab(1);
		tour.getView().findViewById(R.id.iv_descount2).performClick(); // before the answer: nothing yet
		assertTrue(TestSupport.currentPage() == tour);
		TestSupport.await(() -> tour.adapter.getCount() > 0);
		assertEquals("旅游", title());
		// Five items, three point views under wi_points, and a known post title among the texts.
		assertEquals(5, tour.adapter.getCount());
		assertTrue(TestSupport.texts(tour.getView()).contains("杭州西湖赏梅好时节"));
		assertEquals(3, ((ViewGroup) tour.getView().findViewById(R.id.wi_points)).getChildCount());
		// The two discount images open the post pages for two different tids; back returns to the
		// tour page.
		tour.getView().findViewById(R.id.iv_descount).performClick();
		assertTrue(TestSupport.currentPage() instanceof JsBridgePage);
		assertEquals(FORUM + "tiezi&tid=407", TestSupport.loadedUrl());
		activity.onBackPressed();
		tour.getView().findViewById(R.id.iv_descount2).performClick();
		assertEquals(FORUM + "tiezi&tid=406", TestSupport.loadedUrl());
		activity.onBackPressed();

		// Tabs 2 to 4 open in order, each with its page class, title and circle fid; tab 0 then
		// returns to home.
		List<Class<?>> pages = Arrays.asList(FeelingTabView.class, HealthTabView.class, WomenTabView.class);
		List<String> titles = Arrays.asList("情感", "健康", "煮妇");
		List<String> fids = Arrays.asList("67", "74", "72");
		for (int i = 0; i < 3; i++) {
			assertEquals(pages.get(i), titleTab(2 + i).getClass());
			assertEquals(titles.get(i), title());
			assertEquals(FORUM + "quanzi&fid=" + fids.get(i), TestSupport.loadedUrl());
		}
		assertTrue(titleTab(0) instanceof HomeFragment);
	}

	@Test
	public void bottomTabsOpenCirclesFindAndMe() throws Exception {
		// Nine circles in a fixed order; each tap sets the title to the circle's name and loads
		// its fid, and back returns to the grid.
		AuntCircleView circles = (AuntCircleView) bottomTab(R.id.rl_botton_2);
		ViewGroup grid = (ViewGroup) circles.getView().findViewById(R.id.grid_view);
		List<String> names = Arrays.asList("折扣旅游", "广场舞", "健康养生", "时尚煮妇", "情感伦理", "快乐生活", "家有儿女", "生活妙招", "贴图天地");
		List<String> fids = Arrays.asList("75", "73", "74", "72", "67", "71", "70", "69", "68");
		assertEquals(9, grid.getChildCount());
		for (int i = 0; i < 9; i++) {
			grid.getChildAt(i).findViewById(R.id.circle_iv).performClick();
			assertEquals(names.get(i), title());
			assertEquals(FORUM + "quanzi&fid=" + fids.get(i), TestSupport.loadedUrl());
			activity.onBackPressed();
			assertTrue(TestSupport.currentPage() instanceof AuntCircleView);
		}

		// Four find entries, each opening PostDetailView for its tid.
		FindView find = (FindView) bottomTab(R.id.rl_botton_3);
		ViewGroup entries = (ViewGroup) find.getView().findViewById(R.id.wi_listView);
		List<String> tids = Arrays.asList("358", "252", "254", "195");
		assertEquals(4, entries.getChildCount());
		for (int i = 0; i < 4; i++) {
			entries.getChildAt(i).performClick();
			assertTrue(TestSupport.currentPage() instanceof PostDetailView);
			assertEquals(FORUM + "tiezi&tid=" + tids.get(i), TestSupport.loadedUrl());
			activity.onBackPressed();
		}

		// The me tab is the login page until a login, then MePage after going home and back.
		assertTrue(bottomTab(R.id.rl_botton_4) instanceof LoginFragment);
		TestSupport.login(activity, "xiaomei", "654321");
		assertTrue(bottomTab(R.id.rl_botton_1) instanceof HomeFragment);
		assertTrue(bottomTab(R.id.rl_botton_4) instanceof MePage);
	}
}
