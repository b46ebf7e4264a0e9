/*
 * Tests the splash's version check against a server started with different options. With no newer
 * version, the splash opens HomeActivity 3 s after start. With --version 1.0.1, it shows an update
 * dialog: 更新 starts a download, and 取消 goes home unless --force 1 is given, in which case the
 * splash finishes. Each test restarts the server with its own options, and the class ends by
 * restarting it plain for the classes that follow.
 */
package com.zentezo.happymum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Jobs 1 and 2: the splash's version check (id=kldm:down) and the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@AfterClass
	public static void plainServer() throws Exception {
		TestSupport.restartServer();
	}

	/**
	 * idleFor is skipped for zero or less; the remaining time in the first test can come out that
	 * way after a slow start.
	 */
	private static void idle(long millis) {
		if (millis > 0) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		}
	}

	/**
	 * Gives the class name of the next started activity, or null. Each call uses up one intent, so
	 * a second call after a match gives null.
	 */
	private static String started(SpActivity splash) {
		android.content.Intent intent = shadowOf(splash).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Starts the splash against the running server and waits for its update dialog. */
	private static AlertDialog updateDialog(SpActivity[] splash) throws Exception {
		// The earlier dialog is remembered so that a dialog left from a previous start is not
		// taken for the new one.
		Dialog before = ShadowDialog.getLatestDialog();
		// The splash comes back through the one-element array, because the return value carries
		// the dialog.
		splash[0] = Robolectric.buildActivity(SpActivity.class).setup().get();
		TestSupport.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void noNewerVersionOpensHomeThreeSecondsAfterStart() throws Exception {
		TestSupport.restartServer();
		long start = System.currentTimeMillis();
		SpActivity splash = Robolectric.buildActivity(SpActivity.class).setup().get();
		// the answer schedules home for the rest of the 3 s
		TestSupport.await(() -> !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().equals(Duration.ZERO));
		// Moves the clock to 1 ms before the 3 s mark, counting the real time already spent; with
		// 400 ms spent, for example, this is idle(2599). Home must not have started by then.
		idle(3000 - (System.currentTimeMillis() - start) - 1);
		assertNull(started(splash));
		// Three more seconds are surely past the deadline, so home must have started and the
		// splash must be finishing.
		idle(3000);
		assertEquals(HomeActivity.class.getName(), started(splash));
		assertTrue(splash.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void updateDownloadsThePackageAndRefusesAForeignSigner() throws Exception {
		TestSupport.restartServer("--version", "1.0.1");
		SpActivity[] splash = new SpActivity[1];
		AlertDialog dialog = updateDialog(splash);
		// The order is title, message, positive button, negative button, as texts walks the dialog
		// depth first.
		assertEquals(Arrays.asList("有新版本", "建议您安装新版本", "更新", "取消"), TestSupport.texts(dialog.getWindow().getDecorView()));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.await(() -> "安装包下载失败".equals(TestSupport.lastToast()));
		Dialog loading = ShadowDialog.getLatestDialog();
		// The download's ProgressDialog must have been shown at some point and closed once the
		// failure toast arrived.
		assertTrue(loading instanceof ProgressDialog && ShadowDialog.getShownDialogs().contains(loading));
		assertFalse(loading.isShowing());
		// After the failed download, nothing is started, so the splash does not go home.
		assertNull(started(splash[0]));
	}

	@Test
	public void cancelGoesHomeUnlessTheUpdateIsForced() throws Exception {
		TestSupport.restartServer("--version", "1.0.1");
		SpActivity[] splash = new SpActivity[1];
		updateDialog(splash).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(3000);
		assertEquals(HomeActivity.class.getName(), started(splash[0]));

		// Forced update: 取消 must finish the splash at once, and nothing is started even after
		// three more seconds.
		TestSupport.restartServer("--version", "1.0.1", "--force", "1");
		AlertDialog forced = updateDialog(splash);
		assertTrue(TestSupport.texts(forced.getWindow().getDecorView()).contains("强烈建议您更新新版本!"));
		forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// One millisecond is enough to run the work that the click posted.
		idle(1);
		assertTrue(splash[0].isFinishing());
		idle(3000);
		assertNull(started(splash[0]));
	}
}
