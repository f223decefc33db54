/*
 * Lists the downline members of one distributor number, read from the local database by LosLoader,
 * together with an upline list handed to DownlineAdapter. newInstance stores the title and number,
 * onCreate reads them, and onCreateView wires the controls and starts the load. setUpline has to
 * be called before the load finishes, because onPostExecute passes mUplineList to the adapter at
 * that moment; otherwise the upline list is empty. Tapping a member opens LosDetailFragment for
 * its number, and the hide text passes a flipped flag to showUpline.
 */
package com.qualero.android.amwaythai.fragments.los;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.adapter.DownlineAdapter;
import com.qualero.android.amwaythai.database.AmwayDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.Los;
import com.qualero.android.amwaythai.model.LosClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LosDownlineFragment extends BaseFragment {
    private String mTitle, mDistNumber;
    private ListView mListView;
    private List<Los> mLos, mUplineList = new ArrayList<Los>();
    public DownlineAdapter mAdapter;
    private LosClickListener listener;
    private TextView mTitleText, mHideText;
    private RelativeLayout mBackButton;

    /**
     * Flag passed to showUpline; it starts true and flips on each tap of the hide text.
     */
    protected boolean mShow = true;

    public static LosDownlineFragment newInstance(String title, String distNumber) {
        LosDownlineFragment fm = new LosDownlineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("distNumber", distNumber);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitle = getArguments().getString("title");
        mDistNumber = getArguments().getString("distNumber");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.los_downline, container, false);

        mListView = (ListView) rootView.findViewById(R.id.listview);
        mTitleText = (TextView) rootView.findViewById(R.id.title);
        mHideText = (TextView) rootView.findViewById(R.id.hide);
        mBackButton = (RelativeLayout) rootView.findViewById(R.id.back);

        mTitleText.setText(mTitle);

        mHideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAdapter exists only after LosLoader returns a non-null list; until then the tap
                // does nothing.
                if (mAdapter == null) {
                    return;
                }
                mShow = !mShow;
                mAdapter.showUpline(mShow);
                // The adapter redraws with the new flag only after this call.
                mAdapter.notifyDataSetChanged();
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionbarListener.onBackClick(LosDownlineFragment.this);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // The member the adapter shows at that row; the search row has none.
                Los los = (Los) mAdapter.getItem(position);
                if (actionbarListener != null && los != null) {
                    actionbarListener.addFragment(LosDetailFragment.newInstance(los.getDistNumber()), true, true);
                }
            }
        });

        new LosLoader().execute(mDistNumber);

        return rootView;
    }


    /**
     * Replaces the initial empty list, and only takes effect if called before the adapter is
     * built.
     */
    public void setUpline(List<Los> uplines) {
        mUplineList = uplines;
    }

    private class LosLoader extends AsyncTask<String, Void, List<Los>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<Los> result) {
            super.onPostExecute(result);
            // A null result from a failed read leaves the list without an adapter, so there are no
            // rows and the hide toggle does nothing.
            mLos = result;
            if (result != null) {

                mAdapter = new DownlineAdapter(context, mUplineList, mLos);
                // The host context is cast to LosClickListener, so a host that does not implement
                // it throws ClassCastException here.
                mAdapter.setListener((LosClickListener)context);

                mListView.setAdapter(mAdapter);

            }

        }

        @Override
        protected List<Los> doInBackground(String... params) {

            // Opens the database through the activity; an IOException is printed, and the method
            // returns null.
            AmwayDbAdapter db = new AmwayDbAdapter(getActivity());
            List<Los> childLOS = null;
            try {
                childLOS = db.getChildLOS(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return childLOS;
        }
    }

}
