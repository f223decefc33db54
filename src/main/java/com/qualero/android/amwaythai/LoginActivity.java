/*
 * Signs a user in through the web service and, when no reply arrives, against the user stored by
 * UserDbAdapter. Login starts on Enter in the password field or on the login button. Validated
 * rejects empty fields, LoginAsyncTask queries WebServiceHelper in the background, and
 * onPostExecute decides on the UI thread. On success the user is saved or updated, set on
 * AWTApplication, and MainActivity replaces this screen; the reset and register screens are
 * stacked over the form as fragments.
 */
package com.qualero.android.amwaythai;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.database.UserDbAdapter;
import com.qualero.android.amwaythai.fragments.mores.RegisterFragment;
import com.qualero.android.amwaythai.fragments.mores.ResetFragment;
import com.qualero.android.amwaythai.model.ActionBarListener;
import com.qualero.android.amwaythai.model.Card;
import com.qualero.android.amwaythai.model.FeedLogin;
import com.qualero.android.amwaythai.model.User;
import com.qualero.android.amwaythai.services.WebServiceHelper;
import com.qualero.android.helper.ConnectionDetector;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.helper.SharePreferencesHelper;
import com.qualero.android.utils.DeviceUtils;

import java.io.IOException;
import java.util.List;

public class LoginActivity extends FragmentActivity implements ActionBarListener, View.OnClickListener {

	private EditText txtUserName, txtPassword;
	private RelativeLayout mBackButton;
	private ImageView signupButton, resetButton;
	private TextView mAppVersionName;
	ConnectionDetector cd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		txtUserName = (EditText) findViewById(R.id.username);
		txtPassword = (EditText) findViewById(R.id.password);
		resetButton = (ImageView) findViewById(R.id.resetButton);
		signupButton = (ImageView) findViewById(R.id.signupButton);
		mAppVersionName = (TextView) findViewById(R.id.versionTextview);

		// doInBackground checks this before calling the service; when offline the task returns
		// null, and onPostExecute takes the stored-user path.
		cd = new ConnectionDetector(LoginActivity.this);

		InitView();
		setEventListener();

	}

	private void InitView() {
		mAppVersionName.setText(String.format("%s Version %s", getString(R.string.app_name),
				DeviceUtils.getApplicationVerionName(LoginActivity.this)));
	}

	private void setEventListener() {

		// Only key-up of Enter triggers a login, so one press logs in once; other keys return
		// false and reach the field as usual.
		txtPassword.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-up event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Perform action on key press
					login();
					return true;
				}
				return false;
			}
		});

		// Login
		findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});

		// Reset
		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addFragment(ResetFragment.newInstance());
			}
		});

		// Register
		signupButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addFragment(RegisterFragment.newInstance());
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A remembered name, saved after each accepted service login, is filled in and focus moves
		// to the password; without one, both fields are cleared.
		String remUsername = SharePreferencesHelper.getRememberUser(LoginActivity.this);

		if (!TextUtils.isEmpty(remUsername)) {
			txtUserName.setText(remUsername);
			txtPassword.requestFocus();
		} else {
			txtUserName.setText("");
			txtPassword.setText("");
			txtUserName.requestFocus();
		}
	}

	/**
	 * Using add rather than replace keeps the login form under the fragment, and the back-stack
	 * entry lets Back remove the fragment again.
	 */
	protected void addFragment(Fragment fragment) {
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
				.add(R.id.container, fragment).addToBackStack(null).commit();
	}

	@Override
	public void onMtdClick(Object sender, Bundle bundle) {

	}

	private boolean Validated() {
		boolean result = false;

		// Text is not trimmed, so a field that holds only spaces passes this check.
		if (TextUtils.isEmpty(txtUserName.getText().toString())
				|| TextUtils.isEmpty(txtPassword.getText().toString())) {

			DialogHelper.createAlertDialog(LoginActivity.this,
					getString(R.string.warning),
					getString(R.string.login_invalid), (LoginActivity.this))
					.show();

		} else {
			result = true;
		}

		return result;
	}

	private void login() {
		if (Validated()) {
			new LoginAsyncTask().execute(txtUserName.getText()
					.toString(), txtPassword.getText().toString());
		}
	}

	@Override
	public void onAccountClick(Object sender) {
	}

	@Override
	public void onBackClick(Object sender) {
	}

	/**
	 * Alerts here take this activity as their listener; a click on close_btn dismisses through
	 * DialogHelper, and any other view is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			DialogHelper.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void resetFragment() {
	}

	@Override
	public void addFragment(Fragment fragment, boolean animate, boolean addToBackstack) {
	}

	// get first card from database.
	private Card getCard(int user_id) {
		// Stays null when the database returns no cards; otherwise it is the first card in list
		// order.
		Card card = null;
		UserDbAdapter db = new UserDbAdapter(LoginActivity.this);

		List<Card> cards = db.getCards();

		int size = cards.size();

		if (size > 0)
			card = cards.get(0);

		return card;
	}

	private User getUser(String username) {
		User user = null;
		UserDbAdapter db = new UserDbAdapter(LoginActivity.this);

		// Returns whatever db.getUser() yields; an IOException is swallowed and gives null, which
		// callers treat as no stored user.
		try {
			user = db.getUser();
		} catch (IOException e) {

		}

		return user;
	}

	// action startMain.
	private void startMainActivity() {
		// Finishing before starting leaves no login screen beneath MainActivity, so Back there
		// does not come back here.
		finish();
		Intent intent = new Intent(LoginActivity.this, MainActivity.class);
		startActivity(intent);
	}

	class LoginAsyncTask extends AsyncTask<String, Void, FeedLogin> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(FeedLogin result) {
			super.onPostExecute(result);

			// The fields are read again here rather than taken from the task's params, so they
			// hold whatever text they contain now.
			String userName = txtUserName.getText().toString();
			String password = txtPassword.getText().toString();
			User existingUser = getUser(userName);

			if (result != null && result.getReplyCode().equals("A")) {
				// Login accepted by the service.
				SharePreferencesHelper.setRememberUser(LoginActivity.this, userName);

				// On the first accepted login on this device, the user is written with empty
				// strings for the two unnamed fields. A failed write is only printed, so the login
				// still proceeds.
				if (existingUser == null) {

					User user = new User(userName, password, result.getDistBusnature());

					UserDbAdapter db = new UserDbAdapter(LoginActivity.this);
					try {
						db.addOrUpdateUser(
								user.getUsername(), user.getPassword(), "",
								user.getUidauth(), user.getPwdauth(),  user.getDistBusNature(), "");

					} catch (Exception e) {
						e.printStackTrace();
					}

					AWTApplication.getInstance().setUser(user);
					startMainActivity();
				} else {
					// This check is case-sensitive, while the offline check below ignores case.
					// With stored abc and typed ABC, an accepted reply shows login_existing, yet
					// offline the same input is let in when the password matches.
					if (existingUser.getUsername().equals(userName)) {
						try {
							// The service accepted these credentials: store them for the reports.
							new UserDbAdapter(LoginActivity.this).isUpdateUserPwdABO(userName, password, result.getDistBusnature());
							// Re-reading picks up the values just written; if the update throws,
							// the earlier copy is used instead.
							existingUser = getUser(userName);
						} catch (Exception e) {
							e.printStackTrace();
						}
						AWTApplication.getInstance().setUser(existingUser);
						startMainActivity();
					} else {
						DialogHelper.createAlertDialog(LoginActivity.this,
								getString(R.string.warning),
								getString(R.string.login_existing), (LoginActivity.this))
								.show();
					}
				}
			} else {

				// No reply (offline or service unreachable): fall back to the locally stored user.
				// A reply that rejects the credentials is refused.
				if (result == null && existingUser != null) {
					if (existingUser.getUsername().equalsIgnoreCase(userName)
							&& existingUser.getPassword().equals(password)) {
						AWTApplication.getInstance().setUser(existingUser);
						startMainActivity();
					} else {
						DialogHelper.createAlertDialog(LoginActivity.this,
								getString(R.string.warning),
								getString(R.string.login_invalid), (LoginActivity.this))
								.show();
					}
				} else {
					// Reached when the service answered with a code other than A, or when no reply
					// came and no user is stored.
					DialogHelper.createAlertDialog(LoginActivity.this,
							getString(R.string.warning),
							getString(R.string.login_invalid), (LoginActivity.this))
							.show();
				}
			}

		}

		@Override
		protected FeedLogin doInBackground(String... params) {
			// Stays null when offline, on any exception, or when the service returns no entries;
			// each case sends onPostExecute to the offline check.
			FeedLogin feedLogin = null;
			try {

				if (cd.isConnectingToInternet()) {

					List<FeedLogin> feedLogins = WebServiceHelper.login(LoginActivity.this, params[0], params[1]);
					if (feedLogins != null && feedLogins.size() > 0) {
						feedLogin = feedLogins.get(0);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return feedLogin;

		}

	}

	public void forgotPasswordClick(View view) {
		// Opens without finishing this screen, so Back returns to the login form.
		Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
		startActivity(intent);
	}
}
