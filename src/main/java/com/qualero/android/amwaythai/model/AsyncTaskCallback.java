package com.qualero.android.amwaythai.model;

/**
 * Async Callback event listener
 * this interface use for known when async task is finished or unexpected error.
 */
public interface AsyncTaskCallback {
	 /**
	  * Both arguments are plain Objects; implementers must check exception, and cast data, before
	  * using it.
	  */
	 public void onTaskFinished(Object data,Object exception);
}
