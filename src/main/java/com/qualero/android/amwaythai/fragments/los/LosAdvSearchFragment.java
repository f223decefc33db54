/*
 * Runs an advanced search screen over Los items. Five toggle images choose a search mode, and each
 * change to the search text runs a database query in that mode on a background task.
 * onQueryTextChange clears the results on empty text and lets the two date modes through only when
 * the text fully matches one of their accepted shapes. Any other text goes to search. LosLoader
 * stores its result in mSearchList and rebuilds the adapter on the main thread, and clicks on a
 * row are forwarded to the host context as a LosClickListener. The side menu built in onCreate and
 * the help dialog share the same mode state.
 */
package com.qualero.android.amwaythai.fragments.los;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import com.qualero.android.amwaythai.AWTApplication;
import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.adapter.LosAdapter;
import com.qualero.android.amwaythai.database.AmwayDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.fragments.MenuFragment;
import com.qualero.android.amwaythai.fragments.mtd.MtdFragment;
import com.qualero.android.amwaythai.model.Los;
import com.qualero.android.amwaythai.model.LosClickListener;
import com.qualero.android.amwaythai.model.MenuItem;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.utils.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LosAdvSearchFragment extends BaseFragment implements
		MenuFragment.OnMenuListener, View.OnClickListener {
	/**
	 * Current search mode, one of the GlobalVars.TYPE_SEARCH_* values. onCreate sets it to the
	 * code mode to match the code hint set in onCreateView, and each toggle click rewrites it. The
	 * text filter, help() and LosLoader.doInBackground all read it.
	 */
	protected int mRememberStatus;
	private SearchView mSearchView;
	/**
	 * Holds the latest loader result and stays null until the first search finishes. The
	 * item-click handler indexes it by list position, so its order must match the adapter built
	 * from it.
	 */
	private List<Los> mSearchList = null;
	private LosAdapter mAdapter;
	private ListView mListView;
	private ImageView mIdButton, mNameButton, mNicknameButton, mExpridateButton, mBirthdayButton;
	public static LosAdvSearchFragment newInstance() {
		return new LosAdvSearchFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Fills the inherited menus list for the side menu; onMenuItemSelected dispatches on the
		// same GlobalVars ids added here.
		menus = new ArrayList<MenuItem>();
		menus.add(new MenuItem(GlobalVars.MENU_LOS_MAIN_ID, "Main LOS",
				R.drawable.magnify, false, true));

		menus.add(new MenuItem(GlobalVars.MENU_LOS_OPTION_ID, "Option",
				R.drawable.notepad, false, true));
		menus.add(new MenuItem(GlobalVars.MENU_LOS_HELP_ID, "Help",
				R.drawable.help, false, true));

		menus.add(new MenuItem(GlobalVars.MENU_LOS_SUMMARY_ID, "Order Summary by LOS",
				R.drawable.sum_los, true, true));
		mRememberStatus = GlobalVars.TYPE_SEARCH_CODE;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without attaching because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_adv_search,
				container, false);
	
		mSearchView = (SearchView) rootView.findViewById(R.id.searchView);
		mSearchView.setQueryHint(getString(R.string.los_adv_search_code));
		
		mNameButton = (ImageView) rootView.findViewById(R.id.name_button);
		mIdButton = (ImageView) rootView.findViewById(R.id.id_button);
		mNicknameButton = (ImageView) rootView.findViewById(R.id.nickname_button);
		mExpridateButton = (ImageView) rootView.findViewById(R.id.expridate_button);
		mBirthdayButton = (ImageView) rootView.findViewById(R.id.birthday_button);
		mLogoImage = (CircleImageView) rootView.findViewById(R.id.logo);

		// Shows the signed-in user's image in the header logo through the shared image loader,
		// using the application's default display options.
		String imageURL = AWTApplication.getInstance().getSignedInUser().getImageURL();
		ImageLoader.getInstance().displayImage(imageURL, mLogoImage, AWTApplication.DEFAULT_OPTIONS);

		mListView = (ListView) rootView.findViewById(R.id.losSearchList);
		ImageButton menuButton = (ImageButton) rootView.findViewById(R.id.menu);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMenu(v);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The host context is cast to LosClickListener and handed the Los at the clicked
				// position; the cast assumes the host implements that interface.
				LosClickListener losListener = (LosClickListener) context;
				if (losListener != null) {
					losListener.onLosClickListener(mSearchList.get(position));
				}
			}

		});
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Each toggle listener sets its own image to on_button and the other four to off_button,
		// so after any toggle click only one shows as on. It then stores the mode and swaps the
		// query hint. Text already typed is not searched again until it changes.
		mIdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mIdButton.setImageDrawable(getResources().getDrawable(R.drawable.on_button));
				mNameButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mNicknameButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mExpridateButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mBirthdayButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				
				mRememberStatus = GlobalVars.TYPE_SEARCH_CODE;
				mSearchView.setQueryHint(getString(
						R.string.los_adv_search_code));
			}
		});
		
		mNameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mIdButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mNameButton.setImageDrawable(getResources().getDrawable(R.drawable.on_button));
				mNicknameButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mExpridateButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mBirthdayButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				
				mRememberStatus = GlobalVars.TYPE_SEARCH_NAME;
				mSearchView.setQueryHint(getString(
						R.string.los_adv_search_name));
			}
		});
		
		mNicknameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mIdButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mNameButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mNicknameButton.setImageDrawable(getResources().getDrawable(R.drawable.on_button));
				mExpridateButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mBirthdayButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				
				mRememberStatus = GlobalVars.TYPE_SEARCH_NICKNAME;
				mSearchView.setQueryHint(getString(
						R.string.los_adv_search_nickname));
			}
		});
		
		mExpridateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mIdButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mNameButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mNicknameButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mExpridateButton.setImageDrawable(getResources().getDrawable(R.drawable.on_button));
				mBirthdayButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				
				mRememberStatus = GlobalVars.TYPE_SEARCH_EXPIREDATE;
				mSearchView.setQueryHint(getString(
						R.string.los_adv_search_exday_hint));
			}
		});
		
		mBirthdayButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mIdButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mNameButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mNicknameButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mExpridateButton.setImageDrawable(getResources().getDrawable(R.drawable.off_button));
				mBirthdayButton.setImageDrawable(getResources().getDrawable(R.drawable.on_button));
				
				mRememberStatus = GlobalVars.TYPE_SEARCH_BIRTHDAY;
				mSearchView.setQueryHint(getString(
						R.string.los_adv_search_birthday_hint));
			}
		});
	
		mSearchView
		.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit handling to the SearchView default, since
				// searching already happens on every text change.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				try{
					// Empty text clears the shown results instead of querying.
					if (newText.equals("")){
						clearAdapter();
					}else if (mRememberStatus == GlobalVars.TYPE_SEARCH_EXPIREDATE){
						// expiry search only runs on a partial date or date range
						Pattern p = Pattern.compile("\\d{4}");
						// Each pattern is tested with matches(), so the whole text must fit.
						// Accepted: four digits alone, or four digits, a slash and one or two
						// digits, optionally followed by a dash, four digits and an optional slash
						// with one or two digits. For example "1234/5-1234/12" fits p6 and
						// searches. "1234/" fits none and clears the list, so text typed between
						// two accepted shapes shows nothing.
						Pattern p2 = Pattern.compile("(\\d{4})/(\\d{1})");
						Pattern p3 = Pattern.compile("(\\d{4})/(\\d{2})");
						Pattern p4 = Pattern.compile("(\\d{4})/(\\d{1})-(\\d{4})");
						Pattern p5 = Pattern
								.compile("(\\d{4})/(\\d{1})-(\\d{4})/(\\d{1})");
						Pattern p6 = Pattern
								.compile("(\\d{4})/(\\d{1})-(\\d{4})/(\\d{2})");
						Pattern p7 = Pattern.compile("(\\d{4})/(\\d{2})-(\\d{4})");
						Pattern p8 = Pattern
								.compile("(\\d{4})/(\\d{2})-(\\d{4})/(\\d{1})");
						Pattern p9 = Pattern
								.compile("(\\d{4})/(\\d{2})-(\\d{4})/(\\d{2})");
						String word = newText;
						if (    p.matcher(word).matches() ||
								p2.matcher(word).matches() ||
								p3.matcher(word).matches() ||
								p4.matcher(word).matches() ||
								p5.matcher(word).matches() ||
								p6.matcher(word).matches() ||
								p7.matcher(word).matches() ||
								p8.matcher(word).matches() ||
								p9.matcher(word).matches()) {
							search(newText);
						} else {
							clearAdapter();
						}
					} else if (mRememberStatus == GlobalVars.TYPE_SEARCH_BIRTHDAY) {
						// birthday search only runs on a partial date or date range
						Pattern p = Pattern.compile("\\d{1}");
						// Birthday text must fully match one of four forms: one or two digits; two
						// such groups joined by a slash; that form plus a dash and one group whose
						// width equals the group after the slash; or two slash forms joined by a
						// dash, with all 16 width mixes listed. Trace: "5/12-31" fits p8 and
						// searches. "5/1-31" has a one-digit group after the slash but two digits
						// after the dash, so it fits none and clears the list.
						Pattern p2 = Pattern.compile("\\d{2}");
						Pattern p3 = Pattern.compile("(\\d{1})/(\\d{1})");
						Pattern p4 = Pattern.compile("(\\d{1})/(\\d{2})");
						Pattern p5 = Pattern.compile("(\\d{2})/(\\d{1})");
						Pattern p6 = Pattern.compile("(\\d{2})/(\\d{2})");
						Pattern p7 = Pattern.compile("(\\d{1})/(\\d{1})-(\\d{1})");
						Pattern p8 = Pattern.compile("(\\d{1})/(\\d{2})-(\\d{2})");
						Pattern p9 = Pattern.compile("(\\d{2})/(\\d{1})-(\\d{1})");
						Pattern p10 = Pattern.compile("(\\d{2})/(\\d{2})-(\\d{2})");
						Pattern p11 = Pattern.compile("(\\d{1})/(\\d{1})-(\\d{1})/(\\d{1})");
						Pattern p12 = Pattern.compile("(\\d{1})/(\\d{1})-(\\d{1})/(\\d{2})");
						Pattern p13 = Pattern.compile("(\\d{1})/(\\d{1})-(\\d{2})/(\\d{1})");
						Pattern p14 = Pattern.compile("(\\d{1})/(\\d{1})-(\\d{2})/(\\d{2})");
						Pattern p15 = Pattern.compile("(\\d{1})/(\\d{2})-(\\d{1})/(\\d{1})");
						Pattern p16 = Pattern.compile("(\\d{1})/(\\d{2})-(\\d{1})/(\\d{2})");
						Pattern p17 = Pattern.compile("(\\d{1})/(\\d{2})-(\\d{2})/(\\d{1})");
						Pattern p18 = Pattern.compile("(\\d{1})/(\\d{2})-(\\d{2})/(\\d{2})");
						Pattern p19 = Pattern.compile("(\\d{2})/(\\d{1})-(\\d{1})/(\\d{1})");
						Pattern p20 = Pattern.compile("(\\d{2})/(\\d{1})-(\\d{1})/(\\d{2})");
						Pattern p21 = Pattern.compile("(\\d{2})/(\\d{1})-(\\d{2})/(\\d{1})");
						Pattern p22 = Pattern.compile("(\\d{2})/(\\d{1})-(\\d{2})/(\\d{2})");
						Pattern p23 = Pattern.compile("(\\d{2})/(\\d{2})-(\\d{1})/(\\d{1})");
						Pattern p24 = Pattern.compile("(\\d{2})/(\\d{2})-(\\d{1})/(\\d{2})");
						Pattern p25 = Pattern.compile("(\\d{2})/(\\d{2})-(\\d{2})/(\\d{1})");
						Pattern p26 = Pattern.compile("(\\d{2})/(\\d{2})-(\\d{2})/(\\d{2})");
						String word = newText;
						if (    p.matcher(word).matches() ||
								p2.matcher(word).matches() ||
								p3.matcher(word).matches() ||
								p4.matcher(word).matches() ||
								p5.matcher(word).matches() ||
								p6.matcher(word).matches() ||
								p7.matcher(word).matches() ||
								p8.matcher(word).matches() ||
								p9.matcher(word).matches() ||
								p10.matcher(word).matches() ||
								p11.matcher(word).matches() ||
								p12.matcher(word).matches() ||
								p13.matcher(word).matches() ||
								p14.matcher(word).matches() ||
								p15.matcher(word).matches() ||
								p16.matcher(word).matches() ||
								p17.matcher(word).matches() ||
								p18.matcher(word).matches() ||
								p19.matcher(word).matches() ||
								p20.matcher(word).matches() ||
								p21.matcher(word).matches() ||
								p22.matcher(word).matches() ||
								p23.matcher(word).matches() ||
								p24.matcher(word).matches() ||
								p25.matcher(word).matches() ||
								p26.matcher(word).matches()) {
							search(newText);
						} else {
							clearAdapter();
						}
					}else{
						// Code, name and nickname modes send any non-empty text straight to search
						// without a shape check.
						search(newText);
					}
				} catch (Exception ex){
					ex.printStackTrace();
				}
				return false;
			}
		});
	}

	protected void search(String word){
		// Starts a new background query on every call. When several run at once, the last one to
		// finish sets the shown list.
		new LosLoader(context).execute(word);
	}

	private void setAdapter() {
		// A new adapter is built for every result, and clicks inside it go to the same host
		// listener as row clicks.
		mAdapter = new LosAdapter(getActivity(), mSearchList, 1);
		mAdapter.setListener((LosClickListener) context);
		mListView.setAdapter(mAdapter);
		// Rerun after each change to the rows, here and in clearAdapter, so the list height
		// follows its contents.
		Utility.setListViewHeightBasedOnChildren(mListView);
	}
	protected void clearAdapter() {
		// Empties the current result list in place, then notifies the adapter so the visible rows
		// drop without a new query. It depends on mSearchList and mAdapter having been set by a
		// finished search.
		mSearchList.clear();
		mAdapter.notifyDataSetChanged();
		Utility.setListViewHeightBasedOnChildren(mListView);
	}
	@Override
	public void onMenuItemSelected(MenuItem item) {
		// The base class sees the selection first. Option and Order Summary then push new
		// fragments through actionbarListener, Main LOS calls resetFragment, and Help shows the
		// mode's help text.
		super.onMenuItemSelected(item);
		switch (item.getId()) {
		case GlobalVars.MENU_LOS_OPTION_ID:
			actionbarListener.addFragment(LosOptionFragment.newInstance(), true, true);
			break;
		case GlobalVars.MENU_LOS_MAIN_ID:{
			actionbarListener.resetFragment();
			break;
		}
		case GlobalVars.MENU_LOS_SUMMARY_ID:{
			actionbarListener.addFragment(MtdFragment.newInstance(), true, true);
			break;
		}
		case GlobalVars.MENU_LOS_HELP_ID:{
			help();
			break;
		}
		default:
			break;
		}

	}
	
	private void help() {
		String message = "";
		// The help text follows the current search mode; an unknown mode leaves the message empty
		// and no dialog is shown.
		switch (mRememberStatus) {
		case GlobalVars.TYPE_SEARCH_CODE:
			message = getString(R.string.help_code);
			break;
		case GlobalVars.TYPE_SEARCH_NAME:
			message = getString(R.string.help_name);
			break;
		case GlobalVars.TYPE_SEARCH_NICKNAME:
			message = getString(R.string.help_nickname);
			break;
		case GlobalVars.TYPE_SEARCH_EXPIREDATE:
			message = getString(R.string.help_expire);
			break;
		case GlobalVars.TYPE_SEARCH_BIRTHDAY:
			message = getString(R.string.help_birthday);
			break;
		default:
			break;
		}
		
		if (!TextUtils.isEmpty(message)) {
			// This fragment is passed as the dialog's click listener, so the dialog's close button
			// reaches onClick below.
			DialogHelper.createAlertDialog(getActivity(),getString(R.string.dialog_information),message,this ).show();
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the dialog's close button is handled; it dismisses through DialogHelper.
		case R.id.close_btn:{
			DialogHelper.dismiss();
			break;
		}
		default:
			break;
		}

	}
	/**
	 * Runs one search off the main thread. doInBackground queries the database with the text and
	 * mode, and onPostExecute stores the list and rebuilds the adapter on the main thread.
	 */
	private class LosLoader extends AsyncTask<String, Void, List<Los>> {
		Context context;

		public LosLoader(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<Los> result) {
			super.onPostExecute(result);
			// Replaces the previous results rather than merging with them.
			mSearchList = result;
			setAdapter();
		}

		@Override
		protected List<Los> doInBackground(String... params) {
			AmwayDbAdapter db = new AmwayDbAdapter(context);
			List<Los> list = null;
			try {
				// mRememberStatus is read when the task runs, not when it was started. On
				// IOException the trace is printed and null is returned, and onPostExecute stores
				// that as mSearchList.
				list = db.getSearchAdvance(params[0], mRememberStatus);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return list;
		}
	}

}
