/*
 * Lets the user edit the activity filters. initView loads the saved filter items on a background
 * thread and shows them in the list through an adapter. Done saves mFilterItems, the list that was
 * handed to that adapter, then navigates back. Back navigates without saving. The menu offers
 * all-view, main calendar and update, which the base class handles.
 */
package com.qualero.android.amwaythai.fragments.calendars;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.adapter.ActivityFilterAdapter;
import com.qualero.android.amwaythai.model.ActivityFilterItem;
import com.qualero.android.amwaythai.model.MenuItem;
import com.qualero.android.helper.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class CalendarFilterFragment extends BaseCalendarFragment {

	private ActivityFilterAdapter mAdapter;
	private ListView mListView;
	private TextView mDoneButton;
	private ImageButton mMenuButton;
	private RelativeLayout mBackButton;

	private List<ActivityFilterItem> mFilterItems;
	private Thread mThread;

	public static CalendarFilterFragment getInstance() {
		return new CalendarFilterFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Init menu
		menus = new ArrayList<>();
		// There is no filter entry here, since the menu's own screen is the filter screen.
		menus.add(new MenuItem(GlobalVars.MENU_CALENDAR_ALLVIEW_ID, "\u0e21\u0e38\u0e21\u0e21\u0e2d\u0e07\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14", R.drawable.notepad, false, true));
		menus.add(new MenuItem(GlobalVars.MENU_CALENDAR_MAIN_ID, "\u0e21\u0e38\u0e21\u0e21\u0e2d\u0e07\u0e1b\u0e0f\u0e34\u0e17\u0e34\u0e19", R.drawable.ic_calendar, false, true));
		menus.add(new MenuItem(GlobalVars.MENU_CALENDAR_UPDATEDATA_ID, "\u0e2d\u0e31\u0e1e\u0e40\u0e14\u0e15\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25", R.drawable.ic_refresh, false, true));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_calendar_filter, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mMenuButton 		= (ImageButton) view.findViewById(R.id.menu);
		mBackButton 		= (RelativeLayout) view.findViewById(R.id.back);
		mDoneButton 		= (TextView) view.findViewById(R.id.doneButton);
		mListView 			= (ListView) view.findViewById(R.id.listView);
		
		// Loading starts before the listeners are set, and it continues in the background while
		// the view is shown.
		initView();
		setEventListener();
	}
	
	private void initView() {
		mThread = new Thread(new Runnable() {
			public void run() {
				// Read once: a screen left while this runs has no activity any more.
				final Activity activity = getActivity();
				if (activity == null) return;
				// Saved filters are restored through ActivityHelper on the background thread; the
				// adapter is created on the UI thread below.
				mFilterItems = ActivityHelper.restoreActivityFilters(activity);
				//Set Adapter for listView
				activity.runOnUiThread(new Runnable() {
					public void run() {
						mAdapter = new ActivityFilterAdapter(activity, mFilterItems);
						mListView.setAdapter(mAdapter);
					}
				});
			}
		});
		mThread.start(); // Background - Load ActivityFilters
	}

	private void setEventListener(){
		mMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				openMenu(view);
			}
		});

		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view){
				// Leaves without saving, so any changes made in the list are dropped.
				actionbarListener.onBackClick(this);
			}
		});

		mDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The filters are saved off the UI thread, and back navigation is requested only
				// after the save call returns. Here this is the runnable.
				new Thread(new Runnable() {
					@Override public void run() {
						ActivityHelper.backupActivityFilters(getActivity(), mFilterItems);
						actionbarListener.onBackClick(this);
					}
				}).start();
			}
		});
	}
}
