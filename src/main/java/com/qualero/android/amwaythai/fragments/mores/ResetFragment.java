/*
 * Offers one action, clearing the data handled by AmwayUtils.clearPvBvData, behind a confirmation
 * dialog. The dialog is created with this fragment as its listener, so its ok and cancel buttons
 * arrive in onClick. Both dismiss the dialog, and only ok clears the data and shows a toast. Back
 * pops the fragment back stack.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.utils.AmwayUtils;

public class ResetFragment extends BaseFragment implements View.OnClickListener {

	public static ResetFragment newInstance() {
		return new ResetFragment();
	}

	private RelativeLayout mBackButton;
	private Button mClearButton;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.reset_user, container, false);

		mBackButton = (RelativeLayout) rootView.findViewById(R.id.back);
		mClearButton = (Button) rootView.findViewById(R.id.clear_button);

		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		mClearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This fragment is passed as the listener, so the dialog's ok and cancel buttons
				// are handled in onClick below.
				DialogHelper.createConfirmDialog(getActivity(),getString(R.string.dialog_warning),
						getString(R.string.delete_content), ResetFragment.this).show();
			}
		});

		return rootView;
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// Always slides in from the right on enter and out to the right on exit.
		return AnimationUtils.loadAnimation(getActivity(), enter ? R.anim.slide_in_right : R.anim.slide_out_right);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.cancel_btn:
				DialogHelper.dismiss();
				break;
			// The dialog is dismissed before the data is cleared, and the toast confirms the
			// deletion afterwards.
			case R.id.ok_btn:
				DialogHelper.dismiss();
				AmwayUtils.clearPvBvData(getActivity());
				Toast.makeText(context, getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}
}
