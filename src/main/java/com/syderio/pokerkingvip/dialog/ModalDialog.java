/*
 * Wraps an AlertDialog whose window content is replaced by the view a subclass builds in
 * getDialogView, with hooks around showing and dismissal. show runs dialogWillAppear, then
 * initilizeResource, then creates and shows the AlertDialog and only then installs the content
 * view. Any dismissal clears isShowing and calls releaseResource. showDialog and dismissDialog
 * post these calls through a DialogTask instead of running them directly.
 */
package com.syderio.pokerkingvip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.google.android.photostream.UserTask;

public class ModalDialog {

	protected Context mContext;
	protected AlertDialog dialog;
	private DialogTask showDialogTask;
	private DialogTask dismissDialogTask;
	/**
	 * Public so that callers such as GiftDialog can avoid opening a second copy.
	 */
	public boolean isShowing;
	
	public ModalDialog(Context context) {
		mContext = context;
		showDialogTask = new DialogTask(mContext);
		dismissDialogTask = new DialogTask(mContext);
	}

	protected void dialogWillAppear(){
		
	}
	
	protected void dialogWillDiaappear(){
		
	}
	
	public void show() {
		// Repeated calls while showing do nothing, so only one AlertDialog exists at a time.
		if (!isShowing) {
			isShowing = true;
			dialogWillAppear();
			initilizeResource();
			dialog = new AlertDialog.Builder(mContext).create();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

				// Fires on any dismissal, including ones not made through dismiss(), so the flag
				// and resources are reset either way.
				@Override
				public void onDismiss(DialogInterface dialog) {
					isShowing = false;
					releaseResource();
				}
				
			});
			dialog.show();
			// The content view is set after show so that it replaces the layout AlertDialog
			// installs while showing.
			dialog.getWindow().setContentView(getDialogView());
		}
	}
	
	public void dismiss() {
		if (isShowing) {
			isShowing = false;
			dialogWillDiaappear();
			dialog.dismiss();
		}
	}
	
	public void showDialog(){
		try {
			// A new task starts only when the previous show task is not running, and any exception
			// is dropped.
			if (showDialogTask.getStatus() != UserTask.Status.RUNNING) {
				showDialogTask = new DialogTask(mContext);
				showDialogTask.execute("show");
			}
		} catch (Exception e) {
		}
	}
	
	public void dismissDialog(){
		try {
			// The dismiss request is skipped while a show task is still running.
			if (showDialogTask.getStatus() != UserTask.Status.RUNNING) {
				dismissDialogTask = new DialogTask(mContext);
				dismissDialogTask.execute("dismiss");
			}
		} catch (Exception e) {
		}
	}
	
	protected void initilizeResource(){
		
	}
	
	protected void releaseResource(){
		
	}
	
	

	protected View getDialogView(){
		View v = new View(mContext);
		return v;
	}
	
	// runs show/dismiss on the UI thread
	private class DialogTask extends UserTask<Object, Object, View> {

		private String cmd;

		public DialogTask(Context context) {
		}

		@Override
		public View doInBackground(Object... params) {
			Object[] obj = params;
			cmd = (String) obj[0];
			return null;
		}

		@Override
		public void onPostExecute(View v) {
			try {
				if (cmd.equals("show"))
					show();
				else if (cmd.equals("dismiss"))
					dismiss();
			} catch (Exception e) {

			}
		}
	}
	
	/**
	 * Null-safe, so subclasses can pass bitmaps that failed to load.
	 */
	protected void recyleBitmap(Bitmap obj){
		if (obj != null) {
			obj.recycle();
		}
	}
}
