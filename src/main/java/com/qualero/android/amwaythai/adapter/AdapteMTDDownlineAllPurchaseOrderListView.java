/*
 * Flattens summary beans, each with a list of orders, into one list: a head row for each summary
 * followed by one row per order. getCount counts the rows and rebuilds typeArray, whose entries
 * are "head:i" or "order:i:j" strings. getView splits the entry for its position to choose the
 * bean and to switch one shared row layout between the head and order forms. On an order row, a
 * tap on the order area opens a list dialog of the add_to_contact options aimed at the order text
 * view. A tap on the link image sends the distributor and invoice numbers to the FragmentListener.
 * getView relies on typeArray, so getCount must have run since the list last changed, as a
 * ListView does after notifyDataSetChanged.
 */
package com.qualero.android.amwaythai.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.FeedMTDOrderBean;
import com.qualero.android.amwaythai.model.FeedMTDSummaryBean;
import com.qualero.android.amwaythai.model.FragmentListener;
import com.qualero.android.utils.CustomListDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class AdapteMTDDownlineAllPurchaseOrderListView extends BaseAdapter {
    private LayoutInflater mInflater;
    List<FeedMTDSummaryBean> mMtdSummaryFeedList;
    /**
     * One entry per visible row, rebuilt by every getCount call; it stays null until getCount
     * first runs.
     */
    String[] typeArray;
    /**
     * Read at click time, so setting it after rows are bound still takes effect; while null, link
     * taps do nothing.
     */
    protected FragmentListener mFragmentListener = null;

    private Context mContext;

    static class ViewHolder {
        public TextView levelText;
        public TextView symbolText;
        public TextView codeText;
        public TextView nameText;
        public TextView pvPrivateText;
        public TextView bvPrivateText;
        public TextView pvGroupText;
        public TextView bvGroupText;
        public TextView saleText;
        public LinearLayout orderLayout;
        public TextView dayText;
        public TextView orderText;
        public ImageView linkImg;
    }

    public AdapteMTDDownlineAllPurchaseOrderListView(Context context, List<FeedMTDSummaryBean> items) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        mMtdSummaryFeedList = items;
    }

	/*
	 * Methodes Public
	 */

    public void setFragmentListener(FragmentListener listener) {
        this.mFragmentListener = listener;
    }

    public int getCount() {
        // One row per summary head plus one row per order; also rebuilds the row type table
        int allRow = 0;
        // Counts each summary once plus its orders: two summaries with two and zero orders give
        // four rows.
        for (int i = 0; i < mMtdSummaryFeedList.size(); i++) {
            FeedMTDSummaryBean mtdSummaryFeedBn = mMtdSummaryFeedList.get(i);
            allRow = allRow + 1;
            allRow = allRow + mtdSummaryFeedBn.getOrderList().size();

        }

        // For that example the table becomes "head:0", "order:0:0", "order:0:1", "head:1", so each
        // order row sits right after its summary.
        typeArray = new String[allRow];
        int countTemp = 0;
        for (int i = 0; i < mMtdSummaryFeedList.size(); i++) {
            FeedMTDSummaryBean mtdSummaryFeedBn = mMtdSummaryFeedList.get(i);
            typeArray[countTemp] = "head" + ":" + i;
            countTemp = countTemp + 1;
            for (int j = 0; j < mtdSummaryFeedBn.getOrderList().size(); j++) {
                typeArray[countTemp] = "order" + ":" + i + ":" + j;
                countTemp = countTemp + 1;
            }
        }
        return allRow;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mtd_downline_all_purchase_order_listview, null);
            holder = new ViewHolder();

            holder.levelText = (TextView) convertView.findViewById(R.id.levelText);
            holder.symbolText = (TextView) convertView.findViewById(R.id.symbolText);
            holder.codeText = (TextView) convertView.findViewById(R.id.codeText);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.pvPrivateText = (TextView) convertView.findViewById(R.id.pvPrivateText);
            holder.bvPrivateText = (TextView) convertView.findViewById(R.id.bvPrivateText);
            holder.pvGroupText = (TextView) convertView.findViewById(R.id.pvGroupText);
            holder.bvGroupText = (TextView) convertView.findViewById(R.id.bvGroupText);
            holder.saleText = (TextView) convertView.findViewById(R.id.saleText);
            holder.orderLayout = (LinearLayout) convertView.findViewById(R.id.orderLayout);
            holder.dayText = (TextView) convertView.findViewById(R.id.dayText);
            holder.orderText = (TextView) convertView.findViewById(R.id.orderText);
            holder.linkImg = (ImageView) convertView.findViewById(R.id.linkImg);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The second field is the summary index in both head and order entries.
        String dataStr = typeArray[position];
        String[] separated = dataStr.split(":");
        String typeStr = separated[0];
        String indexHeadStr = separated[1];

        if (typeStr.equals("head")) {
        	/*
             * Display UI
             */
            holder.nameText.setVisibility(View.VISIBLE);
            holder.saleText.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden views' space, so head and order rows
            // keep the same column alignment.
            holder.orderLayout.setVisibility(View.INVISIBLE);
            holder.linkImg.setVisibility(View.INVISIBLE);

            FeedMTDSummaryBean mtdSummaryFeedBn = mMtdSummaryFeedList.get(Integer.parseInt(indexHeadStr));

            holder.levelText.setText(mtdSummaryFeedBn.getDistClass());
            holder.symbolText.setText(mtdSummaryFeedBn.getDistBusinessNature());
            String code = mtdSummaryFeedBn.getDistributorNumber();
            // "anyType{}" is the sentinel for a missing value and shows as blank.
            if (code.equals("anyType{}")) code = "";
            holder.codeText.setText(code);

            holder.nameText.setText(mtdSummaryFeedBn.getDistributorName());


            holder.pvPrivateText.setText(getConvertPVBV(mtdSummaryFeedBn.getPersonalPV()));
            holder.bvPrivateText.setText(getConvertPVBV(mtdSummaryFeedBn.getPersonalBV()));

            holder.pvGroupText.setText(getConvertPVBV(mtdSummaryFeedBn.getGroupPV()));
            holder.bvGroupText.setText(getConvertPVBV(mtdSummaryFeedBn.getGroupBV()));

            // Bonus level is stored in hundredths; an empty one, or "anyType{}", is shown as blank.
            String bonusLevelStr = mtdSummaryFeedBn.getBonusLevel();
            // Example: "2100" shows as 21 after the integer division below; a non-numeric value
            // makes parseInt throw.
            if (bonusLevelStr.equals("anyType{}")) bonusLevelStr = "";
            if (!TextUtils.isEmpty(bonusLevelStr)) {
                int bonusLevelIng = Integer.parseInt(bonusLevelStr);
                bonusLevelIng = bonusLevelIng / 100;
                bonusLevelStr = String.valueOf(bonusLevelIng);
            }

            holder.saleText.setText(bonusLevelStr);
        } else {
            holder.nameText.setVisibility(View.INVISIBLE);
            holder.saleText.setVisibility(View.INVISIBLE);
            holder.orderLayout.setVisibility(View.VISIBLE);
            holder.linkImg.setVisibility(View.VISIBLE);

            String dataStr1 = typeArray[position];
            String[] separated1 = dataStr1.split(":");
            String indexHeadStr1 = separated1[1];
            // The third field is the order's index within that summary's order list.
            String indexOrderStr = separated1[2];

            FeedMTDSummaryBean mtdSummaryFeedBn = mMtdSummaryFeedList.get(Integer.parseInt(indexHeadStr1));
            List<FeedMTDOrderBean> orderList = mtdSummaryFeedBn.getOrderList();
            FeedMTDOrderBean orderBn = orderList.get(Integer.parseInt(indexOrderStr));
			/*
			 * Display UI
			 */
            holder.levelText.setText("");
            // On order rows the symbol and code columns show the order's remark and warehouse name
            // instead.
            holder.symbolText.setText(orderBn.getRemark());
            String code = orderBn.getWarehouseName();
            if (code.equals("anyType{}")) code = "";
            holder.codeText.setText(code);


            holder.dayText.setText(getConvertDay(orderBn.getOrderDate()));
            String order = getConvertOrder(orderBn.getInvoiceNumber());
            holder.orderText.setText(order);

            holder.pvPrivateText.setText(getConvertPVBV(orderBn.getDetailPV()));
            holder.bvPrivateText.setText(getConvertPVBV(orderBn.getDetailBV()));

            holder.pvGroupText.setText("");
            holder.bvGroupText.setText("");

            holder.saleText.setText("");


            // Final copies let the anonymous listeners capture this row's values; each bind
            // installs new listeners, so a recycled row never reports a previous row's numbers.
            final String invoiceNumber = orderBn.getInvoiceNumber();
            final String distNumber = mtdSummaryFeedBn.getDistributorNumber();

            final ViewHolder finalHolder = holder;
            holder.orderLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String[] options = mContext.getResources().getStringArray(R.array.add_to_contact);
                    List<String> optionList = new ArrayList<String>();
                    Collections.addAll(optionList, options);

                    CustomListDialog dialog = new CustomListDialog();
                    try {
                        // The context must be an Activity containing a layout_root view; if the
                        // cast or the dialog throws, the exception is dropped and the tap does
                        // nothing.
                        dialog.showListViewDialog(mContext, (ViewGroup) ((Activity) mContext).findViewById(R.id.layout_root), optionList, finalHolder.orderText);
                    } catch (Exception e) {
                    }
                }
            });

            holder.linkImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mFragmentListener != null) {
                        // The first argument is the anonymous click listener itself, not the
                        // adapter.
                        mFragmentListener.DataListener(this, distNumber, invoiceNumber);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Values come in hundredths; the last two digits are dropped, so "12345600" shows as
     * "123,456" and a value below one whole point, such as "5" or "12", as "0".
     */
    private String getConvertPVBV(String _inputData) {
        String outputData = _inputData.trim();
        // An exact "0" returns unchanged; an empty string takes the branch, gets the "0" head and
        // formats to "0".
        if (!outputData.equals("0")) {
            int strLength = outputData.length();

            String headStr = strLength > 2 ? outputData.substring(0, strLength - 2) : "0";

            outputData = headStr;
            // A non-numeric string, or one still too large for an int after dropping two digits,
            // makes parseInt throw.
            int intTemp = Integer.parseInt(outputData);
            outputData = String.format("%,d", intTemp);
        }

        return outputData;
    }

    /**
     * Skips the first character, prefixes "20" to the next two digits as the year, takes the next
     * two as the month and the rest as the day, and returns day/month/year; input shorter than
     * five characters throws.
     */
    private String getConvertDay(String _inputData) {
        String s = _inputData.trim();
        //B150119
        String yearStr = "20" + s.substring(1, 3);//15
        String monthStr = s.substring(3, 5);//01
        String dayStr = s.substring(5);//19

        return dayStr + "/" + monthStr + "/" + yearStr;
    }

    /**
     * Drops the first two characters and splits the rest after two more, so "2014123466" becomes
     * "14-123466"; input shorter than four characters throws.
     */
    private String getConvertOrder(String _inputData) {
        String s = _inputData.trim();
        //2014123466
        String headStr = s.substring(2, 4);//14
        String tailStr = s.substring(4);

        return headStr + "-" + tailStr;
    }


}
