/*
 * Shows the second catalog group level and, when a row is picked, loads the matching third-level
 * groups from the catalog database in an AsyncTask. It then opens either the products list or the
 * third-level list on the UI thread. The picked row's code is written into the shared field
 * mSubGroup2Code before the query, so the query and the next screen both read the same value.
 */
package com.qualero.android.amwaythai.fragments.catalog;

import android.os.AsyncTask;
import android.os.Bundle;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.CatalogDbAdapter;
import com.qualero.android.amwaythai.model.GroupItem;

import java.util.List;

import org.parceler.Parcels;

public class SubGroup2Fragment extends BaseSubGroupFragment {
  public SubGroup2Fragment() {
  }

  /**
   * Packs the arguments into a Bundle under "title", "maingroup", "subgroup1" and "item". The list
   * is wrapped with Parcels.wrap because a plain List cannot be put into a Bundle as a Parcelable.
   */
  public static SubGroup2Fragment newInstance(String title, String mainGroup, String subGroup1, List<GroupItem> subGroup3List) {
    SubGroup2Fragment sub2 = new SubGroup2Fragment();
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("maingroup", mainGroup);
    args.putString("subgroup1", subGroup1);
    args.putParcelable("item", Parcels.wrap(subGroup3List));
    sub2.setArguments(args);

    return sub2;
  }

  @Override
  protected void selectedItem(int position) {
    GroupItem item = mItems.get(position);
    // The lookup reads the database, so it runs in a background task rather than in the click
    // callback on the UI thread.
    new GetSubGroup().execute(item);
  }

  class GetSubGroup extends AsyncTask<GroupItem, Void, Void> {

    @Override
    protected Void doInBackground(GroupItem... params) {
      // Guards against execute() being called with no item.
      if (params.length == 0) {
        return null;
      }

      final GroupItem item = params[0];
      mSubGroup2Code = item.getCode();

      CatalogDbAdapter db = new CatalogDbAdapter(getActivity());
      // Queries by all three codes gathered so far, from the base fields plus the one just stored.
      final List<GroupItem> subGroup3List = db.getSubGroup3(mMainGroupCode, mSubGroup1Code, mSubGroup2Code);

      // An empty result opens no screen, so the tap has no visible effect.
      if (subGroup3List.size() > 0) {
        final GroupItem subGroup = subGroup3List.get(0);
        // A "." placeholder sub group means there is no real third level: go straight to products
        if (subGroup.getNameEng().equalsIgnoreCase(getString(R.string.dot))) {
          // Fragment changes must happen on the UI thread, so navigation is posted there from the
          // background thread.
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              actionbarListener.addFragment(ProductsFragment.newInstance(item.getNameThai(), mMainGroupCode,
                  mSubGroup1Code, mSubGroup2Code, mSubGroup3Code), true, true);
            }
          });
        } else {
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // Hands over the list already loaded, so the next screen receives its rows as an
              // argument.
              actionbarListener.addFragment(SubGroup3Fragment.newInstance(item.getNameThai(), mMainGroupCode,
                  mSubGroup1Code, mSubGroup2Code, subGroup3List), true, true);
            }
          });
        }
      }

      return null;
    }
  }
}
