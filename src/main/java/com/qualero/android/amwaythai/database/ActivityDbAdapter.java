/*
 * Reads news, activity and birthday rows from the SQLite tables named in AmwayDbHelper, maps them
 * into model objects, and also runs a few existence checks, a birthday insert and a bulk birthday
 * delete. Each method opens the database through the inherited openToRead or openToWrite, works on
 * the mDb handle, and calls close before returning, so calls do not depend on one another. Row
 * lists are built by walking the cursor with moveToFirst, isAfterLast and moveToNext, which gives
 * an empty list when no row matches. Date filters compare text, so they only match when stored
 * values use the same string format as the formatted Date.
 */
package com.qualero.android.amwaythai.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.qualero.android.amwaythai.model.AboBirthday;
import com.qualero.android.amwaythai.model.ContentActivity;
import com.qualero.android.amwaythai.model.ContentNews;
import com.qualero.android.utils.DatetimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All database access goes through the parent's openToRead, openToWrite, close and its mDb field;
 * every method here pairs one open with one close.
 */
public class ActivityDbAdapter extends AbstactAmwayDbAdapter {
    
    
    
    /**
     * Constructor of <code>ActivityDbAdapter</code>
     *
     * @param ctx
     */
    public ActivityDbAdapter(Context ctx) {
        super(ctx);
    }
    
    
    /**
     * Builds one ContentNews per row of the news table, in whatever order SQLite returns them
     * since no ORDER BY is given: NAME becomes the title, CONTENT1 the description and MAINIMAGE
     * the image.
     */
    public List<ContentNews> getNews() throws RuntimeException {
        List<ContentNews> retVal = new ArrayList<ContentNews>();
        String[] newsColumns = new String[]{"NODE_ID", "NAME", "ALIAS_NAME", "CONTENT1",
                "MAINIMAGE", "THUMBNAIL"};
        openToRead();
        Cursor cursor = mDb.query(AmwayDbHelper.NEWS_TABLE_NAME, newsColumns, null, null, null, null, null);
        
        // The projection is fixed, so the column indexes are looked up once before the loop
        // instead of once per row.
        int col_name = cursor.getColumnIndex("NAME");
        int col_descr = cursor.getColumnIndex("CONTENT1");
        int col_mainImage = cursor.getColumnIndex("MAINIMAGE");
        int col_thumbnail = cursor.getColumnIndex("THUMBNAIL");
        //move to start
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ContentNews cnews = new ContentNews();
            cnews.setTitle(cursor.getString(col_name));
            cnews.setDescription(cursor.getString(col_descr));
            cnews.setImage(cursor.getString(col_mainImage).toString());
            // The thumbnail is filled only as a fallback when MAINIMAGE is the empty string; a row
            // with a main image leaves the thumbnail unset.
            if (cnews.getImage().equals("")) {
                cnews.setThumbnail(cursor.getString(col_thumbnail).toString());
            }
            retVal.add(cnews);
            cursor.moveToNext();
        }
        // The cursor is closed before the database so the query's resources are released while the
        // connection is still open.
        cursor.close();
        close();
        
        return retVal;
    }
    
    
    /**
     * The activityType string is placed verbatim inside IN (...), so the caller supplies the
     * complete list of quoted values, for example 'A','B' gives WHERE EVENT_TYPE IN ('A','B').
     */
    public List<ContentActivity> getActivities(String activityType) throws RuntimeException {
        List<ContentActivity> retVal = new ArrayList<ContentActivity>();
        openToRead();
        String sql = String.format("SELECT * FROM %s WHERE %s IN (%s)", AmwayDbHelper.ACTIVITY_TABLE_NAME, "EVENT_TYPE", activityType);
        Cursor cursor = mDb.rawQuery(sql, null);
        //move to start
        cursor.moveToFirst();
        // The same column-to-setter mapping is repeated in all three activity queries, so a column
        // change must be made in each of them.
        while (!cursor.isAfterLast()) {
            ContentActivity activity = new ContentActivity();
            activity.setTitle(cursor.getString(cursor.getColumnIndex("EVENT_NAME")));
            activity.setStartDate(cursor.getString(cursor.getColumnIndex("EVENT_DATE")));
            activity.setEndDate(cursor.getString(cursor.getColumnIndex("EVENT_ENDDATE")));
            activity.setStartTime(cursor.getString(cursor.getColumnIndex("EVENT_STARTTIME")));
            activity.setEndTime(cursor.getString(cursor.getColumnIndex("EVENT_FINISHTIME")));
            activity.setPlace(cursor.getString(cursor.getColumnIndex("EVENT_PLACE")));
            activity.setType(cursor.getString(cursor.getColumnIndex("EVENT_TYPE")));
            retVal.add(activity);
            cursor.moveToNext();
        }
        close();
        return retVal;
    }
    
    
    /**
     * EVENT_DATE is matched exactly against the date formatted as yyyy-MM-dd followed by a literal
     * 00:00:00, so only rows stored with that exact midnight text are returned, further limited by
     * the raw activityType list.
     */
    public List<ContentActivity> getActivity(Date date, String activityType) throws RuntimeException {
        List<ContentActivity> retVal = new ArrayList<ContentActivity>();
        openToRead();
        String sql = String.format("SELECT * FROM %s WHERE %s='%s' AND %s IN (%s) ORDER BY %s", AmwayDbHelper.ACTIVITY_TABLE_NAME, "EVENT_DATE", DatetimeUtils.dateToString(date, "yyyy-MM-dd 00:00:00"), "EVENT_TYPE", activityType,
                "EVENT_DATE");
        Cursor cursor = mDb.rawQuery(sql, null);
        //move to start
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ContentActivity activity = new ContentActivity();
            activity.setTitle(cursor.getString(cursor.getColumnIndex("EVENT_NAME")));
            activity.setStartDate(cursor.getString(cursor.getColumnIndex("EVENT_DATE")));
            activity.setEndDate(cursor.getString(cursor.getColumnIndex("EVENT_ENDDATE")));
            activity.setStartTime(cursor.getString(cursor.getColumnIndex("EVENT_STARTTIME")));
            activity.setEndTime(cursor.getString(cursor.getColumnIndex("EVENT_FINISHTIME")));
            activity.setPlace(cursor.getString(cursor.getColumnIndex("EVENT_PLACE")));
            activity.setType(cursor.getString(cursor.getColumnIndex("EVENT_TYPE")));
            retVal.add(activity);
            cursor.moveToNext();
        }
        close();
        return retVal;
    }
    
    /**
     * BETWEEN includes both ends and compares text; this orders correctly because yyyy-MM-dd is
     * zero padded and year first. Since both bounds use the midnight time, a row on dateEnd stored
     * with a later time sorts above the upper bound and is left out.
     */
    public List<ContentActivity> getActivity(Date dateStart, Date dateEnd, String activityType) throws RuntimeException {
        List<ContentActivity> retVal = new ArrayList<ContentActivity>();
        openToRead();
        String sql = String.format("SELECT * FROM %s WHERE %s BETWEEN '%s' AND '%s' AND %s IN (%s)", AmwayDbHelper.ACTIVITY_TABLE_NAME, "EVENT_DATE",
                DatetimeUtils.dateToString(dateStart, "yyyy-MM-dd 00:00:00"),
                DatetimeUtils.dateToString(dateEnd, "yyyy-MM-dd 00:00:00"),
                "EVENT_TYPE",
                activityType);
        Cursor cursor = mDb.rawQuery(sql, null);
        //move to start
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ContentActivity activity = new ContentActivity();
            activity.setTitle(cursor.getString(cursor.getColumnIndex("EVENT_NAME")));
            activity.setStartDate(cursor.getString(cursor.getColumnIndex("EVENT_DATE")));
            activity.setEndDate(cursor.getString(cursor.getColumnIndex("EVENT_ENDDATE")));
            activity.setStartTime(cursor.getString(cursor.getColumnIndex("EVENT_STARTTIME")));
            activity.setEndTime(cursor.getString(cursor.getColumnIndex("EVENT_FINISHTIME")));
            activity.setPlace(cursor.getString(cursor.getColumnIndex("EVENT_PLACE")));
            activity.setType(cursor.getString(cursor.getColumnIndex("EVENT_TYPE")));
            retVal.add(activity);
            cursor.moveToNext();
        }
        close();
        return retVal;
    }
    
    
    /**
     * COUNT(*) always yields exactly one row, so moveToFirst succeeds and getInt(0) is the number
     * of activities; the result is true when the table has at least one row.
     */
    public boolean hasActivity() {
        boolean retVal = false;
        openToRead();
        String sql = String.format("SELECT COUNT(*) FROM %s", AmwayDbHelper.ACTIVITY_TABLE_NAME);
        Cursor cursor = mDb.rawQuery(sql, null);
        //move to start
        cursor.moveToFirst();
        retVal = (cursor.getInt(0) > 0);
        close();
        return retVal;
    }
    
    
    /**
     * <pre>
     * This method use to check is existing activity on the supplied date or not.
     * </pre>
     *
     * @param date Date
     * @return is activity on the date.
     */
    public boolean hasActivity(Date date) {
        boolean retVal = false;
        openToRead();
        // Uses the same exact midnight text match as getActivity, but with no event type filter;
        // any matching row makes the result true.
        String sql = String.format("SELECT EVENT_ID FROM %s WHERE EVENT_DATE='%s'", AmwayDbHelper.ACTIVITY_TABLE_NAME, DatetimeUtils.dateToString(date, "yyyy-MM-dd 00:00:00"));
        Cursor cursor = mDb.rawQuery(sql, null);
        retVal = cursor.getCount() > 0;
        close();
        return retVal;
    }
    
    /**
     * <pre>
     * This method use to check is existing birthday on the supplied date or not.
     * </pre>
     *
     * @param date Date
     * @return is birthday on the date.
     */
    public boolean isExistBirthday(Date date) {
        boolean retVal = false;
        openToRead();
        // substr(dateOfBirth,1,5) takes the first five characters, which are compared with the
        // date formatted as dd/MM. This only works when dateOfBirth is stored day first with
        // two-digit parts, and it ignores the year, so every birthday on that day and month
        // counts.
        String sql = String.format("SELECT dateOfBirth FROM %s WHERE substr(dateOfBirth,1,5)='%s'", AmwayDbHelper.BIRTHDAY_TABLE_NAME, DatetimeUtils.dateToString(date, "dd/MM"));
        Cursor cursor = mDb.rawQuery(sql, null);
        retVal = cursor.getCount() > 0;
        close();
        return retVal;
    }

    /**
     * Returns every birthday row with nine fields mapped one to one; the id column is not read.
     */
    public List<AboBirthday> getBirthdays() throws RuntimeException {
        List<AboBirthday> bdays = new ArrayList<AboBirthday>();
        openToRead();
        String sql = String.format("SELECT * FROM %s", AmwayDbHelper.BIRTHDAY_TABLE_NAME);
        Cursor cursor = mDb.rawQuery(sql, null);
        
        //move to start
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AboBirthday bday = new AboBirthday();
            bday.setDistNumber(cursor.getString(cursor.getColumnIndex("distNumber")));
            bday.setDistName(cursor.getString(cursor.getColumnIndex("distName")));
            bday.setDateOfBirth(cursor.getString(cursor.getColumnIndex("dateOfBirth")));
            bday.setDistbusNature(cursor.getString(cursor.getColumnIndex("distbusNature")));
            bday.setMainEmail(cursor.getString(cursor.getColumnIndex("mainEmail")));
            bday.setMinorEmail(cursor.getString(cursor.getColumnIndex("minorEmail")));
            bday.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
            bday.setMobileNumber(cursor.getString(cursor.getColumnIndex("mobileNumber")));
            bday.setMobileNumberMinor(cursor.getString(cursor.getColumnIndex("mobileNumberMinor")));
            bdays.add(bday);
            cursor.moveToNext();
        }
        close();
        return bdays;
    }
    
    /**
     * Filters with the same day and month prefix match as isExistBirthday, then maps the rows as
     * getBirthdays does.
     */
    public List<AboBirthday> getBirthdays(Date date) throws RuntimeException {
        List<AboBirthday> bdays = new ArrayList<AboBirthday>();
        openToRead();
        String sql = String.format("SELECT * FROM %s WHERE substr(dateOfBirth,1,5)='%s'", AmwayDbHelper.BIRTHDAY_TABLE_NAME, DatetimeUtils.dateToString(date, "dd/MM"));
        Cursor cursor = mDb.rawQuery(sql, null);
        
        //move to start
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AboBirthday bday = new AboBirthday();
            bday.setDistNumber(cursor.getString(cursor.getColumnIndex("distNumber")));
            bday.setDistName(cursor.getString(cursor.getColumnIndex("distName")));
            bday.setDateOfBirth(cursor.getString(cursor.getColumnIndex("dateOfBirth")));
            bday.setDistbusNature(cursor.getString(cursor.getColumnIndex("distbusNature")));
            bday.setMainEmail(cursor.getString(cursor.getColumnIndex("mainEmail")));
            bday.setMinorEmail(cursor.getString(cursor.getColumnIndex("minorEmail")));
            bday.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
            bday.setMobileNumber(cursor.getString(cursor.getColumnIndex("mobileNumber")));
            bday.setMobileNumberMinor(cursor.getString(cursor.getColumnIndex("mobileNumberMinor")));
            bdays.add(bday);
            cursor.moveToNext();
        }
        close();
        return bdays;
    }
    
    public void addBirthday(AboBirthday birthday) {
        openToWrite();
        ContentValues values = new ContentValues();
        // SQLite column names are case insensitive, so the lowercase distnumber key still writes
        // the distNumber column.
        values.put("distnumber", birthday.getDistNumber());
        values.put("distName", birthday.getDistName());
        values.put("distbusNature", birthday.getDistbusNature());
        values.put("dateOfBirth", birthday.getDateOfBirth());
        values.put("mainEmail", birthday.getMainEmail());
        values.put("minorEmail", birthday.getMinorEmail());
        values.put("phoneNumber", birthday.getPhoneNumber());
        values.put("mobileNumber", birthday.getMobileNumber());
        values.put("mobileNumberMinor", birthday.getMobileNumberMinor());
        // No id is supplied, so SQLite assigns one for the INTEGER PRIMARY KEY column.
        mDb.insert(AmwayDbHelper.BIRTHDAY_TABLE_NAME, null, values);
        close();
    }
    
    public boolean deleteAllBirthdays() throws IOException {
        openToRead();
        // A null where clause removes every row; the result is true only when at least one row was
        // deleted, so an already empty table returns false.
        boolean retVal = mDb.delete(AmwayDbHelper.BIRTHDAY_TABLE_NAME, null, null) > 0;
        close();
        return retVal;
    }
}
