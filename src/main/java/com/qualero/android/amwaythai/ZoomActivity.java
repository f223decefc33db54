/*
 * Shows one image full-screen from the url passed in the starting intent, loaded by ImageLoader
 * with the app's default options; the close button finishes the activity.
 */
package com.qualero.android.amwaythai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ZoomActivity extends Activity {

	private ImageView mCloseButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.zoom);

		ImageView imageView = (ImageView) findViewById(R.id.imageView);
		mCloseButton = (ImageView) findViewById(R.id.closeButton);
		
		// Callers must supply extras that hold a url; with no extras, getExtras() returns null and
		// this line throws.
		String imageURL = this.getIntent()
				.getExtras().getString("url");

		ImageLoader.getInstance().displayImage(imageURL, imageView, AWTApplication.DEFAULT_OPTIONS);

		mCloseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
