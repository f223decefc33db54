/*
 * Shows members as rows with a name line, a code line, optional contact details, a photo and a
 * downline button. The type given to the constructor switches the wording of the first two lines.
 * The contact details come from on/off flags read from shared preferences on every bind, so
 * changed settings show up the next time a row is drawn. A LosClickListener, if set, hears clicks
 * on the downline button, which is visible only for members who have downlines.
 */
package com.qualero.android.amwaythai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.Los;
import com.qualero.android.amwaythai.model.LosClickListener;
import com.qualero.android.helper.SharePreferencesHelper;
import com.qualero.android.utils.BitmapUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * View UI items of customer list.
 */
public class LosAdapter extends BaseAdapter {

    /**
     * Shown in place of any empty contact field and also treated as "no picture".
     */
    private static final String NOT_AVAILABLE = "n/a";
    private Context mContext;
    /**
     * Held, not copied; positions index straight into this list.
     */
    private List<Los> mItems;
    private LayoutInflater mInflater;
    /**
     * A value of 2 gives a name line plus a number-and-nature line. Any other value puts number,
     * nature and name on the code line and uses expiry period and birthday as the title.
     */
    private int mType;
    private LosClickListener listener;

    public LosAdapter (Context context, List<Los> items, int type) {
        mContext  = context;
        mItems = items;
        mType = type;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setListener(LosClickListener listener) {
        this.listener = listener;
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
        return i;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup viewparent) {
        ViewHolder holder;
        if (converView == null) {
            converView = mInflater.inflate(R.layout.los_item_main, null);
            holder = new ViewHolder();
            holder.title = (TextView)converView.findViewById(R.id.titleTextView);
            holder.code = (TextView)converView.findViewById(R.id.codeTextView);
            holder.settingText = (TextView)converView.findViewById(R.id.settingTextView);
            holder.imgView = (CircleImageView) converView.findViewById(R.id.imageView);
            holder.downLine = (ImageView)converView.findViewById(R.id.downLineButton);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }

        Los los = mItems.get(position);
        if (mType == 2) {
            holder.title.setText(los.getDistThaiName());
            holder.code.setText(los.getDistNumber() + " " + los.getDistBusinessNature());
        } else {
            holder.code.setText(los.getDistNumber() + " " + los.getDistBusinessNature() + " " + los.getDistThaiName());
            String ex = mContext.getString(R.string.customer_exday) + " " + los.getExpirePeriod();
            // The birthday here is month/day, while the settings line below writes day/month.
            String bd = mContext.getString(R.string.customer_birthday) + " " + los.getAppBirthdayMM() + "/" + los.getAppBirthdayDD();
            holder.title.setText(ex + " " +  bd);

        }

        String setting ="";

        // Each enabled option, stored as 1 with 0 when unset, appends a newline, its label, " :"
        // and the value, using "n/a" for an empty value.
        if (SharePreferencesHelper.getSharedPreferencesInt(mContext,"option_email", 0) == 1) {
            String data = mItems.get(position).getApplicantEmail();
            if (TextUtils.isEmpty(data)) data = NOT_AVAILABLE;
            setting += "\nEmail :" + data;
        }

        if (SharePreferencesHelper.getSharedPreferencesInt(mContext,"option_birthday", 0) == 1) {
            String birthday = mItems.get(position).getAppBirthdayDD();
            if (TextUtils.isEmpty(birthday)) birthday = NOT_AVAILABLE;
            else birthday += "/" + mItems.get(position).getAppBirthdayMM();
            setting += "\n"+ mContext.getString(R.string.customer_birthday) + " :" + birthday;
        }

        if (SharePreferencesHelper.getSharedPreferencesInt(mContext,"option_phone", 0) == 1) {
            String phone = mItems.get(position).getHomePhone();
            if (TextUtils.isEmpty(phone)) phone = NOT_AVAILABLE;
            setting += "\n"+ mContext.getString(R.string.los_setting_phone_home) + " :" + phone;
        }

        if (SharePreferencesHelper.getSharedPreferencesInt(mContext,"option_mobile", 0) == 1) {
            String mobile = mItems.get(position).getMobileApplicant();
            if (TextUtils.isEmpty(mobile)) mobile = NOT_AVAILABLE;
            setting += "\n"+ mContext.getString(R.string.los_setting_mobile) + " :" + mobile;
        }

        if (SharePreferencesHelper.getSharedPreferencesInt(mContext,"option_phoneoffice", 0) == 1) {
            String offPhone = mItems.get(position).getBusinessPhone();
            if (TextUtils.isEmpty(offPhone)) offPhone = NOT_AVAILABLE;
            setting += "\n"+ mContext.getString(R.string.los_setting_phone_office) + " :" + offPhone;
        }

        if (SharePreferencesHelper.getSharedPreferencesInt(mContext,"option_address", 0) == 1) {
            // The address line shows only the city field.
            String address = mItems.get(position).getCity();
            if (TextUtils.isEmpty(address)) address = NOT_AVAILABLE;
            setting += "\n"+ mContext.getString(R.string.los_setting_address) + " :" + address;
        }

        if (SharePreferencesHelper.getSharedPreferencesInt(mContext,"option_nickname", 0) == 1) {
            String name = mItems.get(position).getNickname();
            if (TextUtils.isEmpty(name)) name = NOT_AVAILABLE;
            setting += "\n"+ mContext.getString(R.string.los_setting_nickname) + " :" + name;
        }

        // Every appended line starts with a newline, so the first one is removed. For example,
        // with email and nickname on and an empty email, the text becomes "Email :n/a" followed by
        // the nickname line.
        if (setting.startsWith("\n")) {
            setting = setting.replaceFirst("\n", "");
        }

        // The settings text is shown only when at least one option produced a line.
        if (!TextUtils.isEmpty(setting)) {
            holder.settingText.setVisibility(View.VISIBLE);
            holder.settingText.setText(setting);
        }

        if (mItems.get(position).getNumberOfDownline() > 0) {
            holder.downLine.setVisibility(View.VISIBLE);
        } else {
            holder.downLine.setVisibility(View.INVISIBLE);
        }

        // The position parameter is final so the click handler can look up the member in mItems at
        // click time.
        holder.downLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDownlineClickListener(mItems.get(position));
            }
        });

        // The picture field is a file path, or empty or "n/a" for none; a path is decoded into a
        // bitmap on every bind.
        if ((mItems.get(position).getPicture().equals("")) || (mItems.get(position).getPicture().equals("n/a"))) {
            holder.imgView.setImageResource(R.drawable.no_image);
        } else {
            File f = new File(mItems.get(position).getPicture());
            Bitmap b = BitmapUtils.decodeFile(f);
            holder.imgView.setImageBitmap(b);
        }
        return converView;
    }

    static class ViewHolder {
        public TextView title;
        public TextView code;
        public TextView settingText;
        public CircleImageView imgView;
        public ImageView downLine;
    }
}
