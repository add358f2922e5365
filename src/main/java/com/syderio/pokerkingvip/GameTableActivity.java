/*
 * Hosts a poker table as an Android activity: it lays a cocos2d GL surface under native chat,
 * screenshot and flash views, builds the table scene from the intent's extras, and connects to one
 * of three game servers. It registers itself as the socket manager's delegate, so server events
 * arrive in its On... callbacks. Most of these forward to the current GameTableLayer when one
 * exists; the rest show dialogs that may finish the activity with a result code. View changes are
 * routed through Handlers or runOnUiThread: chat lines go into a list the adapter reads, and
 * screenshot and camera-button events arrive as messages. release() recycles bitmaps and tears
 * down the connection, image and texture caches and the director when the activity is destroyed.
 */
package com.syderio.pokerkingvip;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syderio.net.NetImageLib;
import com.syderio.pokerkingvip.common.SoundManager;
import com.syderio.pokerkingvip.dialog.NormalDialog;
import com.syderio.pokerkingvip.facebook.AsyncFacebookRunner;
import com.syderio.pokerkingvip.facebook.BaseRequestListener;
import com.syderio.pokerkingvip.facebook.Facebook;
import com.syderio.pokerkingvip.layer.GameTableLayer;
import com.syderio.pokerkingvip.network.TXSocketManager;
import com.syderio.pokerkingvip.network.TXSocketManager.GameResult;
import com.syderio.pokerkingvip.network.TXSocketManager.GameTable;
import com.syderio.pokerkingvip.network.TXSocketManager.Poker;
import com.syderio.pokerkingvip.object.CProfileData;
import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.util.PositionUtil;
import com.syderio.pokerkingvip.view.PKButton;
import com.syderio.pokerkingvip.view.PKListView;
import com.google.android.photostream.UserTask;
import com.mobclick.android.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.nodes.ScreenShotObserver;
import org.cocos2d.opengl.CCGLSurfaceView;

public class GameTableActivity extends BaseActivity {
	public static final int GAME_REQUEST_CODE = 4660;
	/**
	 * Set as the activity result before finishing when the player accepts one of the
	 * not-enough-chips dialogs, whether it follows a seat join, a quick join or a buy-credit
	 * event.
	 */
	public static final int GAME_GET_CHIP_CODE = 4661;
	/**
	 * Set by exit(), which the login-on-another-device dialog calls before the activity finishes.
	 */
	public static final int GAME_FORCE_KILL_CODE = 34952;
	/**
	 * Upper bound on chat input, enforced by conTextWatcher trimming anything typed or pasted past
	 * it.
	 */
	private static final int CHAT_MAX_TEXT_LENGTH = 50;
	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyncRunner;
	/**
	 * Defaults kept when the intent carries no usable extra; when no ip is given, type "game"
	 * selects the normal server and any other string the sit-and-go server.
	 */
	private String type = "game";
	private int value = 1;
	/**
	 * Friend-table connection data; ip stays null unless passed in, and that null decides both
	 * which scene onCreate builds and which server it connects to.
	 */
	private int tableID;
	private int port;
	private String ip;
	private CCGLSurfaceView mGLSurfaceView;
	/**
	 * Kept in fields so release() can recycle each of them once the activity is destroyed.
	 */
	private Bitmap cameraNormalBitmap;
	private Bitmap cameraPressedBitmap;
	private Bitmap chatBackgroundBitmap;
	private Bitmap chatCancelBitmap;
	private Bitmap chatOKBitmap;
	private Bitmap chatBarBitmap; 
	/**
	 * Static, so the reference outlives the activity instance that built it; every onCreate
	 * replaces it with a newly built scene.
	 */
	private static CCScene gameTableScene = null;
	private PKListView chatList;
	/**
	 * Set by any onScroll call and cleared by the next finger lift on the list, so a lift that
	 * ends a scroll does not also open the chat input.
	 */
	private boolean isChatListScroll;
	private boolean chatListChanged;
	private RelativeLayout chatView;
	private EditText chatEdt;
	private RelativeLayout cmdView;
	private Button chatBtn;
	private PKButton cameraBtn;
	private ImageView chatListBg;
	/**
	 * Backing data for chatAdapter, which reads this field on every call; replacing the list, as
	 * the chat toggle does, empties the visible chat after notifyDataSetChanged.
	 */
	private ArrayList<ChatData> chatDataList = new ArrayList<ChatData>();
	private ChatListAdapter chatAdapter;
	/**
	 * Full-screen white overlay for the screenshot flash; it is added last, so it draws above
	 * every other view.
	 */
	private View lightView;
	private PKDatabaseManager dbMgr;
	
	/**
	 * Reads a w-by-h block of the current GL framebuffer starting at (x, y) and returns it as an
	 * ARGB_8888 Bitmap. glReadPixels needs gl to be current, so this belongs on the GL thread. Two
	 * int arrays of w*h each are allocated, so a 480x320 read holds about 1.2 MB of ints before
	 * the Bitmap is made.
	 */
	public static Bitmap SavePixels(int x, int y, int w, int h, GL10 gl) {
		int b[] = new int[w * h];
		int bt[] = new int[w * h];
		IntBuffer ib = IntBuffer.wrap(b);
		ib.position(0);
		gl.glReadPixels(x, y, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, ib);

		/*
		 * remember, that OpenGL bitmap is incompatible with Android bitmap and
		 * so, some correction need.
		 */
		for (int i = 0, k = 0; i < h; i++, k++) {
			// GL rows run bottom-up, so source row i is written to row h-1-i; with h = 4, row 0
			// lands in row 3 and row 3 in row 0. k always equals i.
			for (int j = 0; j < w; j++) {
				int pix = b[i * w + j];
				// Swaps bits 0-7 with bits 16-23 and keeps alpha and green in place: pix
				// 0x11223344 gives pb 0x22, pr 0x00440000 and kept bits 0x11003300, so pix1 is
				// 0x11443322.
				int pb = (pix >> 16) & 0xff;
				int pr = (pix << 16) & 0x00ff0000;
				int pix1 = (pix & 0xff00ff00) | pr | pb;
				bt[(h - k - 1) * w + j] = pix1;
			}
		}

		Bitmap sb = Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);

		return sb;
	}
	
	/**
	 * Captures the region through SavePixels and writes it as a full-quality PNG to a fixed file
	 * under /sdcard/syderio. If the directory is missing, the FileNotFoundException is printed and
	 * nothing is written. Flush and close failures are caught separately, so close is still tried
	 * after a failed flush.
	 */
	public static void SavePNG(int x, int y, int w, int h, String name, GL10 gl)
    {
		  Bitmap bmp = SavePixels(x, y, w, h, gl);
		try {
			FileOutputStream fos;
			fos = new FileOutputStream("/sdcard/syderio/bbb");
		
		bmp.compress(CompressFormat.PNG, 100, fos);
		
	    try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	try {
		fos.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
} catch (FileNotFoundException e) {
	e.printStackTrace();
}
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same window flags are set again inside the block below;
        // requestWindowFeature must come before setContentView, which is only called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Display display = getWindowManager().getDefaultDisplay();  
		// The same display width and height are handed to CCDirector again after setContentView.
		PositionUtil.setScreenSize(display.getWidth(), display.getHeight());
		dbMgr = new PKDatabaseManager(this);
		// Hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // All views, the GL surface and the scene are built from the intent's extras, on first
        // creation and on a restore from a saved state alike; the later handlers touching chatBtn
        // or chatList rely on this block having run.
        {
        	Intent intent = getIntent();
        	if( intent != null )
        	{
        		Bundle bundle = intent.getExtras();
        		if( bundle != null )
        		{

            		// Each extra replaces its default only when present and plausible: a null type
            		// or ip, a zero port and a negative value are all ignored.
            		String typeExtra = bundle.getString("type");
            		if( typeExtra != null )
            		{
            			
                		type = typeExtra;
            		}
            		int valueExtra = bundle.getInt("value");
            		if( valueExtra >= 0 )
            		{
            			value = valueExtra;
            		}
            		int portExtra = bundle.getInt("port");
            		if( portExtra != 0 )
            		{
                		port = portExtra ;
            		}
            		String ipExtra = bundle.getString("ip");
            		if( ipExtra != null )
            		{
            			ip = ipExtra;
            		}
            		// Copied unconditionally; only the friend-table scene, chosen when ip is set,
            		// receives it.
            		tableID = bundle.getInt("tableID");
        		}
        	}
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Children stack in the order added, so later ones draw above the GL surface: white
			// backdrop, GL surface, chat background, chat list, chat button, chat input bar,
			// camera button and finally the flash overlay.
			RelativeLayout rv = new RelativeLayout(this);
			rv.setBackgroundColor(Color.WHITE);
			rv.setLayoutParams( new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ) );
			
			View v = new View( this );
			v.setBackgroundColor(Color.WHITE);
			rv.addView(v, new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ));
			
			mGLSurfaceView = new CCGLSurfaceView(this);
			rv.addView(mGLSurfaceView);
			
			chatBackgroundBitmap = ActivityPositionUtil.getGameImageFromAssets(this, "chatbg.png");
			chatListBg = new ImageView(this);
			chatListBg.setBackgroundDrawable(new BitmapDrawable(chatBackgroundBitmap));
			rv.addView(chatListBg, ActivityPositionUtil.getChatListBgLayout());  

			chatList = new PKListView(this);
			chatList.setBackgroundColor(Color.TRANSPARENT);
			chatList.setCacheColorHint(Color.TRANSPARENT);
			chatList.setFadingEdgeLength(0);
			chatList.setDividerHeight(0);
			chatAdapter = new ChatListAdapter(this);
			chatList.setAdapter(chatAdapter);
			chatList.setVerticalScrollBarEnabled(false);
			rv.addView(chatList, ActivityPositionUtil.getChatListLayout()); 
			
			// On a finger lift that ends a tap rather than a scroll, the listener hides the chat
			// button and tags it so the menu's chat toggle keeps it hidden. It then moves the list
			// to its expanded layout and opens the input bar. Returning false leaves the event to
			// the list, so scrolling keeps working.
			chatList.setOnTouchListener( new View.OnTouchListener(){
				public boolean onTouch( View v, MotionEvent event ){
					if( event.getAction() == MotionEvent.ACTION_UP ){
						if( isChatListScroll ){
							isChatListScroll = false;
						}
						else
						{
							chatBtn.setVisibility(View.INVISIBLE);
							chatBtn.setTag(17632);
							chatList.setLayoutParams( ActivityPositionUtil.getChatListAfterLayout() );
							showChat();
						}
					}
					return false;
				}
			});
			chatList.setOnScrollListener( new OnScrollListener(){

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					isChatListScroll = true;
				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
			});
			
			// Created after the list's touch listener, which reads chatBtn only when a touch
			// arrives, by which point the field is set.
			chatBtn = new Button(this);
			chatBtn.setBackgroundDrawable(null);		
			chatBtn.setText(getResources().getString(R.string.chat_tips));
			chatBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getChatButtonFontSize());
			chatBtn.setTextColor(0xFFFAC500);
			chatBtn.setGravity( Gravity.CENTER );
			chatBtn.setPadding(0, 0, 0, 0);
			
			// Unlike a tap on the list, this path does not tag chatBtn, so switching chat off and
			// on through the menu shows the button again.
			chatBtn.setOnClickListener( new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					chatBtn.setVisibility(View.INVISIBLE);
					chatList.setLayoutParams( ActivityPositionUtil.getChatListAfterLayout() );
					showChat();
				}
				
			});		
			rv.addView(chatBtn, ActivityPositionUtil.getChatButtonLayout() );		
					
			chatBarBitmap = ActivityPositionUtil.getGameImageFromAssets(GameTableActivity.this, "cmdbar_bg.png");
			chatView = new RelativeLayout(this);		
			chatView.setBackgroundDrawable(new BitmapDrawable(chatBarBitmap) );
			rv.addView(chatView, ActivityPositionUtil.getChatViewLayout());
			// The input bar starts hidden; showChat(), which posts to handler, is what reveals it.
			chatView.setVisibility(View.INVISIBLE);
			
			TextView chatLabel = new TextView(this);
			chatLabel.setText(getResources().getString(R.string.chat));
			chatLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getChatLabelFontSize());
			chatLabel.setTypeface( Typeface.DEFAULT_BOLD );
			chatLabel.setGravity(Gravity.CENTER);
			chatView.addView(chatLabel, ActivityPositionUtil.getChatLabelLayout());
			
			chatEdt = new EditText(this);
			chatEdt.setHint(getResources().getString(R.string.chat_hint));
			chatEdt.setSingleLine();
			chatEdt.addTextChangedListener(conTextWatcher);
			chatEdt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getChatEditFontSize());
			chatView.addView(chatEdt, ActivityPositionUtil.getChatEditViewLayout());
			
			chatCancelBitmap = ActivityPositionUtil.getGameImageFromAssets(GameTableActivity.this, "button/button_cancel_normal.png");
			Button leftBtn = new Button(this);
			leftBtn.setBackgroundDrawable(new BitmapDrawable(chatCancelBitmap));
			// Cancel hides the bar and discards the draft.
			leftBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					chatView.setVisibility(View.INVISIBLE);
					chatEdt.setText("");
				}
			});
			chatView.addView(leftBtn, ActivityPositionUtil.getChatCancelLayout());
			
			chatOKBitmap = ActivityPositionUtil.getGameImageFromAssets(GameTableActivity.this, "button/button_ok_normal.png");
			Button rightBtn = new Button(this);
			rightBtn.setBackgroundDrawable(new BitmapDrawable(chatOKBitmap));
			// OK sends the text unless it is blank after trimming: "  hi " goes out as typed,
			// spaces included, while "   " sends nothing. In both cases the bar is hidden and the
			// field cleared.
			rightBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					chatView.setVisibility(View.INVISIBLE);
					if( !chatEdt.getText().toString().trim().equals("") ){
						TXSocketManager.getInstance().speak(chatEdt.getText().toString());
					}
					chatEdt.setText("");
				}
			});
			chatView.addView(rightBtn, ActivityPositionUtil.getChatOKLayout());
			
			// With chat switched off in DataCenter, all four chat views start hidden; the menu's
			// chat toggle can bring them back.
			if( !DataCenter.chat ){
				chatBtn.setVisibility(View.INVISIBLE);
				chatList.setVisibility(View.INVISIBLE);
				chatListBg.setVisibility(View.INVISIBLE);
				chatView.setVisibility(View.INVISIBLE);
				
			}
			

			// 13281: logged in through Facebook
			if( DataCenter.loginType == 13281 )
			{
				mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
				 mAsyncRunner = new AsyncFacebookRunner(mFacebook);
			}
	        cameraNormalBitmap =  ActivityPositionUtil.getImageFromAssets(GameTableActivity.this, "btn_camera.png"); 
	        cameraPressedBitmap =  ActivityPositionUtil.getImageFromAssets(GameTableActivity.this, "btn_camera_pressed.png");  
	        
	        cameraBtn = new PKButton(this);
	        cameraBtn.setNormalDrawable(new BitmapDrawable(cameraNormalBitmap));
	        cameraBtn.setPressedDrawable(new BitmapDrawable(cameraPressedBitmap));
	        // One tap records an analytics event, plays the shutter sound and fades the white
	        // overlay over one second. It then asks the director for a screenshot.
	        cameraBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(GameTableActivity.this, "BUTTON_SHOT_SCREEN");
					SoundManager.playCameraSound(GameTableActivity.this);
					lightView.setVisibility(View.VISIBLE);   
					// flash: fade the white view out
					AlphaAnimation aa = new AlphaAnimation(1.0f,0.0f);   
					//设置动画持续时间  
					aa.setDuration(1000);   
					// Fill-after keeps the overlay at alpha 0 once the fade ends, so it stays on
					// screen but fully transparent.
					aa.setFillAfter(true);
					lightView.startAnimation(aa);
					// The button hides itself, so another shot needs a fresh showCamera(true).
					cameraBtn.setVisibility(View.INVISIBLE);
	        		// The name carries the current time in milliseconds, so shots taken at
	        		// different milliseconds get distinct files. The same full path is passed on
	        		// so the share step can find the file.
	        		String shotString = "pokershot" + System.currentTimeMillis() + ".jpg";
	        		// Both callbacks only pack the path and an outcome flag into a Message for
	        		// snapHandler. The flag is 0 for failure and 1 for a finished shot. The dialog
	        		// or toast is then built on the handler's thread, whichever thread reports
	        		// back.
	        		CCDirector.sharedDirector().screenShot("/sdcard/syderio/", shotString , new ScreenShotObserver(){
						@Override
						public void snapFailed() {
							Message msg = new Message();
							Bundle bundle = new Bundle();
							bundle.putString("path", "/sdcard/syderio/" + shotString);
							bundle.putInt("type", 0);
							msg.setData(bundle);
							snapHandler.sendMessage(msg);
						}
						@Override
						public void snapFinish() { 
							Message msg = new Message();
							Bundle bundle = new Bundle();
							bundle.putString("path", "/sdcard/syderio/" + shotString);
							bundle.putInt("type", 1);
							msg.setData(bundle);
							snapHandler.sendMessage(msg);
						}
	        		});
		        	
				}
	        	
	        });
	        // Stays hidden until showCamera(true) finds storage mounted and screenshots enabled.
	        cameraBtn.setVisibility(View.INVISIBLE);
	        rv.addView(cameraBtn, ActivityPositionUtil.getCameraButtonLayout()); 
			
	        lightView = new View(this);
	        lightView.setBackgroundColor(Color.WHITE);
	        rv.addView( lightView, ActivityPositionUtil.getBackgroundLayout());
	        lightView.setVisibility(View.INVISIBLE);
	        
	        
			setContentView(rv, new  LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ));
			// The director then renders into mGLSurfaceView with an animation interval of 1/30 s,
			// about 33 ms per frame, and without the FPS counter.
			CCDirector.sharedDirector().setScreenSize(display.getWidth(), display.getHeight());
			CCDirector.sharedDirector().attachInView(mGLSurfaceView);
			CCDirector.sharedDirector().setDeviceOrientation(1);
			CCDirector.sharedDirector().setDisplayFPS(false);
			CCDirector.sharedDirector().setAnimationInterval(1.0f / 30);
			// Without an ip, the scene is built from type and value; with one, it gets the friend
			// table's id and address. The same ip test picks the server in the block below, so the
			// two must stay in step.
			if( ip == null )
			{
				gameTableScene = GameTableLayer.scene(5, type, value);
			}
			else
			{
				gameTableScene = GameTableLayer.scene(5, type, tableID,  ip, port );
			}
			CCDirector.sharedDirector().runWithScene(gameTableScene);
       
        }
        {
        	
			// The manager is reset and this activity registered as its delegate before any connect
			// call, so connection callbacks such as OnNetConnected reach this instance from the
			// start.
			TXSocketManager.getInstance().initalManager();
			TXSocketManager.getInstance().registerDelegate(this);
			if( ip != null )
			{
				TXSocketManager.getInstance().connectFriendGameServer(ip, port);
			}
			else
			{
				// type is compared with "game" only here; any other string goes to the sit-and-go
				// server.
				if( type.equals( "game" ) )
				{
					TXSocketManager.getInstance().connectNormalGameServer();
				}
				else
				{
					TXSocketManager.getInstance().connectSitNGoServer();
				}
			}
        }
    }

    /**
     * Asks the package manager for every activity that accepts a plain-text ACTION_SEND in the
     * default category; the initial empty list is replaced by the query result.
     */
    private List<ResolveInfo> getShareTargets() {
    	
       List<ResolveInfo> mShareTargets = new ArrayList<ResolveInfo> ();

        final Intent intent = new Intent(android.content.Intent.ACTION_SEND,null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        final PackageManager pm = getPackageManager();
        mShareTargets = pm.queryIntentActivities(intent, 0);
        return mShareTargets;
    }
    
    /**
     * Returns true as soon as one share target's activity class name contains packageName as a
     * substring; an empty list or no match gives false. Entries without activityInfo are skipped
     * and each name is logged at error level. Each call queries the package manager afresh.
     */
    public boolean checkPackageIsExist( String packageName )
    {
    	boolean isHave = false;
    	List<ResolveInfo> list = getShareTargets();
    	Iterator it = list.iterator();
    	while( it.hasNext() )
    	{
    		ResolveInfo resolveInfo = (ResolveInfo)it.next();
    		if( resolveInfo.activityInfo == null )
    		{
    			continue;
    		}
    		if( resolveInfo.activityInfo.name != null )
    		{
    			Log.e( "package name", resolveInfo.activityInfo.name );
    		}
    		if( resolveInfo.activityInfo.name.contains(packageName) )
    		{
    			isHave = true;
    			break;
    		}
    	}
    	return isHave;
    }
    
    /**
     * Receives screenshot outcomes on the thread it was created on. Only type 1 (finished) acts:
     * if the sharing app is installed it offers a share dialog, otherwise it shows a toast. Type 0
     * falls straight through to the default dispatch.
     */
    Handler snapHandler = new Handler(){
    	@Override
    	public void dispatchMessage(Message msg) {
    		Bundle bundle = msg.getData();
    		String path = bundle.getString("path");
    		int type = bundle.getInt("type");
    		if( type == 1 ){
        		
    			if( checkPackageIsExist("com.facebook.katana") )
    			{      			
	    			NormalDialog dialog = new NormalDialog(GameTableActivity.this, getResources().getString(R.string.share_shot_dialog_title), getResources().getString(R.string.share_shot_dialog_content), getResources().getString(R.string.share_shot_dialog_OK), getResources().getString(R.string.share_shot_dialog_Cancel));
	    			dialog.setLeftListener(new NormalDialog.OnLeftClickListener(){
	    				@Override
	    				public void OnLeftClick(NormalDialog v) {
	    					v.dismissDialog();
	    					MobclickAgent.onEvent(GameTableActivity.this, "BUTTON_SHARE_SHOT_OK");
	    		    		// Checked again when OK is pressed, so if the package is gone by then
	    		    		// no share intent is started.
	    		    		if( checkPackageIsExist("com.facebook.katana") )
	    		    		{
		    					Intent intent = new Intent(android.content.Intent.ACTION_SEND); 
		    		    		Intent _out = intent;  	
		    		    		_out.setType("text/plain");
		    		    		_out.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_shot_dialog_title));
		    		    		String text = getResources().getString(R.string.share_shot_content); 
		    		    		_out.putExtra(android.content.Intent.EXTRA_TEXT, text);			   
		    		    		File f = new File( path );
		    		    		if(f.exists()) 
		    		    		{
		    		    			_out.setType("image/jpeg");
		    		    			_out.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+ f.getAbsolutePath()));
		    	    			}
		    	    			// Limits the chooser to activities of that one package.
		    	    			_out.setPackage("com.facebook.katana");
		    					startActivity( Intent.createChooser(_out, getTitle()) ); 
	    		    		}
	    				}
	    			});
	    			dialog.setRightListener(new NormalDialog.OnRightClickListener(){
	    				@Override
	    				public void OnRightClick(NormalDialog v) {
	    					v.dismissDialog();
	    				}
	    			});
	    			dialog.showDialog();
    			}
    			else
    			{
    				// Duration 1 is Toast.LENGTH_LONG.
    				Toast.makeText(GameTableActivity.this, getResources().getString(R.string.share_shot_toast), 1).show();
    			}
    		}
    		super.dispatchMessage(msg);     		
    	}
    };


    /**
     * Can be called from any thread: it logs the request and posts one of two codes, and
     * cameraHandler applies the change on its own thread.
     */
    public void showCamera( boolean bool )
    {  
    	Log.e("showCamera", bool ? "show" : "hidden" );
    	cameraHandler.sendEmptyMessage( bool ? 0x99E1 : 0x99E0 );
    } 
    /**
     * The hide code always hides the button. The show code shows it only when external storage is
     * mounted and DataCenter.screenSnap is set. It hides the button when storage is not mounted,
     * and leaves it unchanged when storage is mounted but screenshots are off.
     */
    Handler cameraHandler = new Handler(){
    	@Override
    	public void dispatchMessage(Message msg) {
    		if( msg.what == 0x99E0 )
    		{
    			cameraBtn.setVisibility( View.INVISIBLE);
    		}
    		else if(msg.what == 0x99E1 )
    		{
    			if( Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) )
    			{

					if( DataCenter.screenSnap )
					{
						cameraBtn.setVisibility(View.VISIBLE);
					}
    			}
    			else
    			{

					cameraBtn.setVisibility( View.INVISIBLE);
    			}
    		}
    		super.dispatchMessage(msg);
    	}
    };
    /**
     * Truncates after each edit: pasting 60 characters deletes positions 50 to 59, leaving 50. The
     * deletion fires afterTextChanged again, which then sees 50 characters and stops.
     */
    TextWatcher conTextWatcher = new TextWatcher(){
		@Override
		public void afterTextChanged(Editable s) {
			if( s.length() > CHAT_MAX_TEXT_LENGTH )
			{
				s.delete(CHAT_MAX_TEXT_LENGTH, s.length());
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
    	
    };
    
    /**
     * Shows or hides the chat input bar: what 0 hides it and any other value shows it. showChat
     * and dismissChat post 1 and 0, so the visibility change always runs on this handler's thread.
     */
    Handler handler = new Handler()
    {
    	@Override
    	public void dispatchMessage(Message msg) {
    		super.dispatchMessage(msg);
    		if( msg.what == 0 )
    		{
    			chatView.setVisibility(View.INVISIBLE);
    		}
    		else
    		{
    			chatView.setVisibility(View.VISIBLE);
    		}

    	}
    };
    
    /**
     * Refreshes the chat list and moves it to the end, with the same steps as
     * ChatTask.onPostExecute. Flipping the list to GONE and back around notifyDataSetChanged makes
     * it lay out again. Any exception is swallowed, so a failed refresh does not propagate out of
     * dispatch.
     */
    Handler chatHandler = new Handler()
    {
    	@Override
    	public void dispatchMessage(Message msg) {
	    	try
	    	{
				chatList.setVisibility(View.GONE);
				chatAdapter.notifyDataSetChanged();
				chatList.setVisibility(View.VISIBLE);
				chatList.setSelection( chatAdapter.getCount());
	    	}catch(Exception e)
	    	{
	    		
	    	}
    	}
    };
    
    public synchronized ListView getChatList()
    {
    	return chatList;
    }
    public void showChat()
    {
    	handler.sendEmptyMessage(1);
    }
    public void dismissChat()
    {
    	handler.sendEmptyMessage(0);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        if ( getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ){
        	
        }
        if ( newConfig.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO) {
        	
        }
    }
	
    @Override
    public void onStart() {
        super.onStart();
    }
	
    @Override
    public void onPause() {
        super.onPause();
        CCDirector.sharedDirector().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        CCDirector.sharedDirector().resume();
    }
    
    @Override
    public void onDestroy() {
    	// Catches both Exception and Error around release(), so super.onDestroy() is reached even
    	// if teardown throws.
    	try
    	{
    		release();
    	}catch(Exception e)
    	{
    		
    	}
    	catch(Error e)
    	{
    		
    	}
    	super.onDestroy();
    }
    
    /**
     * Recycles each of the six bitmaps loaded in onCreate and nulls its field, so a second call
     * skips them. Network and engine teardown follows in one try block. The delegate is
     * unregistered first, so no callbacks reach this activity while it leaves the table and closes
     * the connection. A failure at any step silently skips the steps after it, and collection is
     * requested at the end either way.
     */
    public void release()
    {
		if( chatBackgroundBitmap != null )
		{
			chatBackgroundBitmap.recycle();
			chatBackgroundBitmap = null;
		}
		if( chatCancelBitmap != null )
		{
			chatCancelBitmap.recycle();
			chatCancelBitmap = null;
		}
		if( chatOKBitmap != null )
		{
			chatOKBitmap.recycle();
			chatOKBitmap = null;
		}
		if(  chatBarBitmap != null )
		{
			chatBarBitmap.recycle();
			chatBarBitmap = null;
		}
		if( cameraNormalBitmap != null )
		{
			cameraNormalBitmap.recycle();
			cameraNormalBitmap = null;
		}
		if( cameraPressedBitmap != null )
		{
			cameraPressedBitmap.recycle();
			cameraPressedBitmap = null;
		}
		   try
		   {
	    		TXSocketManager.getInstance().unregisterDelegate(this);
	    		TXSocketManager.getInstance().userLeaveTable();
	    		TXSocketManager.getInstance().closeSystem();
					NetImageLib.getInstance().clear(); 
	    		CCTextureCache.sharedTextureCache().removeAllTextures();
	    		CCTextureCache.purgeSharedTextureCache(); 
	    		CCDirector.sharedDirector().end();
		   }catch(Exception e)
		   {
			   
		   }
    	System.gc();
    }
    
    
    /**
     * One chat line: sender name and message text, as received in OnChat.
     */
    private class ChatData
    {
    	public String chatName;
    	public String chatContent;
    }
    /**
     * Shows chatDataList as one chat_item row per message, filling the Name and Word text views by
     * position.
     */
    private class ChatListAdapter extends BaseAdapter {
    	private LayoutInflater mInflater;  
  		public ChatListAdapter( Context context )
  		{
  			mInflater = LayoutInflater.from(context);
  		}
		/**
		 * Every row is disabled, so rows cannot be selected or clicked as list items.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public int getCount() {
			
			// Falls back to 0 if reading the list size throws.
			int count = 0;
			try
			{
				count = chatDataList.size();
			}catch(Exception e)
			{
				
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row is reused as it is and only its two texts rewritten; a new row is
			// inflated from chat_item only when none is passed in.
			if( convertView == null )
			{
				
				convertView = mInflater.inflate(R.layout.chat_item, null);
				
			}
			// A position the list no longer holds makes get throw; the exception is swallowed and
			// the row is returned without new texts.
			try
			{
				ChatData cData = chatDataList.get(position);
				TextView nameText = (TextView)convertView.findViewById(R.id.Name);
				nameText.setText(cData.chatName);
				TextView contentText = (TextView)convertView.findViewById(R.id.Word);
				contentText.setText(cData.chatContent);
			}catch(Exception e)
			{
				
			}
			return convertView;
		}  

    }
    
    @Override
    public void OnChat(int userID, int seatID, String data, String name) {
    	try
    	{
    		final ChatData cData = new ChatData();
    		cData.chatName = name;
    		cData.chatContent = data;
			// Messages are appended with no limit, so the list grows for the life of the activity
			// unless chat is toggled off and on. The append runs on the main thread, where the
			// chat list reads them, ahead of the task's update below.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					chatDataList.add(cData);
				}
			});
    		// A fresh task per message; its background step does nothing, and the task serves to
    		// run onPostExecute, which refreshes the list, on the main thread.
    		ChatTask chatTask = new ChatTask(this);
    		chatTask.execute("update");
    	}catch(Exception e)
    	{
    		
    	}
    }
    
    private class ChatTask extends UserTask<Object, Object, View>
    {
    	public ChatTask(Context context)
    	{
    		
    	}
		@Override
		public View doInBackground(Object... params) {
			
			return null;
		}
    	
		@Override
		public void onPostExecute(View view)
		{
			chatList.setVisibility(View.GONE);
			chatAdapter.notifyDataSetChanged();
			chatList.setVisibility(View.VISIBLE);
			chatList.setSelection( chatAdapter.getCount());
		}
    	
    }
    
    /**
     * Like most callbacks below, this forwards to the live GameTableLayer; when
     * getGameTableLayer() returns null the event is dropped.
     */
    @Override
    public void OnRequestBuyin(int min, int max, long credit) {
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnRequestBuyin(min, max, credit);
		}
    }
    
    @Override
    public void OnRequestBuyinResult(int seatID, int chips, long credit, int userID) {
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnRequestBuyinResult(seatID, chips, credit, userID);
		}
    }

    @Override
    public void OnGetGameTableInfo(GameTable gameTable) {
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnGetGameTableInfo(gameTable);
		}
    }
    
    @Override
	public void OnJoinSeat(int result, int seatID, String error) {
    	// Result 3 opens the not-enough-chips dialog instead of reaching the layer. Accepting
    	// finishes with GAME_GET_CHIP_CODE; declining leaves the player at the table. Every other
    	// result is forwarded.
    	if( result == 3 )
    	{
    		NormalDialog dialog = new NormalDialog(GameTableActivity.this, getResources().getString(R.string.chips_not_enough_title), getResources().getString(R.string.chips_not_enough_content), getResources().getString(R.string.chips_not_enough_ok), getResources().getString(R.string.chips_not_enough_cancel) );
    		dialog.setLeftListener(new NormalDialog.OnLeftClickListener(){

				@Override
				public void OnLeftClick(NormalDialog v) {
					v.dismissDialog();
			    	setResult(GAME_GET_CHIP_CODE);		    	
			    	finish();
				}
    			
    		});
    		dialog.setRightListener(new NormalDialog.OnRightClickListener(){
				@Override
				public void OnRightClick(NormalDialog v) {
					v.dismissDialog();
				}
    			
    		});
    		dialog.showDialog();
    		
    	}
    	else
    	{
	    	if( GameTableLayer.getGameTableLayer() != null )
			{
				
				GameTableLayer.getGameTableLayer().OnJoinSeat(result);
			}
    	}
	}

	@Override
	public void OnJoinSeatS2All(CProfileData player) {
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnJoinSeatS2All(player);
		}
	}

	@Override
	public void OnGameBegin(ArrayList<Byte> gameSeatIDArr,
			Poker myPokerA, Poker myPokerB, byte hostID,
			int bigBlindCoin, int smallBlindCoin, byte bigBlindID, byte smallBlindID) {
		// At each hand's start the camera button is hidden and collection is requested before the
		// event is forwarded.
		showCamera(false);
		System.gc();
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnGameBegin(gameSeatIDArr, myPokerA, myPokerB, hostID, bigBlindCoin, smallBlindCoin, bigBlindID, smallBlindID);
		}
	}

	@Override
	public void OnUserLeaveSeat(int seatID, int userID) {
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnUserLeaveSeat(seatID, userID);
		}
	}

	@Override
	public void OnNewPoker(byte num, int totalCoin, ArrayList<Poker> pokerList) {
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnNewPoker(num, totalCoin, pokerList);
		}
	}

	@Override
	public void OnRequestACMD(int seatID, int userID, int totalChips, int chips,
			byte cmdIndex, int cmdMinBoundary, int cmdMaxBoundary) {
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnRequestACMD(seatID, userID, totalChips, chips, cmdIndex, cmdMinBoundary, cmdMaxBoundary);
		}
		
	}

	@Override
	public void OnForwardACMD(byte cmdInfo, int coin, int seatID ,int userID, int leftChip) 
	{
		
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnForwardACMD(cmdInfo, coin,  seatID ,userID, leftChip);
		}
		
	}

	@Override
	public void OnGameResult(GameResult gameResult) {
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnGameResult(gameResult);
		}
		
	}
	
	@Override
	public void onGameServerStopMessage(String reason) {	
		// Clears the server-change flag, then shows a one-button dialog whose button closes the
		// table.
		DataCenter.serverNeedChange = false;
		NormalDialog dialog = new NormalDialog(GameTableActivity.this, getResources().getString(R.string.game_server_stop_title), getResources().getString(R.string.game_server_stop_content), getResources().getString(R.string.game_server_stop_ok));
		dialog.setCenterListener( new NormalDialog.OnCenterClickListener(){
			@Override
			public void OnCenterClick(NormalDialog v) {
				v.dismissDialog();
				finish();
			}
		});
		dialog.showDialog();
	}
	@Override
	public void OnQuickJoin(int seatID) {
		
		// Three cases: -2 shows the not-enough-chips dialog, any other value outside 0 to 4 shows
		// a join-error dialog that closes the table, and seats 0 to 4 need no handling here.
		if( seatID == -2 )
		{
    		NormalDialog dialog = new NormalDialog(GameTableActivity.this, getResources().getString(R.string.chips_not_enough_title), getResources().getString(R.string.chips_not_enough_content), getResources().getString(R.string.chips_not_enough_ok), getResources().getString(R.string.chips_not_enough_cancel) );
    		dialog.setLeftListener(new NormalDialog.OnLeftClickListener(){

				@Override
				public void OnLeftClick(NormalDialog v) {
					v.dismissDialog();
			    	setResult(GAME_GET_CHIP_CODE);	
					finish();
				}
    			
    		});
    		dialog.setRightListener(new NormalDialog.OnRightClickListener(){
				@Override
				public void OnRightClick(NormalDialog v) {
					v.dismissDialog();
				}
    			
    		});
    		dialog.showDialog();
		}
		else if( seatID < 0 || seatID > 4 )
		{
			NormalDialog dialog = new NormalDialog(GameTableActivity.this, getResources().getString(R.string.game_server_join_error_title), getResources().getString(R.string.game_server_join_error_content), getResources().getString(R.string.game_server_join_error_ok));
			dialog.setCenterListener( new NormalDialog.OnCenterClickListener(){
				@Override
				public void OnCenterClick(NormalDialog v) {
					v.dismissDialog();
					finish();
				}
			});
			dialog.showDialog();
		}
	}
	@Override
	public void onJoinSitNGo(byte result, int seatID, String error) 
	{
		// Any result other than 1 shows an error dialog whose button closes the table; the result
		// is still forwarded to the layer in every case.
		if( result != 1)
		{
			NormalDialog dialog = new NormalDialog(GameTableActivity.this, getResources().getString(R.string.tournament_server_join_error_title), getResources().getString(R.string.tournament_server_join_error_content), getResources().getString(R.string.tournament_server_join_error_ok));
			dialog.setCenterListener( new NormalDialog.OnCenterClickListener(){
				@Override
				public void OnCenterClick(NormalDialog v) {
					v.dismissDialog();
					finish();
				}
			});
			dialog.showDialog();
		}
		

		
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().onJoinSitNGo( result, seatID );
		}
	}
	
	@Override
	public void onSitNGoResult(byte result, byte prize, int credit) 
	{
		NormalDialog dialog;
		
		// Prize 1 formats credit into its text. Prizes 1 and 2 get a single center button that
		// closes the table. Prize 3, prize 4 and every other value get back and watch buttons:
		// back closes the table, watch only dismisses the dialog.
		if( prize == 1){
			String 	contentStr = String.format(getResources().getString(R.string.sitngo_result_1st_content), credit );
			
			dialog = new NormalDialog(GameTableActivity.this, getResources().getString(R.string.sitngo_result_first_title), contentStr, getResources().getString(R.string.sitngo_result_button_back));
		
		}else if( prize == 2 ){
			dialog = new NormalDialog(GameTableActivity.this, getResources().getString(R.string.sitngo_result_other_title), getResources().getString(R.string.sitngo_result_2nd_content), getResources().getString(R.string.sitngo_result_button_back));
		}else if( prize == 3 ){
			dialog = new NormalDialog(GameTableActivity.this, getResources().getString(R.string.sitngo_result_other_title), getResources().getString(R.string.sitngo_result_3rd_content), getResources().getString(R.string.sitngo_result_button_back), getResources().getString(R.string.sitngo_result_button_watch));
		}else if( prize == 4 ){
			dialog = new NormalDialog(GameTableActivity.this, getResources().getString(R.string.sitngo_result_other_title), getResources().getString(R.string.sitngo_result_4th_content), getResources().getString(R.string.sitngo_result_button_back), getResources().getString(R.string.sitngo_result_button_watch));
		}else{
			dialog = new NormalDialog(GameTableActivity.this, getResources().getString(R.string.sitngo_result_other_title), getResources().getString(R.string.sitngo_result_5th_content), getResources().getString(R.string.sitngo_result_button_back), getResources().getString(R.string.sitngo_result_button_watch));
		}
		
		
		if( prize == 1 || prize == 2 )
		{
			dialog.setCenterListener(new NormalDialog.OnCenterClickListener(){
				@Override
				public void OnCenterClick(NormalDialog v) {
					v.dismissDialog();
					finish();
				}
			});
		}
		else
		{
			dialog.setLeftListener( new NormalDialog.OnLeftClickListener(){

				@Override
				public void OnLeftClick(NormalDialog v) {
					v.dismissDialog();
					finish();
				}
				
			});
			dialog.setRightListener( new NormalDialog.OnRightClickListener(){

				@Override
				public void OnRightClick(NormalDialog v) {
					v.dismissDialog();
				}
				
			});
		}
		dialog.showDialog();  

		
	}

	@Override
	public void onBuyGiftS2All(int sendUserID, int sendSeatID, int getUserID, int getSeatID, int giftID) {
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().onBuyGiftS2All(sendUserID, sendSeatID, getUserID, getSeatID, giftID);
		}
	}
	@Override
	public void OnNetConnected() {
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnNetConnected();
		}
		
	}
	@Override
	public void OnNetLostConnection() {
		// The dialog is shown and the layer still informed; pressing the dialog's button finishes
		// the activity.
		NormalDialog dialog = new NormalDialog(GameTableActivity.this, getResources().getString(R.string.lost_connection_title), getResources().getString(R.string.lost_connection_content), getResources().getString(R.string.lost_connection_ok));
		dialog.setCenterListener(new NormalDialog.OnCenterClickListener(){

			@Override
			public void OnCenterClick(NormalDialog v) {
				v.dismissDialog();
				finish();
			}
			
		});
		dialog.showDialog();
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnNetLostConnection();
		}
		
	}
	
	@Override
	public void onRecvStarterBonus(String title, String content, int credit) 
	{
		String n1 = "";
		String n2 = "";

						
		// Takes the first "N of M" or "N / M" with single spaces: content "Day 2 of 7" gives n1
		// "2" and n2 "7". Without a match both remain empty strings.
		Pattern p1 = Pattern.compile("(\\d+) (of|/) (\\d+)");
		Matcher m = p1.matcher(content);   
					
		if (m.find()) {
			n1 = m.group(1);  
			n2 = m.group(3);
		}
		Log.e( "n1+n2", n1 + " " + n2 );
		
		// credit is turned into a string before formatting, so the resource's first placeholder
		// receives text and not a number.
		String cString = String.format( getResources().getString(R.string.recv_content), credit + "", n1, n2 );
		
		NormalDialog dialog = new NormalDialog( GameTableActivity.this, title , cString, getResources().getString(R.string.recv_start_bonus_ok));
		dialog.setCenterListener(new NormalDialog.OnCenterClickListener(){
			@Override
			public void OnCenterClick(NormalDialog v) {
				v.dismissDialog();
			}
		});
		dialog.showDialog();
	}
	@Override
	public void OnNetConnecting() {
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnNetConnecting();
		}
	}
	@Override
	public void OnNetReconnecting() {
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnNetReconnecting();
		}
	}
	@Override
	public void OnNetReconnected() {
		if( GameTableLayer.getGameTableLayer() != null )
		{
			
			GameTableLayer.getGameTableLayer().OnNetReconnected();
		}
	}
	@Override
	public void OnNetUnconnected() {
	 
		// Unlike a lost connection, this is not forwarded to the layer; the dialog's button closes
		// the table.
		NormalDialog dialog = new NormalDialog(GameTableActivity.this, getResources().getString(R.string.unable_to_connect_title), getResources().getString(R.string.unable_to_connect_content), getResources().getString(R.string.unable_to_connect_ok) );
		dialog.setCenterListener( new NormalDialog.OnCenterClickListener(){

			@Override
			public void OnCenterClick(NormalDialog v) {
				v.dismissDialog();
				finish();
			}
			
		});
		dialog.showDialog();
	}
	
	@Override
	public void OnLoginInAnotherDevice() {
		NormalDialog dialog = new NormalDialog( GameTableActivity.this, getResources().getString(R.string.login_another_device_title), getResources().getString(R.string.login_another_device_content), getResources().getString(R.string.login_another_device_ok));
		dialog.setCenterListener( new NormalDialog.OnCenterClickListener(){
			@Override
			public void OnCenterClick(NormalDialog v) {
				// Ends with GAME_FORCE_KILL_CODE as the activity result.
				exit();
			}
		});
		dialog.showDialog();
	}
	@Override
	public void OnBuyCredit( String htmlUri ) {
		// Same not-enough-chips dialog as a failed seat join: accepting finishes with
		// GAME_GET_CHIP_CODE, declining only dismisses.
		NormalDialog dialog = new NormalDialog(GameTableActivity.this, getResources().getString(R.string.chips_not_enough_title), getResources().getString(R.string.chips_not_enough_content), getResources().getString(R.string.chips_not_enough_ok), getResources().getString(R.string.chips_not_enough_cancel) );
		dialog.setLeftListener(new NormalDialog.OnLeftClickListener(){

			@Override
			public void OnLeftClick(NormalDialog v) {
				v.dismissDialog();
		    	setResult(GAME_GET_CHIP_CODE);		    	
		    	finish();
			}
			
		});
		dialog.setRightListener(new NormalDialog.OnRightClickListener(){
			@Override
			public void OnRightClick(NormalDialog v) {
				v.dismissDialog();
			}
			
		});
		dialog.showDialog();
	}

    @Override
    public void onBackPressed() {
    	NormalDialog dialog = new NormalDialog( GameTableActivity.this, getResources().getString(R.string.to_lobby_title), getResources().getString(R.string.to_lobby_content), getResources().getString(R.string.to_lobby_leave), getResources().getString(R.string.to_lobby_cancel));
    	dialog.setLeftListener(new NormalDialog.OnLeftClickListener(){

			@Override
			public void OnLeftClick(NormalDialog v) {
				v.dismissDialog();
				finish();
			}
    		
    	});
    	dialog.setRightListener(new NormalDialog.OnRightClickListener(){
			@Override
			public void OnRightClick(NormalDialog v) {
				v.dismissDialog();
			}
    	});
    	dialog.showDialog();
    }
    private void exit()
    {
    	setResult( GAME_FORCE_KILL_CODE );		    	
    	finish();
    }
    
	@Override 
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		try{
			// Dispatches on the order set in onCreateOptionsMenu: 0 flips sound, 1 vibration, 2
			// chat. Any exception is swallowed, and the superclass still receives the selection.
			if( item.getOrder() == 0 )
			{
				if( DataCenter.playingSound )
				{
					DataCenter.playingSound = false;
				}
				else
				{
					DataCenter.playingSound = true;
				}
			}
			else if(item.getOrder() == 1 )
			{
				if( DataCenter.verbit )
				{
					DataCenter.verbit = false;
				}
				else
				{
					DataCenter.verbit = true;
				}
			}
			else if( item.getOrder() == 2 )
			{
				if( DataCenter.chat )
				{
					DataCenter.chat = false;
					chatBtn.setVisibility(View.INVISIBLE);
					chatList.setVisibility(View.INVISIBLE);
					chatListBg.setVisibility(View.INVISIBLE);
					chatView.setVisibility(View.INVISIBLE);
				}
				else
				{
					DataCenter.chat = true;
					// Re-enabling chat starts from a new, empty list, so earlier messages drop out
					// of view.
					chatDataList = new ArrayList<ChatData>();
					chatAdapter.notifyDataSetChanged();
					// The tag set by a tap on the chat list keeps the button hidden; without it
					// the button reappears.
					if( chatBtn.getTag() != null && (Integer)chatBtn.getTag() == 17632 )
					{
						chatBtn.setVisibility(View.INVISIBLE);
					}
					else{
						chatBtn.setVisibility(View.VISIBLE);
					}
					chatList.setVisibility(View.VISIBLE);
					chatListBg.setVisibility(View.VISIBLE);
					chatView.setVisibility(View.INVISIBLE);
				}
			}
		}catch(Exception e){
			
		}
	
		return super.onMenuItemSelected(featureId, item);
	} 

	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
	   super.onCreateOptionsMenu( menu );  
	   // Items are added with id and order 0, 1 and 2 in that sequence, so getItem(index) in
	   // onPrepareOptionsMenu and getOrder() in onMenuItemSelected address the same entries.
	   menu.add( 0, 0, 0, getResources().getString(R.string.sound_on));
	   menu.add( 0, 1, 1, getResources().getString(R.string.vibrate_on));
	   menu.add( 0, 2, 2, getResources().getString(R.string.chat_on));
	   
	
	   return true;

	} 
	
	@Override 
	public boolean onPrepareOptionsMenu(Menu menu) {
	  // Runs each time the menu opens; every title offers the opposite of the current state, so
	  // with sound playing the first item shows the sound-off label and icon.
	  if( !DataCenter.playingSound )
	  {
		  menu.getItem(0).setTitle( getResources().getString(R.string.sound_on));
		  menu.getItem(0).setIcon(R.drawable.silent_mode);
	  }
	  else
	  {
		  menu.getItem(0).setTitle( getResources().getString(R.string.sound_off));
		  menu.getItem(0).setIcon(R.drawable.silent_mode_off);
	  }
	  if( !DataCenter.verbit )
	  {
		  menu.getItem(1).setTitle( getResources().getString(R.string.vibrate_on));
		  menu.getItem(1).setIcon(R.drawable.vibrate_mode);
	  }
	  else
	  {
		  menu.getItem(1).setTitle( getResources().getString(R.string.vibrate_off));
		  menu.getItem(1).setIcon(R.drawable.vibrate_mode_off);
		  
	  }
	  if( !DataCenter.chat )
	  {
		  menu.getItem(2).setTitle( getResources().getString(R.string.chat_on));
		  menu.getItem(2).setIcon(R.drawable.chat_mode);
	  }
	  else
	  {
		  menu.getItem(2).setTitle( getResources().getString(R.string.chat_off));
		  menu.getItem(2).setIcon(R.drawable.chat_mode_off);
	  }
	 return super.onPrepareOptionsMenu(menu);
	}
	
	
	/**
	 * Request listener whose completion callback does nothing with the response.
	 */
	public class SampleUploadListener extends BaseRequestListener {

	      @Override
	      public void onComplete(final String response, final Object state) {
	      }
	  }
}
