/*
 * Binds a list of Customer objects to recycled row views, keeping each row's child views in a
 * holder tag so that they are looked up once per inflated row. The position indexes the list
 * directly. The picture is read from the customer's stored file path each time the row binds, or
 * replaced by a default drawable when no path is set.
 */
package com.qualero.android.amwaythai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.Customer;
import com.qualero.android.utils.BitmapUtils;

import java.io.File;
import java.util.List;

/**
 * Rows of one section of the customer list: picture, name and mobile phone. getItem returns the
 * Customer, which SeparatedListAdapter's filter reads.
 */
public class CustomerAdapter extends BaseAdapter {

    /**
     * Held as given rather than copied; getCount and getView read it on each call, so it must not
     * be null.
     */
    private List<Customer> mItems;
    private LayoutInflater mInflater;

    public CustomerAdapter(Context context, List<Customer> items) {
        mItems = items;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a customer's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its holder is stored as the
        // tag so that a reused row skips the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.customer_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.code = (TextView) convertView.findViewById(R.id.codeTextView);
            holder.imgView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Customer customer = mItems.get(position);
        holder.title.setText(customer.getfullName());
        holder.code.setText(customer.getMobilephone());
        // A null or empty path shows the default picture. This has to be set here, because a
        // recycled row could still hold another customer's bitmap. Otherwise the file is decoded
        // on the UI thread at each bind.
        if (TextUtils.isEmpty(customer.getImagepic())) {
            holder.imgView.setImageResource(R.drawable.customer_picture);
        } else {
            holder.imgView.setImageBitmap(BitmapUtils.decodeFile(new File(customer.getImagepic())));
        }
        return convertView;
    }

    /**
     * Caches one row's three child views and lives as that row's tag.
     */
    static class ViewHolder {
        public TextView title;
        public TextView code;
        public ImageView imgView;
    }
}
