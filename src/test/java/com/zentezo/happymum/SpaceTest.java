/*
 * Checks the space pages against a restarted forum server: the logged-in MePage with its header,
 * sign-in, panels and menu, another member's page with following, and the avatar flow from picker
 * intents to upload. header and rows read what the page shows as text, rows taking only the data
 * rows of the visible panel's list. openMember reaches another member's page through the member
 * strip in the home header. The avatar test steps through camera, album and crop results on the
 * activity's shadow, then rebuilds the activity from saved state to show that the camera path
 * survives the loss of its static field.
 */
package com.zentezo.happymum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zentezo.happymum.base.BaseListFragment;
import com.zentezo.happymum.profile.AttentionFragment;
import com.zentezo.happymum.profile.FansPage;
import com.zentezo.happymum.profile.FavoritePage;
import com.zentezo.happymum.profile.LoginFragment;
import com.zentezo.happymum.profile.MePage;
import com.zentezo.happymum.profile.OtherPersonView;
import com.zentezo.happymum.profile.PersonDataPage;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10, 11 and 13: my space, another person's space, the avatar. */
@RunWith(RobolectricTestRunner.class)
public class SpaceTest {
	/**
	 * A fresh HomeActivity for each test, launched after the server restart.
	 */
	private HomeActivity activity;


	/**
	 * A restart before each test resets the counts and the day's sign-in, so the first sign-in tap
	 * can succeed.
	 */
	@Before
	public void start() throws Exception {
		TestSupport.restartServer();
		activity = TestSupport.launch();
	}

	private View view(int id) {
		return TestSupport.currentPage().getView().findViewById(id);
	}

	/**
	 * Takes every text under the window's root view, so it covers the whole page and not only the
	 * header.
	 */
	private List<String> header() {
		return TestSupport.texts(view(R.id.person_name_tv).getRootView());
	}

	/** The rows that the shown panel's list holds, each as its texts. */
	private List<List<String>> rows() {
		// Each child of wi_mine_space is a panel; only a visible one with a list is read, so an
		// empty result means no panel is shown.
		ViewGroup panels = (ViewGroup) view(R.id.wi_mine_space);
		List<List<String>> out = new ArrayList<>();
		for (int i = 0; i < panels.getChildCount(); i++) {
			ListView list = panels.getChildAt(i).findViewById(R.id.wi_plaything_listview);
			if (list != null && panels.getChildAt(i).getVisibility() == View.VISIBLE) {
				ListAdapter adapter = list.getAdapter();
				// Starts after the header views and stops before the footers, so only data rows
				// are read; each row is built fresh from the adapter without a convert view.
				for (int p = list.getHeaderViewsCount(); p < adapter.getCount() - list.getFooterViewsCount(); p++) {
					out.add(TestSupport.texts(adapter.getView(p, null, list)));
				}
			}
		}
		return out;
	}

	@Test
	public void mySpaceShowsHeaderSignsInOncePanelsAndMenu() throws Exception {
		TestSupport.login(activity, "dama", "123456");
		// The header fills after the space answer, so the wait is on the display name before the
		// counts are checked.
		TestSupport.await(() -> header().contains("快乐大妈"));
		assertTrue(header().containsAll(Arrays.asList("女 广东省 广州市", "话题: 7", "回复: 6", "积分: 30")));

		ImageView sign = (ImageView) view(R.id.person_sign_tv);
		assertTrue(sign.isEnabled());
		// Both taps reach the server: one earns the points and the other is told that the day is
		// done, and after both the icon stays disabled with the signed drawable.
		sign.performClick();
		sign.performClick(); // a quick second tap, before the first answer
		TestSupport.await(() -> ShadowToast.showedToast("签到成功，积分+2") && ShadowToast.showedToast("您今天已经签到过了"));
		assertFalse(sign.isEnabled());
		assertEquals(R.drawable.happy_aunt_already_sign, shadowOf(sign.getDrawable()).getCreatedFromResId());

		// Topics, replies and points each open their own panel, with 5, 5 and 10 rows from this
		// server.
		view(R.id.person_topic_tv).performClick();
		TestSupport.await(() -> rows().size() == 5);
		assertEquals("春节错峰出游省钱攻略", rows().get(0).get(0));
		view(R.id.person_response_topic_tv).performClick();
		TestSupport.await(() -> rows().size() == 5);
		assertTrue(rows().get(0).contains("值得去，山水甲天下"));
		view(R.id.person_integral_tv).performClick();
		TestSupport.await(() -> rows().size() == 10);
		// A points row starts with the reason and then the change.
		assertEquals(Arrays.asList("每天签到", "+2"), rows().get(0).subList(0, 2));
		// Back from a panel leaves MePage in place, with the logout row shown and no panel
		// visible.
		activity.onBackPressed();
		assertTrue(TestSupport.currentPage() instanceof MePage);
		assertTrue(view(R.id.mine_loginout).isShown());
		assertTrue(rows().isEmpty());

		// Each entry opens the page class at the same index, and back returns to MePage every
		// time.
		int[] entries = { R.id.mine_person_data, R.id.mine_collect_rl, R.id.mine_fans_rl, R.id.mine_attention_rl };
		Class<?>[] pages = { PersonDataPage.class, FavoritePage.class, FansPage.class, AttentionFragment.class };
		for (int i = 0; i < entries.length; i++) {
			view(entries[i]).performClick();
			assertEquals(pages[i], TestSupport.currentPage().getClass());
			activity.onBackPressed();
			assertTrue(TestSupport.currentPage() instanceof MePage);
		}
	}

	@Test
	public void otherSpaceShowsThatUserAndFollowsAfterLogin() throws Exception {
		// Before any login, another member's page shows that member's header and topics, and hides
		// the points entry.
		openMember("laowang");
		assertTrue(TestSupport.currentPage() instanceof OtherPersonView);
		TestSupport.await(() -> header().contains("老王") && rows().size() == 5);
		assertTrue(header().containsAll(Arrays.asList("男 上海市 上海市", "话题: 5", "回复: 2")));
		assertEquals(View.GONE, view(R.id.person_integral_tv).getVisibility());
		assertEquals("杭州西湖赏梅好时节", rows().get(0).get(0));

		// Following while logged out opens the login page; after the login the member is reached
		// again through the home strip.
		view(R.id.other_person_attention_iv).performClick();
		assertTrue(TestSupport.currentPage() instanceof LoginFragment);
		TestSupport.login(activity, "dama", "123456");
		openMember("laowang");
		TestSupport.settle(); // the page is the one of the first visit: let it load again
		View follow = view(R.id.other_person_attention_iv);
		assertTrue(header().contains("老王") && follow.isEnabled());
		follow.performClick();
		TestSupport.await(() -> "关注成功".equals(TestSupport.lastToast()));
		// After a successful follow the button stays disabled, and the server's answer for that
		// member now marks the follow.
		assertFalse(follow.isEnabled());
		assertTrue(TestSupport.ask("id=kldm&view=othspace&othuid=3").contains("\"isfollow\": \"1\""));
	}

	/** A tap on a member of home's member strip. */
	private void openMember(String name) throws Exception {
		// Opens home and waits for the strip's adapter to fill, then builds each member view and
		// matches it by text; the tap goes to the daren1 view inside it, and a name that is not
		// found fails the test.
		activity.findViewById(R.id.rl_botton_1).performClick();
		BaseListFragment<?> home = (BaseListFragment<?>) TestSupport.currentPage();
		AdapterView<?> strip = home.getHeaderView().findViewById(R.id.wi_listView);
		TestSupport.await(() -> strip.getAdapter().getCount() > 0);
		for (int i = 0; i < strip.getAdapter().getCount(); i++) {
			View member = strip.getAdapter().getView(i, null, strip);
			if (TestSupport.texts(member).contains(name)) {
				member.findViewById(R.id.daren1).performClick();
				return;
			}
		}
		throw new AssertionError("no member " + name);
	}

	@Test
	public void avatarChoicesStartTheirIntentsAndTheCropIsUploaded() throws Exception {
		// Login first, so MePage shows the avatar row that opens the picker dialog.
		TestSupport.login(activity, "dama", "123456");
		ImageView avatar = (ImageView) view(R.id.mine_img_iv);
		// the header's avatar, from the address in view=space, replaces the placeholder
		TestSupport.await(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.happy_aunt_mine_data);
		// With storage reported as mounted, the take-photo choice starts the camera.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(activity).clearNextStartedActivities(); // the splash's start of home
		view(R.id.mine_img_iv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.txt_take_pic).performClick();
		// Request codes: 3 for the camera, 0 for the album, 2 for the crop; the camera result
		// leads to a crop of the same Uri the camera was told to write.
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(3, camera.requestCode);
		assertFalse(dialog.isShowing());
		// The camera result carries no intent, so the crop's Uri comes from the activity, not from
		// the result.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult cropPhoto = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, cropPhoto.requestCode);
		assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), cropPhoto.intent.getData());

		// The same Dialog object is shown again, so its views are reused for the album choice.
		view(R.id.mine_img_iv).performClick();
		dialog.findViewById(R.id.txt_take_from).performClick();
		IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		assertEquals(0, album.requestCode);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, crop.requestCode);
		assertEquals(picked, crop.intent.getData());

		// The old face file is deleted first, so a non-zero length proves this crop result wrote
		// it; the avatar then shows this exact bitmap, and the server's space answer names the
		// uploaded avatar.
		Bitmap cropped = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xFF3366CC);
		new File(HomeActivity.faceImagePath).delete();
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(new File(HomeActivity.faceImagePath).length() > 0);
		TestSupport.await(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap() == cropped);
		assertTrue(TestSupport.ask("id=kldm&view=space").contains("/data/upload/avatar_1_"));

		// the system ends the process while the camera runs; a new one gets the photo
		view(R.id.mine_img_iv).performClick();
		dialog.findViewById(R.id.txt_take_pic).performClick();
		camera = shadowOf(activity).getNextStartedActivityForResult();
		// onSaveInstanceState is protected, so it is called through reflection; clearing the
		// static cameraImagePath then leaves the saved Bundle as the only copy of the path, and
		// the rebuilt activity must crop the same Uri from a result with request code 3.
		Bundle state = new Bundle();
		Method save = Activity.class.getDeclaredMethod("onSaveInstanceState", Bundle.class);
		save.setAccessible(true);
		save.invoke(activity, state);
		Field path = HomeActivity.class.getDeclaredField("cameraImagePath");
		path.setAccessible(true);
		path.set(null, null);
		HomeActivity restored = Robolectric.buildActivity(HomeActivity.class).setup(state).get();
		restored.onActivityResult(3, Activity.RESULT_OK, null);
		cropPhoto = shadowOf(restored).getNextStartedActivityForResult();
		assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), cropPhoto.intent.getData());
	}
}
