/*
 * Downloads the LOS report for the order period given by AmwayUtils.getOrderPeriod, behind a
 * loading dialog. It imports the report's CSV into the "LOS" target through
 * Importer.ImportAmwayFromCSV and records the update time in shared preferences. The listener is
 * notified with a null payload whether or not a feed arrived, so callers must re-read the imported
 * data themselves.
 */
package com.qualero.android.amwaythai.services;

import android.content.Context;
import android.os.AsyncTask;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.FeedLOS;
import com.qualero.android.amwaythai.model.onLoadListener;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.helper.SharePreferencesHelper;
import com.qualero.android.utils.AmwayUtils;
import com.qualero.android.utils.Importer;

import java.util.Calendar;

public class LosFeeder extends AsyncTask<Void, Void, Void> {
	
	private Context mContext;
	private onLoadListener mListener;
	
	public LosFeeder(Context context, onLoadListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.createLoadingDialog(mContext, mContext.getString(R.string.message_processing)).show();
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		DialogHelper.dismiss();
		mListener.onLoaded(LosFeeder.this, null);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		FeedLOS feed = WebServiceHelper.getLos(mContext, AmwayUtils.getOrderPeriod());
		
		// A null feed skips both the import and the stamp update, so the previous LOS update time
		// is kept.
		if (feed != null) {
			Importer.ImportAmwayFromCSV(mContext, feed.getDataPath(), "LOS", true);
			SharePreferencesHelper.setLosLastUpdate(mContext, Calendar.getInstance().getTime());
		}
		
		return null;
	}
}
