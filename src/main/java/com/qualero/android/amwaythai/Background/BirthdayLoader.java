package com.qualero.android.amwaythai.Background;

import android.content.Context;
import android.os.AsyncTask;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.ActivityDbAdapter;
import com.qualero.android.amwaythai.model.AboBirthday;
import com.qualero.android.amwaythai.model.AsyncTaskCallback;
import com.qualero.android.amwaythai.model.FeedAboBirthday;
import com.qualero.android.amwaythai.services.WebServiceHelper;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.helper.SharePreferencesHelper;
import com.qualero.android.utils.DatetimeUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Creating this task shows a loading dialog. doInBackground refreshes the stored birthday list
 * from the web service and returns true, or returns false when it skips the refresh or the refresh
 * fails. onPostExecute dismisses the dialog and hands that Boolean to the listener. As in the
 * other loaders, the server is skipped when the stored last-update date matches today's yyyyMMdd.
 */
public class BirthdayLoader extends AsyncTask {

    private final Context mContext;
    private final AsyncTaskCallback mListener;

    public BirthdayLoader(Context mContext, AsyncTaskCallback mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        DialogHelper.createLoadingDialog(this.mContext, mContext.getString(R.string.message_processing)).show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String now = DatetimeUtils.dateToString(Calendar.getInstance().getTime(), "yyyyMMddHHmmss");

        String strNewDateCompare = now.substring(0, 8);
        String strResultForSharePreferences = SharePreferencesHelper.getBirthdayLastUpdate(mContext);
        // The stored value must hold at least eight characters for this substring to succeed.
        String strLastDateCompare = strResultForSharePreferences.substring(0, 8);

        if (!strLastDateCompare.equals(strNewDateCompare)) {
            Calendar c = Calendar.getInstance(Locale.US);

            // Builds yyyyMM keys for January and December of the current year, so the request
            // covers the whole year.
            String startMonth = String.format("%d01", c.get(Calendar.YEAR));
            String endMonth = String.format("%d12", c.get(Calendar.YEAR));
            try {
                FeedAboBirthday feed = WebServiceHelper.getFeedAboBirthday(mContext, startMonth, endMonth);
                if (feed != null) {
                    //save data in feed to the database
                    ActivityDbAdapter activityDbAdapter = new ActivityDbAdapter(mContext);
                    // All stored birthdays are deleted first, so the table holds only this feed's
                    // rows afterwards.
                    activityDbAdapter.deleteAllBirthdays();
                    for (AboBirthday birthday : feed.getAboBirthdays()) {
                        try {
                            // A row whose insert throws is skipped without stopping the loop, so
                            // one bad record does not block the rest.
                            activityDbAdapter.addBirthday(birthday);
                        } catch (Exception e) {
                        }
                    }
                    // The timestamp is saved and true returned only when the feed was non-null; a
                    // null feed falls through to false.
                    SharePreferencesHelper.setBirthdayLastUpdate(mContext, Calendar.getInstance().getTime());
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the stored date is today, when the feed is null, or when the request or
        // delete threw.
        return false;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        DialogHelper.dismiss();

        if (mListener != null) {
            mListener.onTaskFinished(this, result);
        }
    }
}
