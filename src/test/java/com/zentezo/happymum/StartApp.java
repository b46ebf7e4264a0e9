/*
 * Launches the app as a user would and prints the title bar, the home list and the bottom bar as
 * text.
 */
package com.zentezo.happymum;

import com.zentezo.happymum.base.BaseListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the launcher's part under Robolectric. It starts the forum server
 * unless one answers, launches SpActivity, lets the splash run, opens the HomeActivity that the
 * splash starts, and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		HomeActivity activity = TestSupport.launch();
		BaseListFragment<?> page = (BaseListFragment<?>) TestSupport.currentPage();
		// Waits until the home list has rows, so the printed texts include its items.
		TestSupport.await(() -> page.adapter.getCount() > 0);
		System.out.println("title: " + TestSupport.texts(activity.findViewById(R.id.wi_title)));
		System.out.println("home: " + TestSupport.texts(page.getView()));
		System.out.println("bottom: " + TestSupport.texts(activity.findViewById(R.id.wl_bottom)));
	}
}
