/*
 * Shows one SOP entry as HTML in a WebView. The Sop arrives in the arguments wrapped by Parceler
 * and is unwrapped in onCreate, so it is ready when onCreateView sets the title to its product
 * code. A background task then joins the alias, the description and the database SOP content, and
 * loads the result into the WebView on the UI thread. A back control is passed to the action bar
 * listener, and onClick dismisses the dialog when the close button is the source.
 */
package com.qualero.android.amwaythai.fragments.catalog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.CatalogDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.Sop;
import com.qualero.android.helper.DialogHelper;

import org.parceler.Parcels;

public class SopFragment extends BaseFragment implements View.OnClickListener {
	private WebView webView;
	private Sop product;

	private TextView titleTextView;

	private static final String ARG_SOP = "sop";

	public static SopFragment newInstance(Sop product) {
		SopFragment fragment = new SopFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_SOP, Parcels.wrap(product));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unwrapped before the view is built, because onCreateView and the loader both read
		// product.
		product = Parcels.unwrap(getArguments().getParcelable(ARG_SOP));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_sop, container, false);
		webView = (WebView) rootView.findViewById(R.id.webView);

		titleTextView = (TextView) rootView.findViewById(R.id.title);
		titleTextView.setText(product.getProductCode());

		RelativeLayout backButton = (RelativeLayout) rootView.findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionbarListener.onBackClick(this);
			}
		});

		new GetProduct().execute();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Only the close button is handled; clicks from any other view do nothing.
		switch (v.getId()) {
			case R.id.close_btn:
				DialogHelper.dismiss();
				break;
		}
	}

	private class GetProduct extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			CatalogDbAdapter db = new CatalogDbAdapter(getActivity());
			// Final so the UI-thread runnable can capture it. The alias is followed by a line
			// break, while the description and the content are joined with no separator.
			final StringBuilder builder = new StringBuilder();

			builder.append(product.getAlias() + "<br>");
			builder.append(product.getDescription());

			// The SOP body is looked up by the entry's product code.
			String content = db.getSOPContent(product.getProductCode());
			builder.append(content);

			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Fits the page to the screen width and allows pinch zoom without on-screen
					// zoom buttons.
					webView.getSettings().setLoadWithOverviewMode(true);
					webView.getSettings().setUseWideViewPort(true);
					webView.getSettings().setSupportZoom(true);
					webView.getSettings().setBuiltInZoomControls(true);
					webView.getSettings().setDisplayZoomControls(false);
					// Loaded with a base URL so that a '%' or '#' in the content is not read as URL
					// encoding.
					webView.loadDataWithBaseURL(null, builder.toString(), "text/html", "utf-8", null);
				}
			});

			return null;
		}
	}
}
