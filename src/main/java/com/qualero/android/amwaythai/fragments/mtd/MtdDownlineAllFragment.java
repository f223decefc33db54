/*
 * Shows a month's downline summary: a month header taken from the "month" argument, the
 * distributor number, the report date and time, the distributor name, a row count, and a list of
 * summary rows. newInstance stores the month in the arguments, and setData must supply the report
 * bean before the view is created. Without the bean, only the close button is wired. The date and
 * time converters here return "" for null or empty input instead of throwing.
 */
package com.qualero.android.amwaythai.fragments.mtd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.adapter.AdapteMTDDownlineAllListView;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.FeedMTDBean;
import com.qualero.android.amwaythai.model.FeedMTDHeadBean;
import com.qualero.android.amwaythai.model.FeedMTDSummaryBean;
import com.qualero.android.utils.Utility;

import java.util.List;

public class MtdDownlineAllFragment extends BaseFragment {

    private ImageView mCloseButton;
    private TextView mMonthText;
    private TextView mCodeText;
    private TextView mDateText;
    private TextView mTimeText;
    private TextView mNameText;
    private TextView mCountText;
    private ListView mLishView;
    private AdapteMTDDownlineAllListView mAdapter;

    /**
     * Its summary list feeds both the adapter and the count label, and its head supplies the date,
     * time and name.
     */
    private FeedMTDBean mMtd;

    public MtdDownlineAllFragment(){
    }

    /**
     * The month is expected as four year digits followed by the month part, for example "256003".
     */
    public static MtdDownlineAllFragment newInstance(String month) {

        MtdDownlineAllFragment fm = new MtdDownlineAllFragment();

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
                    actionbarListener.onBackClick(MtdDownlineAllFragment.this);
                }
            }
        });

        // If no bean is set, every label keeps its layout text and the list stays without an
        // adapter.
        if(mMtd!=null) {

            mAdapter = new AdapteMTDDownlineAllListView(context, mMtd.getMtdSummaries());
            mLishView.setAdapter(mAdapter);
            Utility.setListViewHeightBasedOnChildren(mLishView);

            setDefaultValue();

        }

        return rootView;

    }

    private void setDefaultValue() {

        List<FeedMTDSummaryBean> mtdSummaryFeedList = mMtd.getMtdSummaries();
        FeedMTDHeadBean mtdHeadFeedBn = mMtd.getMtdHead();

        // getArguments is non-null only for instances built through newInstance, and a null month
        // yields an empty month part.
        final String monthText = getString(R.string.mtd_downline_all_month) + " " + getConvertMouthYear(getArguments().getString("month"));
        mMonthText.setText(monthText);

        final String codeText = getString(R.string.mtd_downline_all_code) + " " + mMtd.getDistNumber();
        mCodeText.setText(codeText);

        // A report date made only of spaces trims to empty and shows as an empty label.
        mDateText.setText(getConvertDate(mtdHeadFeedBn.getReportDate().trim()));
        mTimeText.setText(getConvertTime(mtdHeadFeedBn.getReportTime().trim()));

        final String nameText = getString(R.string.mtd_downline_all_name) + ": " + mtdHeadFeedBn.getDistributorName();
        mNameText.setText(nameText);

        // The count is the size of the same list given to the adapter, so it matches the rows
        // shown. For example, 3 summaries give the quantity label, then 3, then the item label.
        final String countText = getString(R.string.mtd_downline_all_quantity) + " " + mtdSummaryFeedList.size() + " " + getString(R.string.mtd_downline_all_item);
        mCountText.setText(countText);

    }

    private String getConvertMouthYear(String yearStr) {

        String s;

        // TextUtils.isEmpty is true for both null and "". Non-empty input shorter than four
        // characters still throws in substring.
        if (TextUtils.isEmpty(yearStr))
        {
            s = "";
        }
        else
        {
            // For example, "256003" gives "03 2017". The month part is whatever follows the first
            // four characters.
            String mouth = yearStr.substring(4);
            String year = yearStr.substring(0, 4);

            int yearInt = Integer.parseInt(year);
            if (yearInt > 2500) {
                yearInt = yearInt - 543;
            }
            year = String.valueOf(yearInt);

            s = mouth + " " + year;
        }

        return s;
    }

    private String getConvertYear(String yearStr) {

        String s;

        if (TextUtils.isEmpty(yearStr))
        {
            s = "";
        }
        else
        {
            int yearInt = Integer.parseInt(yearStr);
            if (yearInt > 2500) {
                yearInt = yearInt - 543;
            }
            s = String.valueOf(yearInt);
        }

        return s;
    }

    private String getConvertDate(String _inputDate) {

        String s;

        if (TextUtils.isEmpty(_inputDate))
        {
            s = "";
        }
        else
        {
            // For example, "25600315" gives "15/03/2017". Non-empty input shorter than 6
            // characters throws StringIndexOutOfBoundsException.
            String yearStr = _inputDate.substring(0, 4);
            String monthStr = _inputDate.substring(4, 6);
            String dayStr = _inputDate.substring(6);

            s = dayStr + "/" + monthStr + "/" + getConvertYear(yearStr);

        }


        return s;
    }

    private String getConvertTime(String _inputTime) {

        String s;

        if (TextUtils.isEmpty(_inputTime))
        {
            s = "";
        }
        else
        {

            // For example, "1405" gives "14:05". Non-empty input shorter than 4 characters throws.
            String hourStr = _inputTime.substring(0, 2);
            String minuteStr = _inputTime.substring(2, 4);

            s = hourStr + ":" + minuteStr;
        }
        return s;
    }

    /**
     * This must be called before onCreateView, which reads the bean once.
     */
    public void setData(FeedMTDBean data) {
        mMtd = data;
    }

}
