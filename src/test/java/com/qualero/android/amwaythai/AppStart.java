/*
 * Runs the app under Robolectric as a smoke test. It shows the login screen, signs in with
 * credentials from system properties when they are given, waits for the next screen, and saves
 * each screen it reaches as a PNG. Without amwaythai.user it stops after the login picture. A
 * sign-in that starts no activity ends with a login-refused picture.
 */
package com.qualero.android.amwaythai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric: opens the launcher activity, signs in with the
 * amwaythai.user and amwaythai.password properties when they are given, and saves a PNG of each
 * screen it reaches under target/screens. The amwaythai.server property points it at a server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
		save(login, "login");
		String user = System.getProperty("amwaythai.user");
		if (user == null) {
			return;
		}
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(System.getProperty("amwaythai.password", ""));
		login.findViewById(R.id.loginButton).performClick();
		long end = System.currentTimeMillis() + 30000;
		// Polls for up to 30 seconds: idling the main looper runs posted callbacks, and the short
		// sleep lets background work such as the login request finish. peekNextStartedActivity
		// leaves the intent in place for getNextStartedActivity below.
		while (shadowOf(login).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		Intent next = shadowOf(login).getNextStartedActivity();
		if (next == null) {
			save(login, "login-refused");
			return;
		}
		// Building MainActivity from the captured intent hands it the extras that the login screen
		// sent.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		save(main, "main");
	}

	private static void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The window has no real size under the test runner, so it is measured and laid out at 480
		// by 800 before drawing. NATIVE graphics mode makes the drawing produce real pixels.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved: " + file.getAbsolutePath());
	}
}
