/*
 * Shows the customer groups for one distributor number and lets the user tick the groups that
 * customer belongs to. onCreateView builds the list, then CustomerGroupLoader reads the stored
 * customer, its group memberships and all groups from CustomerDbAdapter off the main thread. On
 * completion, setChecked marks the member groups and setAdapter binds the list. Each tick, or an
 * OnChanged callback, rewrites the customer's memberships in the database through updateGroup. The
 * edit button switches between a tick mode with an add-group footer and an edit mode that is
 * passed to the adapter.
 */
package com.qualero.android.amwaythai.fragments.customers;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.adapter.AdapterCustomerGroupListView;
import com.qualero.android.amwaythai.database.CustomerDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.Customer;
import com.qualero.android.amwaythai.model.CustomerGroup;
import com.qualero.android.amwaythai.model.GroupListener;

import java.io.IOException;
import java.util.List;

public class CustomerGroupFragment extends BaseFragment implements GroupListener {

    /**
     * Bundle key written by newInstance and read back in onCreate, so both must use this same
     * constant.
     */
    private static final String DISNUMBER_ARG = "distNumber";
    private ScrollView mScrollView;
    private ListView mListView;
    private TextView mAccountTitle;
    private Button mAddNewGroupBtn;
    private ImageButton mAddButton;
    private ViewGroup mFooter;
    private AdapterCustomerGroupListView mAdapter;
    /**
     * Current mode, pushed to the adapter on each toggle; item taps change membership only in
     * None.
     */
    private EditState state = EditState.None;
    private String mDistNumber = "";
    private String mGroupId = "";
    private RelativeLayout mBackButton;
    private TextView mEditButton;
    /**
     * Filled by the loader and null until doInBackground reads it; list positions match its
     * indices because the only extra row is a footer at the end.
     */
    private List<CustomerGroup> mGroups;
    private String mType;
    private String mPage;
    private Customer mCustomer;
    /**
     * Group ids the stored customer already belongs to; read only by setChecked.
     */
    private List<String> mMemberOfGroups;
    /**
     * Customer handed in through setData; used as the title fallback and stored into the database
     * the first time a membership is saved if no customer with this number exists yet.
     */
    private Customer mLosCustomer;

    public static CustomerGroupFragment newInstance(String distNumber) {
        CustomerGroupFragment fragment = new CustomerGroupFragment();

        Bundle args = new Bundle();
        args.putString(DISNUMBER_ARG, distNumber);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the fragment to be built through newInstance, since getArguments() is otherwise
        // null here.
        mDistNumber = getArguments().getString(DISNUMBER_ARG);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.customer_group, container, false);
        mListView = (ListView) rootView.findViewById(R.id.list);
        mAccountTitle = (TextView) rootView.findViewById(R.id.accountTitle);
        mBackButton = (RelativeLayout) rootView.findViewById(R.id.back);
        mEditButton = (TextView) rootView.findViewById(R.id.editButton);
        // Inflating with the list as parent but attachToRoot false gives the footer list layout
        // params without adding it; addFooterView then attaches it as a non-selectable row, so
        // taps on it do not reach the item listener.
        mFooter = (ViewGroup) inflater.inflate(R.layout.footer_group, mListView, false);
        mAddNewGroupBtn = (Button) mFooter.findViewById(R.id.addNewGroupBtn);
        mListView.addFooterView(mFooter, null, false);
        mListView.setItemsCanFocus(false);
        setEventListener();
        // Loading is asynchronous, so mAdapter and mGroups stay null until onPostExecute runs on
        // the main thread.
        new CustomerGroupLoader().execute();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * Must be called before the loader finishes for the title fallback to take effect; the
     * reference itself is kept.
     */
    public void setData(Customer customer) {
        mLosCustomer = customer;
    }

    /**
     * The title prefers the stored customer's name and falls back to the setData customer; if both
     * are null the title is left unchanged.
     */
    private void setAdapter() {
        if (mCustomer != null) {
            mAccountTitle.setText(mCustomer.getfullName());
        } else {
            if (mLosCustomer != null) {
                mAccountTitle.setText(mLosCustomer.getfullName());
            }
        }

        mAdapter = new AdapterCustomerGroupListView(getActivity(), mGroups, this);
        mListView.setAdapter(mAdapter);

    }

    private void setEventListener() {
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the anonymous listener, this refers to the listener object, not the
                // fragment.
                actionbarListener.onBackClick(this);
            }
        });

        mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer button's visibility doubles as the mode flag: visible means tick
                // mode.
                if (mAddNewGroupBtn.getVisibility() == View.VISIBLE) {
                    mAddNewGroupBtn.setVisibility(View.INVISIBLE);
                    mListView.removeFooterView(mFooter);
                    state = EditState.Edit;
                } else {
                    mAddNewGroupBtn.setVisibility(View.VISIBLE);
                    state = EditState.None;
                    mListView.addFooterView(mFooter, null, false);
                }
                mAdapter.setState(state);
                // Invalidated rather than changed, so the list redraws every row under the new
                // state.
                mAdapter.notifyDataSetInvalidated();
            }
        });

        mAddNewGroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerAddNewGroupFragment fragment =
                        new CustomerAddNewGroupFragment();
                actionbarListener.addFragment(fragment, true,true);

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                CustomerGroup group = mGroups.get(position);
                // Only tick mode changes membership; a tap flips the group and immediately
                // persists the whole set.
                if (state == EditState.None) {
                    group.setChecked(!group.isChecked());
                    updateGroup();
                    mAdapter.notifyDataSetChanged();
                } else if (state == EditState.Edit) {

                }

            }
        });
    }

    /**
     * Rewrites membership from scratch: every row for mDistNumber is deleted, then one row is
     * added per checked group. For example, with groups 1, 2 and 3 where only 2 and 3 are ticked,
     * the customer ends up with exactly two membership rows.
     */
    protected void updateGroup() {
        CustomerDbAdapter db = new CustomerDbAdapter(getActivity());
        try {
            // Memberships need a stored customer, so the setData customer is inserted once and
            // read back; later calls skip this because mCustomer is then set.
            if (mCustomer == null) {
                db.addCustomer(mLosCustomer);
                mCustomer = db.feedCustomer(mDistNumber);
            }
            db.deleteAllMembers(mDistNumber);
            for (CustomerGroup group : mGroups) {
                if (group.isChecked()) {
                    db.addMember(mDistNumber, group.getId());
                }
            }

        } catch (IOException e) {
            // Errors are only printed and are not reported to the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void OnAdded(CustomerGroup group) {

    }

    /**
     * Deletes from the database first; the in-memory list and the view change only if that delete
     * does not throw.
     */
    @Override
    public void OnDeleted(CustomerGroup group) {
        CustomerDbAdapter db = new CustomerDbAdapter(getActivity());
        try {
            db.deleteGroup(group.getId());
            mGroups.remove(group);
            mAdapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnChanged(CustomerGroup group) {
        updateGroup();
    }

    /**
     * Runs before setAdapter so the adapter starts with stored memberships ticked. Each member id
     * ticks the first group with an equal id, and ids with no matching group are ignored: members
     * 2 and 5 with groups 1, 2 and 3 tick only group 2. Nothing is ticked when no stored customer
     * was found.
     */
    private void setChecked() {
        if (mCustomer != null) {
            for (String id : mMemberOfGroups) {
                for (CustomerGroup group : mGroups) {
                    if (group.getId().equals(id)) {
                        group.setChecked(true);
                        break;
                    }
                }
            }

        }
    }


    /**
     * None is tick mode with the add-group footer shown; Edit hides the footer and is handed to
     * the adapter.
     */
    public enum EditState {None, Edit}

    private class CustomerGroupLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Order matters: the groups must be ticked before the adapter is created from them.
            setChecked();
            setAdapter();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            CustomerDbAdapter db = new CustomerDbAdapter(getActivity());
            try {
                // The three reads run in order; an IOException stops the remaining ones and leaves
                // those fields at their previous values.
                mCustomer = db.feedCustomer(mDistNumber);
                mMemberOfGroups = db.feedMemberInGroup(mDistNumber);
                mGroups = db.feedCustomerGroup();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
