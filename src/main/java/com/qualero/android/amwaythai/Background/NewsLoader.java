/*
 * Fetches news content from a web service for one date selection, imports the CSV data the feed
 * points to into the "CONTENTNews" store, and records the update time. A loading dialog opens in
 * the constructor and closes in onPostExecute, which then passes the feed, or null, to the
 * listener. The server is called only when the yyyyMMdd part of the current time differs from the
 * stored news last-update value. A missing feed or any exception leaves the stored time unchanged,
 * so the next run retries.
 */
package com.qualero.android.amwaythai.Background;

import android.content.Context;
import android.os.AsyncTask;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.AsyncTaskCallback;
import com.qualero.android.amwaythai.model.FeedContentNews;
import com.qualero.android.amwaythai.services.WebServiceHelper;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.helper.SharePreferencesHelper;
import com.qualero.android.utils.DatetimeUtils;
import com.qualero.android.utils.Importer;

import java.util.Calendar;

public class NewsLoader extends AsyncTask<String, Void, FeedContentNews> {

    private final Context mContext;
    private final AsyncTaskCallback mListener;

    public NewsLoader(Context mContext, AsyncTaskCallback mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        DialogHelper.createLoadingDialog(this.mContext, mContext.getString(R.string.message_processing)).show();
    }


    @Override
    protected FeedContentNews doInBackground(String... params) {
        try {
            // Only the first param is read; it is passed to the web service as the date selection,
            // and an empty params array throws and yields null.
            String strFrom = params[0];

            String now = DatetimeUtils.dateToString(Calendar.getInstance().getTime(), "yyyyMMddHHmmss");

            String strNewDateCompare = now.substring(0, 8);
            String strResultForSharePreferences = SharePreferencesHelper.getNewsLastUpdate(mContext);
            // The stored value must hold at least eight characters; otherwise the exception is
            // caught and the task returns null.
            String strLastDateCompare = strResultForSharePreferences.substring(0, 8);

            if (!strLastDateCompare.equals(strNewDateCompare)) {
				/*
				 *  Load data from server
				 */
                FeedContentNews feed = feedContentNews(strFrom);
                if (feed != null) {
                    // Sync data from CSV files.
                    Importer.ImportAmwayFromCSV(mContext, feed.getContentDataPath(), "CONTENTNews", true);
                    // The time is saved after the import, so a failing import keeps the old date
                    // and forces another fetch next run.
                    SharePreferencesHelper.setNewsLastUpdate(mContext, Calendar.getInstance().getTime());
                }
                return feed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(FeedContentNews feedContentNews) {
        super.onPostExecute(feedContentNews);
        DialogHelper.dismiss();

        if (mListener != null) {
            // The listener gets null both when today's data was already loaded and when loading
            // failed, so it cannot tell the two apart from this value.
            mListener.onTaskFinished(this, feedContentNews);
        }

    }

    private FeedContentNews feedContentNews(String dateSelection) {
        return WebServiceHelper.getNews(mContext, dateSelection);
    }

}
