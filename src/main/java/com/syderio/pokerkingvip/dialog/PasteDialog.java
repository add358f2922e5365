/*
 * A RelativeLayout base for overlay dialogs that are added to and removed from a ViewGroup the
 * caller supplies. Subclasses fill in hook methods: initializeResource and customizeView run from
 * the constructor, and dialogWillShow and dialogWillDismiss run just before the view is added or
 * removed. releaseResource runs after removal. The isDialogShowing flag makes repeated show or
 * dismiss calls do nothing.
 */
package com.syderio.pokerkingvip.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.google.android.photostream.UserTask;

public class PasteDialog extends RelativeLayout
{
	private TranslateAnimation	showAnim, dismissAnim;

	public boolean isDialogShowing;

	public PasteDialog(Context context)
	{
		super(context);

		// These overrides run during the superclass constructor, before a subclass's own field
		// initializers, so they must not rely on fields those initializers set.
		initializeResource();

		customizeView();

		showAnim = new TranslateAnimation(0, 0, 100, 0);
		showAnim.setInterpolator(new LinearInterpolator());
		showAnim.setDuration(100);

		// When the animation ends, the view removes itself from its parent and clears the flag, so
		// the view must still have a parent at that moment.
		dismissAnim = new TranslateAnimation(0, 0, 0, 100);
		dismissAnim.setInterpolator(new LinearInterpolator());
		dismissAnim.setDuration(100);
		dismissAnim.setAnimationListener(new Animation.AnimationListener()
		{

			public void onAnimationEnd(Animation animation)
			{
				((ViewGroup) PasteDialog.this.getParent())
						.removeView(PasteDialog.this);

				isDialogShowing = false;
			}

			public void onAnimationRepeat(Animation animation)
			{
			}

			public void onAnimationStart(Animation animation)
			{
			}
		});
	}

	protected void initializeResource()
	{
	}

	protected void releaseResource()
	{
	}

	protected RelativeLayout newView()
	{

		RelativeLayout rela = new RelativeLayout(getContext());

		// swallow all touches so they don't reach views underneath
		rela.setOnTouchListener(new OnTouchListener()
		{

			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});

		return rela;
	}

	protected void customizeView()
	{

	}

	private class DialogTask extends UserTask<Object, Object, View>
	{
		private String		cmd;
		private ViewGroup	vg;

		public DialogTask(Context con)
		{
			super();
		}

		public View doInBackground(Object... objs)
		{
			// objs[0] must be the command string and, for "show", objs[1] the target ViewGroup.
			// Any other command leaves vg null, and onPostExecute then does nothing.
			cmd = (String) objs[0];
			if (cmd.equals("show"))
			{
				vg = (ViewGroup) objs[1];
			}

			return null;
		}

		public void onPostExecute(View result)
		{
			if (cmd.equals("show"))
			{
				show(vg);
			}
			else if (cmd.equals("dismiss"))
			{
				dismiss();
			}
		}
	}

	public void dismissDialog(ViewGroup vg)
	{
		if (!isDialogShowing)
			return;
		dialogWillDismiss();

		vg.removeView(this);
		isDialogShowing = false;
		// Runs only after the view is detached, so subclasses can free bitmaps the view no longer
		// draws.
		releaseResource();
	}

	public void showDialog(ViewGroup vg)
	{
		if (isDialogShowing)
			return;
		isDialogShowing = true;
		dialogWillShow();
		vg.addView(this);
	}

	protected void dialogWillShow()
	{

	}

	protected void dialogWillDismiss()
	{

	}

	private void dismiss()
	{
		setAnimation(dismissAnim);
		dismissAnim.startNow();

	}

	private void show(ViewGroup vg)
	{

		vg.addView(this);

		setAnimation(showAnim);
		showAnim.startNow();
	}

	protected void recyleBitmap(Bitmap obj)
	{
		if (obj != null)
			obj.recycle();
	}
}
