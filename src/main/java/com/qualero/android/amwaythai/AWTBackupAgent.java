package com.qualero.android.amwaythai;

import android.app.backup.BackupAgentHelper;
import android.app.backup.FileBackupHelper;
import android.os.Environment;

public class AWTBackupAgent extends BackupAgentHelper {
	
	static final String CUSTOMER_KEY = "customers";
	static final String GROUP_KEY = "groups";

	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	static final String BACKUP_CUSTOMER_NAME = SDCARD_PATH + "/AmwayThai/customers.csv";
	static final String BACKUP_GROUP_NAME = SDCARD_PATH + "/AmwayThai/groups.csv";
	
	@Override
	public void onCreate() {
		//backup customer
		FileBackupHelper customers = new FileBackupHelper(this, BACKUP_CUSTOMER_NAME);
		addHelper(CUSTOMER_KEY, customers);
		
		//backup group
		FileBackupHelper groups = new FileBackupHelper(this, BACKUP_GROUP_NAME);
		addHelper(GROUP_KEY, groups);
	}
	
}
