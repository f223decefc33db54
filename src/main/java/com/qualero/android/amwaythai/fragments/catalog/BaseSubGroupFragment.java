package com.qualero.android.amwaythai.fragments.catalog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualero.android.amwaythai.adapter.CatalogAdapter;
import com.qualero.android.amwaythai.model.GroupItem;

import org.parceler.Parcels;

import java.util.List;

/**
 * Base for the sub-group screens: lists the groups passed under "item", so that the position
 * given to selectedItem indexes mItems.
 */
public abstract class BaseSubGroupFragment extends BaseGroupFragment {

    protected List<GroupItem> mItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold the Parcels-wrapped list under "item". onCreate runs before
        // onCreateView, so the list is set when the adapter is made.
        mItems = Parcels.unwrap(getArguments().getParcelable("item"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class makes listView, so the adapter can be set only after this call.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        listView.setAdapter(new CatalogAdapter(getActivity(), mItems));
        return rootView;
    }
}
