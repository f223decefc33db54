/*
 * Fetches activity content from a web service, imports the CSV data the feed points to into the
 * "CONTENTActivity" store, and records when that happened. The constructor shows a loading dialog
 * right away, and onPostExecute dismisses it. doInBackground compares the yyyyMMdd part of the
 * current time with the stored last-update value and calls the server only when the two differ.
 * The listener then receives the feed, or null when the task skipped the server, failed or got
 * nothing.
 */
package com.qualero.android.amwaythai.Background;

import android.content.Context;
import android.os.AsyncTask;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.AsyncTaskCallback;
import com.qualero.android.amwaythai.model.FeedContentActivity;
import com.qualero.android.amwaythai.services.WebServiceHelper;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.helper.SharePreferencesHelper;
import com.qualero.android.utils.DatetimeUtils;
import com.qualero.android.utils.Importer;

import java.util.Calendar;

public class ActivityLoader extends AsyncTask<String, Void, FeedContentActivity> {

    private final Context mContext;
    private final AsyncTaskCallback mListener;

    public ActivityLoader(Context mContext, AsyncTaskCallback mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        // The dialog opens when the task is constructed, so it appears on the thread that creates
        // the task, before execute is called.
        DialogHelper.createLoadingDialog(this.mContext, mContext.getString(R.string.message_processing)).show();
    }

    @Override
    protected FeedContentActivity doInBackground(String... params) {
        try {
            // Callers pass the from and to values as the first two params; with fewer, the index
            // throws, the catch below handles it and the task returns null.
            String strFrom = params[0];
            String strTo = params[1];

            String now = DatetimeUtils.dateToString(Calendar.getInstance().getTime(), "yyyyMMddHHmmss");

            // Keeps only the first eight characters, the year, month and day digits, so any update
            // earlier on the same date counts as current.
            String strNewDateCompare = now.substring(0, 8);
            String strResultForSharePreferences = SharePreferencesHelper.getActivityLastUpdate(mContext);
            // The stored value must hold at least eight characters; a shorter one throws, which is
            // caught and gives a null result.
            String strLastDateCompare = strResultForSharePreferences.substring(0, 8);

            if (!strLastDateCompare.equals(strNewDateCompare)) {
				/*
				 *  Load data from server
				 */
                FeedContentActivity feed = feedContentActivities(strFrom, strTo);
                if (feed != null) {
                    // Sync data from CSV files.
                    Importer.ImportAmwayFromCSV(mContext, feed.getContentDataPath(), "CONTENTActivity", true);
                    // The time is saved only after the import returns, so a failed import leaves
                    // the old date in place and the next run tries again.
                    SharePreferencesHelper.setActivityLastUpdate(mContext, Calendar.getInstance().getTime());
                }
                // A null feed is returned without saving the time, so the server is asked again on
                // the next run.
                return feed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(FeedContentActivity feedContentActivity) {
        super.onPostExecute(feedContentActivity);
        DialogHelper.dismiss();

        if (mListener != null) {
            mListener.onTaskFinished(this, feedContentActivity);
        }

    }

    private FeedContentActivity feedContentActivities(String fromDate, String toDate) {
        return WebServiceHelper.getActivity(mContext, fromDate, toDate);
    }

}
