/*
 * Robolectric tests of the customer list, the add and edit screens, deleting, and the group
 * screens that attach a LOS member to customer groups. Each test seeds rows through
 * CustomerDbAdapter and ImportAmwayDbAdapter. It then opens a screen by adding its fragment to the
 * signed-in MainActivity and checks both what the list draws and what the database holds. Lists
 * are flattened to comma-joined strings so a whole screen fits in one assertion. The field main is
 * set only by openCustomers or openGroups, so a test must call one of them before view or click.
 */
package com.qualero.android.amwaythai.fragments.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualero.android.amwaythai.AppTestSupport;
import com.qualero.android.amwaythai.MainActivity;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.CustomerDbAdapter;
import com.qualero.android.amwaythai.database.ImportAmwayDbAdapter;
import com.qualero.android.amwaythai.model.Customer;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Customers and groups. The More menu (item 6) and LOS detail (add_groupBtn) are not in this
 * build, so the screens are opened through the host as those callers open them.
 */
public class CustomersTest extends AppTestSupport {

	private MainActivity main;
	/**
	 * The same adapter seeds the data before a screen opens and checks the stored rows afterwards.
	 */
	private final CustomerDbAdapter db = new CustomerDbAdapter(context());

	private View view(int id) {
		// A view is looked up in the fragment now on top. getView is null until that fragment has
		// built its layout, so callers wait before using it.
		return current(main).getView().findViewById(id);
	}

	private void click(int id) throws Exception {
		view(id).performClick();
		// This waits on a condition that is already true, so its effect comes only from what
		// waitFor does before its first check.
		waitFor(() -> true);
	}

	/** The list of the screen that shows, once its loader has filled it. */
	private ListView list(Class<? extends Fragment> screen, int id, Adapter old) throws Exception {
		// Passing the adapter the list had before makes the wait last until a reload installs a
		// new one. Passing null accepts the first adapter set.
		waitFor(() -> screen.isInstance(current(main)) && current(main).getView() != null
				&& ((ListView) view(id)).getAdapter() != null && ((ListView) view(id)).getAdapter() != old);
		return (ListView) view(id);
	}

	private ListView openCustomers() throws Exception {
		main = signIn();
		main.addFragment(CustomerFragment.newInstance("More"), true, true);
		return list(CustomerFragment.class, R.id.listview, null);
	}

	private ListView openGroups(String number, String name) throws Exception {
		main = signIn();
		Customer los = new Customer();
		los.setDistnumber(number);
		los.setfullName(name);
		CustomerGroupFragment fragment = CustomerGroupFragment.newInstance(number);
		fragment.setData(los);
		main.addFragment(fragment, true, true);
		return list(CustomerGroupFragment.class, R.id.list, null);
	}

	/** Section headers as "#title", then customers by name, as the list draws them. */
	private static String rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Customer items give their name. Any other item is a section header, read by building
			// its row view, so header rows must be TextViews.
			Object item = adapter.getItem(i);
			rows.add(item instanceof Customer ? ((Customer) item).getfullName()
					: "#" + ((TextView) adapter.getView(i, null, list)).getText());
		}
		return String.join(",", rows);
	}

	private static String groupRows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.titleTextView)).getText()
					+ (((android.widget.CheckBox) row.findViewById(R.id.checkBox_remember)).isChecked() ? "+" : ""));
		}
		return String.join(",", rows);
	}

	private void customer(String number, String name, String... groups) throws Exception {
		Customer c = new Customer();
		c.setDistnumber(number);
		c.setfullName(name);
		db.addCustomer(c);
		for (String group : groups) {
			// Each group id adds one membership. A customer given no group is listed under Other
			// Group.
			db.addMember(number, group);
		}
	}

	/**
	 * Group rows are written straight into TBCUSTOMERGROUP by their id and name columns.
	 */
	private static void group(String id, String name) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		new ImportAmwayDbAdapter(context()).add("TBCUSTOMERGROUP", values);
	}

	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	/** Taps the picture button and answers the chooser with a picture file from the gallery. */
	private String pickPicture() throws Exception {
		File file = File.createTempFile("customer", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri uri = Uri.parse("content://gallery.example/images/1");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { file.getPath() } });
		shadowOf(main.getContentResolver()).setCursor(uri, cursor);
		click(R.id.addBtnImg);
		Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The button started a chooser for a result; the gallery's answer is the content URI.
		shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
		assertTrue(((ImageView) view(R.id.accountImg)).getDrawable() instanceof BitmapDrawable);
		return file.getPath();
	}

	private String closeDialog() throws Exception {
		// The text is read before the close button is clicked, and the test then checks that the
		// dialog has gone.
		String text = dialogText();
		dialog().findViewById(R.id.close_btn).performClick();
		assertFalse(dialogShowing());
		return text;
	}

	@Test
	public void listShowsOneSectionPerGroupThenNoGroup() throws Exception {
		group("1", "Family");
		group("2", "Work");
		customer("1001", "Anna", "1");
		customer("1002", "Ben");
		customer("1003", "Chai", "1", "2");
		// Chai shows under both of her groups, and Ben, who has no group, comes last under Other
		// Group.
		assertEquals("#Family,Anna,Chai,#Work,Chai,#Other Group,Ben", rows(openCustomers()));
		click(R.id.back);
		assertFalse(current(main) instanceof CustomerFragment);
	}

	@Test
	public void searchNarrowsRowsUnderTheirOwnHeaders() throws Exception {
		group("1", "Family");
		group("2", "Work");
		customer("1001", "Anna", "1");
		customer("2002", "Ben", "2");
		customer("2003", "Chai");
		ListView list = openCustomers();
		// Search matches customer numbers, not names: "200" keeps 2002 Ben and 2003 Chai. Family
		// has no match, so its header goes too.
		type(R.id.search, "200");
		waitFor(() -> rows(list).equals("#Work,Ben,#Other Group,Chai"));
		type(R.id.search, "");
		waitFor(() -> rows(list).equals("#Family,Anna,#Work,Ben,#Other Group,Chai"));
	}

	@Test
	public void addWarnsThenStoresOnceAndListShowsIt() throws Exception {
		ListView list = openCustomers();
		click(R.id.addButton);
		waitFor(() -> current(main) instanceof CustomerAddNewFragment && current(main).getView() != null);
		click(R.id.doneButton);
		assertEquals(context().getString(R.string.customer_warning_name), closeDialog());
		type(R.id.text0, "Dao");
		type(R.id.text1, "not-mail");
		click(R.id.doneButton);
		assertEquals(context().getString(R.string.register_email_not_true), closeDialog());
		// Neither the missing name nor the bad e-mail stored a row.
		assertEquals(0, db.feedCustomers().size());
		type(R.id.text1, "dao@mail.example");
		type(R.id.text4, "0812345678");
		String picture = pickPicture();
		click(R.id.doneButton);
		assertEquals(context().getString(R.string.customer_add_success), closeDialog());
		List<Customer> stored = db.feedCustomers();
		assertEquals(1, stored.size());
		assertEquals("dao@mail.example", stored.get(0).getEmail());
		assertEquals("0812345678", stored.get(0).getMobilephone());
		assertEquals(picture, stored.get(0).getImagepic());
		assertEquals("#Other Group,Dao", rows(list(CustomerFragment.class, R.id.listview, list.getAdapter())));
	}

	@Test
	public void rowOpensEditAndDoneSavesTheChange() throws Exception {
		customer("1001", "Anna");
		ListView list = openCustomers();
		// Position 1 is Anna, because position 0 is the Other Group header.
		list.performItemClick(null, 1, 1);
		waitFor(() -> current(main) instanceof CustomerDetailEditFragment && current(main).getView() != null);
		assertEquals("Anna", ((EditText) view(R.id.text0)).getText().toString());
		type(R.id.text1, "bad");
		click(R.id.doneButton);
		assertEquals(context().getString(R.string.register_email_not_true), closeDialog());
		type(R.id.text0, "Anna K.");
		type(R.id.text1, "");
		// The button is clicked directly, not through click, so the processing dialog can be read
		// before the save ends.
		view(R.id.doneButton).performClick();
		assertEquals(context().getString(R.string.message_processing), dialogText());
		waitFor(() -> context().getString(R.string.customer_edit_success).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialogShowing());
		assertEquals("Anna K.", db.feedCustomer("1001").getfullName());
		click(R.id.back);
		assertEquals("#Other Group,Anna K.", rows(list(CustomerFragment.class, R.id.listview, list.getAdapter())));
	}

	/** Opens Anna's edit screen and renames her while another writer holds the database. */
	private SQLiteDatabase renameWhileTheDatabaseIsHeld() throws Exception {
		customer("1001", "Anna");
		openCustomers().performItemClick(null, 1, 1);
		waitFor(() -> current(main) instanceof CustomerDetailEditFragment && current(main).getView() != null);
		type(R.id.text0, "Anna K.");
		// A second connection to the app's database begins a transaction, which on Android is
		// exclusive. The app's write then cannot finish until that transaction ends.
		SQLiteDatabase other = SQLiteDatabase.openDatabase(context().getDatabasePath("amway.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		other.beginTransaction();
		return other;
	}

	@Test
	public void editThatCannotBeSavedSaysSo() throws Exception {
		SQLiteDatabase other = renameWhileTheDatabaseIsHeld();
		view(R.id.doneButton).performClick();
		// The dialog closes while the other transaction is still open, so the save has already
		// failed by then.
		waitFor(() -> !dialogShowing());
		other.endTransaction();
		other.close();
		assertEquals(context().getString(R.string.customer_edit_fail), ShadowToast.getTextOfLatestToast());
		assertEquals("Anna", db.feedCustomer("1001").getfullName());
	}

	@Test
	public void leavingTheEditBeforeItsSaveEndsKeepsTheSave() throws Exception {
		SQLiteDatabase other = renameWhileTheDatabaseIsHeld();
		view(R.id.doneButton).performClick();
		// The test leaves the edit screen while the save is still blocked, then releases the
		// database.
		click(R.id.back);
		other.endTransaction();
		other.close();
		waitFor(() -> !dialogShowing());
		// The save that was started still completes after the screen is gone.
		assertEquals("Anna K.", db.feedCustomer("1001").getfullName());
	}

	@Test
	public void longPressDeletesCustomerAndMembershipsAfterConfirm() throws Exception {
		group("1", "Family");
		customer("1001", "Anna", "1");
		customer("1002", "Ben");
		ListView list = openCustomers();
		// Position 1 is Anna, under the Family header at 0. The first long press is cancelled to
		// show that Cancel deletes nothing.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		dialog().findViewById(R.id.cancel_btn).performClick();
		assertFalse(dialogShowing());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		assertEquals(context().getString(R.string.customer_delete_confirm, "Anna"), dialogText());
		dialog().findViewById(R.id.ok_btn).performClick();
		// Both Anna's row and her memberships go; the Family header stays even with no members
		// left.
		assertNull(db.feedCustomer("1001"));
		assertTrue(db.feedMemberInGroup("1001").isEmpty());
		assertEquals("#Family,#Other Group,Ben", rows(list(CustomerFragment.class, R.id.listview, list.getAdapter())));
	}

	@Test
	public void groupTapsStoreTheLosMemberAndToggleMembership() throws Exception {
		group("1", "Family");
		group("2", "Work");
		ListView list = openGroups("7654321", "Somchai");
		assertEquals("Somchai", ((TextView) view(R.id.accountTitle)).getText().toString());
		assertEquals("Family,Work", groupRows(list));
		// Position 1 is Work (id 2). The tap writes the LOS member as a customer and adds that
		// membership.
		list.performItemClick(null, 1, 1);
		assertEquals("Somchai", db.feedCustomer("7654321").getfullName());
		assertEquals(Arrays.asList("2"), db.feedMemberInGroup("7654321"));
		list.performItemClick(null, 0, 0);
		// Family is added and Work is tapped again, which removes it, so only group 1 remains.
		list.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("1"), db.feedMemberInGroup("7654321"));
		// The checkbox of a freshly built row also toggles membership: it removes Family.
		list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox_remember).performClick();
		assertTrue(db.feedMemberInGroup("7654321").isEmpty());
		// Repeated taps never added a second customer row.
		assertEquals(1, db.feedCustomers().size());
	}

	@Test
	public void newGroupWarnsWhenEmptyThenShowsInTheList() throws Exception {
		ListView list = openGroups("1001", "Anna");
		list.findViewById(R.id.addNewGroupBtn).performClick();
		waitFor(() -> current(main) instanceof CustomerAddNewGroupFragment && current(main).getView() != null);
		// A name of only spaces counts as empty.
		type(R.id.addNewGroupEdt, "  ");
		click(R.id.addNewGroupBtn);
		assertEquals(context().getString(R.string.customer_warning_group), closeDialog());
		type(R.id.addNewGroupEdt, "Friends");
		click(R.id.addNewGroupBtn);
		waitFor(() -> db.feedCustomerGroup().size() == 1);
		click(R.id.back);
		// Back on the group screen, the list waits for a new adapter that shows the group just
		// added.
		assertEquals("Friends", groupRows(list(CustomerGroupFragment.class, R.id.list, list.getAdapter())));
	}

	@Test
	public void deleteGroupTakesTwoTapsAndItsMembersGoToNoGroup() throws Exception {
		group("1", "Family");
		group("2", "Work");
		customer("1001", "Anna", "1");
		ListView list = openGroups("1001", "Anna");
		assertEquals("Family+,Work", groupRows(list));
		// Edit mode hides the membership checkboxes.
		click(R.id.editButton);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.checkBox_remember).getVisibility());
		row.findViewById(R.id.deleteButton1).performClick();
		// The first delete button only asks again; nothing is removed until the second one is
		// tapped.
		assertEquals(2, db.feedCustomerGroup().size());
		row.findViewById(R.id.deleteButton2).performClick();
		assertEquals(1, db.feedCustomerGroup().size());
		assertEquals("Work", groupRows(list));
		click(R.id.editButton);
		assertFalse(list.getAdapter().isEnabled(1));
		main.addFragment(CustomerFragment.newInstance("Los"), true, true);
		waitFor(() -> current(main) instanceof CustomerFragment);
		// Anna's membership went with the deleted group, so she is listed under Other Group.
		assertEquals("#Work,#Other Group,Anna", rows(list(CustomerFragment.class, R.id.listview, null)));
	}
}
