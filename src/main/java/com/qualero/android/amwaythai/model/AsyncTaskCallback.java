package com.qualero.android.amwaythai.model;

/**
 * Async Callback event listener
 * this interface use for known when async task is finished or unexpected error.
 */
public interface AsyncTaskCallback {
	 /**
	  * Both arguments are plain Objects: the task that finished and its result; implementers must
	  * cast data before using it.
	  */
	 public void onTaskFinished(Object sender,Object data);
}
