/*
 * Base for the calendar screens: it handles the shared calendar menu entries, reloads activities,
 * news and birthdays from the server through background loaders, and closes the information
 * dialog. Subclasses fill the inherited menu list and build the view. Every loader gets this
 * fragment as its callback, and onTaskFinished does nothing here, so only subclasses that override
 * it react to finished loads. onCreate must run before feedAllData because the connection detector
 * is created there.
 */
package com.qualero.android.amwaythai.fragments.calendars;

import android.os.Bundle;
import android.view.View;

import com.qualero.android.amwaythai.Background.ActivityLoader;
import com.qualero.android.amwaythai.Background.BirthdayLoader;
import com.qualero.android.amwaythai.Background.NewsLoader;
import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.amwaythai.fragments.MenuFragment;
import com.qualero.android.amwaythai.model.AsyncTaskCallback;
import com.qualero.android.amwaythai.model.MenuItem;
import com.qualero.android.helper.ConnectionDetector;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.utils.DatetimeUtils;

import java.util.Calendar;

public abstract class BaseCalendarFragment  extends BaseFragment implements MenuFragment.OnMenuListener, AsyncTaskCallback, View.OnClickListener{

	ConnectionDetector cd;
	/**
	 * Date pattern passed to DatetimeUtils for the dates sent to the loaders: year, month and day,
	 * with six zeros in place of the time.
	 */
	protected static final String DATE_FORMAT = "yyyyMMdd000000";
	/**
	 * How many months past today feedActivity's range reaches during a full update.
	 */
	public static final int DEFAULT_MONtH_LOAD = 12;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cd = new ConnectionDetector(getActivity());
	}

	@Override
	public void onMenuItemSelected(MenuItem item) {
		super.onMenuItemSelected(item);
		// Main resets the fragment stack, filter and all-view push a new screen, and update
		// reloads all data; any other id gets only the handling in super.
		switch (item.getId()) {
			case GlobalVars.MENU_CALENDAR_MAIN_ID: // หน้าแรก
				actionbarListener.resetFragment();
				break;
			case GlobalVars.MENU_CALENDAR_FILTERDATA_ID:
				actionbarListener.addFragment(CalendarFilterFragment.getInstance(), true, true);
				break;
			case GlobalVars.MENU_CALENDAR_ALLVIEW_ID:
				actionbarListener.addFragment(CalendarAllFragment.getInstance(), true, true);
				break;
			case GlobalVars.MENU_CALENDAR_UPDATEDATA_ID:
				feedAllData();
				break;
			default:
				break;
		}
	}
	
	protected void feedAllData(){
		// With no connection, only an alert is shown, with this fragment as its click listener, so
		// the close button reaches onClick below. Otherwise the three loaders start one after
		// another without waiting for each other.
		if (!cd.isConnectingToInternet()) {				
			DialogHelper.createAlertDialog(getActivity(), getString(R.string.dialog_information), getString(R.string.no_internet), this).show();
		} else {
			feedActivity(DEFAULT_MONtH_LOAD);
			feedNews();
			feedBirthdays();
		}
	}
	
	protected void feedBirthdays(){
		new BirthdayLoader(getActivity(), this).execute();
	}

	protected void feedNews(){
		Calendar calendar = Calendar.getInstance();
		// News is requested from today's date onward.
		String date = DatetimeUtils.dateToString(calendar.getTime(), DATE_FORMAT);
		new NewsLoader(getActivity(), this).execute(date);
	}

	protected void feedActivity(int periodMonth){
		//From
		Calendar fromCal = Calendar.getInstance();
		// Day 1 and month 0 give the first of January of the current year. With periodMonth 12,
		// the range runs from that first of January to the same day as today one year later.
		fromCal.set(Calendar.DATE, 1);
		fromCal.set(Calendar.MONTH, 0);
		String fromDate = DatetimeUtils.dateToString(fromCal.getTime(), DATE_FORMAT);
		//To
		Calendar toCal = Calendar.getInstance();
		toCal.add(Calendar.MONTH, periodMonth);
		String toDate = DatetimeUtils.dateToString(toCal.getTime(), DATE_FORMAT);
		//Load serverdata
		new ActivityLoader(getActivity(), this).execute(fromDate, toDate);
	}
	
	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			// Closes the dialog that feedAllData opened when there was no connection.
			DialogHelper.dismiss();
			break;
		default:
			break;
		}
	}

	@Override public void onTaskFinished(Object sender, Object data) {}
}
