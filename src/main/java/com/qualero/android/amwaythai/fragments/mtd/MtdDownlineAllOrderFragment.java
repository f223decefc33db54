/*
 * Shows the same monthly header as the plain downline summary screen, but lists purchase-order
 * rows that can open an order's detail. The fragment registers itself as the adapter's
 * FragmentListener. When the adapter calls DataListener with a distributor number and a value, the
 * fragment starts MtdOrderLoader with itself as the callback. onTaskFinished receives the loaded
 * order, builds a detail fragment, gives it the same report bean and the order, and pushes it
 * through actionbarListener. Unlike the plain summary screen, the converters here have no
 * empty-input guard.
 */
package com.qualero.android.amwaythai.fragments.mtd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.adapter.AdapteMTDDownlineAllPurchaseOrderListView;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.AsyncTaskCallback;
import com.qualero.android.amwaythai.model.FeedMTDBean;
import com.qualero.android.amwaythai.model.FeedMTDHeadBean;
import com.qualero.android.amwaythai.model.FeedMTDOrderShowBean;
import com.qualero.android.amwaythai.model.FeedMTDSummaryBean;
import com.qualero.android.amwaythai.model.FragmentListener;
import com.qualero.android.amwaythai.services.MtdOrderLoader;
import com.qualero.android.utils.Utility;

import java.util.List;

public class MtdDownlineAllOrderFragment extends BaseFragment implements FragmentListener, AsyncTaskCallback {

    private ImageView mCloseButton;
    private TextView mMonthText;
    private TextView mCodeText;
    private TextView mDateText;
    private TextView mTimeText;
    private TextView mNameText;
    private TextView mCountText;
    private ListView mLishView;
    private AdapteMTDDownlineAllPurchaseOrderListView mAdapter;

    /**
     * The same bean is handed to each detail fragment, which reads its report head.
     */
    private FeedMTDBean mMtd;

    public MtdDownlineAllOrderFragment(){
    }

    public static MtdDownlineAllOrderFragment newInstance(String month) {

        MtdDownlineAllOrderFragment fm = new MtdDownlineAllOrderFragment();

        Bundle args = new Bundle();
        args.putString("month", month);
        fm.setArguments(args);

        return fm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.mtd_downline_all, container, false);

        mCloseButton = (ImageView) rootView.findViewById(R.id.close_button);
        mMonthText = (TextView) rootView.findViewById(R.id.month_text);
        mCodeText = (TextView) rootView.findViewById(R.id.code_text);
        mDateText = (TextView) rootView.findViewById(R.id.nowdate_text);
        mTimeText = (TextView) rootView.findViewById(R.id.nowtime_text);
        mNameText = (TextView) rootView.findViewById(R.id.name_text);
        mCountText = (TextView) rootView.findViewById(R.id.count_text);
        mLishView = (ListView) rootView.findViewById(R.id.mtdList);

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionbarListener != null) {
                    actionbarListener.onBackClick(MtdDownlineAllOrderFragment.this);
                }
            }
        });
        // Both steps dereference mMtd, so they are skipped together when it is null.
        if(mMtd!=null) {
            setDefaultValue();
            setAdapter();
        }
        return rootView;

    }

    private void setAdapter() {

        mAdapter = new AdapteMTDDownlineAllPurchaseOrderListView(context, mMtd.getMtdSummaries());
        // This registration is the only path by which row actions reach DataListener.
        mAdapter.setFragmentListener(this);
        mLishView.setAdapter(mAdapter);
        Utility.setListViewHeightBasedOnChildren(mLishView);
    }

    public void setData(FeedMTDBean data) {
        mMtd = data;
    }

    @Override
    public void DataListener(Object sender, String distNumber, String data) {
        new MtdOrderLoader(context,distNumber,data,this).execute();
    }

    @Override
    public void onTaskFinished(Object sender, Object data) {

        MtdDownlinDetailFragment fm = MtdDownlinDetailFragment.newInstance();

        // Both setters run before addFragment, so the detail fragment has its order and bean when
        // it builds its view.
        fm.setData(mMtd);
        fm.setMtdOrderShow((FeedMTDOrderShowBean) data);
        actionbarListener.addFragment(fm, true, true);
    }

    private void setDefaultValue() {

        List<FeedMTDSummaryBean> mtdSummaryFeedList = mMtd.getMtdSummaries();
        FeedMTDHeadBean mtdHeadFeedBn = mMtd.getMtdHead();

        // There is no empty check here: a missing "month" argument throws in substring.
        final String monthText = getString(R.string.mtd_downline_all_month) + " " + getConvertMouthYear(getArguments().getString("month"));
        mMonthText.setText(monthText);

        final String codeText = getString(R.string.mtd_downline_all_code) + " " + mMtd.getDistNumber();
        mCodeText.setText(codeText);

        mDateText.setText(getConvertDate(mtdHeadFeedBn.getReportDate().trim()));
        mTimeText.setText(getConvertTime(mtdHeadFeedBn.getReportTime().trim()));

        final String nameText = getString(R.string.mtd_downline_all_name) + ": " + mtdHeadFeedBn.getDistributorName();
        mNameText.setText(nameText);

        final String countText = getString(R.string.mtd_downline_all_quantity) + " " + mtdSummaryFeedList.size() + " " + getString(R.string.mtd_downline_all_item);
        mCountText.setText(countText);

    }

    /**
     * For example, "256003" gives "03 2017". Input shorter than four characters throws
     * StringIndexOutOfBoundsException.
     */
    private String getConvertMouthYear(String yearStr) {

        String mouth = yearStr.substring(4);
        String year = yearStr.substring(0, 4);

        int yearInt = Integer.parseInt(year);
        if(yearInt > 2500) {
            yearInt = yearInt - 543;
        }
        year = String.valueOf(yearInt);

        return mouth + " " + year;
    }

    private String getConvertYear(String yearStr) {

        // Years above 2500 lose 543, so 2560 becomes 2017. Non-numeric text throws
        // NumberFormatException.
        int yearInt = Integer.parseInt(yearStr);
        if(yearInt > 2500) {
            yearInt = yearInt - 543;
        }
        return String.valueOf(yearInt);
    }

    private String getConvertDate(String _inputDate) {

        // For example, "25600315" gives "15/03/2017". An empty or short date throws here rather
        // than showing blank.
        String yearStr = _inputDate.substring(0,4);
        String monthStr = _inputDate.substring(4,6);
        String dayStr = _inputDate.substring(6);


        return dayStr + "/" + monthStr + "/" + getConvertYear(yearStr);
    }

    private String getConvertTime(String _inputTime) {

        // For example, "0930" gives "09:30". Input shorter than four characters throws.
        String hourStr = _inputTime.substring(0,2);
        String minuteStr = _inputTime.substring(2,4);

        return hourStr + ":" + minuteStr;
    }
}
