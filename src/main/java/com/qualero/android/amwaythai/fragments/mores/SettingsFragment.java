/*
 * A settings screen with back, clear, import and export actions. Import and export each show a
 * loading dialog and run the CSV work on a new background thread. They then post back through
 * mHandler to dismiss the dialog on the thread the handler is bound to. Clear asks for
 * confirmation in a platform AlertDialog before clearing data and showing a toast. Back is handed
 * to actionbarListener.onBackClick.
 */
package com.qualero.android.amwaythai.fragments.mores;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.CustomerDbAdapter;
import com.qualero.android.amwaythai.fragments.BaseFragment;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.utils.AmwayUtils;
import com.qualero.android.utils.Importer;

import java.io.File;

public class SettingsFragment extends BaseFragment {
	
	public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }
	
	private RelativeLayout mBackButton;
	private Button mClearButton;
	private Button mImportButton;
	private Button mExportButton;
	/**
	 * Holds the latest worker thread; each import or export replaces it, and it is never joined.
	 */
	private Thread mThread;
	/**
	 * Bound to the looper of the thread that constructs the fragment. The worker threads post
	 * dialog and toast work through it.
	 */
	private Handler mHandler = new Handler();
	private android.app.backup.BackupManager mBackupManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.setting, container, false);

		mBackButton = (RelativeLayout) rootView.findViewById(R.id.back);
		mClearButton = (Button) rootView.findViewById(R.id.clear_button);
		mImportButton = (Button) rootView.findViewById(R.id.importButton);
		mExportButton = (Button) rootView.findViewById(R.id.exportButton);

		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back is delegated to the host listener with this fragment, not popped here.
				actionbarListener.onBackClick(SettingsFragment.this);
			}
		});
		mImportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				importCSV();
			}
		});
		mExportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exportCSV();
            }
		});
		mClearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				// Only the positive button clears data and shows a toast; the negative button just
				// dismisses the dialog.
				builder.setMessage(R.string.delete_content)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								AmwayUtils.clearPvBvData(getActivity());
								Toast.makeText(context, getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
							}
						})
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				Dialog dialog = builder.create();
				dialog.show();
			}
		});

		return rootView;
	}
	
	private void importCSV(){

		// The loading dialog is shown before the thread starts and is dismissed only by the
		// runnable posted below.
		DialogHelper.createLoadingDialog(getActivity(), getString(R.string.import_csv)).show();

		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If the first import throws, the second is skipped, since both share one try
					// block.
					// Importer opens a URL, so the file paths are given as file URLs.
					Importer.ImportAmwayFromCSV(getActivity(), "file://" + GlobalVars.CSV_CUSTOMER_PATH,"TBCUSTOMER", true);
					// Groups are imported into TBMEMBERS after customers go into TBCUSTOMER, and
					// both calls pass the same true flag.
					Importer.ImportAmwayFromCSV(getActivity(), "file://" + GlobalVars.CSV_GROUP_PATH,"TBMEMBERS",true);
				}catch (Exception e){
					e.printStackTrace();
				}
				// Posted after the try block, so the dialog is dismissed whether or not the
				// imports succeeded.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						DialogHelper.dismiss();
					}
				});
			}
		});
		mThread.start();

	}

	/**
	 * Exports customers then groups. The loading dialog is dismissed either way; a backup is
	 * requested only if both succeed, and an exception is told with a toast.
	 */
	private void exportCSV(){

	    DialogHelper.createLoadingDialog(getActivity(),getString(R.string.export_csv)).show();

	    mThread = new Thread(new Runnable() {
	        @Override
	        public void run() {

				try {
					// The parent directory of the customer CSV path is created first so the export
					// has somewhere to write. If it already exists, mkdirs returns false, and that
					// result is ignored.
					new File(GlobalVars.CSV_CUSTOMER_PATH).getParentFile().mkdirs();
					CustomerDbAdapter dbCustomerAdapter = new CustomerDbAdapter(getActivity());
					dbCustomerAdapter.exportCSVCustomers();
					dbCustomerAdapter.exportCSVGroups();

					// Runs on the handler's thread. BackupManager.dataChanged asks the system to
					// schedule a backup of the app's data.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							DialogHelper.dismiss();
							mBackupManager = new BackupManager(context);
							mBackupManager.dataChanged();
							Log.d("=Backup=","Backup CSV");
						}
					});
				}catch (Exception e){
					e.printStackTrace();
					// The failure path also dismisses the dialog, then reports export_fail through
					// a toast on the handler's thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							DialogHelper.dismiss();
							Toast.makeText(context, context.getString(R.string.export_fail), Toast.LENGTH_SHORT).show();
						}
					});
				}
	        }
	    });

	    mThread.start();

    }

}
