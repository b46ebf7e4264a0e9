package com.zentezo.happymum;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zentezo.happymum.base.BaseListFragment;
import com.zentezo.happymum.navigation.PageNavigator;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: the launcher's part under Robolectric. It launches SpActivity, lets
 * the splash run (an update dialog, if the server offers a newer version, is printed and skipped),
 * opens the HomeActivity that the splash starts, and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		TestSupport.resetStatics();
		SpActivity splash = Robolectric.buildActivity(SpActivity.class).setup().get();
		System.out.println("splash: " + TestSupport.texts(splash.getWindow().getDecorView()));
		Intent home = null;
		for (int i = 0; i < 100 && home == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText()
						+ ", pressing " + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			}
			home = shadowOf(splash).getNextStartedActivity();
		}
		if (home == null) {
			System.out.println("the splash did not open home");
			return;
		}
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		BaseListFragment<?> page = (BaseListFragment<?>) PageNavigator.getInstance().getCurrentPage();
		TestSupport.await(() -> page.adapter.getCount() > 0);
		System.out.println("title: " + TestSupport.texts(activity.findViewById(R.id.wi_title)));
		System.out.println("home: " + TestSupport.texts(page.getView()));
		System.out.println("bottom: " + TestSupport.texts(activity.findViewById(R.id.wl_bottom)));
	}
}
