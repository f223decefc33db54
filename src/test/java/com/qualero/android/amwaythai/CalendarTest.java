/*
 * Drives the Calendar tab of a signed-in MainActivity against the shared StubServer and checks
 * what it shows, stores and requests. Each test starts from openCalendar or signIn, clicks views
 * and menu items, and then polls with waitFor until marks, list rows or fragments reach the
 * expected state, because the loads run off the main thread. The helpers read the current content
 * fragment's views: day finds a day cell by its text, mark reads that cell's background colour,
 * and rows renders each adapter row. Some tests swap the AsyncTask executor so they can hold loads
 * until a screen has gone, and they restore it afterwards.
 */
package com.qualero.android.amwaythai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualero.android.amwaythai.database.ActivityDbAdapter;
import com.qualero.android.amwaythai.database.ImportAmwayDbAdapter;
import com.qualero.android.amwaythai.fragments.calendars.CalendarAllFragment;
import com.qualero.android.amwaythai.fragments.calendars.CalendarFilterFragment;
import com.qualero.android.amwaythai.fragments.calendars.CalendarFragment;
import com.qualero.android.amwaythai.fragments.calendars.NewsDetailFragment;
import com.qualero.android.amwaythai.model.AboBirthday;
import com.qualero.android.amwaythai.model.MenuItem;
import com.qualero.android.helper.HttpHelper;
import com.qualero.android.helper.SharePreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Calendar tab, from sign-in: the stand-in server has monthly activities on days 5 (meeting),
 * 12 (product meeting and skill training), 20 and 28, two current news and one expired, and the
 * member's downline born on 15 March (two) and 28 July.
 */
public class CalendarTest extends AppTestSupport {

	/**
	 * ARGB values that mark reads back from a day cell's background. Activity days are expected in
	 * RED and birthday days in BLUE, and unmarked days are expected to read 0.
	 */
	private static final int RED = 0xFFD32F2F, BLUE = 0xFF1976D2;

	/**
	 * Set by openCalendar or signIn at the start of each test. view, day and mark all read the
	 * fragment showing in this activity.
	 */
	private MainActivity main;

	private static boolean loaded() {
		// True only once all three services have stored a last-update stamp and no dialog is up. A
		// stamp that starts with 1900 counts as never loaded, and failedLoadIsRetriedTheSameDay
		// relies on that after a failed request.
		return !SharePreferencesHelper.getActivityLastUpdate(context()).startsWith("1900")
				&& !SharePreferencesHelper.getNewsLastUpdate(context()).startsWith("1900")
				&& !SharePreferencesHelper.getBirthdayLastUpdate(context()).startsWith("1900") && !dialogShowing();
	}

	/** Signs in, opens the Calendar tab and waits for its first load and its marks. */
	private void openCalendar() throws Exception {
		main = signIn();
		// The tab click starts the calendar's loads, and idle runs the click's main-thread work
		// before polling begins.
		main.findViewById(R.id.tab_calendar).performClick();
		idle();
		// Days are marked in order, so the 28th is the last activity day to be marked.
		waitFor(() -> loaded() && mark(28) == RED && listShown());
	}

	/** Whether the calendar's list has its items, so that no earlier query replaces a later one. */
	private boolean listShown() {
		// Checks only that an adapter is set, not how many rows it has, so a list with no rows
		// still counts as shown.
		return ((ListView) view(R.id.listView)).getAdapter() != null;
	}

	private <T extends View> T view(int id) {
		// Searches only the current content fragment's view, so that fragment must already have
		// its view. The menu fragment, which is found by tag, is not searched here.
		return current(main).getView().findViewById(id);
	}

	/** Opens the current screen's menu and taps the item with the id. */
	private void menu(int id) {
		view(R.id.menu).performClick();
		idle();
		// The menu is found by the tag NavigationFragment, after idle has let the menu click add
		// it.
		Fragment menu = main.getSupportFragmentManager().findFragmentByTag("NavigationFragment");
		GridView grid = menu.getView().findViewById(R.id.grid);
		for (int i = 0; i < grid.getCount(); i++) {
			// Items are matched by MenuItem id, not by position, and every matching item is
			// clicked. An id with no item clicks nothing and does not fail the test by itself.
			if (((MenuItem) grid.getItemAtPosition(i)).getId() == id) {
				// Passes a null view and uses i as both the position and the id given to the
				// grid's listener.
				grid.performItemClick(null, i, i);
			}
		}
		idle();
	}

	private TextView day(int day) {
		// Looks the day up by its displayed number. For example, day(12) returns the first
		// TextView under the calendar whose text is exactly 12.
		return find(view(R.id.calendar), String.valueOf(day));
	}

	private static TextView find(View view, String text) {
		// Depth-first search that checks a group's children before the group itself and returns
		// the first match. With no match it returns null, and callers such as mark then fail with
		// an exception.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// Text must match exactly, so a cell showing 12 is not returned for 1.
		return view instanceof TextView && ((TextView) view).getText().toString().equals(text) ? (TextView) view : null;
	}

	private int mark(int day) {
		// Assumes the cell's background is a GradientDrawable with a colour set. The default
		// colour of its state list is the value compared with RED, BLUE or 0.
		return ((GradientDrawable) day(day).getBackground()).getColor().getDefaultColor();
	}

	private boolean today(int day) {
		// Today's cell is recognised only by the underline paint flag, not by its colour.
		return (day(day).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0;
	}

	private void arrow(boolean right) {
		// Takes the calendar's first child as the header row, and that row's children 0 and 2 as
		// the two arrow buttons, so the layout must keep this order.
		ViewGroup header = (ViewGroup) ((ViewGroup) view(R.id.calendar)).getChildAt(0);
		((Button) header.getChildAt(right ? 2 : 0)).performClick();
	}

	/** The rows the list shows, as their text. */
	private List<String> rows(int textId) {
		ListView list = view(R.id.listView);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row is built afresh through getView with no recycled view, so the result
			// reflects what the adapter would show now.
			TextView text = adapter.getView(i, null, list).findViewById(textId);
			if (text == null) {
				// If a row lacks the requested view, the whole result is empty rather than
				// partial. A list still showing another kind of row therefore counts as zero rows,
				// and waitForRows keeps polling.
				return new ArrayList<>();
			}
			rows.add(text.getText().toString());
		}
		return rows;
	}

	private void waitForRows(int textId, int count) throws Exception {
		// Polls until exactly count rows show. More rows than count also keep it waiting, until
		// waitFor times out.
		waitFor(() -> rows(textId).size() == count);
	}

	@Test
	public void openingTabLoadsDataAndMarksActivityDays() throws Exception {
		openCalendar();
		assertTrue(current(main) instanceof CalendarFragment);
		assertEquals(RED, mark(12));
		// Day 3 carries no activity, so its background colour is expected to be 0.
		assertEquals(0, mark(3));
		// Today is read from the clock at test time, so the check follows whichever day the test
		// runs on.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		assertTrue(today(today));
		// getNews is expected to return two of the three news items the server holds.
		assertEquals(2, new ActivityDbAdapter(context()).getNews().size());
		List<String> downline = new ArrayList<>();
		for (AboBirthday b : new ActivityDbAdapter(context()).getBirthdays()) {
			downline.add(b.getDistNumber());
		}
		// Sorted because only the set of distributor numbers is checked, not the order they come
		// back in.
		Collections.sort(downline);
		assertEquals(Arrays.asList("2345678", "3456789", "4567890"), downline);
	}

	@Test
	public void tappedDayListsItsActivities() throws Exception {
		openCalendar();
		day(12).performClick();
		// The 12th has two activities, so the test waits for exactly two rows.
		waitForRows(R.id.textView, 2);
		assertTrue(day(12).isSelected());
		Calendar c = Calendar.getInstance();
		// The expected date adds 543 to the year and zero-pads the month. For example, March 2024
		// gives 2567-03-12.
		String date = String.format("%d-%02d-12", c.get(Calendar.YEAR) + 543, c.get(Calendar.MONTH) + 1);
		assertEquals("New product training\nPlace: Training room 2\nStart: " + date + " 13:00\nEnd: " + date + " 16:00",
				rows(R.id.textView).get(0));
		assertTrue(rows(R.id.textView).get(1).startsWith("Selling skills workshop"));
		// Tapping another day moves the selection and replaces the list with that day's single
		// activity.
		day(5).performClick();
		waitForRows(R.id.textView, 1);
		assertFalse(day(12).isSelected());
		// The place is Thai text, sent in TIS-620.
		assertTrue(rows(R.id.textView).get(0).contains("ศูนย์ประชุมกรุงเทพ"));
	}

	@Test
	public void arrowsChangeMonthAndMarksFollow() throws Exception {
		openCalendar();
		arrow(true);
		idle();
		// The new month opens with no day selected and an empty list.
		waitFor(() -> mark(20) == RED && rows(R.id.textView).isEmpty());
		// Activities fall on the same days each month, so day 4 stays unmarked in the next month
		// too.
		assertEquals(0, mark(4));
		// Math.min with 28 keeps the checked day inside any month. That cell in the next month
		// must not be underlined as today.
		assertFalse(today(Math.min(28, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))));
		day(12).performClick();
		waitForRows(R.id.textView, 2);
		Calendar shown = Calendar.getInstance();
		// The expected month is now plus one month, so a test run in December expects -01-12.
		shown.add(Calendar.MONTH, 1);
		assertTrue(rows(R.id.textView).get(0).contains(String.format("-%02d-12", shown.get(Calendar.MONTH) + 1)));
	}

	@Test
	public void downlineBirthdaysAreMarkedAndListed() throws Exception {
		openCalendar();
		int month = Calendar.getInstance().get(Calendar.MONTH);
		// Clicks the arrows one month at a time until March: forward when the current month is
		// earlier, backward when it is later, and not at all in March. For example, from July (6)
		// it clicks back four times.
		for (int i = month; i != Calendar.MARCH; i += month < Calendar.MARCH ? 1 : -1) {
			arrow(month < Calendar.MARCH);
			idle();
		}
		// The 28th's activity mark shows that March has been drawn before the menu is used.
		waitFor(() -> mark(28) == RED);
		// After menu item 4, the 15th is expected in BLUE and activity day 5 unmarked, so the
		// calendar shows birthdays instead of activities.
		menu(4);
		waitFor(() -> mark(15) == BLUE);
		assertEquals(0, mark(5));
		day(15).performClick();
		// Two downline members share the 15 March birthday, so the test waits for two rows.
		waitForRows(R.id.textView, 2);
		assertTrue(rows(R.id.textView).get(0).startsWith("Birthday 15/03\n"));
		assertTrue(rows(R.id.textView).get(0).contains("2345678"));
		assertTrue(rows(R.id.textView).get(1).contains("3456789"));
	}

	@Test
	public void filterSavesOnDoneAndBackDiscards() throws Exception {
		openCalendar();
		menu(2);
		assertTrue(current(main) instanceof CalendarFilterFragment);
		// The filter screen lists six types. Row 2 is expected to be the product meeting and to
		// start checked.
		waitForRows(R.id.title, 6);
		ListView list = view(R.id.listView);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("Product meeting", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertTrue(((CheckBox) row.findViewById(R.id.checkBox)).isChecked());
		row.findViewById(R.id.checkBox).performClick();
		view(R.id.doneButton).performClick();
		waitFor(() -> current(main) instanceof CalendarFragment && listShown());
		// METPROD is read with a default of true, so false can only come from a value stored by
		// the done button.
		assertFalse(SharePreferencesHelper.getSharedPreferencesBoolean(context(), "METPROD", true));
		day(12).performClick();
		// With product meetings filtered out, the 12th lists only the skills workshop.
		waitForRows(R.id.textView, 1);
		assertTrue(rows(R.id.textView).get(0).startsWith("Selling skills workshop"));

		menu(2);
		waitForRows(R.id.title, 6);
		list = view(R.id.listView);
		// The saved choice shows again, unchecked, when the filter is reopened.
		assertFalse(((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.checkBox)).isChecked());
		list.getAdapter().getView(3, null, list).findViewById(R.id.checkBox).performClick();
		view(R.id.back).performClick();
		waitFor(() -> current(main) instanceof CalendarFragment);
		// Row 3's checkbox was clicked and then back was pressed. METSKILL is read with a default
		// of false, so true means the stored value from before is still there and the click was
		// not saved.
		assertTrue(SharePreferencesHelper.getSharedPreferencesBoolean(context(), "METSKILL", false));
	}

	@Test
	public void allViewListsNewsAndActivitiesAndOpensNews() throws Exception {
		openCalendar();
		menu(3);
		assertTrue(current(main) instanceof CalendarAllFragment);
		view(R.id.newsButton).performClick();
		waitForRows(R.id.titleTxt, 2);
		assertEquals(Arrays.asList("New protein shake", "Platinum seminar"), rows(R.id.titleTxt));
		view(R.id.activityButton).performClick();
		// The expected count is read from the database using all six type codes, so it follows
		// whatever the server data holds.
		int activities = new ActivityDbAdapter(context()).getActivities("'DAYCLOSE','DAYMEET','METPROD','METSKILL','DAYDISC','DAYPROM'").size();
		waitForRows(R.id.textView, activities);

		view(R.id.newsButton).performClick();
		waitForRows(R.id.titleTxt, 2);
		ListView list = view(R.id.listView);
		// Opens the first news item, and idle lets the fragment transaction run.
		list.performItemClick(null, 0, 0);
		idle();
		assertTrue(current(main) instanceof NewsDetailFragment);
		assertEquals("New protein shake", ((TextView) view(R.id.headTextView)).getText().toString());
		CharSequence body = ((TextView) view(R.id.detailTextView)).getText();
		assertTrue(body.toString().contains("See the range"));
		// The body must be a Spanned carrying at least one URLSpan; only the first link's URL is
		// checked.
		assertEquals("http://shop.example/protein", ((Spanned) body).getSpans(0, body.length(), URLSpan.class)[0].getURL());
		view(R.id.back).performClick();
		idle();
		assertTrue(current(main) instanceof CalendarAllFragment);
		// Menu item 1 is expected to lead back to the calendar itself.
		menu(1);
		assertTrue(current(main) instanceof CalendarFragment);
	}

	@Test
	public void calendarScreensShowBeforeTheLogoLoads() throws Exception {
		openCalendar();
		// Leaving the tab first means the return below rebuilds the calendar screens after
		// holdImages has emptied the caches.
		main.findViewById(R.id.tab_card).performClick();
		idle();
		// From here every request goes to a server that never answers, so no image can load.
		AtomicBoolean released = holdImages();
		main.findViewById(R.id.tab_calendar).performClick();
		idle();
		menu(3);
		assertTrue(current(main) instanceof CalendarAllFragment);
		// getAndSet returning false shows that the hold had not ended, meaning the screens showed
		// within its ten seconds. Setting it also releases the holding thread.
		assertFalse(released.getAndSet(true));
	}

	/** Holds the loads that starting a screen begins, leaves, then lets them end; what threads threw. */
	private static List<Throwable> loadsEndAfterLeaving(Runnable start, Runnable leave) throws Exception {
		List<Runnable> tasks = new ArrayList<>();
		List<Throwable> thrown = new CopyOnWriteArrayList<>();
		// The previous default handler is kept so that finally can put it back.
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// AsyncTask work is queued in tasks instead of running, so nothing loads until the loop
		// below runs it.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		// Exceptions from threads that have no handler of their own are collected, so the test can
		// compare them with an empty list.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
		try {
			start.run();
			leave.run();
			// The queued tasks run on the test thread only after leave has run, in the order they
			// were queued.
			for (Runnable task : tasks) {
				task.run();
			}
			idle();
			// Gives other threads half a second to throw before the list is returned.
			Thread.sleep(500);
		} finally {
			// Passing null puts the default executor back, so later tests do not keep queueing.
			ShadowPausedAsyncTask.overrideExecutor(null);
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		return thrown;
	}

	@Test
	public void loadsEndingAfterTheCalendarIsGoneCrashNothing() throws Exception {
		// The controller is kept so the test can pause, stop and destroy the activity itself.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				signInIntent(USER, PASSWORD)).setup();
		main = controller.get();
		// The card tab's first load ends here, so only the calendar's loads are held.
		waitFor(() -> !dialogShowing());
		// The first load of the calendar ends after its activity has been closed.
		assertEquals(Collections.emptyList(), loadsEndAfterLeaving(() -> {
			main.findViewById(R.id.tab_calendar).performClick();
			idle();
		}, () -> controller.pause().stop().destroy()));
	}

	@Test
	public void updateEndingAfterTheAllViewIsLeftCrashesNothing() throws Exception {
		openCalendar();
		menu(3);
		// menu(5) starts the update from the all view, and the card tab click leaves that screen
		// before the held tasks run.
		assertEquals(Collections.emptyList(), loadsEndAfterLeaving(() -> menu(5), () -> {
			main.findViewById(R.id.tab_card).performClick();
			idle();
		}));
	}

	@Test
	public void updateOfflineAlertsOnEveryScreen() throws Exception {
		main = signIn();
		setOnline(false);
		// The count before the taps; the final check shows that none of the offline taps reached
		// the server.
		int requests = server().requests.get();
		main.findViewById(R.id.tab_calendar).performClick();
		idle();
		// Opening the tab offline raises no dialog; only the menu(5) taps below do.
		assertFalse(dialogShowing());
		String noInternet = context().getString(R.string.no_internet);
		// The calendar, then the all view, then the filter screen.
		for (int next : new int[] { 3, 2, 0 }) {
			menu(5);
			// Each menu(5) tap is expected to raise the no-internet alert.
			assertEquals(noInternet, dialogText());
			dialog().findViewById(R.id.close_btn).performClick();
			assertFalse(dialogShowing());
			// A next of 0 ends the loop on the filter screen, reached through menu 2, without
			// another tap.
			if (next != 0) {
				menu(next);
			}
		}
		assertTrue(current(main) instanceof CalendarFilterFragment);
		assertEquals(requests, server().requests.get());
	}

	@Test
	public void updateAsksEachServiceOncePerDay() throws Exception {
		openCalendar();
		// News rows are removed and the news stamp is set to yesterday, so only the news service
		// is due. The all view's news list then starts empty.
		new ImportAmwayDbAdapter(context()).removeAll("CONTENTNews");
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		SharePreferencesHelper.setNewsLastUpdate(context(), yesterday.getTime());
		menu(3);
		view(R.id.newsButton).performClick();
		waitFor(() -> ((ListView) view(R.id.listView)).getAdapter() != null);
		assertTrue(rows(R.id.titleTxt).isEmpty());
		// Counted after the empty list shows, so only requests from the menu(5) tap are counted.
		int requests = server().requests.get();
		menu(5);
		waitForRows(R.id.titleTxt, 2);
		// Waiting for the dialog to close lets every request finish before counting.
		waitFor(() -> !dialogShowing());
		// Only the news service and its file: activities and birthdays were loaded today.
		assertEquals(requests + 2, server().requests.get());
	}

	@Test
	public void failedLoadIsRetriedTheSameDay() throws Exception {
		main = signIn();
		// Port 1 on the local host is expected to refuse connections, so the calendar's first load
		// fails.
		System.setProperty(HttpHelper.SERVER_PROPERTY, "http://127.0.0.1:1");
		main.findViewById(R.id.tab_calendar).performClick();
		idle();
		waitFor(() -> !dialogShowing());
		// The failed load leaves the 1900 stamp in place, which lets a later update that same day
		// ask again.
		assertTrue(SharePreferencesHelper.getActivityLastUpdate(context()).startsWith("1900"));
		assertEquals(0, mark(5));
		// The server property is restored before menu(5), so the retry can succeed. loaded() and
		// the mark on day 5 confirm that it did.
		System.setProperty(HttpHelper.SERVER_PROPERTY, server().baseUrl());
		menu(5);
		waitFor(() -> loaded() && mark(5) == RED);
	}
}
