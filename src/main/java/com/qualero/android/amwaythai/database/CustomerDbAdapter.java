/*
 * Reads and writes customer records, customer groups and group memberships in the app's SQLite
 * database through the inherited mDb handle. Each public method opens the handle for reading or
 * writing, runs its queries, closes any cursor and then closes the handle, so calls can follow one
 * another without setup; feedNameCustomerGroup alone expects the handle to be open already. Group
 * membership lives in two places, the groupid column of TBCUSTOMER and the rows of TBMEMBERS.
 * feedCustomerInGroup and updateCustomerGroup use the column, while getCustomerHasNotGroup,
 * feedCustomers(groupId), the member methods and the groups export use TBMEMBERS. The two export
 * methods write the customer table and the membership table to CSV files.
 */
package com.qualero.android.amwaythai.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.model.Customer;
import com.qualero.android.amwaythai.model.CustomerGroup;
import com.qualero.android.amwaythai.model.CustomerInGroupBean;
import com.qualero.android.utils.DatetimeUtils;
import com.opencsv.CSVWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Every query below runs on the one mDb handle that openToRead or openToWrite from the parent
 * makes ready and close releases.
 */
public class CustomerDbAdapter extends AbstactAmwayDbAdapter {
    public CustomerDbAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Returns true when at least one TBCUSTOMER row has this distnumber.
     */
    public boolean isExistingCustomer(String distNumber) {
        String countQuery = "SELECT * FROM TBCUSTOMER WHERE distnumber=?";
        openToRead();
        Cursor cursor = mDb.rawQuery(countQuery, new String[]{String.valueOf(distNumber)});
        // The match count is read while the cursor is still open, since a closed cursor cannot be
        // read; duplicate distnumbers still give true.
        int result = cursor.getCount();
        cursor.close();
        close();
        return result > 0 ? true : false;
    }
 
    
    /**
     * Inserts one TBCUSTOMER row from the customer's fields and returns false only when insert
     * reports failure by returning -1.
     */
    public boolean addCustomer(Customer customer) throws IOException {
        ContentValues contentValues = new ContentValues();
        // A new customer starts with an empty groupid, which places it under the Other Group
        // heading that feedCustomerInGroup builds from rows whose groupid is '' or NULL.
        contentValues.put("groupid", "");
        contentValues.put("dateapply", customer.getDateapply());
        contentValues.put("dateexpire", customer.getDateexpire());
        contentValues.put("imagepic", customer.getImagepic());
        contentValues.put("distnumber", customer.getDistnumber());
        contentValues.put("fullname", customer.getfullName());
        contentValues.put("email", customer.getEmail());
        contentValues.put("dob", customer.getBirthday());
        contentValues.put("phonehome", customer.getHomephone());
        contentValues.put("phonemobile", customer.getMobilephone());
        contentValues.put("phonework", customer.getJobphone());       
        contentValues.put("address", customer.getAddress());
        contentValues.put("nickname", customer.getNickname());      
        contentValues.put("note", customer.getNote());
        openToWrite();
        boolean result = mDb.insert("TBCUSTOMER", null, contentValues) != -1 ? true : false;
        close();
        return result;
    }
    /**
     * Deletes every TBCUSTOMER row with this distnumber; the customer's TBMEMBERS rows are left in
     * place and are removed only by deleteAllMembers.
     */
    public void deleteCustomer(String distnumber) throws IOException {
        openToWrite();
        mDb.delete("TBCUSTOMER", "distnumber=?", new String[]{distnumber});
        close();
    }
    /**
     * Removes the group row and its TBMEMBERS rows, then clears groupid on every customer that
     * pointed at it so no customer is left referring to a missing group.
     */
    public void deleteGroup(String groupId) throws IOException {
        openToWrite();
        mDb.delete("TBCUSTOMERGROUP", "id=?", new String[]{groupId});       
        mDb.delete("TBMEMBERS", "groupid=?", new String[]{groupId});
        ContentValues contentValuesUpDate = new ContentValues();
        // An empty string rather than NULL matches the value addCustomer writes, so the freed
        // customers appear under Other Group.
        contentValuesUpDate.put("groupid", "");
        String whereUpdate = "groupid=?";
        String[] whereArgsUpdate = {groupId};
        mDb.update("TBCUSTOMER", contentValuesUpDate, whereUpdate, whereArgsUpdate);     
        close();
    }
    /**
     * Creates a group row whose id is the string DatetimeUtils.getFormatedDateV2 returns and
     * reports whether the insert succeeded; the new id itself is not returned, and
     * feedCustomerGroup lists it with the other groups.
     */
    public boolean isInsertNewGroup(String groupName) throws IOException {
    	String idGroupStr = DatetimeUtils.getFormatedDateV2();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", idGroupStr);
        contentValues.put("name", groupName);
        openToWrite();
        boolean result = mDb.insert("TBCUSTOMERGROUP", null, contentValues) != -1 ? true : false;
        close();
        return result;
    }
    /**
     * Sets only the groupid column of the customer with this distnumber; TBMEMBERS is not touched,
     * so this changes the grouping that feedCustomerInGroup reads but not the one
     * feedCustomers(groupId) reads.
     */
    public boolean updateCustomerGroup(String distnumber, String groupId) throws IOException {
        ContentValues contentValuesUpDate = new ContentValues();
        contentValuesUpDate.put("groupid", groupId);
        String whereUpdate = "distnumber=?";
        String[] whereArgsUpdate = {distnumber};
        openToWrite();
        boolean result = mDb.update("TBCUSTOMER", contentValuesUpDate, whereUpdate, whereArgsUpdate) != -1 ? true : false;
        close();
        return result;
    }
    /**
     * Overwrites the editable fields of the row found by the customer's distnumber; distnumber
     * itself, groupid, dateapply and dateexpire keep their stored values.
     */
    public boolean editCustomer(Customer customer) throws IOException {
        ContentValues contentValues = new ContentValues();
        contentValues.put("imagepic", customer.getImagepic());
        contentValues.put("fullname", customer.getfullName());
        contentValues.put("email", customer.getEmail());
        contentValues.put("dob", customer.getBirthday());
        contentValues.put("phonehome", customer.getHomephone());
        contentValues.put("phonemobile", customer.getMobilephone());
        contentValues.put("phonework", customer.getJobphone());       
        contentValues.put("address", customer.getAddress());
        contentValues.put("nickname", customer.getNickname());      
        contentValues.put("note", customer.getNote());
        String where = "distnumber=?";
        String[] whereArgs = {customer.getDistnumber()};
        openToWrite();
        boolean result = mDb.update("TBCUSTOMER", contentValues, where, whereArgs) != -1 ? true : false;
        close();
        return result;
    }
    
    
    /**
     * Returns the customers that have no row at all in TBMEMBERS, whatever their own groupid
     * column holds.
     */
    public List<Customer> getCustomerHasNotGroup() {
    	List<Customer> customers = new ArrayList<Customer>();
        openToRead();
        // The LEFT JOIN keeps every customer and fills M's columns with NULL when no membership
        // row matches, so the IS NULL filter keeps just the customers without memberships.
        String sql = String.format("SELECT C.* FROM TBCUSTOMER C LEFT JOIN TBMEMBERS M ON M.distnumber=C.distnumber WHERE M.groupid IS NULL");
        Cursor cursor = mDb.rawQuery(sql, null);
        int index_distnumber = cursor.getColumnIndex("distnumber");
        // groupid here is TBCUSTOMER's own column, since only C.* is selected.
        int index_groupid = cursor.getColumnIndex("groupid");
        int index_imagepic = cursor.getColumnIndex("imagepic");
        int index_fullname = cursor.getColumnIndex("fullname");
        int index_email = cursor.getColumnIndex("email");
        int index_dob = cursor.getColumnIndex("dob");
        int index_phonehome = cursor.getColumnIndex("phonehome");
        int index_phonemobile = cursor.getColumnIndex("phonemobile");
        int index_phonework = cursor.getColumnIndex("phonework");
        int index_address = cursor.getColumnIndex("address");
        int index_nickname = cursor.getColumnIndex("nickname");
        int index_note = cursor.getColumnIndex("note");
        
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	if (!cursor.isAfterLast()) {
        		Customer customer = new Customer();
        		customer.setDistnumber(cursor.getString(index_distnumber));
        		customer.setGroupid(cursor.getString(index_groupid));
        		customer.setImagepic(cursor.getString(index_imagepic));
        		customer.setfullName(cursor.getString(index_fullname));
        		customer.setEmail(cursor.getString(index_email));
        		customer.setBirthday(cursor.getString(index_dob));
        		customer.setHomephone(cursor.getString(index_phonehome));
        		customer.setMobilephone(cursor.getString(index_phonemobile));
        		customer.setJobphone(cursor.getString(index_phonework));
        		customer.setAddress(cursor.getString(index_address));
        		customer.setNickname(cursor.getString(index_nickname));
        		customer.setNote(cursor.getString(index_note));
        		customers.add(customer);
        	}
           cursor.moveToNext();
        }
        cursor.close();
        close();
        return customers;
    }
    
    
    /**
     * Builds one flat list of headings and members: a heading entry has idGroup "head" and the
     * group's name as its title, and each member entry has the full name as title and the
     * distnumber as idGroup. Example: groups A with two customers and B with one, plus one
     * customer without a group, give head A, c1, c2, head B, c3, head Other Group, c4, seven
     * entries in all.
     */
    public List<CustomerInGroupBean> feedCustomerInGroup() throws IOException {
        List<CustomerInGroupBean> customerInGroupBnList = new ArrayList<CustomerInGroupBean>();
        openToRead();
        ArrayList<String> groupList = new ArrayList<String>();
        // Headings come from the distinct non-empty groupid values in TBCUSTOMER, so a group no
        // customer points at gets no heading, and a groupid whose group row is gone gets a heading
        // titled with an empty string.
        String sql = "SELECT DISTINCT groupid FROM TBCUSTOMER WHERE groupid != ''";
        Cursor cursor = mDb.rawQuery(sql, null);
        int index_groupid = cursor.getColumnIndex("groupid");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            groupList.add(cursor.getString(index_groupid));
            cursor.moveToNext();
        }
        cursor.close();

        // One extra pass at the end collects the customers without a group
        for(int i = 0; i < groupList.size()+1; i++) {
        	
            // Only the final pass, where i equals groupList.size(), has no group to index; every
            // earlier i names a real group.
            if(i != groupList.size()) {
            	
            	CustomerInGroupBean customerInGroupBn = new CustomerInGroupBean();
                // feedNameCustomerGroup runs on the handle opened above, which it relies on
                // because it does not open one itself.
                customerInGroupBn.setTitle(feedNameCustomerGroup(groupList.get(i)));
                // "head" marks this entry as a heading; member entries carry a distnumber in the
                // same field.
                customerInGroupBn.setIdGroup("head");
                customerInGroupBnList.add(customerInGroupBn);
            	

                String[] columns = new String[] { "distnumber", "fullname" };
                String where = "groupid=?";
                String[] args = new String[]{ groupList.get(i).trim() };
                // Only distnumber and fullname are fetched, the two values a member entry carries.
                Cursor cursor_In = mDb.query("TBCUSTOMER", columns, where, args, null, null, null);
                int index_distnumber = cursor_In.getColumnIndex("distnumber");
                int index_fullname = cursor_In.getColumnIndex("fullname");
                cursor_In.moveToFirst();
                while(!cursor_In.isAfterLast()) {
                    CustomerInGroupBean customerInGroupBn_In = new CustomerInGroupBean();
                    customerInGroupBn_In.setTitle(cursor_In.getString(index_fullname));
                    customerInGroupBn_In.setIdGroup(cursor_In.getString(index_distnumber));
                    customerInGroupBnList.add(customerInGroupBn_In);
                    cursor_In.moveToNext();
                }
                cursor_In.close();

            } else {

                CustomerInGroupBean customerInGroupBn = new CustomerInGroupBean();
                // The Other Group heading is added even when every customer has a group, leaving
                // it with no members under it.
                customerInGroupBn.setTitle("Other Group");
                customerInGroupBn.setIdGroup("head");
                customerInGroupBnList.add(customerInGroupBn);

                // Both '' and NULL count as no group here, matching the rows that the heading
                // query above left out, because NULL never satisfies groupid != ''.
                String sql_in = "SELECT * FROM TBCUSTOMER WHERE groupid = '' OR groupid IS NULL";
                Cursor cursor_In = mDb.rawQuery(sql_in, null);
                int index_distnumber = cursor_In.getColumnIndex("distnumber");
                int index_fullname = cursor_In.getColumnIndex("fullname");
                cursor_In.moveToFirst();
                while(!cursor_In.isAfterLast()) {
                    CustomerInGroupBean customerInGroupBn_In = new CustomerInGroupBean();
                    customerInGroupBn_In.setTitle(cursor_In.getString(index_fullname));
                    customerInGroupBn_In.setIdGroup(cursor_In.getString(index_distnumber));
                    customerInGroupBnList.add(customerInGroupBn_In);
                    cursor_In.moveToNext();
                }
                cursor_In.close();
            }

        }
        close();
        return customerInGroupBnList;
    }
    /**
     * Returns member entries, with no headings, for customers whose fullname contains the search
     * text; an empty text matches every non-null name.
     */
    public List<CustomerInGroupBean> feedCustomerInGroupForSearch(String _searchText) throws IOException {
        List<CustomerInGroupBean> customerInGroupBnList = new ArrayList<CustomerInGroupBean>();
        openToRead();
        String sql_in = "SELECT * FROM TBCUSTOMER WHERE fullname LIKE ?";
        // The text is wrapped in % on both sides for a substring match and passed as a bound
        // argument; a % or _ typed into it still acts as a LIKE wildcard, and SQLite's LIKE
        // ignores case only for ASCII letters.
        Cursor cursor_In = mDb.rawQuery(sql_in, new String[]{"%" + _searchText + "%"});
        int index_distnumber = cursor_In.getColumnIndex("distnumber");
        int index_fullname = cursor_In.getColumnIndex("fullname");
        cursor_In.moveToFirst();
        while(!cursor_In.isAfterLast()) {
            CustomerInGroupBean customerInGroupBn_In = new CustomerInGroupBean();
            customerInGroupBn_In.setTitle(cursor_In.getString(index_fullname));
            customerInGroupBn_In.setIdGroup(cursor_In.getString(index_distnumber));
            customerInGroupBnList.add(customerInGroupBn_In);
            cursor_In.moveToNext();
        }
        cursor_In.close();
        close();
        return customerInGroupBnList;
    }    
    /**
     * Looks up a group's name by its trimmed id, returning "" when no row matches and the last
     * row's name if several do. It neither opens nor closes mDb, so it must run while the handle
     * is open, as in feedCustomerInGroup; a null id throws NullPointerException at trim.
     */
    public String feedNameCustomerGroup(String _groupid) throws IOException {
        String nameG = "";
        String[] columns = new String[] { "id", "name" };
        String where = "id=?";
        String[] args = new String[]{ _groupid.trim() };
        Cursor cursor = mDb.query("TBCUSTOMERGROUP", columns, where, args, null, null, null);
        int index_name = cursor.getColumnIndex("name");
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            nameG = cursor.getString(index_name);
            cursor.moveToNext();
        }
        cursor.close();
        return nameG;
    }
    /**
     * Lists every TBCUSTOMERGROUP row as a CustomerGroup with id and title; no ORDER BY is given,
     * so the order is whatever SQLite returns.
     */
    public List<CustomerGroup> feedCustomerGroup() throws IOException {
        List<CustomerGroup> customerGroupBnList = new ArrayList<CustomerGroup>();
        openToRead();
        String[] columns = new String[] { "id", "name" };
        Cursor cursor = mDb.query("TBCUSTOMERGROUP", columns, null, null, null, null, null);
        int index_id = cursor.getColumnIndex("id");
        int index_name = cursor.getColumnIndex("name");
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            CustomerGroup customerGroupBn = new CustomerGroup();
            customerGroupBn.setId(cursor.getString(index_id));
            customerGroupBn.setTitle(cursor.getString(index_name));
            customerGroupBnList.add(customerGroupBn);
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return customerGroupBnList;
    }
    /**
     * Returns the customers that have a TBMEMBERS row for this group.
     */
    public List<Customer> feedCustomers(String groupId) throws IOException {
    	List<Customer> customers = new ArrayList<Customer>();
        openToRead();
        // The inner JOIN drops memberships whose distnumber has no customer row, and two
        // membership rows for the same customer and group yield that customer twice. The groupid
        // loaded into each Customer is TBCUSTOMER's column from C.*, not the group asked for.
        String sql = "SELECT C.* FROM TBMEMBERS M JOIN TBCUSTOMER C ON M.distnumber=C.distnumber WHERE M.groupid=?";
        // String.valueOf turns a null groupId into the text "null" rather than SQL NULL.
        Cursor cursor = mDb.rawQuery(sql, new String[]{String.valueOf(groupId)});
        int index_distnumber = cursor.getColumnIndex("distnumber");
        int index_groupid = cursor.getColumnIndex("groupid");
        int index_imagepic = cursor.getColumnIndex("imagepic");
        int index_fullname = cursor.getColumnIndex("fullname");
        int index_email = cursor.getColumnIndex("email");
        int index_dob = cursor.getColumnIndex("dob");
        int index_phonehome = cursor.getColumnIndex("phonehome");
        int index_phonemobile = cursor.getColumnIndex("phonemobile");
        int index_phonework = cursor.getColumnIndex("phonework");
        int index_address = cursor.getColumnIndex("address");
        int index_nickname = cursor.getColumnIndex("nickname");
        int index_note = cursor.getColumnIndex("note");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	if (!cursor.isAfterLast()) {
        		Customer customer = new Customer();
        		customer.setDistnumber(cursor.getString(index_distnumber));
        		customer.setGroupid(cursor.getString(index_groupid));
        		customer.setImagepic(cursor.getString(index_imagepic));
        		customer.setfullName(cursor.getString(index_fullname));
        		customer.setEmail(cursor.getString(index_email));
        		customer.setBirthday(cursor.getString(index_dob));
        		customer.setHomephone(cursor.getString(index_phonehome));
        		customer.setMobilephone(cursor.getString(index_phonemobile));
        		customer.setJobphone(cursor.getString(index_phonework));
        		customer.setAddress(cursor.getString(index_address));
        		customer.setNickname(cursor.getString(index_nickname));
        		customer.setNote(cursor.getString(index_note));
        		customers.add(customer);
        	}
           cursor.moveToNext();
        }
        cursor.close();
        close();
        return customers;
    }
    /**
     * Returns the customer with this distnumber, or null when none exists; if several rows share
     * it, only the first the cursor yields is used.
     */
    public Customer feedCustomer(String distNumber) throws IOException {
    	Customer customer = null;
        openToRead();
        String[] columns = new String[] { "distnumber", "groupid", "imagepic", "fullname", "email", "dob",
        		"phonehome", "phonemobile", "phonework", "address", "nickname", "note" };
        Cursor cursor = mDb.query("TBCUSTOMER", columns, "distnumber=?", new String[]{distNumber}, null, null, null);
        int index_distnumber = cursor.getColumnIndex("distnumber");
        int index_groupid = cursor.getColumnIndex("groupid");
        int index_imagepic = cursor.getColumnIndex("imagepic");
        int index_fullname = cursor.getColumnIndex("fullname");
        int index_email = cursor.getColumnIndex("email");
        int index_dob = cursor.getColumnIndex("dob");
        int index_phonehome = cursor.getColumnIndex("phonehome");
        int index_phonemobile = cursor.getColumnIndex("phonemobile");
        int index_phonework = cursor.getColumnIndex("phonework");
        int index_address = cursor.getColumnIndex("address");
        int index_nickname = cursor.getColumnIndex("nickname");
        int index_note = cursor.getColumnIndex("note");
        
        cursor.moveToFirst();
        // An empty result leaves the cursor after the last row, so customer stays null.
        if(!cursor.isAfterLast()) {
        	customer = new Customer();
    		customer.setDistnumber(cursor.getString(index_distnumber));
    		customer.setGroupid(cursor.getString(index_groupid));
    		customer.setImagepic(cursor.getString(index_imagepic));
    		customer.setfullName(cursor.getString(index_fullname));
    		customer.setEmail(cursor.getString(index_email));
    		customer.setBirthday(cursor.getString(index_dob));
    		customer.setHomephone(cursor.getString(index_phonehome));
    		customer.setMobilephone(cursor.getString(index_phonemobile));
    		customer.setJobphone(cursor.getString(index_phonework));
    		customer.setAddress(cursor.getString(index_address));
    		customer.setNickname(cursor.getString(index_nickname));
    		customer.setNote(cursor.getString(index_note));
        }
        cursor.close();
        close();
        return customer;
    }
    /**
     * Returns every TBCUSTOMER row as a Customer, reading the same twelve columns as feedCustomer,
     * so dateapply and dateexpire are not loaded.
     */
    public List<Customer> feedCustomers() throws IOException {
    	List<Customer> customers = new ArrayList<Customer>();
        openToRead();
        String[] columns = new String[] { "distnumber", "groupid", "imagepic", "fullname", "email", "dob",
        		"phonehome", "phonemobile", "phonework", "address", "nickname", "note" };
        Cursor cursor = mDb.query("TBCUSTOMER", columns, null, null, null, null, null);
        int index_distnumber = cursor.getColumnIndex("distnumber");
        int index_groupid = cursor.getColumnIndex("groupid");
        int index_imagepic = cursor.getColumnIndex("imagepic");
        int index_fullname = cursor.getColumnIndex("fullname");
        int index_email = cursor.getColumnIndex("email");
        int index_dob = cursor.getColumnIndex("dob");
        int index_phonehome = cursor.getColumnIndex("phonehome");
        int index_phonemobile = cursor.getColumnIndex("phonemobile");
        int index_phonework = cursor.getColumnIndex("phonework");
        int index_address = cursor.getColumnIndex("address");
        int index_nickname = cursor.getColumnIndex("nickname");
        int index_note = cursor.getColumnIndex("note");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            Customer customer = new Customer();
    		customer.setDistnumber(cursor.getString(index_distnumber));
    		customer.setGroupid(cursor.getString(index_groupid));
    		customer.setImagepic(cursor.getString(index_imagepic));
    		customer.setfullName(cursor.getString(index_fullname));
    		customer.setEmail(cursor.getString(index_email));
    		customer.setBirthday(cursor.getString(index_dob));
    		customer.setHomephone(cursor.getString(index_phonehome));
    		customer.setMobilephone(cursor.getString(index_phonemobile));
    		customer.setJobphone(cursor.getString(index_phonework));
    		customer.setAddress(cursor.getString(index_address));
    		customer.setNickname(cursor.getString(index_nickname));
    		customer.setNote(cursor.getString(index_note));
    		customers.add(customer);
           cursor.moveToNext();
        }
        cursor.close();
        close();
        return customers;
    }
    /**
     * Writes every customer as one line of comma-separated values under a header line. A value
     * that holds a comma, quote, backslash or newline is quoted and escaped as Importer's reader
     * expects, and a null column is written as an empty field.
     */
    public void exportCSVCustomers() throws IOException {
        openToRead();
        // The same array serves as the query's column list and as the CSV header below, and each
        // data row lists its values in this order, so header and fields line up.
        String[] columns = new String[] { "distnumber", "groupid", "imagepic", "fullname", "email", "dob",
        		"phonehome", "phonemobile", "phonework", "address", "nickname", "note" };
        Cursor cursor = mDb.query("TBCUSTOMER", columns, null, null, null, null, null);
        int index_distnumber = cursor.getColumnIndex("distnumber");
        int index_groupid = cursor.getColumnIndex("groupid");
        int index_imagepic = cursor.getColumnIndex("imagepic");
        int index_fullname = cursor.getColumnIndex("fullname");
        int index_email = cursor.getColumnIndex("email");
        int index_dob = cursor.getColumnIndex("dob");
        int index_phonehome = cursor.getColumnIndex("phonehome");
        int index_phonemobile = cursor.getColumnIndex("phonemobile");
        int index_phonework = cursor.getColumnIndex("phonework");
        int index_address = cursor.getColumnIndex("address");
        int index_nickname = cursor.getColumnIndex("nickname");
        int index_note = cursor.getColumnIndex("note");

        	// TIS-620, the charset that Importer reads
        	CSVWriter fw = new CSVWriter(new OutputStreamWriter(new FileOutputStream(GlobalVars.CSV_CUSTOMER_PATH), "TIS-620"), ',', '"', '\\');
        	// FileOutputStream opened without append truncates any existing file, so each export
        	// replaces the previous one; false asks opencsv to quote only the fields that need it.
        	fw.writeNext(columns, false);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	fw.writeNext(new String[] { cursor.getString(index_distnumber), cursor.getString(index_groupid),
        			cursor.getString(index_imagepic), cursor.getString(index_fullname), cursor.getString(index_email),
        			cursor.getString(index_dob), cursor.getString(index_phonehome), cursor.getString(index_phonemobile),
        			cursor.getString(index_phonework), cursor.getString(index_address), cursor.getString(index_nickname),
        			cursor.getString(index_note) }, false);
            cursor.moveToNext();
        }
        // Closing the writer flushes its buffered text into the file; until then the file can be
        // incomplete.
        fw.close();
        cursor.close();
        close();
    }
    
    
    /**
     * Writes TBMEMBERS as distnumber,groupid lines to the groups file.
     */
    public void exportCSVGroups() throws IOException {
        openToRead();
        // The column array doubles as the header, so the file begins with the line
        // distnumber,groupid.
        String[] columns = new String[] { "distnumber", "groupid" };
        Cursor cursor = mDb.query("TBMEMBERS", columns, null, null, null, null, null);
        int index_distnumber = cursor.getColumnIndex("distnumber");
        int index_groupid = cursor.getColumnIndex("groupid");
        	// Uses the same charset, separator, quote and escape settings as the customer export,
        	// and replaces the file at CSV_GROUP_PATH on each run.
        	CSVWriter fw = new CSVWriter(new OutputStreamWriter(new FileOutputStream(GlobalVars.CSV_GROUP_PATH), "TIS-620"), ',', '"', '\\');
        	fw.writeNext(columns, false);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	fw.writeNext(new String[] { cursor.getString(index_distnumber), cursor.getString(index_groupid) }, false);
            cursor.moveToNext();
        }
        fw.close();
        cursor.close();
        close();
    }
    
    /**
     * Returns the group ids of every TBMEMBERS row for this customer in cursor order, keeping
     * duplicates, or an empty list when there are none.
     */
    public List<String> feedMemberInGroup(String distNumber) {
    	ArrayList<String> result = new ArrayList<String>();
    	openToRead();
        // == is SQLite's alternative spelling of the = comparison.
        String sql = "SELECT distnumber, groupid FROM TBMEMBERS WHERE distnumber == ?";
        Cursor cursor = mDb.rawQuery(sql, new String[]{String.valueOf(distNumber)});
        int index_groupid = cursor.getColumnIndex("groupid");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(cursor.getString(index_groupid));
            cursor.moveToNext();
        }
        cursor.close();
        close();
    	return result;
    }
    
    /**
     * Removes every membership of this customer; following it with addMember for each chosen group
     * replaces the customer's memberships as a whole.
     */
    public void deleteAllMembers(String distNumber) throws IOException {
        openToWrite();
        mDb.delete("TBMEMBERS", "distnumber=?", new String[]{distNumber});
        close();
    }
    
    /**
     * Adds one membership row pairing a customer with a group id; nothing is returned, and the
     * insert's result is not read.
     */
    public void addMember(String distNumber, String id) {
    	ContentValues values = new ContentValues();
        values.put("distnumber", distNumber);
        values.put("groupid", id);
        openToWrite();
        mDb.insert("TBMEMBERS", null, values);
        close();
    }
}
