/*
 * Binds a list of order detail beans, one row each, showing the item code, description and
 * quantity, the price per unit, PV, BV and total value. getView reuses inflated rows through a
 * ViewHolder kept in the view tag and reads the bean for the position straight from the list given
 * to the constructor. The quantity is shown as received. The four numeric value columns come in
 * hundredths and pass through getConvertPVBV, which drops the last two digits and adds thousands
 * separators. Fractions are cut off, not rounded.
 */
package com.qualero.android.amwaythai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.FeedMTDOrderDetailBean;

import java.util.List;

public class AdapteMTDDownlineDetailListView extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Kept by reference, so changes to the caller's list appear after the adapter is told the data
     * changed.
     */
    List<FeedMTDOrderDetailBean> mFeedMTDOrderDetailList;

    static class ViewHolder {
        public TextView codeText;
        public TextView nameText;
        public TextView quantityText;
        public TextView pricePerUnitText;
        public TextView pvText;
        public TextView bvText;
        public TextView quantityPriceText;
    }

    public AdapteMTDDownlineDetailListView(Context context, List<FeedMTDOrderDetailBean> items) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        mFeedMTDOrderDetailList = items;
    }

    public int getCount() {
        return mFeedMTDOrderDetailList.size();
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
            // The holder is built only for a freshly inflated row; recycled rows reuse the holder
            // saved in their tag.
            convertView = mInflater.inflate(R.layout.mtd_downline_detail_listview, null);

            holder = new ViewHolder();

            holder.codeText = (TextView) convertView.findViewById(R.id.codeText);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.quantityText = (TextView) convertView.findViewById(R.id.quantityText);
            holder.pricePerUnitText = (TextView) convertView.findViewById(R.id.pricePerUnitText);

            holder.pvText = (TextView) convertView.findViewById(R.id.pvText);
            holder.bvText = (TextView) convertView.findViewById(R.id.bvText);
            holder.quantityPriceText = (TextView) convertView.findViewById(R.id.quantityPriceText);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FeedMTDOrderDetailBean feedMTDOrderDetailBn = mFeedMTDOrderDetailList.get(position);

		/*
         * Display UI
		 */
        holder.codeText.setText(feedMTDOrderDetailBn.getItem());
        holder.nameText.setText(feedMTDOrderDetailBn.getItemDescription());
        // The quantity is shown as received, without the hundredths conversion used for the other
        // numeric columns.
        holder.quantityText.setText(feedMTDOrderDetailBn.getItemQuantity());

        // The unit price uses the same truncation, so "12950" shows as "129" because the fraction
        // is dropped, not rounded.
        holder.pricePerUnitText.setText(getConvertPVBV(feedMTDOrderDetailBn.getItemValuePerQuantty()));

        holder.pvText.setText(getConvertPVBV(feedMTDOrderDetailBn.getItemPV()));
        holder.bvText.setText(getConvertPVBV(feedMTDOrderDetailBn.getItemBV()));
        holder.quantityPriceText.setText(getConvertPVBV(feedMTDOrderDetailBn.getItemValue()));

        return convertView;
    }

    /**
     * Same truncation as in the purchase order adapter: "12345600" shows as "123,456", and a
     * value below one whole unit, such as "5" or "12", as "0".
     */
    private String getConvertPVBV(String _inputData) {
        String outputData = _inputData.trim();
        // An exact "0" is returned unchanged; an empty or two-digit value gives "0", while a
        // non-numeric value or one too large for an int after truncation makes parseInt throw.
        if (!outputData.equals("0")) {
            int strLength = outputData.length();

            String headStr = strLength > 2 ? outputData.substring(0, strLength - 2) : "0";//ตัดหางออก

            outputData = headStr;
            int intTemp = Integer.parseInt(outputData);
            outputData = String.format("%,d", intTemp);
        }


        return outputData;
    }


}
