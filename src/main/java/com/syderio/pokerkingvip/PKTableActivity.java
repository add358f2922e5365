/*
 * Shows the poker tables of four rooms, one list per room tab, and loads each room's tables from
 * the server through its own GetTablesAPI task. The tab bar's listener slides a ViewFlipper to the
 * chosen page and starts that room's request, and onResume starts the request for the current tab.
 * Results come back through the HttpTaskLib observer callbacks. onFinish stores the new list in
 * the matching field and posts to updateTableHandler, which refreshes that page's adapter;
 * onFailed posts to mHandler, which offers a retry. The chosen tab is kept in the settings table
 * between visits, and tapping a row opens GameTableActivity for that table.
 */
package com.syderio.pokerkingvip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.syderio.pokerking.MainMenuActivity;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;
import com.syderio.net.HttpTaskObserver;
import com.syderio.pokerking.GetChipsActivity;
import com.syderio.pokerkingvip.api.GetTablesAPI;
import com.syderio.pokerkingvip.api.GetTablesAPI.TableInfo;
import com.syderio.pokerkingvip.common.PKUtility;
import com.syderio.pokerkingvip.common.SoundManager;
import com.syderio.pokerkingvip.dialog.NormalDialog;
import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.view.BarButtonItem;
import com.syderio.pokerkingvip.view.PKListView;
import com.syderio.pokerkingvip.view.TabBar;
import com.syderio.pokerkingvip.view.TableListItem;

import java.util.ArrayList;

public class PKTableActivity extends PKActivity implements HttpTaskObserver{
	
	/**
	 * Loaded from assets in onCreate and recycled in onDestroy, so they must not be used after the
	 * activity is destroyed.
	 */
	private Bitmap pokerKingBackgroundBitmap;
	private Bitmap friendsBackgroundBitmap;
	private TableAdapter tinyTableAdapter;
	private TableAdapter smallTableAdapter;
	private TableAdapter mediumTableAdapter;
	private TableAdapter bigTableAdapter;
	private ViewFlipper flipper;
	private ProgressBar loadingView;
	private Bitmap tabBackgroundBitmap;
	private TabBar roomTabBar;
	/**
	 * Null until the first successful load for that room; the adapter treats null as an empty
	 * list.
	 */
	private ArrayList<GetTablesAPI.TableInfo> tinyTableInfoList;
	private ArrayList<GetTablesAPI.TableInfo> smallTableInfoList;
	private ArrayList<GetTablesAPI.TableInfo> mediumTableInfoList;
	private ArrayList<GetTablesAPI.TableInfo> bigTableInfoList;
	private PKListView tinyList;
	private PKListView smallList;
	private PKListView mediumList;
	private PKListView bigList;
	private NormalDialog getFailedDialog;
	
	PKDatabaseManager dbManager;
	/**
	 * One task per room so each callback can be matched to its room by reference in onFinish and
	 * onFailed.
	 */
	private GetTablesAPI getTinyTablesAPI = new GetTablesAPI();
	private GetTablesAPI getSmallTablesAPI = new GetTablesAPI();
	private GetTablesAPI getMediumTablesAPI = new GetTablesAPI();
	private GetTablesAPI getBigTablesAPI = new GetTablesAPI();
	/**
	 * Index of the visible room tab, 0 to 3, which also selects the flipper page, the task to run
	 * and the room argument (index plus one). It is shared by the tab listener, onResume, the
	 * retry button and onDestroy.
	 */
	private int nowTabIndex = 0;
	
	/**
	 * Synchronized on the activity, the same lock the notify methods hold while replacing the
	 * list, so callers see a whole reference.
	 */
	public synchronized ArrayList<TableInfo> getTinyTableInfoList() {
		return tinyTableInfoList;
	}


	public synchronized ArrayList<TableInfo> getSmallTableInfoList() {
		return smallTableInfoList;
	}


	public synchronized ArrayList<TableInfo> getMediumTableInfoList() {
		return mediumTableInfoList;
	}


	public synchronized ArrayList<TableInfo> getBigTableInfoList() {
		return bigTableInfoList;
	}

	/**
	 * One class serves all four rooms. Each method finds its data by comparing itself with the
	 * four adapter fields, so each instance must be stored in exactly one of them.
	 */
	private class TableAdapter extends BaseAdapter{
		private Context mContext;
		private int mRoomStyle;
		public TableAdapter(Context ctx, int roomStyle){
			mContext = ctx;
			mRoomStyle = roomStyle;
		}
		/**
		 * Returns 0 before the first load, while the list is still null, and on any exception.
		 * This keeps the list empty until data arrives.
		 */
		public int getCount() {
			try {
				ArrayList<TableInfo> tmpList = null;
				if(this == tinyTableAdapter)
					tmpList = tinyTableInfoList;
				else if( this == smallTableAdapter)
					tmpList = smallTableInfoList;
				else if( this == mediumTableAdapter)
					tmpList = mediumTableInfoList;
				else if( this == bigTableAdapter)
					tmpList = bigTableInfoList;
				return tmpList == null ? 0 : tmpList.size();
			} catch (Exception e) {
				return 0;
			}
		}

		/**
		 * Returns no item and id 0; the click listeners look rows up by position in the room's
		 * list instead.
		 */
		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Uses the recycled view as a TableListItem, so every view passed back here must have
			// been made by this method.
			TableListItem tb = (TableListItem)convertView;
			ArrayList<TableInfo> tmpList = null;
			if(this == tinyTableAdapter)
				tmpList = tinyTableInfoList;
			else if( this == smallTableAdapter)
				tmpList = smallTableInfoList;
			else if( this == mediumTableAdapter)
				tmpList = mediumTableInfoList;
			else if( this == bigTableAdapter)
				tmpList = bigTableInfoList;
			// Assumes the list is not null; the ListView asks only for positions below getCount,
			// which is 0 while the list is null.
			TableInfo ti = tmpList.get(position);
			if(convertView == null){
				tb = new TableListItem(mContext);
				tb.setTextSize(0.16f);
				tb.setTextColor(0xff2e94d8);
				
				// Columns are added in a fixed order: 0 table id, 1 small/big blind, 2 min/max
				// buy-in, 3 seats taken/maximum, 4 speed. The recycled branch below writes the
				// same indices, so both orders must change together.
				tb.addItem(new BarButtonItem(String.valueOf(ti.tableId)));
				tb.addItem(new BarButtonItem(new StringBuilder(String.valueOf(PKUtility.getDollarString(ti.smallBlind))).append("/").append(PKUtility.getDollarString(ti.bigBlind)).toString()));
				tb.addItem(new BarButtonItem(new StringBuilder(String.valueOf(PKUtility.getDollarString(ti.minBuyin))).append("/").append(PKUtility.getDollarString(ti.maxBuyin)).toString()));
				// Seats show as taken/maximum, for example 3 of 6 seats gives "3/6".
				tb.addItem(new BarButtonItem(new StringBuilder(String.valueOf(ti.seating)).append("/").append(ti.seatMax).toString()));
				
				// seat column colour: full, empty or partly taken
				if(ti.seating == ti.seatMax)
					tb.setTextColor(3, 0xffd7146e);
				else if (ti.seating == 0)
					tb.setTextColor(3, 0xdddddddd);
				else
					tb.setTextColor(3, 0xff2e94d8);
				
				tb.addItem(new BarButtonItem(ti.speed));
			}
			else{
				// The colour is set again on every recycled view because it still carries the
				// previous row's colour. For example, 6/6 gets the full colour, 0/6 the empty
				// colour and 3/6 the normal blue.
				if(ti.seating == ti.seatMax)
					tb.setTextColor(3, 0xffd7146e);
				else if (ti.seating == 0)
					tb.setTextColor(3, 0xdddddddd);
				else
					tb.setTextColor(3, 0xff2e94d8);
				tb.changeItem(0, new BarButtonItem(String.valueOf(ti.tableId)));
				tb.changeItem(1, new BarButtonItem(new StringBuilder(String.valueOf(PKUtility.getDollarString(ti.smallBlind))).append("/").append(PKUtility.getDollarString(ti.bigBlind)).toString()));
				tb.changeItem(2, new BarButtonItem(new StringBuilder(String.valueOf(PKUtility.getDollarString(ti.minBuyin))).append("/").append(PKUtility.getDollarString(ti.maxBuyin)).toString()));
				tb.changeItem(3, new BarButtonItem(new StringBuilder(String.valueOf(ti.seating)).append("/").append(ti.seatMax).toString()));
				
				tb.changeItem(4, new BarButtonItem(ti.speed));
			}
			// Size is reapplied on each call, so new and recycled rows both get the list item
			// size.
			tb.setLayoutParams(new AbsListView.LayoutParams(ActivityPositionUtil.getTablesListItemWidth(), ActivityPositionUtil.getTablesListItemHeight()));
			return tb;
		}
		
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list frame and the background cover the same area; the background is added first so
		// the frame draws above it.
		friendsBackgroundBitmap = ActivityPositionUtil.getImageFromAssets(this, "list_rect.png");
		pokerKingBackgroundBitmap = ActivityPositionUtil.getImageFromAssets(this, "background.png");
		ImageView pokerKingBg = new ImageView(this);
		pokerKingBg.setBackgroundDrawable(new BitmapDrawable(pokerKingBackgroundBitmap));
		baseLayout.addView(pokerKingBg, ActivityPositionUtil.getMenuFriendsDialogLayout());
		
		View dialogView = newView();
		dialogView.setBackgroundDrawable(new BitmapDrawable(friendsBackgroundBitmap));
		baseLayout.addView(dialogView, ActivityPositionUtil.getMenuFriendsDialogLayout());
		
		tabBackgroundBitmap = ActivityPositionUtil.getImageFromAssets(this, "tab_bg.png");
		
		roomTabBar = new TabBar(this);
		roomTabBar.setTabBitmap(tabBackgroundBitmap);
		roomTabBar.setTextSize(0.14f);
		roomTabBar.setTextColor(Color.WHITE);
		
		// The tab order here must match the flipper pages added below (tiny, small, medium, big)
		// and the 0 to 3 checks in the listener.
		String[] roomTabs = getResources().getStringArray(R.array.rooms_tab);
		for(int i = 0; i < roomTabs.length; i++)
			roomTabBar.addItem(new BarButtonItem(roomTabs[i]));
		
		roomTabBar.setOnTabChangedListener(new TabBar.OnTabChangedListener() {
			
			public void OnTabChanged(TabBar tb, int index) {
				SoundManager.playButtonSound(PKTableActivity.this);
				// The flipper is stepped one page per tab of distance. For example, from tab 0 to
				// tab 3 it calls showNext three times with the left-push animations, and from 3
				// back to 1 it calls showPrevious twice with the right-push ones.
				if(index - nowTabIndex > 0){
					flipper.setInAnimation(AnimationUtils.loadAnimation(PKTableActivity.this,
							R.anim.push_left_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(PKTableActivity.this,
							R.anim.push_left_out));
					for(int i = 0; i < index - nowTabIndex; i++)
						flipper.showNext();
				}
				else if(index - nowTabIndex < 0){
					flipper.setInAnimation(AnimationUtils.loadAnimation(PKTableActivity.this,
							R.anim.push_right_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(PKTableActivity.this,
							R.anim.push_right_out));
					for(int i = 0; i < nowTabIndex - index; i++)
						flipper.showPrevious();
				}
				
				nowTabIndex = index;
				// Set directly instead of through mHandler, because the listener already runs on
				// the UI thread.
				loadingView.setVisibility(View.VISIBLE);
				// All four tasks are aborted before the new tab's request starts. This way a slow
				// room does not keep loading after the user has moved away from it.
				getTinyTablesAPI.abort();
				getSmallTablesAPI.abort();
				getMediumTablesAPI.abort();
				getBigTablesAPI.abort();
				// Room argument is the tab index plus one; for example, tab 2 runs the medium task
				// with room 3.
				if(nowTabIndex == 0)
					getTinyTablesAPI.getTablesInfo(DataCenter.session, DataCenter.profile.userID, 1);
				else if(nowTabIndex == 1)
					getSmallTablesAPI.getTablesInfo(DataCenter.session, DataCenter.profile.userID, 2);
				else if(nowTabIndex == 2)
					getMediumTablesAPI.getTablesInfo(DataCenter.session, DataCenter.profile.userID, 3);
				else if(nowTabIndex == 3)
					getBigTablesAPI.getTablesInfo(DataCenter.session, DataCenter.profile.userID, 4);
			}
		});
		
		baseLayout.addView(roomTabBar, ActivityPositionUtil.getFriendsTabbarLayout());
		
		flipper = new ViewFlipper(this);
		
		// Each room page gets the same column headers from tables_tab, above its list.
		String[] tabs = getResources().getStringArray(R.array.tables_tab);
		
		{
			RelativeLayout tinyLayout = new RelativeLayout(this);
			TabBar tinyTableTitle = new TabBar(this);
			tinyTableTitle.setTextSize(0.18f);
			tinyTableTitle.setTypeFace(Typeface.DEFAULT);
			tinyTableTitle.setTextColor(0xdddddddd);
			for(int i = 0; i < tabs.length; i++)
				tinyTableTitle.addItem(new BarButtonItem(tabs[i]));
			
			tinyLayout.addView(tinyTableTitle, ActivityPositionUtil.getTablesTitleLayout());
			
			tinyList = new PKListView(this);
			tinyTableAdapter = new TableAdapter(this, 0);
			tinyList.setAdapter(tinyTableAdapter);
			tinyList.setBackgroundColor(0x00000000);
			// A cache colour hint of 0 keeps the list from drawing a solid colour behind rows
			// while it scrolls over the frame image.
			tinyList.setCacheColorHint(0);
			tinyList.setFadingEdgeLength(0);
			tinyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
					Bundle bundle = new Bundle();
					bundle.putString("type", "game");
					bundle.putInt("port", DataCenter.normalGameServerPort);
					bundle.putString("ip", DataCenter.normalGameServerIP);
					// The row position indexes the room list directly, so the list must not be
					// replaced between drawing and the tap.
					bundle.putInt("tableID", tinyTableInfoList.get(arg2).tableId);
					
			    	Intent intent = new Intent(PKTableActivity.this, GameTableActivity.class);
			    	intent.putExtras(bundle);
			    	// Request code 4660 is what onActivityResult checks before choosing where to
			    	// go after the game table closes.
			    	startActivityForResult(intent, 4660);
				
				}
				
			});
			
			tinyLayout.addView(tinyList, ActivityPositionUtil.getTablesListLayout());
			
			// Page index 0 matches tab index 0. The flipper relies on pages 0 to 3 being added in
			// tab order.
			flipper.addView(tinyLayout, 0, ActivityPositionUtil.getMenuFriendsDialogListLayout());
		}
		
		
		{
			RelativeLayout smallLayout = new RelativeLayout(this);
			TabBar smallTableTitle = new TabBar(this);
			smallTableTitle.setTextSize(0.18f);
			smallTableTitle.setTypeFace(Typeface.DEFAULT);
			smallTableTitle.setTextColor(0xdddddddd);
			for(int i = 0; i < tabs.length; i++)
				smallTableTitle.addItem(new BarButtonItem(tabs[i]));
			
			smallLayout.addView(smallTableTitle, ActivityPositionUtil.getTablesTitleLayout());
			
			smallList = new PKListView(this);
			smallTableAdapter = new TableAdapter(this, 1);
			smallList.setAdapter(smallTableAdapter);
			smallList.setBackgroundColor(0x00000000);
			smallList.setCacheColorHint(0);
			smallList.setFadingEdgeLength(0);
			smallList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
					Bundle bundle = new Bundle();
					bundle.putString("type", "game");
					bundle.putInt("port", DataCenter.normalGameServerPort);
					bundle.putString("ip", DataCenter.normalGameServerIP);
					bundle.putInt("tableID", smallTableInfoList.get(arg2).tableId);
					
			    	Intent intent = new Intent(PKTableActivity.this, GameTableActivity.class);
			    	intent.putExtras(bundle);
			    	startActivityForResult(intent, 4660);
				}
				
			});
			
			smallLayout.addView(smallList, ActivityPositionUtil.getTablesListLayout());
			
			flipper.addView(smallLayout, 1, ActivityPositionUtil.getMenuFriendsDialogListLayout());
		}
		
		{
			RelativeLayout mediumLayout = new RelativeLayout(this);
			TabBar mediumTableTitle = new TabBar(this);
			mediumTableTitle.setTextSize(0.18f);
			mediumTableTitle.setTextColor(0xdddddddd);
			mediumTableTitle.setTypeFace(Typeface.DEFAULT);
			for(int i = 0; i < tabs.length; i++)
				mediumTableTitle.addItem(new BarButtonItem(tabs[i]));
			
			mediumLayout.addView(mediumTableTitle, ActivityPositionUtil.getTablesTitleLayout());
			
			mediumList = new PKListView(this);
			mediumTableAdapter = new TableAdapter(this, 2);
			mediumList.setAdapter(mediumTableAdapter);
			mediumList.setBackgroundColor(0x00000000);
			mediumList.setCacheColorHint(0);
			mediumList.setFadingEdgeLength(0);
			mediumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
					Bundle bundle = new Bundle();
					bundle.putString("type", "game");
					bundle.putInt("port", DataCenter.normalGameServerPort);
					bundle.putString("ip", DataCenter.normalGameServerIP);
					bundle.putInt("tableID", mediumTableInfoList.get(arg2).tableId);
					
			    	Intent intent = new Intent(PKTableActivity.this, GameTableActivity.class);
			    	intent.putExtras(bundle);
			    	startActivityForResult(intent, 4660);
				}
				
			});
			
			mediumLayout.addView(mediumList, ActivityPositionUtil.getTablesListLayout());
			
			flipper.addView(mediumLayout, 2, ActivityPositionUtil.getMenuFriendsDialogListLayout());
		}
		
		{
			RelativeLayout bigLayout = new RelativeLayout(this);
			TabBar bigTableTitle = new TabBar(this);
			bigTableTitle.setTextSize(0.18f);
			bigTableTitle.setTextColor(0xdddddddd);
			bigTableTitle.setTypeFace(Typeface.DEFAULT);
			for(int i = 0; i < tabs.length; i++)
				bigTableTitle.addItem(new BarButtonItem(tabs[i]));
			
			bigLayout.addView(bigTableTitle, ActivityPositionUtil.getTablesTitleLayout());
			
			bigList = new PKListView(this);
			bigTableAdapter = new TableAdapter(this, 3);
			bigList.setAdapter(bigTableAdapter);
			bigList.setBackgroundColor(0x00000000);
			bigList.setCacheColorHint(0);
			bigList.setFadingEdgeLength(0);
			bigList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
					Bundle bundle = new Bundle();
					bundle.putString("type", "game");
					bundle.putInt("port", DataCenter.normalGameServerPort);
					bundle.putString("ip", DataCenter.normalGameServerIP);
					bundle.putInt("tableID", bigTableInfoList.get(arg2).tableId);
					
			    	Intent intent = new Intent(PKTableActivity.this, GameTableActivity.class);
			    	intent.putExtras(bundle);
			    	startActivityForResult(intent, 4660);
				}
				
			});
			
			bigLayout.addView(bigList, ActivityPositionUtil.getTablesListLayout());
			
			flipper.addView(bigLayout, 3, ActivityPositionUtil.getMenuFriendsDialogListLayout());
		}
		
		
		// The flipper is added after the tab bar, and the loading spinner after the flipper, so
		// the spinner draws on top of the lists.
		baseLayout.addView(flipper,ActivityPositionUtil.getFriendsListLayout());
		
		loadingView = new ProgressBar(this);
		baseLayout.addView(loadingView, ActivityPositionUtil.getFriendsLoadingViewLayout());
		
		dbManager = new PKDatabaseManager(this);
		// Restores the tab saved in onDestroy. Integer.parseInt throws if the stored value is not
		// a plain integer.
		String roomTabIndex = dbManager.SelectSettingTable("room_tab");
		if(roomTabIndex != null){
			int roomTabNum = Integer.parseInt(roomTabIndex);
			// Switching to the saved tab happens after the listener is set, so any change event it
			// fires finds the flipper and lists already built.
			roomTabBar.changeTab(roomTabNum);
		}
		else{
			// Creates the row on first run so that the update in onDestroy has a row for this key.
			dbManager.InsertIntoSettingTable("room_tab", "0");
		}
	}
	/**
	 * Both helpers post to mHandler instead of touching the spinner, so they can be called from
	 * the HTTP callbacks.
	 */
	private void showLoadingView(){
		mHandler.sendEmptyMessage(2);
	}
	private void dismissLoadingView(){
		mHandler.sendEmptyMessage(1);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each time the activity comes back, for example from a game table, the current room is
		// shown loading and fetched again.
		showLoadingView();
		// The observer is registered here and removed in onStop, so results only reach this
		// activity between resume and stop.
		HttpTaskLib.getInstance().addObserver(this);
		
		if(nowTabIndex == 0)
			getTinyTablesAPI.getTablesInfo(DataCenter.session, DataCenter.profile.userID, 1);
		else if(nowTabIndex == 1)
			getSmallTablesAPI.getTablesInfo(DataCenter.session, DataCenter.profile.userID, 2);
		else if(nowTabIndex == 2)
			getMediumTablesAPI.getTablesInfo(DataCenter.session, DataCenter.profile.userID, 3);
		else if(nowTabIndex == 3)
			getBigTablesAPI.getTablesInfo(DataCenter.session, DataCenter.profile.userID, 4);
	}
	@Override
	protected void onStop() {
		HttpTaskLib.getInstance().removeObserver(this);
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// Saves the tab index as a string, the form onCreate parses back.
		dbManager.UpdateSettingTable("room_tab", new StringBuilder(String.valueOf(nowTabIndex)).toString());
		recyleBitmap(pokerKingBackgroundBitmap);
		recyleBitmap(friendsBackgroundBitmap);
		getTinyTablesAPI.abort();
		getMediumTablesAPI.abort();
		getSmallTablesAPI.abort();
		getBigTablesAPI.abort();
		super.onDestroy();
	}
	/**
	 * Failures of tasks that belong to no room here are ignored. Any room's failure hides the
	 * spinner and asks mHandler for the failure dialog, and exceptions are swallowed.
	 */
	public void onFailed(HttpTask task) {
		try {
			if(task == getTinyTablesAPI){
				dismissLoadingView();
				mHandler.sendEmptyMessage(3);
			}
			else if(task == getSmallTablesAPI){
				dismissLoadingView();
				mHandler.sendEmptyMessage(3);
			}
			else if(task == getMediumTablesAPI){
				dismissLoadingView();
				mHandler.sendEmptyMessage(3);
			}
			else  if(task == getBigTablesAPI){
				dismissLoadingView();
				mHandler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Takes the task's finished list as the room's new data while holding the activity lock, then
	 * posts the room index to updateTableHandler so the adapter refresh runs on the handler's
	 * looper.
	 */
	private synchronized void notifyTinyTablesChanged(){
		tinyTableInfoList = getTinyTablesAPI.getTablesList();
		updateTableHandler.sendEmptyMessage(0);
	}
	private synchronized void notifySmallTablesChanged(){
		smallTableInfoList = getSmallTablesAPI.getTablesList();
		updateTableHandler.sendEmptyMessage(1);
	}
	private synchronized void notifyMediumTablesChanged(){
		mediumTableInfoList = getMediumTablesAPI.getTablesList();
		updateTableHandler.sendEmptyMessage(2);
	}
	private synchronized void notifyBigTablesChanged(){
		bigTableInfoList = getBigTablesAPI.getTablesList();
		updateTableHandler.sendEmptyMessage(3);
	}
	/**
	 * Matches the finished task by reference to its room, hides the spinner, and hands the result
	 * to that room's notify method. Exceptions are swallowed, so a failing result leaves the old
	 * list in place.
	 */
	public void onFinish(HttpTask task) {
		try {
			if(task == getTinyTablesAPI){
				dismissLoadingView();
				
				notifyTinyTablesChanged();
				
			}
			else if(task == getSmallTablesAPI){
				dismissLoadingView();
				notifySmallTablesChanged();
			}
			else if(task == getMediumTablesAPI){
				dismissLoadingView();
				notifyMediumTablesChanged();
			}
			else if(task == getBigTablesAPI){
				dismissLoadingView();
				notifyBigTablesChanged();
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back goes to the main menu with the push-up animation instead of the default behaviour.
		jump2ActivityWithAnimation(MainMenuActivity.class, R.anim.push_up_out);
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from a game table launched from this screen are handled. Result 4661 opens
		// GetChipsActivity, and any other result, including a cancel, hides the spinner and goes
		// to the main menu.
		if(requestCode == 4660){
			if(resultCode == 4661){
				jump2Activity(GetChipsActivity.class);
			}
			else{
				dismissLoadingView();
				jump2Activity(MainMenuActivity.class);
			}
		}
		System.gc();
	}
	
	// 1: hide loading view, 2: show loading view, 3: show the load-failed dialog
	Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			// Message 0 is ignored.
			if(msg.what == 0){
				return;
			}
			else if(msg.what == 1){
				loadingView.setVisibility(View.INVISIBLE);
			}
			else if(msg.what == 2){
				loadingView.setVisibility(View.VISIBLE);
			}
			else if(msg.what == 3){
				// A new dialog is built only when none exists or the last one is closed, so
				// repeated failures do not stack dialogs.
				if(getFailedDialog == null || !getFailedDialog.isShowing){
					getFailedDialog = new NormalDialog(PKTableActivity.this, 
							getResources().getString(R.string.get_table_failed_title), 
							getResources().getString(R.string.get_table_failed_content), 
							getResources().getString(R.string.get_table_failed_ok), 
							getResources().getString(R.string.get_table_failed_cancel));
					getFailedDialog.setLeftListener(new NormalDialog.OnLeftClickListener() {
						
						// The left button retries the current tab's room with the same tab-to-room
						// mapping used by the tab listener and onResume.
						public void OnLeftClick(NormalDialog v) {
							v.dismissDialog();
							loadingView.setVisibility(View.VISIBLE);
							if(nowTabIndex == 0)
								getTinyTablesAPI.getTablesInfo(DataCenter.session, DataCenter.profile.userID, 1);
							else if(nowTabIndex == 1)
								getSmallTablesAPI.getTablesInfo(DataCenter.session, DataCenter.profile.userID, 2);
							else if(nowTabIndex == 2)
								getMediumTablesAPI.getTablesInfo(DataCenter.session, DataCenter.profile.userID, 3);
							else if(nowTabIndex == 3)
								getBigTablesAPI.getTablesInfo(DataCenter.session, DataCenter.profile.userID, 4);
						}
					});
					getFailedDialog.setRightListener(new NormalDialog.OnRightClickListener() {
						
						// The right button leaves for the main menu, the same way as the back key.
						public void OnRightClick(NormalDialog v) {
							v.dismissDialog();
							jump2ActivityWithAnimation(MainMenuActivity.class, R.anim.push_up_out);
						}
					});
					getFailedDialog.showDialog();
				}
			}
		}
		
	};
	/**
	 * The message's what value is the room index set by the notify methods, 0 to 3. Each one
	 * refreshes that room's adapter and shows its list again.
	 */
	Handler updateTableHandler = new Handler(){
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if(msg.what == 0){
				tinyList.setVisibility(View.GONE);
				tinyTableAdapter.notifyDataSetChanged();
				tinyList.setVisibility(View.VISIBLE);
			}
			else if(msg.what == 1){
				smallList.setVisibility(View.GONE);
				smallTableAdapter.notifyDataSetChanged();
				smallList.setVisibility(View.VISIBLE);
			}
			else if(msg.what == 2){
				mediumList.setVisibility(View.GONE);
				mediumTableAdapter.notifyDataSetChanged();
				mediumList.setVisibility(View.VISIBLE);
			}
			else if(msg.what == 3){
				bigList.setVisibility(View.GONE);
				bigTableAdapter.notifyDataSetChanged();
				bigList.setVisibility(View.VISIBLE);
			}
		}
	};
}
