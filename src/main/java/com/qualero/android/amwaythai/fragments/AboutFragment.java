/*
 * Fills the about screen with the package's own name and version through DeviceUtils, using the
 * context field that BaseFragment provides. The back press is handed to the host's
 * ActionBarListener.
 */
package com.qualero.android.amwaythai.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.utils.DeviceUtils;

/**
 * Shows the app's name and version, with a back button.
 */
public class AboutFragment extends BaseFragment {

	public static AboutFragment newInstance() {
		return new AboutFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_about, container, false);

		((TextView) rootView.findViewById(R.id.about_name)).setText(DeviceUtils.getApplicationName(context));
		((TextView) rootView.findViewById(R.id.about_version)).setText(
				getString(R.string.about_version, DeviceUtils.getApplicationVerionName(context)));
		rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes this fragment as the data. In MainActivity this pops the back stack on
				// the UI thread, which returns to the screen that opened this one.
				actionbarListener.onBackClick(AboutFragment.this);
			}
		});

		return rootView;
	}
}
