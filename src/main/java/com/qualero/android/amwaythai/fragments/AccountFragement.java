/*
 * Shows the account details of the first LOS record in the local database and lets the user change
 * its picture. onViewCreated starts an AccountLoader that reads the record off the main thread.
 * Its onPostExecute keeps the record in mLOSDetailBn, and setData fills the title, the image and
 * eleven detail text views. An image picked through the system chooser comes back in
 * onActivityResult, which shows it and writes its path to the database. The picture handler and
 * the nickname editor both work on the record held in mLOSDetailBn.
 */
package com.qualero.android.amwaythai.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.AmwayDbAdapter;
import com.qualero.android.amwaythai.fragments.los.LosAddFragment;
import com.qualero.android.amwaythai.model.Los;
import com.qualero.android.amwaythai.model.LosDetail;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.utils.AmwayUtils;
import com.qualero.android.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AccountFragement extends BaseFragment implements View.OnClickListener {
    /**
     * Stays null until the loader delivers a record. After that it is the in-memory copy that
     * setData shows and that the picture and nickname handlers read or update.
     */
    private LosDetail mLOSDetailBn = null;
    private ScrollView mScrollView;
    private String mDistNumber;
    private View rootView;
    private LinearLayout layout3, layout4, layout5, layout7, layout10;
    private ImageView mAccountImageView, mAddBtnImageView;
    private TextView mAccountTitle;
    /**
     * Request code that ties the chooser launched by the add button to its result in
     * onActivityResult.
     */
    private static final int SELECT_PICTURE = 1;
    private String imagePath;
    private Bitmap bitmap;
    private AsyncTask<Void, Void, LosDetail> accountLoader;

    public static AccountFragement newInstance() {
        return new AccountFragement();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in a field so that fillDetailTexts can find the text views by
        // resource name after the loader finishes.
        rootView = inflater.inflate(R.layout.fragment_account, null);
        layout3 = (LinearLayout) rootView.findViewById(R.id.layout3);
        layout4 = (LinearLayout) rootView.findViewById(R.id.layout4);
        layout5 = (LinearLayout) rootView.findViewById(R.id.layout5);
        layout7 = (LinearLayout) rootView.findViewById(R.id.layout7);
        layout10 = (LinearLayout) rootView.findViewById(R.id.layout10);
        mScrollView = (ScrollView) rootView.findViewById(R.id.los_detail_scrollview);
        mAccountTitle = (TextView) rootView.findViewById(R.id.accountTitle);
        mAccountImageView = (ImageView) rootView.findViewById(R.id.accountImg);
        mAddBtnImageView = (ImageView) rootView.findViewById(R.id.addBtnImg);
        // Opens a chooser of apps that can return any image type. The choice comes back to
        // onActivityResult under SELECT_PICTURE.
        mAddBtnImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // let the user pick an image
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
            }
        });

        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add/edit screen for the nickname of this account, handing it the
                // loaded record through the activity's ActionBarListener.
                LosAddFragment fm = LosAddFragment.newInstance("nickname", "account");
                fm.setData(mLOSDetailBn);
                actionbarListener.addFragment(fm, true, true);

            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // run the AsyncTask to load content
        accountLoader = new AccountLoader(getActivity());
        accountLoader.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any exception while resolving the picked file, decoding it or updating the database is
        // caught here and only printed.
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == SELECT_PICTURE) {
                    // Get the url from data
                    Uri selectedImageUri = data.getData();
                    // Get the path from the Uri
                    imagePath = AmwayUtils.getPath(getActivity(), selectedImageUri);
                    File file = new File(imagePath);
                    bitmap = BitmapUtils.decodeFile(file);
                    mAccountImageView.setImageBitmap(bitmap);
                    AmwayDbAdapter mAmwayDb = new AmwayDbAdapter(getActivity());
                    mAmwayDb.openToWrite();
                    // The in-memory record takes the new path only when the database reports that
                    // the update succeeded, so both hold the same picture.
                    if (mAmwayDb.updatePicture(mLOSDetailBn.getDistNumber(), imagePath)) {
                        mLOSDetailBn.setPicture(imagePath);
                    }
                    mAmwayDb.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's close button is handled. This fragment is passed as the listener of
        // the alert created in onPostExecute.
        switch (v.getId()) {
            case R.id.close_btn:
                DialogHelper.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the account record in the background, then either shows it or shows an information
     * alert.
     */
    private class AccountLoader extends AsyncTask<Void, Void, LosDetail> {
        Context context;

        public AccountLoader(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * get datas from selected dist number -> non blocking
         */
        @Override
        protected LosDetail doInBackground(Void... params) {
            // init adapter

            AmwayDbAdapter mAmwayDb = new AmwayDbAdapter(context);
            // get all los
            List<Los> mListOfLOS;
            try {
                // With no LOS stored, the task returns null, and onPostExecute turns that into the
                // update message.
                if (mAmwayDb.haveLos()) {
                    mListOfLOS = mAmwayDb.getLOS("1", false);
                    // The dist number of the first entry in the list from getLOS selects which
                    // detailed record is loaded.
                    String distnumber = mListOfLOS.get(0).getDistNumber();
                    return (mAmwayDb.getDetailLOS(distnumber));
                }
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onPostExecute(LosDetail result) {
            super.onPostExecute(result);
            // A screen left before the loader ended has nothing to show it on.
            if (!isAdded()) return;
            // Null covers both cases: no stored LOS and an IOException in doInBackground.
            if (result == null) {
                String msg = getString(R.string.message_los_update);
                DialogHelper.createAlertDialog(context, getString(R.string.dialog_information), msg, AccountFragement.this).show();
            }
            else
            {
                mLOSDetailBn=result;
                setData();
            }

        }
    }

    private void setData() {
        // The title is the dist number and the Thai name joined by a dash.
        mAccountTitle.setText(mLOSDetailBn.getDistNumber() + "-" + mLOSDetailBn.getDistThaiName());
        // A stored picture is decoded only when the field holds a path, that is, when it is
        // neither empty nor "n/a". Otherwise the image view keeps whatever the layout set.
        if (!mLOSDetailBn.getPicture().equals("") && !mLOSDetailBn.getPicture().equals("n/a")) {
            File file = new File(mLOSDetailBn.getPicture());
            Bitmap b = BitmapUtils.decodeFile(file);
            mAccountImageView.setImageBitmap(b);
        }

        // The 11 slots match the ids text0 to text10 that fillDetailTexts looks up.
        TextView[] detailViews = new TextView[11];
        fillDetailTexts(detailViews);
    }


    /**
     * Fills the detail views, looking each one up at runtime by the resource name "text" plus its
     * index and storing it in the array. The switch index fixes which record field goes into which
     * view, so reordering cases moves data between views.
     */
    private void fillDetailTexts(TextView[] textViews) {

        for (int i = 0; i < textViews.length; i++) {
            String viewName = "text" + (i);
            int resID = getResources().getIdentifier(viewName, "id", getActivity().getPackageName());
            textViews[i] = (TextView) rootView.findViewById(resID);
            switch (i) {
                case 0:
                    textViews[i].setText((mLOSDetailBn.getDistThaiName()));
                    break;
                case 1:
                    textViews[i].setText((mLOSDetailBn.getApplicantEmail()));
                    break;
                case 2:
                    // The birthday is shown as day/month, each padded to two digits. For example,
                    // day "5" and month "12" give "05/12". Longer values are left as they are.
                    String d = mLOSDetailBn.getAppBirthdayDD();
                    if (d.length() == 1) {
                        d = "0" + d;
                    }

                    String m = mLOSDetailBn.getAppBirthdayMM();
                    if (m.length() == 1) {
                        m = "0" + m;
                    }
                    textViews[i].setText((d + "/" + m));
                    break;
                case 3:
                    textViews[i].setText((mLOSDetailBn.getHomePhone()));
                    break;
                case 4:
                    textViews[i].setText((mLOSDetailBn.getMobileApplicant()));
                    break;
                case 5:
                    textViews[i].setText((mLOSDetailBn.getBusinessPhone()));
                    break;
                case 6:
                    textViews[i].setText((mLOSDetailBn.getCity()));
                    break;
                case 7:
                    textViews[i].setText((mLOSDetailBn.getNickname()));
                    break;
                case 8:
                    textViews[i].setText((mLOSDetailBn.getEntryDate()));
                    break;
                case 9:
                    textViews[i].setText((mLOSDetailBn.getExpirePeriod()));
                    break;
                case 10:
                    textViews[i].setText((mLOSDetailBn.getNote()));
                    break;
                default:
                    break;
            }
        }
    }

}
