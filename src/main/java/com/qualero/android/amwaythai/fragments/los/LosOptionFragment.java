/*
 * Shows on/off toggles for LOS display options, each stored as an int shared preference in which 1
 * means on and any other value means off. onCreateView finds the views, wires the handlers, shows
 * the logo bitmap stored under GlobalVars.USER_IMAGE (the key LosFragment writes once its profile
 * image loads) and paints seven toggles from their stored flags. A tap flips the stored flag
 * through setButton, which then repaints the toggle from the preference, so the image always
 * follows what was written. Menu entries move to other LOS screens through actionbarListener.
 */
package com.qualero.android.amwaythai.fragments.los;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.fragments.MenuFragment;
import com.qualero.android.amwaythai.fragments.mtd.MtdFragment;
import com.qualero.android.amwaythai.model.MenuItem;
import com.qualero.android.helper.SharePreferencesHelper;
import com.qualero.android.utils.BitmapUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LosOptionFragment extends BaseFragment implements MenuFragment.OnMenuListener {
    private ImageView mEmailButton;
    private ImageView mBirthdayButton;
    private ImageView mPhoneHomeButton;
    private ImageView mMobileButton;
    private ImageView mPhoneOfficeButton;
    private ImageView mAddressButton;
    private ImageView mNicknameButton;
    private ImageView mSineupdayButton;
    private ImageView mExdayButton;
    private ImageView mNoteButton;
    private ImageButton menuButton;
    /**
     * Each toggle handler sets this to a per-button number before flipping that button's flag.
     */
    protected int mRememberStatus;

    public static LosOptionFragment newInstance() {
        return new LosOptionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // menus is inherited from BaseFragment. Each id added here has a case in
        // onMenuItemSelected below.
        menus = new ArrayList<>();
        menus.add(new MenuItem(GlobalVars.MENU_LOS_MAIN_ID, "Main LOS", R.drawable.magnify, false, true));
        menus.add(new MenuItem(GlobalVars.MENU_LOS_ADV_SEARCH_ID, "Advance Search", R.drawable.notepad, false, true));
        menus.add(new MenuItem(GlobalVars.MENU_LOS_SUMMARY_ID, "Order Summary by LOS", R.drawable.sum_los, true, true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.los_option, container, false);

        mEmailButton = (ImageView) rootView.findViewById(R.id.email_button);
        mBirthdayButton = (ImageView) rootView.findViewById(R.id.birthday_button);
        mPhoneHomeButton = (ImageView) rootView.findViewById(R.id.phone_home_button);
        mMobileButton = (ImageView) rootView.findViewById(R.id.mobile_button);
        mPhoneOfficeButton = (ImageView) rootView.findViewById(R.id.phone_office_button);
        mAddressButton = (ImageView) rootView.findViewById(R.id.address_button);
        mNicknameButton = (ImageView) rootView.findViewById(R.id.nickname_button);
        mSineupdayButton = (ImageView) rootView.findViewById(R.id.sineupday_button);
        mExdayButton = (ImageView) rootView.findViewById(R.id.expridate_button);
        mNoteButton = (ImageView) rootView.findViewById(R.id.note_button);
        menuButton = (ImageButton) rootView.findViewById(R.id.menu);
        mLogoImage = (CircleImageView) rootView.findViewById(R.id.logo);
        // Must follow the findViewById calls, since every listener is set on a field assigned
        // above.
        addEventHandler();
        // Loads the same USER_IMAGE key that LosFragment saves once its profile image finishes
        // loading.
        Bitmap bmp = BitmapUtils.loadImage(getActivity(), GlobalVars.USER_IMAGE);
        mLogoImage.setImageBitmap(bmp);
        // These keys must match the ones the tap handlers pass to setButton; otherwise a button
        // would show one flag while flipping another.
        setTogleImage("option_email", mEmailButton);
        setTogleImage("option_birthday", mBirthdayButton);
        setTogleImage("option_phone", mPhoneHomeButton);
        setTogleImage("option_mobile", mMobileButton);
        setTogleImage("option_phoneoffice", mPhoneOfficeButton);
        setTogleImage("option_address", mAddressButton);
        setTogleImage("option_nickname", mNicknameButton);

        return rootView;
    }

    /**
     * Reads the flag with a default of 0, so a key that was never stored shows off. Only a stored
     * value of exactly 1 shows the on image.
     */
    private void setTogleImage(String key, ImageView imageView) {
        int drawable;
        if (SharePreferencesHelper.getSharedPreferencesInt(getActivity(), key, 0) == 1) {
            drawable = R.drawable.on_button;
        } else {
            drawable = R.drawable.off_button;
        }
        imageView.setImageDrawable(getResources().getDrawable(drawable));
    }

    private void addEventHandler() {
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu(v);
            }
        });
        mLogoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionbarListener != null) {
                    actionbarListener.onAccountClick(this);
                }
            }
        });

        // Each handler passes its own view and preference key, so each tap toggles exactly one
        // option.
        mEmailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRememberStatus = 1;

                setButton(mEmailButton, "option_email");
            }
        });

        mBirthdayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRememberStatus = 2;
                setButton(mBirthdayButton, "option_birthday");
            }
        });

        mPhoneHomeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRememberStatus = 3;
                setButton(mPhoneHomeButton, "option_phone");

            }
        });

        mMobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRememberStatus = 4;
                setButton(mMobileButton, "option_mobile");
            }
        });

        mPhoneOfficeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRememberStatus = 5;
                setButton(mPhoneOfficeButton, "option_phoneoffice");
            }
        });

        mAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRememberStatus = 1;
                setButton(mAddressButton, "option_address");
            }
        });

        mNicknameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRememberStatus = 1;
                setButton(mNicknameButton, "option_nickname");

            }
        });
    }


    // Flips the stored on/off flag for the option and refreshes its toggle image.
    private void setButton(ImageView mBirthdayButton, String optionKey) {

        // For example, a stored 1 becomes 0, while a stored 0, a missing key (read as 0) or any
        // other value becomes 1.
        int option = SharePreferencesHelper.getSharedPreferencesInt(getActivity(), optionKey, 0);
        if (option == 1) {
            option = 0;
        } else {
            option = 1;
        }

        SharePreferencesHelper.putSharedPreferencesInt(getActivity(), optionKey, option);
        // The toggle image is read back from the preference just written rather than from the
        // local value.
        setTogleImage(optionKey, mBirthdayButton);
    }


    @Override
    public void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);
        switch (item.getId()) {
            case GlobalVars.MENU_LOS_SUMMARY_ID:
                actionbarListener.addFragment(MtdFragment.newInstance(), true, true);

                break;
            case GlobalVars.MENU_LOS_ADV_SEARCH_ID:
                actionbarListener.addFragment(LosAdvSearchFragment.newInstance(), true, true);
                break;
            case GlobalVars.MENU_LOS_MAIN_ID:
                actionbarListener.resetFragment();
                break;
            default:
                break;
        }
    }

    /**
     * Paints all ten option images as off without changing any stored preference, so a later
     * setTogleImage call would show the stored state again.
     */
    private void setOffButton() {
        mEmailButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
        mBirthdayButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
        mPhoneHomeButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
        mMobileButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
        mPhoneOfficeButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
        mAddressButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
        mNicknameButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
        mSineupdayButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
        mExdayButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
        mNoteButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
    }
}
