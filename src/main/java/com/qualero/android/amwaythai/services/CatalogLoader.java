/*
 * Reads the catalog's main groups from the local database through CatalogDbAdapter.getMainGroup on
 * a background thread and passes the list to the callback on the UI thread. No dialog is shown,
 * and any String arguments given to execute are ignored.
 */
package com.qualero.android.amwaythai.services;

import android.content.Context;
import android.os.AsyncTask;

import com.qualero.android.amwaythai.database.CatalogDbAdapter;
import com.qualero.android.amwaythai.model.AsyncTaskCallback;
import com.qualero.android.amwaythai.model.MainGroup;

import java.io.IOException;
import java.util.List;

public class CatalogLoader extends AsyncTask<String, Void, List<MainGroup>> {
	
	private AsyncTaskCallback callback;
	private Context context;
	
	public CatalogLoader(Context context, AsyncTaskCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(List<MainGroup> result) {
		super.onPostExecute(result);
		if (callback != null) {
			callback.onTaskFinished(this, result);
		}
	}
	
	@Override
	protected List<MainGroup> doInBackground(String... params) {
		
		// init
		List<MainGroup> result = null; 
		CatalogDbAdapter db = new CatalogDbAdapter(context);
		 
		try {
			result = db.getMainGroup();
		} catch(IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
