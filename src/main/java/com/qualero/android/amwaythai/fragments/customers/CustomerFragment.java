/*
 * Reads the customer list in a background AsyncTask each time the view is created and after each
 * delete, then swaps in a fresh SeparatedListAdapter. Clicks, long presses and the search box all
 * go through mAdapter, which is null until the first load ends. filter checks for that, and the
 * load applies the search text again when it finishes. Deleting is split in two: the long press
 * remembers mSelected and shows a confirm dialog with this fragment as its click listener, and
 * onClick then acts on the dialog's buttons.
 */
package com.qualero.android.amwaythai.fragments.customers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.adapter.CustomerAdapter;
import com.qualero.android.amwaythai.adapter.SeparatedListAdapter;
import com.qualero.android.amwaythai.database.CustomerDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.Customer;
import com.qualero.android.amwaythai.model.CustomerGroup;
import com.qualero.android.helper.DialogHelper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored customers, one section per customer group (membership in TBMEMBERS) and a last one
 * for customers in no group. A row opens the edit form, a long press offers delete, and the
 * search box filters the rows.
 */
public class CustomerFragment extends BaseFragment implements OnClickListener {

    /**
     * Key under which newInstance stores the name of the tab that opens the list.
     */
    private static final String PAGE_ARG = "page";
    private RelativeLayout mBackButton;
    private TextView mAddButton;
    private EditText mSearch;
    private ListView mListView;
    /**
     * Null until the first CustomerLoader finishes. Every later load replaces it with a new
     * adapter rather than updating it.
     */
    private SeparatedListAdapter mAdapter;
    /**
     * The customer whose delete waits for the confirm dialog.
     */
    private Customer mSelected;

    /**
     * @param page the tab that opens the list, "More" or "Los".
     */
    public static CustomerFragment newInstance(String page) {
        CustomerFragment fragment = new CustomerFragment();
        Bundle args = new Bundle();
        args.putString(PAGE_ARG, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.customer_list, container, false);
        mBackButton = (RelativeLayout) rootView.findViewById(R.id.back);
        mAddButton = (TextView) rootView.findViewById(R.id.addButton);
        mSearch = (EditText) rootView.findViewById(R.id.search);
        mListView = (ListView) rootView.findViewById(R.id.listview);
        // The listeners go on before the load starts. The search box can fire before any adapter
        // exists, and filter handles that by doing nothing.
        setEventListener();
        // Runs each time the view is made, so the list is read again after the add and edit
        // screens go back to it.
        new CustomerLoader(getActivity()).execute();
        return rootView;
    }

    private void setEventListener() {
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the button view as the data; MainActivity does not read it and pops the
                // back stack.
                actionbarListener.onBackClick(v);
            }
        });

        mAddButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add form replaces this screen in the content area, slides in, and goes on
                // the back stack.
                actionbarListener.addFragment(CustomerAddNewFragment.newInstance(), true, true);
            }
        });

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters again on every edit of the search text.
                filter();
            }
        });

        // Headers are not enabled rows, so a click always comes from a customer row.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts header rows too. So the customer is looked up through
                // mAdapter, which maps the position across its sections, and not in any one
                // section's list.
                Customer customer = (Customer) mAdapter.getItem(position);
                actionbarListener.addFragment(CustomerDetailEditFragment.newInstance(customer), true, true);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field because the confirm dialog reports back through onClick, which
                // gets only the clicked button. Returning true stops a normal click from
                // following.
                mSelected = (Customer) mAdapter.getItem(position);
                DialogHelper.createConfirmDialog(getActivity(), getString(R.string.dialog_warning),
                        getString(R.string.customer_delete_confirm, mSelected.getfullName()), CustomerFragment.this).show();
                return true;
            }
        });
    }

    /**
     * Shows only the customers that match the search text, or all of them when it is empty.
     */
    private void filter() {
        // With no adapter yet there is nothing to filter. onPostExecute calls this again once the
        // list exists.
        if (mAdapter == null) {
            return;
        }
        String text = mSearch.getText().toString();
        // An empty search calls clearFilter instead of filtering on an empty string, so every row
        // comes back.
        if (text.length() == 0) {
            mAdapter.clearFilter();
        } else {
            mAdapter.getFilter().filter(text);
        }
    }

    @Override
    public void onClick(View view) {
        // The dialog's buttons share this listener, and any id other than its OK and cancel
        // buttons is ignored.
        switch (view.getId()) {
            case R.id.ok_btn:
                CustomerDbAdapter db = new CustomerDbAdapter(getActivity());
                // A failing delete is only logged. The dialog still closes and the list reloads,
                // showing whatever the database now holds.
                try {
                    // The memberships go with the customer, so no group lists it afterwards.
                    db.deleteCustomer(mSelected.getDistnumber());
                    db.deleteAllMembers(mSelected.getDistnumber());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                DialogHelper.dismiss();
                // The reload builds a new adapter and applies the current search text again.
                new CustomerLoader(getActivity()).execute();
                break;

            case R.id.cancel_btn:
                DialogHelper.dismiss();
                break;

            default:
                break;
        }
    }

    private class CustomerLoader extends AsyncTask<Void, Void, Map<String, List<Customer>>> {

        /**
         * The application context serves the database and string lookups that run in the
         * background.
         */
        private final Context mContext;

        CustomerLoader(Context context) {
            mContext = context.getApplicationContext();
        }

        @Override
        protected Map<String, List<Customer>> doInBackground(Void... voids) {
            // LinkedHashMap keeps insertion order, so sections appear in the order that
            // feedCustomerGroup returns the groups, with the no-group section last. Two groups
            // with the same title share one key: the later group's customers replace the earlier
            // ones, and the section keeps the first one's place.
            Map<String, List<Customer>> sections = new LinkedHashMap<String, List<Customer>>();
            CustomerDbAdapter db = new CustomerDbAdapter(mContext);
            try {
                for (CustomerGroup group : db.feedCustomerGroup()) {
                    sections.put(group.getTitle(), db.feedCustomers(group.getId()));
                }
            } catch (IOException e) {
                // If reading the groups fails, the sections read so far are kept and the no-group
                // section is still added.
                e.printStackTrace();
            }
            sections.put(mContext.getString(R.string.customer_no_group), db.getCustomerHasNotGroup());
            return sections;
        }

        @Override
        protected void onPostExecute(Map<String, List<Customer>> sections) {
            // The fragment may have been detached while the task ran. There is then no activity to
            // build views from, and the result is dropped.
            if (getActivity() == null) {
                return;
            }
            // Header rows are inflated from customer_header, with each section's title shown in
            // headerTextView.
            mAdapter = new SeparatedListAdapter(getActivity(), R.layout.customer_header, R.id.headerTextView);
            for (Map.Entry<String, List<Customer>> section : sections.entrySet()) {
                mAdapter.addSection(section.getKey(), new CustomerAdapter(getActivity(), section.getValue()));
            }
            mListView.setAdapter(mAdapter);
            // A search typed before the list was read still applies.
            filter();
        }
    }
}
