/*
 * Registers a single local user. It reads four text fields, checks them in a fixed order and shows
 * the first failure in a dialog. It writes to the database only when no user is stored yet, and on
 * success saves the username as the remembered user. Every DialogHelper dialog is created with
 * this fragment as its listener, so its close button reaches onClick here, which dismisses it.
 */
package com.qualero.android.amwaythai.fragments.mores;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.UserDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.helper.SharePreferencesHelper;
import com.qualero.android.utils.AmwayUtils;

public class RegisterFragment extends BaseFragment implements View.OnClickListener{

	public static RegisterFragment newInstance() {
		return new RegisterFragment();
	}
	
	private EditText mUsernameEdt;
	private EditText mPasswordEdt;
	private EditText mRePasswordEdt;
	private EditText mEmailEdt;

	private RelativeLayout mBackButton;
	private Button mRegisterButton;
	private ImageView mInfoButton;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.register, container, false);

		mBackButton = (RelativeLayout) rootView.findViewById(R.id.back);
		mUsernameEdt = (EditText) rootView.findViewById(R.id.username_edit);
		mPasswordEdt = (EditText) rootView.findViewById(R.id.password_edit);
		mRePasswordEdt = (EditText) rootView.findViewById(R.id.repassword_edit);
		mEmailEdt = (EditText) rootView.findViewById(R.id.email_edit);
		mRegisterButton = (Button) rootView.findViewById(R.id.register_button);
		mInfoButton = (ImageView) rootView.findViewById(R.id.info_button);

		// Focus starts on the username field, the first field checked in register().
		mUsernameEdt.requestFocus();
		setEventListener();

        return rootView;
    }

	private void setEventListener() {
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back pops the activity's fragment back stack directly rather than going through
				// actionbarListener.
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		mRegisterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception from validation or database work is only printed, so the user sees
				// no dialog for it.
				try {
					register();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		mInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing the fragment as the listener routes the dialog's close button to onClick
				// below.
				DialogHelper.createAlertDialog(getActivity(), getString(R.string.dialog_information), getString(R.string.register_message), RegisterFragment.this).show();
			}
		});
	}

	private void alertDialogShow(String _messageStr){
		// Every validation message gets the same register_head text in front of it.
		String detailStr = getString(R.string.register_head)+_messageStr;
		DialogHelper.createAlertDialog(getActivity(), getString(R.string.dialog_information), detailStr, this).show();
	}

	private void register() throws Exception{

		String _inputUsername = mUsernameEdt.getText().toString();
		String _inputPassword = mPasswordEdt.getText().toString();
		String _inputRePassword = mRePasswordEdt.getText().toString();
		String _inputEmail = mEmailEdt.getText().toString();

		// Checks run in this order and stop at the first failure: username, password, repeated
		// password, password match, email present, email format. For example, an empty password
		// with an empty email reports only the password.
		if (_inputUsername == null  ||  _inputUsername.equals("")){
			alertDialogShow(getString(R.string.register_non_username));
		} else if (_inputPassword == null  ||  _inputPassword.equals("")){
			alertDialogShow(getString(R.string.register_non_password));
		} else if (_inputRePassword == null  ||  _inputRePassword.equals("")){
			alertDialogShow(getString(R.string.register_non_repassword));
		} else if ( !_inputPassword.equals(_inputRePassword)){
			alertDialogShow(getString(R.string.register_pass_nonequal_repass));
		} else if( _inputEmail == null  ||  _inputEmail.equals("")){
			alertDialogShow(getString(R.string.register_non_email));
		} else if (!AmwayUtils.isValidEmail(_inputEmail)){
			alertDialogShow(getString(R.string.register_email_not_true));
		} else {
			UserDbAdapter db = new UserDbAdapter(getActivity());
			// Only one user is kept. If any user already exists, registration is refused whatever
			// username was typed.
			if (db.getUser() != null){
				DialogHelper.createAlertDialog(getActivity(), getString(R.string.dialog_warning),
						getString(R.string.login_user_exist), this).show();
			}else if(!db.addOrUpdateUser(_inputUsername, _inputPassword, _inputEmail, "00", "00", "P", "")){
				DialogHelper.createAlertDialog(getActivity(), getString(R.string.dialog_warning), getString(R.string.register_content), this).show();
			}else {
				// The username is remembered only after the database write reports success.
				SharePreferencesHelper.setRememberUser(getActivity(), _inputUsername);
				DialogHelper.createAlertDialog(getActivity(), getString(R.string.dialog_information), getString(R.string.register_success), this).show();
			}

		}
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// Entering always slides in from the right and leaving always slides out to the right;
		// transit and nextAnim are ignored.
		return AnimationUtils.loadAnimation(getActivity(), enter ? R.anim.slide_in_right : R.anim.slide_out_right);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// close_btn is the only button the dialogs route here; other ids are ignored.
			case R.id.close_btn:
				DialogHelper.dismiss();
				break;
			default:
				break;
		}
	}

}
