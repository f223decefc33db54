/*
 * Configures one shared custom dialog layout in one of three ways: a progress message, a
 * one-button alert or a two-button confirm. Each variant toggles which frames and the title are
 * visible, then returns the dialog for the caller to show. Every builder reinflates the layout
 * with setContentView, so views from an earlier variant are replaced rather than stacked. dismiss
 * hides the dialog and clears the static reference, so the next call builds a new one.
 */
package com.qualero.android.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualero.android.amwaythai.R;

/**
 * All three builders share one static dialog per screen, so building a new one on the same screen
 * replaces the content of whichever is showing.
 */
public class DialogHelper {
	/**
	 * Holds the caller's context until dismiss clears it or another screen builds a dialog.
	 */
	private static Dialog mDialog;

	public static Dialog createLoadingDialog(Context context, String text) {
		// The dialog is reused only for the same context; another screen gets its own.
		if (mDialog == null || ((ContextWrapper) mDialog.getContext()).getBaseContext() != context) {
			mDialog = new Dialog(context, R.style.alert_dialog);
		}
		mDialog.setCanceledOnTouchOutside(false);
		// Reinflating the layout resets every view to the layout's declared defaults, which is why
		// the frames below are set explicitly.
		mDialog.setContentView(R.layout.dialog_custom);
		
		FrameLayout mBtnAlert = (FrameLayout) mDialog.findViewById(R.id.alert_frame);
		mBtnAlert.setVisibility(View.GONE);
		FrameLayout mBtnConfirm = (FrameLayout) mDialog.findViewById(R.id.confirm_frame);
		mBtnConfirm.setVisibility(View.GONE);
		FrameLayout mBtnProgress = (FrameLayout) mDialog.findViewById(R.id.progress_dialog);
		mBtnProgress.setVisibility(View.VISIBLE);

		TextView title = (TextView) mDialog.findViewById(R.id.title_text_view);
		title.setVisibility(View.GONE);
		TextView content = (TextView) mDialog.findViewById(R.id.content_text_view);
		content.setText(text);
		return mDialog;
	}

	/**
	 * Frames not touched here, such as the progress and confirm frames, keep the visibility
	 * declared in the freshly set layout.
	 */
	public static Dialog createAlertDialog(Context context, String title, String text, final View.OnClickListener clickListener) {
		if (mDialog == null || ((ContextWrapper) mDialog.getContext()).getBaseContext() != context) {
			mDialog = new Dialog(context, R.style.alert_dialog);
		}

		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setContentView(R.layout.dialog_custom);
		
		FrameLayout mBtnAlert = (FrameLayout) mDialog.findViewById(R.id.alert_frame);
		mBtnAlert.setVisibility(View.VISIBLE);
		
		TextView tvTitle = (TextView) mDialog.findViewById(R.id.title_text_view);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(title);

		TextView content = (TextView) mDialog.findViewById(R.id.content_text_view);
		content.setText(text);
		
		// The dialog is not dismissed on click; the caller's listener receives the button view and
		// must close it, and a null listener throws only when the button is pressed.
		mDialog.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListener.onClick(v);
			}
		});
		return mDialog;
	}

	public static Dialog createConfirmDialog(final Context context, String title, String text, final View.OnClickListener clickListener) {
		if (mDialog == null || ((ContextWrapper) mDialog.getContext()).getBaseContext() != context) {
			mDialog = new Dialog(context, R.style.alert_dialog);
		}

		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setContentView(R.layout.dialog_custom);
		
		FrameLayout mBtnConfirm = (FrameLayout) mDialog.findViewById(R.id.confirm_frame);
		mBtnConfirm.setVisibility(View.VISIBLE);

		TextView tvTitle = (TextView) mDialog.findViewById(R.id.title_text_view);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(title);

		TextView content = (TextView) mDialog.findViewById(R.id.content_text_view);
		content.setText(text);
		
		// Cancel and OK share one listener, so the caller tells them apart by the clicked view's
		// id.
		mDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListener.onClick(v);
			}
		});
		
		mDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListener.onClick(v);
			}
		});
		return mDialog;
	}

	public static void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Clearing the reference even when it was already null lets the next builder always create
		// a dialog for its context.
		mDialog = null;
	}
}
