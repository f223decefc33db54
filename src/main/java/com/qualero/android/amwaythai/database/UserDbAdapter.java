/*
 * Stores the app's user record in TBUSER and saved cards in CARDS. TBUSER is handled as a one-row
 * table: getUser reads the first row, addOrUpdateUser inserts only when the table is empty, and
 * every update passes a null where clause that changes all rows at once. CARDS rows are told apart
 * by the abono and idtype pair, which addCard checks through existCard before inserting. Each
 * public method opens the inherited mDb handle, finishes its query or write, and calls close
 * before it returns.
 */
package com.qualero.android.amwaythai.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.qualero.android.amwaythai.model.Card;
import com.qualero.android.amwaythai.model.User;
import com.qualero.android.utils.AESEncrypter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserDbAdapter extends AmwayDbAdapter {
    public UserDbAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Looks TBUSER up in sqlite_master. tbl_name is also set for the table's indexes and triggers,
     * which DISTINCT folds into one row. The comparison is case-sensitive, so only a table named
     * exactly TBUSER counts.
     */
    public boolean isTableExists() {
        openToRead();
        String strCheckTB = "SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = 'TBUSER'";
        Cursor cursor = mDb.rawQuery(strCheckTB, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                close();
                return true;
            }
            cursor.close();
        }
        close();

        return false;
    }

    /**
     * Returns null when TBUSER has no rows; otherwise the first row the unordered query yields, so
     * with several rows, which one is read is up to SQLite.
     */
    public User getUser() throws IOException {
        User userbn = null;
        String[] elements = new String[]{
                "username", "password", "email",
                "UIDAuth", "PwdAuth",
                "DistBusnature",
                "ImageURL"
        };

        openToRead();
        Cursor cursor = mDb.query("TBUSER", elements, null, null, null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            userbn = new User();

            int iUsername = cursor.getColumnIndex("username");
            int iPassword = cursor.getColumnIndex("password");
            int iEmail = cursor.getColumnIndex("email");
            int iUIDAuth = cursor.getColumnIndex("UIDAuth");
            int iPwdAuth = cursor.getColumnIndex("PwdAuth");
            int iDistBus = cursor.getColumnIndex("DistBusnature");
            int iImageURL = cursor.getColumnIndex("ImageURL");

            userbn.setUsername(cursor.getString(iUsername));
            userbn.setPassword(cursor.getString(iPassword));
            userbn.setEmail(cursor.getString(iEmail));
            userbn.setUidauth(cursor.getString(iUIDAuth));
            userbn.setPwdauth(cursor.getString(iPwdAuth));
            userbn.setDistBusNature(cursor.getString(iDistBus));
            userbn.setImageURL(cursor.getString(iImageURL));
        }

        close();
        return userbn;
    }

    /**
     * Returns true when the update touched at least one row or the insert produced a row id;
     * insert reports failure as -1 rather than throwing.
     */
    public boolean addOrUpdateUser(String p_Username, String p_Password, String p_Email,
                                   String p_UIDAuth, String p_PwdAuth, String p_DistBus, String p_ImageURL) throws Exception {
        boolean lsSave = false;
        openToRead();
        String[] elements =  new String[]{
                "username", "password", "email",
                "UIDAuth", "PwdAuth",
                "DistBusnature",
                "ImageURL"
        };

        Cursor userCursor = mDb.query(
                "TBUSER",
                elements,
                null,
                null,
                null,
                null,
                null
        );
        // The row count is captured before closing, so the insert-or-update choice below still has
        // it after the handle is reopened for writing.
        int iRow = userCursor.getCount();
        close();

        ContentValues userValue = new ContentValues();
        userValue.put("username", p_Username);
        userValue.put("password", p_Password);
        userValue.put("email", p_Email);
        userValue.put("UIDAuth", p_UIDAuth);
        userValue.put("PwdAuth", p_PwdAuth);
        userValue.put("DistBusnature", p_DistBus);
        userValue.put("ImageURL", p_ImageURL);

        openToWrite();
        // only one user row is kept: update it if present, otherwise insert
        if (iRow > 0) {
            // A null where clause rewrites every row, so if several rows exist they all receive
            // these values.
            lsSave = (mDb.update("TBUSER", userValue, null, null) > 0);
        } else {
            lsSave = (mDb.insert("TBUSER", null, userValue) != -1);
        }
        close();
        return lsSave;
    }

    /**
     * Returns true when at least one TBUSER row equals both values exactly; SQLite's default text
     * comparison is case-sensitive, so the username must match in case too.
     */
    public boolean isCorrectLogin(String p_Username, String p_Password) throws IOException {
        String[] elements = new String[]{
                "username", "password",
                "email", "UIDAuth",
                "PwdAuth", "DistBusnature"};
        String selection = "username" + "=?" + " AND " + "password" + "=?";
        String[] selectionArgs = new String[]{p_Username, p_Password};

        User userbn = null;
        openToRead();
        Cursor cursor = mDb.query(
                "TBUSER",
                elements,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            userbn = new User();

            int iUsername = cursor.getColumnIndex("username");
            int iPassword = cursor.getColumnIndex("password");
            int iEmail = cursor.getColumnIndex("email");
            int iUIDAuth = cursor.getColumnIndex("UIDAuth");
            int iPwdAuth = cursor.getColumnIndex("PwdAuth");
            int iDistBus = cursor.getColumnIndex("DistBusnature");

            userbn.setUsername(cursor.getString(iUsername));
            userbn.setPassword(cursor.getString(iPassword));
            userbn.setEmail(cursor.getString(iEmail));
            userbn.setUidauth(cursor.getString(iUIDAuth));
            userbn.setPwdauth(cursor.getString(iPwdAuth));
            userbn.setDistBusNature(cursor.getString(iDistBus));
        }
        int iRow = cursor.getCount();
        close();
        return iRow > 0;
    }

    /**
     * Overwrites the stored auth values and business nature on every row; returns false when
     * TBUSER is empty, because the update then changes nothing.
     */
    public boolean isUpdateUserPwdABO(String p_Username, String p_Password,
                                      String p_DistBus) throws Exception {
        // Both values are passed through AESEncrypter.encrypt unless the username is exactly "00",
        // in which case both are stored as given; a null username throws NullPointerException
        // here.
        if (!p_Username.equals("00")) {
            p_Username = AESEncrypter.encrypt(p_Username);
            p_Password = AESEncrypter.encrypt(p_Password);
        }
        ContentValues userValue = new ContentValues();
        userValue.put("UIDAuth", p_Username);
        userValue.put("PwdAuth", p_Password);
        userValue.put("DistBusnature", p_DistBus);
        User userbn = new User();
        userbn.setUidauth(p_Username);
        userbn.setPwdauth(p_Password);
        userbn.setDistBusNature(p_DistBus);

        openToWrite();
        boolean lsSave = mDb.update("TBUSER", userValue, null, null) > 0;
        close();
        return lsSave;
    }

    /**
     * Sets the given password and DistBusnature on every TBUSER row and returns false if the table
     * holds no row.
     */
    public boolean isUpdateNewPassword(String p_Password, String p_DistBus) throws IOException {
        ContentValues userValue = new ContentValues();
        userValue.put("password", p_Password);
        userValue.put("DistBusnature", p_DistBus);

        User userbn = new User();
        userbn.setPassword(p_Password);
        userbn.setPwdauth(p_DistBus);

        openToWrite();
        boolean lsSave = mDb.update("TBUSER", userValue, null, null) > 0;
        close();
        return lsSave;
    }

    /**
     * Replaces the email on every TBUSER row; returns false when there is no row to update.
     */
    public boolean isUpdateNewEmail(String p_Email) throws IOException {
        ContentValues userValue = new ContentValues();
        userValue.put("email", p_Email);
        User userbn = new User();
        userbn.setEmail(p_Email);

        openToWrite();
        boolean lsSave = mDb.update("TBUSER", userValue, null, null) > 0;
        close();
        return lsSave;
    }

    /**
     * Deletes all TBUSER rows, returning true only if at least one existed.
     */
    public boolean isClearUser() throws IOException {
        openToWrite();
        boolean l_Result = mDb.delete("TBUSER", null, null) > 0;
        close();
        return l_Result;
    }

    /**
     * Reads every CARDS row into a Card, in whatever order SQLite returns them; an empty table
     * yields an empty list, never null.
     */
    public List<Card> getCards() {
        List<Card> cardList = new ArrayList<>();
        openToRead();
        String selectQuery = "SELECT  * FROM CARDS";

        Cursor c = mDb.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty result, which skips the do-while whose body would
        // otherwise read a row that is not there.
        if (c.moveToFirst()) {
            do {
                Card card = new Card();
                // getColumnIndex returns -1 for a missing column, and getString(-1) then throws,
                // so CARDS must have each of these columns.
                card.setAboNo(c.getString(c.getColumnIndex("abono")));
                card.setIdType(c.getString(c.getColumnIndex("idtype")));
                card.setBarcodeId(c.getString(c.getColumnIndex("barcodeid")));
                card.setDistName(c.getString(c.getColumnIndex("distName")));
                card.setIssueDate(c.getString(c.getColumnIndex("issuedate")));
                card.setExpireDate(c.getString(c.getColumnIndex("expiredate")));
                card.setPrintFlag(c.getString(c.getColumnIndex("printflag")));
                card.setIdCardStatus(c.getString(c.getColumnIndex("idcardstatus")));
                card.setAward(c.getString(c.getColumnIndex("award")));
                card.setAmwayCardType(c.getString(c.getColumnIndex("amwaycardtype")));
                card.setImageName(c.getString(c.getColumnIndex("imagename")));
                card.setImagePath(c.getString(c.getColumnIndex("imagepath")));
                card.setBackgroundImageName(c.getString(c.getColumnIndex("backgroundimagename")));
                cardList.add(card);
            } while (c.moveToNext());
        }
        close();
        return cardList;
    }

    /**
     * A card is identified by the abono and idtype pair; returns true when any row matches both.
     */
    public boolean existCard(String abono, String id_type) {

        openToRead();
        String selectQuery = "SELECT abono FROM CARDS WHERE abono=? AND idtype=?";
        // String.valueOf turns a null argument into the text "null", which is then matched
        // literally.
        String[] selectionArgs = new String[]{String.valueOf(abono), String.valueOf(id_type)};

        int countRs = mDb.rawQuery(selectQuery, selectionArgs).getCount();
        close();

        return countRs > 0;
    }

    /**
     * Inserts the card only when no row with the same abono and idtype exists, so repeated calls
     * with one card add it once.
     */
    public void addCard(Card globalCard) {
        // existCard opens and closes the handle itself, which is why this check runs before
        // openToWrite rather than inside the write block.
        if (!existCard(globalCard.getAboNo(), globalCard.getIdType())) {
            ContentValues values = new ContentValues();
            values.put("abono", globalCard.getAboNo());
            values.put("idtype", globalCard.getIdType());
            values.put("barcodeid", globalCard.getBarcodeId());
            values.put("distName", globalCard.getDistName());
            values.put("issuedate", globalCard.getIssueDate());
            values.put("expiredate", globalCard.getExpireDate());
            values.put("printflag", globalCard.getPrintFlag());
            values.put("idcardstatus", globalCard.getIdCardStatus());
            values.put("award", globalCard.getAward());
            values.put("amwaycardtype", globalCard.getAmwayCardType());
            values.put("imagename", globalCard.getImageName());
            values.put("imagepath", globalCard.getImagePath());
            values.put("backgroundimagename", globalCard.getBackgroundImageName());
            openToWrite();
            mDb.insert("CARDS", null, values);
            close();
        }
    }

    /**
     * Removes every CARDS row; TBUSER is left untouched.
     */
    public void deleteAllCards() {
        openToWrite();
        mDb.delete("CARDS", null, null);
        close();
    }

}
