/*
 * Shows a month-picker screen whose two buttons start an MtdLoader request and then open a result
 * fragment. The selected month comes from a dialog list built from mMonths and is kept in
 * mSelectedMonth. Each button records in mIsAllDownline which kind of request it started, then
 * runs the loader with that month, its own boolean and the toggle's state. The loader reports back
 * through onTaskFinished, which reads mIsAllDownline to choose between MtdDownlineAllFragment and
 * MtdDownlineAllOrderFragment and hands it the FeedMTDBean. The three menu entries added in
 * onCreate are routed by id in onMenuItemSelected.
 */
package com.qualero.android.amwaythai.fragments.mtd;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.fragments.MenuFragment;
import com.qualero.android.amwaythai.fragments.los.LosAdvSearchFragment;
import com.qualero.android.amwaythai.fragments.los.LosOptionFragment;
import com.qualero.android.amwaythai.model.AsyncTaskCallback;
import com.qualero.android.amwaythai.model.FeedMTDBean;
import com.qualero.android.amwaythai.model.MenuItem;
import com.qualero.android.amwaythai.services.MtdLoader;
import com.qualero.android.utils.AmwayUtils;
import com.qualero.android.utils.BitmapUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MtdFragment extends BaseFragment implements AsyncTaskCallback, MenuFragment.OnMenuListener {

    protected List<BasicNameValuePair> mMonths;
    private BasicNameValuePair mSelectedMonth;
    private Button mMonthButton;
    private Button mDownlineAllButton;
    private Button mDownlineOrderButton;
    private ToggleButton mSwitch;
    private TextView mTitleText;
    private boolean mIsAllDownline;
    private ScrollView mMainFrame;

    public static MtdFragment newInstance() {
        return new MtdFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids given to these entries are the ones onMenuItemSelected switches on, so a new
        // entry needs a matching case there to do anything.
        menus = new ArrayList<MenuItem>();
        menus.add(new MenuItem(GlobalVars.MENU_LOS_MAIN_ID, "Main LOS", R.drawable.magnify, false, true));
        menus.add(new MenuItem(GlobalVars.MENU_LOS_ADV_SEARCH_ID, "Advance Search", R.drawable.notepad, false, true));
        menus.add(new MenuItem(GlobalVars.MENU_LOS_OPTION_ID, "Option", R.drawable.notepad, false, true));

        // The first month in the list is the default selection, so getMonths must return at least
        // one entry or get(0) throws.
        mMonths = AmwayUtils.getMonths(getActivity(), 12, R.array.months_th);
        mSelectedMonth = mMonths.get(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mtd, container, false);
        mTitleText = (TextView) rootView.findViewById(R.id.titleTextView);
        mSwitch = (ToggleButton) rootView.findViewById(R.id.switch1);
        mMonthButton = (Button) rootView.findViewById(R.id.monthButton);
        if (mMonthButton != null) {
            mMonthButton.setText(mSelectedMonth.getName());
        }

        mLogoImage = (CircleImageView) rootView.findViewById(R.id.logo);

        // Loads the stored user image and puts it in the round logo, which also acts as the
        // account button below.
        final Bitmap bmp = BitmapUtils.loadImage(getActivity(), GlobalVars.USER_IMAGE);
        mLogoImage.setImageBitmap(bmp);
        
        mDownlineAllButton = (Button) rootView.findViewById(R.id.downline_all_button);
        mDownlineOrderButton = (Button) rootView.findViewById(R.id.downline_closefitting_button);

        ImageButton menuButton = (ImageButton) rootView.findViewById(R.id.menu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu(v);
            }
        });

        rootView.findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (actionbarListener != null) {
                    actionbarListener.onAccountClick(this);
                }
            }
        });

        mMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names are copied in the same order as mMonths, so a row position in the
                // dialog is also the index into mMonths.
                final String[] months = new String[mMonths.size()];
                for (int i = 0; i < mMonths.size(); i++) {
                    months[i] = mMonths.get(i).getName();
                }
                // get layout
                View layout = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog_list, null);
                ListView listView = (ListView) layout.findViewById(R.id.listView1);
                listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.custom_dialog_list_item, R.id.tvName, months));
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(layout);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Tapping a row closes the dialog and selects the month at that index; for
                // example, the third row selects mMonths.get(2) and its name replaces the button
                // text.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        alertDialog.dismiss();
                        mSelectedMonth = mMonths.get(position);
                        mMonthButton.setText(mSelectedMonth.getName());
                    }
                });
            }
        });

        mDownlineAllButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is set before the loader starts because onTaskFinished reads it later
                // to decide which result fragment to open.
                mIsAllDownline = true;
                // Passes the selected month's value, true for this button, the toggle's current
                // state and this fragment as the callback that receives the result.
                new MtdLoader(context, mSelectedMonth.getValue(), true, mSwitch.isChecked(), MtdFragment.this).execute();
            }
        });

        mDownlineOrderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same request as the other button except that false is passed, and the flag makes
                // onTaskFinished open the order fragment instead.
                mIsAllDownline = false;
                new MtdLoader(context, mSelectedMonth.getValue(), false, mSwitch.isChecked(), MtdFragment.this).execute();
            }
        });
        return rootView;
    }

    @Override
    public void onTaskFinished(Object sender, Object data) {
        if (actionbarListener != null) {
            if (mIsAllDownline) {
                // Both branches build the fragment with the month that is selected at the moment
                // the result arrives and push it with the same addFragment flags.
                MtdDownlineAllFragment fm = MtdDownlineAllFragment.newInstance(mSelectedMonth.getValue());
                fm.setData((FeedMTDBean) data);
                actionbarListener.addFragment(fm, false, true);
            } else {
                MtdDownlineAllOrderFragment fm = MtdDownlineAllOrderFragment.newInstance(mSelectedMonth.getValue());
                fm.setData((FeedMTDBean) data);
                actionbarListener.addFragment(fm, false, true);
            }
        }
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        // The base class handles the selection first; the switch then adds the option or
        // advanced-search screen, or resets to the main screen, and ignores any other id.
        super.onMenuItemSelected(item);
        switch (item.getId()) {
        case GlobalVars.MENU_LOS_OPTION_ID:
            actionbarListener.addFragment(LosOptionFragment.newInstance(), true, true);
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

}
