/*
 * Shows the third and last catalog group level. Picking a row stores its code in mSubGroup3Code
 * and opens the products list for all four group codes. It is built with the same Bundle keys as
 * the second level, plus "subgroup2".
 */
package com.qualero.android.amwaythai.fragments.catalog;

import android.os.Bundle;

import com.qualero.android.amwaythai.model.GroupItem;

import java.util.List;

import org.parceler.Parcels;

public class SubGroup3Fragment extends BaseSubGroupFragment {
  public static SubGroup3Fragment newInstance(String title, String mainGroup, String subGroup1, String subGroup2, List<GroupItem> subGroup3List) {
    SubGroup3Fragment sub3 = new SubGroup3Fragment();
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("maingroup", mainGroup);
    args.putString("subgroup1", subGroup1);
    args.putString("subgroup2", subGroup2);
    args.putParcelable("item", Parcels.wrap(subGroup3List));
    sub3.setArguments(args);

    return sub3;
  }

  @Override
  protected void selectedItem(int position) {
    GroupItem item = mItems.get(position);
    // Stored in the field first because the products call below reads the field, not the local
    // item.
    mSubGroup3Code = item.getCode();

    actionbarListener.addFragment(ProductsFragment.newInstance(item.getNameThai(), mMainGroupCode,
        mSubGroup1Code, mSubGroup2Code, mSubGroup3Code),
        true, true);
  }
}
