/*
 * Shows the signed-in distributor's LOS list. A background LosLoader reads the first upline record
 * and its child records from the local database, and showLos then fills the title, the last-update
 * text and the list adapter on the main thread. Taps on items, the search button and menu entries
 * push other fragments through actionbarListener. The update-data menu entry opens a dialog whose
 * buttons come back to onClick, where OK starts LosFeeder with this fragment as its
 * onLoadListener; onLoaded then reloads the list from the database. mLos and mUplineList are
 * written by the loader and read by showLos and the item click handler.
 */
package com.qualero.android.amwaythai.fragments.los;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.AWTApplication;
import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.adapter.LosAdapter;
import com.qualero.android.amwaythai.database.AmwayDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.fragments.MenuFragment;
import com.qualero.android.amwaythai.fragments.customers.CustomerFragment;
import com.qualero.android.amwaythai.fragments.mtd.MtdFragment;
import com.qualero.android.amwaythai.model.Los;
import com.qualero.android.amwaythai.model.LosClickListener;
import com.qualero.android.amwaythai.model.MenuItem;
import com.qualero.android.amwaythai.model.onLoadListener;
import com.qualero.android.amwaythai.services.LosFeeder;
import com.qualero.android.helper.ConnectionDetector;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.helper.SharePreferencesHelper;
import com.qualero.android.utils.AmwayUtils;
import com.qualero.android.utils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LosFragment extends BaseFragment implements onLoadListener, MenuFragment.OnMenuListener,View.OnClickListener {
    private LosAdapter mAdapter;
    private ListView mListView;
    private ImageButton mSearchButton;
    /**
     * Null until a load finds an upline record, and cleared before each load that onCreateView
     * starts. Item clicks index into it by list position, which lines up because the adapter is
     * built over this same list.
     */
    public List<Los> mLos = null;
    private TextView mTitleText;
    private TextView mLastUpdateText;
    private boolean loaded = false;
    private RelativeLayout mSearchLayout;
    /**
     * Result of the database upline query. Only its first entry is used, both for the title and as
     * the parent whose children become mLos.
     */
    public List<Los> mUplineList;
    private ImageButton menuButton;
    private ConnectionDetector cd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cd = new ConnectionDetector(getActivity());
        // menus is inherited from BaseFragment. Each id added here has a case in
        // onMenuItemSelected, which decides what the entry does.
        menus = new ArrayList<>();
        menus.add(new MenuItem(GlobalVars.MENU_LOS_ADV_SEARCH_ID, "Advance Search", R.drawable.magnify, false, true));
        menus.add(new MenuItem(GlobalVars.MENU_LOS_OPTION_ID, "Option", R.drawable.notepad, false, true));
        menus.add(new MenuItem(GlobalVars.MENU_LOS_UPDATEDATA_ID, "อัพเดตข้อมูล", R.drawable.ic_refresh, false, true));
        menus.add(new MenuItem(GlobalVars.MENU_LOS_SUMMARY_ID, "Order Summary by LOS", R.drawable.sum_los, true, true));
        menus.add(new MenuItem(GlobalVars.MENU_LOS_CUSTOMER_ID, "Customer", R.drawable.customer2014, true, true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_los, container, false);
        mSearchButton = (ImageButton) rootView.findViewById(R.id.search);
        mTitleText = (TextView) rootView.findViewById(R.id.title);
        mListView = (ListView) rootView.findViewById(R.id.listview);
        menuButton = (ImageButton) rootView.findViewById(R.id.menu);
        mSearchLayout = (RelativeLayout) rootView.findViewById(R.id.searchLayout);
        mLastUpdateText = (TextView) rootView.findViewById(R.id.textUpdate);
        mLogoImage = (CircleImageView) rootView.findViewById(R.id.logo);
        // The profile image loads in the background and shows when it arrives.
        String imageURL = AWTApplication.getInstance().getSignedInUser().getImageURL();
        ImageLoader.getInstance().displayImage(imageURL, mLogoImage, AWTApplication.DEFAULT_OPTIONS, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap imageBmp) {
                // Kept for the screens that show the logo from the app's files.
                BitmapUtils.saveImage(view.getContext(), GlobalVars.USER_IMAGE, imageBmp);
            }
        });
        // Must run after every findViewById above, because it sets listeners on mListView,
        // mSearchButton, menuButton and mLogoImage.
        addEventListener();


        // A retained fragment that already holds data re-renders it directly; otherwise, or once
        // the data has been cleared (LosNeedUpdate), the list is read from the database off the
        // main thread.
        if (mLos == null || GlobalVars.LosNeedUpdate) {
            // The flag is reset so that the next view creation reuses the fresh data. mLos is
            // cleared so that, if the loader finds no upline record, showLos skips the list
            // instead of showing stale rows.
            GlobalVars.LosNeedUpdate = false;
            mLos = null;
            loadLos();
        } else {
            showLos();
        }
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void addEventListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (actionbarListener != null) {
                    // The detail screen is keyed by the tapped row's distributor number, not by
                    // its position.
                    actionbarListener.addFragment(LosDetailFragment.newInstance(mLos.get(position).getDistNumber()), true, true);
                }
            }
        });
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionbarListener != null) {
                    actionbarListener.addFragment(LosAdvSearchFragment.newInstance(), true, true);
                }
            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu(v);
            }
        });
        mLogoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionbarListener != null) {
                    // Inside this anonymous class, this is the click listener itself, not the
                    // fragment.
                    actionbarListener.onAccountClick(this);
                }
            }
        });

    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);
        switch (item.getId()) {
            case GlobalVars.MENU_LOS_OPTION_ID:
                actionbarListener.addFragment(LosOptionFragment.newInstance(), true, true);
                break;
            case GlobalVars.MENU_LOS_SUMMARY_ID:
                actionbarListener.addFragment(MtdFragment.newInstance(), true, true);

                break;
            case GlobalVars.MENU_LOS_ADV_SEARCH_ID:
                actionbarListener.addFragment(LosAdvSearchFragment.newInstance(), true, true);
                break;
            case GlobalVars.MENU_LOS_MAIN_ID:
                actionbarListener.resetFragment();
                break;
            case GlobalVars.MENU_LOS_UPDATEDATA_ID:
                // With no connection, only an information alert is shown. Otherwise a confirm
                // dialog is shown; both pass this fragment as the listener, so their buttons
                // arrive in onClick.
                if (!cd.isConnectingToInternet()) {
                    DialogHelper.createAlertDialog(getActivity(), getString(R.string.dialog_information), getString(R.string.no_internet), this).show();
                } else {
                    DialogHelper.createConfirmDialog(getActivity(), getString(R.string.dialog_notification), getString(R.string.message_los_update_data), this).show();
                }
                break;
            case GlobalVars.MENU_LOS_CUSTOMER_ID:
                actionbarListener.addFragment(CustomerFragment.newInstance("Los"), true, true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
            case R.id.close_btn:
                DialogHelper.dismiss();
                break;
            case R.id.ok_btn:
                // A new task is created for each OK press, because an AsyncTask instance can run
                // only once.
                new LosFeeder(context, this).execute();
                break;
        }
    }

    /**
     * Runs on the main thread, either from onCreateView for retained data or from
     * LosLoader.onPostExecute. A null mLos leaves the search bar and list untouched.
     */
    public void showLos() {
        // mUplineList stays null when LosLoader's read failed; the header is then left as it is.
        if (mUplineList != null && mUplineList.size() > 0) {
            mTitleText.setText(mUplineList.get(0).getDistThaiName());
        }
        if (mLos != null) {
            mSearchLayout.setVisibility(View.VISIBLE);
            // If the date was never stored, the empty default is passed on to
            // AmwayUtils.getLastUpdate.
            String lastupdate = SharePreferencesHelper.getSharedPreferencesString(getActivity(), "lastDateLOS", "");
            mLastUpdateText.setText(AmwayUtils.getLastUpdate(getActivity(), lastupdate));
            // A new adapter is built over the current mLos on every call, so a reload replaces the
            // old rows.
            mAdapter = new LosAdapter(getActivity(), mLos, 2);
            // The hosting context must implement LosClickListener, or this cast throws
            // ClassCastException.
            mAdapter.setListener((LosClickListener) context);
            mListView.setAdapter(mAdapter);
        }

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(Object sender, Object result) {
        loaded = true;
        loadLos();
    }

    private void loadLos() {
        new LosLoader().execute();
    }

    /**
     * doInBackground fills the two list fields off the main thread, then onPostExecute calls
     * showLos on the main thread to render them.
     */
    private class LosLoader extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showLos();
        }

        @Override
        protected Void doInBackground(Void... params) {

            AmwayDbAdapter db = new AmwayDbAdapter(getActivity());
            try {
                mUplineList = db.getLOS("1", false);
                // With an empty upline list, mLos keeps its current value: null when started from
                // onCreateView, or the earlier list when started from onLoaded.
                if (mUplineList.size() > 0) {
                    mLos = db.getChildLOS(mUplineList.get(0).getDistNumber());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


}
