/*
 * Reads and writes an on-device SQLite store of a distributor downline held in the LOS table, plus
 * two side tables: LOSextend for a member's nickname, note and picture, and TBCUSTOMER for
 * customers and their group. Most read methods open the shared connection mDb and run one query on
 * LOS to build Los or LosDetail objects. They then run follow-up queries on the same open
 * connection to add a has-downline flag, LOSextend fields and the TBCUSTOMER group, and close only
 * at the end. Stored dates are reformatted for display as they are read. Write methods either
 * insert a fresh LOSextend or TBCUSTOMER row or change one column of an existing row.
 * getLOSByDistNumber and updatePicture never open or close the database, so they need a connection
 * the caller already holds open.
 */
package com.qualero.android.amwaythai.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.model.CustomerListViewItem;
import com.qualero.android.amwaythai.model.Los;
import com.qualero.android.amwaythai.model.LosDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Database access helper for the LOS, LOS extension and customer tables.
 */
public class AmwayDbAdapter extends AbstactAmwayDbAdapter {

	/**
	 * Constructor - takes the context to allow the database to be opened
	 * 
	 * @param ctx the Context within which to work
	 */
	public AmwayDbAdapter(Context ctx) {
		// Hands the context to the parent class, which supplies the mDb connection and the
		// openToRead, openToWrite and close calls used throughout.
		super(ctx);
	}
		
	/**
	 * Clears all user, LOS and PV/BV data.
	 */
	public void clearAmwayData() {
		// Deletes need a writable connection, hence openToWrite. LOSextend and TBCUSTOMER are not
		// cleared, so nicknames, notes, pictures and customer groups survive this call.
		openToWrite();
		mDb.delete("TBUSER", null, null);
		mDb.delete("LOS", null, null);
		mDb.delete("TBPVBV", null, null);
		close();
	}	
	
	/**
	 * Returns true when LOS holds at least one row and false for an empty table. The whole table
	 * is selected only so the cursor's row count can be read.
	 */
	public boolean haveLos() throws IOException {
		boolean isHaveLos = false;
		String sql = "SELECT * FROM LOS";
		openToRead();
		Cursor cursor = mDb.rawQuery(sql, null);
		int count = cursor.getCount();
		if (count > 0) {
			isHaveLos = true;
		}
		cursor.close();
		close();
		return isHaveLos;
	}
	
	
	/**
	 * Loads LOS members matching the given level and then enriches each one through three more
	 * lookups per member while the connection stays open. With n members this runs 1 + 3n queries
	 * before the final close.
	 */
	public List<Los> getLOS(String _level, boolean _getAllDownline) throws IOException {
		List<Los> losList = new ArrayList<Los>();
		String sql = "";
		// With _getAllDownline the filter keeps every row whose Level compares greater than or
		// equal to the argument; otherwise only rows equal to it are kept.
		if (_getAllDownline == true)
			sql = "SELECT * FROM LOS WHERE Level >= ?";
		else
			sql = "SELECT * FROM LOS WHERE Level = ?";
		String[] sqlArgs = { String.valueOf(_level) };
		openToRead();
		Cursor cursor = mDb.rawQuery(sql, sqlArgs);
		// Column positions are looked up once before the loop, so each row read uses a plain
		// index.
		int index_distThaiName = cursor.getColumnIndex("Dist_Thai_Name");
		int index_level = cursor.getColumnIndex("Level");
		int index_distBusinessNature = cursor.getColumnIndex("Dist_Business_Nature");
		int index_distNumber = cursor.getColumnIndex("Dist_Number");
		int index_sponserNumber = cursor.getColumnIndex("Sponser_Number");
		int index_mobileApplicant = cursor.getColumnIndex("Mobile_Applicant");
		
		int index_sponserName = cursor.getColumnIndex("Sponser_Name");
		int index_appBirthdayDD = cursor.getColumnIndex("App_Birthday_DD");
		int index_appBirthdayMM = cursor.getColumnIndex("App_Birthday_MM");
		int index_homePhone = cursor.getColumnIndex("Home_Phone");
		int index_applicantEmail = cursor.getColumnIndex("Applicant_E_Mail");
		int index_a1 = cursor.getColumnIndex("Address_Line_1");
		int index_a2 = cursor.getColumnIndex("Address_Line_2");
		int index_city = cursor.getColumnIndex("City");
		int index_businessPhone = cursor.getColumnIndex("Business_Phone");
		int index_entryDate = cursor.getColumnIndex("Entry_Date");
		int index_expirePeriod = cursor.getColumnIndex("Expire_Period");
		
		int i = 0;
		// The moveToFirst and isAfterLast walk also covers an empty result: the body never runs
		// and an empty list is returned.
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			
			Los losBn = new Los();
			
			losBn.setDistThaiName(cursor.getString(index_distThaiName));
			losBn.setLevel(cursor.getString(index_level));
			losBn.setDistBusinessNature(cursor.getString(index_distBusinessNature));
			losBn.setDistNumber(cursor.getString(index_distNumber));
			losBn.setSponserNumber(cursor.getString(index_sponserNumber));
			losBn.setMobileApplicant(cursor.getString(index_mobileApplicant));
			
			losBn.setSponserName(cursor.getString(index_sponserName));
			losBn.setAppBirthdayDD(cursor.getString(index_appBirthdayDD));
			losBn.setAppBirthdayMM(cursor.getString(index_appBirthdayMM));
			losBn.setHomePhone(cursor.getString(index_homePhone));
			losBn.setApplicantEmail(cursor.getString(index_applicantEmail));
			// City holds both address lines and the city joined by single spaces, so parts A, B
			// and C become "A B C".
			losBn.setCity(cursor.getString(index_a1)+" "+cursor.getString(index_a2)+" "+cursor.getString(index_city));
			losBn.setBusinessPhone(cursor.getString(index_businessPhone));
			
			// yyyyMMdd -> dd/MM/yyyy
			String entryDate = cursor.getString(index_entryDate);
			// An empty value passes through unchanged. Any other value must be at least eight
			// characters or substring throws. For example 20150307 becomes 07/03/2015.
			if (!entryDate.equals("")) {
				String year = entryDate.substring(0, 4);
				String month = entryDate.substring(4, 6);
				String day = entryDate.substring(6, 8);
				entryDate = day + "/" + month + "/" + year;
			}
			losBn.setEntryDate(entryDate);
			
			// The first four characters are taken as the year and everything after them as the
			// month, shown as month/year. For example 201506 becomes 06/2015, and a one-digit
			// month stays one digit.
			String expirePeriod = cursor.getString(index_expirePeriod);
			if (!expirePeriod.equals("")) {
				String year = expirePeriod.substring(0, 4);
				String month = expirePeriod.substring(4, expirePeriod.length());
				expirePeriod = month + "/" + year;
			}
			losBn.setExpirePeriod(expirePeriod);
			
			losList.add(losBn);
			cursor.moveToNext();
		}
		cursor.close();
		
		// Second pass, run after the main cursor is closed. It sets each member's downline flag
		// from a count of LOS rows whose Sponser_Number equals this member's Dist_Number.
		for (i=0; i<losList.size(); i++) {
			Los losBn = losList.get(i);
			
			// numdownline is 1 if this member sponsors anyone, otherwise 0
			String sqlNum = "SELECT COUNT(Dist_Number)>0 AS numdownline FROM LOS" +
					" WHERE Sponser_Number=" + "'"+losBn.getDistNumber()+"'";
			Cursor cursorNum = mDb.rawQuery(sqlNum, null);
			
			int index_numdownline = cursorNum.getColumnIndex("numdownline");

			cursorNum.moveToFirst();
			// An aggregate query without GROUP BY returns exactly one row, so this loop sets the
			// flag once.
			while (cursorNum.isAfterLast() == false) {
				losBn.setNumberOfDownline(cursorNum.getInt(index_numdownline));
				cursorNum.moveToNext();
			}
			
			cursorNum.close();
		}
		
		// Third pass. Nickname, note, picture and group start as empty strings, so a member with
		// no LOSextend or TBCUSTOMER row still returns blanks rather than unset fields.
		for (i=0; i<losList.size(); i++) {
			Los losBn = losList.get(i);
			losBn.setNickname("");
			losBn.setNote("");
			losBn.setPicture("");
			losBn.setGroupID("");
			String sqlAdd = "SELECT * FROM LOSextend WHERE distnumber = " + "'"+losBn.getDistNumber()+"'";
			Cursor cursorAdd = mDb.rawQuery(sqlAdd, null);

			if (cursorAdd != null) {
				cursorAdd.moveToFirst();
			}
			
			int index_nickname = cursorAdd.getColumnIndex("nickname");
			int index_note = cursorAdd.getColumnIndex("note");
			int index_imagepic = cursorAdd.getColumnIndex("imagepic");
			
			// Only the first LOSextend row for a distributor number is read. The count check skips
			// the reads when no row exists, since there is then no current row.
			if (cursorAdd.getCount() != 0) {
				losBn.setNickname(cursorAdd.getString(index_nickname));
				losBn.setNote(cursorAdd.getString(index_note));
				losBn.setPicture(cursorAdd.getString(index_imagepic));
			}
			cursorAdd.close();
			
			String sqlGroup = "SELECT groupid FROM TBCUSTOMER WHERE distnumber = " + "'"+losBn.getDistNumber()+"'";
			Cursor cursorGroup = mDb.rawQuery(sqlGroup, null);
			
			if (cursorGroup != null) {
				cursorGroup.moveToFirst();
			}
			
			int index_groupID = cursorGroup.getColumnIndex("groupid");
			
			// The group comes from TBCUSTOMER under the same distributor number. When several
			// customer rows share it, the first row's groupid is used.
			if (cursorGroup.getCount() != 0) {
				losBn.setGroupID(cursorGroup.getString(index_groupID));
			}
			cursorGroup.close();
		}
		
		// The connection is closed only after all three passes, because every follow-up query
		// reuses it.
		close();
		
		return losList;
	}

	/**
	 * Returns the direct downline of one sponsor, meaning every LOS row whose Sponser_Number
	 * equals the argument. Each row is built and enriched the same way getLOS does it. An unknown
	 * sponsor number gives an empty list.
	 */
	public List<Los> getChildLOS(String _sponserNumber) throws IOException {
		List<Los> losList = new ArrayList<Los>();
		String sql = "SELECT * FROM LOS WHERE Sponser_Number = ?";
		String[] sqlArgs = { String.valueOf(_sponserNumber) };
		openToRead();
		Cursor cursor = mDb.rawQuery(sql, sqlArgs);
		
		int index_distThaiName = cursor.getColumnIndex("Dist_Thai_Name");
		int index_level = cursor.getColumnIndex("Level");
		int index_distBusinessNature = cursor.getColumnIndex("Dist_Business_Nature");
		int index_distNumber = cursor.getColumnIndex("Dist_Number");
		int index_sponserNumber = cursor.getColumnIndex("Sponser_Number");
		int index_mobileApplicant = cursor.getColumnIndex("Mobile_Applicant");
		
		int index_sponserName = cursor.getColumnIndex("Sponser_Name");
		int index_appBirthdayDD = cursor.getColumnIndex("App_Birthday_DD");
		int index_appBirthdayMM = cursor.getColumnIndex("App_Birthday_MM");
		int index_homePhone = cursor.getColumnIndex("Home_Phone");
		int index_applicantEmail = cursor.getColumnIndex("Applicant_E_Mail");
		int index_a1 = cursor.getColumnIndex("Address_Line_1");
		int index_a2 = cursor.getColumnIndex("Address_Line_2");
		int index_city = cursor.getColumnIndex("City");
		int index_businessPhone = cursor.getColumnIndex("Business_Phone");
		int index_entryDate = cursor.getColumnIndex("Entry_Date");
		int index_expirePeriod = cursor.getColumnIndex("Expire_Period");
		
		int i = 0;
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			
			Los losBn = new Los();
			
			losBn.setDistThaiName(cursor.getString(index_distThaiName));
			losBn.setLevel(cursor.getString(index_level));
			losBn.setDistBusinessNature(cursor.getString(index_distBusinessNature));
			losBn.setDistNumber(cursor.getString(index_distNumber));
			losBn.setSponserNumber(cursor.getString(index_sponserNumber));
			losBn.setMobileApplicant(cursor.getString(index_mobileApplicant));
			
			losBn.setSponserName(cursor.getString(index_sponserName));
			losBn.setAppBirthdayDD(cursor.getString(index_appBirthdayDD));
			losBn.setAppBirthdayMM(cursor.getString(index_appBirthdayMM));
			losBn.setHomePhone(cursor.getString(index_homePhone));
			losBn.setApplicantEmail(cursor.getString(index_applicantEmail));
			losBn.setCity(cursor.getString(index_a1)+" "+cursor.getString(index_a2)+" "+cursor.getString(index_city));
			losBn.setBusinessPhone(cursor.getString(index_businessPhone));
			
			// This is the same yyyyMMdd to dd/MM/yyyy rewrite as in getLOS. Both copies, and the
			// ones in the other loaders, must change together if the stored format changes.
			String entryDate = cursor.getString(index_entryDate);
			if (!entryDate.equals("")) {
				String year = entryDate.substring(0, 4);
				String month = entryDate.substring(4, 6);
				String day = entryDate.substring(6, 8);
				entryDate = day + "/" + month + "/" + year;
			}
			losBn.setEntryDate(entryDate);
			
			String expirePeriod = cursor.getString(index_expirePeriod);
			if (!expirePeriod.equals("")) {
				String year = expirePeriod.substring(0, 4);
				String month = expirePeriod.substring(4, expirePeriod.length());
				expirePeriod = month + "/" + year;
			}
			losBn.setExpirePeriod(expirePeriod);
			
			losList.add(losBn);
			cursor.moveToNext();
		}
		
		cursor.close();
		
		// The downline flag and the LOSextend and TBCUSTOMER fields are filled in two passes over
		// the finished list. Each pass adds one query per child, all before the close at the end.
		for (i=0; i<losList.size(); i++) {
			Los losBn = losList.get(i);

			String sqlNum = "SELECT COUNT(Dist_Number)>0 AS numdownline FROM LOS" +
					" WHERE Sponser_Number=" + "'"+losBn.getDistNumber()+"'";
			Cursor cursorNum = mDb.rawQuery(sqlNum, null);
			
			int index_numdownline = cursorNum.getColumnIndex("numdownline");

			cursorNum.moveToFirst();
			while (cursorNum.isAfterLast() == false) {
				losBn.setNumberOfDownline(cursorNum.getInt(index_numdownline));
				cursorNum.moveToNext();
			}
			
			cursorNum.close();
		}
		
		for (i=0; i<losList.size(); i++) {
			Los losBn = losList.get(i);
			losBn.setNickname("");
			losBn.setNote("");
			losBn.setPicture("");
			losBn.setGroupID("");
			String sqlAdd = "SELECT * FROM LOSextend WHERE distnumber = " + "'"+losBn.getDistNumber()+"'";
			Cursor cursorAdd = mDb.rawQuery(sqlAdd, null);

			if (cursorAdd != null) {
				cursorAdd.moveToFirst();
			}
			
			int index_nickname = cursorAdd.getColumnIndex("nickname");
			int index_note = cursorAdd.getColumnIndex("note");
			int index_imagepic = cursorAdd.getColumnIndex("imagepic");
			
			if (cursorAdd.getCount() != 0) {
				losBn.setNickname(cursorAdd.getString(index_nickname));
				losBn.setNote(cursorAdd.getString(index_note));
				losBn.setPicture(cursorAdd.getString(index_imagepic));
			}
			cursorAdd.close();
			
			String sqlGroup = "SELECT groupid FROM TBCUSTOMER WHERE distnumber = " + "'"+losBn.getDistNumber()+"'";
			Cursor cursorGroup = mDb.rawQuery(sqlGroup, null);
			
			if (cursorGroup != null) {
				cursorGroup.moveToFirst();
			}
			
			int index_groupID = cursorGroup.getColumnIndex("groupid");
			
			if (cursorGroup.getCount() != 0) {
				losBn.setGroupID(cursorGroup.getString(index_groupID));
			}
			cursorGroup.close();
		}
		
		close();
		
		return losList;
	}
	
	/**
	 * Loads one member by distributor number into a Los, with the same derived fields as getLOS.
	 * It neither opens nor closes mDb, so it must run while a connection is already open.
	 */
	public Los getLOSByDistNumber(String _distNumber) throws IOException {
		Los losBn = new Los();
		String sql = "SELECT * FROM LOS WHERE Dist_Number = ?";
		String[] sqlArgs = { String.valueOf(_distNumber) };
		Cursor cursor = mDb.rawQuery(sql, sqlArgs);
		
		int index_distThaiName = cursor.getColumnIndex("Dist_Thai_Name");
		int index_level = cursor.getColumnIndex("Level");
		int index_distBusinessNature = cursor.getColumnIndex("Dist_Business_Nature");
		int index_distNumber = cursor.getColumnIndex("Dist_Number");
		int index_sponserNumber = cursor.getColumnIndex("Sponser_Number");
		int index_mobileApplicant = cursor.getColumnIndex("Mobile_Applicant");
		
		int index_sponserName = cursor.getColumnIndex("Sponser_Name");
		int index_appBirthdayDD = cursor.getColumnIndex("App_Birthday_DD");
		int index_appBirthdayMM = cursor.getColumnIndex("App_Birthday_MM");
		int index_homePhone = cursor.getColumnIndex("Home_Phone");
		int index_applicantEmail = cursor.getColumnIndex("Applicant_E_Mail");
		int index_a1 = cursor.getColumnIndex("Address_Line_1");
		int index_a2 = cursor.getColumnIndex("Address_Line_2");
		int index_city = cursor.getColumnIndex("City");
		int index_businessPhone = cursor.getColumnIndex("Business_Phone");
		int index_entryDate = cursor.getColumnIndex("Entry_Date");
		int index_expirePeriod = cursor.getColumnIndex("Expire_Period");
		
		cursor.moveToFirst();
		// If several rows share the number, each pass overwrites the fields and the last row's
		// values remain. With no match, the LOS fields keep whatever a new Los holds.
		while (cursor.isAfterLast() == false) {
			
			losBn.setDistThaiName(cursor.getString(index_distThaiName));
			losBn.setLevel(cursor.getString(index_level));
			losBn.setDistBusinessNature(cursor.getString(index_distBusinessNature));
			losBn.setDistNumber(cursor.getString(index_distNumber));
			losBn.setSponserNumber(cursor.getString(index_sponserNumber));
			losBn.setMobileApplicant(cursor.getString(index_mobileApplicant));
			
			losBn.setSponserName(cursor.getString(index_sponserName));
			losBn.setAppBirthdayDD(cursor.getString(index_appBirthdayDD));
			losBn.setAppBirthdayMM(cursor.getString(index_appBirthdayMM));
			losBn.setHomePhone(cursor.getString(index_homePhone));
			losBn.setApplicantEmail(cursor.getString(index_applicantEmail));
			losBn.setCity(cursor.getString(index_a1)+" "+cursor.getString(index_a2)+" "+cursor.getString(index_city));
			losBn.setBusinessPhone(cursor.getString(index_businessPhone));
			
			String entryDate = cursor.getString(index_entryDate);
			if (!entryDate.equals("")) {
				String year = entryDate.substring(0, 4);
				String month = entryDate.substring(4, 6);
				String day = entryDate.substring(6, 8);
				entryDate = day + "/" + month + "/" + year;
			}
			losBn.setEntryDate(entryDate);
			
			String expirePeriod = cursor.getString(index_expirePeriod);
			if (!expirePeriod.equals("")) {
				String year = expirePeriod.substring(0, 4);
				String month = expirePeriod.substring(4, expirePeriod.length());
				expirePeriod = month + "/" + year;
			}
			losBn.setExpirePeriod(expirePeriod);
			
			cursor.moveToNext();
		}
		cursor.close();
		
		// The downline flag and side-table fields are looked up only after the LOS loop, because
		// they are keyed on the distributor number that loop stored.
		String sqlNum = "SELECT COUNT(Dist_Number)>0 AS numdownline FROM LOS" +
				" WHERE Sponser_Number=" + "'"+losBn.getDistNumber()+"'";
		Cursor cursorNum = mDb.rawQuery(sqlNum, null);
		
		int index_numdownline = cursorNum.getColumnIndex("numdownline");

		cursorNum.moveToFirst();
		while (cursorNum.isAfterLast() == false) {
			losBn.setNumberOfDownline(cursorNum.getInt(index_numdownline));
			cursorNum.moveToNext();
		}
		cursorNum.close();
		
		// Blank defaults are set after the LOS fields, so they touch only nickname, note, picture
		// and group, which the two lookups below may then replace.
		losBn.setNickname("");
		losBn.setNote("");
		losBn.setPicture("");
		losBn.setGroupID("");
		
		String sqlAdd = "SELECT * FROM LOSextend WHERE distnumber = " + "'"+losBn.getDistNumber()+"'";
		Cursor cursorAdd = mDb.rawQuery(sqlAdd, null);

		if (cursorAdd != null) {
			cursorAdd.moveToFirst();
		}
		
		int index_nickname = cursorAdd.getColumnIndex("nickname");
		int index_note = cursorAdd.getColumnIndex("note");
		int index_imagepic = cursorAdd.getColumnIndex("imagepic");
		
		if (cursorAdd.getCount() != 0) {
			losBn.setNickname(cursorAdd.getString(index_nickname));
			losBn.setNote(cursorAdd.getString(index_note));
			losBn.setPicture(cursorAdd.getString(index_imagepic));
		}
		
		cursorAdd.close();
		
		String sqlGroup = "SELECT groupid FROM TBCUSTOMER WHERE distnumber = " + "'"+losBn.getDistNumber()+"'";
		Cursor cursorGroup = mDb.rawQuery(sqlGroup, null);
		
		if (cursorGroup != null) {
			cursorGroup.moveToFirst();
		}
		
		int index_groupID = cursorGroup.getColumnIndex("groupid");
		
		if (cursorGroup.getCount() != 0) {
			losBn.setGroupID(cursorGroup.getString(index_groupID));
		}
		cursorGroup.close();
		
		return losBn;
	}
	
	/**
	 * Builds a LosDetail for one distributor number and starts every field at an empty string, so
	 * a missing LOS, LOSextend or TBCUSTOMER row leaves blanks. It reads no downline flag. Both
	 * side lookups bind the number as a parameter by reusing sqlArgs.
	 */
	public LosDetail getDetailLOS(String _distNumber) throws IOException {
		LosDetail losDetailBn = new LosDetail();
		losDetailBn.setSponserNumber("");
		losDetailBn.setSponserName("");
		losDetailBn.setDistNumber("");
		losDetailBn.setDistThaiName("");
		losDetailBn.setAppBirthdayDD("");
		losDetailBn.setAppBirthdayMM("");
		losDetailBn.setHomePhone("");
		losDetailBn.setApplicantEmail("");
		losDetailBn.setMobileApplicant("");
		losDetailBn.setCity("");
		losDetailBn.setBusinessPhone("");
		losDetailBn.setEntryDate("");
		losDetailBn.setExpirePeriod("");
		losDetailBn.setNickname("");
		losDetailBn.setNote("");
		losDetailBn.setPicture("");
		losDetailBn.setGroupID("");

		String sql = "SELECT * FROM LOS WHERE Dist_Number = ?";
		String[] sqlArgs = { String.valueOf(_distNumber) };
		openToRead();
		Cursor cursor = mDb.rawQuery(sql, sqlArgs);

		if (cursor != null) {
			cursor.moveToFirst();
		}

		int index_sponserNumber = cursor.getColumnIndex("Sponser_Number");
		int index_sponserName = cursor.getColumnIndex("Sponser_Name");
		int index_distNumber = cursor.getColumnIndex("Dist_Number");
		int index_distThaiName = cursor.getColumnIndex("Dist_Thai_Name");
		int index_appBirthdayDD = cursor.getColumnIndex("App_Birthday_DD");
		int index_appBirthdayMM = cursor.getColumnIndex("App_Birthday_MM");
		int index_homePhone = cursor.getColumnIndex("Home_Phone");
		int index_applicantEmail = cursor.getColumnIndex("Applicant_E_Mail");
		int index_mobileApplicant = cursor.getColumnIndex("Mobile_Applicant");
		int index_a1 = cursor.getColumnIndex("Address_Line_1");
		int index_a2 = cursor.getColumnIndex("Address_Line_2");
		int index_city = cursor.getColumnIndex("City");
		int index_businessPhone = cursor.getColumnIndex("Business_Phone");
		int index_entryDate = cursor.getColumnIndex("Entry_Date");
		int index_expirePeriod = cursor.getColumnIndex("Expire_Period");
		
		// Only the first matching LOS row is used. The count check guards the reads, since an
		// empty cursor has no row after moveToFirst.
		if (cursor.getCount() != 0) {
			losDetailBn.setSponserNumber(cursor.getString(index_sponserNumber));
			losDetailBn.setSponserName(cursor.getString(index_sponserName));
			losDetailBn.setDistNumber(cursor.getString(index_distNumber));
			losDetailBn.setDistThaiName(cursor.getString(index_distThaiName));
			losDetailBn.setAppBirthdayDD(cursor.getString(index_appBirthdayDD));
			losDetailBn.setAppBirthdayMM(cursor.getString(index_appBirthdayMM));
			losDetailBn.setHomePhone(cursor.getString(index_homePhone));
			losDetailBn.setApplicantEmail(cursor.getString(index_applicantEmail));
			losDetailBn.setMobileApplicant(cursor.getString(index_mobileApplicant));
			// City is the two address lines and City joined with spaces, matching getLOS.
			losDetailBn.setCity(cursor.getString(index_a1)+" "+cursor.getString(index_a2)+" "+cursor.getString(index_city));
			losDetailBn.setBusinessPhone(cursor.getString(index_businessPhone));
			
			String entryDate = cursor.getString(index_entryDate);
			if (!entryDate.equals("")) {
				String year = entryDate.substring(0, 4);
				String month = entryDate.substring(4, 6);
				String day = entryDate.substring(6, 8);
				entryDate = day + "/" + month + "/" + year;
			}
			losDetailBn.setEntryDate(entryDate);
			
			// Expire_Period is shown as month/year here, so 201506 becomes 06/2015. An empty value
			// stays empty.
			String expirePeriod = cursor.getString(index_expirePeriod);
			if (!expirePeriod.equals("")) {
				String year = expirePeriod.substring(0, 4);
				String month = expirePeriod.substring(4, expirePeriod.length());
				expirePeriod = month + "/" + year;
			}
			losDetailBn.setExpirePeriod(expirePeriod);
		}
		cursor.close();
		
		// sqlArgs still holds the distributor number, so the same one-element array binds this
		// query and the TBCUSTOMER one below.
		Cursor cursorAdd = mDb.rawQuery("SELECT * FROM LOSextend WHERE distnumber = ?", sqlArgs);


		if (cursorAdd != null) {
			cursorAdd.moveToFirst();
		}
		
		int index_nickname = cursorAdd.getColumnIndex("nickname");
		int index_note = cursorAdd.getColumnIndex("note");
		int index_imagepic = cursorAdd.getColumnIndex("imagepic");
		
		if (cursorAdd.getCount() != 0) {
			losDetailBn.setNickname(cursorAdd.getString(index_nickname));
			losDetailBn.setNote(cursorAdd.getString(index_note));
			losDetailBn.setPicture(cursorAdd.getString(index_imagepic));
		}
		cursorAdd.close();
		
		Cursor cursorGroup = mDb.rawQuery("SELECT groupid FROM TBCUSTOMER WHERE distnumber = ?", sqlArgs);
		
		if (cursorGroup != null) {
			cursorGroup.moveToFirst();
		}
		
		int index_groupID = cursorGroup.getColumnIndex("groupid");
		
		if (cursorGroup.getCount() != 0) {
			losDetailBn.setGroupID(cursorGroup.getString(index_groupID));
		}
		cursorGroup.close();
		
		close();
		
		return losDetailBn;
	}
	
	/**
	 * Stores a picture value for a member in LOSextend. If no row exists it inserts one with a
	 * blank nickname and note; otherwise it changes only imagepic. It returns true when the insert
	 * yields a row id other than -1 or the update touches at least one row, and it needs mDb
	 * already open for writing.
	 */
	public boolean updatePicture(String _distNumber, String _picture) throws IOException {
		String[] columns = {
				"distnumber",
				"nickname",
				"note",
				"imagepic"
		};

		String where1 = "distnumber=?";
		String[] args1 = { _distNumber };
		
		// Only this query's row count is used, to choose between insert and update.
		Cursor cursor1 = mDb.query("LOSextend", columns, where1, args1, null, null,null);
		int rowCount = cursor1.getCount();
		cursor1.close();
		
		boolean isUpdateSuccess = false;
		
		ContentValues losExtenValues = new ContentValues();
		if (rowCount == 0) {
			losExtenValues.put("distnumber", _distNumber);
			losExtenValues.put("nickname", "");
			losExtenValues.put("note", "");
			losExtenValues.put("imagepic", _picture);
			// insert reports failure as -1, which maps to false.
			if (mDb.insert("LOSextend", null, losExtenValues) != -1) {
				isUpdateSuccess = true;
			} else {
				isUpdateSuccess = false;
			}
		} else {

			// which row to update
			String _where = "distnumber=?";
			String[] _whereArgs = { _distNumber };

			// what to update
			losExtenValues.put("imagepic", _picture);
			
			// Only imagepic is in the values, so the existing row's nickname and note are kept.
			int affectedRows = mDb.update("LOSextend", losExtenValues, _where, _whereArgs);
			if (affectedRows > 0) {
				isUpdateSuccess = true;
			} else {
				isUpdateSuccess = false;
			}
		}
			
		return isUpdateSuccess;
	}
	
	/**
	 * Applies the same insert-or-update rule as updatePicture to the nickname column. Unlike
	 * updatePicture, it opens the database for writing itself and closes it before returning.
	 */
	public boolean updateNickname(String _distNumber, String _nickname) throws IOException {
		String[] columns = {
				"distnumber",
				"nickname",
				"note",
				"imagepic"
		};

		String where1 = "distnumber=?";
		String[] args1 = { _distNumber };
		
		// The existence check and the write run on one writable connection, between this open and
		// the close below.
		openToWrite();
		
		Cursor cursor1 = mDb.query("LOSextend", columns, where1, args1, null, null,null);
		int rowCount = cursor1.getCount();
		cursor1.close();
		
		boolean isUpdateSuccess = false;
		
		ContentValues losExtenValues = new ContentValues();
		// The first write for a member creates the row, with an empty note and imagepic alongside
		// the nickname.
		if (rowCount == 0) {
			losExtenValues.put("distnumber", _distNumber);
			losExtenValues.put("nickname", _nickname);
			losExtenValues.put("note", "");
			losExtenValues.put("imagepic", "");
			if (mDb.insert("LOSextend", null, losExtenValues) != -1) {
				isUpdateSuccess = true;
			} else {
				isUpdateSuccess = false;
			}
		} else {

			// which row to update
			String _where = "distnumber=?";
			String[] _whereArgs = { _distNumber };

			// what to update
			losExtenValues.put("nickname", _nickname);
			
			// When a row exists, only nickname changes. If several rows share the number, all of
			// them are updated and affectedRows counts each one.
			int affectedRows = mDb.update("LOSextend", losExtenValues, _where, _whereArgs);
			if (affectedRows > 0) {
				isUpdateSuccess = true;
			} else {
				isUpdateSuccess = false;
			}
		}
		close();
		
		return isUpdateSuccess;
	}
	
	/**
	 * Applies the same pattern as updateNickname to the note column. With no row it inserts the
	 * note with a blank nickname and picture; otherwise it updates the note alone. The result says
	 * whether a row was written.
	 */
	public boolean updateNote(String _distNumber, String _note) throws IOException {
		String[] columns = {
				"distnumber",
				"nickname",
				"note",
				"imagepic"
		};

		String where1 = "distnumber=?";
		String[] args1 = { _distNumber };
		
		openToWrite();
		
		Cursor cursor1 = mDb.query("LOSextend", columns, where1, args1, null, null,null);
		int rowCount = cursor1.getCount();
		cursor1.close();
		
		boolean isUpdateSuccess = false;
		
		ContentValues losExtenValues = new ContentValues();
		if (rowCount == 0) {
			losExtenValues.put("distnumber", _distNumber);
			losExtenValues.put("nickname", "");
			losExtenValues.put("note", _note);
			losExtenValues.put("imagepic", "");
			if (mDb.insert("LOSextend", null, losExtenValues) != -1) {
				isUpdateSuccess = true;
			} else {
				isUpdateSuccess = false;
			}
		} else {

			// which row to update
			String _where = "distnumber=?";
			String[] _whereArgs = { _distNumber };

			// what to update
			losExtenValues.put("note", _note);
			
			int affectedRows = mDb.update("LOSextend", losExtenValues, _where, _whereArgs);
			if (affectedRows > 0) {
				isUpdateSuccess = true;
			} else {
				isUpdateSuccess = false;
			}
		}
		close();
		
		return isUpdateSuccess;
	}
	
	/**
	 * Searches one level for members whose Dist_Number, or with _isName whose Dist_Thai_Name,
	 * contains _word anywhere. Results carry only the six selected LOS columns, the downline flag
	 * and the picture; other fields stay as a new Los leaves them.
	 */
	public List<Los> getSearchLevel(String _word, int _level, boolean _isName) throws IOException {
		List<Los> losList = new ArrayList<Los>();
		String sql = "";
		if (_isName == false)
			sql = "SELECT Dist_Thai_Name, Level, Dist_Business_Nature, Dist_Number, Sponser_Number, Mobile_Applicant" +
					" FROM LOS" + 
					" WHERE Level = ?" +
					" AND Dist_Number LIKE ?";
		else
			sql = "SELECT Dist_Thai_Name, Level, Dist_Business_Nature, Dist_Number, Sponser_Number, Mobile_Applicant" +
					" FROM LOS" + 
					" WHERE Level = ?" +
					" AND Dist_Thai_Name LIKE ?";
		// The level is bound as text and the word is wrapped in % wildcards, so word 123 becomes
		// %123% and any substring match counts. An empty word matches every row at that level with
		// a non-null searched column.
		String[] sqlArgs = { String.valueOf(_level), "%"+_word+"%" };
		
		openToRead();
		Cursor cursor = mDb.rawQuery(sql, sqlArgs);
		int index_distThaiName = cursor.getColumnIndex("Dist_Thai_Name");
		int index_level = cursor.getColumnIndex("Level");
		int index_distBusinessNature = cursor.getColumnIndex("Dist_Business_Nature");
		int index_distNumber = cursor.getColumnIndex("Dist_Number");
		int index_sponserNumber = cursor.getColumnIndex("Sponser_Number");
		int index_mobileApplicant = cursor.getColumnIndex("Mobile_Applicant");
		
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			
			Los losBn = new Los();
			
			losBn.setDistThaiName(cursor.getString(index_distThaiName));
			losBn.setLevel(cursor.getString(index_level));
			losBn.setDistBusinessNature(cursor.getString(index_distBusinessNature));
			losBn.setDistNumber(cursor.getString(index_distNumber));
			losBn.setSponserNumber(cursor.getString(index_sponserNumber));
			losBn.setMobileApplicant(cursor.getString(index_mobileApplicant));
			
			losList.add(losBn);
			cursor.moveToNext();
		}
		
		cursor.close();
		
		for (int i=0; i<losList.size(); i++) {
			Los losBn = losList.get(i);

			String sqlNum = "SELECT COUNT(Dist_Number)>0 AS numdownline FROM LOS" +
					" WHERE Sponser_Number=" + "'"+losBn.getDistNumber()+"'";
			Cursor cursorNum = mDb.rawQuery(sqlNum, null);
			
			int index_numdownline = cursorNum.getColumnIndex("numdownline");

			cursorNum.moveToFirst();
			while (cursorNum.isAfterLast() == false) {
				losBn.setNumberOfDownline(cursorNum.getInt(index_numdownline));
				cursorNum.moveToNext();
			}
			
			cursorNum.close();
		}
		
		for (int i=0; i<losList.size(); i++) {
			Los losBn = losList.get(i);
			// The picture defaults to an empty string and is replaced by the first LOSextend row's
			// imagepic when one exists.
			losBn.setPicture("");
			String sqlAdd = "SELECT * FROM LOSextend WHERE distnumber = " + "'"+losBn.getDistNumber()+"'";
			Cursor cursorAdd = mDb.rawQuery(sqlAdd, null);
			if (cursorAdd != null) {
				cursorAdd.moveToFirst();
			}
			
			int index_imagepic = cursorAdd.getColumnIndex("imagepic");
			
			if (cursorAdd.getCount() != 0) {
				losBn.setPicture(cursorAdd.getString(index_imagepic));
			}
			cursorAdd.close();
		}
		
		close();
		
		return losList;
	}
	
	/**
	 * Searches the LOS by type: 1 distributor number, 2 name, 3 nickname,
	 * 4 expire period, 5 birthday.
	 */
	public List<Los> getSearchAdvance(String word, int type) throws IOException {
		List<Los> losList = new ArrayList<Los>();
		String sql = "";
		String[] sqlArgs = null;
		// The code, name, expire and birthday types query LOS directly, skip rows whose Level is
		// '1' and cap the result at 25 rows. The nickname type instead searches LOSextend first
		// and fetches LOS data for each hit.
		if (type != GlobalVars.TYPE_SEARCH_NICKNAME) {
			if (type == GlobalVars.TYPE_SEARCH_CODE) {
				sql = "SELECT Dist_Thai_Name, Level, Dist_Business_Nature, Dist_Number, Sponser_Number, Mobile_Applicant, Expire_Period, App_Birthday_MM, App_Birthday_DD" +
						" FROM LOS" + 
						" WHERE Level <> '1'" +
						" AND Dist_Number LIKE ?" +
						" LIMIT 0,25";
				sqlArgs = new String[] { "%"+word+"%" };
			}
			else if (type == GlobalVars.TYPE_SEARCH_NAME) {
				sql = "SELECT Dist_Thai_Name, Level, Dist_Business_Nature, Dist_Number, Sponser_Number, Mobile_Applicant, Expire_Period, App_Birthday_MM, App_Birthday_DD" +
						" FROM LOS" + 
						" WHERE Level <> '1'" +
						" AND Dist_Thai_Name LIKE ?" +
						" LIMIT 0,25";
				sqlArgs = new String[] { "%"+word+"%" };
			}
			else if (type == GlobalVars.TYPE_SEARCH_EXPIREDATE) {
				// Expire input is one value or a range split on '-', with each side written
				// year/month or as a year alone. For example, 2015/3-2016/6 gives the bounds
				// 2015-03-01 and 2016-06-01.
				String[] w = word.split("-");
				if (w.length > 1) {
					String start = w[0];
					String end = w[1];
					String[] aStart = start.split("/");
					String[] aEnd = end.split("/");
					// A start side without "/" is a year alone and starts in January. The end side
					// decides which query form is used.
					String month = aStart.length > 1 ? aStart[1] : "1";
					if(month.length() == 1)
						month = "0"+month;
					start = aStart[0]+"-"+month+"-01";
					// An end side containing / fixes the upper bound at the first of that month. A
					// one-digit month gets a leading zero, so 6 becomes 06.
					if(end.indexOf("/") >= 0) {
						String m = aEnd[1];
						if(m.length() == 1)
							m = "0"+m;
						end = aEnd[0]+"-"+m+"-01";
						sql = "SELECT Dist_Thai_Name, Level, Dist_Business_Nature, Dist_Number, Sponser_Number, Mobile_Applicant, Expire_Period, App_Birthday_MM, App_Birthday_DD" +
								" FROM LOS" + 
								" WHERE Level <> '1'" +
								" AND Date_Expire BETWEEN ? AND ?" +
								" LIMIT 0,25";
						sqlArgs = new String[] { start, end };
					}
					else {
						// An end side that is a year alone sets end to its January first and
						// lastDay to its December 31. The second BETWEEN contains the first, so
						// matches run from start through the end year's last day: 2015/3-2016
						// covers 2015-03-01 to 2016-12-31.
						end = aEnd[0]+"-01-01";
						String lastDay = aEnd[0]+"-12-31";
						sql = "SELECT Dist_Thai_Name, Level, Dist_Business_Nature, Dist_Number, Sponser_Number, Mobile_Applicant, Expire_Period, App_Birthday_MM, App_Birthday_DD" +
								" FROM LOS" +
								" WHERE Level <> '1'" +
								" AND (Date_Expire BETWEEN ? AND ?" +
								" OR Date_Expire BETWEEN ? AND ?)" +
								" LIMIT 0,25";
						sqlArgs = new String[] { start, end, start, lastDay };
					}
				}
				else {
					// Without '-' the input is a single value. year/month must match its
					// first-of-month value exactly, so 2015/3 becomes 2015-03-01, while a year
					// alone spans its January first to December 31.
					String date = w[0];
					String[] a = date.split("/");
					if(date.indexOf("/") >= 0) {
						String month = a[1];
						if(month.length() == 1)
							month = "0"+month;
						date = a[0]+"-"+month+"-01";
						sql = "SELECT Dist_Thai_Name, Level, Dist_Business_Nature, Dist_Number, Sponser_Number, Mobile_Applicant, Expire_Period, App_Birthday_MM, App_Birthday_DD" +
								" FROM LOS" + 
								" WHERE Level <> '1'" +
								" AND Date_Expire = ?" +
								" LIMIT 0,25";
						sqlArgs = new String[] { date };
					}
					else {
						date = a[0]+"-01-01";
						String lastDay = a[0]+"-12-31";
						sql = "SELECT Dist_Thai_Name, Level, Dist_Business_Nature, Dist_Number, Sponser_Number, Mobile_Applicant, Expire_Period, App_Birthday_MM, App_Birthday_DD" +
								" FROM LOS" + 
								" WHERE Level <> '1'" +
								" AND Date_Expire BETWEEN ? AND ?" +
								" LIMIT 0,25";
						sqlArgs = new String[] { date, lastDay };
					}
				}
			}
			else if (type == GlobalVars.TYPE_SEARCH_BIRTHDAY) {
				// Birthday input is month/day or a month alone, either single or as a range split
				// on '-'. Every bound uses the same fixed year prefix, so bounds differ only by
				// month and day: 3/5-4/10 gives 2012-03-05 to 2012-04-10.
				String[] w = word.split("-");
				if (w.length > 1) {
					String start = w[0];
					String end = w[1];
					String[] aStart = start.split("/");
					String[] aEnd = end.split("/");
					String month = aStart[0];
					// A start side without "/" is a month alone and starts on its first day.
					String day = aStart.length > 1 ? aStart[1] : "1";
					if(month.length() == 1)
						month = "0"+month;
					if(day.length() == 1)
						day = "0"+day;
					start = "2012"+"-"+month+"-"+day;
					if(end.indexOf("/") >= 0) {
						month = aEnd[0];
						day = aEnd[1];
						if(month.length() == 1)
							month = "0"+month;
						if(day.length() == 1)
							day = "0"+day;
						end = "2012"+"-"+month+"-"+day;
						sql = "SELECT Dist_Thai_Name, Level, Dist_Business_Nature, Dist_Number, Sponser_Number, Mobile_Applicant, Expire_Period, App_Birthday_MM, App_Birthday_DD" +
								" FROM LOS" + 
								" WHERE Level <> '1'" +
								" AND Date_birthday BETWEEN ? AND ?" +
								" LIMIT 0,25";
						sqlArgs = new String[] { start, end };
					}
					else {
						// An end side that is a month alone sets end to day 01 and lastDay to day
						// 31 of that month. The second range contains the first, so 3/5-4 spans
						// 2012-03-05 through 2012-04-31 as compared strings.
						month = aEnd[0];
						if(month.length() == 1)
							month = "0"+month;
						end = "2012"+"-"+month+"-01";
						String lastDay = "2012"+"-"+month+"-31";
						sql = "SELECT Dist_Thai_Name, Level, Dist_Business_Nature, Dist_Number, Sponser_Number, Mobile_Applicant, Expire_Period, App_Birthday_MM, App_Birthday_DD" +
								" FROM LOS" +
								" WHERE Level <> '1'" +
								" AND (Date_birthday BETWEEN ? AND ?" +
								" OR Date_birthday BETWEEN ? AND ?)" +
								" LIMIT 0,25";
						sqlArgs = new String[] { start, end, start, lastDay };
					}
				}
				else {
					String date = w[0];
					String[] a = date.split("/");
					// A single month/day must match one day exactly, so 3/5 becomes 2012-03-05. A
					// month alone spans day 01 to day 31 of that month.
					if(date.indexOf("/") >= 0) {
						String month = a[0];
						String day = a[1];
						if(month.length() == 1)
							month = "0"+month;
						if(day.length() == 1)
							day = "0"+day;
						date = "2012"+"-"+month+"-"+day;
						sql = "SELECT Dist_Thai_Name, Level, Dist_Business_Nature, Dist_Number, Sponser_Number, Mobile_Applicant, Expire_Period, App_Birthday_MM, App_Birthday_DD" +
								" FROM LOS" + 
								" WHERE Level <> '1'" +
								" AND Date_birthday = ?" +
								" LIMIT 0,25";
						sqlArgs = new String[] { date };
					}
					else {
						String month = a[0];
						if(month.length() == 1)
							month = "0"+month;
						date = "2012"+"-"+month+"-01";
						String lastDay = "2012"+"-"+month+"-31";
						sql = "SELECT Dist_Thai_Name, Level, Dist_Business_Nature, Dist_Number, Sponser_Number, Mobile_Applicant, Expire_Period, App_Birthday_MM, App_Birthday_DD" +
								" FROM LOS" + 
								" WHERE Level <> '1'" +
								" AND Date_birthday BETWEEN ? AND ?" +
								" LIMIT 0,25";
						sqlArgs = new String[] { date, lastDay };
					}
				}
			}
			// The connection is opened only after the SQL and arguments are chosen, so the input
			// parsing above runs without holding the database.
			openToRead();
			Cursor cursor = mDb.rawQuery(sql, sqlArgs);
			int index_distThaiName = cursor.getColumnIndex("Dist_Thai_Name");
			int index_level = cursor.getColumnIndex("Level");
			int index_distBusinessNature = cursor.getColumnIndex("Dist_Business_Nature");
			int index_distNumber = cursor.getColumnIndex("Dist_Number");
			int index_sponserNumber = cursor.getColumnIndex("Sponser_Number");
			int index_mobileApplicant = cursor.getColumnIndex("Mobile_Applicant");
			int index_appBirthdayDD = cursor.getColumnIndex("App_Birthday_DD");
			int index_appBirthdayMM = cursor.getColumnIndex("App_Birthday_MM");
			int index_expirePeriod = cursor.getColumnIndex("Expire_Period");
			
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				
				Los losBn = new Los();
				
				losBn.setDistThaiName(cursor.getString(index_distThaiName));
				losBn.setLevel(cursor.getString(index_level));
				losBn.setDistBusinessNature(cursor.getString(index_distBusinessNature));
				losBn.setDistNumber(cursor.getString(index_distNumber));
				losBn.setSponserNumber(cursor.getString(index_sponserNumber));
				losBn.setMobileApplicant(cursor.getString(index_mobileApplicant));
				losBn.setAppBirthdayDD(cursor.getString(index_appBirthdayDD));
				losBn.setAppBirthdayMM(cursor.getString(index_appBirthdayMM));
				
				// Unlike the other loaders, this one shows the period as year/month. An empty
				// Expire_Period stays empty.
				String expirePeriod = cursor.getString(index_expirePeriod);
				if (!expirePeriod.equals("")) {
					String year = expirePeriod.substring(0, 4);
					String month = expirePeriod.substring(4, expirePeriod.length());
					expirePeriod = year + "/" + month;
				}
				
				losBn.setExpirePeriod(expirePeriod);
				
				losList.add(losBn);
				cursor.moveToNext();
			}
			
			cursor.close();
			
			// Sets the downline flag for each result, the same way as getLOS.
			for (int i=0; i<losList.size(); i++) {
				Los losBn = losList.get(i);

				String sqlNum = "SELECT COUNT(Dist_Number)>0 AS numdownline FROM LOS" +
						" WHERE Sponser_Number=" + "'"+losBn.getDistNumber()+"'";
				Cursor cursorNum = mDb.rawQuery(sqlNum, null);
				
				int index_numdownline = cursorNum.getColumnIndex("numdownline");

				cursorNum.moveToFirst();
				while (cursorNum.isAfterLast() == false) {
					losBn.setNumberOfDownline(cursorNum.getInt(index_numdownline));
					cursorNum.moveToNext();
				}
				
				cursorNum.close();
			}
			
			// Only the picture is taken from LOSextend here. Nickname, note and group are not
			// filled for these results.
			for (int i=0; i<losList.size(); i++) {
				Los losBn = losList.get(i);
				losBn.setPicture("");
				String sqlAdd = "SELECT * FROM LOSextend WHERE distnumber = " + "'"+losBn.getDistNumber()+"'";
				Cursor cursorAdd = mDb.rawQuery(sqlAdd, null);
				if (cursorAdd != null) {
					cursorAdd.moveToFirst();
				}
				
				int index_imagepic = cursorAdd.getColumnIndex("imagepic");
				
				if (cursorAdd.getCount() != 0) {
					losBn.setPicture(cursorAdd.getString(index_imagepic));
				}
				cursorAdd.close();
			}
			
			close();
		}
		else {
			// Nickname search matches up to 25 LOSextend rows whose nickname contains the word.
			// Each Los starts with only its distributor number and picture.
			openToRead();
			Cursor cursor = mDb.rawQuery("SELECT * FROM LOSextend" +
					" WHERE nickname LIKE ?" +
					" LIMIT 0,25", new String[] { "%"+word+"%" });
			
			int index_distNumber = cursor.getColumnIndex("distnumber");
			int index_imagepic = cursor.getColumnIndex("imagepic");
			
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				
				Los losBn = new Los();
				
				losBn.setDistNumber(cursor.getString(index_distNumber));
				losBn.setPicture(cursor.getString(index_imagepic));
				
				losList.add(losBn);
				cursor.moveToNext();
			}
			cursor.close();
			
			// The downline flag is set before the LOS details because it needs only the
			// distributor number.
			for (int i=0; i<losList.size(); i++) {
				Los losBn = losList.get(i);

				String sqlNum = "SELECT COUNT(Dist_Number)>0 AS numdownline FROM LOS" +
						" WHERE Sponser_Number=" + "'"+losBn.getDistNumber()+"'";
				Cursor cursorNum = mDb.rawQuery(sqlNum, null);
				
				int index_numdownline = cursorNum.getColumnIndex("numdownline");
	
				cursorNum.moveToFirst();
				while (cursorNum.isAfterLast() == false) {
					losBn.setNumberOfDownline(cursorNum.getInt(index_numdownline));
					cursorNum.moveToNext();
				}
				
				cursorNum.close();
			}
			
			// LOS fields are copied onto each hit. A nickname whose distributor number has no LOS
			// row keeps only its number, picture and flag. Unlike the LOS-based branch, rows with
			// Level '1' are not excluded here.
			for (int i=0; i<losList.size(); i++) {
				Los losBn = losList.get(i);
				String sqlAdd = "SELECT * FROM LOS WHERE Dist_Number = " + "'"+losBn.getDistNumber()+"'";
				Cursor cursorAdd = mDb.rawQuery(sqlAdd, null);
				
				int index_distThaiName = cursorAdd.getColumnIndex("Dist_Thai_Name");
				int index_level = cursorAdd.getColumnIndex("Level");
				int index_distBusinessNature = cursorAdd.getColumnIndex("Dist_Business_Nature");
				int index_sponserNumber = cursorAdd.getColumnIndex("Sponser_Number");
				int index_mobileApplicant = cursorAdd.getColumnIndex("Mobile_Applicant");
				int index_appBirthdayDD = cursorAdd.getColumnIndex("App_Birthday_DD");
				int index_appBirthdayMM = cursorAdd.getColumnIndex("App_Birthday_MM");
				int index_expirePeriod = cursorAdd.getColumnIndex("Expire_Period");
				
				cursorAdd.moveToFirst();
				while (cursorAdd.isAfterLast() == false) {
					losBn.setDistThaiName(cursorAdd.getString(index_distThaiName));
					losBn.setLevel(cursorAdd.getString(index_level));
					losBn.setDistBusinessNature(cursorAdd.getString(index_distBusinessNature));
					losBn.setSponserNumber(cursorAdd.getString(index_sponserNumber));
					losBn.setMobileApplicant(cursorAdd.getString(index_mobileApplicant));
					losBn.setAppBirthdayDD(cursorAdd.getString(index_appBirthdayDD));
					losBn.setAppBirthdayMM(cursorAdd.getString(index_appBirthdayMM));
					
					String expirePeriod = cursorAdd.getString(index_expirePeriod);
					if (!expirePeriod.equals("")) {
						String year = expirePeriod.substring(0, 4);
						String month = expirePeriod.substring(4, expirePeriod.length());
						// The expire period is shown as year/month, as in the LOS-based branch, so
						// 201506 becomes 2015/06.
						expirePeriod = year + "/" + month;
					}
					
					losBn.setExpirePeriod(expirePeriod);		
					
					cursorAdd.moveToNext();
				}
				cursorAdd.close();
			}
			
			close();
		}
		
		
		// The list is empty when nothing matches. Each branch's first query carries LIMIT 0,25, so
		// at most 25 entries are returned.
		return losList;
	}
	
	/**
	 * Adds a customer to TBCUSTOMER unless a row with the same distnumber already exists, in which
	 * case that row is left as it is and not updated. Nothing is returned, so a caller cannot tell
	 * an insert from a skip.
	 */
	public void insertToCustomer(
			CustomerListViewItem _customerBn)
			throws IOException {
		
		openToWrite();
		
		Cursor cursor1 = mDb.rawQuery("SELECT * FROM TBCUSTOMER WHERE distnumber = ?",
				new String[] { String.valueOf(_customerBn.getDistnumber()) });
			
		// Values are gathered before the existence check. fullname comes from the item's title and
		// dob from its birthday, so the item's field names differ from the column names.
		ContentValues customerValues = new ContentValues();
		
		customerValues.put("distnumber", _customerBn.getDistnumber());
		customerValues.put("groupid", _customerBn.getGroupid());
		customerValues.put("imagepic", _customerBn.getImagepic());
		customerValues.put("fullname", _customerBn.getTitle());
		customerValues.put("email", _customerBn.getEmail());
		customerValues.put("dob", _customerBn.getBirthday());
		customerValues.put("phonehome", _customerBn.getHomephone());
		customerValues.put("phonemobile", _customerBn.getMobilephone());
		customerValues.put("phonework", _customerBn.getJobphone());
		customerValues.put("address", _customerBn.getAddress());
		customerValues.put("nickname", _customerBn.getNickname());
		customerValues.put("dateapply", _customerBn.getDateapply());
		customerValues.put("dateexpire", _customerBn.getDateexpire());
		customerValues.put("note", _customerBn.getNote());

		// only insert customers that are not stored yet
		if (cursor1.getCount() == 0) {
			mDb.insert("TBCUSTOMER", null, customerValues);
		}
		cursor1.close();
		
		close();
	}
	
	/**
	 * Deletes every LOS row and returns true when at least one was removed, or false when the
	 * table was already empty. LOSextend and TBCUSTOMER are not touched.
	 */
	public boolean isClearLOS() throws IOException {
		openToRead();
		boolean returnValue = false;
		// A delete with a null where clause removes all rows and returns how many were deleted.
		int affectedRowsLOS = mDb.delete("LOS", null, null);
		if (affectedRowsLOS > 0) {
			returnValue = true;
		} else {
			returnValue = false;
		}
		close();
		return returnValue;
	}
}
