/*
 * Builds the six activity-type filter items from parallel resource arrays and stores each item's
 * checked state in shared preferences, keyed by its activity code. It can also turn the checked
 * items into a quoted, comma-separated list. restoreActivityFilters reads the titles, descriptions
 * and icons by position, and reads each checked flag from preferences, defaulting to true.
 * backupActivityFilters writes the flags back using the same fixed positions. getFilters rebuilds
 * the list through restoreActivityFilters, so it reflects the last backup, not unsaved changes to
 * item objects.
 */
package com.qualero.android.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.ActivityFilterItem;

import java.util.ArrayList;
import java.util.List;

public class ActivityHelper {

    /**
     * Each key is both the activity type code written into the filter string and the preference
     * key that holds that filter's checked flag.
     */
    public class ActivityKeys {
        public static final String DAYCLOSE_KEY = "DAYCLOSE";
        public static final String DAYMEET_KEY = "DAYMEET";
        public static final String METPROD_KEY = "METPROD";
        public static final String METSKILL_KEY = "METSKILL";
        public static final String DAYDISC_KEY = "DAYDISC";
        public static final String DAYPROM_KEY = "DAYPROM";
    }

    /**
     * Both string arrays and the drawable array need at least six entries, in the key order used
     * below; an icon entry that is not a resource gives -1.
     */
    public static List<ActivityFilterItem> restoreActivityFilters(Context context) {
        String[] activity_filter_items1 = context.getResources().getStringArray(R.array.activity_filter_items1);
        String[] activity_filter_items2 = context.getResources().getStringArray(R.array.activity_filter_items2);
        TypedArray imgs = context.getResources().obtainTypedArray(R.array.drawable_of_activity);

        List<ActivityFilterItem> list = new ArrayList<ActivityFilterItem>();
        list.add(newActivityItem(context, ActivityKeys.DAYCLOSE_KEY, activity_filter_items1[0], activity_filter_items2[0],
                imgs.getResourceId(0, -1)));
        list.add(newActivityItem(context, ActivityKeys.DAYMEET_KEY, activity_filter_items1[1], activity_filter_items2[1],
                imgs.getResourceId(1, -1)));
        list.add(newActivityItem(context, ActivityKeys.METPROD_KEY, activity_filter_items1[2], activity_filter_items2[2],
                imgs.getResourceId(2, -1)));
        list.add(newActivityItem(context, ActivityKeys.METSKILL_KEY, activity_filter_items1[3], activity_filter_items2[3],
                imgs.getResourceId(3, -1)));
        list.add(newActivityItem(context, ActivityKeys.DAYDISC_KEY, activity_filter_items1[4], activity_filter_items2[4],
                imgs.getResourceId(4, -1)));
        list.add(newActivityItem(context, ActivityKeys.DAYPROM_KEY, activity_filter_items1[5], activity_filter_items2[5],
                imgs.getResourceId(5, -1)));
        // Returns the typed array to the system and must come after the last getResourceId call.
        imgs.recycle();
        return list;
    }

    /**
     * Expects the list in the order restoreActivityFilters builds it, with at least six items; a
     * shorter list throws IndexOutOfBoundsException partway, after earlier flags are already
     * saved.
     */
    public static void backupActivityFilters(Context context, List<ActivityFilterItem> filters) {
        SharePreferencesHelper.putSharedPreferencesBoolean(context, ActivityKeys.DAYCLOSE_KEY, filters.get(0).isChecked());
        SharePreferencesHelper.putSharedPreferencesBoolean(context, ActivityKeys.DAYMEET_KEY, filters.get(1).isChecked());
        SharePreferencesHelper.putSharedPreferencesBoolean(context, ActivityKeys.METPROD_KEY, filters.get(2).isChecked());
        SharePreferencesHelper.putSharedPreferencesBoolean(context, ActivityKeys.METSKILL_KEY, filters.get(3).isChecked());
        SharePreferencesHelper.putSharedPreferencesBoolean(context, ActivityKeys.DAYDISC_KEY, filters.get(4).isChecked());
        SharePreferencesHelper.putSharedPreferencesBoolean(context, ActivityKeys.DAYPROM_KEY, filters.get(5).isChecked());
    }

    private static ActivityFilterItem newActivityItem(Context context, String activtyType, String title, String description, int drawable) {
        ActivityFilterItem item = new ActivityFilterItem();
        item.setActivtyType(activtyType);
        item.setTitle(title);
        item.setDescription(description);
        item.setDrawable(drawable);
        // Defaulting to true means a filter that was never saved counts as checked, so a fresh
        // install selects all six.
        item.setChecked(SharePreferencesHelper.getSharedPreferencesBoolean(context, activtyType, true));
        return item;
    }

    /**
     * Example: with only DAYCLOSE and METPROD checked the result is 'DAYCLOSE','METPROD'; with
     * none checked it is an empty string.
     */
    public static String getFilters(Context context) {
        List<ActivityFilterItem> list = restoreActivityFilters(context);
        String filters = "";
        for (ActivityFilterItem item : list) {
            if (item.isChecked()) {
                // The comma is added only before the second and later entries, so there is no
                // leading or trailing separator.
                if (!TextUtils.isEmpty(filters))
                    filters += ",";
                filters += String.format("'%s'", item.getActivtyType());
            }
        }
        return filters;
    }
}
