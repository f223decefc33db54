/*
 * Shows recommended products as a swipeable pager with previous and next arrows. A background
 * loader reads the recommendations from the catalog database and flattens each one's detail list
 * into the static items list. It then installs a pager adapter whose pages look up their item by
 * index in that same list. The arrows move the pager one page at a time, and setDirection shows
 * and enables each arrow only when a page exists in that direction. Page swipes and arrow taps
 * both go through onPageSelected, so the arrows stay in step either way.
 */
package com.qualero.android.amwaythai.fragments.catalog;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.AWTApplication;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.ZoomActivity;
import com.qualero.android.amwaythai.database.CatalogDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.DetailItem;
import com.qualero.android.amwaythai.model.RecommendItem;
import com.qualero.android.utils.AmwayUtils;
import com.qualero.android.utils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendedFragment extends BaseFragment {
	private ImageButton previousButton;
	private ImageButton nextButton;
	/**
	 * Static so that the static nested PlaceholderFragment can read it. It is therefore shared by
	 * every instance of this fragment.
	 */
	private static List<DetailItem> items = new ArrayList<DetailItem>();

	private ViewPager viewPager;
	private RecommendedFragment recommendedFragment;

	/**
	 * Each call builds a new fragment; nothing is cached.
	 */
	public static RecommendedFragment getInstance() {
		return new RecommendedFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recommened, container, false);

		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		previousButton = (ImageButton) rootView.findViewById(R.id.previous);
		nextButton = (ImageButton) rootView.findViewById(R.id.next);

		previousButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ViewPager clamps a target below the first or past the last page, and
				// setDirection also hides the arrow at each end.
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Runs for swipes as well as arrow taps, so the arrows reflect the current page
				// either way.
				setDirection(position, items.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Until the loader finishes, the pager has no adapter and the arrows keep their layout
		// state.
		loadRecommened();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void loadRecommened() {
		new RecommendLoader().execute();
	}

	/**
	 * One pager page. Only its index goes in the arguments, so the framework can rebuild it, and
	 * the item itself is read from the shared list.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";
		private ImageView mImageView;

		private TextView aliasName;
		private TextView productCode;
		private TextView packagesSize;
		private TextView itemPV;
		private TextView itemBV;
		private TextView member;
		private TextView retail;
		private TextView memberPrice;
		private TextView apText;
		private TextView retailPrice;
		private LinearLayout discountLayout;
		private TextView discount;
		private TextView discountPrice;
		private LinearLayout discountMoreLayout;
		private TextView discountMore;
		private TextView discountMorePrice;

		private int position;

		public PlaceholderFragment() {
		}

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.catalog_recommend, container, false);
			mImageView = (ImageView) rootView.findViewById(R.id.mainImage);
			aliasName = (TextView) rootView.findViewById(R.id.aliasName);
			productCode = (TextView) rootView.findViewById(R.id.productCode);
			packagesSize = (TextView) rootView.findViewById(R.id.packagesSize);
			itemPV = (TextView) rootView.findViewById(R.id.itemPV);
			itemBV = (TextView) rootView.findViewById(R.id.itemBV);
			member = (TextView) rootView.findViewById(R.id.member);
			retail = (TextView) rootView.findViewById(R.id.retail);
			memberPrice = (TextView) rootView.findViewById(R.id.memberPrice);
			apText = (TextView) rootView.findViewById(R.id.apText);
			retailPrice = (TextView) rootView.findViewById(R.id.retailPrice);
			discountLayout = (LinearLayout) rootView.findViewById(R.id.discountLayout);
			discount = (TextView) rootView.findViewById(R.id.discount);
			discountPrice = (TextView) rootView.findViewById(R.id.discountPrice);
			discountMoreLayout = (LinearLayout) rootView.findViewById(R.id.discountMoreLayout);
			discountMore = (TextView) rootView.findViewById(R.id.discountMore);
			discountMorePrice = (TextView) rootView.findViewById(R.id.discountMorePrice);

			// The index given to newInstance selects which entry of items this page shows.
			position = getArguments().getInt(ARG_SECTION_NUMBER);

			// Reads the shared list directly; a reload refills it on the UI thread, between page
			// creations.
			bindData(items.get(position));
			setEventListener();
			return rootView;
		}

		private void setEventListener() {
			apText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// INVISIBLE rather than GONE keeps the price's space, so tapping AP does not
					// shift the layout.
					if (memberPrice.getVisibility() == View.VISIBLE) {
						memberPrice.setVisibility(View.INVISIBLE);
					} else {
						memberPrice.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		/**
		 * A null item leaves the views as inflated. Otherwise every text field is filled, and the
		 * image becomes tappable.
		 */
		public void bindData(final DetailItem item) {
			if (item != null) {
				BitmapUtils.getFileName(item.getMainImage());

				// Loaded asynchronously by the shared ImageLoader with the application's default
				// display options.
				ImageLoader.getInstance().displayImage("https://catalog.example/product/" + item.getMainImage(), mImageView, AWTApplication.DEFAULT_OPTIONS);
				aliasName.setText(item.getAliasName());
				productCode.setText(getString(R.string.catalog_detail_code) + " " + item.getProductCode());
				packagesSize.setText(getString(R.string.catalog_detail_size) + " " + item.getPackagesSize());
				itemPV.setText("PV " + AmwayUtils.getConvertPVBV(item.getItemPV()));
				itemBV.setText("BV " + AmwayUtils.getConvertPVBV(item.getItemBV()));
				member.setText(getString(R.string.catalog_detail_price_member));
				retail.setText(getString(R.string.catalog_detail_retail));
				// The price must be a plain integer string, or parseInt throws
				// NumberFormatException. "12500" becomes "12,500", with the grouping separator
				// taken from the default locale.
				String mem1 = "<font color='red'>" + String.format("%,d", Integer.parseInt(item.getMemberPrice())) + "</font>";
				String mem2 = "<font color='#3366'> AP</font>";
				memberPrice.setText(Html.fromHtml(mem1));
				apText.setText(Html.fromHtml(mem2));
				retailPrice.setText(String.format("%,d", Integer.parseInt(item.getRetailPrice())));
				discount.setText(getString(R.string.catalog_discount));
				// Shown with two decimals, so "107" appears as "107.00".
				float rebatePrice = Float.parseFloat(item.getRebatePrice());
				discountPrice.setText(String.format("%.2f", rebatePrice));
				discountMore.setText(getString(R.string.catalog_discount_more));
				// The second discount is the rebate minus its VAT. A rebate of "107" and a VAT of
				// "7" show "100.00".
				float more = rebatePrice - Float.parseFloat(item.getRebateVat());
				discountMorePrice.setText(String.format("%.2f", more));

				// Opens the zoom screen with the same image address as the "url" extra.
				mImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), ZoomActivity.class);
						Bundle bundle = new Bundle();
						intent.putExtra("url", "https://catalog.example/product/" + item.getMainImage());
						startActivity(intent);
					}
				});
			}
		}
	}// end of placeholder

	/**
	 * The page count comes from the static items list, and each page is built from its index
	 * alone. FragmentPagerAdapter calls getItem only for positions it has not created yet.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm, List<DetailItem> items) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return PlaceholderFragment.newInstance(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}
	}

	/**
	 * Reads the database off the UI thread, and changes items and the pager only in onPostExecute,
	 * which runs on the UI thread.
	 */
	private class RecommendLoader extends AsyncTask<Void, Void, List<RecommendItem>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<RecommendItem> result) {
			super.onPostExecute(result);
			// A screen left before the load ended has no pager to fill.
			if (!isAdded()) return;
			// Items are rebuilt in place here on the UI thread, where the pager reads them,
			// flattening every recommendation's detail list in order.
			items.clear();
			for (RecommendItem recommendItem : result) {
				for (DetailItem detailItem : recommendItem.getDetailList()) {
					items.add(detailItem);
				}
			}
			// With no items both arrows are hidden.
			setDirection(0, items.size());
			// The child fragment manager is used because the pages are nested inside this
			// fragment.
			SectionsPagerAdapter adapter = new SectionsPagerAdapter(getChildFragmentManager(), items);
			viewPager.setAdapter(adapter);
		}

		@Override
		protected List<RecommendItem> doInBackground(Void... params) {
			CatalogDbAdapter db = new CatalogDbAdapter(getActivity());

			return db.getRecommended();
		}
	}

	/**
	 * With 3 items, position 0 shows only next, position 1 shows both arrows and position 2 shows
	 * only previous. With a single item, both arrows are hidden and disabled.
	 */
	private void setDirection(int position, int size) {
		previousButton.setEnabled(position > 0);
		previousButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);

		nextButton.setEnabled(position < (size - 1));
		nextButton.setVisibility((position < (size - 1)) ? View.VISIBLE : View.INVISIBLE);
	}
}
