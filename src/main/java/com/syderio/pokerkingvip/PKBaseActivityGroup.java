/*
 * Hosts one child activity at a time inside a full-screen RelativeLayout, starting with
 * PKLoadingActivity. Each jump method tears down the current child and starts the requested class,
 * using its class name as the local id. It then puts the new child's decor view into the container
 * and resumes it. The variants that take a Bundle also copy it into the intent's extras. Children
 * reach these methods through their parent, as PKActivity's JumpTask does.
 */
package com.syderio.pokerkingvip;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.syderio.pokerkingvip.util.ActivityPositionUtil;

public class PKBaseActivityGroup extends ActivityGroup {

	private RelativeLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		ActivityPositionUtil.setScreenSize(display.getWidth(), display.getHeight());
		container = new RelativeLayout(this);
		container.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// The child's decor view is what appears on screen; dispatchResume then moves the embedded
		// activities into the resumed state.
		container.addView(getLocalActivityManager()
				.startActivity("Loading",
						new Intent(this, PKLoadingActivity.class)
								.addFlags(Intent.FLAG_FROM_BACKGROUND))
				.getDecorView());
		getLocalActivityManager().dispatchResume();
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);		
		setContentView(container);
	}
	
    @Override
    public void onBackPressed() {
    	// Back is forwarded to the embedded child, so each screen decides what back does; the
    	// group itself is not finished here.
    	getCurrentActivity().onBackPressed();
    };
	

	public void jump2Activity(Class<?> c) {
		// Views are removed first, and every embedded activity is then destroyed as finishing, so
		// only the new child remains and no state carries over.
		container.removeAllViews();
		getLocalActivityManager().dispatchDestroy(true);
		container.addView(getLocalActivityManager()
				.startActivity(
						c.getName(),
						new Intent(this, c)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView());
		getLocalActivityManager().dispatchResume();
	}

	public void jump2ActivityWithExtras(Class<?> c, Bundle b) {
		container.removeAllViews();
		getLocalActivityManager().dispatchDestroy(true);
		// The teardown matches jump2Activity; the only difference is that the entries of b are
		// copied into the new child's intent.
		container.addView(getLocalActivityManager()
				.startActivity(
						c.getName(),
						new Intent(this, c).addFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(b))
				.getDecorView());
		getLocalActivityManager().dispatchResume();
	}

	public void jump2ActivityWithAnim(Class<?> c, int animID) {
		container.removeAllViews();
		getLocalActivityManager().dispatchDestroy(true);
		container.addView(getLocalActivityManager()
				.startActivity(
						c.getName(),
						new Intent(this, c)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView());
		getLocalActivityManager().dispatchResume();
	}

	public void jump2ActivityWithAnimAndBundle(Class<?> c, int animID, Bundle b) {
		container.removeAllViews();
		getLocalActivityManager().dispatchDestroy(true);
		container.addView(getLocalActivityManager()
				.startActivity(
						c.getName(),
						new Intent(this, c).addFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(b))
				.getDecorView());
		getLocalActivityManager().dispatchResume();
	}
}
