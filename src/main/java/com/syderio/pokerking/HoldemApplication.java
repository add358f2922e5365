/*
 * Application setup for the game. onCreate installs the remote image manager and the card
 * implementation, records the screen size, fetches the device id off the calling thread, and sets
 * up Bugly crash reporting for the main process only. Exceptions that CrashHandler receives are
 * also posted to Bugly. Other methods apply the saved card style, re-measure the screen on
 * configuration changes, and guard one-time initTapjoy.
 */
package com.syderio.pokerking;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import com.syderio.common.CrashHandler;
import com.syderio.common.ThreadUtil;
import com.syderio.pokerking.api.RemoteImageManager;
import com.syderio.pokerking.billing.PkPaypalBill;
import com.syderio.pokerking.util.PokerCardMngImpl;
import com.syderio.pokerking.util.PositionUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.test.PokerCardMng;
import com.syderio.ui.Card;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

public class HoldemApplication extends com.syderio.pokerengin.HoldemApplication {	
	
	public static HoldemApplication get()
	{
		// Throws ClassCastException if the static app is not an instance of this subclass.
		return (HoldemApplication)app;
	}
	

	@Override
	public void onCreate() {
		super.onCreate();
		this.setImageManager(new RemoteImageManager());
		
		PokerCardMng.stetInstance(new PokerCardMngImpl());
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		PositionUtil.setScreenSize(dm.widthPixels, dm.heightPixels);
		
		// getUDID runs through ThreadUtil rather than on the thread running onCreate.
		ThreadUtil.run(new Runnable(){

			@Override
			public void run() {
				Utils.getUDID();			
			}});

		MobclickAgent.setCheckDevice(false);
		
		Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Reports only from the process whose name equals the package name, or when the name could
        // not be read (null).
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), strategy);

        CrashHandler.setHandExceptionCb(new CrashHandler.Callback() {
            @Override
            public void call(Throwable e) {
                CrashReport.postCatchedException(e);
            }
        });
		
	}
	
	

	@Override
	public void switchCardStyle() {
		super.switchCardStyle();
		// A style of 0 selects the default card frames, and any other value selects the colour
		// frames; this runs after super has switched the style.
		int v = this.getCardStyle();
		if(v==0)
		{
			Card.frameSelector = Card.DEFAULT_FRAME_SELECTOR;
		}
		else
		{
			Card.frameSelector = Card.COLOR_FRAME_SELECTOR;
		}			
	}
	
	
	@Override
	public int getCardStyle() {
		// Read from the "pokerKing" preferences under "card_style", defaulting to 0.
		int v = getSharedPreferences("pokerKing", Context.MODE_PRIVATE).getInt("card_style", 0);	
		return v;
	}


    private static boolean tapjoyInit = false;

    public static void initTapjoyOnce()
    {
       // The static flag makes initTapjoy run at most once per process; because it is set only
       // after the call returns, a throwing initTapjoy is retried next time.
       if(!tapjoyInit)
       {      
    	   ((HoldemApplication)app).initTapjoy();
           tapjoyInit = true;
       }
    }
    
    protected void initTapjoy()
    {
    	
    }
  
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	DisplayMetrics dm = getResources().getDisplayMetrics();
		GESTURE_THRESHOLD_DP = ViewConfiguration.get(this).getScaledTouchSlop();
		// Re-initialises only when the new width exceeds the stored one: going from a stored 720
		// to 1280 re-inits and clears the card cache, but a later change back to 720 does not.
		if (getWidth()<dm.widthPixels)
		{
			initSize(dm.widthPixels, dm.heightPixels);
			if (getPokerCard()!=null)
			{
				getPokerCard().clearCache2();
			}
		}
		// Passes the table's current maximum player count so that seat positions are recomputed
		// for the same number of seats.
		int tm = PositionUtil.getTableMaxPlayer();
		PositionUtil.setScreenSize(dm.widthPixels, dm.heightPixels,tm);
    }
    


    public PkPaypalBill createNewBill(){
        return new PkPaypalBill();
    }

    public PkPaypalBill createCheckout(){
        return  new PkPaypalBill();
    }

    protected Hashtable<String, Object> getTapjoyFlags()
    {
        Hashtable<String, Object> flags = new Hashtable<String, Object>();
        return flags;
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // Reads the first line of /proc/<pid>/cmdline. trim() also strips the trailing NUL, so
            // "pkg\0" becomes "pkg"; any error returns null.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
