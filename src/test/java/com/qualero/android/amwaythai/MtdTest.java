/*
 * Robolectric tests of the month-to-date screens reached from the LOS tab's menu: the all-downline
 * summary, the month choice, the order list, the order detail and its contact and clipboard
 * choices. Most tests start through openSummary or openOrders, then read views of whichever screen
 * is current, waiting for that screen's class after every tap. Two tests call WebServiceHelper
 * directly, either to check how replies parse or to build a detail screen by hand. One test points
 * HttpHelper's server property at a port nothing listens on, to see the order screens still open
 * and close.
 */
package com.qualero.android.amwaythai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.qualero.android.amwaythai.fragments.AccountFragement;
import com.qualero.android.amwaythai.fragments.los.LosAdvSearchFragment;
import com.qualero.android.amwaythai.fragments.los.LosFragment;
import com.qualero.android.amwaythai.fragments.los.LosOptionFragment;
import com.qualero.android.amwaythai.fragments.mtd.MtdDownlinDetailFragment;
import com.qualero.android.amwaythai.fragments.mtd.MtdDownlineAllFragment;
import com.qualero.android.amwaythai.fragments.mtd.MtdDownlineAllOrderFragment;
import com.qualero.android.amwaythai.fragments.mtd.MtdFragment;
import com.qualero.android.amwaythai.model.FeedMTDBean;
import com.qualero.android.amwaythai.model.FeedMTDOrderShowBean;
import com.qualero.android.amwaythai.model.FeedMTDSummaryBean;
import com.qualero.android.amwaythai.services.WebServiceHelper;
import com.qualero.android.helper.HttpHelper;
import com.qualero.android.utils.AmwayUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

public class MtdTest extends LosTestSupport {

	/**
	 * Reads a text view of the current screen.
	 */
	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Reads a text view inside a row built by a list adapter.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void openSummary() throws Exception {
		openLos();
		// Menu item 2 of the LOS screen opens the month-to-date summary.
		menu(2);
		waitForScreen(MtdFragment.class);
	}

	@Test
	public void summaryOfAllDownlineForTheMonthChosenAndBack() throws Exception {
		openSummary();
		click(R.id.downline_all_button);
		waitForScreen(MtdDownlineAllFragment.class);
		ListView list = list(R.id.mtdList);
		// There are four rows, the first being the member's own: 191 personal PV, 391 group PV and
		// a sale count of 6. The count line repeats the four.
		assertEquals(4, list.getAdapter().getCount());
		View own = list.getAdapter().getView(0, null, list);
		assertEquals("1234567", text(own, R.id.codeText));
		assertEquals("191", text(own, R.id.pvPrivateText));
		assertEquals("391", text(own, R.id.pvGroupText));
		assertEquals("6", text(own, R.id.saleText));
		assertEquals("4567890", text(list.getAdapter().getView(2, null, list), R.id.codeText));
		assertTrue(text(R.id.count_text).contains(" 4 "));
		assertTrue(text(R.id.name_text).endsWith("สมชาย ใจดี"));
		click(R.id.close_button);
		waitForScreen(MtdFragment.class);

		// Last month's: the member's own order of that month only.
		click(R.id.monthButton);
		ListView months = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView1);
		// Item 1 of the month list is last month. The button then shows that month's name from
		// months_th, indexed by the zero-based Calendar month, then a space and the year.
		months.performItemClick(null, 1, 1);
		Calendar last = Calendar.getInstance();
		last.add(Calendar.MONTH, -1);
		assertEquals(context().getResources().getStringArray(R.array.months_th)[last.get(Calendar.MONTH)] + " "
				+ last.get(Calendar.YEAR), text(R.id.monthButton));
		click(R.id.downline_all_button);
		waitForScreen(MtdDownlineAllFragment.class);
		list = list(R.id.mtdList);
		// Last month's own row carries 117 personal PV instead of 191.
		assertEquals("117", text(list.getAdapter().getView(0, null, list), R.id.pvPrivateText));
	}

	/** Opens the close-fitting order list with the order lines. */
	private ListView openOrders() throws Exception {
		openSummary();
		((ToggleButton) view(R.id.switch1)).setChecked(true);
		click(R.id.downline_closefitting_button);
		waitForScreen(MtdDownlineAllOrderFragment.class);
		return list(R.id.mtdList);
	}

	@Test
	public void orderListOpensTheOrderDetail() throws Exception {
		ListView list = openOrders();
		ListAdapter rows = list.getAdapter();
		// Each distributor of the first line, each followed by its orders.
		assertEquals(5, rows.getCount());
		// Row 3 is an order line whose link image opens its detail.
		View order = rows.getView(3, null, list);
		assertEquals("00-02", text(order, R.id.orderText));
		assertEquals("Gift", text(order, R.id.symbolText));
		assertEquals(View.VISIBLE, order.findViewById(R.id.linkImg).getVisibility());
		order.findViewById(R.id.linkImg).performClick();
		waitForScreen(MtdDownlinDetailFragment.class);
		assertEquals("100002", text(R.id.orderNumber_text));
		assertEquals(context().getString(R.string.mtd_downline_detail_D), text(R.id.productsReceive_text));
		assertEquals("สมหญิง รักงาน", text(R.id.orderOwnerName_text));
		assertEquals("4567890", text(R.id.orderSendToCode_text));
		assertEquals("มาลี ศรีสุข", text(R.id.orderSendToName_text));
		// Price, tax and sum agree: 6,000 plus 420 gives 6,420, printed with a thousands separator
		// and the baht suffix.
		assertEquals("6,000 บาท", text(R.id.productsPrice_text));
		assertEquals("420 บาท", text(R.id.tax_text));
		assertEquals("6,420 บาท", text(R.id.sumPrice_text));
		assertEquals("142", text(R.id.pv_text));
		assertTrue(text(R.id.dateIn_text).startsWith("05/"));
		ListView lines = list(R.id.mtdList);
		// The detail lists its one order line, priced at 1,500 per unit.
		assertEquals(1, lines.getAdapter().getCount());
		assertEquals("1,500", text(lines.getAdapter().getView(0, null, lines), R.id.pricePerUnitText));
		click(R.id.close_button);
		waitForScreen(MtdDownlineAllOrderFragment.class);
	}

	/** Amounts come in hundredths; a tax below a whole unit has two digits and shows as 0. */
	@Test
	public void orderTaxBelowOneUnitShowsAsZero() throws Exception {
		openLos();
		String period = AmwayUtils.getMonths(context(), 1, R.array.months_th).get(0).getValue();
		FeedMTDOrderShowBean order = WebServiceHelper.getMtdDetail(context(), USER, "100001");
		// The reply is edited before the screen gets it: "50" hundredths is 0.50, so the screen
		// must print 0 rather than 50 or 0.5.
		order.getOrderHeadBn().setOrderTax("50");
		MtdDownlinDetailFragment detail = MtdDownlinDetailFragment.newInstance();
		// The screen gets the order-list form of the month's data, the same call the parsing test
		// shows filling each summary's orders.
		detail.setData(WebServiceHelper.getMTD(context(), period, false, true));
		detail.setMtdOrderShow(order);
		main.addFragment(detail, true, true);
		waitForScreen(MtdDownlinDetailFragment.class);
		assertEquals("0 บาท", text(R.id.tax_text));
	}

	@Test
	public void amountsBelowOneShowAsZeroInOrdersAndOrderLines() throws Exception {
		openSummary();
		click(R.id.monthButton);
		((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView1)).performItemClick(null, 2, 2);
		((ToggleButton) view(R.id.switch1)).setChecked(true);
		click(R.id.downline_closefitting_button);
		waitForScreen(MtdDownlineAllOrderFragment.class);
		// Two months back: 3456789 has one order of 0.05 PV and 0.12 BV, sent as "5" and "12".
		ListView list = list(R.id.mtdList);
		assertEquals("0", text(list.getAdapter().getView(3, null, list), R.id.pvPrivateText));
		assertEquals("0", text(list.getAdapter().getView(4, null, list), R.id.bvPrivateText));
		// 2345678's order holds a line of 0.05 PV.
		list.getAdapter().getView(2, null, list).findViewById(R.id.linkImg).performClick();
		waitForScreen(MtdDownlinDetailFragment.class);
		ListView lines = list(R.id.mtdList);
		assertEquals("0", text(lines.getAdapter().getView(1, null, lines), R.id.pvText));
	}

	@Test
	public void unreachableServiceLeavesOrderScreensWithTheirCloseButton() throws Exception {
		ListView list = openOrders();
		View order = list.getAdapter().getView(3, null, list);
		// From here every request fails to connect. The detail screen must still open and close,
		// and reopening the order list must leave it with no adapter rather than stale rows.
		System.setProperty(HttpHelper.SERVER_PROPERTY, "http://127.0.0.1:1");
		order.findViewById(R.id.linkImg).performClick();
		waitForScreen(MtdDownlinDetailFragment.class);
		click(R.id.close_button);
		waitForScreen(MtdDownlineAllOrderFragment.class);
		click(R.id.close_button);
		waitForScreen(MtdFragment.class);
		click(R.id.downline_closefitting_button);
		waitForScreen(MtdDownlineAllOrderFragment.class);
		assertNull(list(R.id.mtdList).getAdapter());
		click(R.id.close_button);
		waitForScreen(MtdFragment.class);
	}

	@Test
	public void orderNumberDialogCreatesAContactOrCopiesIt() throws Exception {
		ListView list = openOrders();
		View order = list.getAdapter().getView(1, null, list);
		// Tapping an order number opens a dialog of two choices.
		order.findViewById(R.id.orderLayout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView choices = (ListView) dialog.findViewById(R.id.ibookmark_listview);
		assertEquals(2, choices.getCount());
		choices.performItemClick(null, 0, 0);
		// Choice 0 asks the contacts app to show or create a contact, with the order number as its
		// phone number and creation forced.
		Intent contact = shadowOf(main).getNextStartedActivity();
		assertEquals(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, contact.getAction());
		assertEquals("tel:00-01", contact.getDataString());
		assertTrue(contact.getBooleanExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE, false));

		order.findViewById(R.id.orderLayout).performClick();
		((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ibookmark_listview)).performItemClick(null, 1, 1);
		ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("00-01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void menuReturnsToTheLosScreensAndLogoOpensAccount() throws Exception {
		// Menu items 1, 3 and 4 each open another LOS screen, and item 2 must lead back to the
		// summary from every one of them.
		openSummary();
		menu(1);
		waitForScreen(LosOptionFragment.class);
		menu(2);
		waitForScreen(MtdFragment.class);
		menu(3);
		waitForScreen(LosAdvSearchFragment.class);
		menu(2);
		waitForScreen(MtdFragment.class);
		menu(4);
		waitForScreen(LosFragment.class);
		menu(2);
		waitForScreen(MtdFragment.class);
		click(R.id.logo);
		waitForScreen(AccountFragement.class);
	}

	@Test
	public void repliesParseIntoSummariesOrdersAndOrderLines() throws Exception {
		signIn();
		String period = AmwayUtils.getMonths(context(), 1, R.array.months_th).get(0).getValue();
		// The two flags choose the reply's shape: with (true, false) the four summaries come
		// without orders, and with (false, true) each carries the orders it has.
		FeedMTDBean all = WebServiceHelper.getMTD(context(), period, true, false);
		assertEquals("000", all.getReplycode());
		assertEquals(4, all.getMtdSummaries().size());
		for (FeedMTDSummaryBean summary : all.getMtdSummaries()) {
			assertEquals(0, summary.getOrderList().size());
		}
		FeedMTDBean orders = WebServiceHelper.getMTD(context(), period, false, true);
		assertEquals("2345678", orders.getMtdSummaries().get(1).getDistributorNumber());
		assertEquals("100002", orders.getMtdSummaries().get(1).getOrderList().get(0).getInvoiceNumber());
		assertEquals("2345678", orders.getMtdSummaries().get(1).getOrderList().get(0).getDistributorNumber());
		assertEquals("2", orders.getMtdSummaries().get(1).getOrderList().get(0).getLosSequence());
		// A distributor with no orders in the month gives an empty list, not null.
		assertEquals(0, orders.getMtdSummaries().get(2).getOrderList().size());

		FeedMTDOrderShowBean order = WebServiceHelper.getMtdDetail(context(), "1234567", "100001");
		assertEquals(2, order.getOrderDetailList().size());
		assertEquals("Dish liquid 1 L", order.getOrderDetailList().get(1).getItemDescription());
		assertEquals("สมชาย ใจดี", order.getOrderHeadBn().getVolumeByDistName());
		// Asking for invoice 100002 as 1234567, though the order list above gives it to 2345678,
		// yields a reply code other than "000" and an empty line list.
		FeedMTDOrderShowBean unknown = WebServiceHelper.getMtdDetail(context(), "1234567", "100002");
		assertTrue(!unknown.getReplycode().equals("000"));
		assertEquals(0, unknown.getOrderDetailList().size());
	}
}
