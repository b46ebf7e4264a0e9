/*
 * Helpers that the Robolectric tests share: they run the forum server as a python3 process on
 * ports 80 and 443, clear static app state through reflection, and drive the main looper until a
 * condition holds. launch takes the splash through to HomeActivity and is the usual start of a
 * test. It calls resetStatics, which first calls settle so that no HTTP answer left from the
 * previous test reaches the cleared navigator. currentPage, loadedUrl and login read the page from
 * PageNavigator, so they need a launched activity. The server process is one static field, shared
 * by the synchronized start, stop and restart methods.
 */
package com.zentezo.happymum;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.zentezo.happymum.base.BasePage;
import com.zentezo.happymum.navigation.BottomNavigationBar;
import com.zentezo.happymum.navigation.PageNavigator;
import com.zentezo.happymum.profile.MePage;
import com.zentezo.happymum.utils.ServerApi;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the tests: the forum server stand-in (stubs/forum_server.py), the app's static state,
 * and waiting for answers that the HTTP threads post to the main looper.
 */
public final class TestSupport {
	/**
	 * Holds only a process that startServer launched itself; it stays null when a server was
	 * already answering, and stopServer then leaves that server running.
	 */
	private static Process server;

	private TestSupport() {
	}

	/**
	 * True when a TCP connect to localhost on the port succeeds within 500 ms; a refused,
	 * timed-out or otherwise failed connect gives false.
	 */
	private static boolean answers(int port) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Starts the forum server with these options unless one already answers on port 80. */
	public static synchronized void startServer(String... options) throws Exception {
		// Any server already answering on port 80 counts as running, so the options are ignored
		// then; new options therefore take effect only on a server that these helpers started.
		if (answers(80)) {
			return;
		}
		List<String> command = new ArrayList<>(Arrays.asList("python3", "stubs/forum_server.py"));
		command.addAll(Arrays.asList(options));
		// The log is appended under target, and that folder must exist before the redirect opens
		// the file.
		new File("target").mkdirs();
		final Process started = new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/forum_server.log"))).start();
		server = started;
		// The hook kills the python process when the JVM exits, even if no test stops it.
		Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
		// Both ports must answer within 30 s. A process that exits early throws at once instead of
		// waiting out the full timeout.
		long end = System.currentTimeMillis() + 30000;
		while (!(answers(80) && answers(443))) {
			if (!started.isAlive() || System.currentTimeMillis() > end) {
				throw new IllegalStateException("the forum server did not start");
			}
			Thread.sleep(100);
		}
	}

	/** Stops the server that the tests started, so that nothing answers. */
	public static synchronized void stopServer() throws Exception {
		if (server != null) {
			server.destroy();
			server.waitFor();
			server = null;
			// Waits until port 80 refuses connections; otherwise a following startServer could
			// take the dying process for a running server and skip the start.
			while (answers(80)) {
				Thread.sleep(50);
			}
		}
	}

	/** A fresh server, with its seed data, when the tests started it themselves. */
	public static synchronized void restartServer(String... options) throws Exception {
		stopServer();
		startServer(options);
	}

	/** PageNavigator, the bars and the back-press time are static and outlive a test. */
	public static void resetStatics() throws Exception {
		// settle must come first, or an answer still in flight would run against the navigator
		// after it is cleared.
		settle();
		// With instance set to null, the next getInstance builds a new navigator. The cache and
		// the stack are static as well, so they are cleared separately.
		setStatic(PageNavigator.class, "instance", null);
		((Map<?, ?>) getStatic(PageNavigator.class, "targetCache")).clear();
		((Collection<?>) getStatic(PageNavigator.class, "targetStack")).clear();
		setStatic(HomeActivity.class, "lastBackPressTime", 0L);
		// selectedIndex is an instance field, so it is reset on the bar object that getInstance
		// returns, back to index 0.
		Field selected = BottomNavigationBar.class.getDeclaredField("selectedIndex");
		selected.setAccessible(true);
		selected.set(BottomNavigationBar.getInstance(), 0);
	}

	/**
	 * Reads a static field even when it is private; a wrong name throws NoSuchFieldException.
	 */
	private static Object getStatic(Class<?> cls, String name) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs the main looper until done holds; the HTTP answers arrive from other threads. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// Each round idles the looper before it tests done, so callbacks that were posted
		// meanwhile have run. A condition that is already true returns without sleeping, and after
		// 20 s the wait fails with AssertionError.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The short sleep gives the background threads time to finish before the next idle.
			Thread.sleep(20);
		}
	}

	/**
	 * The launcher's part, as the start command runs it: SpActivity's splash runs against the
	 * server (an update dialog is printed and answered 取消), then the HomeActivity that it opens.
	 */
	public static HomeActivity launch() throws Exception {
		resetStatics();
		// setup takes the splash through its lifecycle, which starts its check against the server.
		SpActivity splash = Robolectric.buildActivity(SpActivity.class).setup().get();
		long end = System.currentTimeMillis() + 20000;
		// getNextStartedActivity hands out each started intent only once, so the loop polls it
		// until the splash has asked for home.
		Intent home = shadowOf(splash).getNextStartedActivity();
		while (home == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the splash did not open home");
			}
			// idleFor moves the looper clock on by 100 ms and runs the tasks due in that time, so
			// the splash's delays pass without real waiting.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
			// A showing AlertDialog has its texts printed and its negative button pressed, so that
			// the splash can go on to home.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
				((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			}
			home = shadowOf(splash).getNextStartedActivity();
		}
		// Home is built from the intent the splash started, so it receives any extras that the
		// splash put into it.
		return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
	}

	/** Logs in as a user does: the bottom tab 我, the login page's fields and button; waits for MePage. */
	public static void login(HomeActivity activity, String name, String password) throws InterruptedException {
		// Clicks the 我 tab, then looks the fields and the button up on the activity, so the login
		// page must already be showing.
		activity.findViewById(R.id.rl_botton_4).performClick();
		((EditText) activity.findViewById(R.id.wi_username)).setText(name);
		((EditText) activity.findViewById(R.id.wi_password)).setText(password);
		activity.findViewById(R.id.bt_Login).performClick();
		await(() -> currentPage() instanceof MePage);
	}

	/**
	 * Waits until no HTTP request is in flight and runs its answer, so that none reaches the next
	 * test's pages after resetStatics.
	 */
	public static void settle() throws Exception {
		// EXECUTOR is HttpUtils' static pool, and getActiveCount counts the threads that are still
		// running a request. The idle afterwards runs the callbacks those threads posted.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) getStatic(HttpUtils.class, "EXECUTOR");
		await(() -> pool.getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The WebView that a web page (BaseWebPage) shows. */
	public static WebView webView(BasePage page) {
		// Takes the container's first child as the WebView, so the page must already have added
		// it.
		return (WebView) ((ViewGroup) page.getView().findViewById(R.id.wi_webview_container)).getChildAt(0);
	}

	/** The server's answer to a GET of the logged-in user (its auth token added). */
	public static String ask(String query) throws Exception {
		// The auth part follows query directly and no separator is added here, so any '&' must
		// come from query or from buildAuthQuery. The request goes through the JVM's URL handling,
		// not through HttpUtils.
		URL url = new URL("http://www.mumforum.example/plugin.php?" + query + ServerApi.buildAuthQuery());
		try (InputStream in = url.openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The address that the current web page's WebView last loaded. */
	public static String loadedUrl() {
		// The current page must be a web page; on other pages the container lookup fails.
		return shadowOf(webView(currentPage())).getLastLoadedUrl();
	}

	public static BasePage currentPage() {
		return PageNavigator.getInstance().getCurrentPage();
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts that a view shows, depth first, for printing and for checks. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not VISIBLE is skipped together with all its children, and empty texts
		// are skipped as well. For the update dialog the list is the title, the message, then the
		// two buttons, as UpdateTest checks.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
