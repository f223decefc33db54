/*
 * Drives the sign-in screen under Robolectric and covers online and offline sign-in, registration,
 * reset, forgot-password and the remembered name. Results are checked in the local user table,
 * shared preferences, the application's signed-in user and the text of the warning dialog. Online
 * replies come from the server() fixture, and offline behaviour is switched on with
 * setOnline(false). The last test calls the web service helper directly to check the parsed reply
 * codes.
 */
package com.qualero.android.amwaythai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.EditText;

import com.qualero.android.amwaythai.database.UserDbAdapter;
import com.qualero.android.amwaythai.model.FeedLogin;
import com.qualero.android.amwaythai.model.User;
import com.qualero.android.amwaythai.services.WebServiceHelper;
import com.qualero.android.helper.SharePreferencesHelper;
import com.qualero.android.utils.AESEncrypter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginActivityTest extends AppTestSupport {

	/**
	 * Seeds the user table directly, without going through the screen, with "I" as the sixth value
	 * and empty strings for the third and last; uid and pwd are stored as given so tests can see
	 * whether a later sign-in replaces them.
	 */
	private void storeUser(String user, String password, String uid, String pwd) throws Exception {
		new UserDbAdapter(context()).addOrUpdateUser(user, password, "", uid, pwd, "I", "");
	}

	@Test
	public void onlineSignInStoresRemembersAndOpensMain() throws Exception {
		// A successful online sign-in must store the user with uidauth set to the encrypted user
		// name, remember the name in preferences and set the application's signed-in user, all
		// before MainActivity shows its navigation container.
		MainActivity main = signIn();
		User stored = new UserDbAdapter(context()).getUser();
		assertEquals(USER, stored.getUsername());
		assertEquals(AESEncrypter.encrypt(USER), stored.getUidauth());
		assertEquals(USER, SharePreferencesHelper.getRememberUser(context()));
		assertEquals(USER, AWTApplication.getInstance().getSignedInUser().getUsername());
		assertNotNull(main.findViewById(R.id.navigation_container));
	}

	@Test
	public void wrongPasswordOnlineWarnsAndCloses() throws Exception {
		// A rejected password starts no screen, shows login_invalid and, once the dialog is
		// closed, has written nothing to the user table.
		assertNull(signInIntent(USER, "wrong"));
		assertEquals(context().getString(R.string.login_invalid), dialogText());
		dialog().findViewById(R.id.close_btn).performClick();
		assertFalse(dialogShowing());
		assertNull(new UserDbAdapter(context()).getUser());
	}

	@Test
	public void emptyFieldsWarnWithoutRequest() throws Exception {
		// The request counter is read first so that the final comparison proves the empty password
		// was refused before any network call; the 200 ms sleep gives a stray background request
		// time to arrive.
		int before = server().requests.get();
		LoginActivity login = startLogin();
		typeLogin(login, USER, "");
		idle();
		assertEquals(context().getString(R.string.login_invalid), dialogText());
		Thread.sleep(200);
		assertEquals(before, server().requests.get());
	}

	@Test
	public void warningClosedByBackLeavesMainItsOwnLoadingDialog() throws Exception {
		LoginActivity login = startLogin();
		typeLogin(login, USER, "");
		// The warning is dismissed with back rather than the close button, and the next valid
		// attempt must still go through; the last dialog seen must then belong to MainActivity,
		// checked by unwrapping its context's base context.
		dialog().onBackPressed();
		typeLogin(login, USER, PASSWORD);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		waitFor(() -> !dialogShowing());
		assertSame(main, ((ContextWrapper) dialog().getContext()).getBaseContext());
	}

	@Test
	public void offlineUsesStoredUserAndPassword() throws Exception {
		// With a stored user and no network, the typed password is compared with the stored one:
		// "other" is refused, PASSWORD opens MainActivity.
		storeUser(USER, PASSWORD, "00", "00");
		setOnline(false);
		assertNull(signInIntent(USER, "other"));
		assertEquals(context().getString(R.string.login_invalid), dialogText());
		dialog().findViewById(R.id.close_btn).performClick();
		Intent intent = signInIntent(USER, PASSWORD);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void onlineRejectionRefusesTheStoredPassword() throws Exception {
		// Online, the server's verdict wins over the local table, so "oldpass" is refused even
		// though it is the stored password.
		storeUser(USER, "oldpass", "00", "00");
		assertNull(signInIntent(USER, "oldpass"));
		assertEquals(context().getString(R.string.login_invalid), dialogText());
	}

	@Test
	public void acceptedStoredUserGetsServiceCredentials() throws Exception {
		// The stored uid and pwd "00" must be replaced after an accepted online sign-in, giving
		// uidauth = encrypt(USER) and pwdauth = encrypt(PASSWORD).
		storeUser(USER, PASSWORD, "00", "00");
		signIn();
		assertEquals(AESEncrypter.encrypt(USER), AWTApplication.getInstance().getSignedInUser().getUidauth());
		assertEquals(AESEncrypter.encrypt(PASSWORD), new UserDbAdapter(context()).getUser().getPwdauth());
	}

	@Test
	public void anotherUserThanStoredIsRefused() throws Exception {
		// With 2345678 already stored, signing in as USER is refused with login_existing rather
		// than login_invalid.
		storeUser("2345678", "secret2", "00", "00");
		assertNull(signInIntent(USER, PASSWORD));
		assertEquals(context().getString(R.string.login_existing), dialogText());
	}

	@Test
	public void registerChecksInOrderThenStores() throws Exception {
		LoginActivity login = startLogin();
		login.findViewById(R.id.signupButton).performClick();
		idle();
		String head = context().getString(R.string.register_head);
		assertEquals("Register: ", head);
		// Each row holds username, password, repeat, email and the expected message's resource
		// name. Each row fills one more field than the one before, so the messages must come in
		// exactly this order, ending with register_success.
		String[][] steps = {
				{ "", "", "", "", "register_non_username" },
				{ "7654321", "", "", "", "register_non_password" },
				{ "7654321", "pw", "", "", "register_non_repassword" },
				{ "7654321", "pw", "px", "", "register_pass_nonequal_repass" },
				{ "7654321", "pw", "pw", "", "register_non_email" },
				{ "7654321", "pw", "pw", "bad", "register_email_not_true" },
				{ "7654321", "pw", "pw", "me@mail.example", "register_success" } };
		for (String[] step : steps) {
			((EditText) login.findViewById(R.id.username_edit)).setText(step[0]);
			((EditText) login.findViewById(R.id.password_edit)).setText(step[1]);
			((EditText) login.findViewById(R.id.repassword_edit)).setText(step[2]);
			((EditText) login.findViewById(R.id.email_edit)).setText(step[3]);
			login.findViewById(R.id.register_button).performClick();
			// The resource name is resolved at runtime. The dialog may show the message alone or
			// prefixed by register_head, which is "Register: " as asserted above, so both forms
			// are accepted.
			int id = context().getResources().getIdentifier(step[4], "string", context().getPackageName());
			String expected = context().getString(id);
			assertTrue(step[4] + ": " + dialogText(), dialogText().equals(expected) || dialogText().equals(head + expected));
			dialog().findViewById(R.id.close_btn).performClick();
		}
		// After the success row the user is stored, and pressing register again with the same
		// fields reports login_user_exist.
		assertEquals("7654321", new UserDbAdapter(context()).getUser().getUsername());
		login.findViewById(R.id.register_button).performClick();
		assertEquals(context().getString(R.string.login_user_exist), dialogText());
	}

	@Test
	public void resetClearsStoredData() throws Exception {
		// Both a stored user and a remembered name are seeded. Confirming clear with ok_btn must
		// empty the table, reset the name to "" and toast delete_success.
		storeUser(USER, PASSWORD, "00", "00");
		SharePreferencesHelper.setRememberUser(context(), USER);
		LoginActivity login = startLogin();
		login.findViewById(R.id.resetButton).performClick();
		idle();
		login.findViewById(R.id.clear_button).performClick();
		dialog().findViewById(R.id.ok_btn).performClick();
		idle();
		assertNull(new UserDbAdapter(context()).getUser());
		assertEquals("", SharePreferencesHelper.getRememberUser(context()));
		assertEquals(context().getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgotPasswordOpensHelpScreen() {
		LoginActivity login = startLogin();
		// The help screen is built from the very intent the login screen started, and its close
		// button must finish it.
		login.findViewById(R.id.forgotPassword).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());
		ForgotPasswordActivity help = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
		help.findViewById(R.id.closeButton).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void returningFillsRememberedNameAndFocusesPassword() {
		// A remembered name is filled into the username box, and focus moves straight to the
		// password box.
		SharePreferencesHelper.setRememberUser(context(), USER);
		LoginActivity login = startLogin();
		assertEquals(USER, ((EditText) login.findViewById(R.id.username)).getText().toString());
		assertTrue(login.findViewById(R.id.password).hasFocus());
	}

	@Test
	public void loginReplyIsParsed() throws Exception {
		// With the server() fixture, a correct password replies code "A" with business nature "I",
		// and a wrong one replies "R".
		List<FeedLogin> ok = WebServiceHelper.login(context(), USER, PASSWORD);
		assertEquals("A", ok.get(0).getReplyCode());
		assertEquals("I", ok.get(0).getDistBusnature());
		assertEquals("R", WebServiceHelper.login(context(), USER, "nope").get(0).getReplyCode());
	}
}
