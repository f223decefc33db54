/*
 * Keeps PV and BV summary figures for a distributor in the TBPVBV table. savePVBV flattens a
 * FeedPvBv into one row and joins its update date and report time into a single lastUpdate string.
 * getPVBV reverses that for the row matching an order period and distributor, and reformats the
 * four point values as whole-number strings. havePVBV tests for stored rows and clearPVBV removes
 * them. Each method opens the inherited mDb handle itself and calls close before it returns.
 */
package com.qualero.android.amwaythai.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.qualero.android.amwaythai.model.FeedPvBv;

import java.io.IOException;
import java.text.NumberFormat;

public class PvBvAdapter extends AbstactAmwayDbAdapter {
    public PvBvAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Counts every row in TBPVBV regardless of period or distributor, so any stored row at all
     * makes this return true.
     */
    public boolean havePVBV() throws IOException {
        boolean b_HaveData = false;
        String strQuery = "SELECT * FROM TBPVBV";
        openToRead();
        Cursor pvbvCursor = mDb.rawQuery(strQuery, null);
        int i_row = pvbvCursor.getCount();
        if (i_row > 0) {
            b_HaveData = true;
        }
        close();
        return b_HaveData;
    }

    public void savePVBV(FeedPvBv pvbvFeedBn) throws IOException {
        ContentValues pvbvValue = new ContentValues();

        // The date and time are concatenated with no separator; getPVBV splits them apart again on
        // the assumption that the date part is exactly eight characters long.
        String strDateTime = pvbvFeedBn.getLastUpdateDate() + pvbvFeedBn.getReportTime();

        pvbvValue.put("orderPeriod", pvbvFeedBn.getOrderPeriod());
        pvbvValue.put("distNumber", pvbvFeedBn.getDistNumber());
        pvbvValue.put("productGroup", pvbvFeedBn.getProductGroup());
        pvbvValue.put("distributorName", pvbvFeedBn.getDistributorName());
        pvbvValue.put("distBus", pvbvFeedBn.getDistBus());
        pvbvValue.put("distClass", pvbvFeedBn.getDistClass());
        pvbvValue.put("lastUpdate", strDateTime);
        pvbvValue.put("personalPV", pvbvFeedBn.getPersonalPV());
        pvbvValue.put("personalBV", pvbvFeedBn.getPersonalBV());
        pvbvValue.put("groupPV", pvbvFeedBn.getGroupPersonalPV());
        pvbvValue.put("groupBV", pvbvFeedBn.getGroupPersonalBV());
        pvbvValue.put("bonusLevel", pvbvFeedBn.getBonusLevel());
        pvbvValue.put("memberPoint", pvbvFeedBn.getMemberPoint());
        openToWrite();
        mDb.insert("TBPVBV", null, pvbvValue);
        close();
    }

    /**
     * Returns null when no row matches both orderPeriod and distNumber. Otherwise it reads only
     * the first row, the one with the highest groupPV; SQLite resolves grouppv in the ORDER BY
     * case-insensitively.
     */
    public FeedPvBv getPVBV(String order_period, String dist_no) throws IOException {
        String strQuery = "SELECT * FROM TBPVBV WHERE " +
                "orderPeriod=? AND " +
                "distNumber=?" + " ORDER BY grouppv desc";
        // String.valueOf on a null String yields the text "null", so a null period or distributor
        // is matched literally against that text instead of failing.
        String[] args = new String[]{String.valueOf(order_period), String.valueOf(dist_no)};

        FeedPvBv pvbvFeedBn = null;
        openToRead();
        Cursor pvbvCursor = mDb.rawQuery(strQuery, args);
        if (pvbvCursor != null) {
            pvbvCursor.moveToFirst();
        }
        if (pvbvCursor.getCount() != 0) {
            pvbvFeedBn = new FeedPvBv();
            int iOrderPeriod = pvbvCursor.getColumnIndex("orderPeriod");
            int iDistNo = pvbvCursor.getColumnIndex("distNumber");
            int iProductGroup = pvbvCursor.getColumnIndex("productGroup");
            int iDistName = pvbvCursor.getColumnIndex("distributorName");
            int iDistBus = pvbvCursor.getColumnIndex("distBus");
            int iDistClass = pvbvCursor.getColumnIndex("distClass");
            int iLastUpdate = pvbvCursor.getColumnIndex("lastUpdate");
            int iPersonalPV = pvbvCursor.getColumnIndex("personalPV");
            int iPersonalBV = pvbvCursor.getColumnIndex("personalBV");
            int iGroupPV = pvbvCursor.getColumnIndex("groupPV");
            int iGroupBV = pvbvCursor.getColumnIndex("groupBV");
            int iBonusLevel = pvbvCursor.getColumnIndex("bonusLevel");
            int iMemberPoint = pvbvCursor.getColumnIndex("memberPoint");
            // A null lastUpdate, or one shorter than eight characters, makes the split below throw
            // before any field of the result is set.
            String lstupdate = pvbvCursor.getString(iLastUpdate);

            // lastUpdate is stored as date (8 chars) followed by the report time
            String sDate = lstupdate.substring(0, 8);
            // Everything after the eighth character is the report time; an exactly eight-character
            // value yields an empty time.
            String sTime = lstupdate.substring(8, lstupdate.length());

            pvbvFeedBn.setOrderPeriod(pvbvCursor.getString(iOrderPeriod));
            pvbvFeedBn.setDistNumber(pvbvCursor.getString(iDistNo));
            pvbvFeedBn.setProductGroup(pvbvCursor.getString(iProductGroup));
            pvbvFeedBn.setDistributorName(pvbvCursor.getString(iDistName));
            pvbvFeedBn.setDistBus(pvbvCursor.getString(iDistBus));
            pvbvFeedBn.setDistClass(pvbvCursor.getString(iDistClass));
            pvbvFeedBn.setLastUpdateDate(sDate);
            // getDouble lets SQLite convert stored text or integers to a double, which
            // getConvertDouble renders as a whole number, e.g. 1234.6 becomes "1235".
            pvbvFeedBn.setPersonalPV(getConvertDouble(pvbvCursor.getDouble(iPersonalPV)));
            pvbvFeedBn.setPersonalBV(getConvertDouble(pvbvCursor.getDouble(iPersonalBV)));
            pvbvFeedBn.setGroupPersonalPV(getConvertDouble(pvbvCursor.getDouble(iGroupPV)));
            pvbvFeedBn.setGroupPersonalBV(getConvertDouble(pvbvCursor.getDouble(iGroupBV)));
            pvbvFeedBn.setBonusLevel(pvbvCursor.getString(iBonusLevel));
            pvbvFeedBn.setMemberPoint(pvbvCursor.getString(iMemberPoint));
            // No report date is stored, so it always comes back empty, while the time part travels
            // in reportTime.
            pvbvFeedBn.setReportDate("");
            pvbvFeedBn.setReportTime(sTime);

            pvbvCursor.close();
        }
        close();
        return pvbvFeedBn;
    }

    public boolean clearPVBV() throws IOException {
        openToWrite();
        // A null where clause deletes every row; the result is false when the table was already
        // empty, not only on error.
        boolean b_result = mDb.delete("TBPVBV", null, null) > 0;
        close();
        return b_result;
    }

    /**
     * getIntegerInstance rounds half-even and adds comma grouping in locales that use it, which
     * the replace strips: 12345.5 gives "12,346" then "12346", and 2.5 gives "2".
     */
    private String getConvertDouble(Double data) {
        return NumberFormat.getIntegerInstance().format(data).replace(",", "");
    }

}
