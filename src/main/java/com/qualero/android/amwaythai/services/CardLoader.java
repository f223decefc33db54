/*
 * Loads membership cards on a background thread. It prefers the copies cached in SQLite through
 * UserDbAdapter and calls WebServiceHelper.getCards only when the cache is empty or the first
 * execute argument is true. When that path runs, each card's front and background images are
 * preloaded synchronously through ImageLoader and the card is written back with addCard. A loading
 * dialog covers the work, and the resulting list goes to the listener on the UI thread.
 */
package com.qualero.android.amwaythai.services;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.qualero.android.amwaythai.AWTApplication;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.UserDbAdapter;
import com.qualero.android.amwaythai.model.AsyncTaskCallback;
import com.qualero.android.amwaythai.model.Card;
import com.qualero.android.helper.DialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CardLoader extends AsyncTask<Boolean, Void, List<Card>> {
	
	private FragmentActivity mActivity;
	private AsyncTaskCallback mListener;
	private static final String TAG = "LoadCard";
	
	public CardLoader(FragmentActivity activity, AsyncTaskCallback listener) {
		mActivity = activity;
		mListener = listener;
	}
	
    @Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.createLoadingDialog(mActivity, mActivity.getString(R.string.message_processing)).show();
	}
    
	@Override
	protected List<Card> doInBackground(Boolean... args) {
		boolean requestUpdate = false;
		List<Card> result = null;
		
		// process params
		if (args.length > 0) {
			// execute() with no argument means no forced refresh; execute(true) goes to the web
			// service even when cached cards exist.
			requestUpdate = args[0];
		}
		
		AWTApplication.getInstance().getSignedInUser();
		UserDbAdapter db = new UserDbAdapter(mActivity);
		
        // get cached cards from sqlite
		result = db.getCards();
		if (result.size() == 0 || requestUpdate) {
			// get new from WS
			try {
				List<Card> cards = WebServiceHelper.getCards(mActivity);
				if (cards != null) {
					result = cards;
				}
			} catch(Exception e) {
				Log.e(TAG, "Feed data from WS fail.");
			}
			// update to sqlite
			if (result != null) {
	        	String imageURL;
	            for (Card card : result) {
	            	// cache card images for offline use
        			imageURL = card.getImagePath() + "/" + card.getImageName();
                    ImageLoader.getInstance().loadImageSync(imageURL, AWTApplication.DEFAULT_OPTIONS);
                    imageURL = card.getImagePath() + "/" + card.getBackgroundImageName();
                    ImageLoader.getInstance().loadImageSync(imageURL, AWTApplication.DEFAULT_OPTIONS);
	                db.addCard(card);
	            }        		
			}
		}
		
		return result;
	}
	
	@Override
	protected void onPostExecute(List<Card> result) {
		DialogHelper.dismiss();
		if (mListener != null) {
			mListener.onTaskFinished(this, result);
		}
	}
}
