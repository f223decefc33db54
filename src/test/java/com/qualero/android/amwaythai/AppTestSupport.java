package com.qualero.android.amwaythai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.helper.HttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

/**
 * Runs the app against the stand-in server, started once in the test JVM on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	/**
	 * Must match an account in stubs/server/data; signIn() expects these to reach MainActivity.
	 */
	public static final String USER = "1234567";
	public static final String PASSWORD = "secret1";

	/**
	 * Started on first use and never stopped, so every test class in the JVM shares one server and
	 * its request counter.
	 */
	private static StubServer server;

	protected static StubServer server() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port; baseUrl() reports the one chosen.
			server = new StubServer(0, new File("stubs/server/data"));
			server.start();
		}
		return server;
	}

	/**
	 * Runs before every test because some tests point the property elsewhere; each test starts
	 * against the shared server again.
	 */
	@Before
	public void pointAtServer() throws Exception {
		System.setProperty(HttpHelper.SERVER_PROPERTY, server().baseUrl());
	}

	/**
	 * Dismissed after every test so a dialog left open cannot satisfy a dialog check in the next
	 * one.
	 */
	@After
	public void dismissDialog() {
		DialogHelper.dismiss();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Only false has an effect: it clears the active network. Passing true leaves the network as
	 * it is.
	 */
	protected static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!online) {
			shadowOf(cm).setActiveNetworkInfo(null);
		}
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Twenty seconds at most, then the test fails.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Idling runs the results that background work has posted to the main thread; the
			// sleep gives that work time to go on.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One more pass, so whatever the last result posted has run before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Holds the loads started from now on until the latch is counted down. */
	protected static CountDownLatch holdLoads() {
		CountDownLatch hold = new CountDownLatch(1);
		// The serial executor runs one task at a time, so this blocked task holds every task
		// queued after it. The latch must be counted down, or endLoads() blocks for good.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				// Keeps the interrupt visible to the executor's thread.
				Thread.currentThread().interrupt();
			}
		});
		return hold;
	}

	/** Waits until the loads started so far have ended and their results have landed. */
	protected static void endLoads() throws Exception {
		// A no-op queued behind all earlier tasks; get() returns only after they have run. There
		// is no timeout.
		FutureTask<Void> last = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		last.get();
		idle();
	}

	/** The screen that shows in the main screen's content. */
	protected static Fragment current(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	protected static LoginActivity startLogin() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Types the user and password on the login screen and taps the login button. */
	protected static void typeLogin(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.loginButton).performClick();
	}

	/** Signs in through the login screen and waits for the activity it starts. */
	protected static Intent signInIntent(String user, String password) throws Exception {
		final LoginActivity login = startLogin();
		typeLogin(login, user, password);
		// A dialog counts only when the login screen raised it, not a screen of the previous test.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
				|| dialogShowing() && ((ContextWrapper) dialog().getContext()).getBaseContext() == login);
		// Null when the wait ended on a dialog instead of a started activity.
		return shadowOf(login).getNextStartedActivity();
	}

	/** Signs in as the stand-in server's first distributor and opens the main screen. */
	protected static MainActivity signIn() throws Exception {
		Intent intent = signInIntent(USER, PASSWORD);
		// A login that raised a dialog leaves the intent null, so this throws
		// NullPointerException.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// The card tab's first load ends before the test goes on, so it can't end in a later test.
		waitFor(() -> !dialogShowing());
		return main;
	}

	protected static boolean dialogShowing() {
		// The latest dialog stays recorded after it is dismissed, so isShowing() decides.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	/** The text of the shared dialog that shows. */
	protected static String dialogText() {
		// Null when no dialog shows; expects the shared layout's content_text_view.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing()
				? ((TextView) dialog.findViewById(R.id.content_text_view)).getText().toString() : null;
	}

	protected static Dialog dialog() {
		// May be a dismissed dialog, or null if none was ever shown.
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Empties the image caches and sends requests to a server that answers none, and closes them
	 * after ten seconds or when the flag is set; the flag tells when it has.
	 */
	protected static AtomicBoolean holdImages() throws Exception {
		// With both caches empty, every image has to be requested from the silent server.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		ServerSocket silent = new ServerSocket(0);
		// Accept waits 100 ms at a time, so the loop keeps checking the flag and the deadline.
		silent.setSoTimeout(100);
		// Stays set until the next test's pointAtServer().
		System.setProperty(HttpHelper.SERVER_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
		AtomicBoolean released = new AtomicBoolean();
		new Thread(() -> {
			List<Socket> held = new ArrayList<>();
			for (long end = System.currentTimeMillis() + 10000; !released.get() && System.currentTimeMillis() < end;) {
				try {
					// Connections are accepted but never read or answered, so requests hang until
					// they are closed.
					held.add(silent.accept());
				} catch (IOException timedOut) {
				}
			}
			// A caller that gets true from getAndSet(true) knows the ten seconds ran out first.
			released.set(true);
			try {
				// Closing the listener and the held sockets makes the hanging requests fail.
				silent.close();
				for (Socket socket : held) {
					socket.close();
				}
			} catch (IOException e) {
			}
		}).start();
		return released;
	}
}
