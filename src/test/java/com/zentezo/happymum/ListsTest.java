/*
 * Robolectric tests for the three MePage lists: favorites, fans and following, each opened after a
 * server restart and a fresh login. Helpers open a menu entry and wait until BaseListFragment's
 * private isLoading is false with the expected row count. Other helpers find the laid-out row for
 * a data item and simulate taps and long presses, with positions shifted by the header views. The
 * tests check the server-side effects of deleting favorites, following back and unfollowing, and
 * opening a member's page.
 */
package com.zentezo.happymum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentezo.happymum.base.BaseListFragment;
import com.zentezo.happymum.base.BaseWebPage;
import com.zentezo.happymum.profile.AttentionFragment;
import com.zentezo.happymum.profile.FansPage;
import com.zentezo.happymum.profile.FavoritePage;
import com.zentezo.happymum.profile.OtherPersonView;
import com.zentezo.happymum.profile.PostDetailView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Favorites, fans and following, opened from MePage's menu after logging in as dama. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	private HomeActivity activity;

	@Before
	public void loginAsDama() throws Exception {
		// Each test starts from a restarted server and a fresh login, because tests change
		// favorites and follows.
		TestSupport.restartServer();
		activity = TestSupport.launch();
		TestSupport.login(activity, "dama", "123456");
	}

	/** Opens a menu entry of MePage and waits for its list to hold rows. */
	private BaseListFragment<?> open(int menuId, Class<?> page, int rows) throws Exception {
		TestSupport.currentPage().getView().findViewById(menuId).performClick();
		assertTrue(page.isInstance(TestSupport.currentPage()));
		BaseListFragment<?> list = (BaseListFragment<?>) TestSupport.currentPage();
		TestSupport.await(() -> loaded(list, rows));
		return list;
	}

	/** The list's request has come back (BaseListFragment.isLoading is false) with these rows. */
	private static boolean loaded(BaseListFragment<?> list, int rows) {
		try {
			// isLoading is private, so it is read by reflection. Checking it as well as the count
			// avoids accepting a row count while a reload is still running.
			java.lang.reflect.Field loading = BaseListFragment.class.getDeclaredField("isLoading");
			loading.setAccessible(true);
			return !loading.getBoolean(list) && list.adapter.getItems().size() == rows;
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test as an AssertionError rather than as a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	/** The row that the list shows for this item, once laid out. */
	private static View row(BaseListFragment<?> list, int item) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView view = list.mListView;
		// getChildAt indexes visible children, so the item is shifted by the headers and by the
		// first visible position: item 1 with one header and first visible 0 is child 2.
		return view.getChildAt(item + view.getHeaderViewsCount() - view.getFirstVisiblePosition());
	}

	private static void tap(BaseListFragment<?> list, int item) {
		int position = item + list.mListView.getHeaderViewsCount();
		// The position is passed as both the position and the id.
		list.mListView.performItemClick(row(list, item), position, position);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static AlertDialog longPress(BaseListFragment<?> list, int item) {
		int position = item + list.mListView.getHeaderViewsCount();
		// The long-click listener is called directly, and the dialog is taken as Robolectric's
		// latest one. Each long press here must ask about deleting a favorite.
		list.mListView.getOnItemLongClickListener().onItemLongClick(list.mListView, row(list, item), position, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除收藏?", shadowOf(dialog).getTitle().toString());
		return dialog;
	}


	@Test
	public void favoritesOpenThreadAndDeleteOnLongPress() throws Exception {
		BaseListFragment<?> list = open(R.id.mine_collect_rl, FavoritePage.class, 3);
		assertEquals("云南大理丽江自由行", text(row(list, 0), R.id.mine_collect_content_tv));

		tap(list, 1);
		BaseWebPage thread = (BaseWebPage) TestSupport.currentPage();
		assertTrue(thread instanceof PostDetailView);
		String url = shadowOf(TestSupport.webView(thread)).getLastLoadedUrl();
		// Logged-in thread URLs carry the auth query; tid 195 is the second favorite.
		assertTrue(url, url.startsWith("http://www.forum.example/plugin.php?id=kldm:tiezi&tid=195&auth="));

		activity.onBackPressed();
		assertTrue(TestSupport.currentPage() == list);
		// Waits until any reload has finished and the three rows are back before the long presses.
		TestSupport.await(() -> loaded(list, 3));

		// 取消 changes nothing; 确定 deletes favid 3 (the first row) on the server.
		longPress(list, 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("云南大理丽江自由行", text(row(list, 0), R.id.mine_collect_content_tv));
		longPress(list, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The success toast marks the finished delete, after which two rows remain and the former
		// second row is now first.
		TestSupport.await(() -> "删除成功".equals(TestSupport.lastToast()));
		assertEquals(2, list.adapter.getCount());
		assertEquals("生女孩的女人更容易出轨 你同意吗？", text(row(list, 0), R.id.mine_collect_content_tv));

		// Deleted elsewhere meanwhile (favid 2): the server refuses, the row stays.
		// the same delete, sent by another client of this user
		assertTrue(TestSupport.ask("id=kldm:misc&action=favorite&do=delete&favid=2").contains("成功"));
		// The server refuses, so the toast reports the failure and both rows stay.
		longPress(list, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.await(() -> "删除失败，收藏不存在".equals(TestSupport.lastToast()));
		assertEquals(2, list.adapter.getCount());
		assertEquals("生女孩的女人更容易出轨 你同意吗？", text(row(list, 0), R.id.mine_collect_content_tv));
	}

	@Test
	public void fansShowMutualStateFollowBackAndOpenSpace() throws Exception {
		BaseListFragment<?> list = open(R.id.mine_fans_rl, FansPage.class, 2);
		View laowang = row(list, 0);
		assertEquals("老王", text(laowang, R.id.mine_fans_title_tv));
		// A fan who has not been followed back shows a follow button; a mutual fan shows the
		// mutual state with the button disabled.
		assertEquals("关注", text(laowang, R.id.mine_attention_tv));
		assertEquals("互相关注", text(row(list, 1), R.id.mine_attention_tv));
		assertFalse(row(list, 1).findViewById(R.id.mine_attention_tv).isEnabled());

		TextView follow = laowang.findViewById(R.id.mine_attention_tv);
		// Following back relabels the button with the mutual text once the server's success toast
		// appears.
		follow.performClick();
		TestSupport.await(() -> "关注成功".equals(TestSupport.lastToast()));
		assertEquals("互相关注", follow.getText().toString());

		// Tapping the mutual fan opens the page of uid 2.
		tap(list, 1);
		assertSpaceOf("2", "小美");
	}

	@Test
	public void followingUnfollowAndOpenSpace() throws Exception {
		BaseListFragment<?> list = open(R.id.mine_attention_rl, AttentionFragment.class, 2);
		View lihua = row(list, 0);
		assertEquals("lihua", text(lihua, R.id.mine_attention_title_tv));
		TextView unfollow = lihua.findViewById(R.id.mine_attention_tv);
		assertEquals("取消关注", unfollow.getText().toString());
		// Unfollowing relabels the button but keeps the row until the list is opened again.
		unfollow.performClick();
		TestSupport.await(() -> "已取消关注".equals(TestSupport.lastToast()));
		assertEquals("已取消", unfollow.getText().toString());

		activity.onBackPressed();
		// Reopening the list shows only the remaining follow.
		list = open(R.id.mine_attention_rl, AttentionFragment.class, 1);
		assertEquals("小美", text(row(list, 0), R.id.mine_attention_title_tv));
		tap(list, 0);
		assertSpaceOf("2", "小美");
	}

	private static void assertSpaceOf(String uid, String name) throws Exception {
		assertTrue(TestSupport.currentPage() instanceof OtherPersonView);
		OtherPersonView space = (OtherPersonView) TestSupport.currentPage();
		assertEquals(uid, space.getuid());
		TextView shown = space.getView().findViewById(R.id.person_name_tv);
		// The name arrives with the page's own request, so the test waits for it.
		TestSupport.await(() -> name.equals(shown.getText().toString()));
	}
}
