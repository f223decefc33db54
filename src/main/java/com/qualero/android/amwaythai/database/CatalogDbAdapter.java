/*
 * Reads a product catalog out of a SQLite database through the inherited mDb handle and turns rows
 * into model objects: a main group with three subgroup levels, product and item-group lists, item
 * details with summed prices, favorites, recommendations and SOP listings, plus one HTML table
 * rendering. Most read methods share one shape: call openToRead, run a query with bound arguments,
 * walk the cursor from moveToFirst until isAfterLast, close the cursor, call close and return the
 * list. Methods wrapped in try print any exception and still return whatever was collected, while
 * getMainGroup and getFavoriteCatalog let exceptions escape. insertFavorite and deleteFavorite use
 * mDb without opening or closing it, whereas addFavorite and removeAll open it for writing and
 * close it themselves.
 */
package com.qualero.android.amwaythai.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.qualero.android.amwaythai.model.DetailItem;
import com.qualero.android.amwaythai.model.DetailListViewItem;
import com.qualero.android.amwaythai.model.Favorite;
import com.qualero.android.amwaythai.model.GroupItem;
import com.qualero.android.amwaythai.model.MainGroup;
import com.qualero.android.amwaythai.model.Product;
import com.qualero.android.amwaythai.model.RecommendItem;
import com.qualero.android.amwaythai.model.Sop;
import com.qualero.android.amwaythai.model.SubGroup3;
import com.qualero.android.utils.Utility;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Every public read method opens the database for its own call and closes it before returning
 * normally, so callers need no open/close pairing except around insertFavorite and deleteFavorite.
 */
public class CatalogDbAdapter extends AbstractCatalogDbAdapter {
    public CatalogDbAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Each of the three subgroup count methods delegates to getTableCount with a fixed table name,
     * so the result is the total row count of that table regardless of parent group.
     */
    public int getSubGroup1Count() {
        return getTableCount("subgroup1");
    }

    public int getSubGroup2Count() {
        return getTableCount("subgroup2");
    }

    public int getSubGroup3Count() {
        return getTableCount("subgroup3");
    }

    /**
     * Deletes every row of the named table inside one openToWrite/close pair. The name is placed
     * into the SQL text as is, so it must be an existing table name; an unknown name makes execSQL
     * throw an SQLException to the caller.
     */
    public void removeAll(String tableName) {
        openToWrite();
        this.mDb.execSQL("delete from " + tableName);
        close();
    }

    /**
     * Counts rows by running a full select and asking the cursor for its row count rather than
     * using COUNT(*); a table with 3 rows gives 3 and an empty table gives 0.
     */
    private int getTableCount(String tableName) {
        String countQuery = "SELECT * FROM " + tableName;
        openToRead();
        Cursor cursor = this.mDb.rawQuery(countQuery, null);
        int count = cursor.getCount();
        close();
        return count;
    }

    /**
     * Lists all rows of maingroup in the order SQLite returns them, with no filter. There is no
     * try block, so a query failure propagates to the caller as an unchecked exception.
     */
    public List<MainGroup> getMainGroup() throws IOException {
        openToRead();
        List<MainGroup> mainGroupList = new ArrayList<>();
        String[] columns = new String[]{"groupvalue", "groupnameeng", "groupnamethai"};
        Cursor cursor = this.mDb.query("maingroup", columns, null, null, null, null, null);
        int index_groupValue = cursor.getColumnIndex("groupvalue");
        int index_groupNameEng = cursor.getColumnIndex("groupnameeng");
        int index_groupNameThai = cursor.getColumnIndex("groupnamethai");
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned; the same holds for every loop of this shape
        // below.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MainGroup mainGroup = new MainGroup();
            mainGroup.setGroupValue(cursor.getString(index_groupValue));
            mainGroup.setGroupNameEng(cursor.getString(index_groupNameEng));
            mainGroup.setGroupNameThai(cursor.getString(index_groupNameThai));
            mainGroupList.add(mainGroup);
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return mainGroupList;
    }

    /**
     * Returns the first-level subgroups whose groupvalue equals the argument, mapping
     * subgroup1value to the item code and the two name columns to English and Thai names.
     */
    public List<GroupItem> getSubGroup1(String groupValue) {
        List<GroupItem> subGroup1List;
        subGroup1List = new ArrayList<>();
        String[] columns = new String[]{"groupvalue", "subgroup1value", "subgroup1nameeng", "subgroup1namethai"};
        String where = "groupvalue=?";
        String[] args = new String[]{groupValue};
        // Any exception is printed and swallowed, so the caller gets the rows gathered up to the
        // failure, possibly an empty list, and never sees the error.
        try {
            openToRead();
            Cursor cursor = this.mDb.query("subgroup1", columns, where, args, null, null, null);
            int index_subGroup1Value = cursor.getColumnIndex("subgroup1value");
            int index_subGroup1NameEng = cursor.getColumnIndex("subgroup1nameeng");
            int index_subGroup1NameThai = cursor.getColumnIndex("subgroup1namethai");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                GroupItem subGroup1 = new GroupItem();
                subGroup1.setCode(cursor.getString(index_subGroup1Value));
                subGroup1.setNameEng(cursor.getString(index_subGroup1NameEng));
                subGroup1.setNameThai(cursor.getString(index_subGroup1NameThai));
                subGroup1List.add(subGroup1);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // close runs after the try/catch, so it executes both after success and after a caught
        // exception.
        close();
        return subGroup1List;
    }

    /**
     * Same mapping as getSubGroup1 one level down, filtered on both parent values; written with
     * rawQuery, so the placeholder order in the SQL text decides the argument order.
     */
    public List<GroupItem> getSubGroup2(String groupValue, String subGroup1Value) {
        List<GroupItem> subGroup2List;
        subGroup2List = new ArrayList<>();
        // Bound left to right: groupValue fills the groupvalue placeholder and subGroup1Value
        // fills the subgroup1value placeholder.
        String[] args = {groupValue, subGroup1Value};
        try {
            openToRead();
            String sql = "select groupvalue, subgroup1value, subgroup2value, subgroup2nameeng, subgroup2namethai from subgroup2 where groupvalue=? and subgroup1value=?";
            Cursor cursor = this.mDb.rawQuery(sql, args);
            int index_subGroup2Value = cursor.getColumnIndex("subgroup2value");
            int index_subGroup2NameEng = cursor.getColumnIndex("subgroup2nameeng");
            int index_subGroup2NameThai = cursor.getColumnIndex("subgroup2namethai");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                GroupItem subGroup2 = new GroupItem();
                subGroup2.setCode(cursor.getString(index_subGroup2Value));
                subGroup2.setNameEng(cursor.getString(index_subGroup2NameEng));
                subGroup2.setNameThai(cursor.getString(index_subGroup2NameThai));
                subGroup2List.add(subGroup2);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        return subGroup2List;
    }

    /**
     * Third subgroup level, filtered on all three parent values in the order they appear in the
     * where clause.
     */
    public List<GroupItem> getSubGroup3(String groupValue, String subGroup1Value, String subGroup2Value) {
        List<GroupItem> subGroup3List;
        subGroup3List = new ArrayList<>();
        String[] columns = new String[]{"groupvalue", "subgroup1value", "subgroup2value", "subgroup3value", "subgroup3nameeng", "subgroup3namethai"};
        String where = "groupvalue=? and subgroup1value=? and subgroup2value=?";
        String[] args = new String[]{groupValue, subGroup1Value, subGroup2Value};
        try {
            openToRead();
            Cursor cursor = this.mDb.query("subgroup3", columns, where, args, null, null, null);
            int index_subGroup3Value = cursor.getColumnIndex("subgroup3value");
            int index_subGroup3NameEng = cursor.getColumnIndex("subgroup3nameeng");
            int index_subGroup3NameThai = cursor.getColumnIndex("subgroup3namethai");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                GroupItem subGroup3 = new GroupItem();
                subGroup3.setCode(cursor.getString(index_subGroup3Value));
                subGroup3.setNameEng(cursor.getString(index_subGroup3NameEng));
                subGroup3.setNameThai(cursor.getString(index_subGroup3NameThai));
                subGroup3List.add(subGroup3);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        return subGroup3List;
    }

    /**
     * Builds one list mixing item groups and single items under a main group and first subgroup.
     * groupType carries the row's SETITEM value, 'H' for rows from the first half of the union and
     * 'N' for rows from the second, so callers can tell the two kinds apart.
     */
    public List<Product> getProducts(String groupValue, String subGroup1Value) {
        List<Product> productList;
        productList = new ArrayList<>();
        // The first half turns 'H' rows into one entry per Thai group name with the item group as
        // code; the second half turns 'N' rows into single items named by their Thai description.
        // UNION also drops exact duplicate rows, and the ORDER BY sorts the combined result by
        // name.
        String sql = "SELECT IG.ITEMGROUP AS groupCode, IGN.NAMETHAI AS groupName, IG.SETITEM as groupType FROM ITEMGROUP IG, ITEMGROUPNAME IGN WHERE IG.MAINGROUP=? AND IG.SUBGROUP1=? AND IG.SETITEM='H' AND IG.ITEMGROUP=IGN.ITEMGROUP GROUP BY IGN.NAMETHAI " +
                "UNION " +
                "SELECT IG.ITEMCODE AS groupCode, I.ITEMTHAIDESC as groupName, IG.SETITEM as groupType FROM ITEMGROUP IG, ITEM I WHERE IG.MAINGROUP=? AND IG.SUBGROUP1=? AND IG.SETITEM='N' AND IG.ITEMCODE=I.ITEM " +
                "ORDER BY groupName ASC";
        // Each half of the union has its own two placeholders, so the pair is repeated; for group
        // "A" and subgroup "B" the array is A, B, A, B.
        String[] args = new String[]{groupValue, subGroup1Value, groupValue, subGroup1Value};
        try {
            openToRead();
            Cursor cursor = this.mDb.rawQuery(sql, args);
            int index_groupCode = cursor.getColumnIndex("groupCode");
            int index_groupName = cursor.getColumnIndex("groupName");
            int index_groupType = cursor.getColumnIndex("groupType");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Product product = new Product();
                product.setProductCode(cursor.getString(index_groupCode));
                product.setProductName(cursor.getString(index_groupName));
                product.setGroupType(cursor.getString(index_groupType));
                productList.add(product);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        return productList;
    }

    /**
     * Same union as the two-level overload with the second subgroup added to both halves; the
     * result columns are aliased code, name and setitem, and the column lookups below must use
     * those aliases.
     */
    public List<Product> getProducts(String groupValue, String subGroup1Value, String subGroup2Value) {
        List<Product> productList;
        productList = new ArrayList<>();
        String sql = "select ig.itemgroup as code, ign.namethai as name, ig.setitem as setitem " +
                " from itemgroup ig, itemgroupname ign " +
                " where ig.maingroup=? and ig.subgroup1=? and ig.subgroup2=? and ig.setitem = 'H' and ig.itemgroup = ign.itemgroup " +
                " group by ign.namethai " +
                " union " +
                " select ig.itemcode as code, i.itemthaidesc as name, ig.setitem " +
                " from itemgroup ig, item i " +
                " where ig.maingroup=? and ig.subgroup1=? and ig.subgroup2=? and ig.itemcode = i.item and ig.setitem = 'N' " +
                " order by name asc";
        // Three placeholders per half, so the three values appear twice in the same order.
        String[] args = new String[]{groupValue, subGroup1Value, subGroup2Value, groupValue, subGroup1Value, subGroup2Value};
        try {
            openToRead();
            Cursor cursor = this.mDb.rawQuery(sql, args);
            int index_groupCode = cursor.getColumnIndex("code");
            int index_groupName = cursor.getColumnIndex("name");
            int index_groupType = cursor.getColumnIndex("setitem");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Product product = new Product();
                product.setProductCode(cursor.getString(index_groupCode));
                product.setProductName(cursor.getString(index_groupName));
                product.setGroupType(cursor.getString(index_groupType));
                productList.add(product);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        return productList;
    }

    /**
     * Four-level version of the product list. Single items are limited to three ITEMSTATUS values,
     * and after reading, item groups are checked against CONTENT so only groups with detail
     * content remain in the returned list.
     */
    public List<Product> getProducts(String groupValue, String subGroup1Value, String subGroup2Value, String subGroup3Value) {
        List<Product> productList = new ArrayList<>();
        // The status filter applies only to the second half of the union; the 'H' half is not
        // filtered by status.
        String sql = "SELECT IG.ITEMGROUP AS groupCode, IGN.NAMETHAI AS groupName, IG.SETITEM as groupType " +
                "FROM ITEMGROUP IG, ITEMGROUPNAME IGN " +
                "WHERE IG.MAINGROUP=? AND IG.SUBGROUP1=? AND IG.SUBGROUP2=? AND IG.SUBGROUP3=? " +
                "AND IG.SETITEM='H' AND IG.ITEMGROUP=IGN.ITEMGROUP " +
                "GROUP BY IGN.NAMETHAI " +
                "UNION " +
                "SELECT IG.ITEMCODE AS groupCode, I.ITEMTHAIDESC as groupName, IG.SETITEM as groupType " +
                "FROM ITEMGROUP IG, ITEM I " +
                "WHERE IG.MAINGROUP=? AND IG.SUBGROUP1=? AND IG.SUBGROUP2=? AND IG.SUBGROUP3=? " +
                "AND I.ITEMSTATUS IN ('K', 'M', '4') AND IG.SETITEM='N' AND IG.ITEMCODE=I.ITEM " +
                "ORDER BY groupName ASC";
        // Four values per half, repeated in the order MAINGROUP, SUBGROUP1, SUBGROUP2, SUBGROUP3
        // to match the placeholders.
        String[] args = new String[]{groupValue, subGroup1Value, subGroup2Value, subGroup3Value,
                groupValue, subGroup1Value, subGroup2Value, subGroup3Value};
        try {
            openToRead();
            Cursor cursor = this.mDb.rawQuery(sql, args);
            int index_groupCode = cursor.getColumnIndex("groupCode");
            int index_groupName = cursor.getColumnIndex("groupName");
            int index_groupType = cursor.getColumnIndex("groupType");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Product product = new Product();
                product.setProductCode(cursor.getString(index_groupCode));
                product.setProductName(cursor.getString(index_groupName));
                product.setGroupType(cursor.getString(index_groupType));
                productList.add(product);
                cursor.moveToNext();
            }
            cursor.close();
            // Item groups without any detail content are dropped from the list
            if (productList.size() != 0) {
                // Collects the survivors of the filter pass; it is filled only after all group
                // entries have been checked.
                List<Product> productCNTList = new ArrayList<>();
                for (int i = 0; i < productList.size(); i++) {
                    // Only 'H' entries are checked; single items always pass through unchanged.
                    if (!productList.get(i).getGroupType().equals("H")) {
                        continue;
                    }
                    String code = productList.get(i).getProductCode();
                    // Counts CONTENT rows whose product code belongs to a member of this item
                    // group marked SETITEM 'D'; the query runs on the same open connection inside
                    // the loop, once per group entry.
                    Cursor c = this.mDb.rawQuery("SELECT COUNT(*) AS count FROM CONTENT C " +
                            "WHERE C.PRODUCT_CODE IN (SELECT ITEMCODE FROM ITEMGROUP WHERE ITEMGROUP=? " +
                            "AND SETITEM='D')", new String[]{code});
                    // An aggregate COUNT with no GROUP BY always yields exactly one row, so
                    // moveToFirst lands on a row even when nothing matches.
                    if (c != null) {
                        c.moveToFirst();
                    }
                    int index_count = c.getColumnIndex("count");
                    // The count is read back as text, so zero arrives as the string "0".
                    if (c.getString(index_count).equals("0")) {
                        // The entry is marked by overwriting all three fields with the text "no
                        // data" instead of being removed, which keeps the indexes of the loop
                        // stable while it runs.
                        productList.get(i).setProductCode("no data");
                        productList.get(i).setProductName("no data");
                        productList.get(i).setGroupType("no data");
                    }
                    c.close();
                }
                // The second pass keeps every entry whose code is not "no data", compared ignoring
                // case. For groups g1 with 2 detail rows and g2 with 0, plus item i1, the kept
                // list is g1, i1 in their sorted order. An entry whose real code is that text
                // would be dropped too.
                for (int j = 0; j < productList.size(); j++) {
                    if (!productList.get(j).getProductCode().equalsIgnoreCase("no data")) {
                        productCNTList.add(productList.get(j));
                    }
                }
                // The filtered list is passed to Utility.copyList together with productList, and
                // productList is what the method returns.
                Utility.copyList(productCNTList, productList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        return productList;
    }

    /**
     * Lists third-level subgroups that are referenced by at least one itemgroup row, for browsing
     * the whole catalog at once.
     */
    public List<SubGroup3> getAllCatalog() {
        List<SubGroup3> catalogs = new ArrayList<>();
        try {
            openToRead();
            // The join keeps only subgroup3 rows with a matching itemgroup row on all four keys;
            // GROUP BY on the Thai name then collapses the join's repeats and any subgroups
            // sharing a name into one row each, sorted by dataseq and then groupvalue.
            String sql = " SELECT t1.groupvalue, t1.subgroup3namethai, t1.subgroup1value, t1.subgroup2value, t1.subgroup3value,t1.subgroup3nameeng " +
                    "FROM subgroup3 t1 " +
                    " ,itemgroup t2 " +
                    " where t1.groupvalue = t2.maingroup " +
                    "and t1.subgroup1value = t2.subgroup1 " +
                    "and t1.subgroup2value = t2.subgroup2 " +
                    "and t1.subgroup3value = t2.subgroup3 " +
                    "group by t1.subgroup3namethai " +
                    "ORDER BY t1.dataseq, t1.groupvalue asc";
            Cursor cursor = this.mDb.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SubGroup3 allCatalogBn = new SubGroup3();
                // Columns are read by position, not by name: 0 is groupvalue, 1 the Thai name, 2
                // to 4 the subgroup values and 5 the English name, so reordering the select list
                // changes which setter gets which value.
                allCatalogBn.setGroupValue(cursor.getString(0));
                allCatalogBn.setSubGroup1Value(cursor.getString(2));
                allCatalogBn.setSubGroup2Value(cursor.getString(3));
                allCatalogBn.setSubGroup3Value(cursor.getString(4));
                allCatalogBn.setSubGroup3NameEng(cursor.getString(5));
                allCatalogBn.setSubGroup3NameThai(cursor.getString(1));
                catalogs.add(allCatalogBn);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        return catalogs;
    }

    /**
     * Picks one product code for a four-level group by taking the largest PRODUCT_CODE among its
     * CONTENT rows.
     */
    public String getProductCode(String groupValue, String subGroup1Value, String subGroup2Value, String subGroup3Value) {
        String productCode = "";
        try {
            openToRead();
            // MAX without GROUP BY always returns one row; when no CONTENT row matches, that row
            // holds NULL.
            Cursor cursor = this.mDb.rawQuery("SELECT MAX(PRODUCT_CODE) AS productCode FROM CONTENT WHERE MAINGROUP=? AND SUBGROUP1=? AND SUBGROUP2=? AND SUBGROUP3=?",
                    new String[]{groupValue, subGroup1Value, subGroup2Value, subGroup3Value});
            if (cursor != null) {
                cursor.moveToFirst();
            }
            int index_productCode = cursor.getColumnIndex("productCode");
            // With no match this returns null rather than the empty string; the empty string is
            // returned only when an exception occurs before this assignment.
            productCode = cursor.getString(index_productCode);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        return productCode;
    }

    /**
     * Joins one product's CONTENT row with its ITEM row and returns one DetailItem per joined row,
     * normally one for a single product code.
     */
    public List<DetailItem> getDetail(String productCode) {
        List<DetailItem> itemDetailList = new ArrayList<>();
        try {
            openToRead();
            // Prices are summed in SQL: an itemprice of 100 with itemtax 7 gives a memberprice of
            // 107, and the retail price adds the retail tax the same way.
            Cursor cursor = this.mDb.rawQuery("select c.product_code, i.packagesize, i.itempv, i.itembv, (i.itemprice + i.itemtax) as memberprice, (i.itemretailprice + i.itemretailtax) as retailprice, i.rebateprice, i.rebatevat, c.proddetail, c.mainimage, c.thumbnail, c.alias_name from content c, item i where c.product_code=i.item and c.product_code=?", new String[]{productCode});
            int index_productCode = cursor.getColumnIndex("product_code");
            int index_packageSize = cursor.getColumnIndex("packagesize");
            int index_itemPV = cursor.getColumnIndex("itempv");
            int index_itemBV = cursor.getColumnIndex("itembv");
            int index_memberPrice = cursor.getColumnIndex("memberprice");
            int index_retailPrice = cursor.getColumnIndex("retailprice");
            int index_rebatePrice = cursor.getColumnIndex("rebateprice");
            int index_rebateVat = cursor.getColumnIndex("rebatevat");
            int index_productDetail = cursor.getColumnIndex("proddetail");
            int index_mainImage = cursor.getColumnIndex("mainimage");
            int index_thumbnail = cursor.getColumnIndex("thumbnail");
            int index_aliasName = cursor.getColumnIndex("alias_name");
            cursor.moveToFirst();
            DetailItem itemDetailBn;
            while (!cursor.isAfterLast()) {
                itemDetailBn = new DetailItem();
                itemDetailBn.setProductCode(cursor.getString(index_productCode));
                itemDetailBn.setPackagesSize(cursor.getString(index_packageSize));
                itemDetailBn.setItemPV(cursor.getString(index_itemPV));
                itemDetailBn.setItemBV(cursor.getString(index_itemBV));
                itemDetailBn.setMemberPrice(cursor.getString(index_memberPrice));
                itemDetailBn.setRetailPrice(cursor.getString(index_retailPrice));
                itemDetailBn.setRebatePrice(cursor.getString(index_rebatePrice));
                itemDetailBn.setRebateVat(cursor.getString(index_rebateVat));
                itemDetailBn.setProductDetail(cursor.getString(index_productDetail));
                // An empty main image falls back to the thumbnail, so setMainImage receives
                // whichever of the two is filled.
                String urlImage = cursor.getString(index_mainImage);
                if (urlImage.equals("")) {
                    urlImage = cursor.getString(index_thumbnail);
                }
                itemDetailBn.setMainImage(urlImage);
                // Every "<br>" in the alias is removed; for example "Shampoo<br>400 ml" becomes
                // "Shampoo400 ml".
                itemDetailBn.setAliasName(cursor.getString(index_aliasName).replace("<br>", ""));
                itemDetailList.add(itemDetailBn);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        return itemDetailList;
    }

    /**
     * Builds detail entries for an item group: text and images come from every CONTENT row of the
     * group, and price fields from the group's ITEM rows are written onto the first entry only.
     */
    public List<DetailItem> getDetailGroup(String itemGroup) {
        List<DetailItem> itemDetailList = new ArrayList<>();
        String[] columns = new String[]{"PRODDETAIL", "MAINIMAGE", "THUMBNAIL", "ALIAS_NAME"};
        String where = "ITEMGROUP=?";
        String[] args = new String[]{itemGroup};
        try {
            openToRead();
            // Column lookups below use lowercase names against the uppercase select list; cursor
            // column lookup ignores case, so they still resolve.
            Cursor cursor = this.mDb.query("CONTENT", columns, where, args, null, null, null);
            int index_productDetail = cursor.getColumnIndex("proddetail");
            int index_mainImage = cursor.getColumnIndex("mainimage");
            int index_thumbnail = cursor.getColumnIndex("thumbnail");
            int index_aliasName = cursor.getColumnIndex("alias_name");
            cursor.moveToFirst();
            DetailItem itemDetailBn;
            while (!cursor.isAfterLast()) {
                itemDetailBn = new DetailItem();
                itemDetailBn.setProductDetail(cursor.getString(index_productDetail));
                String urlImage = cursor.getString(index_mainImage);
                if (urlImage.equals("")) {
                    urlImage = cursor.getString(index_thumbnail);
                }
                itemDetailBn.setMainImage(urlImage);
                itemDetailBn.setAliasName(cursor.getString(index_aliasName));
                itemDetailList.add(itemDetailBn);
                cursor.moveToNext();
            }
            cursor.close();
            // The price query runs only when at least one content row exists, because its values
            // are stored on element 0 of the list.
            if (itemDetailList.size() != 0) {
                // Filtering on one ITEMGROUP and grouping by it yields at most one row, whose
                // non-aggregated columns SQLite takes from one of the group's items; args is
                // reused since it already holds the item group.
                Cursor c = this.mDb.rawQuery("SELECT I.PACKAGESIZE, I.ITEMPV, I.ITEMBV, (I.ITEMPRICE + I.ITEMTAX) AS MEMBERPRICE, (I.ITEMRETAILPRICE + I.ITEMRETAILTAX) AS RETAILPRICE, I.REBATEPRICE, I.REBATEVAT FROM ITEM I INNER JOIN ITEMGROUP IG ON I.ITEM=IG.ITEMCODE WHERE IG.ITEMGROUP=? GROUP BY IG.ITEMGROUP", args);
                int index_packageSize = c.getColumnIndex("packagesize");
                int index_itemPV = c.getColumnIndex("itempv");
                int index_itemBV = c.getColumnIndex("itembv");
                int index_memberPrice = c.getColumnIndex("MEMBERPRICE");
                int index_retailPrice = c.getColumnIndex("RETAILPRICE");
                int index_rebatePrice = c.getColumnIndex("rebateprice");
                int index_rebateVat = c.getColumnIndex("rebatevat");
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    // Every price row writes onto the same first entry, and its product code is
                    // set to the item group code; later entries keep only detail text, image and
                    // alias.
                    itemDetailBn = itemDetailList.get(0);
                    itemDetailBn.setProductCode(itemGroup);
                    itemDetailBn.setPackagesSize(c.getString(index_packageSize));
                    itemDetailBn.setItemPV(c.getString(index_itemPV));
                    itemDetailBn.setItemBV(c.getString(index_itemBV));
                    itemDetailBn.setMemberPrice(c.getString(index_memberPrice));
                    itemDetailBn.setRetailPrice(c.getString(index_retailPrice));
                    itemDetailBn.setRebatePrice(c.getString(index_rebatePrice));
                    itemDetailBn.setRebateVat(c.getString(index_rebateVat));
                    c.moveToNext();
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        return itemDetailList;
    }

    /**
     * Lists the members of an item group marked SETITEM 'D' that have CONTENT rows, as code, image
     * and title for a list view.
     */
    public List<DetailListViewItem> getDetailList(String itemGroup) {
        List<DetailListViewItem> detailList = new ArrayList<>();
        try {
            openToRead();
            // Members without a CONTENT row are absent from the result; order follows what SQLite
            // returns, as there is no ORDER BY.
            Cursor cursor = this.mDb.rawQuery("SELECT C.PRODUCT_CODE, C.MAINIMAGE, C.THUMBNAIL, C.ALIAS_NAME FROM CONTENT C WHERE C.PRODUCT_CODE IN (SELECT ITEMCODE FROM ITEMGROUP WHERE ITEMGROUP=? AND SETITEM='D')", new String[]{itemGroup});
            int index_productCode = cursor.getColumnIndex("product_code");
            int index_mainImage = cursor.getColumnIndex("mainimage");
            int index_thumbnail = cursor.getColumnIndex("thumbnail");
            int index_aliasName = cursor.getColumnIndex("alias_name");
            cursor.moveToFirst();
            DetailListViewItem detailBn;
            while (!cursor.isAfterLast()) {
                detailBn = new DetailListViewItem();
                detailBn.setCode(cursor.getString(index_productCode));
                String urlImage = cursor.getString(index_mainImage);
                if (urlImage.equals("")) {
                    urlImage = cursor.getString(index_thumbnail);
                }
                detailBn.setImage(urlImage);
                detailBn.setTitle(cursor.getString(index_aliasName));
                detailList.add(detailBn);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        return detailList;
    }

    /**
     * Uses mDb without opening or closing it, so the caller must already have the adapter open for
     * writing; the itemgroup column is not set by this overload.
     */
    public void insertFavorite(String _productCode) throws IOException {
        ContentValues values = new ContentValues();
        values.put("product_code", _productCode);
        this.mDb.insert("tbfavorite", null, values);
    }

    /**
     * Same as the single-argument insert, but also stores the item group, which getFavoriteCatalog
     * reads to choose where the display name comes from.
     */
    public void insertFavorite(String _productCode, String _itemGroup) throws IOException {
        ContentValues values = new ContentValues();
        values.put("product_code", _productCode);
        values.put("itemgroup", _itemGroup);
        this.mDb.insert("tbfavorite", null, values);
    }

    /**
     * Removes every favorite row with this product code, including duplicates; like the inserts it
     * requires mDb to be open already.
     */
    public void deleteFavorite(String _productCode) throws IOException {
        this.mDb.delete("tbfavorite", "product_code=?", new String[]{_productCode});
    }

    /**
     * Reads all favorites first and closes that cursor, then runs one lookup per favorite to fill
     * its display name; the lookups depend on the list built in the first pass.
     */
    public List<Favorite> getFavoriteCatalog() throws IOException {
        openToRead();
        List<Favorite> favoriteList = new ArrayList<>();
        Cursor cursor = this.mDb.rawQuery("select * from tbfavorite", null);
        int index_product_code = cursor.getColumnIndex("product_code");
        int index_itemgroup = cursor.getColumnIndex("itemgroup");
        cursor.moveToFirst();
        Favorite favoriteBn;
        while (!cursor.isAfterLast()) {
            favoriteBn = new Favorite();
            favoriteBn.setProductCode(cursor.getString(index_product_code));
            favoriteBn.setItemGroup(cursor.getString(index_itemgroup));
            favoriteList.add(favoriteBn);
            cursor.moveToNext();
        }
        cursor.close();
        // Each lookup reads only the first returned row, and the name it finds replaces the alias
        // of that favorite in place.
        for (int i = 0; i < favoriteList.size(); i++) {
            favoriteBn = favoriteList.get(i);
            Cursor c;
            // When the stored item group is "9999", the product code is looked up as a CONTENT
            // product code and its alias_name is used.
            if (favoriteBn.getItemGroup().equals("9999")) {
                c = this.mDb.rawQuery("select c.alias_name from content c, tbfavorite f where '" + favoriteBn.getProductCode() + "' = c.product_code", null);
                c.moveToFirst();
                int index_alias_name = c.getColumnIndex("alias_name");
                favoriteBn.setAliasName(c.getString(index_alias_name));
            } else {
                // Otherwise the stored product code is matched against itemgroupname.itemgroup,
                // and the Thai group name becomes the alias.
                c = this.mDb.rawQuery("select ig.namethai from itemgroupname ig, tbfavorite f where '" + favoriteBn.getProductCode() + "' = ig.itemgroup", null);
                c.moveToFirst();
                int index_namethai = c.getColumnIndex("namethai");
                favoriteBn.setAliasName(c.getString(index_namethai));
            }
            c.close();
        }
        close();
        return favoriteList;
    }

    /**
     * Builds recommendations in two steps: gather node ids named by CATEGORYROOT content rows,
     * then turn each content row behind those ids into one RecommendItem. The whole method runs in
     * one try, so an error anywhere stops the gathering and returns the items built so far.
     */
    public List<RecommendItem> getRecommended() {
        List<RecommendItem> itemRecommendList = new ArrayList<>();
        try {
            String sql = "select prodrec_1, prodrec_2, prodrec_3 from content where node_type = 'CATEGORYROOT'";
            openToRead();
            Cursor cursor = this.mDb.rawQuery(sql, null);
            List<String> node_id = new ArrayList<>();
            int index_prodRec1 = cursor.getColumnIndex("prodrec_1");
            int index_prodRec2 = cursor.getColumnIndex("prodrec_2");
            int index_prodRec3 = cursor.getColumnIndex("prodrec_3");
            cursor.moveToFirst();
            // Empty recommendation slots are skipped; a row holding "n1", "" and "n3" adds n1 and
            // n3 in that order. Ids named twice are looked up twice and yield duplicate items.
            while (!cursor.isAfterLast()) {
                if (!cursor.getString(index_prodRec1).equals("")) {
                    node_id.add(cursor.getString(index_prodRec1));
                }
                if (!cursor.getString(index_prodRec2).equals("")) {
                    node_id.add(cursor.getString(index_prodRec2));
                }
                if (!cursor.getString(index_prodRec3).equals("")) {
                    node_id.add(cursor.getString(index_prodRec3));
                }
                cursor.moveToNext();
            }
            cursor.close();
            // Each node id can match several content rows, and every matching row yields its own
            // RecommendItem.
            for (int j = 0; j < node_id.size(); j++) {
                Cursor c1 = this.mDb.rawQuery("select itemgroup, product_code, node_type from content where node_id = ?", new String[]{node_id.get(j)});
                int index_itemGroup = c1.getColumnIndex("itemgroup");
                int index_productCode = c1.getColumnIndex("product_code");
                int index_nodeType = c1.getColumnIndex("node_type");
                Cursor c2;
                c1.moveToFirst();
                while (!c1.isAfterLast()) {
                    List<DetailItem> itemDetailList = new ArrayList<>();
                    RecommendItem itemRecommend = new RecommendItem();
                    String itemGroup = c1.getString(index_itemGroup);
                    String productCode = c1.getString(index_productCode);
                    String nodeType = c1.getString(index_nodeType);
                    // A PRODUCT node gets the same joined detail and summed prices as getDetail,
                    // except that "<br>" is not stripped from the alias.
                    if (nodeType.equals("PRODUCT")) {
                        c2 = this.mDb.rawQuery("select c.product_code, i.packagesize, i.itempv, i.itembv, (i.itemprice + i.itemtax) as memberprice, (i.itemretailprice + i.itemretailtax) as retailprice, i.rebateprice, i.rebatevat, c.proddetail, c.mainimage, c.thumbnail, c.alias_name from content c, item i where c.product_code=i.item and c.product_code=?", new String[]{productCode});
                        int index_product_Code = c2.getColumnIndex("product_code");
                        int index_packageSize = c2.getColumnIndex("packagesize");
                        int index_itemPV = c2.getColumnIndex("itempv");
                        int index_itemBV = c2.getColumnIndex("itembv");
                        int index_memberPrice = c2.getColumnIndex("memberprice");
                        int index_retailPrice = c2.getColumnIndex("retailprice");
                        int index_rebatePrice = c2.getColumnIndex("rebateprice");
                        int index_rebateVat = c2.getColumnIndex("rebatevat");
                        int index_productDetail = c2.getColumnIndex("proddetail");
                        int index_mainImage = c2.getColumnIndex("mainimage");
                        int index_thumbnail = c2.getColumnIndex("thumbnail");
                        int index_aliasName = c2.getColumnIndex("alias_name");
                        c2.moveToFirst();
                        DetailItem itemDetail;
                        while (!c2.isAfterLast()) {
                            itemDetail = new DetailItem();
                            itemDetail.setProductCode(c2.getString(index_product_Code));
                            itemDetail.setPackagesSize(c2.getString(index_packageSize));
                            itemDetail.setItemPV(c2.getString(index_itemPV));
                            itemDetail.setItemBV(c2.getString(index_itemBV));
                            itemDetail.setMemberPrice(c2.getString(index_memberPrice));
                            itemDetail.setRetailPrice(c2.getString(index_retailPrice));
                            itemDetail.setRebatePrice(c2.getString(index_rebatePrice));
                            itemDetail.setRebateVat(c2.getString(index_rebateVat));
                            itemDetail.setProductDetail(c2.getString(index_productDetail));
                            String urlImage = c2.getString(index_mainImage);
                            if (urlImage.equals("")) {
                                urlImage = c2.getString(index_thumbnail);
                            }
                            itemDetail.setMainImage(urlImage);
                            itemDetail.setAliasName(c2.getString(index_aliasName));
                            itemDetailList.add(itemDetail);
                            c2.moveToNext();
                        }
                        itemRecommend.setDetailList(itemDetailList);
                        // Both branches set the item list flag to false.
                        itemRecommend.setItemList(false);
                        itemRecommendList.add(itemRecommend);
                        c2.close();
                    } else {// itemgroup
                        // Any node type other than PRODUCT is handled as an item group: it repeats
                        // the getDetailGroup steps and then the getDetailList query for the same
                        // group.
                        String[] columns = new String[]{"proddetail", "mainimage", "thumbnail", "alias_name"};
                        String where = "itemgroup=?";
                        String[] args = new String[]{itemGroup};
                        c2 = this.mDb.query("content", columns, where, args, null, null, null);
                        int index_productDetail = c2.getColumnIndex("proddetail");
                        int index_mainImage = c2.getColumnIndex("mainimage");
                        int index_thumbnail = c2.getColumnIndex("thumbnail");
                        int index_aliasName = c2.getColumnIndex("alias_name");
                        c2.moveToFirst();
                        while (!c2.isAfterLast()) {
                            DetailItem itemDetail = new DetailItem();
                            itemDetail.setProductDetail(c2.getString(index_productDetail));
                            String urlImage = c2.getString(index_mainImage);
                            if (urlImage.equals("")) {
                                urlImage = c2.getString(index_thumbnail);
                            }
                            itemDetail.setMainImage(urlImage);
                            itemDetail.setAliasName(c2.getString(index_aliasName));
                            itemDetailList.add(itemDetail);
                            c2.moveToNext();
                        }
                        c2.close();
                        if (itemDetailList.size() != 0) {
                            // Runs only when the group has content rows, because the single
                            // grouped price row is written onto the first detail entry.
                            Cursor c = this.mDb.rawQuery("select i.packagesize, i.itempv, i.itembv, (i.itemprice + i.itemtax) as memberprice, (i.itemretailprice + i.itemretailtax) as retailprice, i.rebateprice, i.rebatevat from item i inner join itemgroup ig on i.item=ig.itemcode where ig.itemgroup=? group by ig.itemgroup", args);
                            int index_packageSize = c.getColumnIndex("packagesize");
                            int index_itemPV = c.getColumnIndex("itempv");
                            int index_itemBV = c.getColumnIndex("itembv");
                            int index_memberPrice = c.getColumnIndex("memberprice");
                            int index_retailPrice = c.getColumnIndex("retailprice");
                            int index_rebatePrice = c.getColumnIndex("rebateprice");
                            int index_rebateVat = c.getColumnIndex("rebatevat");
                            c.moveToFirst();
                            while (!c.isAfterLast()) {
                                // All price rows land on element 0, whose product code becomes the
                                // item group code.
                                DetailItem itemDetail = itemDetailList.get(0);
                                itemDetail.setProductCode(itemGroup);
                                itemDetail.setPackagesSize(c.getString(index_packageSize));
                                itemDetail.setItemPV(c.getString(index_itemPV));
                                itemDetail.setItemBV(c.getString(index_itemBV));
                                itemDetail.setMemberPrice(c.getString(index_memberPrice));
                                itemDetail.setRetailPrice(c.getString(index_retailPrice));
                                itemDetail.setRebatePrice(c.getString(index_rebatePrice));
                                itemDetail.setRebateVat(c.getString(index_rebateVat));
                                c.moveToNext();
                            }
                            c.close();
                        }

                        // detailList
                        List<DetailListViewItem> detailList = new ArrayList<>();
                        // Only group members marked setitem 'D' are read for the list-view
                        // entries.
                        Cursor c3 = this.mDb.rawQuery("select c.product_code, c.mainimage, c.thumbnail, c.alias_name from content c where c.product_code in (select itemcode from itemgroup where itemgroup=? and setitem='D')", args);
                        int index_product_Code = c3.getColumnIndex("product_code");
                        int index_main_Image = c3.getColumnIndex("mainimage");
                        int index_thumb_nail = c3.getColumnIndex("thumbnail");
                        int index_alias_Name = c3.getColumnIndex("alias_name");
                        c3.moveToFirst();
                        while (!c3.isAfterLast()) {
                            DetailListViewItem detail = new DetailListViewItem();
                            detail.setCode(c3.getString(index_product_Code));
                            String urlImage = c3.getString(index_main_Image);
                            if (urlImage.equals("")) {
                                urlImage = c3.getString(index_thumb_nail);
                            }
                            detail.setImage(urlImage);
                            detail.setTitle(c3.getString(index_alias_Name));
                            detailList.add(detail);
                            c3.moveToNext();
                        }
                        // Item-group recommendations carry both the detail entries and the member
                        // list, while product recommendations carry only the detail entries.
                        itemRecommend.setDetailList(itemDetailList);
                        itemRecommend.setItemDetailList(detailList);
                        itemRecommend.setItemList(false);
                        itemRecommendList.add(itemRecommend);
                        c3.close();
                    }
                    c1.moveToNext();
                }
                c1.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        return itemRecommendList;
    }

    /**
     * Unlike insertFavorite, this opens the database for writing and closes it again itself, and
     * it stores only the product code.
     */
    public void addFavorite(String productCode) {
        openToWrite();
        ContentValues values = new ContentValues();
        values.put("product_code", productCode);
        this.mDb.insert("tbfavorite", null, values);
        close();
    }

    /**
     * Lists SOP entries whose pm_no is an itemcode of an 'N' itemgroup row matching all four group
     * values, newest create_date first. The elements are Sop objects held as Product.
     */
    public List<Product> getSOP(String groupValue, String subGroup1Value, String subGroup2Value, String subGroup3Value) {
        List<Product> productList;
        productList = new ArrayList<>();
        String sql = "select pm_no,alias_name,alias_name,prmdetail from sopcontent" +
                "  where pm_no in (  SELECT itemcode  FROM itemgroup  where subgroup1 = ? and subgroup2=? and subgroup3=? and maingroup=? and setitem='N'" +
                "  order by dataseq )" +
                "  order by create_date  desc";
        // The array follows the placeholder order in the SQL text, subgroup1, subgroup2, subgroup3
        // and then maingroup, not the order of the method parameters; reordering either one
        // without the other mismatches the filters.
        String[] args = new String[]{subGroup1Value, subGroup2Value, subGroup3Value, groupValue};
        try {
            openToRead();
            Cursor cursor = this.mDb.rawQuery(sql, args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Sop product = new Sop();
                product.setProductCode(cursor.getString(0));

                // alias_name is selected twice: this copy has four tag forms removed, so
                // "<b>Kit</b><br>Set" becomes "KitSet".
                String name = cursor.getString(1)
                        .replace("<br>", "")
                        .replace("</br>", "")
                        .replace("<b>", "")
                        .replace("</b>", "");
                product.setProductName(name);
                // Every SOP entry gets group type "N", matching the setitem filter used to select
                // it.
                product.setGroupType("N");
                // The second copy of alias_name is stored unchanged, tags included.
                product.setAlias(cursor.getString(2));
                product.setDescription(cursor.getString(3));
                productList.add(product);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        return productList;
    }

    /**
     * Renders the items of one active SOP as HTML, one bordered table per qc_item_type, with a
     * header row followed by one row per item. On an error the partial HTML built so far is
     * returned.
     */
    public String getSOPContent(String productCode) {
        StringBuilder builder = new StringBuilder();
        // The unit price column is price times quantity plus tax times quantity; with price 50,
        // tax 3.5 and quantity 2 it comes out as 107. The sub-select matches only when the SOP
        // code exists with status 'A'.
        String sql = " select p1.sop_code ,p1.qc_item_type,p1.item,p1.item_desc, " +
                " ((p2.itemprice*p1.qc_quantity)+(p2.itemtax*p1.qc_quantity)) as priceunit ,p1.qc_quantity " +
                " from sopitem p1, item p2 " +
                " where p1.sop_code = " +
                "(select sop_code from sop where sop_code =? and status ='A') " +
                "and p1.item= p2.item " +
                " order by   p1.sop_code,p1.qc_item_type,p1.item";

        try {
            openToRead();
            Cursor cursor = this.mDb.rawQuery(sql, new String[]{productCode});
            // Starting from null makes the first row always differ, so the first table is opened
            // before any item row is written.
            String oldRow = null;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String curRow = cursor.getString(1);
                // Rows are ordered by item type, so a change of type means the previous type's
                // rows are complete; types A, A, B give one table with two rows, then a second
                // table with one.
                if (!curRow.equals(oldRow)) {
                    // Only the first table skips the closing tag, since nothing is open yet when
                    // the builder is empty.
                    if (builder.length() > 0) {
                        builder.append("</table><br><br>");
                    }
                    // Each item type gets its own table, opened with the header row.
                    builder.append("<table border=1 style='width:100%; border: 1px solid black; border-collapse: collapse; '>" +
                                "<tr style='color:blue; font-size:24px;'>" +
                                "<td>รหัสสินค้า</td>" +
                                "<td>รายการสินค้า</td>" +
                                "<td>ราคาต่อหน่วย</td>" +
                                "<td>จำนวน" +
                                "</td></tr>");
                    oldRow = curRow;
                }
                String code = cursor.getString(2);
                // The description is stored URL-encoded and decoded as UTF-8, so "%20" and "+"
                // both become spaces.
                String desc = URLDecoder.decode(cursor.getString(3), "UTF-8");
                String price = cursor.getString(4);
                String qty = cursor.getString(5);
                // The four cells follow the header order: item code, decoded description, unit
                // price and quantity.
                builder.append(String.format("<tr style='font-size:20px;'><td>%s</td><td>%s</td><td>%s</td><td>%s</td></tr>",
                        code, desc, price, qty));
                cursor.moveToNext();
            }
            // The last table is closed here; with no rows at all the method returns just
            // "</table>".
            builder.append("</table>");
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the query succeeded, after the catch.
        close();
        return builder.toString();
    }
}
