/*
 * Shows calendar entries, a mix of activities and member birthdays held in one untyped list, as
 * rows of an icon and a formatted description. getView picks a binder by the runtime type of each
 * item. setContentActivity maps the activity's type code to an icon from a resource array and
 * formats its start and end. setBirthdayView fills a string resource with day and month, business
 * nature, number and name. Items of any other type are left unbound, so a recycled row keeps
 * whatever it showed before.
 */
package com.qualero.android.amwaythai.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.AboBirthday;
import com.qualero.android.amwaythai.model.ContentActivity;
import com.qualero.android.utils.DatetimeUtils;

import java.util.List;

public class CalendarAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * A raw List because it holds both ContentActivity and AboBirthday objects.
     */
    private final List mItems;

    private final LayoutInflater mInflater;

    public CalendarAdapter(Context context, List items) {
        mContext = context;
        mItems = items;
        mInflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        return mItems.size();
    }

    @Override public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_item,parent, false);

            holder = new ViewHolder();
            holder.image = (ImageView)convertView.findViewById(R.id.imageView);
            holder.description = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Object object = mItems.get(position);

        if (object instanceof ContentActivity) {
            setContentActivity(holder,(ContentActivity) object);
        } else if (object instanceof AboBirthday) {
            setBirthdayView(holder,(AboBirthday) object);
        }

        return convertView;
    }

    private void setBirthdayView(ViewHolder holder, AboBirthday birthday) {
        // This takes the first 5 characters of the birth date string, its day and month (dd/MM),
        // so the date must be at least 5 characters long.
        String month = birthday.getDateOfBirth().substring(0, 5);
        String buss = birthday.getDistbusNature();
        String num = birthday.getDistNumber();
        String name = birthday.getDistName();

        // The resource string supplies the wording; the four values fill its placeholders in this
        // order.
        String content = String.format(mContext.getString(R.string.calendar_birthday_content), month,buss, num,name);
        holder.description.setText(content);
        holder.image.setImageResource(R.drawable.cal01);
    }

    private void setContentActivity(ViewHolder holder, ContentActivity activity) {

        // The type code selects an index into this typed array to pick the icon; the array is
        // recycled once the id has been read.
        TypedArray array = mContext.getResources().obtainTypedArray(R.array.drawable_of_activity);
        // Type codes not listed below keep index 0, so they show the same icon as DAYCLOSE.
        int position = 0;

        if (activity.getType().equals("DAYCLOSE")) position = 0;
        else if (activity.getType().equals("DAYMEET")) position = 1;
        else if (activity.getType().equals("METPROD")) position = 2;
        else if (activity.getType().equals("METSKILL")) position = 3;
        else if (activity.getType().equals("DAYDISC")) position = 4;
        else if (activity.getType().equals("DAYPROM")) position = 5;

        // getResourceId returns -1 if that slot of the array holds no resource.
        holder.image.setImageResource(array.getResourceId(position, -1));
        array.recycle();

        // Blank times are replaced with midnight in the model object itself, so the filled-in
        // value stays on the item after this row is drawn.
        if (TextUtils.isEmpty(activity.getStartTime())) activity.setStartTime("000000");
        if (TextUtils.isEmpty(activity.getEndTime())) activity.setEndTime("000000");

        // The first ten characters of the date, its yyyy-MM-dd part, are joined with a space to
        // the six-digit time to match the input pattern. A blank time therefore comes out as 00:00
        // in the output pattern.
        String start = DatetimeUtils.christianToBuddhism(activity.getStartDate().substring(0,10) + " " + activity.getStartTime(), "yyyy-MM-dd HHmmss", "yyyy-MM-dd HH:mm");
        String end = DatetimeUtils.christianToBuddhism(activity.getEndDate().substring(0,10) + " " + activity.getEndTime(),"yyyy-MM-dd HHmmss", "yyyy-MM-dd HH:mm");

        String content = String.format(mContext.getString(R.string.activity_info), activity.getTitle(), activity.getPlace(), start, end);
        holder.description.setText(content);
    }

    private static class ViewHolder {
        TextView description;
        ImageView image;
    }
}
