/*
 * Base screen for activities hosted inside a PKBaseActivityGroup. onCreate sets up a full-screen,
 * keep-screen-on window with an empty RelativeLayout as content and records the display size in
 * ActivityPositionUtil. Helper factories build views styled with that utility's font size. Loading
 * overlays are driven by posting message codes to loadingHandler, with dialog text passed through
 * the shared dialogStr field. Navigation goes through JumpTask, whose onPostExecute asks the
 * parent group to swap in the next activity, so the parent must be a PKBaseActivityGroup.
 */
package com.syderio.pokerkingvip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.view.PKButton;
import com.google.android.photostream.UserTask;
import com.mobclick.android.MobclickAgent;

public class PKActivity extends Activity {

    /**
     * These are distinct what-codes for loadingHandler; each public show or dismiss method only
     * posts one of them.
     */
    private static final int CHANGE_LOADING_DIALOG_MESSAGE = 4580;
    private static final int DISMISS_LOADING = 4577;
    private static final int DISMISS_LOADING_DIALOG = 4579;
    private static final int SHOW_LOADING = 4576;
    private static final int SHOW_LOADING_DIALOG = 4578;
    /**
     * The caller writes this before posting, and the handler reads it later. Two quick calls with
     * "A" then "B" post two messages that will both read "B".
     */
    private String dialogStr;
    private JumpTask jumpTask;
    private AlertDialog loadingDialog;
    private ProgressDialog progressDialog;
    protected RelativeLayout baseLayout;

	/**
	 * The Handler is built with no Looper argument, so it is bound to the thread that creates the
	 * activity. Dialog work therefore runs on that thread, whichever thread posts the message.
	 */
	Handler loadingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any exception from the dialog work is swallowed so that it never escapes
			// handleMessage.
			try {
				super.handleMessage(msg);
				switch (msg.what) {
				case SHOW_LOADING:
					if (loadingDialog == null || !loadingDialog.isShowing()) {
						// A dialog that is already showing is reused and shown again, rather than
						// a second one being stacked on top.
						loadingDialog = new AlertDialog.Builder(PKActivity.this).create();
					}
					loadingDialog.show();
					// The layout is set after show() so that it replaces the default alert layout
					// the dialog installs when first shown.
					loadingDialog.getWindow().setContentView(R.layout.loading_dialog);
					break;
				case DISMISS_LOADING:
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					break;
				case SHOW_LOADING_DIALOG:
					if(progressDialog == null || !progressDialog.isShowing()) {
						progressDialog = new ProgressDialog(PKActivity.this);
						// The message is applied only when a new dialog is created. Showing again
						// while one is up keeps the old text, so use changeLoadingDialogMessage to
						// update it.
						progressDialog.setMessage(dialogStr);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					}
					progressDialog.show();
					break;
				case DISMISS_LOADING_DIALOG:
					if(progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					break;
				case CHANGE_LOADING_DIALOG_MESSAGE:
					if(progressDialog != null && progressDialog.isShowing()) {
						progressDialog.setMessage(dialogStr);
					}
					break;
				}				
			} catch (Exception e) {
			}
		}
	};

	protected String getLocalString(int id) {
		return getResources().getString(id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		// Window features must be requested before setContentView, which is why this step comes
		// before baseLayout is built.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		ActivityPositionUtil.setScreenSize(display.getWidth(),
				display.getHeight());
		baseLayout = new RelativeLayout(this);
		baseLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		setContentView(baseLayout);
		// The hardware volume keys then adjust the music stream rather than the ringer while this
		// screen is focused.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// A JumpTask runs only once, so each jump method replaces a finished one with a fresh one
		// before executing it; a jump asked while one runs is dropped.
		jumpTask = new JumpTask(this);
	}

	protected ImageView newImageView() {
		ImageView imgV = new ImageView(this);
		imgV.setScaleType(ScaleType.FIT_XY);
		return imgV;
	}

	protected RelativeLayout newView() {
		RelativeLayout rela = new RelativeLayout(this);
		// The listener consumes every touch that reaches it, so a panel made here stops taps from
		// falling through to the views behind it.
		rela.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		return rela;
	}

	protected TextView newTextView() {
		TextView tv = new TextView(this);
		tv.setTextSize(ActivityPositionUtil.getFontSize());
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	protected Button newButton() {
		Button tv = new Button(this);
		tv.setTextSize(ActivityPositionUtil.getFontSize());
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	protected PKButton newPKButton() {
		PKButton tv = new PKButton(this);
		tv.setTextSize(ActivityPositionUtil.getFontSize());
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	protected synchronized void jump2Activity(Class<?> c) {
		try {
			// The task is replaced unless one is running. After onDestroy jumpTask is null, so
			// execute throws and the catch drops the jump silently.
			if (jumpTask != null && jumpTask.getStatus() != UserTask.Status.RUNNING) jumpTask = new JumpTask(this);
			jumpTask.execute("jump", c);
		} catch (Exception e) {
		}
	}

	protected synchronized void jump2ActivityWithExtras(Class<?> c, Bundle b) {
		try {
			if (jumpTask != null && jumpTask.getStatus() != UserTask.Status.RUNNING) jumpTask = new JumpTask(this);
			jumpTask.execute("jump_with_bundle", c, b);
		} catch (Exception e) {
		}
	}

	protected synchronized void jump2ActivityWithAnimation(Class<?> c,
			int animID) {
		try {
			if (jumpTask != null && jumpTask.getStatus() != UserTask.Status.RUNNING) jumpTask = new JumpTask(this);
			jumpTask.execute("jump_with_anim", c, animID);
		} catch (Exception e) {
		}
	}

	protected synchronized void jump2ActivityWithBundleAndAnimation(Class<?> c,
			Bundle b, int animID) {
		try {
			if (jumpTask != null && jumpTask.getStatus() != UserTask.Status.RUNNING) jumpTask = new JumpTask(this);
			// The parameters travel as an Object array in this order: type, class, bundle,
			// animation id. JumpTask reads them back by position.
			jumpTask.execute("jump_with_bundle_and_anim", c, b, animID);
		} catch (Exception e) {
		}
	}

    public void showLoading() {
        loadingHandler.sendEmptyMessage(SHOW_LOADING);
    }

    public void dismissLoading() {
        loadingHandler.sendEmptyMessage(DISMISS_LOADING);
    }
    
    public void changeLoadingDialogMessage(String str) {
    	dialogStr = str;
        loadingHandler.sendEmptyMessage(CHANGE_LOADING_DIALOG_MESSAGE);
    }
    
    public void showLoadingDialog(String str) {
    	dialogStr = str;
        loadingHandler.sendEmptyMessage(SHOW_LOADING_DIALOG);
    }
    
    public void dismissLoadingDialog() {
        loadingHandler.sendEmptyMessage(DISMISS_LOADING_DIALOG);
    }
    

    @Override
    protected void onResume() {
        super.onResume();
        //umeng统计计时start
		MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
      //umeng统计计时end
		MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the task to null disables the jump methods for this finished screen.
        jumpTask = null;
    }
    
    protected void onLoadingBack(AlertDialog dialog) {
    }
    
    protected void onLoadingDialogBack(ProgressDialog dialog) {
    }
    
    /**
     * The check makes the call null-safe; a bitmap must not be drawn after it is recycled.
     */
    protected void recyleBitmap(Bitmap obj) {
    	if (obj != null)
    		obj.recycle();
    }
    
    private class JumpTask extends UserTask<Object, Object, View> {

        private int mAnimID;

        private Bundle mBundle;
        private Class<?> mC;
        private String mType;
        
        public JumpTask(Context context) {
            super();
        }

        /**
         * This step only unpacks the parameters into fields; the actual switch happens in
         * onPostExecute on the UI thread. For example,
         * jump2ActivityWithBundleAndAnimation(X.class, b, 5) leaves mC as X.class, mBundle as b
         * and mAnimID as 5.
         */
        @Override
        public View doInBackground(final Object... params) {
            mType = (String)params[0];
            if (mType.equals("jump")) {
            	mC = (Class<?>)params[1];
            } else if (mType.equals("jump_with_bundle")) {
            	mC = (Class<?>)params[1];
            	mBundle = (Bundle)params[2];
            } else if (mType.equals("jump_with_anim")) {
            	mC = (Class<?>)params[1];
            	mAnimID = (Integer)params[2];
            } else if (mType.equals("jump_with_bundle_and_anim")) {
            	mC = (Class<?>)params[1];
            	mBundle = (Bundle)params[2];
            	mAnimID = (Integer)params[3];
            }
            return null;
        }

        @Override
        public void onPostExecute(final View view) {
            // A type string that matches no branch makes the jump do nothing. The bundle-and-anim
            // case passes the id before the bundle, which matches the group's parameter order.
            if (mType.equals("jump")) {
            	((PKBaseActivityGroup)PKActivity.this.getParent()).jump2Activity(mC);
            } else if (mType.equals("jump_with_bundle")) {
            	((PKBaseActivityGroup)PKActivity.this.getParent()).jump2ActivityWithExtras(mC, mBundle);
            } else if (mType.equals("jump_with_anim")) {
            	((PKBaseActivityGroup)PKActivity.this.getParent()).jump2ActivityWithAnim(mC, mAnimID);
            } else if (mType.equals("jump_with_bundle_and_anim")) {
            	((PKBaseActivityGroup)PKActivity.this.getParent()).jump2ActivityWithAnimAndBundle(mC, mAnimID, mBundle);
            }
        }
    }
}
