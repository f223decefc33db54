/*
 * Robolectric tests of the settings screen's clear, CSV export and import, the registered backup
 * agent, the More tab's shortcuts, store tiles and menu, and an account screen destroyed while its
 * data loads. The CSV tests seed customers and group memberships through CustomerDbAdapter,
 * snapshot them as flattened text rows, export, change the database, import, and compare the
 * result against the snapshot. Each test signs in and keeps the activity in the main field,
 * through openSettings, openMore or its own setup. The local click does not idle, so callers idle
 * or wait before they assert.
 */
package com.qualero.android.amwaythai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.backup.BackupHelper;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.qualero.android.amwaythai.database.CustomerDbAdapter;
import com.qualero.android.amwaythai.fragments.AboutFragment;
import com.qualero.android.amwaythai.fragments.AccountFragement;
import com.qualero.android.amwaythai.fragments.catalog.CatalogFragment;
import com.qualero.android.amwaythai.fragments.customers.CustomerFragment;
import com.qualero.android.amwaythai.fragments.mores.MoreFragment;
import com.qualero.android.amwaythai.fragments.mores.SettingsFragment;
import com.qualero.android.amwaythai.fragments.mtd.MtdFragment;
import com.qualero.android.amwaythai.model.Customer;
import com.qualero.android.helper.SharePreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.BackupAgentController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreTest extends AppTestSupport {

	/**
	 * The charset these tests read and write the exported CSV files with; the Thai names,
	 * addresses and notes must survive it.
	 */
	private static final Charset TIS620 = Charset.forName("TIS-620");

	private MainActivity main;

	private void openSettings() throws Exception {
		main = signIn();
		main.addFragment(SettingsFragment.newInstance(), true, true);
		idle();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	private static Customer customer(String dist, String name, String address) {
		Customer c = new Customer();
		c.setDistnumber(dist);
		c.setImagepic("");
		c.setfullName(name);
		c.setEmail(dist + "@mail.example");
		c.setBirthday("01/02/1980");
		c.setHomephone("021234567");
		c.setMobilephone("0812345678");
		c.setJobphone("");
		c.setAddress(address);
		c.setNickname("น้อย");
		c.setNote("ลูกค้าประจำ");
		return c;
	}

	/**
	 * Flattens each stored customer into one "|"-joined row of its twelve fields, so comparing two
	 * lists checks every field and the order in which the adapter returns them.
	 */
	private static List<String> customers() throws Exception {
		List<String> rows = new ArrayList<>();
		for (Customer c : new CustomerDbAdapter(context()).feedCustomers()) {
			rows.add(String.join("|", c.getDistnumber(), c.getGroupid(), c.getImagepic(), c.getfullName(),
					c.getEmail(), c.getBirthday(), c.getHomephone(), c.getMobilephone(), c.getJobphone(),
					c.getAddress(), c.getNickname(), c.getNote()));
		}
		return rows;
	}

	/**
	 * Each row is the distnumber followed by the text form of what feedMemberInGroup returns for
	 * it.
	 */
	private static List<String> members(String... dists) {
		List<String> rows = new ArrayList<>();
		for (String dist : dists) {
			rows.add(dist + new CustomerDbAdapter(context()).feedMemberInGroup(dist));
		}
		return rows;
	}

	/**
	 * Cancelling must leave the remembered user untouched; only the positive button empties it and
	 * shows the success toast.
	 */
	@Test
	public void clearDataAsksThenClearsLikeReset() throws Exception {
		openSettings();
		click(R.id.clear_button);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context().getString(R.string.delete_content), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(USER, SharePreferencesHelper.getRememberUser(context()));

		click(R.id.clear_button);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("", SharePreferencesHelper.getRememberUser(context()));
		assertEquals(context().getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exportThenImportGivesBackCustomersAndGroupsInThai() throws Exception {
		CustomerDbAdapter db = new CustomerDbAdapter(context());
		db.addCustomer(customer("1001", "สมชาย ใจดี", "88/8 ซอย 11, คลองเตย"));
		// This address holds quotes, a comma and a backslash, so the round trip has to quote and
		// escape fields correctly.
		db.addCustomer(customer("1002", "Jane Doe", "12 \"Silom\" Road, C:\\"));
		db.addMember("1001", "1");
		db.addMember("1001", "2");
		db.addMember("1002", "2");
		// The snapshots are taken before the export, so the import is compared with the exact
		// starting data.
		List<String> customers = customers();
		List<String> members = members("1001", "1002");
		openSettings();

		click(R.id.exportButton);
		assertEquals(context().getString(R.string.export_csv), dialogText());
		BackupManager backup = new BackupManager(context());
		// The backup manager being told of a change is the sign that the export has finished; only
		// then is the dialog expected to be gone.
		waitFor(() -> shadowOf(backup).isDataChanged());
		assertTrue(!dialogShowing());
		List<String> groupsCsv = Files.readAllLines(new File(GlobalVars.CSV_GROUP_PATH).toPath(), TIS620);
		assertEquals("distnumber,groupid", groupsCsv.get(0));
		// A header plus the three memberships added above: 1001 in groups 1 and 2, and 1002 in
		// group 2.
		assertEquals(4, groupsCsv.size());
		String customersCsv = new String(Files.readAllBytes(new File(GlobalVars.CSV_CUSTOMER_PATH).toPath()), TIS620);
		assertTrue(customersCsv.startsWith("distnumber,groupid,imagepic,fullname,"));
		assertTrue(customersCsv.contains("สมชาย ใจดี"));

		// The database is changed in three ways before the import: a customer and its groups are
		// removed and a new customer is added. Equality afterwards therefore shows that the import
		// replaced the contents rather than merging them.
		db.deleteCustomer("1001");
		db.deleteAllMembers("1001");
		db.addCustomer(customer("1003", "ชั่วคราว", ""));
		click(R.id.importButton);
		assertEquals(context().getString(R.string.import_csv), dialogText());
		waitFor(() -> !dialogShowing());
		assertEquals(customers, customers());
		assertEquals(members, members("1001", "1002"));
	}

	@Test
	public void importTakesARowEndingInAComma() throws Exception {
		new CustomerDbAdapter(context()).addCustomer(customer("1001", "สมชาย ใจดี", ""));
		List<String> customers = customers();
		openSettings();
		click(R.id.exportButton);
		waitFor(() -> !dialogShowing());
		// As an edited file may end a row: one more, empty, field than the header.
		File file = new File(GlobalVars.CSV_CUSTOMER_PATH);
		List<String> lines = Files.readAllLines(file.toPath(), TIS620);
		// Index 1 is the first data row after the header.
		lines.set(1, lines.get(1) + ",");
		Files.write(file.toPath(), lines, TIS620);
		new CustomerDbAdapter(context()).deleteCustomer("1001");
		click(R.id.importButton);
		waitFor(() -> !dialogShowing());
		assertEquals(customers, customers());
	}

	@Test
	public void exportThatCannotWriteClosesItsDialogAndSaysSo() throws Exception {
		// A folder where the customers' file goes, so the file can't be written.
		File customers = new File(GlobalVars.CSV_CUSTOMER_PATH);
		// mkdirs makes a directory at the file's own path, and the finally block removes it even
		// when an assertion fails.
		customers.mkdirs();
		try {
			openSettings();
			click(R.id.exportButton);
			waitFor(() -> !dialogShowing());
			assertEquals(context().getString(R.string.export_fail), ShadowToast.getTextOfLatestToast());
		} finally {
			customers.delete();
		}
	}

	@Test
	public void backupAgentIsRegisteredAndBacksUpTheExportedFiles() throws Exception {
		// The application info must name this agent, and its dispatcher's helpers, read by
		// reflection, must point at the two exported files.
		assertEquals(AWTBackupAgent.class.getName(), context().getApplicationInfo().backupAgentName);
		AWTBackupAgent agent = BackupAgentController.of(new AWTBackupAgent()).create().get();
		Map<String, BackupHelper> helpers = ReflectionHelpers.getField(agent.getDispatcher(), "mHelpers");
		// The paths and keys arrays are parallel: the "customers" helper backs up the customers'
		// CSV, and the "groups" helper backs up the groups' CSV.
		String[] paths = { GlobalVars.CSV_CUSTOMER_PATH, GlobalVars.CSV_GROUP_PATH };
		String[] keys = { "customers", "groups" };
		for (int i = 0; i < keys.length; i++) {
			BackupHelper helper = helpers.get(keys[i]);
			// FileBackupHelper backs up each name as a file below the files folder.
			File filesDir = ReflectionHelpers.getField(helper, "mFilesDir");
			String[] names = ReflectionHelpers.getField(helper, "mFiles");
			// Canonical files are compared so that relative parts and links in either path resolve
			// to the same form.
			assertEquals(new File(paths[i]).getCanonicalFile(), new File(filesDir, names[0]).getCanonicalFile());
		}
	}

	private Fragment openMore() throws Exception {
		main = signIn();
		click(R.id.tab_more);
		idle();
		return current();
	}

	/**
	 * Idles first, so a pending fragment change has landed before the shown screen is read.
	 */
	private Fragment current() {
		idle();
		return current(main);
	}

	/**
	 * Robolectric hands back each started intent once, oldest first, so consecutive calls read
	 * consecutive launches.
	 */
	private Intent started() {
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void moreTabShortcutsOpenTheirScreensAndLogoutReturnsToLogin() throws Exception {
		Fragment more = openMore();
		assertTrue(more instanceof MoreFragment);
		int[] buttons = { R.id.catalogButton, R.id.summaryButton, R.id.settingButton };
		Class<?>[] screens = { CatalogFragment.class, MtdFragment.class, SettingsFragment.class };
		// The buttons and screens arrays are parallel; after each screen opens, the back key must
		// bring back the same More fragment.
		for (int i = 0; i < buttons.length; i++) {
			click(buttons[i]);
			assertEquals(screens[i], current().getClass());
			main.onBackPressed();
			assertEquals(more, current());
		}
		// Logout must start the login activity and finish this one.
		click(R.id.logoutButton);
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void moreTileOpensItsStorePage() throws Exception {
		GridView grid = (GridView) openMore().getView().findViewById(R.id.grid);
		assertEquals(4, grid.getAdapter().getCount());
		// The grid holds exactly these four tiles, and tile i must open the store page of
		// packages[i].
		String[] packages = { "com.Amway.iLearnLibrary", "com.qualero.amway", "th.co.amway.arviewer", "artisty.app.artistymobile" };
		for (int i = 0; i < packages.length; i++) {
			grid.performItemClick(null, i, i);
			Intent intent = started();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("https://market.android.com/details?id=" + packages[i], intent.getDataString());
		}
	}

	/** Opens the More tab's menu and taps its cell at this position. */
	private void menuItem(int position) {
		click(R.id.menu);
		idle();
		// The menu fragment is looked up by its tag only after idling, once the tap's work has
		// run.
		Fragment menu = main.getSupportFragmentManager().findFragmentByTag(GlobalVars.FRAGMENT_MENU);
		((GridView) menu.getView().findViewById(R.id.grid)).performItemClick(null, position, position);
		idle();
	}

	@Test
	public void moreMenuOpensManualPagesAboutAndCustomers() throws Exception {
		Fragment more = openMore();
		// With no PDF reader installed, item 0 sends the user to the reader's store page and shows
		// a toast. Once a package of that name is installed through the shadow package manager,
		// the same item opens the manual as application/pdf.
		menuItem(0);
		assertEquals("market://details?id=com.adobe.reader", started().getDataString());
		assertEquals("Please install PDF reader before.", ShadowToast.getTextOfLatestToast());
		PackageInfo reader = new PackageInfo();
		reader.packageName = "com.adobe.reader";
		reader.applicationInfo = new ApplicationInfo();
		reader.applicationInfo.packageName = reader.packageName;
		shadowOf(main.getPackageManager()).installPackage(reader);
		menuItem(0);
		Intent pdf = started();
		assertEquals(Uri.fromFile(new File(GlobalVars.MANUAL_PATH)), pdf.getData());
		assertEquals("application/pdf", pdf.getType());

		String[] pages = { "https://www.shop.example/shop-frontend/shopping/Firstpage",
				"http://wap.shop.example/wap/autologin.html", "http://vclip.shop.example/mobile/page/home.jsp" };
		// Items 1 to 3 open these pages in order, so item i + 1 matches pages[i].
		for (int i = 0; i < pages.length; i++) {
			menuItem(i + 1);
			assertEquals(pages[i], started().getDataString());
		}

		menuItem(4);
		assertTrue(current() instanceof AboutFragment);
		assertEquals(context().getString(R.string.app_name), ((TextView) main.findViewById(R.id.about_name)).getText().toString());
		assertEquals("Version 1.0", ((TextView) main.findViewById(R.id.about_version)).getText().toString());
		// The about screen's own back button must return to the same More fragment.
		click(R.id.back);
		assertEquals(more, current());

		menuItem(5);
		assertTrue(current() instanceof CustomerFragment);
	}

	@Test
	public void accountClosedBeforeItsDataLoads() throws Exception {
		// setup drives the activity through create, start and resume, and the wait lets the
		// sign-in dialog close first.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				signInIntent(USER, PASSWORD)).setup();
		main = controller.get();
		waitFor(() -> !dialogShowing());
		List<Runnable> tasks = new ArrayList<>();
		// AsyncTask work is queued here instead of being run, so the test decides when the account
		// screen's background task runs.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		try {
			main.findViewById(R.id.logo).performClick();
			idle();
			assertTrue(current(main) instanceof AccountFragement);
			// Runs the first queued task on the test thread. Its result then waits on the main
			// looper while the activity is destroyed, and the final idle delivers it to a screen
			// that is gone. The test passes if nothing is thrown.
			tasks.get(0).run();
			// The screen goes with its activity (a turn of the device) before the result lands.
			controller.pause().stop().destroy();
			idle();
		} finally {
			// Clears the override so later tests do not queue tasks that nothing runs.
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
	}
}
