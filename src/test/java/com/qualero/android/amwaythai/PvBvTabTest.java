/*
 * Robolectric tests of the PV/BV tab and the XML handler behind it. Each activity test signs in
 * through the base class and waits for the first tab's loading dialog to close. Then it clicks
 * tab_pvbv and reads the figures the stub server's rptPVBV answers into the views. The tests cover
 * picking another month from the list, clicking while offline, and leaving the app while a load is
 * still running. One test feeds XML straight to PvBvHandler without starting an activity.
 */
package com.qualero.android.amwaythai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualero.android.amwaythai.services.PvBvHandler;
import com.qualero.android.helper.SharePreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import javax.xml.parsers.SAXParserFactory;

public class PvBvTabTest extends AppTestSupport {

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Calendar.MONTH is zero-based, so a May calendar reads index 4 of months_en; the year is
	 * appended after a space.
	 */
	private static String monthName(Calendar c) {
		return context().getResources().getStringArray(R.array.months_en)[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR);
	}

	@Test
	public void tabShowsThisMonthAndTheMonthListLoadsAnother() throws Exception {
		SharePreferencesHelper.setLosLastUpdate(context(), new GregorianCalendar(2024, 4, 15, 10, 30).getTime());
		final MainActivity main = signIn();
		// The Card tab's first load ends before the tab changes.
		waitFor(() -> !dialogShowing());
		main.findViewById(R.id.tab_pvbv).performClick();
		// The tab fills its views asynchronously, so the test waits for the member code before
		// reading any field.
		waitFor(() -> main.findViewById(R.id.membersCodeText) != null && !text(main, R.id.membersCodeText).isEmpty());
		// The tab opens on the current month, not the month of the stored LOS update date.
		Calendar month = Calendar.getInstance();
		assertEquals(monthName(month), text(main, R.id.monthName));
		assertEquals("A-" + USER, text(main, R.id.membersCodeText));
		assertEquals("สมชาย ใจดี", text(main, R.id.membersNameText));
		// Own orders 191 PV / 420.50 BV; with the downline's 391.75 PV / 872.90 BV, which earns 6 %.
		String[] figures = { "6 %", "191", "420", "391", "872" };
		int[] ids = { R.id.percent, R.id.privatePVText, R.id.privateBVText, R.id.groupPVText, R.id.groupBVText };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(figures[i], text(main, ids[i]));
		}
		assertEquals("อัพเดตล่าสุด 15 พฤษภาคม 2024 เวลา 10:30 น.", text(main, R.id.lastUpdateText));

		main.findViewById(R.id.menu).performClick();
		View months = main.findViewById(R.id.month_container);
		assertEquals(View.VISIBLE, months.getVisibility());
		ListView list = (ListView) main.findViewById(R.id.listview);
		assertEquals(12, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		assertEquals(View.INVISIBLE, months.getVisibility());
		month.add(Calendar.MONTH, -1);
		final String previous = monthName(month);
		waitFor(() -> previous.equals(text(main, R.id.monthName)));
		// Values of 1000 or more are shown with a grouping comma.
		String[] before = { "9 %", "117", "262", "837", "1,822" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(before[i], text(main, ids[i]));
		}
	}

	@Test
	public void businessNatureOtherThanIIsKept() throws Exception {
		PvBvHandler handler = new PvBvHandler();
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		spf.newSAXParser().parse(new ByteArrayInputStream("<r><return><distBus>C</distBus></return></r>".getBytes()), handler);
		assertEquals("C", handler.getDataList().get(0).getDistBus());
	}

	@Test
	public void offlineTabAlertsAndItsButtonCloses() throws Exception {
		MainActivity main = signIn();
		waitFor(() -> !dialogShowing());
		int before = server().requests.get();
		setOnline(false);
		main.findViewById(R.id.tab_pvbv).performClick();
		idle();
		assertEquals(context().getString(R.string.no_internet), dialogText());
		dialog().findViewById(R.id.close_btn).performClick();
		assertFalse(dialogShowing());
		assertEquals("", text(main, R.id.membersCodeText));
		assertEquals(before, server().requests.get());
	}

	@Test
	public void loadEndingAfterTheAppIsLeftIsDropped() throws Exception {
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, signInIntent(USER, PASSWORD)).setup();
		waitFor(() -> !dialogShowing());
		// The registered rptPVBV handler is read by reflection so it can be wrapped here and put
		// back in the finally block; without that, later tests would still count on this latch.
		Map<String, StubServer.Method> methods = ReflectionHelpers.getField(server(), "methods");
		StubServer.Method pvbv = methods.get("rptPVBV");
		CountDownLatch asked = new CountDownLatch(1);
		server().on("rptPVBV", request -> {
			asked.countDown();
			return pvbv.answer(request);
		});
		try {
			app.get().findViewById(R.id.tab_pvbv).performClick();
			app.get().getSupportFragmentManager().executePendingTransactions();
			// The latch proves the month request reached the server, so the activity is destroyed
			// with the load really in flight.
			assertTrue(asked.await(20, TimeUnit.SECONDS));
			// Back at a tab's root leaves the app while the month is still loading.
			app.get().onBackPressed();
			app.pause().stop().destroy();
			// The pending loads finish only after the activity is destroyed; no dialog text means
			// the late result was dropped.
			endLoads();
			assertNull(dialogText());
		} finally {
			server().on("rptPVBV", pvbv);
		}
	}
}
