/*
 * Shows one product's detail, looked up by the code passed to newInstance. With the group flag, it
 * shows an item group's detail and its member items instead. onCreateView binds every view and
 * starts ProductLoader, which queries the catalog database off the UI thread. onPostExecute keeps
 * the first match in mDetailItem, and bindData fills in the text, prices, image and group item
 * list. The favourite and zoom taps check mDetailItem and do nothing until a match has loaded.
 * Dialogs opened here take the fragment as their click listener, so their close button ends in
 * onClick.
 */
package com.qualero.android.amwaythai.fragments.catalog;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.AWTApplication;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.ZoomActivity;
import com.qualero.android.amwaythai.database.CatalogDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.CatalogListener;
import com.qualero.android.amwaythai.model.DetailItem;
import com.qualero.android.amwaythai.model.DetailListViewItem;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.utils.AmwayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

public class CatalogDetailFragment extends BaseFragment implements View.OnClickListener{


    private TextView titleTextView;
    private TextView favoriteText;
    private CatalogListener callback;
    /**
     * This is set only when loading finds at least one row. It stays null on an empty result,
     * which keeps the favourite and zoom taps inert.
     */
    private DetailItem mDetailItem;
    private List<DetailItem> items;
    private String title;
    private TextView mTitleTextView,mCodeTextView, mSizeTextView, mPVTextView,mBVTextView,mHeadPriceMemberTextView,mPriceMemberTextView,mApText,mHeadRetailTextView,mRetailTextView,mHeadDiscountTextView,mDiscountTextView,mHeadDiscountMoreTextView,mDiscountMoreTextView,mDetailTextView;
    private ImageView mImageView;
    private String mTitle;
    private int mSizeXInt = 1;
    private TextView mFavoriteButton,mZoomButton;
    private LinearLayout mDiscountMoreLayout,mDiscountLayout,mGroupItemsLayout;
    /**
     * ProductLoader writes this on its background thread, and only in group mode. bindData reads
     * it after onPostExecute.
     */
    private List<DetailListViewItem> mGroupItems;


    /**
     * The arguments hold only the code, so getBoolean("group") later returns its default, false,
     * for fragments made this way.
     */
    public static CatalogDetailFragment newInstance(String productCode) {
        CatalogDetailFragment fragment = new CatalogDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code",productCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With group set, the code is an item group's: the screen shows the group's detail and its
     * items.
     */
    public static CatalogDetailFragment newInstance(String code, boolean group) {
        // The single-argument factory has already set the arguments bundle, so getArguments is
        // non-null here and the flag joins the code in the same bundle.
        CatalogDetailFragment fragment = newInstance(code);
        fragment.getArguments().putBoolean("group", group);
        return fragment;
    }

    public CatalogDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.catalog_detail, container, false);
        titleTextView = (TextView)rootView.findViewById(R.id.title);
        favoriteText = (TextView)rootView.findViewById(R.id.favorite);

        favoriteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDetailItem != null){
                    CatalogDbAdapter db = new CatalogDbAdapter(getActivity());
                    if (getArguments().getBoolean("group")) {
                        // An item group is stored under its own code as its item group, so the
                        // Favourites tab names it from itemgroupname.
                        try {
                            // The write handle must be open before insertFavorite. The close after
                            // the try runs whether or not an IOException was caught.
                            db.openToWrite();
                            db.insertFavorite(mDetailItem.getProductCode(), mDetailItem.getProductCode());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        db.close();
                    } else {
                        db.addFavorite(mDetailItem.getProductCode());
                    }
                    // Both branches end here. Passing this fragment as listener routes the
                    // dialog's close button to onClick below.
                    DialogHelper.createAlertDialog(getActivity(), getString(R.string.dialog_information), getString(R.string.favorite_add_success),CatalogDetailFragment.this).show();
                }
            }
        });

        RelativeLayout backButton = (RelativeLayout)rootView.findViewById(R.id.back);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionbarListener.onBackClick(this);
            }
        });


        mTitleTextView = (TextView)rootView.findViewById(R.id.titleTextView);
        mCodeTextView = (TextView)rootView.findViewById(R.id.codeTextView);
        mSizeTextView = (TextView)rootView.findViewById(R.id.sizeTextView);
        mPVTextView = (TextView)rootView.findViewById(R.id.pvTextView);
        mBVTextView = (TextView)rootView.findViewById(R.id.bvTextView);
        mHeadPriceMemberTextView = (TextView)rootView.findViewById(R.id.headPriceMemberTextView);
        mPriceMemberTextView = (TextView)rootView.findViewById(R.id.priceMemberTextView);
        mApText = (TextView)rootView.findViewById(R.id.apText);
        mHeadRetailTextView =(TextView)rootView.findViewById(R.id.headRetailTextView);
        mRetailTextView =(TextView)rootView.findViewById(R.id.retailTextView);
        mDiscountLayout = (LinearLayout)rootView.findViewById(R.id.discountLayout);

        mHeadDiscountTextView =(TextView)rootView.findViewById(R.id.headDiscountTextView);
        mDiscountTextView =(TextView)rootView.findViewById(R.id.discountTextView);
        mDiscountMoreLayout = (LinearLayout)rootView.findViewById(R.id.discountMoreLayout);

        mHeadDiscountMoreTextView =(TextView)rootView.findViewById(R.id.headDiscountMoreTextView);
        mDiscountMoreTextView =(TextView)rootView.findViewById(R.id.discountMoreTextView);
        mDetailTextView =(TextView)rootView.findViewById(R.id.detailTextView);

        mImageView = (ImageView)rootView.findViewById(R.id.imageView);
        mGroupItemsLayout = (LinearLayout)rootView.findViewById(R.id.groupItems);

        mApText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the member price's space in the layout, so
                // toggling it through the AP label does not shift neighbouring views.
                if(mPriceMemberTextView.getVisibility() == View.VISIBLE)
                    mPriceMemberTextView.setVisibility(View.INVISIBLE);
                else
                    mPriceMemberTextView.setVisibility(View.VISIBLE);
            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDetailItem != null) {

                    Intent intent = new Intent(getActivity(), ZoomActivity.class);
                    Bundle bundle = new Bundle();
                    // The zoom screen gets the same image address that bindData builds for the
                    // thumbnail: a fixed base followed by the item's main image name.
                    intent.putExtra("url","https://shop.example/attribute/newproduct/"+mDetailItem.getMainImage());
                    startActivity(intent);
                }
            }
        });

        Bundle bundle = getArguments();
        String productCode = getArguments().getString("code");
        // Each call of onCreateView starts a new lookup with the code from the arguments. The
        // result arrives later in onPostExecute on the UI thread.
        new ProductLoader().execute(productCode);
        return rootView;
    }

    public CatalogDetailFragment setPagerCallback(CatalogListener callback) {
        this.callback = callback;
        return this;
    }

    private class ProductLoader extends AsyncTask<String, Void, DetailItem>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(DetailItem result) {
            super.onPostExecute(result);
            // A screen left before the lookup ended has nothing to show it on.
            if (!isAdded()) return;
            // A null result means no row matched, and every view keeps its layout default.
            if(result != null){
                mDetailItem = result;
                bindData();
            }
        }

        @Override
        protected DetailItem doInBackground(String... params) {
            CatalogDbAdapter db = new CatalogDbAdapter(getActivity());
            // The flag chooses the group query and also loads the member list. An empty result
            // list yields null rather than an exception.
            boolean group = getArguments().getBoolean("group");
            List<DetailItem> detailItems = group ? db.getDetailGroup(params[0]) : db.getDetail(params[0]);
            if (group) {
                mGroupItems = db.getDetailList(params[0]);
            }

            // Only the first row is used when the query returns several.
            if(detailItems.size() == 0)
                return null;
            else
                return detailItems.get(0);
        }
    }

    private void bindData(){
        if(mDetailItem != null){
            titleTextView.setText(mDetailItem.getAliasName());
            mCodeTextView.setText(getString(R.string.catalog_detail_code) + " " +mDetailItem.getProductCode());
            mSizeTextView.setText(getString(R.string.catalog_detail_size) + " " +mDetailItem.getPackagesSize());
            mPVTextView.setText("PV " + AmwayUtils.getConvertPVBV(mDetailItem.getItemPV()));
            mBVTextView.setText("BV " +AmwayUtils.getConvertPVBV(mDetailItem.getItemBV()));
            // Member and retail prices must parse as whole numbers, otherwise parseInt throws
            // NumberFormatException. %,d adds grouping separators, for example "12500" becomes
            // "12,500" in an English locale.
            String priceString = String.format("%,d",Integer.parseInt(mDetailItem.getMemberPrice()));
            String spanText = "<font color='red'>"+priceString+"</font>";

            mPriceMemberTextView.setText(Html.fromHtml(spanText));
            // The AP label and the member price are set as HTML so that their colours come from
            // the font tags.
            mApText.setText(Html.fromHtml("<font color='#3366'> AP</font>"));
            priceString = String.format("%,d",Integer.parseInt(mDetailItem.getRetailPrice()));
            mRetailTextView.setText(priceString);

            // The rebate is shown with two decimals, and the second figure subtracts the rebate
            // VAT. For example, rebate "107" and VAT "7" show 107.00 and 100.00.
            float price = Float.parseFloat(mDetailItem.getRebatePrice());
            mDiscountTextView.setText(String.format("%.2f",price));

            float priceMore = price - Float.parseFloat(mDetailItem.getRebateVat());
            mDiscountMoreTextView.setText(String.format("%.2f",priceMore));


            // Product detail is stored as HTML markup and rendered through Html.fromHtml.
            mDetailTextView.setText(Html.fromHtml(mDetailItem.getProductDetail()));

            String imageURL = "https://shop.example/attribute/newproduct/"+mDetailItem.getMainImage();
            // The image loads asynchronously through the shared image loader with the
            // application's default display options.
            ImageLoader.getInstance().displayImage(imageURL, mImageView, AWTApplication.DEFAULT_OPTIONS);

            // The member list stays hidden unless mGroupItems holds at least one entry. Each entry
            // becomes a TextView in the catalog_text style, appended in list order.
            if (mGroupItems != null && mGroupItems.size() > 0) {
                mGroupItemsLayout.setVisibility(View.VISIBLE);
                for (DetailListViewItem groupItem : mGroupItems) {
                    TextView itemText = new TextView(getActivity(), null, 0, R.style.catalog_text);
                    itemText.setText(groupItem.getTitle());
                    mGroupItemsLayout.addView(itemText);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the dialog close button is handled. Any other view routed to this listener is
        // ignored.
        switch (v.getId()){
            case R.id.close_btn:
                DialogHelper.dismiss();
                break;
        }
    }
}
