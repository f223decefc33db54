/*
 * Shows a member's sponsorship line as one list: optional upline rows, a search row, then the
 * downline members. Each row inflates one layout whose head, search and downline sections are
 * switched by visibility. Positions are mapped by counting past the header list and the single
 * search row, and showUpline decides whether header rows take up positions at all. Typing in the
 * search row runs a Filter that matches distributor numbers against a copy of the original
 * downline list and swaps the result into mItems; the header list is never filtered. A
 * LosClickListener, if set, hears clicks on a member's downline button.
 */
package com.qualero.android.amwaythai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.Los;
import com.qualero.android.amwaythai.model.LosClickListener;
import com.qualero.android.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownlineAdapter extends BaseAdapter implements Filterable {

    public List<Los> losList;
    LayoutInflater mInflater;
    /**
     * When true, the header rows come first; showUpline changes it without refreshing the list.
     */
    private boolean mShow = true;
    private List<Los> mHeader;
    private List<Los> mItems;
    private LosClickListener listener;
    /**
     * A separate copy of the downline list made in the constructor; filtering always searches this
     * copy, so later changes to the caller's list are not seen by the filter.
     */
    private List<Los> originalList;
    private LosFilter losFilter;

    public DownlineAdapter(Context context, List<Los> header, List<Los> item) {
        mInflater = LayoutInflater.from(context);
        mHeader = header;
        mItems = item;
        originalList = new ArrayList<Los>();
        originalList.addAll(item);
    }

    public void showUpline(boolean value) {
        this.mShow = value;
    }

    public void setListener(LosClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One extra row for the search box. For example, with 2 upline and 3 downline members
        // there are 6 rows when the upline shows and 4 when it doesn't.
        return (mShow) ? mHeader.size() + mItems.size() + 1 : mItems.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The upline or downline member shown at that row; null for the search row.
        if (mShow && position < mHeader.size()) {
            return mHeader.get(position);
        }
        // Skips the header rows, if shown, and the search row. For example, with 2 headers shown,
        // position 3 gives downline index 0, and position 2 gives -1, which is the search row.
        int downlinePosition = position - (mShow ? mHeader.size() : 0) - 1;
        return downlinePosition < 0 ? null : mItems.get(downlinePosition);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Every row inflates the same layout, so a recycled view can serve any of the three
            // row kinds; each branch below sets the visibility of all three sections.
            convertView = mInflater.inflate(R.layout.los_downline_item, null);
            holder = new ViewHolder();
            holder.headLayout = (LinearLayout) convertView.findViewById(R.id.headLayout);
            holder.headImageView = (ImageView) convertView.findViewById(R.id.headImageView);
            holder.headTitleTextView = (TextView) convertView.findViewById(R.id.headTitleTextView);
            holder.optionTitleTextView = (TextView) convertView.findViewById(R.id.headOptionTextView);
            holder.searchLayout = (LinearLayout) convertView.findViewById(R.id.searchLayout);
            holder.searchView = (SearchView) convertView.findViewById(R.id.searchView);
            holder.downlineLayout = (LinearLayout) convertView.findViewById(R.id.downlineLayout);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.settingText = (TextView) convertView.findViewById(R.id.settingTextView);
            holder.codeTextView = (TextView) convertView.findViewById(R.id.codeTextView);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.downLineButton = (ImageView) convertView.findViewById(R.id.downLineButton);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Header rows: the position maps straight into the upline list.
        if (mShow && (position < mHeader.size())) {

            Los item = mHeader.get(position);
            holder.headLayout.setVisibility(View.VISIBLE);
            holder.searchLayout.setVisibility(View.INVISIBLE);
            holder.downlineLayout.setVisibility(View.INVISIBLE);

            String text = item.getDistNumber() + " " + item.getDistBusinessNature() + " "
                    + item.getDistThaiName();

            holder.headTitleTextView.setText(text);
            setImage(holder.headImageView, item);

        } else if ((mShow && (position == mHeader.size())) || (!mShow && (position == 0))) {
            holder.headLayout.setVisibility(View.INVISIBLE);
            holder.searchLayout.setVisibility(View.VISIBLE);
            holder.downlineLayout.setVisibility(View.INVISIBLE);
            // A new query listener replaces the old one on each bind. Every change of text filters
            // again, and returning false leaves default handling to the SearchView.
            holder.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    getFilter().filter(s);
                    return false;
                }
            });

        } else {

            // The same mapping as getItem: with 2 headers shown, position 5 is downline index 2.
            int downlinePosition = 0;
            if (mShow)
                downlinePosition = position - (mHeader.size() + 1);
            else
                downlinePosition = position - 1;

            final Los item  = mItems.get(downlinePosition);

            holder.headLayout.setVisibility(View.INVISIBLE);
            holder.searchLayout.setVisibility(View.INVISIBLE);
            holder.downlineLayout.setVisibility(View.VISIBLE);
            holder.titleTextView.setText(item.getDistThaiName());
            holder.codeTextView.setText(item.getDistNumber() + " " + item.getDistBusinessNature());
            // The downline button appears only for members who have downlines of their own.
            if (item.getNumberOfDownline() > 0) {
                holder.downLineButton.setVisibility(View.VISIBLE);
            } else {
                holder.downLineButton.setVisibility(View.INVISIBLE);
            }
            setImage(holder.imageView, item);

            // Captures the index, not the object, so the click reads mItems as it stands at click
            // time.
            final int Selected = downlinePosition;
            holder.downLineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onDownlineClickListener(mItems.get(Selected));
                }
            });
        }
        return convertView;
    }

    /**
     * The picture field holds a file path; an empty value or "n/a" shows the placeholder image
     * instead.
     */
    private void setImage(ImageView imageView, Los item) {
        if (item.getPicture().equals("") || item.getPicture().equals("n/a")) {
            imageView.setImageResource(R.drawable.no_image);
        } else {
            File f = new File(item.getPicture());
            Bitmap b = BitmapUtils.decodeFile(f);
            imageView.setImageBitmap(b);
        }
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so all searches go through the same filter instance.
        if (losFilter == null) {
            losFilter = new LosFilter();
        }
        return losFilter;
    }

    static class ViewHolder {
        public TextView codeTextView;
        public LinearLayout downlineLayout;
        public ImageView downLineButton;
        public ImageView headImageView;
        public LinearLayout headLayout;
        public TextView headTitleTextView;
        public ImageView imageView;
        public TextView optionTitleTextView;
        public LinearLayout searchLayout;
        public SearchView searchView;
        public TextView settingText;
        public TextView titleTextView;
    }

    class LosFilter extends Filter {

        /**
         * Filter runs this on a background thread and hands the result to publishResults on the UI
         * thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults result = new FilterResults();

            // A non-empty query keeps each original member whose distributor number contains it as
            // a substring. For example, the query "12" keeps "4123" but not "1324".
            if (constraint != null && constraint.toString().length() > 0) {

                List<Los> filteredItems = new ArrayList<Los>();
                for (int i = 0, l = originalList.size(); i < l; i++) {
                    Los losModel = originalList.get(i);
                    if (losModel.getDistNumber().contains(constraint))
                        filteredItems.add(losModel);
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                // An empty or null query restores the full original list, handing over the list
                // object itself.
                synchronized (this) {
                    result.values = originalList;
                    result.count = originalList.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The matches replace the downline rows, so none are left when nothing matches.
            mItems = (List<Los>) results.values;
            if (results.count == 0) {
                // With no matches the adapter reports invalidated data instead of a change, though
                // getCount still includes the search row and any shown header rows.
                notifyDataSetInvalidated();
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
