/*
 * Performs an incremental catalog refresh on a background thread, behind a dialog that asks the
 * user not to close the app. It reads the last catalog update stamp from shared preferences and
 * asks WebServiceHelper.getCatalog for changes since then. When the first returned feed reports a
 * data size other than "0", it imports eleven CSV files through Importer, one per catalog table.
 * Only after all of them return does it store the current time as the new stamp and report true;
 * every other path reports false.
 */
package com.qualero.android.amwaythai.services;

import android.content.Context;
import android.os.AsyncTask;

import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.AsyncTaskCallback;
import com.qualero.android.amwaythai.model.FeedCatalog;
import com.qualero.android.helper.DialogHelper;
import com.qualero.android.helper.SharePreferencesHelper;
import com.qualero.android.utils.Importer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class LoadCatalogFeeder extends AsyncTask<Void, Void, Boolean> {
	
	private Context mContext;
	private AsyncTaskCallback mAsyncCallback;
	
	public LoadCatalogFeeder(Context context, AsyncTaskCallback asyncTaskCallback) {
		this.mContext = context;
		this.mAsyncCallback = asyncTaskCallback;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.createLoadingDialog(mContext, mContext.getString(R.string.message_processing_do_not_close)).show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// get lastupdated from shareprefs, make as import if not exist or empty
		String lastUpdated = SharePreferencesHelper.getCatalogLastUpdate(mContext);
		// An empty stored stamp is replaced by a fixed fallback stamp, which the existing comment
		// above treats as a request for a full import.
		if (lastUpdated.equals("")) {
			lastUpdated = "19000101000000";
		}
		
		try {		
			// request
			ArrayList<FeedCatalog> feeds = WebServiceHelper.getCatalog(mContext, lastUpdated);
			// response
			if (feeds.size() > 0 && !feeds.get(0).getDataFileSize().equals("0")) {
				FeedCatalog feed = feeds.get(0);
				Importer.ImportCatalogFromCSV(mContext, feed.getContentDataPath(), "content");
				Importer.ImportCatalogFromCSV(mContext, feed.getItemDataPath(), "item");
				Importer.ImportCatalogFromCSV(mContext, feed.getItemGroupDataPath(), "itemgroup");
				Importer.ImportCatalogFromCSV(mContext, feed.getItemGroupNameDataPath(), "itemgroupname");
				Importer.ImportCatalogFromCSV(mContext, feed.getMainGroupDataPath(), "maingroup");
				Importer.ImportCatalogFromCSV(mContext, feed.getSubGroup1DataPath(), "subgroup1");
				Importer.ImportCatalogFromCSV(mContext, feed.getSubGroup2DataPath(), "subgroup2");
				Importer.ImportCatalogFromCSV(mContext, feed.getSubGroup3DataPath(), "subgroup3");
				Importer.ImportCatalogFromCSV(mContext, feed.getSOPDataPath(), "sop");
				Importer.ImportCatalogFromCSV(mContext, feed.getSOPItemDataPath(), "sopitem");
				Importer.ImportCatalogFromCSV(mContext, feed.getContentSOPDataPath(), "sopcontent");
				// update lastupdated
				SharePreferencesHelper.setCatalogLastUpdate(mContext, Calendar.getInstance().getTime());
				return true;
			}
		} catch(ParserConfigurationException e) {
			e.printStackTrace();
		} catch(SAXException e) {
			e.printStackTrace();
		} catch(IOException e) {
			e.printStackTrace();
		}  
		return false;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		DialogHelper.dismiss();
		if (mAsyncCallback != null) {
			mAsyncCallback.onTaskFinished(this, result);
		}
	}
}
