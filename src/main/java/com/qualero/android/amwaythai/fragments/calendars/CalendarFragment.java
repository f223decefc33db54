/*
 * Shows a month calendar with a list beneath it of the selected day's items, either filtered
 * activities or downline birthdays, read from a local database. onCreate builds the menu, and
 * onCreateView binds the views and marks today. It then either loads everything over the network
 * or marks and lists from stored data. Marking days and loading the list each run on a new
 * background thread and post their view changes back with runOnUiThread. Those threads read
 * mCalendarType, selectedDate and currentCalendar, so callers set these on the UI thread before
 * starting them.
 */
package com.qualero.android.amwaythai.fragments.calendars;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.qualero.android.amwaythai.AWTApplication;
import com.qualero.android.amwaythai.Background.ActivityLoader;
import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.adapter.CalendarAdapter;
import com.qualero.android.amwaythai.database.ActivityDbAdapter;
import com.qualero.android.amwaythai.model.MenuItem;
import com.qualero.android.helper.ActivityHelper;
import com.qualero.android.helper.ConnectionDetector;
import com.disegnator.robotocalendar.RobotoCalendarView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarFragment extends BaseCalendarFragment implements RobotoCalendarView.RobotoCalendarListener {

	/**
	 * Chooses which query fills the list and which circle marks days; Event is the default and is
	 * restored on every month change and after an ActivityLoader finishes.
	 */
	public enum CalendarType {
		Event,
		Birthday
	}

	private RobotoCalendarView mCalendar;
	private ListView mListView;
	/**
	 * Replaced whole by each finished query, never appended to; null means the list shows nothing.
	 */
	private List mItems;
	private CalendarAdapter mAdapter;
	private Date selectedDate;
	/**
	 * Offset in months from today: 0 is this month and -1 last month; updateCalendar adds it to
	 * today's date.
	 */
	private int currentMonthIndex;
	private Calendar currentCalendar;
	private ImageButton mMenuButton;
	/**
	 * The list query started most recently; the UI step in setAdapter compares against it, so only
	 * the newest result reaches the list.
	 */
	private Thread mSetAdapterThread;
	private CalendarType mCalendarType = CalendarType.Event;
	private Thread mMarkThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cd = new ConnectionDetector(getActivity());

		mItems = new ArrayList();

		// Only the birthday entry gets its own case in onMenuItemSelected; every selection is also
		// passed to the superclass first.
		menus = new ArrayList();
		menus.add(new MenuItem(GlobalVars.MENU_CALENDAR_FILTERDATA_ID, "คัดกรองข้อมูล", R.drawable.search_icon,
				false, true));
		menus.add(new MenuItem(GlobalVars.MENU_CALENDAR_ALLVIEW_ID, "มุมมองทั้งหมด", R.drawable.notepad, false,
				true));
		menus.add(new MenuItem(GlobalVars.MENU_CALENDAR_UPDATEDATA_ID, "อัพเดตข้อมูล", R.drawable.ic_refresh, false,
				true));
		menus.add(new MenuItem(GlobalVars.MENU_CALENDAR_BIRDTDAY_ID, "วันเกิด Downline", R.drawable.dbay, true,
				true));

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_calendar, container,
				false);

		mLogoImage = (CircleImageView) rootView.findViewById(R.id.logo);
		mMenuButton = (ImageButton) rootView.findViewById(R.id.menu);
		mCalendar = (RobotoCalendarView) rootView.findViewById(R.id.calendar);
		mListView = (ListView) rootView.findViewById(R.id.listView);

		// initView must run before feed, because marking reads currentCalendar and the list query
		// reads selectedDate, and both are set there.
		initView();
		setEventListener();

		feed();

		return rootView;
	}

	/**
	 * With an empty database and no connection nothing is loaded, so the calendar has no marks and
	 * the list stays empty.
	 */
	private void feed() {
		// check if have activity.
		ActivityDbAdapter db = new ActivityDbAdapter(getActivity());
		if (!db.hasActivity()) {
			if (cd.isConnectingToInternet()) {
				feedAllData();
			}
		} else {
			markInCalendar();
			setAdapter();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView() {

		String imageURL = AWTApplication.getInstance().getSignedInUser()
				.getImageURL();
		if (!TextUtils.isEmpty(imageURL)) {
			ImageLoader.getInstance().displayImage(imageURL, mLogoImage,
					AWTApplication.DEFAULT_OPTIONS);
		}

		// List View
		mListView.setItemsCanFocus(false);
		// Robot Calender View
		// Set listener, in this case, the same activity
		mCalendar.setRobotoCalendarListener(this);
		// Initialize the RobotoCalendarView with a custom calendar
		currentMonthIndex = 0;
		// selectedDate starts as today, so the first list shows today's items.
		currentCalendar = Calendar.getInstance(Locale.getDefault());
		selectedDate = currentCalendar.getTime();
		mCalendar.markDayAsCurrentDay(currentCalendar.getTime());
	}

	/* Adapter */
	private void setAdapter() {

		// Each call starts its own thread and earlier ones are not stopped; the check on
		// mSetAdapterThread decides which result is shown.
		mSetAdapterThread = new Thread(new Runnable() {
			@Override
			public void run() {

				// Read once: a screen left while this runs has no activity any more.
				final Activity activity = getActivity();
				if (activity == null) return;
				ActivityDbAdapter db = new ActivityDbAdapter(activity);
				List items = null;
				// After a month change selectedDate is null, so items stays null and the list is
				// cleared.
				if (selectedDate != null) {
					switch (mCalendarType) {

					case Birthday:
						items = db.getBirthdays(selectedDate);
						break;

					case Event:
						// Only the event query applies the user's saved filters; birthdays are
						// listed unfiltered.
						items = db.getActivity(selectedDate,
								ActivityHelper.getFilters(activity));
						break;

					default:
						break;
					}
				}
				// Each query keeps its own list, and only the last one started is shown, so a
				// query that ends after a newer one replaces nothing.
				final List found = items;
				final Thread self = Thread.currentThread();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (self != mSetAdapterThread) return;
						mItems = found;
						// A null result removes the adapter rather than showing an empty one.
						if (mItems == null) {
							mListView.setAdapter(null);
						} else {
							mAdapter = new CalendarAdapter(activity,
									mItems);
							mListView.setAdapter(mAdapter);
						}
					}
				});
			}
		});
		mSetAdapterThread.start();
	}

	private void setEventListener() {
		mLogoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionbarListener != null) {
					actionbarListener.onAccountClick(this);
				}
			}
		});

		mMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMenu(v);
			}
		});
	}

	@Override
	public void onMenuItemSelected(MenuItem item) {
		super.onMenuItemSelected(item);
		switch (item.getId()) {
		// Redraws the current month, marks birthdays in blue and lists birthdays for selectedDate;
		// this mode lasts until the next month change or finished load.
		case GlobalVars.MENU_CALENDAR_BIRDTDAY_ID: {
			mCalendarType = CalendarType.Birthday;
			updateCalendar();
			markInCalendar();
			setAdapter();
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onTaskFinished(Object sender, Object data) {
		super.onTaskFinished(sender, data);
		// Only ActivityLoader results matter here; the view switches back to Event so freshly
		// loaded activities are marked and listed.
		if (sender instanceof ActivityLoader) {
			mCalendarType = CalendarType.Event;
			updateCalendar();
			markInCalendar();
			setAdapter();
		}
	}

	/***************** Robot Calender Listener ***************************/
	@Override
	public void onDateSelected(Date date) {
		// Kept for later list reloads, including a later switch to birthday mode.
		selectedDate = date;
		mCalendar.markDayAsSelectedDay(date);
		setAdapter();
	}

	@Override
	public void onLeftButtonClick() {
		// Going back a month clears the selection and ends birthday mode, so the new month shows
		// activity marks and an empty list.
		currentMonthIndex--;
		selectedDate = null;
		updateCalendar();
		mCalendarType = CalendarType.Event;
		markInCalendar();
		setAdapter();
	}

	@Override
	public void onRightButtonClick() {
		// Mirrors onLeftButtonClick, one month forward.
		currentMonthIndex++;
		selectedDate = null;
		updateCalendar();
		mCalendarType = CalendarType.Event;
		markInCalendar();
		setAdapter();
	}

	private void markInCalendar() {
		// The thread reads mCalendarType when it runs, not when it is created, so the type must
		// already be set by the caller.
		mMarkThread = new Thread(new Runnable() {
			@Override
			public void run() {
				switch (mCalendarType) {
				case Birthday:
					markBirthdayInCalendar();
					break;
				case Event:
					markActivityDaysInCalendar();
					break;
				default:
					break;

				}
			}
		});
		mMarkThread.start();
	}

	private void updateCalendar() {
		// Rebuilt from today rather than stepped from the old value, so the offset is absolute:
		// index -2 in March gives January. Calendar.add clamps the day, so from 31 March an index
		// of -1 lands on the last day of February.
		currentCalendar = Calendar.getInstance(Locale.getDefault());
		currentCalendar.add(Calendar.MONTH, currentMonthIndex);
		mCalendar.initializeCalendar(currentCalendar);
	}

	private void markBirthdayInCalendar() {
		// Works on a copy so walking the days never moves currentCalendar.
		Calendar auxCalendar = Calendar.getInstance();
		auxCalendar.setTime(currentCalendar.getTime());
		// The walk starts on day 1 and adds one day per pass for getActualMaximum passes, so it
		// covers the month exactly, e.g. 30 passes for April. Each date keeps currentCalendar's
		// time of day; only the date changes.
		auxCalendar.set(Calendar.DAY_OF_MONTH, 1);
		int firstDayOfMonth = auxCalendar.get(Calendar.DAY_OF_WEEK);
		int lastDayOfMonth = auxCalendar
				.getActualMaximum(Calendar.DATE);
		int dayOfMonthIndex = firstDayOfMonth;
		// Read once: a screen left while this runs has no activity any more.
		final Activity activity = getActivity();
		if (activity == null) return;
		ActivityDbAdapter db = new ActivityDbAdapter(activity);
		for (int i = 0; i < lastDayOfMonth; i++, dayOfMonthIndex++) {
			// Issues one database query per day of the month.
			boolean found = db.isExistBirthday(auxCalendar.getTime());
			if (found) {
				// getTime returns a new Date, so each posted mark keeps its own day after
				// auxCalendar moves on.
				final Date curDate = auxCalendar.getTime();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mCalendar.markDayWithStyle(RobotoCalendarView.BLUE_CIRCLE, curDate);
					}
				});
			}

			auxCalendar.add(Calendar.DATE, 1);
		}
	};

	/**
	 * Same walk as markBirthdayInCalendar, but it checks for activities and marks with a red
	 * circle.
	 */
	private void markActivityDaysInCalendar() {
		Calendar auxCalendar = Calendar.getInstance();
		auxCalendar.setTime(currentCalendar.getTime());
		auxCalendar.set(Calendar.DAY_OF_MONTH, 1);
		int firstDayOfMonth = auxCalendar.get(Calendar.DAY_OF_WEEK);
		int lastDayOfMonth = auxCalendar
				.getActualMaximum(Calendar.DATE);
		int dayOfMonthIndex = firstDayOfMonth;
		// Read once: a screen left while this runs has no activity any more.
		final Activity activity = getActivity();
		if (activity == null) return;
		ActivityDbAdapter db = new ActivityDbAdapter(activity);
		for (int i = 0; i < lastDayOfMonth; i++, dayOfMonthIndex++) {
			// One query per day, true when any stored activity falls on that date.
			boolean found = db.hasActivity(auxCalendar.getTime());
			if (found) {
				final Date curDate = auxCalendar.getTime();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mCalendar.markDayWithStyle(RobotoCalendarView.RED_CIRCLE, curDate);
					}
				});
			}

			auxCalendar.add(Calendar.DATE, 1);
		}
	}
}
