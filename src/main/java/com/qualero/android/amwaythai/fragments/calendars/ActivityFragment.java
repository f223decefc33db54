/*
 * Shows a calendar and a list of activities for a chosen date. onCreate prepares the connection
 * detector and an empty activity list, and onCreateView inflates the layout and finds both views.
 * displayActivity asks the local activity database for the given date together with the filters
 * that ActivityHelper returns, then tells the adapter that its data changed.
 */
package com.qualero.android.amwaythai.fragments.calendars;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.adapter.CalendarAdapter;
import com.qualero.android.amwaythai.database.ActivityDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.model.AsyncTaskCallback;
import com.qualero.android.amwaythai.model.ContentActivity;
import com.qualero.android.helper.ActivityHelper;
import com.qualero.android.helper.ConnectionDetector;
import com.disegnator.robotocalendar.RobotoCalendarView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityFragment extends BaseFragment implements AsyncTaskCallback {
	private RobotoCalendarView mCalendar;
	private ListView mListView;
	private List<ContentActivity> mActivities;
	private CalendarAdapter mAdapter;
	ConnectionDetector cd;
	private String selectedDate = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate, which runs before onCreateView, so the detector and the empty list
		// exist before any view code runs.
		cd = new ConnectionDetector(getActivity());		
		mActivities = new ArrayList<ContentActivity>();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,	@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.activity, container, false);
		mCalendar = (RobotoCalendarView) rootView.findViewById(R.id.calendar);
		mListView = (ListView) rootView.findViewById(R.id.listView); 
		setEventListener();
		return rootView;
	}
	
	private void setEventListener(){
	}
	
	private void displayActivity(Date selectedDate){
		mActivities.clear();		
		ActivityDbAdapter db = new ActivityDbAdapter(getActivity());
		// The date and the current filters go to the database together, and the list it returns
		// becomes mActivities.
		mActivities = db.getActivity(selectedDate, ActivityHelper.getFilters(getActivity()));				
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Loader results are ignored on this screen.
	 */
	@Override public void onTaskFinished(Object sender, Object data) {}
}
