/*
 * Shows the details of one order: header fields, a list of its order lines, and the report date
 * and time. The caller passes the order through setMtdOrderShow and the report bean through
 * setData, and both must be set before the view is created. If there is no order, onCreateView
 * wires only the close button and returns the bare layout. Otherwise it fills the header labels,
 * attaches the list adapter and then calls setDefaultValue, which reads the report head from the
 * bean. Dates arrive as yyyyMMdd strings, times as HHmm, and amounts as digit strings that
 * getConvertPrice reformats.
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
import com.qualero.android.amwaythai.adapter.AdapteMTDDownlineDetailListView;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.FeedMTDBean;
import com.qualero.android.amwaythai.model.FeedMTDHeadBean;
import com.qualero.android.amwaythai.model.FeedMTDOrderHeadBean;
import com.qualero.android.amwaythai.model.FeedMTDOrderShowBean;
import com.qualero.android.utils.Utility;

public class MtdDownlinDetailFragment extends BaseFragment {

    private ImageView mCloseButton;
    private TextView mDateText;
    private TextView mTimeText;
    private ListView mLishView;
    private AdapteMTDDownlineDetailListView mAdapter;
    private TextView mOrderNumberText;
    private TextView mCodePwtText;
    private TextView mOrderStatusText;
    private TextView mDateInText;
    private TextView mTimeInText;
    private TextView mProductsReceiveText;
    private TextView mOrderBuyerCodeText;
    private TextView mOrderBuyerNameText;
    private TextView mOrderOwnerCodeText;
    private TextView mOrderOwnerNameText;
    private TextView mOrderSendToCodeText;
    private TextView mOrderSendToNameText;
    private TextView mProductsPriceText;
    private TextView mTaxText;
    private TextView mSumPriceText;
    private TextView mPVText;
    private TextView mBVText;

    /**
     * Set through setMtdOrderShow. When it is null, every order field and the report date and time
     * keep their layout defaults.
     */
    private FeedMTDOrderShowBean mOrder;
    /**
     * Set through setData. Only its report head is read here, and only when an order is present.
     */
    private FeedMTDBean mMtd;

    public MtdDownlinDetailFragment(){
    }

    /**
     * The fragment takes no arguments bundle, so the order and the report bean reach it only
     * through the two setters.
     */
    public static MtdDownlinDetailFragment newInstance() {
        return new MtdDownlinDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.mtd_downline_detail, container, false);

        mCloseButton = (ImageView) rootView.findViewById(R.id.close_button);
        mDateText = (TextView) rootView.findViewById(R.id.nowdate_text);
        mTimeText = (TextView) rootView.findViewById(R.id.nowtime_text);
        mLishView = (ListView) rootView.findViewById(R.id.mtdList);

        // The close button is wired before the null check, so the user can still go back from an
        // empty screen.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionbarListener != null) {
                    actionbarListener.onBackClick(MtdDownlinDetailFragment.this);
                }
            }
        });

        // Returning here also skips setDefaultValue, so mMtd is never dereferenced when no order
        // is set.
        if(mOrder==null) {
            return rootView;
        }
        FeedMTDOrderHeadBean feedMTDOrderHeadBn = mOrder.getOrderHeadBn();

        mOrderNumberText = (TextView) rootView.findViewById(R.id.orderNumber_text);
        mOrderNumberText.setText(feedMTDOrderHeadBn.getOrderNumber());

        mCodePwtText = (TextView) rootView.findViewById(R.id.code_pwt_text);

        mOrderStatusText = (TextView) rootView.findViewById(R.id.orderStatus_text);
        mOrderStatusText.setText(feedMTDOrderHeadBn.getOrderStatusDesc());

        mDateInText = (TextView) rootView.findViewById(R.id.dateIn_text);
        mTimeInText = (TextView) rootView.findViewById(R.id.timeIn_text);
        // The order date and time are shown only when the reply code is exactly "000"; any other
        // code blanks both labels. A null reply code would throw when equals is called on it.
        if(mOrder.getReplycode().equals("000")) {
            mDateInText.setText(getConvertDate(feedMTDOrderHeadBn.getOrderDate()));
            mTimeInText.setText(getConvertTime(feedMTDOrderHeadBn.getOrderTime()));
        } else {
            mDateInText.setText("");
            mTimeInText.setText("");
        }

        // The code is trimmed so that a padded value such as "P " still matches. Any code other
        // than P or D leaves the label empty.
        String productsReceiveCode = feedMTDOrderHeadBn.getFullfilmentType().trim();
        String productsReceiveStr = "";
        if(productsReceiveCode.equals("P")) {
            productsReceiveStr = getString(R.string.mtd_downline_detail_P);
        } else if(productsReceiveCode.equals("D")) {
            productsReceiveStr = getString(R.string.mtd_downline_detail_D);
        }
        mProductsReceiveText = (TextView) rootView.findViewById(R.id.productsReceive_text);
        mProductsReceiveText.setText(productsReceiveStr);

        mOrderBuyerCodeText = (TextView) rootView.findViewById(R.id.orderBuyerCode_text);
        mOrderBuyerCodeText.setText(feedMTDOrderHeadBn.getOrderByDistNumber());
        mOrderBuyerNameText = (TextView) rootView.findViewById(R.id.orderBuyerName_text);
        mOrderBuyerNameText.setText(feedMTDOrderHeadBn.getOrderByDistName());

        mOrderOwnerCodeText = (TextView) rootView.findViewById(R.id.orderOwnerCode_text);
        mOrderOwnerCodeText.setText(feedMTDOrderHeadBn.getOrderingDistNumber());
        mOrderOwnerNameText = (TextView) rootView.findViewById(R.id.orderOwnerName_text);
        mOrderOwnerNameText.setText(feedMTDOrderHeadBn.getOrderingDistName());

        mOrderSendToCodeText = (TextView) rootView.findViewById(R.id.orderSendToCode_text);
        mOrderSendToCodeText.setText(feedMTDOrderHeadBn.getShipToDistNumber());
        mOrderSendToNameText = (TextView) rootView.findViewById(R.id.orderSendToName_text);
        mOrderSendToNameText.setText(feedMTDOrderHeadBn.getShipToDistName());

        mProductsPriceText = (TextView) rootView.findViewById(R.id.productsPrice_text);
        // Price, tax and total each get the currency label after one space. For example, "123456"
        // shows as "1,234" followed by that label. PV and BV below use the same formatter without
        // a label.
        String ProductsPriceStr = getConvertPrice(feedMTDOrderHeadBn.getOrderPrice()) + " " + getString(R.string.mtd_downline_detail_bath);
        mProductsPriceText.setText(ProductsPriceStr);

        mTaxText = (TextView) rootView.findViewById(R.id.tax_text);
        String taxStr = getConvertPrice(feedMTDOrderHeadBn.getOrderTax()) + " " + getString(R.string.mtd_downline_detail_bath);
        mTaxText.setText(taxStr);

        mSumPriceText = (TextView) rootView.findViewById(R.id.sumPrice_text);
        String sumPriceStr = getConvertPrice(feedMTDOrderHeadBn.getOrderValue()) + " " + getString(R.string.mtd_downline_detail_bath);
        mSumPriceText.setText(sumPriceStr);

        mPVText = (TextView) rootView.findViewById(R.id.pv_text);
        mPVText.setText(getConvertPrice(feedMTDOrderHeadBn.getOrderPV()));
        mBVText = (TextView) rootView.findViewById(R.id.bv_text);
        mBVText.setText(getConvertPrice(feedMTDOrderHeadBn.getOrderBV()));

        // setDefaultValue dereferences mMtd, so whenever an order is set, setData must have been
        // called too.
        setAdapter();
        setDefaultValue();

        return rootView;

    }

    private void setAdapter() {
        // context comes from BaseFragment. The height helper runs only after the adapter is
        // attached, so it works on the new rows.
        mAdapter = new AdapteMTDDownlineDetailListView(context, mOrder.getOrderDetailList());
        mLishView.setAdapter(mAdapter);
        Utility.setListViewHeightBasedOnChildren(mLishView);
    }

    /**
     * This is read once in onCreateView, so setting it after the view exists does not refresh the
     * screen.
     */
    public void setMtdOrderShow(FeedMTDOrderShowBean order) {
        mOrder = order;
    }

    public void setData(FeedMTDBean data) {
        mMtd = data;
    }

    private void setDefaultValue() {

        FeedMTDHeadBean mtdHeadFeedBn = mMtd.getMtdHead();

        // The date and time are trimmed before slicing, so trailing padding does not end up in the
        // day or the minutes.
        mDateText.setText(getConvertDate(mtdHeadFeedBn.getReportDate().trim()));
        mTimeText.setText(getConvertTime(mtdHeadFeedBn.getReportTime().trim()));

    }

    /**
     * Expects a month and a year separated by one space: "Jan 2560" gives "Jan 2017". Input with
     * no space throws ArrayIndexOutOfBoundsException. A double space leaves an empty second token,
     * and parsing it throws NumberFormatException.
     */
    private String getConvertMouthYear(String _yearStr) {

        String[] separated = _yearStr.split(" ");

        String mouthStr = separated[0].trim();
        String yearStr = separated[1].trim();

        int yearInt = Integer.parseInt(yearStr);
        if(yearInt > 2500) {
            yearInt = yearInt - 543;
        }
        yearStr = String.valueOf(yearInt);

        return mouthStr + " " + yearStr;
    }

    private String getConvertYear(String yearStr) {

        // Only years above 2500 are reduced by 543: 2560 becomes 2017, while 2500 and 2017 stay
        // unchanged. Non-numeric text throws NumberFormatException.
        int yearInt = Integer.parseInt(yearStr);
        if(yearInt > 2500) {
            yearInt = yearInt - 543;
        }
        return String.valueOf(yearInt);
    }

    private String getConvertDate(String _inputDate) {

        // For example, "25600315" gives "15/03/2017". The day takes everything from index 6 on, so
        // longer input keeps the extra characters in the day. Input shorter than 6 characters
        // throws StringIndexOutOfBoundsException.
        String yearStr = _inputDate.substring(0,4);
        String monthStr = _inputDate.substring(4,6);
        String dayStr = _inputDate.substring(6);

        return dayStr + "/" + monthStr + "/" + getConvertYear(yearStr);
    }

    private String getConvertTime(String _inputTime) {

        // For example, "0930" gives "09:30". Characters after the fourth, such as seconds, are
        // dropped, and input shorter than 4 characters throws.
        String hourStr = _inputTime.substring(0,2);
        String minuteStr = _inputTime.substring(2,4);

        return hourStr + ":" + minuteStr;
    }

    /**
     * "0" is returned unchanged. Otherwise the last two characters are treated as the fraction and
     * dropped, and the rest is grouped with commas: "123456" gives "1,234", and two characters or
     * fewer, below one unit, give "0". A whole part beyond int range throws.
     */
    private String getConvertPrice(String _inputData) {

        String outputData = _inputData.trim();

        // The check runs after trimming, so " 0 " also comes back as "0".
        if(!outputData.equals("0")) {

            int strLength = outputData.length();
            String headStr = strLength > 2 ? outputData.substring(0, strLength - 2) : "0";

            // "%,d" uses the default locale's grouping separator, so the comma can differ on other
            // locales.
            outputData = String.format("%,d", Integer.parseInt(headStr));
        }

        return outputData;
    }


}
