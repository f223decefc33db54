/*
 * Lists the first-level sub-groups of a main group; the list itself arrives in the arguments,
 * wrapped by Parceler. Tapping a sub-group reads its second-level groups in the background.
 * Usually this opens a second-level list. When the first second-level group's English name matches
 * the dot string resource, it skips straight to the third-level list using code "001". The chosen
 * codes are kept in the inherited fields that the next fragment receives.
 */
package com.qualero.android.amwaythai.fragments.catalog;

import android.os.AsyncTask;
import android.os.Bundle;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.CatalogDbAdapter;
import com.qualero.android.amwaythai.model.GroupItem;

import java.util.List;

import org.parceler.Parcels;

public class SubGroup1Fragment extends BaseSubGroupFragment {
	public static SubGroup1Fragment newInstance(String title, String mainGroup, List<GroupItem> items) {
		SubGroup1Fragment fragment = new SubGroup1Fragment();
		Bundle args = new Bundle();

		args.putString("title", title);
		args.putString("maingroup", mainGroup);
		args.putParcelable("item", Parcels.wrap(items));

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void selectedItem(int position) {
		final GroupItem item = mItems.get(position);
		// The tapped item is passed as the task parameter, so the query runs off the UI thread.
		new GetSubGroup().execute(item);
	}

	class GetSubGroup extends AsyncTask<GroupItem, Void, Void> {
		@Override
		protected Void doInBackground(GroupItem... params) {
			if (params.length == 0) {
				return null;
			}

			final GroupItem item = params[0];
			// Written on the background thread and read later by the UI-thread runnables when they
			// build the next fragment.
			mSubGroup1Code = item.getCode();
			CatalogDbAdapter db = new CatalogDbAdapter(getActivity());

			final List<GroupItem> subGroup2List = db.getSubGroup2(mMainGroupCode, mSubGroup1Code);
			// An empty second level opens nothing, and the tap has no visible effect.
			if (subGroup2List.size() > 0) {
				GroupItem subGroup2 = subGroup2List.get(0);

				// A dot-named first entry marks an empty second level. The third level is then
				// read directly under code "001".
				if (subGroup2.getNameEng().equalsIgnoreCase(getString(R.string.dot))) {
					mSubGroup2Code = "001";
					final List<GroupItem> subGroup3List = db.getSubGroup3(mMainGroupCode, mSubGroup1Code, mSubGroup2Code);

					// Fragment navigation must run on the UI thread, so the push is posted there
					// after the query.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							actionbarListener.addFragment(
									SubGroup3Fragment.newInstance(item.getNameThai(), mMainGroupCode, mSubGroup1Code, mSubGroup2Code,
											subGroup3List), true, true);
						}
					});

				} else {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							actionbarListener.addFragment(
									SubGroup2Fragment.newInstance(item.getNameThai(), mMainGroupCode, mSubGroup1Code, subGroup2List), true,
									true);
						}
					});
				}
			}

			return null;
		}
	}
}
