package com.qualero.android.amwaythai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.MoreItem;

import java.util.List;

/**
 * The More tab's app tiles, in the order of the list (the grid's clicks index that list), each
 * in its own cell layout whatever resource is passed.
 */
public class MoreAdapter extends ArrayAdapter<MoreItem> {

	public MoreAdapter(Context context, int resource, List<MoreItem> items) {
		// The list goes to ArrayAdapter, whose getCount and getItem read it. The resource is
		// passed on but not used for the cells.
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated only when there is none to recycle.
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.more_item, parent, false);
		MoreItem item = getItem(position);
		((ImageView) view.findViewById(R.id.more_icon)).setImageResource(item.getDrawable());
		((TextView) view.findViewById(R.id.more_title)).setText(item.getTitle());
		return view;
	}
}
