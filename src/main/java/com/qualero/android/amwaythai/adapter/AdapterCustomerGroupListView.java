/*
 * Lists customer groups as rows with a title and a checkbox, and switches every row between a
 * checking mode and an editing mode that deletes in two steps. The adapter reads and writes the
 * CustomerGroup objects in the caller's list directly and reports through a GroupListener:
 * OnChanged after a checkbox toggle and OnDeleted after a confirmed delete. setState only records
 * the mode, which getView applies when it binds a row, so rows already on screen keep their old
 * mode until the list redraws them.
 */
package com.qualero.android.amwaythai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.fragments.customers.CustomerGroupFragment;
import com.qualero.android.amwaythai.model.CustomerGroup;
import com.qualero.android.amwaythai.model.GroupListener;

import java.util.List;

public class AdapterCustomerGroupListView extends BaseAdapter {

    private Context mContext;
    /**
     * Starts in None, so rows show checkboxes until setState picks another mode; getView treats
     * every value other than None as edit mode.
     */
    private CustomerGroupFragment.EditState mState = CustomerGroupFragment.EditState.None;
    private List<CustomerGroup> mCustomerGroupBnList;
    private LayoutInflater mInflater;
    private GroupListener mGroupListener;
    private ImageView mNextButton;
    private ImageButton mDeleteButton;

    /**
     * The list is held, not copied, so the caller's additions and removals appear the next time
     * rows are bound.
     */
    public AdapterCustomerGroupListView(Context context, List<CustomerGroup> customerGroups, final GroupListener groupListener) {
        this.mContext = context;
        this.mCustomerGroupBnList = customerGroups;
        mInflater = LayoutInflater.from(mContext);
        mGroupListener = groupListener;
    }


    /**
     * Only stores the mode; nothing is redrawn here.
     */
    public void setState(CustomerGroupFragment.EditState state) {
        this.mState = state;
    }

    @Override
    public int getCount() {
        return mCustomerGroupBnList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled: the child views are looked up once per inflated row and kept in a
        // ViewHolder set as the row's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.customer_group_item, viewGroup, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.checkBoxGroup = (CheckBox) convertView.findViewById(R.id.checkBox_remember);
            holder.deleteButton1 = (Button)convertView.findViewById(R.id.deleteButton1);
            holder.updateButton = (ImageView)convertView.findViewById(R.id.updateButton);
            holder.deleteButton2 = (Button)convertView.findViewById(R.id.deleteButton2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CustomerGroup group = mCustomerGroupBnList.get(i);
        holder.title.setText(group.getTitle());
        holder.checkBoxGroup.setChecked(group.isChecked());
        // Each bind sets all visibilities and the listeners for the current mode again, because a
        // recycled row may still carry the other mode's state.
        if (mState == CustomerGroupFragment.EditState.None) {
            holder.deleteButton1.setVisibility(View.GONE);
            holder.updateButton.setVisibility(View.GONE);
            holder.deleteButton2.setVisibility(View.GONE);
            holder.checkBoxGroup.setVisibility(View.VISIBLE);
            holder.checkBoxGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGroupListener != null) {
                        // The checked flag is written into the group only when a listener is set,
                        // and that same object is then passed to OnChanged.
                        group.setChecked(((CheckBox)v).isChecked());
                        mGroupListener.OnChanged(group);
                    }
                }
            });
        }
        else  {
            // Edit mode always starts with the confirm button hidden, so a pending delete
            // confirmation is dropped whenever this row is bound again.
            holder.deleteButton1.setVisibility(View.VISIBLE);
            holder.deleteButton2.setVisibility(View.GONE);
            holder.updateButton.setVisibility(View.VISIBLE);
            holder.checkBoxGroup.setVisibility(View.GONE);
            // A final copy so the click handler can swap the buttons of this exact row.
            final ViewHolder deleteHolder = holder;
            holder.deleteButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first press only swaps to the confirm button; nothing is deleted yet.
                    deleteHolder.deleteButton1.setVisibility(View.GONE);
                    deleteHolder.deleteButton2.setVisibility(View.VISIBLE);
                }
            });
            holder.deleteButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGroupListener != null) {
                        // The second press hands the group to the listener, which is left to
                        // remove it from the list.
                        mGroupListener.OnDeleted(group);
                    }
                }
            });
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView title;
        public CheckBox checkBoxGroup;
        public Button deleteButton1;
        public Button deleteButton2;
        public ImageView updateButton;
    }
}
