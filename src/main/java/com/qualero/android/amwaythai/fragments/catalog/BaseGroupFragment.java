/*
 * Sets up one level of a catalog group hierarchy. onCreate reads a title and four group codes
 * (main group and subgroups 1 to 3) from the arguments. onCreateView inflates the shared products
 * layout, shows the title, sends back taps to the action bar listener and passes list taps to the
 * subclass's selectedItem. No adapter is set on listView here. Filling the list and deciding what
 * a tapped row opens are left to subclasses.
 */
package com.qualero.android.amwaythai.fragments.catalog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.fragments.BaseFragment;

public abstract class BaseGroupFragment extends BaseFragment {

    /**
     * These are the argument keys read in onCreate. A key missing from the arguments leaves its
     * field null.
     */
    protected static final String ARG_MAINGROUP = "maingroup";
    protected static final String ARG_SUBGROUP1 = "subgroup1";
    protected static final String ARG_SUBGROUP2 = "subgroup2";
    protected static final String ARG_SUBGROUP3 = "subgroup3";
    protected static final String ARG_TITLE = "title";

    private String mTitle;
    protected String mMainGroupCode;
    protected String mSubGroup1Code;
    protected String mSubGroup2Code;
    protected String mSubGroup3Code;

    private TextView titleTextView;
    protected ListView listView;

    public BaseGroupFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the title and every code stay null. The title view then shows empty
        // text.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mMainGroupCode = getArguments().getString(ARG_MAINGROUP);
            mSubGroup1Code = getArguments().getString(ARG_SUBGROUP1);
            mSubGroup2Code = getArguments().getString(ARG_SUBGROUP2);
            mSubGroup3Code = getArguments().getString(ARG_SUBGROUP3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_products, container, false);
        titleTextView = (TextView)rootView.findViewById(R.id.title);
        RelativeLayout backButton = (RelativeLayout)rootView.findViewById(R.id.back);
        listView = (ListView)rootView.findViewById(R.id.listview);

        titleTextView.setText(mTitle);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionbarListener.onBackClick(this);
            }
        });


        // Only the row position reaches selectedItem, so the subclass must map it back to whatever
        // data it put in listView.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedItem(position);
            }
        });

        return rootView;
    }

    /**
     * Runs on the UI thread with the tapped row's position, counted from the top of the list.
     */
    protected abstract void selectedItem(int position);


}
