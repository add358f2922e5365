/*
 * Builds a horizontally swipeable pager with an online-friends page, a leaderboard page and, when
 * HoldemServerApi.showMainAds is set, an ad page, plus a row of text tabs kept in step with it.
 * show() adds pages and tabs in the same order, so a tab's child index is also its page index.
 * Friends load on a daemon thread that replays the cached list and then asks the socket message
 * center; replies come back through on() into the shared handle, which keeps online entries and
 * updates the views. The leaderboard loads only the first time page 1 is reached, and selectPage
 * recolours the tabs and slides the selector under the chosen tab.
 */
package com.syderio.pokerking.widget;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.syderio.casino.client.api.GameEvent;
import com.syderio.casino.client.api.GameListener;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.HoldemApplication;
import com.syderio.pokerking.MainMenuActivity;
import com.syderio.pokerking.api.CacheUtil;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerking.widget.page.HorizontalPager;
import com.syderio.pokerkingprovip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as pager scroll listener, tab click listener, socket event listener and the body of the
 * friends loader thread.
 */
public class MainTab implements HorizontalPager.OnScrollListener,OnClickListener,GameListener,Runnable {
	private ImageView tabSelector;
	private LinearLayout tabWidget;
	private HorizontalPager tabHolder;
    private HoldemApplication app;
    private MainMenuActivity mainMenu;
    /**
     * Guards initSelector so the selector sizing is posted only once.
     */
    private boolean inited=false;
    
    private View onlineFriendView;
	private View leaderBoardView;
    
	/**
	 * Shared by run() for cached data and by on() for socket replies; initFriends assigns it
	 * before it starts the thread that uses it.
	 */
	private QAsyncStringHandler handle;
	private QAsyncStringHandler leadHandle;
    /**
     * Index of the last page reported by the pager, compared against new reports to detect a real
     * page change.
     */
    private int curChild;
    /**
     * Runs this object's run(); a Thread can be started only once, so show() must not be called
     * twice.
     */
    private Thread timeTask =new Thread(this);

	public MainTab(HoldemApplication app,MainMenuActivity mainMenu){
		this.app=app;
		this.mainMenu=mainMenu;
		// Daemon, so the loader thread does not keep the process alive on its own.
		timeTask.setDaemon(true);
	}
	public void show() {
		boolean showAds=HoldemServerApi.showMainAds;
		tabSelector = (ImageView) mainMenu.findViewById(R.id.TabSelector);
		tabWidget = (LinearLayout) mainMenu.findViewById(R.id.TabWidget);
		onlineFriendView=LayoutInflater.from(mainMenu).inflate(R.layout.online_friends, null);
		tabHolder = (HorizontalPager) mainMenu.findViewById(R.id.TabHolder);
		tabHolder.addView(onlineFriendView);
		// Also starts the loader thread, so it must come after onlineFriendView is inflated.
		initFriends();
		leaderBoardView=LayoutInflater.from(mainMenu).inflate(R.layout.leader_board,null);
		tabHolder.addView(leaderBoardView);
        if(showAds){
            AdvView adView = new AdvView(mainMenu);
            tabHolder.addView(adView);
        }
		// listen for page scroll events
		tabHolder.addOnScrollListener(this);
		
		LinearLayout.LayoutParams padParams = new LinearLayout.LayoutParams(0, MarginLayoutParams.FILL_PARENT); 
		padParams.weight = 1;
		TextView tab = new TextView(tabWidget.getContext());
		float fontSize = mainMenu.getResources().getDimension(R.dimen.big_button_font_size);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		tab.setText(R.string.online_friends);
		tab.setGravity(Gravity.CENTER);
		tab.setFocusable(true);
		tab.setOnClickListener(this);
		tabWidget.addView(tab, padParams);
		// The tag is the page index that onClick passes to the pager: friends 0, leaderboard 1,
		// ads 2.
		Integer index=tabWidget.getChildCount()-1;
		tab.setTag(index);
		// Only the first tab starts red; selectPage later resets every tab to white and marks the
		// chosen one red.
		tab.setTextColor(mainMenu.getResources().getColor(R.color.red));
		tab.getPaint().setFakeBoldText(true);

		padParams = new LinearLayout.LayoutParams(0, MarginLayoutParams.FILL_PARENT); 
		padParams.weight = 1;
		tab = new TextView(tabWidget.getContext());
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		tab.setText(R.string.leader_board);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(0, 0, 0, 5);
		tab.setFocusable(true);
		tab.setOnClickListener(this);
		tabWidget.addView(tab, padParams);
		index=tabWidget.getChildCount()-1;
		tab.setTag(index);
		tab.getPaint().setFakeBoldText(true);

		if(showAds){
			padParams = new LinearLayout.LayoutParams(0, MarginLayoutParams.FILL_PARENT); 
			padParams.weight = 1;
			tab = new TextView(tabWidget.getContext());
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			tab.setText(R.string.ads_title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 0, 0, 5);
			tab.setFocusable(true);
			tab.setOnClickListener(this);
			tabWidget.addView(tab, padParams);
			index=tabWidget.getChildCount()-1;
			tab.setTag(index);
		}
		tab.getPaint().setFakeBoldText(true);
		
		// Sizing must wait for layout, so initSelector posts it rather than measuring here.
		initSelector();
	}
	/**
	 * The server version decides which reply is expected: above 2000 the online-friends reply,
	 * otherwise the full friends reply, matching the request sent in run(). Both are forwarded to
	 * handle with their status and JSON.
	 */
	public void on(GameEvent event) {
		if(HoldemServerApi.serverVersion>2000){
			if(event.getType().equals("GETONLINEFRIENDS")){
				if(handle!=null)
					handle.onCompleted(event.getStatus(), event.getJson(), null);
			}
		}else{
			if(event.getType().equals("GETFRIENDS")){
				if(handle!=null)
					handle.onCompleted(event.getStatus(), event.getJson(), null);
			}
		}
	}
	/**
	 * Replays any cached friends JSON as a status 200 reply first, so the list can show before the
	 * socket answers; the fresh reply then arrives through on() and replaces it.
	 */
	public void run(){
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		CacheUtil.CacheVal cv=CacheUtil.get("friends");
		if(cv!=null){
			handle.onCompleted(200,(String)cv.getValue(), null);
		}
		// Uses the same version test as on(), so the request sent here and the event type awaited
		// there match.
		if(HoldemServerApi.serverVersion>2000){
			HoldemSocketApi.getInst().getMessageCenter().askGetOnlineFriends(this);
		}else{
			HoldemSocketApi.getInst().getMessageCenter().askGetFriends(this);
		}
	}
	private void init(){
		timeTask.start();
	}
	public void close(){
		timeTask.interrupt();
	}
	/**
	 * Sets up the friends list, its adapter, the reply handler and the retry button, then calls
	 * init() last so the loader thread never sees handle as null.
	 */
	private void initFriends() {
		final ProgressBar pBar;
		final Button tryBtn;
		final ListView friendList;
		final OnlineFriendAdapter adapter;
		pBar = (ProgressBar) onlineFriendView.findViewById(R.id.progressBar);
		tryBtn = (Button) onlineFriendView.findViewById(R.id.try_btn);
		
		friendList = (ListView) onlineFriendView.findViewById(R.id.friend_list);
		friendList.setBackgroundColor(0);
		// A zero cache colour hint keeps the list transparent while scrolling over the page
		// background.
		friendList.setCacheColorHint(0);
        friendList.setFadingEdgeLength(0);
        friendList.setDivider(new ColorDrawable(0x22FFFFFF));
        friendList.setDividerHeight(1);

		adapter = new OnlineFriendAdapter(mainMenu, friendList);
		friendList.setAdapter(adapter);

		// This handler can run on the loader thread or on the socket's caller, so all view changes
		// are passed as Runnables to Utils.post.
		handle = new QAsyncStringHandler() {
			@Override
			public void onCompleted(int status, final String content,
					Object cookie) {
				// A non-200 status, unparsable content or a missing data array all end in
				// onThrowable, which hides the spinner and shows the retry button.
				if (status != 200) {
					onThrowable(null, cookie);
				} else {
					try {
						JSONObject obj = JSONObject.parseObject(content);
						JSONArray array = obj == null ? null : obj.getJSONArray("data");
						if (array == null) {
							onThrowable(null, cookie);
							return;
						}
						// Cached only after the data array is found, so a later replay in run()
						// holds content that has already parsed once.
						CacheUtil.put("friends", content);
						final List<JSONObject> list = new ArrayList<JSONObject>();
						for (int i = 0; i < array.size(); i++) {
							JSONObject obj2 = array.getJSONObject(i);
							int onlineStatus = obj2.getIntValue("status");
							// Only entries whose status is 1 are kept: statuses 1, 0, 1 give a
							// list of two.
							if (onlineStatus == 1) {
								list.add(obj2);
							}
						}
						Utils.post(new Runnable() {
							public void run() {
								pBar.setVisibility(View.INVISIBLE);
								// An empty result hides the list and shows the no-friends frame
								// with the invite text rendered from HTML.
								if (list.size() == 0) {
									View noFirend = onlineFriendView.findViewById(R.id.nofriends_frame);
									noFirend.setVisibility(View.VISIBLE);
									TextView detailTv=(TextView)onlineFriendView.findViewById(R.id.inviteDetailTv);
									detailTv.setText(Html.fromHtml(Utils.getString(R.string.invite_detail)));
									friendList.setVisibility(View.INVISIBLE);
								} else {
									friendList.setVisibility(View.VISIBLE);
									adapter.setFriendData(list);
								}
							}
						});
					} catch (JSONException e) {
						onThrowable(e, cookie);
					}
				}
			}

			@Override
			public void onThrowable(Throwable t, Object cookie) {
				Utils.post(new Runnable() {
					public void run() {
						pBar.setVisibility(View.INVISIBLE);
						tryBtn.setVisibility(View.VISIBLE);
					}
				});
			}

		};
		// Retry shows the spinner again and asks HoldemServerApi with a null argument instead of
		// the socket message center used by run().
		tryBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				pBar.setVisibility(View.VISIBLE);
				tryBtn.setVisibility(View.INVISIBLE);
				HoldemServerApi.getInstance().findOnlineFriends(null);
			}
		});
		init();
	}

	/**
	 * Called on each switch to page 1; the progress bar's tag serves as a once-flag, so the
	 * adapter is built and the rank request sent only the first time.
	 */
	private void initLeaderBoard(){
		final ProgressBar pBar;
		final ExpandableListView userList;
		final LeaderBoardAdapter adapter;
		pBar = (ProgressBar) leaderBoardView.findViewById(R.id.progressBar);
		if("inited".equals(pBar.getTag())){
			return;
		}
		pBar.setTag("inited");
		userList = (ExpandableListView) leaderBoardView.findViewById(R.id.leader_list);
		userList.setGroupIndicator(null);
		userList.setDivider(null);
		userList.setBackgroundColor(0);
		userList.setCacheColorHint(0);
		userList.setFadingEdgeLength(0);
        userList.setDivider(new ColorDrawable(0x22FFFFFF));
		userList.setDividerHeight(1);

		adapter = new LeaderBoardAdapter(userList);
		userList.setAdapter(adapter);

		// Only status 200 is parsed; a parse error goes to onThrowable, which hides the spinner.
		// An empty data array hides the spinner but leaves the list's visibility as it was.
		leadHandle = new QAsyncStringHandler(){
			@Override
			public void onCompleted(int status, final String Content, Object cookie) {
				if(status==200){
					try {
						JSONObject obj = JSONObject.parseObject(Content);
						JSONArray array = obj.getJSONArray("data");
						final List<JSONObject> list = new ArrayList<JSONObject>();
						for(int i=0;i<array.size();i++){
							JSONObject obj2 = array.getJSONObject(i);
							list.add(obj2);
						}
						// View.post runs the update on the UI thread.
						userList.post(new Runnable(){
							public void run(){
								pBar.setVisibility(View.INVISIBLE);
								if (list.size() != 0) {
									userList.setVisibility(View.VISIBLE);
									adapter.setUserData(list);
									Log.i("in_pk", list.size()+"list"+userList.getVisibility());
								}
							}
						});
					} catch (JSONException e) {
						onThrowable(e,cookie);						
					}
				}
			}
			@Override
			public void onThrowable(Throwable t, Object cookie) {
				onlineFriendView.post(new Runnable(){
					public void run(){
						pBar.setVisibility(View.INVISIBLE);
					}
				});
			}
		};
		HoldemServerApi.getInstance().getTopRank(leadHandle);
	}
	/**
	 * Acts only when the page really changes: it highlights the matching tab and, for page 1,
	 * loads the leaderboard; curChild is updated in every case.
	 */
	public void onScreenSwitched(int toscreen) {
		int newScreen = toscreen, oldScreen = curChild;
		if (newScreen != oldScreen) {
			View tab = tabWidget.getChildAt(newScreen);
			selectPage(tab,newScreen);
			if(newScreen==1)
				initLeaderBoard();
		}
		curChild = newScreen;
	}
	
	/**
	 * Does the same as onScreenSwitched, so either pager callback alone keeps tabs and pages in
	 * step.
	 */
	@Override
	public void onViewScrollFinished(int toscreen) {
		int newScreen = toscreen, oldScreen = curChild;
		if (newScreen != oldScreen) {
			View tab = tabWidget.getChildAt(newScreen);
			selectPage(tab,newScreen);
			
			if(newScreen==1)
				initLeaderBoard();
		}
		curChild = newScreen;
	}

	/**
	 * Resets every tab to white and the chosen tab to red, then animates the selector to the
	 * chosen tab's hit rect. If the selector has no animation yet it starts from the identity
	 * matrix; otherwise it starts from the values last applied by the current animation, so it
	 * glides from where it is. Example: a tab whose left edge is at 240 px gives a translation of
	 * (240, top).
	 */
	private void selectPage(View tab, int index) {
		// move the selector
		MatrixAnimation ani = (MatrixAnimation) tabSelector.getAnimation();

		final Rect r = new Rect();
		final Matrix m = new Matrix();
		tab.getHitRect(r);
		int childCount = tabWidget.getChildCount();
		for(int counter = 0;counter < childCount;++counter){
			// Casts every child to TextView, which holds because show() adds only TextViews to
			// tabWidget.
			TextView tp = (TextView) tabWidget.getChildAt(counter);
			tp.setTextColor(tab.getResources().getColor(android.R.color.white));
		}
		TextView tp = (TextView) tab;
		tp.setTextColor(mainMenu.getResources().getColor(R.color.red));
		float x = r.left;
		float y = r.top;
		m.postTranslate(x, y);
		Matrix from = new Matrix();

		if (ani == null) {
			ani = new MatrixAnimation(from, m);
			ani.setDuration(300);
			// Fill-after keeps the selector at its destination once the animation ends.
			ani.setFillAfter(true);
			tabSelector.startAnimation(ani);
		} else {
			float[] toVal = new float[9];
			m.getValues(toVal);
			// These are the matrix values last written by applyTransformation, so the new
			// animation begins where the selector is drawn.
			float[] curVal = ani.getCurrentValues();
			ani = new MatrixAnimation(curVal, toVal);
		}
		ani.setDuration(300);
		ani.setFillAfter(true);
		tabSelector.startAnimation(ani);
	}

	/**
	 * Runs once: clears any selector animation, requests a layout, and posts Adjusted so the
	 * measurement runs after layout has given tabWidget its size.
	 */
	private void initSelector() {
		if (!inited) {
			tabSelector.clearAnimation();
			tabWidget.requestLayout();
			tabWidget.post(new Adjusted());
			inited = true;
		}
	}

	/**
	 * Makes the selector one tab wide and as tall as the tab row: a 480 px row with 3 tabs gives
	 * 160 px, and with 2 tabs gives 240 px; integer division drops any remainder.
	 */
	private class Adjusted implements Runnable {
		@Override
		public void run() {
			final Rect r = new Rect();
			tabWidget.getHitRect(r);
			int ss = r.right - r.left;
			int childCount = tabWidget.getChildCount();
			ss = ss / childCount;
			int y = r.bottom - r.top;
			tabSelector.setLayoutParams(new FrameLayout.LayoutParams(ss, y));
		}
	}

	/**
	 * The tag set in show() is the page index; nothing happens if that page is already current.
	 * selectPage is called directly so the highlight moves when the tab is clicked.
	 */
	public void onClick(View v) {
		int index=(Integer)v.getTag();
		if(tabHolder.getCurrentScreen()!=index){
			tabHolder.setCurrentScreen(index, true);
			selectPage(v, index);			
		}
	}

	/**
	 * Left empty; only the listener interface requires it.
	 */
	public void onScroll(int scrollX) {
	}
}
