/*
 * Binds a list of month-to-date summary beans, one row each, to a nine-column layout showing the
 * class, business nature, number and name, plus personal and group PV and BV and a bonus level.
 * getView reuses inflated rows through a ViewHolder stored in the view tag. It reads the bean for
 * the position straight from the list it was given. PV and BV strings come in hundredths and go
 * through getConvertPVBV, which drops the last two digits and adds thousands separators. The bonus
 * level is also divided by 100, while an "anyType{}" or empty value shows as blank.
 */
package com.qualero.android.amwaythai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.FeedMTDSummaryBean;

import java.util.List;

public class AdapteMTDDownlineAllListView extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The list given to the constructor is kept as is, not copied, so getCount and getView see any
     * later change to it.
     */
    List<FeedMTDSummaryBean> mMtdSummaryFeedList;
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
    }

    public AdapteMTDDownlineAllListView(Context context, List<FeedMTDSummaryBean> items) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        mMtdSummaryFeedList = items;
    }

    public int getCount() {
        return mMtdSummaryFeedList.size();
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
        // Inflates and looks up the views once per recycled row; later binds fetch the holder from
        // the tag instead of calling findViewById again.
        if (convertView == null) {
            // Passing the parent with false applies the parent's layout params to the row without
            // attaching it, since the ListView attaches rows itself.
            convertView = mInflater.inflate(R.layout.mtd_downline_all_item, parent, false);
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

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

		/*
		 * Display UI
		 */
        FeedMTDSummaryBean mtdSummaryFeedBn = mMtdSummaryFeedList.get(position);

        holder.levelText.setText(mtdSummaryFeedBn.getDistClass());
        holder.symbolText.setText(mtdSummaryFeedBn.getDistBusinessNature());
        holder.codeText.setText(mtdSummaryFeedBn.getDistributorNumber());
        holder.nameText.setText(mtdSummaryFeedBn.getDistributorName());


        holder.pvPrivateText.setText(getConvertPVBV(mtdSummaryFeedBn.getPersonalPV()));
        holder.bvPrivateText.setText(getConvertPVBV(mtdSummaryFeedBn.getPersonalBV()));

        holder.pvGroupText.setText(getConvertPVBV(mtdSummaryFeedBn.getGroupPV()));
        holder.bvGroupText.setText(getConvertPVBV(mtdSummaryFeedBn.getGroupBV()));

        String bonusLevelStr = mtdSummaryFeedBn.getBonusLevel();
        // Bonus level is stored in hundredths; "2100" is shown as 21, and an empty one, or
        // "anyType{}", as blank.
        if (bonusLevelStr.equals("anyType{}")) bonusLevelStr = "";
        if (!TextUtils.isEmpty(bonusLevelStr)) {
            // A non-numeric bonus level makes parseInt throw; integer division truncates, so
            // "2150" shows as 21.
            int bonusLevelIng = Integer.parseInt(bonusLevelStr);
            bonusLevelIng = bonusLevelIng / 100;
            bonusLevelStr = String.valueOf(bonusLevelIng);
        }
        // Set on every bind, even when blank, so a recycled row does not keep the previous row's
        // bonus level.
        holder.saleText.setText(bonusLevelStr);
        return convertView;
    }

    /**
     * Drops the last two digits and adds thousands separators: "12345600" becomes "123,456". Two
     * or fewer digits show as "0", so "50" shows as "0". A null input throws.
     */
    private String getConvertPVBV(String inputData) {
        // Whitespace-only or empty input skips the block and returns this "0".
        String outputData = "0";
        String strInputTrim = inputData.trim();

        // Drop the last two digits
        if (!TextUtils.isEmpty(strInputTrim)) {
            int strLength = strInputTrim.length();

            // For example "1234" becomes "12"; with two digits or fewer the "0" default is parsed
            // instead.
            if (strLength > 2) outputData = strInputTrim.substring(0, strLength - 2);

            // Convert comma separated by thousand (เช่น convert Int 1234567[String]  to 1,234,567[String])
            int intTemp = Integer.parseInt(outputData);
            // The "%,d" format groups digits with the separator of the default locale.
            outputData = String.format("%,d", intTemp);
        }
        return outputData;
    }


}
