/*
 * Lists either news or activities from the local database in one list view, and two radio buttons
 * switch between them. Every switch, every resume and every finished loader call displayView.
 * displayView reads the database on a new thread, then builds a fresh adapter on the UI thread.
 * The chosen page is kept in a static field, so it outlives this instance and is shared by every
 * instance that getInstance creates. Tapping a row opens a detail screen only on the news page.
 */
package com.qualero.android.amwaythai.fragments.calendars;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.qualero.android.amwaythai.AWTApplication;
import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.adapter.CalendarAdapter;
import com.qualero.android.amwaythai.adapter.NewsAdapter;
import com.qualero.android.amwaythai.database.ActivityDbAdapter;
import com.qualero.android.amwaythai.model.ContentActivity;
import com.qualero.android.amwaythai.model.ContentNews;
import com.qualero.android.amwaythai.model.MenuItem;
import com.qualero.android.helper.ActivityHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CalendarAllFragment extends BaseCalendarFragment {

	private ListView mListview;
	private CalendarAdapter mAdapter;
	private NewsAdapter mNewsAdapter;

	private ImageButton mMenuButton;
	private RadioButton mNewsButton;
	private RadioButton mActivityButton;
	
	private List<ContentNews> mNewsList;
	private List<ContentActivity> mActivityList;

	private Thread mThread;

	/**
	 * Static, so the last chosen tab is kept when the screen is left and created again.
	 */
	private static int mPageIndex = 0; //0 = News , 1 = Activity

	public static CalendarAllFragment getInstance() {
		return new CalendarAllFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Init menu
		menus = new ArrayList<>();
		menus.add(new MenuItem(GlobalVars.MENU_CALENDAR_FILTERDATA_ID, "\u0e04\u0e31\u0e14\u0e01\u0e23\u0e2d\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25", R.drawable.search_icon, false, true));
		menus.add(new MenuItem(GlobalVars.MENU_CALENDAR_MAIN_ID, "\u0e21\u0e38\u0e21\u0e21\u0e2d\u0e07\u0e1b\u0e0f\u0e34\u0e17\u0e34\u0e19", R.drawable.ic_calendar, false, true));
		menus.add(new MenuItem(GlobalVars.MENU_CALENDAR_UPDATEDATA_ID, "\u0e2d\u0e31\u0e1e\u0e40\u0e14\u0e15\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25", R.drawable.ic_refresh, false, true));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_calendar_all_view, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Views are looked up here because onCreateView only inflates the layout.
		super.onViewCreated(view, savedInstanceState);
		mLogoImage 			= (CircleImageView) view.findViewById(R.id.logo);
		mMenuButton 		= (ImageButton) view.findViewById(R.id.menu);
		mNewsButton 		= (RadioButton) view.findViewById(R.id.newsButton);
		mActivityButton 	= (RadioButton) view.findViewById(R.id.activityButton);
		mListview			= (ListView) view.findViewById(R.id.listView);
		
		InitView();
		setEventListener();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the current page on every resume, so returning from the filter screen shows the
		// list with the new filters.
		displayView(mPageIndex);
	}

	private void InitView() {
		//Init logo-image
		String imageURL = AWTApplication.getInstance().getSignedInUser().getImageURL();
		// The logo is loaded only when the signed-in user has an image URL; otherwise the layout's
		// own image stays.
		if (!TextUtils.isEmpty(imageURL)) {
			ImageLoader.getInstance().displayImage(imageURL, mLogoImage, AWTApplication.DEFAULT_OPTIONS);
		}
	}

	private void setEventListener(){
		mLogoImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Inside the anonymous listener, this is the listener, not the fragment.
				if (actionbarListener!=null) actionbarListener.onAccountClick(this);
			}
		});
		
		mMenuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				openMenu(view);
			}
		});

		mNewsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mPageIndex = 0;
				displayView(mPageIndex);
			}
		});

		mActivityButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mPageIndex = 1;
				displayView(mPageIndex);
			}
		});

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Only news rows open a detail screen. The position indexes mNewsList, the list
				// that displayNews gave to the adapter.
				if (mPageIndex == 0) {
					actionbarListener.addFragment(NewsDetailFragment.newInstance(mNewsList.get(position)), true, true);
				}
			}
		});
	}

	private void displayView(final int pageIndex) {
		// Each call starts a new thread so the database is read off the UI thread, and mThread
		// only refers to the latest one.
		mThread = new Thread(new Runnable() {
			@Override public void run() {
				switch (pageIndex) {
				case 0:
					displayNews();
					break;
				case 1:
					displayActivity();
					break;
				default:
					break;
				}
			}
		});
		mThread.start();
	}
	private void displayActivity() {
		// Read once: a screen left while this runs has no activity any more.
		final Activity activity = getActivity();
		if (activity == null) return;
		ActivityDbAdapter db = new ActivityDbAdapter(activity);
		// The list is read on the background thread with the saved filters. The adapter is built
		// in the posted runnable because views may only be changed on the UI thread.
		mActivityList = db.getActivities(ActivityHelper.getFilters(activity));
		activity.runOnUiThread(new Runnable() {
			public void run() {
				mAdapter = new CalendarAdapter(activity, mActivityList);
				mListview.setAdapter(mAdapter);
			}
		});
	}

	private void displayNews() {
		final Activity activity = getActivity();
		if (activity == null) return;
		ActivityDbAdapter db = new ActivityDbAdapter(activity);
		// News is read without any filters.
		mNewsList = db.getNews();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				mNewsAdapter = new NewsAdapter(activity, mNewsList);
				mListview.setAdapter(mNewsAdapter);
			}
		});
	}
	
	@Override public void onTaskFinished(Object sender, Object data) {
		// The base method does nothing, so each finished loader reloads whichever page is
		// currently chosen.
		super.onTaskFinished(sender, data);
		displayView(mPageIndex);
	}
}
