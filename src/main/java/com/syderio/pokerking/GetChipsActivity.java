/*
 * Shows the get-chips screen by handing the framed content area to GetChipsTab, which gets the
 * first chance at every key press. Activity results go to one registered listener, and finishing
 * flags the user info for a server refresh.
 */
package com.syderio.pokerking;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.widget.GetChipsTab;
import com.syderio.pokerkingprovip.R;

public class GetChipsActivity extends BackedBaseActivity implements ActivityForResultable{

	
	private GetChipsTab tabHold;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base onCreate has already called finish() when the user is not logged in, so the tab
		// is never built in that case.
		if( isFinishing())
			return;
		setContentView(R.layout.get_chips);
		tabHold = new GetChipsTab(this,contentView);
		tabHold.show();
		
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = tabHold.onKeyDown(keyCode, event);
		if( ret)
			return ret;
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void finish() {
		HoldemServerApi.getInstance().setNeedUpdateInfo(true);
		super.finish();
	}
	
	private ActivityForResultListener activityForResultListener;

	/**
	 * Holds only one listener; each call replaces the one before.
	 */
	public void addListener(ActivityForResultListener listener) {
		this.activityForResultListener = listener;
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded without calling super, so the base class's avatar-upload handling
		// never runs for this screen.
		if( activityForResultListener!=null)
		{
			activityForResultListener.onActivityResult(requestCode, resultCode, data);
		}
	}
	

	
}
