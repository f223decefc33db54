/*
 * Fetches MTD data for one period from WebServiceHelper.getMTD on a background thread, passing the
 * constructor's period, all-downline and print flags through unchanged. A loading dialog covers
 * the request. The result, or null when the call throws, goes to the callback on the UI thread.
 */
package com.qualero.android.amwaythai.services;

import android.content.Context;
import android.os.AsyncTask;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.AsyncTaskCallback;
import com.qualero.android.amwaythai.model.FeedMTDBean;
import com.qualero.android.helper.DialogHelper;

public class MtdLoader extends AsyncTask<Void, Void, FeedMTDBean> {

	private AsyncTaskCallback mCallback;
	private Context mContext;
	private Boolean mIsAllDownline;
	private Boolean mIsPrint;
	private String mPeriod;
	
	/**
	 * Task to get MTD information from Web Service
	 * @param context
	 * @param period
	 * @param isAllDownline
	 * @param isPrint
	 * @param callback
	 */
	public MtdLoader(Context context, String period, Boolean isAllDownline, Boolean isPrint, AsyncTaskCallback callback) {
		this.mContext = context;
		this.mPeriod = period;
		this.mCallback = callback;
		this.mIsAllDownline = isAllDownline;
		this.mIsPrint = isPrint;
	}
	
    @Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.createLoadingDialog(mContext, mContext.getString(R.string.message_processing)).show();
	}
    
    @Override
	protected void onPostExecute(FeedMTDBean result) {
		super.onPostExecute(result);
		DialogHelper.dismiss();
		if (mCallback != null) {
			mCallback.onTaskFinished(this, result);
		}
	}
	
	@Override
	protected FeedMTDBean doInBackground(Void... args) {
		FeedMTDBean result = null;
		
		try {
			result = WebServiceHelper.getMTD(mContext, mPeriod, mIsAllDownline, mIsPrint);
		} catch (Exception e) {
			// Any exception, runtime ones included, becomes a null result after its stack trace is
			// printed, so the callback must accept null.
			result = null;
			e.printStackTrace();
		} 
		
		return result;
	}
}
