/*
 * Shows a popup list of strings built from a caller-supplied list. The first row opens the
 * contacts app to show or create a contact for the number in the target text view; any other row
 * copies that text to the clipboard. CustomAdapterListView renders each string into a row. The
 * list view is a static field, so it is shared by all instances.
 */
package com.qualero.android.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.Intents;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualero.android.amwaythai.R;

import java.util.List;

@SuppressLint("NewApi")
public class CustomListDialog {
	private AlertDialog dialog;
	private CustomAdapterListView mAdapter;
	/**
	 * Static, so showing a second dialog replaces the list view reference used by the first.
	 */
	public static ListView mListView;

	/**
	 * Rows act by position, so the caller's list must put the contact action first and the copy
	 * action after it.
	 */
	public void showListViewDialog(Context _context, ViewGroup viewgroup, List<String> _listData, final TextView _targetEditText) {
		LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_popup, null, false);
		mListView = (ListView) layout.findViewById(R.id.ibookmark_listview);
		
		// The click listener reads the dialog field only after a row is tapped, which can happen
		// only after show, so dialog is already assigned then.
		setiBookmark_Adapter(_context, _listData, _targetEditText);

		AlertDialog.Builder builder = new AlertDialog.Builder(_context);
		builder.setView(layout);
		dialog = builder.create();
		dialog.show();
		
	}

	private void setiBookmark_Adapter(final Context _ctx,  List<String> _listData, final TextView _targetEditText) {
		mAdapter = new CustomAdapterListView(_ctx, _listData);
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int pos, long id) {
				// The popup closes before the action runs, so the contact screen or toast appears
				// over the original screen.
				dialog.dismiss();
						
				if(pos==0){
					// EXTRA_FORCE_CREATE skips the confirmation prompt and goes straight to
					// creating a contact when no existing contact matches the number.
					Intent intent = new Intent(Intents.SHOW_OR_CREATE_CONTACT, Uri.parse("tel:" + _targetEditText.getText().toString()));
					intent.putExtra(Intents.EXTRA_FORCE_CREATE, true);
					_ctx.startActivity(intent);
				}else{
					String order = _targetEditText.getText().toString();
					// Before Honeycomb only the android.text clipboard exists; later versions use
					// the content clipboard with a plain-text ClipData.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						ClipboardManager clipboard = (ClipboardManager) _ctx.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(order);
					} else {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) _ctx.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("text label", order);
						clipboard.setPrimaryClip(clip);
					}
					Toast.makeText(_ctx, "Copy to clipboard", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * getItem returns null and getItemId returns 0, so callers must work from the row position, as
	 * the click listener does.
	 */
	public static class CustomAdapterListView extends BaseAdapter {
		private List<String> mListData;
		private LayoutInflater mInflater;
		private Context mContext;

		public CustomAdapterListView(Context _context, List<String> _listData) {
			mContext = _context;
			mListData = _listData;
			mInflater = LayoutInflater.from(mContext);

		}

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no view to recycle; a recycled row reuses
			// the TextView held in its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.dialog_popup_item, null);
				holder = new ViewHolder();
				holder.titleText = ((TextView) convertView.findViewById(R.id.titleText));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.titleText.setText(mListData.get(position));
			return convertView;
		}

		static class ViewHolder {
			public TextView titleText;
		}
	}

}
