/*
 * Builds a screen with three parts: a grid of four external apps that each open a store page by
 * package name, a row of shortcut buttons, and a side menu of six items. onCreate fills both the
 * grid list and the inherited menus list. onCreateView then finds the views and wires listeners
 * and the adapter, so the grid list must exist before setAdapter runs. Other screens are pushed
 * through the inherited actionbarListener, while web pages and store pages are opened as
 * ACTION_VIEW intents. Logout starts the login activity and finishes the hosting activity.
 */
package com.qualero.android.amwaythai.fragments.mores;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualero.android.amwaythai.LoginActivity;
import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.adapter.MoreAdapter;
import com.qualero.android.amwaythai.fragments.AboutFragment;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.fragments.MenuFragment;
import com.qualero.android.amwaythai.fragments.catalog.CatalogFragment;
import com.qualero.android.amwaythai.fragments.customers.CustomerFragment;
import com.qualero.android.amwaythai.fragments.mtd.MtdFragment;
import com.qualero.android.amwaythai.model.MenuItem;
import com.qualero.android.amwaythai.model.MoreItem;
import com.qualero.android.utils.AmwayUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends BaseFragment implements View.OnClickListener,MenuFragment.OnMenuListener {

    private ImageView catalogButton,summaryButton,settingButton;
    private ImageButton menuButton;
    private RelativeLayout logoutButton;
    private List<MoreItem> mMoreItems;
    private MoreAdapter mAdapter;
    private GridView mGridView;

    public MoreFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each grid entry holds an icon, a label and the package name that market() turns into a
        // store link. The order here is the grid order, because onItemClick indexes this list by
        // position.
        mMoreItems = new ArrayList();
        mMoreItems.add(new MoreItem(R.drawable.ilearn, "iLean Library", "com.Amway.iLearnLibrary"));
        mMoreItems.add(new MoreItem(R.drawable.imsmart, "I'm Smart", "com.qualero.amway"));
        mMoreItems.add(new MoreItem(R.drawable.smartar, "Smart AR", "th.co.amway.arviewer"));
        mMoreItems.add(new MoreItem(R.drawable.artistrylip, "Artistry Lips", "artisty.app.artistymobile"));

        // menus is inherited from BaseFragment. Each entry's id is matched in onMenuItemSelected,
        // so a new item needs a case there, or selecting it runs only the base handling.
        menus = new ArrayList();
        menus.add(new MenuItem(GlobalVars.MENU_MORE_MANUAL_ID,"Manual", R.drawable.manual,true,true));
        menus.add(new MenuItem(GlobalVars.MENU_MORE_GOTOSHOPPING_ID,"Goto Shopping", R.drawable.shopping,true,true));
        menus.add(new MenuItem(GlobalVars.MENU_MORE_GOTOWAP_ID,"Goto WAP", R.drawable.wap,true,true));
        menus.add(new MenuItem(GlobalVars.MENU_MORE_GOTOVCLIP_ID,"Goto V Clip", R.drawable.clip,true,true));
        menus.add(new MenuItem(GlobalVars.MENU_MORE_ABOUT_ID,"About",R.drawable.los_refresh,true,true));
        menus.add(new MenuItem(GlobalVars.MENU_MORE_CUSTOMER_ID,"Customer",R.drawable.customer2014,true,true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_more, null);

        menuButton = (ImageButton) rootView.findViewById(R.id.menu);
        catalogButton = (ImageView) rootView.findViewById(R.id.catalogButton);
        summaryButton = (ImageView) rootView.findViewById(R.id.summaryButton);
        settingButton = (ImageView) rootView.findViewById(R.id.settingButton);
        logoutButton = (RelativeLayout) rootView.findViewById(R.id.logoutButton);
        mGridView = (GridView) rootView.findViewById(R.id.grid);

        // Listeners and the adapter both need the views found above, and setAdapter also reads the
        // mMoreItems list filled in onCreate.
        setEventListener();
        setAdapter();

        return rootView;
    }

    private void setAdapter() {
        // The adapter is built over the same list the item click reads, so grid cell 0 always maps
        // to mMoreItems.get(0).
        mAdapter = new MoreAdapter(context, 0, mMoreItems);
        mGridView.setAdapter(mAdapter);
    }

    private void setEventListener() {
        menuButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        catalogButton.setOnClickListener(this);
        summaryButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);

        // The grid position indexes mMoreItems directly. For example, tapping the third cell opens
        // the store page for the third package added in onCreate.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                market(mMoreItems.get(position).getPackageName());
            }
        });
    }

    /**
     * Builds a store details URL with the package name as the id query value and lets the system
     * choose a handler for ACTION_VIEW. startActivity throws ActivityNotFoundException if no app
     * can handle it.
     */
    private void market(String packageName) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://market.android.com/details?id=" + packageName));
        getActivity().startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // All five buttons share this listener through setEventListener and are told apart by view
        // id. Any other id is ignored.
        switch (v.getId()){
            case R.id.menu:
                openMenu(v);
                break;
            case R.id.catalogButton:
                categoryClick();
                break;
            case R.id.summaryButton:
                summaryClick();
                break;
            case R.id.settingButton:
                settingClick();
                break;
            case R.id.logoutButton:
                logoutClick();
                break;
            default:
                break;
        }
    }

    private void categoryClick() {
        // Each shortcut pushes a new screen through the host's actionbarListener, always with the
        // same two true flags.
        actionbarListener.addFragment(CatalogFragment.newInstance(), true, true);
    }

    private void summaryClick() {
        actionbarListener.addFragment(MtdFragment.newInstance(), true, true);
    }

    private void settingClick() {
        actionbarListener.addFragment(SettingsFragment.newInstance(), true, true);
    }

    private void logoutClick() {
        // Starts the login screen and then finishes the hosting activity, so back navigation
        // cannot return here. This depends on context being an Activity.
        Intent intent = new Intent(context,LoginActivity.class);
        startActivity(intent);
        ((Activity)context).finish();
    }



    /**
     * Shared by the three web link cases in onMenuItemSelected; each case replaces it before use.
     */
    private Intent intent;
    @Override
    public void onMenuItemSelected(MenuItem item){
        // Base handling runs first, then the item id picks an action. Three ids open web pages,
        // the manual id calls a helper, and About and Customer push screens. Ids without a case do
        // nothing more here.
        super.onMenuItemSelected(item);
        switch (item.getId()){
            case GlobalVars.MENU_MORE_MANUAL_ID:
                AmwayUtils.openManual(getActivity());
                break;
            case GlobalVars.MENU_MORE_GOTOSHOPPING_ID:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.shop.example/shop-frontend/shopping/Firstpage"));
                startActivity(intent);
                break;
            case GlobalVars.MENU_MORE_GOTOWAP_ID:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://wap.shop.example/wap/autologin.html"));
                startActivity(intent);
                break;
            case GlobalVars.MENU_MORE_GOTOVCLIP_ID:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://vclip.shop.example/mobile/page/home.jsp"));
                startActivity(intent);
                break;
            case GlobalVars.MENU_MORE_ABOUT_ID:
                actionbarListener.addFragment(AboutFragment.newInstance(), true, true);
                break;
            case GlobalVars.MENU_MORE_CUSTOMER_ID:
                // CustomerFragment receives the string "More" as its argument.
                actionbarListener.addFragment(CustomerFragment.newInstance("More"), true, true);
                break;
        }
    }
}
