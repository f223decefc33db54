package com.qualero.android.amwaythai;

import android.app.backup.BackupAgentHelper;
import android.app.backup.FileBackupHelper;
import android.os.Environment;

public class AWTBackupAgent extends BackupAgentHelper {
	
	/**
	 * Keys tag each helper's data in the backup set; data saved under a renamed key is not
	 * restored.
	 */
	static final String CUSTOMER_KEY = "customers";
	static final String GROUP_KEY = "groups";

	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	static final String BACKUP_CUSTOMER_NAME = GlobalVars.CSV_CUSTOMER_PATH;
	static final String BACKUP_GROUP_NAME = GlobalVars.CSV_GROUP_PATH;
	
	/**
	 * Example: a files dir of /data/data/pkg/files gives root "../../../../", then the absolute
	 * CSV path is appended.
	 */
	@Override
	public void onCreate() {
		// FileBackupHelper names files below getFilesDir(), so the exported files are named from
		// there: one "../" for each folder of that path leads up to the root.
		String root = getFilesDir().getAbsolutePath().replaceAll("/[^/]+", "../");

		//backup customer
		FileBackupHelper customers = new FileBackupHelper(this, root + BACKUP_CUSTOMER_NAME);
		addHelper(CUSTOMER_KEY, customers);
		
		//backup group
		FileBackupHelper groups = new FileBackupHelper(this, root + BACKUP_GROUP_NAME);
		addHelper(GROUP_KEY, groups);
	}
	
}
