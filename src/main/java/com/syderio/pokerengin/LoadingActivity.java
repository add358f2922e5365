/*
 * Splash screen that shows the "loading1" bitmap over the main layout and keeps the screen on
 * while it is displayed. It subscribes to SIZE_CHANGED from the SizeDispatcherFrameLayout so that
 * PkResouceMng can rescale its resources, and it disposes that layout when destroyed.
 */
package com.syderio.pokerengin;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.syderio.components.SizeDispatcherFrameLayout;
import com.syderio.ui.PkResouceMng;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.SizeChangeEvent;

public class LoadingActivity extends Activity implements IEventListener
{
	private BitmapDrawable loading; //loading背景图片
	private SizeDispatcherFrameLayout sizeDispatcherLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// preInit must run before any resource lookup, such as getResBitmapDrawable below.
		PkResouceMng.getInst().preInit(this);

		sizeDispatcherLayout = (SizeDispatcherFrameLayout) findViewById(R.id.Splash);
		sizeDispatcherLayout.setKeepScreenOn(true);
		// Layout size changes are routed to onReceivingEvent, which passes the sizes to
		// PkResouceMng.
		sizeDispatcherLayout.addEventListener("SIZE_CHANGED", this);
		BitmapDrawable loading = PkResouceMng.getInst().getResBitmapDrawable("loading1", false);
		ImageView bt = (ImageView)findViewById(R.id.MainBg);
		bt.setImageDrawable(loading);


		Button button = (Button)findViewById(R.id.fiveBtn);


		Button button1 = (Button)findViewById(R.id.nieBtn);



	}

	@Override
	public boolean onReceivingEvent(Event event)
	{
		boolean handled = false;
		// Any other event type is reported as unhandled by returning false.
		if ("SIZE_CHANGED".equals(event.getType()))
		{
			SizeChangeEvent sizeChangeEvent = (SizeChangeEvent) event;
			// The event counts as handled only when the resource manager says it adjusted.
			handled = PkResouceMng.getInst().adjustOnSizeChange((int) sizeChangeEvent.getOldWidth(),
																(int) sizeChangeEvent.getOldHeight(), true);
		}
		return handled;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (loading != null)
		{
			loading.getBitmap().recycle();
		}
		// Releases the layout, which still holds this activity as a SIZE_CHANGED listener.
		sizeDispatcherLayout.dispose();


	}


}
