/*
 * Exercises the LOS screens hosted in the main activity. It covers importing the tree through the
 * update menu, the list and its option lines, member and account detail with nickname, note, call
 * and picture, the downline view with its hide and search rows, advanced search and menu
 * navigation. Tests tap through view(), click(), menu(n) and list(), and wait on background loads
 * with waitFor and waitForScreen. Results are checked on screen and directly in the local database
 * through AmwayDbAdapter or raw SQL. The imported data is member 1234567 with records 2345678,
 * 3456789 and 4567890 below.
 */
package com.qualero.android.amwaythai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SearchView;
import android.widget.TextView;

import com.qualero.android.amwaythai.adapter.DownlineAdapter;
import com.qualero.android.amwaythai.database.AmwayDbAdapter;
import com.qualero.android.amwaythai.fragments.AccountFragement;
import com.qualero.android.amwaythai.fragments.customers.CustomerFragment;
import com.qualero.android.amwaythai.fragments.customers.CustomerGroupFragment;
import com.qualero.android.amwaythai.fragments.los.LosAddFragment;
import com.qualero.android.amwaythai.fragments.los.LosAdvSearchFragment;
import com.qualero.android.amwaythai.fragments.los.LosDetailFragment;
import com.qualero.android.amwaythai.fragments.los.LosDownlineFragment;
import com.qualero.android.amwaythai.fragments.los.LosFragment;
import com.qualero.android.amwaythai.fragments.los.LosOptionFragment;
import com.qualero.android.amwaythai.fragments.mtd.MtdFragment;
import com.qualero.android.amwaythai.model.Los;
import com.qualero.android.helper.SharePreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class LosTest extends LosTestSupport {

	/**
	 * Reads a TextView of the current screen as a plain String, failing with ClassCastException if
	 * the id is not a TextView.
	 */
	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Renders the adapter's row for the position afresh and reads one TextView from it, so it does
	 * not depend on which rows the ListView has laid out.
	 */
	private String row(ListAdapter adapter, int position, int id) {
		return ((TextView) adapter.getView(position, null, list(R.id.listview)).findViewById(id)).getText().toString();
	}

	/** Taps a row of the list and waits for the member's detail. */
	private void openDetail(int list, int position) throws Exception {
		// The item is clicked with a null view and an id equal to the position. The detail loads
		// in the background, so the helper waits for both the fragment and a non-empty name in
		// text0.
		list(list).performItemClick(null, position, position);
		waitForScreen(LosDetailFragment.class);
		waitFor(() -> text(R.id.text0).length() > 0);
	}

	@Test
	public void updateImportsTheTreeAndListsTheFirstLine() throws Exception {
		openLos();
		// Before any update there is nothing to show, so the list has no adapter at all rather
		// than an empty one.
		assertNull(list(R.id.listview).getAdapter());
		openUpdatedLos();
		assertEquals("สมชาย ใจดี", text(R.id.title));
		ListAdapter rows = list(R.id.listview).getAdapter();
		// Only the first line is listed: two direct rows under the member's name. Row 0 has
		// children of its own, so its downline button is visible; row 1 has none, so its button is
		// invisible.
		assertEquals(2, rows.getCount());
		assertEquals("สมหญิง รักงาน", row(rows, 0, R.id.titleTextView));
		assertEquals("3456789 I", row(rows, 1, R.id.codeTextView));
		assertEquals(android.view.View.VISIBLE, rows.getView(0, null, null).findViewById(R.id.downLineButton).getVisibility());
		assertEquals(android.view.View.INVISIBLE, rows.getView(1, null, null).findViewById(R.id.downLineButton).getVisibility());
		assertTrue(text(R.id.textUpdate).startsWith(context().getString(R.string.pvbv_last_date)));
		// The whole downline was imported, the member's own record at level 1.
		List<Los> all = new AmwayDbAdapter(context()).getLOS("1", true);
		// With true all four imported records come back; with false the first record is the
		// member's own, 1234567.
		assertEquals(4, all.size());
		assertEquals("1234567", new AmwayDbAdapter(context()).getLOS("1", false).get(0).getDistNumber());
		// The expire period is stored as month/year text.
		assertEquals("12/2026", new AmwayDbAdapter(context()).getDetailLOS("2345678").getExpirePeriod());
	}

	@Test
	public void offlineUpdateAlertShowsAndCloses() throws Exception {
		openLos();
		setOnline(false);
		// menu(5) is the update entry; offline it shows no_internet instead of downloading.
		menu(5);
		assertEquals(context().getString(R.string.no_internet), dialogText());
		dialog().findViewById(R.id.close_btn).performClick();
		assertFalse(dialogShowing());
	}

	@Test
	public void clearDataInSettingsEmptiesTheKeptLosTab() throws Exception {
		openUpdatedLos();
		// The LOS tab is kept while settings is open, so on return it must notice the clear:
		// mUplineList empties, the adapter is removed and the last-update text becomes "".
		main.findViewById(R.id.tab_more).performClick();
		idle();
		main.findViewById(R.id.settingButton).performClick();
		idle();
		main.findViewById(R.id.clear_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		main.findViewById(R.id.tab_los).performClick();
		LosFragment los = waitForScreen(LosFragment.class);
		waitFor(() -> los.mUplineList.isEmpty());
		assertNull(list(R.id.listview).getAdapter());
		assertEquals("", text(R.id.textUpdate));
	}

	@Test
	public void optionsAddLinesToTheListAndAreKept() throws Exception {
		openUpdatedLos();
		// Each option button toggles a preference between 0 and 1: email tapped once ends at 1,
		// mobile tapped twice ends back at 0. Back on the list, row 0 gains an "Email :" line.
		menu(1);
		waitForScreen(LosOptionFragment.class);
		click(R.id.email_button);
		click(R.id.mobile_button);
		click(R.id.mobile_button);
		assertEquals(1, SharePreferencesHelper.getSharedPreferencesInt(context(), "option_email", 0));
		assertEquals(0, SharePreferencesHelper.getSharedPreferencesInt(context(), "option_mobile", 0));
		menu(4);
		waitForScreen(LosFragment.class);
		assertEquals("Email :somying@mail.example", row(list(R.id.listview).getAdapter(), 0, R.id.settingTextView));
	}

	@Test
	public void detailShowsMemberCallsAndSavesNicknameAndNote() throws Exception {
		// Row 0 is 2345678. Tapping layout4 starts ACTION_CALL to the member's number, layout7
		// opens the nickname editor and layout10 opens the editor titled "LOS Note".
		openUpdatedLos();
		openDetail(R.id.listview, 0);
		assertEquals("Upline: 1234567-สมชาย ใจดี", text(R.id.uplineTitle));
		assertEquals("20/03", text(R.id.text2));
		assertEquals("10/01/2015", text(R.id.text8));
		click(R.id.layout4);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0898765432", call.getDataString());

		click(R.id.layout7);
		waitForScreen(LosAddFragment.class);
		((EditText) view(R.id.addBox)).setText("Som");
		click(R.id.addBtn);
		assertEquals(context().getString(R.string.los_add_success), ShadowToast.getTextOfLatestToast());
		click(R.id.back);
		waitForScreen(LosDetailFragment.class);
		click(R.id.layout10);
		waitForScreen(LosAddFragment.class);
		assertEquals("LOS Note", text(R.id.title));
		((EditText) view(R.id.addBox)).setText("Calls after six");
		click(R.id.addBtn);
		click(R.id.back);
		waitForScreen(LosDetailFragment.class);
		// After back, the detail reloads in the background, so the saved note is waited for before
		// the nickname is read.
		waitFor(() -> text(R.id.text10).equals("Calls after six"));
		assertEquals("Som", text(R.id.text7));

		// add_groupBtn leaves the detail for the customer group screen.
		click(R.id.add_groupBtn);
		waitFor(() -> current(main) instanceof CustomerGroupFragment);
	}

	/** A picture as the gallery hands it over: a content URI whose DATA column is the file. */
	public static class Pictures extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself; pickPicture sets it before
		 * registering the provider.
		 */
		static String path;

		@Override public boolean onCreate() { return true; }
		/**
		 * Ignores the URI and selection and returns one row holding path. Callers must ask for a
		 * single column, since addRow needs one value per column.
		 */
		@Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { path });
			return cursor;
		}
		@Override public String getType(Uri uri) { return "image/png"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private void pickPicture(String name) throws Exception {
		File file = new File(context().getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Pictures.path = file.getPath();
		Robolectric.setupContentProvider(Pictures.class, "pictures");
		click(R.id.addBtnImg);
		Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));
		idle();
	}

	@Test
	public void picturesPickedForMemberAndAccountAreKept() throws Exception {
		// The picked path is stored on the member's record. Reopening the detail must then load it
		// as a BitmapDrawable, and the account screen reached by the logo stores its own picture
		// on 1234567.
		openUpdatedLos();
		openDetail(R.id.listview, 0);
		pickPicture("member.png");
		assertEquals(Pictures.path, new AmwayDbAdapter(context()).getDetailLOS("2345678").getPicture());
		click(R.id.back);
		waitForScreen(LosFragment.class);
		list(R.id.listview).performItemClick(null, 0, 0);
		waitForScreen(LosDetailFragment.class);
		waitFor(() -> ((ImageView) view(R.id.accountImg)).getDrawable() instanceof BitmapDrawable);

		click(R.id.back);
		waitForScreen(LosFragment.class);
		click(R.id.logo);
		waitForScreen(AccountFragement.class);
		waitFor(() -> text(R.id.accountTitle).length() > 0);
		pickPicture("own.png");
		assertEquals(Pictures.path, new AmwayDbAdapter(context()).getDetailLOS("1234567").getPicture());
	}

	@Test
	public void accountShowsOwnRecordOrAsksForAnUpdate() throws Exception {
		// Without imported data the account screen asks for an update with message_los_update.
		// After back, menu(5) and ok_btn run the update, and the wait lasts until the list has an
		// adapter and no dialog is left, before the account is opened again.
		openLos();
		click(R.id.logo);
		waitForScreen(AccountFragement.class);
		waitFor(AppTestSupport::dialogShowing);
		assertEquals(context().getString(R.string.message_los_update), dialogText());
		dialog().findViewById(R.id.close_btn).performClick();
		assertFalse(dialogShowing());

		main.onBackPressed();
		idle();
		menu(5);
		dialog().findViewById(R.id.ok_btn).performClick();
		waitFor(() -> list(R.id.listview).getAdapter() != null && !dialogShowing());
		click(R.id.logo);
		waitForScreen(AccountFragement.class);
		waitFor(() -> text(R.id.accountTitle).length() > 0);
		// The title joins number and name with "-", and text6 carries the whole address on one
		// line.
		assertEquals("1234567-สมชาย ใจดี", text(R.id.accountTitle));
		assertEquals("somchai@mail.example", text(R.id.text1));
		assertEquals("12 Sukhumvit Road Khlong Toei Bangkok", text(R.id.text6));
		click(R.id.layout7);
		waitForScreen(LosAddFragment.class);
		assertEquals("Account Nickname", text(R.id.title));
	}

	@Test
	public void downlineShowsUplinesHidesThemAndOpensTheRowTapped() throws Exception {
		openUpdatedLos();
		// Opens the downline of row 0, 2345678, whose name becomes the title.
		list(R.id.listview).getAdapter().getView(0, null, null).findViewById(R.id.downLineButton).performClick();
		waitForScreen(LosDownlineFragment.class);
		waitFor(() -> list(R.id.listview).getAdapter() != null);
		DownlineAdapter rows = (DownlineAdapter) list(R.id.listview).getAdapter();
		assertEquals("สมหญิง รักงาน", text(R.id.title));
		// Uplines from the member's own record down, the search row, then the children.
		assertEquals(4, rows.getCount());
		assertEquals("1234567 I สมชาย ใจดี", row(rows, 0, R.id.headTitleTextView));
		assertEquals("4567890 I", row(rows, 3, R.id.codeTextView));
		// Hiding removes the two upline rows, leaving the search row at 0 and the child at 1.
		// Tapping the search row stays on the downline screen, while row 1 opens 4567890's detail.
		click(R.id.hide);
		assertEquals(2, rows.getCount());
		list(R.id.listview).performItemClick(null, 0, 0);
		assertTrue(current(main) instanceof LosDownlineFragment);
		openDetail(R.id.listview, 1);
		assertEquals("มาลี ศรีสุข", text(R.id.text0));
		click(R.id.back);
		waitForScreen(LosDownlineFragment.class);
		// Coming back shows the uplines again, so row 0 is once more the own record 1234567.
		waitFor(() -> list(R.id.listview).getAdapter() != null);
		openDetail(R.id.listview, 0);
		assertEquals("สมชาย ใจดี", text(R.id.text0));
	}

	@Test
	public void downlineSearchMatchingNoNumberLeavesOnlyTheSearchRow() throws Exception {
		openUpdatedLos();
		list(R.id.listview).getAdapter().getView(0, null, null).findViewById(R.id.downLineButton).performClick();
		waitForScreen(LosDownlineFragment.class);
		waitFor(() -> list(R.id.listview).getAdapter() != null);
		// Two uplines, the search row and 4567890.
		View searchRow = list(R.id.listview).getAdapter().getView(2, null, list(R.id.listview));
		((SearchView) searchRow.findViewById(R.id.searchView)).setQuery("99", false);
		waitFor(() -> list(R.id.listview).getCount() == 3);
	}

	@Test
	public void tapsBeforeALoadEndsDoNothingAndALoadEndingAfterTheScreenIsLeftIsDropped() throws Exception {
		openUpdatedLos();
		// Each screen's load is held back while it is tapped, and for the detail until it is left.
		CountDownLatch hold = holdLoads();
		// While loads are held, the hide tap lands before the rows exist and must change nothing,
		// so all four rows remain once the loads end.
		list(R.id.listview).getAdapter().getView(0, null, null).findViewById(R.id.downLineButton).performClick();
		waitForScreen(LosDownlineFragment.class);
		click(R.id.hide);
		hold.countDown();
		endLoads();
		assertEquals(4, list(R.id.listview).getAdapter().getCount());
		click(R.id.back);
		waitForScreen(LosFragment.class);

		hold = holdLoads();
		// On the held detail, the group, nickname and note taps must not navigate. Back is pressed
		// before the load is released, and the late load must not bring the detail back, so
		// LosFragment stays current.
		list(R.id.listview).performItemClick(null, 0, 0);
		waitForScreen(LosDetailFragment.class);
		click(R.id.add_groupBtn);
		click(R.id.layout7);
		click(R.id.layout10);
		assertTrue(current(main) instanceof LosDetailFragment);
		click(R.id.back);
		hold.countDown();
		endLoads();
		assertTrue(current(main) instanceof LosFragment);
	}

	private List<String> search(int mode, String word) throws Exception {
		// Picks the search type, keeps the current adapter and sets the query without submitting.
		// It waits for a different adapter instance, collects the distributor numbers in list
		// order, then empties the box for the next search.
		click(mode);
		ListAdapter before = list(R.id.losSearchList).getAdapter();
		((SearchView) view(R.id.searchView)).setQuery(word, false);
		waitFor(() -> list(R.id.losSearchList).getAdapter() != before);
		List<String> found = new ArrayList<>();
		ListAdapter rows = list(R.id.losSearchList).getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			found.add(((Los) rows.getItem(i)).getDistNumber());
		}
		((SearchView) view(R.id.searchView)).setQuery("", false);
		return found;
	}

	@Test
	public void advancedSearchByEachTypeLeavesTheOwnRecordOut() throws Exception {
		openUpdatedLos();
		// The nickname is set straight in the database. The own record is always left out: "34"
		// also occurs in 1234567, yet only 2345678 and 3456789 come back.
		new AmwayDbAdapter(context()).updateNickname("2345678", "Som");
		click(R.id.search);
		waitForScreen(LosAdvSearchFragment.class);
		assertEquals(Arrays.asList("2345678", "3456789"), search(R.id.id_button, "34"));
		assertEquals(Arrays.asList("2345678"), search(R.id.name_button, "สม"));
		assertEquals(Arrays.asList("2345678"), search(R.id.nickname_button, "Som"));
		// 2345678 expires 12/2026. "2026" and the range "2026/9-2026" both keep it with 4567890,
		// while "2026/09" keeps only 4567890.
		assertEquals(Arrays.asList("2345678", "4567890"), search(R.id.expridate_button, "2026"));
		assertEquals(Arrays.asList("2345678", "4567890"), search(R.id.expridate_button, "2026/9-2026"));
		assertEquals(Arrays.asList("4567890"), search(R.id.expridate_button, "2026/09"));
		assertEquals(Arrays.asList("2345678", "4567890"), search(R.id.birthday_button, "3/1-4"));
		assertEquals(Arrays.asList("2345678"), search(R.id.birthday_button, "3"));
		assertEquals(Arrays.asList("3456789"), search(R.id.birthday_button, "11/5"));

		// menu(6) closes the menu and shows the help_birthday dialog.
		menu(6);
		assertFalse(menuOpen(main));
		assertEquals(context().getString(R.string.help_birthday), dialogText());
		dialog().findViewById(R.id.close_btn).performClick();
		assertFalse(dialogShowing());

		((SearchView) view(R.id.searchView)).setQuery("3", false);
		waitFor(() -> list(R.id.losSearchList).getCount() == 1);
		openDetail(R.id.losSearchList, 0);
		assertEquals("สมหญิง รักงาน", text(R.id.text0));
	}

	@Test
	public void searchKeepsEmptyPeriodsAndRangesWithoutMonthOrDay() throws Exception {
		openUpdatedLos();
		AmwayDbAdapter db = new AmwayDbAdapter(context());
		db.updateNickname("2345678", "Som");
		// Blanks 2345678's Expire_Period through raw SQL on amway.db, and name and nickname
		// searches must still find it.
		SQLiteDatabase sql = SQLiteDatabase.openDatabase(context().getDatabasePath("amway.db").getPath(), null, 0);
		sql.execSQL("UPDATE LOS SET Expire_Period = '' WHERE Dist_Number = '2345678'");
		sql.close();
		click(R.id.search);
		waitForScreen(LosAdvSearchFragment.class);
		assertEquals(Arrays.asList("2345678"), search(R.id.name_button, "สม"));
		assertEquals(Arrays.asList("2345678"), search(R.id.nickname_button, "Som"));
		// Ranges the search box doesn't offer: years alone from the start, months alone.
		assertEquals(3, db.getSearchAdvance("2026-2027", 4).size());
		assertEquals(2, db.getSearchAdvance("3-4", 5).size());
	}

	@Test
	public void menusOpenSummaryCustomersAndReturnToTheList() throws Exception {
		openLos();
		// Menu entries 2, 3 and 7 open the summary, advanced search and customers, and entry 4
		// returns to the list each time.
		menu(2);
		waitForScreen(MtdFragment.class);
		menu(4);
		waitForScreen(LosFragment.class);
		menu(3);
		waitForScreen(LosAdvSearchFragment.class);
		menu(4);
		waitForScreen(LosFragment.class);
		menu(7);
		waitFor(() -> current(main) instanceof CustomerFragment);
	}
}
