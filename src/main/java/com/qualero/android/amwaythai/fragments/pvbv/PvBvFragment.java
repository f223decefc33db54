/*
 * Shows one member's PV/BV figures and bonus level for a month chosen from a sliding list of
 * months. Picking a month runs loadPvBv, which checks for a connection and starts PvBvLoader on a
 * background thread. The loader shows a loading dialog, fetches a FeedPvBv through
 * WebServiceHelper and, on the UI thread, stores it in mPvBv and fills the text views via
 * showPVBVData. The menu button and each month tap call animateMenu, which flips isRotated and
 * slides the month list open or closed to match. Because mPvBv and mMonthName live on the
 * fragment, a recreated view shows the last result again instead of reloading.
 */
package com.qualero.android.amwaythai.fragments.pvbv;

import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.PvBvAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.FeedPvBv;
import com.qualero.android.amwaythai.model.User;
import com.qualero.android.amwaythai.services.WebServiceHelper;
import com.qualero.android.helper.ConnectionDetector;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.helper.SharePreferencesHelper;
import com.qualero.android.utils.AmwayUtils;
import com.qualero.android.utils.NetworkUtils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PvBvFragment extends BaseFragment implements android.view.View.OnClickListener {

    /**
     * Number of months offered in the sliding list.
     */
    private static final int NUM_MONTH = 12;
    private ImageButton mMenu;
    private LinearLayout mMonthLayout;
    private ListView mListView;
    private TextView mMonthText;

    private List<BasicNameValuePair> monthList;
    /**
     * True while the month list is open; animateMenu flips it on each call.
     */
    private boolean isRotated = false;
    private ConnectionDetector cd;
    /**
     * Name of the month most recently requested, shown as the heading when data is displayed.
     */
    private String mMonthName;

    private TextView mpercenText;
    private TextView mMembersCodeText;
    private TextView mMembersNameText;
    private TextView mPrivateBVText;
    private TextView mPrivatePVText;
    private TextView mGroupBVText;
    private TextView mGroupPVText;
    private TextView mLastUpdateText;

    /**
     * Last loaded result; while it is null, onCreateView starts a load for the first month.
     */
    public FeedPvBv mPvBv = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cd = new ConnectionDetector(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pvbv, null);
        mMenu = (ImageButton) rootView.findViewById(R.id.menu);
        mMonthLayout = (LinearLayout) rootView.findViewById(R.id.month_container);
        mListView = (ListView) rootView.findViewById(R.id.listview);
        mMonthText = (TextView) rootView.findViewById(R.id.monthName);
        mpercenText = (TextView) rootView.findViewById(R.id.percent);

        mMembersCodeText = (TextView) rootView.findViewById(R.id.membersCodeText);
        mMembersNameText = (TextView) rootView.findViewById(R.id.membersNameText);
        mPrivatePVText = (TextView) rootView.findViewById(R.id.privatePVText);
        mPrivateBVText = (TextView) rootView.findViewById(R.id.privateBVText);
        mGroupPVText = (TextView) rootView.findViewById(R.id.groupPVText);
        mGroupBVText = (TextView) rootView.findViewById(R.id.groupBVText);
        mLastUpdateText = (TextView) rootView.findViewById(R.id.lastUpdateText);

        rootView.findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (actionbarListener != null) {
                    actionbarListener.onAccountClick(this);
                }
            }
        });

        mMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animateMenu();

            }
        });

        // English month names; the first entry is the month loaded automatically when no result is
        // cached yet.
        monthList = AmwayUtils.getMonths(getActivity(), NUM_MONTH, R.array.months_en);
        final MonthAdapter adapter = new MonthAdapter(monthList);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the sliding list before loading, since a month tap always happens while
                // the list is open.
                animateMenu();
                final BasicNameValuePair item = monthList.get(position);
                loadPvBv(item);
            }
        });

        // On first creation nothing is cached, so the first month is fetched; when the view is
        // rebuilt later, the stored result and month name are shown without a new request.
        if (mPvBv == null) {
            loadPvBv(monthList.get(0));
        } else {
            showPVBVData(mPvBv);
        }

        return rootView;
    }

    /**
     * Without a connection an alert is shown with this fragment as its click listener, so its
     * onClick handles the close button; otherwise the month value goes to the loader.
     */
    private void loadPvBv(BasicNameValuePair item) {
        if (!cd.isConnectingToInternet()) {
            DialogHelper.createAlertDialog(getActivity(), getString(R.string.dialog_information), getString(R.string.no_internet), this).show();
        } else {
            new PvBvLoader().execute(item.getValue());
            // Setting the name after execute still comes before display, because onPostExecute is
            // posted to the UI thread and runs only after this call returns.
            mMonthName = item.getName();
        }
    }

    /**
     * The rotation is given the old state and the slide the new one; for example, the first tap
     * rotates with false, sets isRotated to true and slides the list open.
     */
    protected void animateMenu() {
        rotateMenuButton(mMenu, isRotated);
        isRotated = !isRotated;
        slidingMonth(mMonthLayout, isRotated);
    }

    /**
     * Animates the view's yFraction property from 0 to 1 when opening and from 1 to 0 when
     * closing, over one second; ObjectAnimator sets it through a matching setter on the view.
     */
    protected void slidingMonth(View v, boolean open) {
        float from = 0;
        float to = 0;
        if (open) {
            from = 0;
            to = 1;
        } else {
            from = 1;
            to = 0;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "yFraction", from, to);
        animator.setDuration(1000);
        animator.start();
        // Visibility changes at once rather than when the animation ends, so a closing list
        // disappears immediately.
        mMonthLayout.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
    }

    private void showPVBVData(FeedPvBv item) {
        mMonthText.setText(mMonthName);
        mpercenText.setText(getConvertBonus(item.getBonusLevel()));
        // The member code is the distributor bus and number joined by a dash.
        final String membersCodeStr = new StringBuilder().append(item.getDistBus()).append("-").append(item.getDistNumber()).toString();
        mMembersCodeText.setText(membersCodeStr);
        mMembersNameText.setText(item.getDistributorName());
        mPrivatePVText.setText(getFormato(item.getPersonalPV()));
        mPrivateBVText.setText(getFormato(item.getPersonalBV()));
        mGroupPVText.setText(getFormato(item.getGroupPersonalPV()));
        mGroupBVText.setText(getFormato(item.getGroupPersonalBV()));
        // The last-update text comes from the stored LOS update time, not from the loaded record.
        mLastUpdateText.setText(AmwayUtils.getLastUpdate(getActivity(), SharePreferencesHelper.getLosLastUpdate(getActivity())));
    }

    /**
     * Handles the close button of the no-internet alert created in loadPvBv; any other view id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.close_btn:
            DialogHelper.dismiss();
            break;

        default:
            break;
        }
    }

    private String getPeriod() {
        return "201411";
    }

    private void clearDisplayData() {
        mMembersCodeText.setText("");
        mMembersNameText.setText("");
        mPrivatePVText.setText("");
        mPrivateBVText.setText("");
        mGroupPVText.setText("");
        mGroupBVText.setText("");
    }

    // Drops the last two characters and formats the rest with grouping separators
    private String getFormato(String _inputData) {
        String _result = _inputData;
        if (!_result.equals("0")) {
            _result = _result.substring(0, _result.length() - 2);
            _result = NumberFormat.getNumberInstance().format(Integer.valueOf(_result));
        }
        return _result;
    }

    /**
     * Trims the input, drops its last two characters unless it is exactly "0" and appends " %";
     * for example "0" gives "0 %" and "1500" gives "15 %".
     */
    private String getConvertBonus(String _inputData) {
        String outputData = _inputData.trim();
        if (!outputData.equals("0")) {
            outputData = outputData.substring(0, outputData.length() - 2);
        }
        return outputData + " %";
    }

    private String getNowDate() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        return df.format(c.getTime());
    }

    /**
     * Caches a month row's text view so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView monthText;
    }

    /**
     * The loader shows a loading dialog before starting, fetches on a background thread and
     * updates the screen on the UI thread.
     */
    private class PvBvLoader extends AsyncTask<String, Void, FeedPvBv> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogHelper.createLoadingDialog(getActivity(), getString(R.string.message_processing)).show();
        }

        @Override
        protected void onPostExecute(FeedPvBv result) {
            super.onPostExecute(result);
            DialogHelper.dismiss();
            // The activity is gone once the screen was left for good, and nothing shows the result.
            if (getActivity() == null) {
                return;
            }
            // A null result, which happens when no network is available, leaves the previously
            // shown figures and mPvBv unchanged.
            if (result != null) {
                mPvBv = result;
                showPVBVData(mPvBv);
            }
        }

        @Override
        protected FeedPvBv doInBackground(String... params) {
            PvBvAdapter pvBvAdapter = new PvBvAdapter(getActivity());
            User user = new User();

            FeedPvBv pvBv = null;
            // Without an available network no request is made and null is returned, so
            // onPostExecute only closes the dialog.
            if (NetworkUtils.isNetworkAvailable(context)) {
                pvBv = WebServiceHelper.getPvBv(getActivity(), params[0]);
            }

            return pvBv;
        }
    }

    /**
     * Lists month names from the list it was given; row ids are positions, matching the indexes
     * used by the item click listener.
     */
    private class MonthAdapter extends BaseAdapter {

        private List<BasicNameValuePair> mItems;
        private LayoutInflater mInflater;

        public MonthAdapter(List<BasicNameValuePair> items) {
            this.mItems = items;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its holder stored as the tag only when no recycled view is
            // supplied; otherwise the tag holds the holder from earlier.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.month_item, parent, false);
                holder = new ViewHolder();
                holder.monthText = (TextView) convertView.findViewById(R.id.month);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.monthText.setText(mItems.get(position).getName());
            return convertView;
        }

    }
}
