/*
 * Builds a five-page friends screen in code: online friends, all friends, a leaderboard, a user
 * search and an email invite list. A tab bar drives a ViewFlipper whose pages are added at indices
 * 0 to 4, matching the tab indices, and nowTabIndex records the current page. Each server request
 * goes through its own API object, and this activity, registered as the HttpTaskObserver in
 * onResume, learns of results in onFinish or onFailed. Those methods tell requests apart by
 * reference and hand the screen updates to UpdateTask, whose onPostExecute runs them. The three
 * friend adapters share friendsData and pick their list from nowTabIndex, while expanding a row
 * fetches detail stats into detailUserInfoMap. The invite page reads the device's mail addresses
 * in the background, reports the chosen ones to the server and then opens a mail chooser.
 */
package com.syderio.pokerkingvip;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.syderio.pokerking.MainMenuActivity;
import com.syderio.net.HttpBase;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;
import com.syderio.net.HttpTaskObserver;
import com.syderio.pokerking.GetChipsActivity;
import com.syderio.pokerkingvip.api.FriendFollowAPI;
import com.syderio.pokerkingvip.api.GetFriendListAPI;
import com.syderio.pokerkingvip.api.InviteFriendsAPI;
import com.syderio.pokerkingvip.api.SearchFriendAPI;
import com.syderio.pokerkingvip.api.UserInfoAPI;
import com.syderio.pokerkingvip.api.UserInfoAPI.UserInfo;
import com.syderio.pokerkingvip.common.PKUtility;
import com.syderio.pokerkingvip.common.SoundManager;
import com.syderio.pokerkingvip.datastructure.FriendInfo;
import com.syderio.pokerkingvip.datastructure.FriendsData;
import com.syderio.pokerkingvip.dialog.NormalDialog;
import com.syderio.pokerkingvip.dialog.NormalDialog.OnCenterClickListener;
import com.syderio.pokerkingvip.dialog.NormalDialog.OnLeftClickListener;
import com.syderio.pokerkingvip.dialog.NormalDialog.OnRightClickListener;
import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.view.BarButtonItem;
import com.syderio.pokerkingvip.view.TabBar;
import com.syderio.pokerkingvip.view.TabBar.OnTabChangedListener;
import com.syderio.util.MobileInfo;
import com.syderio.util.MobileInfo.Mail;
import com.syderio.util.MobileInfo.OnGetMailListener;
import com.syderio.widget.NetworkThumbView;
import com.google.android.photostream.UserTask;
import com.mobclick.android.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * onFinish and onFailed compare the finished task against each API field by reference, so every
 * request this screen needs to react to must be started on one of those fields or be held in
 * userInfoAPIList. OnGetMailListener delivers the device mail list that fills the invite page.
 */
public class PKFriendsActivity extends PKActivity implements HttpTaskObserver,OnGetMailListener{
	/**
	 * One instance serves every refresh, from onResume and after a follow from search. onFinish
	 * recognises its response by identity, so requests made on another instance would go
	 * unhandled.
	 */
	private GetFriendListAPI getFriendListAPI = new GetFriendListAPI();//获取朋友列表api
	private SearchFriendAPI searchFriendAPI = new SearchFriendAPI();
	private TabBar tabBar;//顶部tabbar
	/**
	 * Tags passed to FriendGroupCell.setType. The right button compares against them: friend-list
	 * rows unfollow after a confirm dialog, and search rows toggle follow at once.
	 */
	private static final String CELL_TYPE_FRIEND = "TYPE_FRIEND";
	private static final String CELL_TYPE_SEARCH = "TYPE_SEARCH";
	private ProgressBar loadingView;//在获取朋友列表时的loadingview
	private TextView noFriendsLabel;
	private ViewFlipper flipper;
	/**
	 * The three adapters are the same class and hold no list of their own. Which list a row shows
	 * depends on nowTabIndex when the row is built, not on which adapter builds it.
	 */
	private FriendsAdapter onlineFriendsAdapter;
	private FriendsAdapter allFriendsAdapter;
	private FriendsAdapter rankFriendsAdapter;
	SearchListAdapter searchAdapter;//搜索列表的adapter
	/**
	 * Stays null until the first friend list response is stored in onFinish. While it is null,
	 * FriendsAdapter.getGroupCount returns 0 and the tab listener skips the empty-label logic.
	 */
	FriendsData friendsData;//要显示的本地朋友数据
	FriendsAdapter adapter;
	private ListView inviteListView;
	private CheckBox selectAllBox;
	private TextView selectTV;
	/**
	 * Index of the page the flipper shows: 0 online, 1 all friends, 2 leaderboard, 3 search, 4
	 * invite. The tab listener updates it only after flipping, because the flip count is the
	 * difference from the old value.
	 */
	private int nowTabIndex = 0;
	
	/**
	 * These bitmaps are loaded once in onCreate and shared by every cell built later. They are
	 * recycled in onDestroy, so they must not be recycled earlier while any list can still build
	 * rows from them.
	 */
	private Bitmap friendsBackgroundBitmap;//朋友列表的背景
	private Bitmap defaultHeadBitmap;//默认头像
	private Bitmap rankBitmap;//排行信息
	private Bitmap cellButtonBitmap;//按钮背景
	private Bitmap cardBackBitmap;//扑克牌背面
	private Bitmap pokerKingBackgroundBitmap;//扑克王背面背景
	private Bitmap tabBackgroundBitmap;
	
	private EditText searchEdt;//用来搜索朋友的输入编辑框
	private ProgressBar searchLoading;//用来搜索朋友的loadingview
	private TextView searchNoResult;//搜索没有结果时显示的view
	private TextView userIDTV;
	private TextView myUserIDTV;
	/**
	 * Holds the rows of the latest search. The search button clears it, onFinish replaces it with
	 * the search API's list, and friend_follow_task flips the isFriend flag of its first entry.
	 */
	private ArrayList<FriendInfo> searchFriendInfoList;
	/**
	 * Gets one UserInfoAPI for each friend row expanded on tabs 0 to 2. onFinish uses contains on
	 * this list to recognise their responses, and entries are never removed.
	 */
	ArrayList<UserInfoAPI> userInfoAPIList = new ArrayList<UserInfoAPI>();
	/**
	 * friendFollowAPI carries unfollows made from the friend lists. searchFriendFollowAPI carries
	 * follow or unfollow from the search page, and when it finishes the friend list is fetched
	 * again and the search row's flag flips.
	 */
	private FriendFollowAPI friendFollowAPI = new FriendFollowAPI();
	private FriendFollowAPI searchFriendFollowAPI = new FriendFollowAPI();
	/**
	 * Replaced by a new instance on each search-row expansion, so onFinish handles only the
	 * response of the most recent expansion on the search page.
	 */
	private UserInfoAPI searchUserInfoAPI = new UserInfoAPI();
	private InviteFriendsAPI inviteFriendsAPI = new InviteFriendsAPI();//邀请朋友的api
	/**
	 * Detail stats keyed by user id, filled from every detail response. Child cells on every tab
	 * read it, so stats fetched on one tab also show on another for the same user.
	 */
	private HashMap<Integer, UserInfo> detailUserInfoMap = new HashMap<Integer, UserInfo>();
	/**
	 * Stays null until onGetAllMail stores the device addresses. The tab listener uses null to
	 * decide whether to start the background mail read, and the invite code treats null as nothing
	 * to invite.
	 */
	private ArrayList<Mail> userMails = null;
	
	
	/**
	 * The view tree is built entirely in code. The shared bitmaps are loaded first because the
	 * cells and backgrounds built later use them. Views added to baseLayout later draw above
	 * earlier ones, so the order is: background, dialog frame, tab bar, flipper, then the empty
	 * labels and the spinner on top.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//背景图片
		defaultHeadBitmap = ActivityPositionUtil.getImageFromAssets(this, "menu_images/menu_user_head.png");
		rankBitmap = ActivityPositionUtil.getImageFromAssets(this, "friend_cell_rank_bg.png");
		cellButtonBitmap = ActivityPositionUtil.getImageFromAssets(this, "blue_btn.png");
		cardBackBitmap = ActivityPositionUtil.getGameImageFromAssets(this, "card_back.png");
		friendsBackgroundBitmap = ActivityPositionUtil.getImageFromAssets(this, "list_rect.png");
		pokerKingBackgroundBitmap = ActivityPositionUtil.getImageFromAssets(this, "background.png");
		        		// Full background image placed with the same layout as the dialog frame
		        		// added next, which draws over it.
		        		ImageView pokerKingBg = new ImageView(this);
		        		pokerKingBg.setBackgroundDrawable(new BitmapDrawable(pokerKingBackgroundBitmap));
		        		baseLayout.addView(pokerKingBg, ActivityPositionUtil.getMenuFriendsDialogLayout());
	            	//主背景
			        View dialogView = newView();
			        dialogView.setBackgroundDrawable(new BitmapDrawable(friendsBackgroundBitmap));
			        baseLayout.addView(dialogView, ActivityPositionUtil.getMenuFriendsDialogLayout());
	        //顶部导航
			        tabBackgroundBitmap = ActivityPositionUtil.getImageFromAssets(this, "tab_bg.png");
		        tabBar = new TabBar(this);
		        tabBar.setTabBitmap(tabBackgroundBitmap);
		        tabBar.setTextColor(Color.WHITE);
		        // The order of the tab labels in this array must match the flipper page order 0 to
		        // 4, since a tab index is also a page index and a nowTabIndex value.
		        String[] tabs = getResources().getStringArray(R.array.friend_tab);
		        for(int i=0;i<tabs.length;i++){
		        	tabBar.addItem(new BarButtonItem(tabs[i]));
		        }
		        
		    // On each tab change: logs an analytics event, plays the click sound, flips to the
		    // page, refreshes the three friend adapters and sets the empty-list label for the new
		    // tab.
		    tabBar.setOnTabChangedListener(new OnTabChangedListener() {
				@Override
				public void OnTabChanged(TabBar tb, int index) {
					//----umeng start----
					if(index == 0){
						MobclickAgent.onEvent(PKFriendsActivity.this,
								"BUTTON_FRIEND_ONLINE");
					}else if(index == 1){
						MobclickAgent.onEvent(PKFriendsActivity.this,
								"BUTTON_FRIEND_ALL");
                    }
					else if(index == 2){
						MobclickAgent.onEvent(PKFriendsActivity.this,
								"BUTTON_FRIEND_LEADERBOARD");
                    }
					else{
						MobclickAgent.onEvent(PKFriendsActivity.this,
								"BUTTON_FRIEND_SEARCH");
					}
					//----umeng end----
					SoundManager.playButtonSound(PKFriendsActivity.this);
					// The flipper moves one page per call, so it is stepped by the index
					// difference. For example, going from tab 1 to tab 3 calls showNext twice with
					// the push-left animations, and going from 3 to 0 calls showPrevious three
					// times with the push-right ones.
					if(index - nowTabIndex > 0){
						flipper.setInAnimation(AnimationUtils.loadAnimation(PKFriendsActivity.this, R.anim.push_left_in));
						flipper.setOutAnimation(AnimationUtils.loadAnimation(PKFriendsActivity.this, R.anim.push_left_out));
						for(int i=0;i<index - nowTabIndex;i++){
							flipper.showNext();
						}
					}
					else if(index - nowTabIndex < 0){
						flipper.setInAnimation(AnimationUtils.loadAnimation(PKFriendsActivity.this, R.anim.push_right_in));
						flipper.setOutAnimation(AnimationUtils.loadAnimation(PKFriendsActivity.this, R.anim.push_right_out));
						for(int i=0;i<nowTabIndex - index;i++){
							flipper.showPrevious();
						}
					}
					// The index is updated only after both loops, which read the old value. The
					// adapters are then notified so that getGroupCount and getGroupView rebuild
					// from the list for the new tab.
					nowTabIndex = index;
					onlineFriendsAdapter.notifyDataSetChanged();
					allFriendsAdapter.notifyDataSetChanged();
					rankFriendsAdapter.notifyDataSetChanged();
					// The device mail read starts the first time the invite tab is shown. Because
					// the check is on userMails being null, a later visit starts another read if
					// no list has been stored yet.
					if(nowTabIndex == 4&&userMails==null){
						MobileInfo info = new MobileInfo();
						info.getAllMailsInBackground(PKFriendsActivity.this,PKFriendsActivity.this);
					}
					if(friendsData != null){
						// On the online tab the label tells "no friends online" apart from "no
						// friends at all" by whether allFriends has entries.
						if(nowTabIndex == 0){
							if(friendsData != null && friendsData.onlineFriends != null && friendsData.onlineFriends.size() > 0){
								noFriendsLabel.setVisibility(View.INVISIBLE);
							}
							else{
								if(friendsData.allFriends != null && friendsData.allFriends.size() > 0){
									noFriendsLabel.setText(getResources().getString(R.string.dont_have_friends_online));
								}
								else{
									noFriendsLabel.setText(getResources().getString(R.string.dont_have_friends));
								}
								noFriendsLabel.setVisibility(View.VISIBLE);
							}
							searchNoResult.setVisibility(View.INVISIBLE);
						}
						else if(nowTabIndex == 1){
							if(friendsData != null && friendsData.allFriends != null && friendsData.allFriends.size() > 0){
								noFriendsLabel.setVisibility(View.INVISIBLE);
							}
							else{
								noFriendsLabel.setText(getResources().getString(R.string.dont_have_friends));
								noFriendsLabel.setVisibility(View.VISIBLE);
							}
							searchNoResult.setVisibility(View.INVISIBLE);
						}
						else if(nowTabIndex == 2){
							if(friendsData != null && friendsData.rankList != null && friendsData.rankList.size() > 0){
								noFriendsLabel.setVisibility(View.INVISIBLE);
							}
							else{
								noFriendsLabel.setText(getResources().getString(R.string.dont_have_friends));
								noFriendsLabel.setVisibility(View.VISIBLE);
							}
							searchNoResult.setVisibility(View.INVISIBLE);
						}
						else{
							noFriendsLabel.setVisibility(View.INVISIBLE);
						}
					}
				}
			});
		    baseLayout.addView(tabBar, ActivityPositionUtil.getFriendsTabbarLayout());
	    //查看在线好友列表
	    flipper = new ViewFlipper(this);
	    onlineFriendsAdapter = new FriendsAdapter(this);
		    ExpandableListView onlineFriendsListView = new ExpandableListView(this);
		    onlineFriendsListView.setGroupIndicator(null);
	    	onlineFriendsListView.setAdapter(onlineFriendsAdapter);
	    	onlineFriendsListView.setBackgroundColor(Color.TRANSPARENT);
	    	onlineFriendsListView.setCacheColorHint(Color.TRANSPARENT);
	    	onlineFriendsListView.setFadingEdgeLength(0);
	    	onlineFriendsListView.setDivider(new ColorDrawable(0x22ffffff));
	    	onlineFriendsListView.setDividerHeight(1);
	    flipper.addView(onlineFriendsListView,0, ActivityPositionUtil.getMenuFriendsDialogListLayout());
	    //查看所有好友列表
	    allFriendsAdapter = new FriendsAdapter(this);
		    ExpandableListView allFriendsListView = new ExpandableListView(this);
		    allFriendsListView.setGroupIndicator(null);
	    	allFriendsListView.setAdapter(allFriendsAdapter);
	    	allFriendsListView.setBackgroundColor(Color.TRANSPARENT);
	    	allFriendsListView.setCacheColorHint(Color.TRANSPARENT);
	    	allFriendsListView.setFadingEdgeLength(0);
	    	allFriendsListView.setDivider(new ColorDrawable(0x11ffffff));
	    	allFriendsListView.setDividerHeight(1);
	    	
	    flipper.addView(allFriendsListView,1, ActivityPositionUtil.getMenuFriendsDialogListLayout());
	    //查看排行榜
	    rankFriendsAdapter = new FriendsAdapter(this);
		    ExpandableListView rankFriendsListView = new ExpandableListView(this);
		    rankFriendsListView.setGroupIndicator(null);
	    	rankFriendsListView.setAdapter(rankFriendsAdapter);
	    	rankFriendsListView.setBackgroundColor(Color.TRANSPARENT);
	    	rankFriendsListView.setCacheColorHint(Color.TRANSPARENT);
	    	rankFriendsListView.setFadingEdgeLength(0);
	    	rankFriendsListView.setDivider(new ColorDrawable(0x16ffffff));
	    	rankFriendsListView.setDividerHeight(1);
	    	
	    flipper.addView(rankFriendsListView,2, ActivityPositionUtil.getMenuFriendsDialogListLayout());
	    //查找好友
    	RelativeLayout searchView = new RelativeLayout(this);
	    	TextView searchTitle = new TextView(this);
	    	searchTitle.setGravity(Gravity.CENTER);
	    	searchTitle.setText(getResources().getString(R.string.search_email));
	    	searchTitle.setTextColor(Color.WHITE);
	    	searchTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendsSearchFontSize());
	    	searchView.addView(searchTitle, ActivityPositionUtil.getFriendsSearchTitleLayout());
	    	
	    	searchEdt = new EditText(this);
	    	searchEdt.setHint(getResources().getString(R.string.search_hint));
	    	searchView.addView(searchEdt, ActivityPositionUtil.getFriendsSearchEditViewLayout());
	    	Button searchBtn = new Button(this);
	    	searchBtn.setTextColor(Color.BLACK);
	    	searchBtn.setPadding(0, 0, 0, 0);
	    	
	    	searchBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendsButtonFontSize());
	    	searchBtn.setText(getResources().getString(R.string.search));
	    	// Clears the previous results and refreshes the list first, so the old rows disappear
	    	// while the spinner shows. Searching for the user's own email sends no request:
	    	// onFinish is called directly with the search API, and the result handling then runs
	    	// on whatever list that API holds.
	    	searchBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//----umeng start----
					MobclickAgent.onEvent(PKFriendsActivity.this,
							"BUTTON_FRIEND_SEARCH_OK");
					//----umeng end----
					SoundManager.playButtonSound(PKFriendsActivity.this);
					if(searchFriendInfoList != null)
						searchFriendInfoList.clear();
					searchAdapter.notifyDataSetChanged();
					String searchStr = searchEdt.getText().toString();
					searchLoading.setVisibility(View.VISIBLE);
					if(searchStr.equals(DataCenter.userEmail)){
						onFinish(searchFriendAPI);
					}
					else{
						// The result arrives in onFinish, which stores it and queues
						// search_friend_task. A failure goes through onFailed, which queues the
						// same command so the spinner is hidden either way.
						searchFriendAPI.searchFriend(searchStr, DataCenter.session, DataCenter.profile.userID);
					}
				}
			});
	    	searchView.addView(searchBtn, ActivityPositionUtil.getFriendsSearchButtonLayout());
	    	
	    	// This hint and the user's own id stay visible while the search has no results.
	    	// search_friend_task hides both when results arrive.
	    	userIDTV = new TextView(this);
	    	userIDTV.setTextColor(Color.WHITE);
	    	userIDTV.setText(getResources().getString(R.string.search_id_hint));
	    	searchView.addView(userIDTV, ActivityPositionUtil.getInviteFriendHintLabelLayout());
	    	
	    	myUserIDTV = new TextView(this);
	    	myUserIDTV.setTextColor(0xff2e94d8);
	    	myUserIDTV.setTypeface(Typeface.DEFAULT_BOLD);
	    	myUserIDTV.setText(getResources().getString(R.string.your_id)+DataCenter.profile.userID);
	    	searchView.addView(myUserIDTV, ActivityPositionUtil.getMyUserIDLabelLayout());
	    	
	    	// The search list is expandable like the friend lists. Each result row has one child
	    	// that shows detail stats, fetched when the row is expanded.
	    	ExpandableListView listView = new ExpandableListView(this);
	    	searchAdapter = new SearchListAdapter(this);
	    	listView.setAdapter(searchAdapter);
	    	listView.setGroupIndicator(null);
	    	listView.setBackgroundColor(Color.TRANSPARENT);
	    	listView.setCacheColorHint(Color.TRANSPARENT);
	    	listView.setFadingEdgeLength(0);
	    	searchView.addView(listView, ActivityPositionUtil.getFriendsSearchListLayout());
	    	searchLoading = new ProgressBar(this);
	    	searchLoading.setVisibility(View.INVISIBLE);
	    	searchView.addView(searchLoading, ActivityPositionUtil.getFriendsSearchLoadingLayout());
	    flipper.addView(searchView,3, ActivityPositionUtil.getMenuFriendsDialogListLayout());
	    //邀请好友
    	RelativeLayout inviteLayout = new RelativeLayout(this);
    		// The invite page is a multiple-choice ListView. Which rows are checked is held by the
    		// ListView through setItemChecked and isItemChecked, not by MailAdapter or userMails.
    		mailAdapter = new MailAdapter(this);
    		inviteListView = new ListView(this);
    		inviteListView.setItemsCanFocus(false);
    		inviteListView.setBackgroundColor(Color.TRANSPARENT);
    		inviteListView.setCacheColorHint(Color.TRANSPARENT);
    		inviteListView.setAdapter(mailAdapter);
    		inviteListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    		inviteLayout.addView(inviteListView,ActivityPositionUtil.getInviteListLayout());
    		TextView inviteExpressionView = new TextView(this);
    		inviteExpressionView.setTextColor(Color.WHITE);
    		inviteExpressionView.setGravity(Gravity.CENTER);
    		// The explanation is assembled as HTML so the reward amount between the two string
    		// resources shows in its own colour.
    		inviteExpressionView.setText(Html.fromHtml(getResources().getString(R.string.invite_friend_explain_left)+
    				"<font color=\"#d7146e\">$5000 </font>"+getResources().getString(R.string.invite_friend_explain_right)));
    		inviteLayout.addView(inviteExpressionView, ActivityPositionUtil.getInviteExplainLayout());
    		//全选
    		selectAllBox  = new CheckBox(this);
    		// Starts checked, to match onGetAllMail, which checks every row when the addresses
    		// arrive.
    		selectAllBox.setChecked(true);
    		// Sets every row to the box's new state. getCount equals the number of loaded
    		// addresses, so before the mails load the loop does nothing and only the label text
    		// changes.
    		selectAllBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
    			
    			@Override
    			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    					for(int i=0;i<inviteListView.getCount();i++){
    						inviteListView.setItemChecked(i, isChecked);
    					}
    				//改变文字显示
    				selectTV.setText(isChecked?getResources().getString(R.string.unselect_all):getResources().getString(R.string.select_all));
    			}
    		});
    		inviteLayout.addView(selectAllBox, ActivityPositionUtil.getInviteCheckBoxLayout());
    		selectTV = new TextView(this);
    		selectTV.setText(getResources().getString(R.string.select_all));
    		selectTV.setGravity(Gravity.CENTER);
    		selectTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping the text toggles the box, which runs the box's change listener above
					// to update the rows and the label.
					selectAllBox.setChecked(!selectAllBox.isChecked());
				}
			});
    		inviteLayout.addView(selectTV, ActivityPositionUtil.getInviteCheckBoxTextLayout());
	    	//invite按钮
    		Button inviteBtn = new Button(this);
    		inviteBtn.setText(getResources().getString(R.string.invite));
    		// Gathers the checked rows, bounded by userMails.size so that a row index outside the
    		// loaded list is never read. If nothing is checked, or the list has not loaded, a
    		// dialog asks the user to select addresses. Otherwise the addresses are sent to the
    		// server and the spinner shows. When the request ends, whether it succeeds or fails,
    		// inviteEmailHandler opens the mail chooser.
    		inviteBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isShowAlert = false;
					if(userMails != null){
						ArrayList<Mail> mailArray = new ArrayList<Mail>();
						for(int i=0;i<inviteListView.getCount();i++){
							if(i < userMails.size() && inviteListView.isItemChecked(i)){
								mailArray.add(userMails.get(i));
							}
						}
						if (mailArray.size() == 0) {
							isShowAlert = true;
						}else{
							inviteFriendsAPI.updateEmail(DataCenter.session, DataCenter.profile.userID, mailArray);
							loadingView.setVisibility(View.VISIBLE);	
						}
						
					} else {
						isShowAlert = true;
					}
					if (isShowAlert) {
						// Single-button dialog. Its centre button only dismisses it.
						NormalDialog dialog = new NormalDialog(PKFriendsActivity.this, "Invite", "Sorry,you need select what's friend you want to invite", "OK");
						dialog.setCenterListener(new OnCenterClickListener() {
							
							@Override
							public void OnCenterClick(NormalDialog v) {
								v.dismissDialog();
							}
						});
						dialog.showDialog();
					}
				}
			});
    		inviteLayout.addView(inviteBtn, ActivityPositionUtil.getInviteInviteButtonLayout());
    flipper.addView(inviteLayout,4, ActivityPositionUtil.getMenuFriendsDialogListLayout());
    baseLayout.addView(flipper,ActivityPositionUtil.getFriendsListLayout());
        	// Both listeners are shared by the online, all, leaderboard and search lists. The
        	// expand listener uses nowTabIndex to know which list the group position refers to.
        	OnGroupCollapseListener groupCollapseListener = new OnGroupCollapseListener() {
				
				@Override
				public void onGroupCollapse(int groupPosition) {
					SoundManager.playButtonSound(PKFriendsActivity.this);
				}
			};
			
			// Each expansion starts a detail request for the user at groupPosition. On tabs 0 to 2
			// a new UserInfoAPI is added to userInfoAPIList, and on tab 3 searchUserInfoAPI is
			// replaced. The child cell shows a spinner until onFinish stores the result in
			// detailUserInfoMap and the adapters are refreshed.
			OnGroupExpandListener groupExpandListener = new OnGroupExpandListener() {
				
				@Override
				public void onGroupExpand(int groupPosition) {
					SoundManager.playButtonSound(PKFriendsActivity.this);
					if(nowTabIndex == 0){
						//----umeng start----
						MobclickAgent.onEvent(PKFriendsActivity.this,
								"BUTTON_FRIEND_ONLINE_DETAILINFO");
						//----umeng end----
						UserInfoAPI userInfoAPI = new UserInfoAPI();
						// groupPosition indexes the same list that getGroupCount measured for this
						// tab, so the two stay aligned as long as friendsData is unchanged between
						// building the rows and the tap.
						userInfoAPI.getUserInfo(DataCenter.session,friendsData.onlineFriends.get(groupPosition).userID,DataCenter.profile.userID);
						userInfoAPIList.add(userInfoAPI);
					}
					else if(nowTabIndex == 1){
						//----umeng start----
						MobclickAgent.onEvent(PKFriendsActivity.this,
								"BUTTON_FRIEND_ALL_DETAILINFO");
						//----umeng end----
						UserInfoAPI userInfoAPI = new UserInfoAPI();
						userInfoAPI.getUserInfo(DataCenter.session,friendsData.allFriends.get(groupPosition).userID,DataCenter.profile.userID);
						userInfoAPIList.add(userInfoAPI);
					}
					else if(nowTabIndex == 2){
						//----umeng start----
						MobclickAgent.onEvent(PKFriendsActivity.this,
								"BUTTON_FRIEND_LEADERBOARD_DETAILINFO");
						//----umeng end----
						UserInfoAPI userInfoAPI = new UserInfoAPI();
						userInfoAPI.getUserInfo(DataCenter.session,friendsData.rankList.get(groupPosition).userID,DataCenter.profile.userID);
						userInfoAPIList.add(userInfoAPI);
					}
					else if(nowTabIndex == 3){
						//----umeng start----
						MobclickAgent.onEvent(PKFriendsActivity.this,
								"BUTTON_FRIEND_LEADERBOARD_DETAILINFO");
						//----umeng end----
						searchUserInfoAPI = new UserInfoAPI();
						searchUserInfoAPI.getUserInfo(DataCenter.session,searchFriendInfoList.get(groupPosition).userID,DataCenter.profile.userID);
					}
				}
			};
			
			onlineFriendsListView.setOnGroupCollapseListener(groupCollapseListener);
			onlineFriendsListView.setOnGroupExpandListener(groupExpandListener);
			
			allFriendsListView.setOnGroupCollapseListener(groupCollapseListener);
			allFriendsListView.setOnGroupExpandListener(groupExpandListener);
			
			rankFriendsListView.setOnGroupCollapseListener(groupCollapseListener);
			rankFriendsListView.setOnGroupExpandListener(groupExpandListener);
			
			listView.setOnGroupCollapseListener(groupCollapseListener);
			listView.setOnGroupExpandListener(groupExpandListener);
	    //没有好友label
	    	noFriendsLabel = new TextView(this);
	    	noFriendsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendsNoFriendFontSize());
	    	noFriendsLabel.setText(getResources().getString(R.string.dont_have_friends_online));
	    	noFriendsLabel.setTextColor(0x55ffffff);
	    	noFriendsLabel.setGravity(Gravity.CENTER);
	    	noFriendsLabel.setVisibility(View.INVISIBLE);
        	baseLayout.addView(noFriendsLabel,ActivityPositionUtil.getFriendsNoFriendLabelLayout());
        	searchNoResult = new TextView(this);
	    	// This size is a fixed pixel value, while the other labels take theirs from
	    	// ActivityPositionUtil.
	    	searchNoResult.setTextSize(TypedValue.COMPLEX_UNIT_PX,26.0F);
	    	searchNoResult.setText(getResources().getString(R.string.no_match_result));
	    	searchNoResult.setTextColor(0x55ffffff);
	    	searchNoResult.setGravity(Gravity.CENTER);
	    	searchNoResult.setVisibility(View.INVISIBLE);
        	baseLayout.addView(searchNoResult,ActivityPositionUtil.getFriendsNoFriendLabelLayout());
	    //loadingView
	    loadingView = new ProgressBar(this);
    	baseLayout.addView(loadingView, ActivityPositionUtil.getFriendsLoadingViewLayout());
    	
    	// A caller can choose the opening tab with the "tab_index" extra. Bundle.getInt returns 0
    	// for a missing key, so any extras without it open the online tab.
    	Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				int tab_index =  bundle.getInt("tab_index");
				tabBar.changeTab(tab_index);
			}
		}
	}
	public static boolean isEmail(String strEmail) {
		  String strPattern = "\\b([a-zA-Z0-9%_.+\\-]+)@([a-zA-Z0-9.\\-]+?\\.[a-zA-Z]{2,6})\\b";
		  Pattern p = Pattern.compile(strPattern,Pattern.CASE_INSENSITIVE);
		  Matcher m = p.matcher(strEmail);
		  return m.matches();
		  }
	
	@Override
	protected void onResume() {
		// The observer is registered before the request so its response reaches onFinish. The
		// friend list is fetched again on every resume, for example after returning from a table.
		super.onResume();
		HttpTaskLib.getInstance().addObserver(this);
		getFriendListAPI.getFriendList(DataCenter.session, DataCenter.profile.userID);
	}
	
	@Override
	protected void onStop() {
		// After this, responses that finish while the activity is stopped are not delivered here.
		// The next onResume registers the observer again and refetches the friend list.
		super.onStop();
		HttpTaskLib.getInstance().removeObserver(this);
	}
	
	@Override
	protected void onDestroy() {
		// Frees the shared bitmaps and aborts the friend list, search and follow requests before
		// the superclass tears the activity down.
		recyleBitmap(friendsBackgroundBitmap);
		recyleBitmap(defaultHeadBitmap);
		recyleBitmap(rankBitmap);
		recyleBitmap(cellButtonBitmap);
		recyleBitmap(cardBackBitmap);
		recyleBitmap(pokerKingBackgroundBitmap);
		recyleBitmap(tabBackgroundBitmap);
		getFriendListAPI.abort();
		searchFriendAPI.abort();
		friendFollowAPI.abort();
		searchFriendFollowAPI.abort();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code only leads to the System.gc call below.
		if(requestCode == 4660){
			if(resultCode == 4661){
				jump2Activity(GetChipsActivity.class);
			}
			else{
				jump2Activity(MainMenuActivity.class);
			}
		}
		System.gc();
	}
	
	@Override
	public void onBackPressed() {
		// Back goes to the main menu through jump2ActivityWithAnimation rather than the default
		// back behaviour.
		jump2ActivityWithAnimation(MainMenuActivity.class, R.anim.push_up_out);
	}
	/**
	 * A failed friend-list fetch changes nothing, so the data already shown stays. A failed search
	 * runs search_friend_task, which hides the spinner and shows the no-result state for the list
	 * the button cleared. A failed invite still hides the spinner and opens the mail chooser
	 * through the handler.
	 */
	@Override
	public void onFailed(HttpTask task) {
		if(task == getFriendListAPI){
			//获取好友列表失败时不做处理
		}
		else if(task == searchFriendAPI){
			UpdateTask fTask = new UpdateTask(this);
			fTask.execute("search_friend_task");
		}
		else if (task == inviteFriendsAPI) {
			UpdateTask updateTsk = new UpdateTask(this);
			updateTsk.execute("stop_loading");
			inviteEmailHandler.sendEmptyMessage(0);
		}
		
	}
	/**
	 * Each branch only stores data or changes cache state. Screen changes go through UpdateTask,
	 * whose onPostExecute runs the command on the main thread. Branches are tested in order and
	 * matched by reference, so a task that is in none of them is ignored.
	 */
	@Override
	public void onFinish(HttpTask task) {
		if(task == getFriendListAPI){
			// stop_loading is queued before friendsData is replaced, and friend_task is queued
			// after, so the adapters refresh with the new data.
			UpdateTask updateTsk = new UpdateTask(this);
			updateTsk.execute("stop_loading");
			
			friendsData = getFriendListAPI.getFriendData();
			UpdateTask fTask = new UpdateTask(this);
			fTask.execute("friend_task");
		}
		else if(userInfoAPIList.contains(task)){
			UserInfo ui =  ((UserInfoAPI)task).getUserInfoData();
			if(ui != null){
				detailUserInfoMap.put(ui.userId, ui);
				UpdateTask fTask = new UpdateTask(this);
				fTask.execute("friend_task");
			}
		}
		else if(task == searchUserInfoAPI){
			UserInfo ui =  ((UserInfoAPI)task).getUserInfoData();
			if(ui != null){
				detailUserInfoMap.put(ui.userId, ui);
				UpdateTask fTask = new UpdateTask(this);
				fTask.execute("search_friend_task");
			}
		}
		else if(task == searchFriendAPI){
			searchFriendInfoList = searchFriendAPI.getFriendList();
			UpdateTask fTask = new UpdateTask(this);
			fTask.execute("search_friend_task");
		}
		else if(task == friendFollowAPI){
			// After an unfollow from a friend list, the cached friend-list response for this
			// session and user is dropped, so the next fetch, for example on resume, reads fresh
			// data from the server.
			HttpBase.deleteCache("http://game-server.example:8181/api/get_friend_list.json?sessid="+DataCenter.session+"&uid="+DataCenter.profile.userID);
		}
		else if(task == searchFriendFollowAPI){
			HttpBase.deleteCache("http://game-server.example:8181/api/get_friend_list.json?sessid="+DataCenter.session+"&uid="+DataCenter.profile.userID);
			getFriendListAPI.getFriendList(DataCenter.session, DataCenter.profile.userID);
			UpdateTask fTask = new UpdateTask(this);
			fTask.execute("friend_follow_task");
		}
		else if (task == inviteFriendsAPI) {
			UpdateTask updateTsk = new UpdateTask(this);
			updateTsk.execute("stop_loading");
			inviteEmailHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Used only to run screen updates from onPostExecute: doInBackground just records the command
	 * string passed to execute. The commands are friend_task, search_friend_task, stop_loading and
	 * friend_follow_task, and any other string does nothing.
	 */
	private class UpdateTask extends UserTask<Object,Object,View>{
		/**
		 * The context argument is not kept.
		 */
		public UpdateTask(Context context){
			
		}
		String cmd;
		
		@Override
		public View doInBackground(Object... params) {
			cmd = (String) params[0];
			return null;
		}
		@Override
		public void onPostExecute(View result) {
			super.onPostExecute(result);
			// Refreshes the three friend adapters and puts counts into the first two tab labels.
			// For example, with 3 online friends and 10 in all, the labels become the array's
			// first entry plus "(3)" and its second entry plus "(10)". The empty-label choice then
			// follows the selected tab reported by tabBar.selectedItem.
			if(cmd.equals("friend_task")){
				onlineFriendsAdapter.notifyDataSetChanged();
		    	allFriendsAdapter.notifyDataSetChanged();
		    	rankFriendsAdapter.notifyDataSetChanged();
		    	String[] tabs = getResources().getStringArray(R.array.friend_tab);
		    	if(friendsData != null){
		    		if(friendsData.onlineFriends != null){
		    			tabBar.changeItem(0,new BarButtonItem(tabs[0]+"("+friendsData.onlineFriends.size()+")"));
		    		}
		    		if(friendsData.allFriends != null){
		    			tabBar.changeItem(1, new BarButtonItem(tabs[1]+"("+friendsData.allFriends.size()+")"));
		    		}
		    		if(tabBar.selectedItem == 0){
		    			if(friendsData != null && friendsData.onlineFriends != null && friendsData.onlineFriends.size() > 0){
			    			noFriendsLabel.setVisibility(View.INVISIBLE);
			    		}
			    		else{
			    			if(friendsData.allFriends != null && friendsData.allFriends.size() > 0){
			    				noFriendsLabel.setText(getResources().getString(R.string.dont_have_friends_online));
			    			}
			    			else{
			    				noFriendsLabel.setText(getResources().getString(R.string.dont_have_friends));
			    			}
			    			noFriendsLabel.setVisibility(View.VISIBLE);
			    		}
		    			searchNoResult.setVisibility(View.INVISIBLE);
		    		}
		    		else if(tabBar.selectedItem == 1){
		    			if(friendsData != null && friendsData.allFriends != null && friendsData.allFriends.size() > 0){
		    				noFriendsLabel.setVisibility(View.INVISIBLE);
			    		}
			    		else{
			    			// Unlike the tab listener, this branch and the leaderboard branch
			    			// below only change visibility, keeping whatever label text was last
			    			// set.
			    			noFriendsLabel.setVisibility(View.VISIBLE);
			    		}
		    			searchNoResult.setVisibility(View.INVISIBLE);
		    		}
		    		else if(tabBar.selectedItem == 2){
		    			if(friendsData != null && friendsData.rankList != null && friendsData.rankList.size() > 0){
		    				noFriendsLabel.setVisibility(View.INVISIBLE);
			    		}
			    		else{
			    			noFriendsLabel.setVisibility(View.VISIBLE);
			    		}
		    			searchNoResult.setVisibility(View.INVISIBLE);
		    		}
		    		else{
		    			noFriendsLabel.setVisibility(View.INVISIBLE);
		    		}
		    	}
			}
			else if(cmd.equals("search_friend_task")){
				// With no results, searchNoResult shows only if the search page is the current
				// tab. The spinner is hidden either way, and the id hints show when the list is
				// empty and hide when it has rows.
				if(searchFriendInfoList == null || searchFriendInfoList.size() == 0){
					if(nowTabIndex == 3)
					searchNoResult.setVisibility(View.VISIBLE);
					searchLoading.setVisibility(View.INVISIBLE);
					userIDTV.setVisibility(View.VISIBLE);
					myUserIDTV.setVisibility(View.VISIBLE);
				}
				else{
					searchNoResult.setVisibility(View.INVISIBLE);
					searchLoading.setVisibility(View.INVISIBLE);
					userIDTV.setVisibility(View.INVISIBLE);
					myUserIDTV.setVisibility(View.INVISIBLE);
				}
				searchAdapter.notifyDataSetChanged();
			}
			else if(cmd.equals("stop_loading")){
				loadingView.setVisibility(View.INVISIBLE);
			}
			else if(cmd.equals("friend_follow_task")){
				try {
					// The followed user is taken to be entry 0 of the search results. Any
					// exception, such as from an empty or null list, is caught, so the flip is
					// skipped and nothing else happens.
					searchFriendInfoList.get(0).isFriend = !searchFriendInfoList.get(0).isFriend;
					searchAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			}
			
		}
		
		
	}
	
	/**
	 * Callback that FriendButton calls when it is pressed.
	 */
	public static interface FriendButtonDelegate{
		public void OnClick(FriendButton btn);
		
	}
	/**
	 * Image view used as a button. It calls its delegate as soon as the finger goes down, and
	 * restores the normal background on up, cancel or outside events. onTouchEvent always returns
	 * true so it consumes the whole gesture. setDelegate must be called before the first touch,
	 * because the delegate is called unconditionally.
	 */
	class FriendButton extends ImageView{
    	private FriendButtonDelegate delegate;
    	
    	public void setDelegate(FriendButtonDelegate delegate) {
			this.delegate = delegate;
		}
    	
    	public FriendButton(Context context) {
    		super(context);
    		this.setBackgroundResource(R.drawable.btn_default_normal);
    	}
    	@Override
    	public boolean onTouchEvent(MotionEvent event) {
    		if(event.getAction() == MotionEvent.ACTION_DOWN){
    			this.setBackgroundResource(R.drawable.btn_default_pressed);
    			delegate.OnClick(this);
    		}
    		else if(event.getAction() == MotionEvent.ACTION_OUTSIDE||event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL){
				this.setBackgroundResource(R.drawable.btn_default_normal);
			}
    		return true;
    	}
    }
	
	/**
	 * Detail row shown under an expanded friend row. The static labels are fixed, the value fields
	 * stay empty and the spinner shows until setUserInfo receives data, and the five card slots
	 * start as card backs.
	 */
	class FriendChildCell extends FriendLayout{
		private FriendTextView handsPlayedTxt;
		private FriendTextView handsWinTxt;
		private FriendTextView biggestPotWinTxt;
		private FriendTextView sitNGoWinTxt;
		private FriendTextView registerTimeTxt;
		private FriendTextView locationTxt;
		private ProgressBar detailLoading;
		PokerImageView[] pokerImgV;
		public FriendChildCell(Context context){
			super(context);
			ImageView imgV = new ImageView(context);
			imgV.setBackgroundColor(0xffd0d1d1);
			this.addView(imgV);
			FriendTextView handsPlayedLbl = new FriendTextView(context);
			handsPlayedLbl.setGravity(Gravity.LEFT);
			handsPlayedLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			handsPlayedLbl.setText(getResources().getString(R.string.hands_played));
			handsPlayedLbl.setTextColor(0xffffffff);
			this.addView(handsPlayedLbl, ActivityPositionUtil.getFriendsChildCellHandsPlayedLabelLayout());
			
			FriendTextView handsWinLbl = new FriendTextView(context);
			handsWinLbl.setGravity(Gravity.LEFT);
			handsWinLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			handsWinLbl.setText(getResources().getString(R.string.hands_won));
			handsWinLbl.setTextColor(0xffffffff);
			this.addView(handsWinLbl, ActivityPositionUtil.getFriendsChildCellHandsWinLabelLayout());
			
			FriendTextView biggestPotWinLbl = new FriendTextView(context);
			biggestPotWinLbl.setGravity(Gravity.LEFT);
			biggestPotWinLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			biggestPotWinLbl.setText(getResources().getString(R.string.biggest_pot_won));
			biggestPotWinLbl.setTextColor(0xffffffff);
			this.addView(biggestPotWinLbl, ActivityPositionUtil.getFriendsChildCellBiggestPotWinLabelLayout());
			
			FriendTextView sitNGoWinLbl = new FriendTextView(context);
			sitNGoWinLbl.setGravity(Gravity.LEFT);
			sitNGoWinLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			sitNGoWinLbl.setText(getResources().getString(R.string.sit_n_gos_won));
			sitNGoWinLbl.setTextColor(0xffffffff);
			this.addView(sitNGoWinLbl, ActivityPositionUtil.getFriendsChildCellSitNGoWinLabelLayout());
			
			FriendTextView registerTimeLbl = new FriendTextView(context);
			registerTimeLbl.setGravity(Gravity.LEFT);
			registerTimeLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			registerTimeLbl.setText(getResources().getString(R.string.register_time));
			registerTimeLbl.setTextColor(0xffffffff);
			this.addView(registerTimeLbl, ActivityPositionUtil.getFriendsChildCellRegisterTimeLabelLayout());
			
			FriendTextView locationLbl = new FriendTextView(context);
			locationLbl.setGravity(Gravity.LEFT);
			locationLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			locationLbl.setText(getResources().getString(R.string.location));
			locationLbl.setTextColor(0xffffffff);
			this.addView(locationLbl, ActivityPositionUtil.getFriendsChildCellLocationLabelLayout());
			
			FriendTextView bestHand = new FriendTextView(context);
			bestHand.setGravity(Gravity.LEFT);
			bestHand.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			bestHand.setText(getResources().getString(R.string.best_hand));
			bestHand.setTextColor(0xffffffff);
			this.addView(bestHand, ActivityPositionUtil.getFriendsChildCellBestHandLabelLayout());
			
			handsPlayedTxt = new FriendTextView(context);
			handsPlayedTxt.setGravity(Gravity.RIGHT);
			handsPlayedTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			handsPlayedTxt.setTextColor(0xff2e94d8);
			handsPlayedTxt.setTypeface(Typeface.DEFAULT_BOLD);
			this.addView(handsPlayedTxt, ActivityPositionUtil.getFriendsChildCellHandsPlayedTxtLayout());
			
			handsWinTxt = new FriendTextView(context);
			handsWinTxt.setGravity(Gravity.RIGHT);
			handsWinTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			handsWinTxt.setTextColor(0xff2e94d8);
			handsWinTxt.setTypeface(Typeface.DEFAULT_BOLD);
			this.addView(handsWinTxt, ActivityPositionUtil.getFriendsChildCellHandsWinTxtLayout());
			
			biggestPotWinTxt = new FriendTextView(context);
			biggestPotWinTxt.setGravity(Gravity.RIGHT);
			biggestPotWinTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			biggestPotWinTxt.setTextColor(0xff2e94d8);
			biggestPotWinTxt.setTypeface(Typeface.DEFAULT_BOLD);
			this.addView(biggestPotWinTxt, ActivityPositionUtil.getFriendsChildCellBiggestPotWinTxtLayout());
			
			sitNGoWinTxt = new FriendTextView(context);
			sitNGoWinTxt.setGravity(Gravity.RIGHT);
			sitNGoWinTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			sitNGoWinTxt.setTextColor(0xff2e94d8);
			sitNGoWinTxt.setTypeface(Typeface.DEFAULT_BOLD);
			this.addView(sitNGoWinTxt, ActivityPositionUtil.getFriendsChildCellSitNGoWinTxtLayout());
			
			registerTimeTxt = new FriendTextView(context);
			registerTimeTxt.setGravity(Gravity.RIGHT);
			registerTimeTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			registerTimeTxt.setTextColor(0xff2e94d8);
			registerTimeTxt.setTypeface(Typeface.DEFAULT_BOLD);
			this.addView(registerTimeTxt, ActivityPositionUtil.getFriendsChildCellRegisterTimeTxtLayout());
			
			locationTxt = new FriendTextView(context);
			locationTxt.setGravity(Gravity.RIGHT);
			locationTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			locationTxt.setTextColor(0xff2e94d8);
			locationTxt.setTypeface(Typeface.DEFAULT_BOLD);
			this.addView(locationTxt, ActivityPositionUtil.getFriendsChildCellLocationTxtLayout());
			
			// Five card slots for the best-hand display. setUserInfo fills them by index from
			// ui.pokers.
			pokerImgV = new PokerImageView[5];
			for(int i=0;i<5;i++){
				pokerImgV[i] = new PokerImageView(context);
				pokerImgV[i].setImageBitmap(cardBackBitmap);
				this.addView(pokerImgV[i],ActivityPositionUtil.getFriendsChildCellPokerImageLayout(i));
			}
			
			detailLoading = new ProgressBar(context);
			addView(detailLoading, ActivityPositionUtil.getFriendsChildCellLoadingLayout());
		}
		
		/**
		 * A null argument changes nothing, so the spinner stays visible. ui.pokers must have at
		 * most five entries, since each one is written to the slot with the same index. Slots
		 * without a card keep the card back.
		 */
		public void setUserInfo(UserInfo ui){
			if(ui != null){
				this.handsPlayedTxt.setText(ui.played+"");
				this.handsWinTxt.setText(ui.wined+"");
				this.biggestPotWinTxt.setText(PKUtility.getDollarString(ui.bestPotWin)+"");
				this.sitNGoWinTxt.setText(ui.sitAGoRate+"%");
				this.registerTimeTxt.setText(PKUtility.getFormatDollarString(ui.coin)+"");
				this.locationTxt.setText(ui.location+"");
				if(ui.pokers != null){
					for(int i=0;i<ui.pokers.length;i++){
						pokerImgV[i].setPoker(ui.pokers[i]);
					}
				}
				detailLoading.setVisibility(ProgressBar.INVISIBLE);
				postInvalidate();
			}
		}
	}
	/**
	 * Collapsed row for one user. setCellContent copies the user id, the friendship flag and the
	 * table connection details into fields, and the two button handlers read them when pressed.
	 * setType decides what the right button does.
	 */
	class FriendGroupCell extends FriendLayout{
		private FriendImageView imgV;
		private FriendImageView rankImgV;
		private FriendTextView rankLbl;
		private NetworkThumbView headImgV;
		private FriendTextView nameLbl;
		private FriendTextView status;
		private FriendTextView level;
		private FriendTextView coins;
		private FriendButton leftBtn;
		private FriendTextView leftText;
		private FriendButton rightBtn;
		private FriendTextView rightText;
		private String type;
		private String imgUrl;
		private int friendID;
		private boolean isFriend;
		private String ip;
		private int port;
		private int tableID;
		private int tableStyle;
		public int cellRowNum = 0;
		public FriendGroupCell(Context context){
			super(context);
			
			imgV = new FriendImageView(context);
			imgV.setBackgroundColor(0xffd0d1d1);
			this.addView(imgV);
			
			rankImgV = new FriendImageView(context);
			rankImgV.setImageBitmap(rankBitmap);
			this.addView(rankImgV,ActivityPositionUtil.getFriendsGroupCellRankImageLayout());
			
			rankLbl = new FriendTextView(context);
			rankLbl.setGravity(Gravity.CENTER);  
			rankLbl.setTypeface(Typeface.DEFAULT_BOLD);
			rankLbl.setFocusable(false);
			rankLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			rankLbl.setTextColor(0xff2e94d8);
			this.addView(rankLbl,ActivityPositionUtil.getFriendsGroupCellRankLabelLayout());
			
			headImgV = new NetworkThumbView(context);
			headImgV.setScaleType(ImageView.ScaleType.CENTER_CROP);
			headImgV.setAdjustViewBounds(false);
			headImgV.setBackgroundDrawable(new BitmapDrawable(defaultHeadBitmap));
			headImgV.setFocusable(false);
			this.addView(headImgV,ActivityPositionUtil.getFriendsGroupCellHeadImageLayout());
			
			nameLbl = new FriendTextView(context);
			nameLbl.setGravity(Gravity.LEFT);
			nameLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			nameLbl.setTextColor(0xffffffff);
			nameLbl.setTypeface(Typeface.DEFAULT_BOLD);
			addView(nameLbl,ActivityPositionUtil.getFriendsGroupCellNameLabelLayout());

			FriendTextView statusLbl = new FriendTextView(context);
			statusLbl.setGravity(Gravity.LEFT);
			statusLbl.setText(getResources().getString(R.string.status_lbl));
			statusLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			statusLbl.setTextColor(0xffffffff);
			addView(statusLbl,ActivityPositionUtil.getFriendsGroupCellStatusLabelLayout());
			
			status = new FriendTextView(context);
			status.setTextColor(0xff2e94d8);
			status.setTypeface(Typeface.DEFAULT_BOLD);
			status.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			addView(status,ActivityPositionUtil.getFriendsGroupCellStatusTxtLayout());
			
			TextView levelLbl = new TextView(context);
			levelLbl.setText(getResources().getString(R.string.level));
			levelLbl.setTextColor(0xffffffff);
			levelLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			addView(levelLbl,ActivityPositionUtil.getFriendsGroupCellLevelLabelLayout());
			level = new FriendTextView(context);
			level.setTextColor(0xff2e94d8);
			level.setTypeface(Typeface.DEFAULT_BOLD);
			level.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			addView(level,ActivityPositionUtil.getFriendsGroupCellLevelTxtLayout());
			
			TextView coinsLbl = new TextView(context);
			coinsLbl.setText(getResources().getString(R.string.coins));
			coinsLbl.setTextColor(0xffffffff);
			coinsLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			addView(coinsLbl,ActivityPositionUtil.getFriendsGroupCellCoinsLabelLayout());
			coins = new FriendTextView(context);
			coins.setTextColor(0xff2e94d8);
			coins.setTypeface(Typeface.DEFAULT_BOLD);
			coins.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getFriendFontSize());
			addView(coins,ActivityPositionUtil.getFriendsGroupCellCoinsTxtLayout());
			
			leftBtn = new FriendButton(context);
			leftBtn.setDelegate(new FriendButtonDelegate() {
				@Override
				public void OnClick(FriendButton btn) {
					// Joins the friend's table. tableStyle 1 is sent as type "game" and any other
					// value as "tournament", together with the ip, port and tableID that
					// setCellContent stored. The left button is visible only when the friend has a
					// table, so these fields are set whenever it can be pressed.
					if(nowTabIndex == 0){
						//----umeng start----
						MobclickAgent.onEvent(PKFriendsActivity.this,
								"BUTTON_FRIEND_ONLINE_JOINTABLE");
						//----umeng end----
					}
					else if(nowTabIndex == 1){
						//----umeng start----
						MobclickAgent.onEvent(PKFriendsActivity.this,
								"BUTTON_FRIEND_ALL_JOINTABLE");
						//----umeng end----
					}
					SoundManager.playButtonSound(PKFriendsActivity.this);
					Bundle bundle = new Bundle();
					if(tableStyle == 1)
                		bundle.putString("type", "game");
                	else 
                		bundle.putString("type", "tournament");
                	bundle.putInt("port", port);
                	bundle.putString("ip", ip);
                	bundle.putInt("tableID", tableID);
                	Intent intent = new Intent(
                			PKFriendsActivity.this,
							GameTableActivity.class);
                	intent.putExtras(bundle);
                	// Request code 4660 is matched in onActivityResult, where result 4661 goes to
                	// payment and any other result returns to the menu. Called on the activity: in this View
                	// subclass the bare call binds to View's hidden startActivityForResult, whose result the row drops.
                	PKFriendsActivity.this.startActivityForResult(intent,4660);
				}
			});
			this.addView(leftBtn, ActivityPositionUtil.getFriendsGroupCellLeftButtonLayout());
			
			leftText = new FriendTextView(context);
			leftText.setText(getResources().getString(R.string.view_table));
			leftText.setTextColor(Color.BLACK);
			leftText.setBackgroundColor(0);
			leftText.setGravity(Gravity.CENTER);
			this.addView(leftText, ActivityPositionUtil.getFriendsGroupCellLeftTextLayout());
			
			rightBtn = new FriendButton(context);
			rightBtn.setDelegate(new FriendButtonDelegate() {
				@Override
				public void OnClick(FriendButton btn) {
					// Only the analytics event depends on the tab. The action itself depends on
					// the cell type set by the adapter that built the row.
					if(tabBar.selectedItem == 0){
						//----umeng start----
						MobclickAgent.onEvent(PKFriendsActivity.this,
								"BUTTON_FRIEND_ONLINE_UNFOLLOW");
						//----umeng end----
					}
					else if(tabBar.selectedItem == 1){
						//----umeng start----
						MobclickAgent.onEvent(PKFriendsActivity.this,
								"BUTTON_FRIEND_ALL_UNFOLLOW");
						//----umeng end----
					}
					else if(tabBar.selectedItem == 3){
						//----umeng start----
						if(isFriend){
							MobclickAgent.onEvent(PKFriendsActivity.this,
									"BUTTON_FRIEND_SEARCH_FOLLOW");
						}
						else{
							MobclickAgent.onEvent(PKFriendsActivity.this,
									"BUTTON_FRIEND_SEARCH_UNFOLLOW");
						}
						//----umeng end----
					}
					SoundManager.playButtonSound(PKFriendsActivity.this);
					// Friend-list rows ask for confirmation first. The dialog's left button
					// confirms and its right button only dismisses.
					if(type.equals(CELL_TYPE_FRIEND)){
						NormalDialog dialog = new NormalDialog(PKFriendsActivity.this,getResources().getString(R.string.unfollow_confirm_title),getResources().getString(R.string.unfollow_confirm_content),getResources().getString(R.string.unfollow_confirm_ok),getResources().getString(R.string.unfollow_confirm_cancel));
						dialog.setLeftListener(new OnLeftClickListener() {
							
							@Override
							public void OnLeftClick(NormalDialog v) {
								v.dismissDialog();
								// The unfollow is sent and, without waiting for its response, the
								// cached friend-list and user-info responses are dropped and the
								// user is removed from the local lists. friendID is the value this
								// cell held when the button was pressed. The response is handled
								// by the friendFollowAPI branch of onFinish.
								friendFollowAPI.unfollow(DataCenter.session, DataCenter.profile.userID, friendID);
								
								String url = "http://game-server.example:8181/api/get_friend_list.json"+"?sessid="+DataCenter.session+"&uid="+DataCenter.profile.userID+"&p="+10000;
								getFriendListAPI.deleteCache(url);//更新好友列表同时需要清除该好友的cache
								String userInfoUrl = "http://api-server.example:8181/api/userinfo.json?sessid="+DataCenter.session+"&uid="+DataCenter.profile.userID+"&user="+friendID;
								getFriendListAPI.deleteCache(userInfoUrl);
								//刷新列表
								for(int i=0;i<friendsData.allFriends.size();i++){
									FriendInfo fi = friendsData.allFriends.get(i);
									if(fi.userID == friendID){
										friendsData.allFriends.remove(i);
										break;
									}
								}
								for(int i=0;i<friendsData.onlineFriends.size();i++){
									FriendInfo fi = friendsData.onlineFriends.get(i);
									if(fi.userID == friendID){
										friendsData.onlineFriends.remove(i);
										break;
									}
								}
								// Tab counts are rebuilt the same way as in friend_task, for
								// example the all-friends label drops from "(10)" to "(9)".
								String[] tabs = getResources().getStringArray(R.array.friend_tab);
								if(friendsData != null){
						    		if(friendsData.onlineFriends != null){
						    			tabBar.changeItem(0,new BarButtonItem(tabs[0]+"("+friendsData.onlineFriends.size()+")"));
						    		}
						    		if(friendsData.allFriends != null){
						    			tabBar.changeItem(1, new BarButtonItem(tabs[1]+"("+friendsData.allFriends.size()+")"));
						    		}
									onlineFriendsAdapter.notifyDataSetChanged();
			    					allFriendsAdapter.notifyDataSetInvalidated();
					    		}
							}
						});
						dialog.setRightListener(new OnRightClickListener() {
							
							@Override
							public void OnRightClick(NormalDialog v) {
								v.dismissDialog();
							}
						});
						dialog.showDialog();
						
					}
					else if(type.equals(CELL_TYPE_SEARCH)){
						String url = "http://game-server.example:8181/api/get_friend_list.json"+"?sessid="+DataCenter.session+"&uid="+DataCenter.profile.userID+"&p="+10000;
						getFriendListAPI.deleteCache(url);//更新好友列表同时需要清除该好友的cache
						String userInfoUrl = "http://api-server.example:8181/api/userinfo.json?sessid="+DataCenter.session+"&uid="+DataCenter.profile.userID+"&user="+friendID;
						getFriendListAPI.deleteCache(userInfoUrl);//更新列表通同时需要清除该好友的cache
						//follow或者unfollow这个用户
						if(isFriend){
							searchFriendFollowAPI.unfollow(DataCenter.session, DataCenter.profile.userID, friendID);
						}
						else{
							searchFriendFollowAPI.follow(DataCenter.session, DataCenter.profile.userID, friendID);
						}
					}
				}
			});
			this.addView(rightBtn,ActivityPositionUtil.getFriendsGroupCellRightButtonLayout());
			
			rightText = new FriendTextView(context);
			rightText.setTextColor(Color.BLACK);
			rightText.setBackgroundColor(0);
			rightText.setGravity(Gravity.CENTER);
			this.addView(rightText, ActivityPositionUtil.getFriendsGroupCellRightTextLayout());
		}
		/**
		 * The head image URL is the profile image server plus the user id plus ".png", for example
		 * id 42 ends in "42.png". The image is reloaded only when that URL differs from the last
		 * one set, so binding the same user again does not fetch it twice. A tableID of -1 hides
		 * the join button and its text. Any other value shows them and stores the connection
		 * details.
		 */
		public void setCellContent(FriendInfo fi){
			this.nameLbl.setText(fi.name);
			this.coins.setText(PKUtility.getDollarString(fi.coins));
			this.level.setText(fi.level+"");
			this.status.setText(fi.isOnline?getResources().getString(R.string.online):getResources().getString(R.string.offline));
			if(imgUrl == null || !imgUrl.equals(DataCenter.profileImageServer+fi.userID+".png"))
				this.headImgV.setImage(DataCenter.profileImageServer+fi.userID+".png");
			imgUrl = DataCenter.profileImageServer+fi.userID+".png";
			friendID = fi.userID;
			isFriend = fi.isFriend;
			if(fi.tableID == -1){
				leftBtn.setVisibility(View.INVISIBLE);
				leftText.setVisibility(View.INVISIBLE);
			}
			else{
				leftBtn.setVisibility(View.VISIBLE);
				leftText.setVisibility(View.VISIBLE);
				this.ip = fi.ipStr;
				this.port = fi.port;
				this.tableID = fi.tableID;
				this.tableStyle = fi.tableStyle;
			}
		}
		
		public void setType(String tp){
			this.type = tp;
		}
		
		/**
		 * Shows or hides the right button together with its text. The leaderboard passes false,
		 * and the friend lists and search pass true.
		 */
		public void setCanFollow(boolean canFollow){
			rightBtn.setVisibility(canFollow?View.VISIBLE:View.INVISIBLE);
			rightText.setVisibility(canFollow?View.VISIBLE:View.INVISIBLE);
		}
		
		/**
		 * true labels the right button as follow and false as unfollow. The friend lists pass
		 * false, and search passes the negation of isFriend.
		 */
		public void setIsFollow(boolean isFollow){
			rightText.setText(isFollow?getResources().getString(R.string.follow):getResources().getString(R.string.unfollow));
		}
		
		public void setHeadID(int uID){
			headImgV.setImage(DataCenter.profileImageServer+uID+".png");
			postInvalidate();
		}
		
		/**
		 * Positions 0 to 2 show the badge with a 1-based number, for example index 1 shows "2".
		 * Any other value, including the -1 that search passes, hides the badge and clears the
		 * text.
		 */
		public void setRank(int index){
			if(index >= 0 && index < 3){
				rankImgV.setVisibility(View.VISIBLE);
				rankLbl.setText((index+1)+"");
			}
			else{
				rankImgV.setVisibility(View.INVISIBLE);
				rankLbl.setText("");
			}
		}
	}
	/**
	 * Each group is one user from the list chosen by nowTabIndex, with exactly one child, the
	 * detail row. Both row types are built fresh on every call, and convertView is not used.
	 */
	class FriendsAdapter extends BaseExpandableListAdapter{
		private Context mContext;
		
		public FriendsAdapter(Context ctx){
			mContext = ctx;
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A new child cell has its spinner visible. It is filled only when detailUserInfoMap
			// already holds this user, which happens after the expand request has finished and the
			// adapter has been refreshed.
			FriendChildCell cell = new FriendChildCell(mContext);
			if(nowTabIndex == 0){
				UserInfoAPI.UserInfo ui = detailUserInfoMap.get(friendsData.onlineFriends.get(groupPosition).userID);
				cell.setUserInfo(ui);
			}
			else if(nowTabIndex == 1){
				UserInfoAPI.UserInfo ui = detailUserInfoMap.get(friendsData.allFriends.get(groupPosition).userID);
				cell.setUserInfo(ui);
			}
			else if(nowTabIndex == 2){
				UserInfoAPI.UserInfo ui = detailUserInfoMap.get(friendsData.rankList.get(groupPosition).userID);
				cell.setUserInfo(ui);
			}
			return cell;
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			return 1;
		}
		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}
		@Override
		public int getGroupCount() {
			// For example, on tab 1 with 12 entries in allFriends this returns 12. Tabs 3 and 4
			// return 0, as does a null friendsData.
			return friendsData == null?0:nowTabIndex == 0?friendsData.onlineFriends.size():nowTabIndex == 1?friendsData.allFriends.size():nowTabIndex == 2?friendsData.rankList.size():0;
		}
		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			FriendGroupCell cell = new FriendGroupCell(mContext);
			// Any exception while filling the row, such as a position no longer in the list, is
			// caught and leaves a blank cell, which still gets the rank, the type and the row
			// number below.
			try {
				if(nowTabIndex == 0){
					if(friendsData != null && friendsData.onlineFriends != null){
						cell.setCellContent(friendsData.onlineFriends.get(groupPosition));
						cell.setCanFollow(true);
						cell.setIsFollow(false);
					}
				}
				else if(nowTabIndex == 1){
					if(friendsData != null && friendsData.allFriends != null){
						cell.setCellContent(friendsData.allFriends.get(groupPosition));
						cell.setCanFollow(true);
						cell.setIsFollow(false);
					}
				}
				else if(nowTabIndex == 2){
					if(friendsData != null && friendsData.rankList != null){
						cell.setCellContent(friendsData.rankList.get(groupPosition));
						cell.setCanFollow(false);
					}
				}
			} catch (Exception e) {
			}
			
			// The rank badge comes from the row position on every friend tab, not only the
			// leaderboard, so the first three rows of each list show one.
			cell.setRank(groupPosition);
			cell.setType(CELL_TYPE_FRIEND);
			cell.cellRowNum = groupPosition;
			return cell;
		}
		@Override
		public boolean hasStableIds() {
			return false;
		}
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
	}
	/**
	 * Groups come from searchFriendInfoList, with one detail child each. Unlike FriendsAdapter,
	 * this adapter reuses convertView, so a reused row keeps its last head URL and skips reloading
	 * the same image.
	 */
	class SearchListAdapter extends BaseExpandableListAdapter{
		private Context mContext;
		
		public SearchListAdapter(Context ctx){
			mContext = ctx;
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			FriendChildCell cell = (FriendChildCell) convertView;
			if(cell == null){
				cell = new FriendChildCell(mContext);
			}
			// The child is filled only while the search tab is current. On any other tab the cell
			// keeps whatever it showed before.
			if(nowTabIndex == 3){
				UserInfoAPI.UserInfo ui = detailUserInfoMap.get(searchFriendInfoList.get(groupPosition).userID);
				cell.setUserInfo(ui);
			}
			return cell;
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			return 1;
		}
		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}
		@Override
		public int getGroupCount() {
			return searchFriendInfoList != null?searchFriendInfoList.size():0;
		}
		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			FriendGroupCell cell = (FriendGroupCell) convertView;
			if(cell == null){
				cell = new FriendGroupCell(mContext);
			}
			cell.setCellContent(searchFriendInfoList.get(groupPosition));
			cell.setCanFollow(true);
			cell.setIsFollow(!searchFriendInfoList.get(groupPosition).isFriend);
			cell.setRank(-1);
			cell.setType(CELL_TYPE_SEARCH);
			return cell;
		}
		@Override
		public boolean hasStableIds() {
			return false;
		}
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
	}
	/**
	 * Returning false from onTouchEvent means these views never consume a touch, so the event
	 * passes to the parent and the list row still expands or collapses when tapped.
	 */
	class FriendLayout extends RelativeLayout{

		public FriendLayout(Context context) {
			super(context);
		}
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return false;
		}
	}
	class FriendImageView extends ImageView{

		public FriendImageView(Context context) {
			super(context);
		}
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return false;
		}
	}
	class FriendTextView extends TextView{

		public FriendTextView(Context context) {
			super(context);
		}
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return false;
		}
	}
	/**
	 * Each card view owns the bitmap it shows. setPoker recycles the previous one before loading
	 * "poker/<type>_<num>.png", and leaving the window recycles the current one.
	 */
	class PokerImageView extends ImageView{
		private Bitmap pokerBitmap;
		public PokerImageView(Context context) {
			super(context);
		}
		public void setPoker(UserInfoAPI.Poker poker) {
			if(pokerBitmap != null){
				pokerBitmap.recycle();
				pokerBitmap = null;
			}
			pokerBitmap = ActivityPositionUtil.getGameImageFromAssets(getContext(),"poker/"+poker.pokerType+"_"+poker.pokerNum+".png");
			setImageBitmap(pokerBitmap);
		}
		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			if(pokerBitmap != null){
				pokerBitmap.recycle();
				pokerBitmap = null;
			}
		}
	}
	
	/**
	 * Lists the activities that can handle ACTION_SEND with plain text.
	 */
	private List<ResolveInfo> getShareTargets(){
		List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
		 Intent intent = new Intent(Intent.ACTION_SEND,null);
		 intent.addCategory(Intent.CATEGORY_DEFAULT);
		 intent.setType("text/plain");
		 mApps = getPackageManager().queryIntentActivities(intent,0);
		 return mApps;
	}
	
	/**
	 * Compares the name against each share target's activity class name, not its package name, by
	 * substring. For example, "a.b" matches an activity named "a.b.Compose". Each name is written
	 * to the log while scanning.
	 */
	public boolean checkPackageIsExist(String name){
		List<ResolveInfo> targets = getShareTargets();
		for(ResolveInfo i : targets){
			if(i.activityInfo == null) continue;
			if(i.activityInfo.name!=null)
				Log.e("package name", i.activityInfo.name);
			if (i.activityInfo.name.contains(name))
				return true;
		}
		return false;
	}
	
	/**
	 * Declared here but created in onCreate before the invite list is bound to it.
	 */
	private MailAdapter mailAdapter;
	/**
	 * Receives a message after an invite request finishes or fails. It gathers the currently
	 * checked addresses again, using the same bound check as the invite button, and opens the mail
	 * chooser only if at least one is checked. It overrides dispatchMessage, so it runs for every
	 * message sent to this handler, whatever its what value.
	 */
	Handler inviteEmailHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (userMails!=null) {
				ArrayList<Mail> mailArray = new ArrayList<Mail>();
				for(int i=0;i<inviteListView.getCount();i++){
					if(i < userMails.size() && inviteListView.isItemChecked(i)){
						mailArray.add(userMails.get(i));
					}
				}
				if(mailArray.size() > 0){
					showInviteEmail(mailArray);
				}
				
				
			}
		}
	};
	
	/**
	 * If external storage is mounted, the drawable is decoded and written as a JPEG at quality 80
	 * to a fixed path, creating the folder and file when missing. The same path is returned in
	 * every case, so callers check that the file exists before using it. The decoded bitmap is
	 * recycled in finally after writing.
	 */
	public String saveADBitmap() throws IOException{
		Bitmap advertisementBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mail_image);
		try{
			String sdStatus = Environment.getExternalStorageState();
			if(Environment.MEDIA_MOUNTED.equals(sdStatus)) {
				String path = "/sdcard/syderio/";
				File dirPath = new File(path);
				File file = new File("/sdcard/syderio/mail_image.jpeg");
				if (!dirPath.exists()) {
					dirPath.mkdir();
				}
				if (!file.exists()) {
					file.createNewFile();
				}
				try {
					FileOutputStream out = new FileOutputStream(file);
					if(advertisementBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)){
						out.flush();
						out.close();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return "/sdcard/syderio/mail_image.jpeg";
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (advertisementBitmap!=null) {
				advertisementBitmap.recycle();
			}
		}
		return "/sdcard/syderio/mail_image.jpeg";
	}
	
	/**
	 * The intent is restricted to a single package when checkPackageIsExist finds a matching share
	 * target, and otherwise the system lists every match. Recipients go in BCC with one fixed
	 * address appended last: for example, two selected mails give a three-entry array with the
	 * fixed address at index 2. If the image file exists, the type switches to image/jpeg and the
	 * file is attached.
	 */
	private void showInviteEmail(ArrayList<Mail> mails){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		if(checkPackageIsExist("com.google.android.gm")){
			intent.setPackage("com.google.android.gm");
		}
		if (mails!=null) {
			//Add Mail address
			String[] bccMails = new String[mails.size()+1];
			for (int i = 0; i < mails.size(); i++) {
				bccMails[i] = mails.get(i).address;
			}
			bccMails[mails.size()] = "support@cardgame.example";
			intent.putExtra(Intent.EXTRA_BCC, bccMails);
			//Add Image
			try {
				String path = saveADBitmap();
				File file = new File(path);
				if (file.exists()) {
					intent.setType("image/jpeg");
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+file.getAbsolutePath()));
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			//Add Title
			intent.putExtra(Intent.EXTRA_TITLE,getResources().getString(R.string.mail_title));
			intent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.mail_sub_title));
			intent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.mail_content));
			// The chooser is titled with this activity's title.
			startActivity(Intent.createChooser(intent, getTitle()));  
		}
	}
	/**
	 * Stores the addresses and checks every row, to match the select-all box's initial checked
	 * state, then notifies the adapter so the rows appear.
	 */
	@Override
	public void onGetAllMail(ArrayList<Mail> mails) {
		userMails = mails;
		if (userMails!=null) {
			for (int i = 0; i < userMails.size(); i++) {
				inviteListView.setItemChecked(i, true);
			}
		}
		mailAdapter.notifyDataSetChanged();
	}
	/**
	 * Shows one CheckedTextView per device address, inflated from chooseable_item. Which rows
	 * count as selected is read from the ListView's checked positions, not from this adapter.
	 */
	class MailAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private Context mContext;
		
		public MailAdapter(Context context){
			mInflater = LayoutInflater.from(context);
			mContext = context;
		}
		@Override
		public int getCount() {
			return userMails==null?0:userMails.size();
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
			CheckedTextView cell = (CheckedTextView) convertView;
			if(cell == null){
				// Inflated without a parent, so the row takes the list's default layout
				// parameters.
				cell = (CheckedTextView) mInflater.inflate(R.layout.chooseable_item, null);
			}
			String mailStr = userMails.get(position).address;
			cell.setText(mailStr);
			cell.setChecked(true);
			return cell;
		}
	}
}
