package com.qualero.android.amwaythai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.ActivityFilterItem;

import java.util.List;

/**
 * Rows of the activity filter: icon, title, description and a check box. The check box writes its
 * state back into the item, so the caller saves the list as the user left it.
 */
public class ActivityFilterAdapter extends BaseAdapter {

	/**
	 * The caller's own list, not a copy, so the caller sees the check boxes' changes in its items.
	 */
	private final List<ActivityFilterItem> mItems;
	private final LayoutInflater mInflater;

	public ActivityFilterAdapter(Context context, List<ActivityFilterItem> items) {
		mItems = items;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the row id. Rows have no ids of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the list has none to recycle.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_filter_item, parent, false);
		}
		// Final, so the listener below writes to this row's item and no other.
		final ActivityFilterItem item = mItems.get(position);
		((ImageView) convertView.findViewById(R.id.imageView)).setImageResource(item.getDrawable());
		((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.description)).setText(item.getDescription());

		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
		// The listener is cleared first, so setting a recycled row's state does not change the
		// item that the row showed before.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(item.isChecked());
		// A new listener is bound on every call, since a recycled row may now show a different
		// item.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.setChecked(isChecked);
			}
		});
		return convertView;
	}
}
