/*
 * Lists the products of one catalog group and opens the chosen product. The factory stores the
 * group codes in the arguments. Once the view exists, a background task queries the catalog
 * database at the deepest group level whose code is set. It then binds the result to the inherited
 * listView on the UI thread, showing each product's name. The rows, the adapter and selectedItem
 * all index into the same mItems list. A tap's position therefore refers to the list that was last
 * bound.
 */
package com.qualero.android.amwaythai.fragments.catalog;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.CatalogDbAdapter;
import com.qualero.android.amwaythai.model.Product;
import com.qualero.android.amwaythai.model.Sop;

import java.util.ArrayList;
import java.util.List;

public class ProductsFragment extends BaseGroupFragment {
	/**
	 * The loader replaces this list rather than filling it. It stays empty if no sub-group code is
	 * set.
	 */
	private List<Product> mItems = new ArrayList<>();

	/**
	 * Any sub-group left null makes the loader query fewer levels; all three null leaves the list
	 * empty.
	 */
	public static ProductsFragment newInstance(String title, String mainGroup, String subGroup1, String subGroup2, String subGroup3) {
		ProductsFragment fragment = new ProductsFragment();
		Bundle args = new Bundle();

		args.putString("title", title);
		args.putString("maingroup", mainGroup);
		args.putString("subgroup1", subGroup1);
		args.putString("subgroup2", subGroup2);
		args.putString("subgroup3", subGroup3);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Started once the base class has built the view, because the result is bound to listView.
		new GetProducts().execute();
	}

	static class ViewHolder {
		TextView textView;
		ImageView imageView;
	}

	private class ProductAdapter extends BaseAdapter {
		private Context context;
		private List<Product> products;

		public ProductAdapter(Context context, List<Product> products) {
			this.context = context;
			this.products = products;
		}

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, since rows carry no stable key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A row is inflated only when none is offered for reuse. The holder cached in the tag
			// spares repeated findViewById calls on recycled rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.category_item, null);
				holder = new ViewHolder();

				holder.textView = (TextView) convertView.findViewById(R.id.titleTextView);
				holder.imageView = (ImageView) convertView.findViewById(R.id.nextButton);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.textView.setText(products.get(position).getProductName());
			return convertView;
		}
	}

	class GetProducts extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			CatalogDbAdapter db = new CatalogDbAdapter(getActivity());

			// The deepest set level decides the query. With all three sub-groups set, main group
			// "50" reads SOP rows and any other group reads products. For example, codes ("10",
			// "01", "002", null) call getProducts with three codes.
			if (mSubGroup3Code != null) {
				if (mMainGroupCode.equals("50")) {
					mItems = db.getSOP(mMainGroupCode, mSubGroup1Code, mSubGroup2Code, mSubGroup3Code);
				} else {
					mItems = db.getProducts(mMainGroupCode, mSubGroup1Code, mSubGroup2Code, mSubGroup3Code);
				}
			} else if (mSubGroup2Code != null) {
				mItems = db.getProducts(mMainGroupCode, mSubGroup1Code, mSubGroup2Code);
			} else if (mSubGroup1Code != null) {
				mItems = db.getProducts(mMainGroupCode, mSubGroup1Code);
			}

			// Views may only be touched on the UI thread, so the adapter is built and set there
			// after the query.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ProductAdapter adapter = new ProductAdapter(getActivity(), mItems);
					listView.setAdapter(adapter);
				}
			});
			return null;
		}
	}

	@Override
	public void selectedItem(int position) {
		Product item = mItems.get(position);
		// Rows whose group type is not "N" open the detail page with an extra true flag.
		if (item.getGroupType().equals("N")) {
			// Group "50" items are SOP rows only when its third level was set; the rest are plain
			// products.
			if (item instanceof Sop) {
				actionbarListener.addFragment(SopFragment.newInstance((Sop) item), true, true);
			} else {
				actionbarListener.addFragment(CatalogDetailFragment.newInstance(item.getProductCode()), true, true);
			}
		} else {
			actionbarListener.addFragment(CatalogDetailFragment.newInstance(item.getProductCode(), true), true, true);
		}
	}
}
