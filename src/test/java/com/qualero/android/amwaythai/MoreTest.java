package com.qualero.android.amwaythai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.backup.BackupHelper;
import android.app.backup.BackupManager;
import android.os.Looper;

import com.qualero.android.amwaythai.database.CustomerDbAdapter;
import com.qualero.android.amwaythai.fragments.mores.SettingsFragment;
import com.qualero.android.amwaythai.model.Customer;
import com.qualero.android.helper.SharePreferencesHelper;

import org.junit.Test;
import org.robolectric.android.controller.BackupAgentController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreTest extends AppTestSupport {

	private static final Charset TIS620 = Charset.forName("TIS-620");

	private MainActivity main;

	private void openSettings() throws Exception {
		main = signIn();
		main.addFragment(SettingsFragment.newInstance(), true, true);
		shadowOf(Looper.getMainLooper()).idle();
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

	private static List<String> customers() throws Exception {
		List<String> rows = new ArrayList<>();
		for (Customer c : new CustomerDbAdapter(context()).feedCustomers()) {
			rows.add(String.join("|", c.getDistnumber(), c.getGroupid(), c.getImagepic(), c.getfullName(),
					c.getEmail(), c.getBirthday(), c.getHomephone(), c.getMobilephone(), c.getJobphone(),
					c.getAddress(), c.getNickname(), c.getNote()));
		}
		return rows;
	}

	private static List<String> members(String... dists) {
		List<String> rows = new ArrayList<>();
		for (String dist : dists) {
			rows.add(dist + new CustomerDbAdapter(context()).feedMemberInGroup(dist));
		}
		return rows;
	}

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
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", SharePreferencesHelper.getRememberUser(context()));
		assertEquals(context().getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exportThenImportGivesBackCustomersAndGroupsInThai() throws Exception {
		CustomerDbAdapter db = new CustomerDbAdapter(context());
		db.addCustomer(customer("1001", "สมชาย ใจดี", "99 ถนนสุขุมวิท กรุงเทพฯ"));
		db.addCustomer(customer("1002", "Jane Doe", "12 Silom Road"));
		db.addMember("1001", "1");
		db.addMember("1001", "2");
		db.addMember("1002", "2");
		List<String> customers = customers();
		List<String> members = members("1001", "1002");
		openSettings();

		click(R.id.exportButton);
		assertEquals(context().getString(R.string.export_csv), dialogText());
		BackupManager backup = new BackupManager(context());
		waitFor(() -> shadowOf(backup).isDataChanged());
		assertTrue(!dialogShowing());
		List<String> groupsCsv = Files.readAllLines(new File(GlobalVars.CSV_GROUP_PATH).toPath(), TIS620);
		assertEquals("distnumber,groupid", groupsCsv.get(0));
		assertEquals(4, groupsCsv.size());
		String customersCsv = new String(Files.readAllBytes(new File(GlobalVars.CSV_CUSTOMER_PATH).toPath()), TIS620);
		assertTrue(customersCsv.startsWith("distnumber,groupid,imagepic,fullname,"));
		assertTrue(customersCsv.contains("สมชาย ใจดี"));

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
	public void backupAgentIsRegisteredAndBacksUpTheExportedFiles() throws Exception {
		assertEquals(AWTBackupAgent.class.getName(), context().getApplicationInfo().backupAgentName);
		AWTBackupAgent agent = BackupAgentController.of(new AWTBackupAgent()).create().get();
		Map<String, BackupHelper> helpers = ReflectionHelpers.getField(agent.getDispatcher(), "mHelpers");
		String[] paths = { GlobalVars.CSV_CUSTOMER_PATH, GlobalVars.CSV_GROUP_PATH };
		String[] keys = { "customers", "groups" };
		for (int i = 0; i < keys.length; i++) {
			BackupHelper helper = helpers.get(keys[i]);
			// FileBackupHelper backs up each name as a file below the files folder.
			File filesDir = ReflectionHelpers.getField(helper, "mFilesDir");
			String[] names = ReflectionHelpers.getField(helper, "mFiles");
			assertEquals(new File(paths[i]).getCanonicalFile(), new File(filesDir, names[0]).getCanonicalFile());
		}
	}
}
