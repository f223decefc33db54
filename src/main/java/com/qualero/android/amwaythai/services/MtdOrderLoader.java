/*
 * Fetches one month-to-date order's detail in the background for the given distributor and invoice
 * numbers. A loading dialog shows before the work starts. doInBackground makes the web-service
 * call. onPostExecute then dismisses the dialog and passes the result, or null, to the callback,
 * naming this task as the source.
 */
package com.qualero.android.amwaythai.services;

import android.content.Context;
import android.os.AsyncTask;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.AsyncTaskCallback;
import com.qualero.android.amwaythai.model.FeedMTDOrderShowBean;
import com.qualero.android.helper.DialogHelper;

public class MtdOrderLoader extends AsyncTask<Void, Void, Object> {

	private Context mContext;
	private AsyncTaskCallback mCallback;

	private String mInvoiceNumber;
	private  String mDistNumber;
	public MtdOrderLoader(Context context,String distNumber, String invoiceNumber, AsyncTaskCallback callback) {
		mContext = context;
		mCallback = callback;
		mInvoiceNumber = invoiceNumber;
		mDistNumber = distNumber;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		DialogHelper.createLoadingDialog(mContext, mContext.getString(R.string.message_processing)).show();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		DialogHelper.dismiss();
		if (mCallback != null) {
			mCallback.onTaskFinished(this, result);
		}
	}

	@Override
	protected Object doInBackground(Void... params) {

		FeedMTDOrderShowBean result = null;
		// Any exception from the service call is printed and swallowed, so the callback gets null
		// instead of an error.
		try {

			result = WebServiceHelper.getMtdDetail(mContext, mDistNumber, mInvoiceNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}



}
