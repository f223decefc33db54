/*
 * Loads one distributor record from the local database on a background task, fills a detail screen
 * with it, and turns taps into phone calls, image picking and navigation. onCreate reads the
 * distributor number that newInstance stored. onCreateView binds the views, starts AccountLoader
 * and wires the listeners. AccountLoader's result is stored in mLOSDetail, and setData then fills
 * the screen from it. mLOSDetail is the state the handlers share, and the picture handler writes
 * the new path back into it after a successful database update.
 */
package com.qualero.android.amwaythai.fragments.los;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.AmwayDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.fragments.customers.CustomerGroupFragment;
import com.qualero.android.amwaythai.model.Customer;
import com.qualero.android.amwaythai.model.LosDetail;
import com.qualero.android.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;

/**
 * Shows one LOS record, looked up by distributor number, and lets the user call its phones, edit
 * its nickname or note, set its picture or add it to a customer group. mLOSDetail stays null until
 * AccountLoader finishes, so the handlers below do nothing before a successful load.
 */
public class LosDetailFragment extends BaseFragment {
    /**
     * Request code for the image chooser; onActivityResult acts only on results that carry it.
     */
    private static final int SELECT_PICTURE = 1;
    private View rootView;
    private TextView mTitle;
    private RelativeLayout backButton;
    private LinearLayout layout3, layout4, layout5, layout7, layout10;
    private Button mAddGroupBtn;
    private String mDistNumber;
    private LosDetail mLOSDetail = null;
    private TextView mUplineTitle, mAccountTitle;
    private ImageView mAccountImageView, mAddBtnImageView;
    /**
     * Path of the last picked image, resolved through getPath and saved to the database as the
     * record's picture.
     */
    private String imagePath;
    private Bitmap bitmap;

    private AsyncTask<String, Void, LosDetail> accountLoader;

    /**
     * Stores the number under "distNumber", the key onCreate reads back, so the fragment has to be
     * built here for onCreate to find its argument.
     */
    public static LosDetailFragment newInstance(String distNumber) {
        LosDetailFragment fm = new LosDetailFragment();

        Bundle args = new Bundle();
        args.putString("distNumber", distNumber);

        fm.setArguments(args);
        return fm;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDistNumber = getArguments().getString("distNumber");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up before bindWidget and addEventListener, because the listeners
        // attach to them and setData later writes into them.
        rootView = inflater.inflate(R.layout.los_detail, container, false);

        layout3 = (LinearLayout) rootView.findViewById(R.id.layout3);
        layout4 = (LinearLayout) rootView.findViewById(R.id.layout4);
        layout5 = (LinearLayout) rootView.findViewById(R.id.layout5);
        layout7 = (LinearLayout) rootView.findViewById(R.id.layout7);
        layout10 = (LinearLayout) rootView.findViewById(R.id.layout10);

        mTitle = (TextView) rootView.findViewById(R.id.title);
        mUplineTitle = (TextView) rootView.findViewById(R.id.uplineTitle);
        mAccountTitle = (TextView) rootView.findViewById(R.id.accountTitle);

        mAccountImageView = (ImageView) rootView.findViewById(R.id.accountImg);
        mAddBtnImageView = (ImageView) rootView.findViewById(R.id.addBtnImg);
        mAddGroupBtn = (Button) rootView.findViewById(R.id.add_groupBtn);

        backButton = (RelativeLayout) rootView.findViewById(R.id.back);

        bindWidget();
        addEventListener();

        return rootView;
    }

    private void bindWidget() {

        // Starts the load with the number read in onCreate; the record arrives on the main thread
        // in AccountLoader.onPostExecute.
        accountLoader = new AccountLoader(context).execute(mDistNumber);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Results for other request codes, and cancelled picks, fall through untouched.
            if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PICTURE) {
                Uri selectedImageUri = data.getData();
                imagePath = getPath(selectedImageUri);
                File file = new File(imagePath);
                bitmap = BitmapUtils.decodeFile(file);

                // The picked image is shown before the database write, so it stays on screen even
                // if the update fails, and mLOSDetail takes the new path only when updatePicture
                // returns true. Any exception along the way, including one from a record not yet
                // loaded, is printed and the remaining steps are skipped.
                mAccountImageView.setImageBitmap(bitmap);

                AmwayDbAdapter db = new AmwayDbAdapter(getActivity());
                db.openToWrite();
                if (db.updatePicture(mLOSDetail.getDistNumber(), imagePath)) {
                    mLOSDetail.setPicture(imagePath);
                }
                db.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a content Uri into a file path by querying the MediaStore DATA column and reading it
     * from the first row of the cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    private void addEventListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionbarListener != null)
                    actionbarListener.onBackClick(v);
            }
        });

        // The three phone rows share one pattern: trim the number, skip it if empty, otherwise
        // start ACTION_CALL with a "tel:" Uri, so " 123 " dials "tel:123". If the record or the
        // number is null, trim throws and the catch logs the error instead of crashing.
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String phone = mLOSDetail.getHomePhone().trim();
                    if (!phone.equals("")) {
                        Intent i = new Intent(Intent.ACTION_CALL);
                        i.setData(Uri.parse("tel:"
                                + phone));
                        startActivity(i);
                    }
                } catch (Exception e) {
                    Log.e("AmwayThai","Failed to invoke call",e);
                }
            }
        });

        // Same as the home phone row, using the mobile number.
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String phone = mLOSDetail.getMobileApplicant().trim();
                    if (!phone.equals("")) {
                        Intent i = new Intent(Intent.ACTION_CALL);
                        i.setData(Uri.parse("tel:"
                                + phone));
                        startActivity(i);
                    }
                } catch (Exception e) {
                    Log.e("AmwayThai","Failed to invoke call",e);
                }
            }
        });
        // Same pattern again, using the business number.
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String phone = mLOSDetail.getBusinessPhone().trim();
                    if (!phone.equals("")) {
                        Intent i = new Intent(Intent.ACTION_CALL);
                        i.setData(Uri.parse("tel:"
                                + phone));
                        startActivity(i);
                    }
                } catch (Exception e) {
                    Log.e("AmwayThai","Failed to invoke call",e);
                }
            }
        });

        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a record is loaded there is nothing to edit, so the tap does nothing.
                if (mLOSDetail == null) {
                    return;
                }
                LosAddFragment fm = LosAddFragment.newInstance("nickname", "los");
                fm.setData(mLOSDetail);
                actionbarListener.addFragment(fm, true, true);
            }
        });
        // Same as the nickname row, with "note" passed instead.
        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLOSDetail == null) {
                    return;
                }
                LosAddFragment fm = LosAddFragment.newInstance("note", "los");
                fm.setData(mLOSDetail);
                actionbarListener.addFragment(fm, true, true);
            }
        });

        mAddBtnImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // let the user pick an image for this account
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The picked image comes back through onActivityResult under SELECT_PICTURE, which
                // needs mLOSDetail loaded before it can save the path.
                startActivityForResult(
                        Intent.createChooser(intent, "Select Picture"),
                        SELECT_PICTURE);
            }
        });

        mAddGroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLOSDetail == null) {
                    return;
                }
                // Copies the loaded record into a Customer for the group screen. The address takes
                // the city, and the birthday is joined without zero padding, so day 5 and month 3
                // give "5/3" where the detail screen shows "05/03".
                Customer customer = new Customer();

                customer.setfullName(mLOSDetail.getDistThaiName());
                customer.setDistnumber(mLOSDetail.getDistNumber());
                customer.setGroupid(mLOSDetail.getGroupID());
                customer.setImagepic(mLOSDetail.getPicture());
                customer.setEmail(mLOSDetail.getApplicantEmail());
                customer.setBirthday(mLOSDetail.getAppBirthdayDD() + "/" + mLOSDetail.getAppBirthdayMM());
                customer.setHomephone(mLOSDetail.getHomePhone());
                customer.setMobilephone(mLOSDetail.getMobileApplicant());
                customer.setJobphone(mLOSDetail.getBusinessPhone());
                customer.setAddress(mLOSDetail.getCity());
                customer.setNickname(mLOSDetail.getNickname());
                customer.setNote(mLOSDetail.getNote());
                customer.setDateapply(mLOSDetail.getEntryDate());
                customer.setDateexpire(mLOSDetail.getExpirePeriod());

                CustomerGroupFragment fragment = CustomerGroupFragment.newInstance(mLOSDetail.getDistNumber());
                fragment.setData(customer);
                actionbarListener.addFragment(fragment, true, true);
            }
        });

    }

    /**
     * Runs only from onPostExecute with a non-null record. The picture is decoded only when the
     * stored path is neither empty nor "n/a"; otherwise the layout's own image stays.
     */
    private void setData() {

        String upline = "Upline: " + mLOSDetail.getSponserNumber()
                + "-" + mLOSDetail.getSponserName();

        mUplineTitle.setText(upline);
        mAccountTitle.setText(mLOSDetail.getDistNumber() + "-"
                + mLOSDetail.getDistThaiName());
        if (!mLOSDetail.getPicture().equals("")
                && !mLOSDetail.getPicture().equals("n/a")) {
            File file = new File(mLOSDetail.getPicture());
            Bitmap b = BitmapUtils.decodeFile(file);

            mAccountImageView.setImageBitmap(b);
        }

        // The array only supplies the count of fields, 11, and fillTextViews fills it with the
        // views it looks up.
        fillTextViews(new TextView[11]);
    }

    /**
     * Finds views by the resource names text0 to text10 and writes one record field into each,
     * picking the field by index. For example, index 2 resolves "text2" and pads day and month to
     * two digits, so "5" and "3" become "05/03".
     */
    private void fillTextViews(TextView[] textViews) {
        // fill each text view with its detail field
        for (int i = 0; i < textViews.length; i++) {
            String idName = "text" + i;
            // call the correct ID dynamically
            int resID = getResources().getIdentifier(idName, "id", context.getPackageName());
            textViews[i] = (TextView) rootView.findViewById(resID);

            switch (i) {
                case 0:
                    textViews[i].setText(mLOSDetail.getDistThaiName());
                    break;
                case 1:
                    textViews[i].setText(mLOSDetail.getApplicantEmail());
                    break;
                case 2:
                    String d = mLOSDetail.getAppBirthdayDD();
                    if (d.length() == 1) {
                        d = "0" + d;
                    }
                    String m = mLOSDetail.getAppBirthdayMM();
                    if (m.length() == 1) {
                        m = "0" + m;
                    }
                    textViews[i].setText(d + "/" + m);
                    break;
                case 3:
                    textViews[i].setText(mLOSDetail.getHomePhone());
                    break;
                case 4:
                    textViews[i].setText(mLOSDetail.getMobileApplicant());
                    break;
                case 5:
                    textViews[i].setText(mLOSDetail.getBusinessPhone());
                    break;
                case 6:
                    textViews[i].setText(mLOSDetail.getCity());
                    break;
                case 7:
                    textViews[i].setText(mLOSDetail.getNickname());
                    break;
                case 8:
                    textViews[i].setText(mLOSDetail.getEntryDate());
                    break;
                case 9:
                    textViews[i].setText(mLOSDetail.getExpirePeriod());
                    break;
                case 10:
                    textViews[i].setText(mLOSDetail.getNote());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the record off the main thread. doInBackground returns null when the database has no
     * LOS data or the read throws IOException, and the screen then stays unfilled.
     */
    private class AccountLoader extends
            AsyncTask<String, Void, LosDetail> {
        /**
         * Used only to open the database adapter in doInBackground.
         */
        Context context;

        public AccountLoader(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(LosDetail result) {
            super.onPostExecute(result);
            // A screen already left has nothing to fill.
            if (!isAdded()) {
                return;
            }

            // Stored even when null, so after a failed load the handlers still see no record.
            mLOSDetail = result;
            if (result != null) {
                setData();
            }


        }

        @Override
        protected LosDetail doInBackground(String... params) {
            AmwayDbAdapter db = new AmwayDbAdapter(context);

            try {
                if (db.haveLos())
                    return db.getDetailLOS(params[0]);
                else
                    return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

    }


}
