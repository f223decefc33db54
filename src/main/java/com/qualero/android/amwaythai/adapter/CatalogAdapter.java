package com.qualero.android.amwaythai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.Favorite;
import com.qualero.android.amwaythai.model.GroupItem;
import com.qualero.android.amwaythai.model.MainGroup;
import com.qualero.android.amwaythai.model.SubGroup3;

import java.util.List;

/**
 * The rows of a catalog list, by the Thai name of each item: sub-groups 3 (All tab), main groups
 * (Groups tab), favourites, or the sub-groups of a drill-down level. A null list has no rows.
 */
public class CatalogAdapter extends BaseAdapter {

	private final Context context;
	private final List<?> items;

	public CatalogAdapter(Context context, List<?> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem and getView are never called for it.
		return items == null ? 0 : items.size();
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
				: LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
		Object item = items.get(position);
		String name;
		// The type of each item picks which name it shows. The checks run in this order.
		if (item instanceof SubGroup3) {
			name = ((SubGroup3) item).getSubGroup3NameThai();
		} else if (item instanceof MainGroup) {
			name = ((MainGroup) item).getGroupNameThai();
		} else if (item instanceof Favorite) {
			name = ((Favorite) item).getAliasName();
		} else {
			// Any other item must be a GroupItem, or this cast throws.
			name = ((GroupItem) item).getNameThai();
		}
		((TextView) view.findViewById(R.id.titleTextView)).setText(name);
		return view;
	}
}
