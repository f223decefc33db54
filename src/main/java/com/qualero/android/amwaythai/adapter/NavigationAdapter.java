/*
 * Maps each MenuItem to a navigation cell, reusing the offered view when there is one. Because
 * cells are recycled, every visual property is set on each bind: the icon is cleared, the
 * background is removed and full opacity is restored. This way nothing carries over from the item
 * the cell showed before.
 */
package com.qualero.android.amwaythai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.MenuItem;

import java.util.List;

/**
 * The cells of the pull-down menu: the item's picture and title, on a background when the item
 * has one, dimmed when it is not enabled.
 */
public class NavigationAdapter extends BaseAdapter {

	private final Context context;
	private final List<MenuItem> items;

	public NavigationAdapter(Context context, List<MenuItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.navigation_item, parent, false);
		MenuItem item = items.get(position);

		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		// A drawable id of 0 means the item has no picture, so the image is cleared.
		if (item.getDrawable() != 0) {
			icon.setImageResource(item.getDrawable());
		} else {
			icon.setImageDrawable(null);
		}
		((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
		// Resource 0 removes any background left from an earlier item.
		view.setBackgroundResource(item.hasBG() ? R.color.menu_item_bg : 0);
		// Disabled items are drawn at 40% opacity.
		view.setAlpha(item.isEnable() ? 1f : 0.4f);
		return view;
	}
}
