/*
 * Runs the main catalog screen: a list read from the local catalog database, switched by three
 * radio-button tabs, with a footer, a last-update label and an action menu. Each view creation and
 * each tab change runs CatalogLoader, which queries the list for the checked button off the UI
 * thread and gives it to a new CatalogAdapter. A row tap runs GetGroup, which picks the next
 * screen from the row object's type and pushes it through actionbarListener. The menu's update
 * entry starts LoadCatalogFeeder when a connection is present. onTaskFinished reloads the list
 * when that task reports true.
 */
package com.qualero.android.amwaythai.fragments.catalog;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualero.android.amwaythai.AWTApplication;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.adapter.CatalogAdapter;
import com.qualero.android.amwaythai.database.CatalogDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.fragments.MenuFragment;
import com.qualero.android.amwaythai.model.AsyncTaskCallback;
import com.qualero.android.amwaythai.model.CatalogListener;
import com.qualero.android.amwaythai.model.Favorite;
import com.qualero.android.amwaythai.model.GroupItem;
import com.qualero.android.amwaythai.model.MainGroup;
import com.qualero.android.amwaythai.model.MenuItem;
import com.qualero.android.amwaythai.model.SubGroup3;
import com.qualero.android.amwaythai.services.LoadCatalogFeeder;
import com.qualero.android.helper.ConnectionDetector;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.helper.SharePreferencesHelper;
import com.qualero.android.utils.AmwayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CatalogFragment extends BaseFragment implements AsyncTaskCallback, MenuFragment.OnMenuListener,View.OnClickListener {
    private static String TAG = "CatalogFragment";

    private CatalogListener callback;
    private ListView mListview;
    /**
     * This holds the list last delivered by CatalogLoader. Its element type depends on the tab it
     * was loaded for, and list positions index into it directly.
     */
    public List<?> mCatalogItems;
    private CatalogAdapter mAdapter;
    private ConnectionDetector cd;
    private ImageButton menuButton;
    private ViewGroup mFooter;
    private TextView mLastUpdateText;
    private ScrollView mCatalogLayout;
    private RadioGroup radioGroup;
    private RadioButton allButton, catalogButton, favoriteButton;


    public static CatalogFragment newInstance() {
        return new CatalogFragment();
    }

    public CatalogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The connection detector is kept for updateCatalog, which checks it before every update.
        cd = new ConnectionDetector(getActivity());
        // Menu ids 3, 2 and 1 must match the cases in onMenuItemSelected.
        menus = new ArrayList<>();
        menus.add(new MenuItem(3, "อัพเดตข้อมูล", R.drawable.wap, true,true));
        menus.add(new MenuItem(2, "Card", R.drawable.ic_card, false,true));
        menus.add(new MenuItem(1, "สินค้าแนะนำ", R.drawable.ic_recommend, false,true));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_catalog, container, false);
        mListview = (ListView) rootView.findViewById(R.id.listView);
        menuButton = (ImageButton) rootView.findViewById(R.id.menu);
        allButton = (RadioButton)rootView.findViewById(R.id.allButton);
        radioGroup = (RadioGroup)rootView.findViewById(R.id.catalogGroup);
        catalogButton = (RadioButton)rootView.findViewById(R.id.catalogButton);
        favoriteButton = (RadioButton)rootView.findViewById(R.id.favoriteButton);
        mLogoImage = (CircleImageView) rootView.findViewById(R.id.logo);

        // The footer is inflated against the list only for layout parameters. addFooterView then
        // attaches it as non-selectable with no data, so taps on it never reach the item listener.
        mFooter = (ViewGroup) inflater.inflate(R.layout.footer_catalog, mListview, false);
        mLastUpdateText = (TextView) rootView.findViewById(R.id.lastUpdateText);

        mListview.addFooterView(mFooter, null, false);

        InitView();

        addEventHandler();
        // loadCatalog reads the checked radio button, so the views must be bound first. With no
        // button checked, none of the three queries runs and the loader yields null.
        loadCatalog();

        return rootView;
    }


    private void InitView() {
        // Requires a signed-in user, since its image address is read directly. The image is shown
        // in the round logo, which also opens the account screen when tapped.
        String imageURL = AWTApplication.getInstance().getSignedInUser().getImageURL();
        ImageLoader.getInstance().displayImage(imageURL, mLogoImage, AWTApplication.DEFAULT_OPTIONS);

    }

    private void setLastupdateText() {
        // The stored last-update value is formatted by the utility's getLastUpdate before being
        // shown.
        String mLastUpdateString = SharePreferencesHelper.getCatalogLastUpdate(getActivity());
        String lastupdate = AmwayUtils.getLastUpdate(getActivity(),mLastUpdateString);
        mLastUpdateText.setText(lastupdate);
    }

    private void showRecommendedProduct() {
        actionbarListener.addFragment(RecommendedFragment.getInstance(), true, true);
    }

    private void addEventHandler() {


        mLogoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionbarListener != null) {
                    actionbarListener.onAccountClick(this);
                }
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu(v);
            }
        });


        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item type depends on the tab the list was loaded for; GetGroup opens the
                // screen that fits the item's type.
                new GetGroup().execute(mCatalogItems.get(position));
            }
        });

        // Every tab change starts a new load. The list shown before keeps answering taps until the
        // new adapter is set.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                  @Override
                                                  public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                      loadCatalog();
                                                  }
                                              });


    }


    private void loadCatalog() {
        // A new loader is created each time because an AsyncTask instance can run only once. The
        // last-update label is refreshed immediately, not when loading ends.
        new CatalogLoader(context).execute();
        setLastupdateText();
    }

    public void setPagerCallback(CatalogListener callback) {
        this.callback = callback;
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);
        // These ids match those given to the menu entries in onCreate. Any other id gets only the
        // superclass handling.
        switch (item.getId()) {
            case 1:
                showRecommendedProduct();
                break;

            case 2:
                actionbarListener.resetFragment();
                break;

            case 3:
                updateCatalog();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_btn:
                DialogHelper.dismiss();
                break;
        }
    }

    public void updateCatalog() {
        // Offline, an alert with this fragment as listener is shown instead, and its close button
        // ends in onClick.
        if (!cd.isConnectingToInternet()) {
            DialogHelper.createAlertDialog(getActivity(), getString(R.string.dialog_information), getString(R.string.no_internet),this).show();
        } else {
            new LoadCatalogFeeder(context, this).execute();
        }
    }

    @Override
    public void onTaskFinished(Object sender, Object data) {
        // data is cast and unboxed, so the callback must deliver a non-null Boolean. Only true
        // triggers a reload.
        boolean dataUpdate = (boolean) data;
        if (dataUpdate)
            loadCatalog();
    }


    private class CatalogLoader extends AsyncTask<String, Void, List<?>> {

        private Context context;

        public CatalogLoader(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(List<?> result) {
            super.onPostExecute(result);
            // The shared list is replaced and a fresh adapter is built on every load, so row
            // positions index the list most recently delivered.
            mCatalogItems = result;
            mAdapter = new CatalogAdapter(getActivity(), mCatalogItems);
            mListview.setAdapter(mAdapter);
        }

        @Override
        protected List<?> doInBackground(String... params) {
            List<?> retval = null;
            CatalogDbAdapter db = new CatalogDbAdapter(context);
            // load the list that matches the selected tab
            try {

                // The checked button is read when the background work starts. An id matching none
                // of the three buttons leaves retval null.
                int id = radioGroup.getCheckedRadioButtonId();

                if(id == R.id.allButton){
                    retval = db.getAllCatalog();
                }else if(id == R.id.catalogButton){
                    retval = db.getMainGroup();
                }else if(id == R.id.favoriteButton){
                    retval = db.getFavoriteCatalog();
                }


            } catch (IOException e) {
                // An IOException from a query is printed, and the loader then returns null.
                e.printStackTrace();
            }

                return retval;
        }
    }



    class GetGroup extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(final Object... params) {

            // A call without an item does nothing.
            if(params.length == 0)
                return null;
            final Object object = params[0];
            CatalogDbAdapter db = new CatalogDbAdapter(getActivity());

            // Groups tab: moves on only if the group has subgroups, otherwise the tap does
            // nothing. The item's type, not the tab checked now, tells which list it came from,
            // since the tab may change before its list has loaded.
            if(object instanceof MainGroup){
                final MainGroup item = (MainGroup)object;
                // The subgroup lookup runs on this background thread. Only the fragment push is
                // posted to the UI thread, where fragment transactions belong.
                final List<GroupItem> subGroup1List = db.getSubGroup1(item.getGroupValue());
                if(subGroup1List.size() > 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            actionbarListener.addFragment(SubGroup1Fragment.newInstance(item.getGroupNameThai(),item.getGroupValue(),subGroup1List), true,true);
                        }
                    });
                }
            }else if(object instanceof SubGroup3){
                final SubGroup3 item = (SubGroup3)object;
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // SubGroup3 rows carry the whole code path, so ProductsFragment receives
                        // the main group and all three subgroup codes, with the Thai name as
                        // title.
                        actionbarListener.addFragment(ProductsFragment.newInstance(item.getSubGroup3NameThai(),item.getGroupValue(),
                                item.getSubGroup1Value(),item.getSubGroup2Value(),item.getSubGroup3Value()), true, true);
                    }
                });
            } else if(object instanceof Favorite){
                final Favorite item = (Favorite) object;
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Group mode is chosen for any item group other than the string "9999".
                        // For example, "9999" opens a plain product detail and any other value
                        // opens the group detail. A null item group throws.
                        actionbarListener.addFragment(CatalogDetailFragment.newInstance(item.getProductCode(),
                                !item.getItemGroup().equals("9999")), true,true);
                    }
                });
            }
            // Nothing is returned, because all visible work is posted to the UI thread above.
            return null;
        }
    }




}
