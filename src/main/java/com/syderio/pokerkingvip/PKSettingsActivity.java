/*
 * Shows a settings screen as a twelve-row list built by EfficientAdapter over two asset bitmaps.
 * The rows cover logout, screen name and password changes, four toggles bound to DataCenter flags,
 * feedback and about. Name and password changes are sent through two ModifyInfoAPI tasks. The
 * activity observes HttpTaskLib from onResume until onStop, so results reach onFinish or onFailed,
 * which update stored data and post a message to handler; handler restores the row's button and
 * shows a result dialog. Rows are reinflated on every getView, so typed text survives only through
 * savedScreenName and savedPassword, which the two TextWatchers fill.
 */
package com.syderio.pokerkingvip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syderio.pokerking.MainMenuActivity;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;
import com.syderio.net.HttpTaskObserver;
import com.syderio.pokerkingvip.api.ModifyInfoAPI;
import com.syderio.pokerkingvip.common.PKUtility;
import com.syderio.pokerkingvip.dialog.AboutDialog;
import com.syderio.pokerkingvip.dialog.NormalDialog;
import com.syderio.pokerkingvip.dialog.NormalDialog.OnCenterClickListener;
import com.syderio.pokerkingvip.dialog.NormalDialog.OnLeftClickListener;
import com.syderio.pokerkingvip.dialog.NormalDialog.OnRightClickListener;
import com.syderio.pokerkingvip.facebook.BaseRequestListener;
import com.syderio.pokerkingvip.facebook.SessionEvents;
import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.util.DataCenter;
import com.mobclick.android.MobclickAgent;

/**
 * Settings activity that also acts as the HTTP task observer for its own profile-change requests.
 */
public class PKSettingsActivity extends PKActivity implements HttpTaskObserver{

	/**
	 * Kept as a field so a second tap on the logout button does not open another dialog while this
	 * one is showing.
	 */
	private NormalDialog logoutConfirmDialog;
	/**
	 * Both bitmaps are loaded in onCreate and recycled in onDestroy, so they belong to this
	 * activity for its lifetime.
	 */
	private Bitmap pokerKingBackgroundBitmap;
	private Bitmap friendsBackgroundBitmap;
	
	/**
	 * These row widgets are reassigned each time getView builds row 2 or 3, so they always point
	 * at the latest inflated row.
	 */
	private Button changeNameBtn;
	private ProgressBar changeNameLoading;
	private Button changePasswordBtn;
	private ProgressBar changePasswordLoading;
	private EditText screenNameEdt;
	private EditText passwordEdt;
	
	/**
	 * Two separate instances, so onFinish and onFailed can tell the name request from the password
	 * request by identity alone.
	 */
	private ModifyInfoAPI modifyInfoAPI=new ModifyInfoAPI();
	private ModifyInfoAPI modifyPasswordAPI=new ModifyInfoAPI();
	/**
	 * Hold the last text seen by each TextWatcher, so a freshly inflated row can put back what the
	 * user had typed.
	 */
	private CharSequence savedScreenName;
	private CharSequence savedPassword;
	
	private EfficientAdapter settingsAdapter;
	private PKDatabaseManager dbMgr;
	/**
	 * Captured when the password change is sent and written to the database only when that request
	 * finishes.
	 */
	private String saveName;
	private String savePsw;
	
	/**
	 * Watches the screen-name field, records its text and caps it at MAX_TEXT_LENGTH.
	 */
	TextWatcher conTextWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Stores the reference passed in, which getView hands back to setText when row 2 is
			// rebuilt.
			savedScreenName=s;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Trims any excess, for example a 10-character paste becomes its first 8 characters;
			// the delete fires the watcher again, but the length is then 8, so it stops.
			if(s.length()>MAX_TEXT_LENGTH){
				s.delete(MAX_TEXT_LENGTH, s.length() );
			}			
		}
	};
	
	/**
	 * Same capping and recording as conTextWatcher, applied to the password field.
	 */
	TextWatcher pswTextWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			savedPassword=s;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(s.length()>MAX_TEXT_LENGTH){
				s.delete(MAX_TEXT_LENGTH, s.length() );
			}			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The list-frame image is added after the full-screen background, so it is drawn on top of
		// it.
		friendsBackgroundBitmap=ActivityPositionUtil.getImageFromAssets(this, "list_rect.png");
		pokerKingBackgroundBitmap=ActivityPositionUtil.getImageFromAssets(this, "background.png");
		
		ImageView pokerKingBgIV=new ImageView(this);
		pokerKingBgIV.setBackgroundDrawable(new BitmapDrawable(pokerKingBackgroundBitmap));
		baseLayout.addView(pokerKingBgIV, ActivityPositionUtil.getBackgroundLayout());
		
		ImageView friendsListBgIV=new ImageView(this);
		friendsListBgIV.setBackgroundDrawable(new BitmapDrawable(friendsBackgroundBitmap));
		baseLayout.addView(friendsListBgIV, ActivityPositionUtil.getBackgroundLayout());
		
		RelativeLayout backgroundLayout=new RelativeLayout(this);
		LinearLayout linearLayout=new LinearLayout(this);
		
		settingsAdapter=new EfficientAdapter(this);
						
		ListView settingsList=new ListView(this);
		settingsList.setAdapter(settingsAdapter);
		// A zero cache colour hint and a transparent background let the bitmaps show through while
		// the list scrolls.
		settingsList.setCacheColorHint(0);
		settingsList.setDivider(new ColorDrawable(0xffd5d5d5));
		settingsList.setVerticalScrollBarEnabled(false);
		settingsList.setBackgroundColor(Color.TRANSPARENT);
		settingsList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only the feedback row (10) and the about row (11) react to row clicks; other
				// rows act through their own buttons or toggles.
				if(position==10){
					MobclickAgent.onEvent(PKSettingsActivity.this,"BUTTON_OPTION_FEEDBACK");
					feedBackEmail();
				}else if(position==11){
					MobclickAgent.onEvent(PKSettingsActivity.this,"BUTTON_OPTION_ABOUT");
					AboutDialog aboutDialog=new AboutDialog(PKSettingsActivity.this);
					aboutDialog.showDialog();
				}
			}
		});
		
		linearLayout.addView(settingsList,ActivityPositionUtil.getSettingsDialogListLayout());
		backgroundLayout.addView(linearLayout,ActivityPositionUtil.getSettingsDialogLayout());
		baseLayout.addView(backgroundLayout);	
		
		// Created last, but only the click listeners and onFinish use it, and those run after
		// onCreate returns.
		dbMgr = new PKDatabaseManager(this);
	}
	
	/**
	 * Opens a chooser to send a plain-text feedback message whose title and subject name the
	 * current user and app version, plus the device model and OS release when available.
	 */
	private void feedBackEmail(){
		Intent email = new Intent(android.content.Intent.ACTION_SEND);

		String[] strEmailReciver = new String[] {"feedback@mail.example"};

		email.setType("plain/text");
		email.putExtra(android.content.Intent.EXTRA_EMAIL, strEmailReciver);
		// If building the detailed line throws, the catch sends a shorter line with no device
		// details.
		try {
			email.putExtra(
					Intent.EXTRA_TITLE,
					"PokerKinG Feedback From "
							+ DataCenter.profile.userName
							+ " [ "
							+ Build.MODEL
							+ " "
							+ Build.VERSION.RELEASE
							+ " "
							+ PKUtility.getAppVersionName(PKSettingsActivity.this)
							+ " ]");
		} catch (Exception e) {
			email.putExtra(
					Intent.EXTRA_TITLE,
					"PokerKinG Feedback From "
							+ DataCenter.profile.userName
							+ " [ "
							+ PKUtility.getAppVersionName(PKSettingsActivity.this) + " ]");
		}

		try {
			email.putExtra(
					Intent.EXTRA_SUBJECT,
					"PokerKinG Feedback From "
							+ DataCenter.profile.userName
							+ " [ "
							+ Build.MODEL
							+ " "
							+ Build.VERSION.RELEASE
							+ " "
							+ PKUtility.getAppVersionName(PKSettingsActivity.this)
							+ " ]");
		} catch (Exception e) {
			email.putExtra(
					Intent.EXTRA_SUBJECT,
					"PokerKinG Feedback From "
							+ DataCenter.profile.userName
							+ " [ "
							+ PKUtility.getAppVersionName(PKSettingsActivity.this) + " ]");
		}		
		// A chooser lets the user pick the mail app instead of relying on a default handler.
		startActivity(Intent.createChooser(email, "Feedback"));
	}		
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onStop, so request results are delivered only while the
		// screen is in the foreground.
		HttpTaskLib.getInstance().addObserver(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		HttpTaskLib.getInstance().removeObserver(this);
	}
	
	/**
	 * Builds each of the twelve rows by position: titles at 0, 4 and 9, logout at 1, name at 2,
	 * password at 3, toggles at 5 to 8, and feedback and about at 10 and 11.
	 */
	private class EfficientAdapter extends BaseAdapter{

		 private LayoutInflater mInflater;
		 private Typeface font;
		 private Context mContext;

		 public EfficientAdapter(Context context) {
		     mInflater = LayoutInflater.from(context);
		     mContext=context;
		     font=PKUtility.getArialFont(context);
		 }    
		
			@Override
			public int getCount() {
				// Fixed row count; the position checks in getView and in the item click listener
				// rely on this exact layout.
				return 12;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			/**
			 * Always inflates a new view and ignores convertView, so widget state is lost when a
			 * row scrolls off; the saved* fields and DataCenter flags are what restore it.
			 */
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {				
				
				if(position==0||position==4||position==9){
					convertView = mInflater.inflate(R.layout.settings_title_item, null);
					
					TextView TitleTV=(TextView)convertView.findViewById(R.id.Title);
					TitleTV.setTypeface(Typeface.DEFAULT_BOLD);
					TitleTV.setTextColor(Color.WHITE);
					if(position==0){
						TitleTV.setText(mContext.getResources().getString(R.string.account));
						TitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getSettingsGroupTitleFontSize());
					}else if(position==4){
						TitleTV.setText(mContext.getResources().getString(R.string.game_options));
						TitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getSettingsGroupTitleFontSize());
					}else if(position==9){
						TitleTV.setText(mContext.getResources().getString(R.string.help));
						TitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getSettingsGroupTitleFontSize());
					}
				}else if(position==1){			
					convertView = mInflater.inflate(R.layout.settings_button_item, null);
					
					TextView TitleTV=(TextView)convertView.findViewById(R.id.Title);
					TitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getSettingsCellTitleFontSize());
					TitleTV.setTypeface(font);
					// The row's label and button style depend on whether DataCenter.loginType
					// equals 13280; every other value gets the Facebook look.
					if (DataCenter.loginType == 13280) {
						TitleTV.setText(mContext.getResources().getString(R.string.syderio_passport));
					} else {
						TitleTV.setText(mContext.getResources().getString(R.string.facebook_connect));
					}
					
					Button mButton=(Button)convertView.findViewById(R.id.Button);
					if (DataCenter.loginType == 13280) {
						mButton.setText(mContext.getResources().getString(R.string.settings_button_logout));
						mButton.setTypeface(font);
						mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getSettingsCellButtonFontSize());
					} else {
						mButton.setBackgroundResource(R.drawable.logout_facebook_normal);
					}
					
					mButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						
							// Opens a new confirmation only when none exists or the previous one
							// has closed, so repeated taps do not stack dialogs.
							if(logoutConfirmDialog==null||!logoutConfirmDialog.isShowing){
								
								MobclickAgent.onEvent(PKSettingsActivity.this,"BUTTON_OPTION_LOGOUT");
								
								String username="Facebook";
								if(DataCenter.loginType==13280){
									// Takes the first stored user field to show in the
									// confirmation text; other login types show the literal name
									// "Facebook".
									String[] mArray=dbMgr.SelectFromUserInfoTable();
									username=mArray[0];
								}
								
								logoutConfirmDialog=new NormalDialog(PKSettingsActivity.this,
											getResources().getString(R.string.logout_confirm_title),
											String.format(getResources().getString(R.string.logout_confirm_content),username),
											getResources().getString(R.string.logout_confirm_ok),
				                        	getResources().getString(R.string.logout_confirm_cancel));
								
								logoutConfirmDialog.showDialog();
								logoutConfirmDialog.setLeftListener(new OnLeftClickListener() {
									@Override
									public void OnLeftClick(NormalDialog v) {										
										v.dismissDialog();

										// Both branches reset the Chat, Sound, Vibrate and
										// ScreenSnap settings to "open". The stored-account branch
										// also clears the saved user row, and the other branch
										// passes FacebookCMD=logout to the next screen.
										if (DataCenter.loginType == 13280) {
											dbMgr.DeleteFromUserInfoTable();
											dbMgr.UpdateSettingTable("Chat","open");
											dbMgr.UpdateSettingTable("Sound","open");
											dbMgr.UpdateSettingTable("Vibrate","open");
											dbMgr.UpdateSettingTable("ScreenSnap","open");
											jump2Activity(PKNewGuyActivity.class);
										} else {
											Bundle bundle = new Bundle();
											bundle.putString("FacebookCMD", "logout");
											dbMgr.UpdateSettingTable("Chat","open");
											dbMgr.UpdateSettingTable("Sound","open");
											dbMgr.UpdateSettingTable("Vibrate","open");
											dbMgr.UpdateSettingTable("ScreenSnap","open");
											jump2ActivityWithExtras(PKNewGuyActivity.class, bundle);
										}
									}
								});
								logoutConfirmDialog.setRightListener(new OnRightClickListener() {
									@Override
									public void OnRightClick(NormalDialog v) {
										v.dismissDialog();
									}
								});
							}
						}
					});
				}else if(position==2){
					convertView = mInflater.inflate(R.layout.settings_editview_item, null);
					
					TextView TitleTV=(TextView)convertView.findViewById(R.id.Title);
					TitleTV.setText(mContext.getResources().getString(R.string.change_screen_name));
					TitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getSettingsCellTitleFontSize());
					TitleTV.setTypeface(font);
					
					changeNameLoading=(ProgressBar)convertView.findViewById(R.id.Progress);
					
					changeNameBtn=(Button)convertView.findViewById(R.id.Button);
					changeNameBtn.setText(mContext.getResources().getString(R.string.settings_button_change));
					changeNameBtn.setTypeface(font);
					changeNameBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getSettingsCellButtonFontSize());
					changeNameBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							MobclickAgent.onEvent(PKSettingsActivity.this,"BUTTON_OPTION_CHANGENAME");
							
							// The click does nothing, and the button stays visible, unless the
							// stored user row yields exactly two fields.
							String[] array = dbMgr.SelectFromUserInfoTable();
							if (array == null || array.length != 2)
								return;
							if(checkName()){
								String newName=screenNameEdt.getText().toString();
								// The untrimmed field text is sent; checkName has already rejected
								// empty and whitespace-only input.
								modifyInfoAPI.modifyInfoAPI(newName, array[1], array[1], DataCenter.session, DataCenter.profile.userID);
								// The button is swapped for the spinner until handler receives the
								// success or failure message and swaps them back.
								changeNameBtn.setVisibility(View.INVISIBLE);
								changeNameLoading.setVisibility(View.VISIBLE);
							}
						}
					});
					
					screenNameEdt=(EditText)convertView.findViewById(R.id.EditView);
					// The current name shows as a hint, so an empty field still tells the user
					// what they are replacing.
					screenNameEdt.setHint(DataCenter.profile.userName);
					screenNameEdt.addTextChangedListener(conTextWatcher);
					// Set after the watcher is attached, so restoring the text also refreshes
					// savedScreenName.
					if(savedScreenName!=null)
						screenNameEdt.setText(savedScreenName);
					screenNameEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
							return false;
						}
					});	
				}else if(position==3){
					convertView = mInflater.inflate(R.layout.settings_editview_item, null);
					
					TextView TitleTV=(TextView)convertView.findViewById(R.id.Title);
					TitleTV.setText(mContext.getResources().getString(R.string.change_password));
					TitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getSettingsCellTitleFontSize());
					TitleTV.setTypeface(font);
					
					changePasswordLoading=(ProgressBar)convertView.findViewById(R.id.Progress);
					changePasswordBtn=(Button)convertView.findViewById(R.id.Button);
					changePasswordBtn.setText(mContext.getResources().getString(R.string.settings_button_change));
					changePasswordBtn.setTypeface(font);
					changePasswordBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getSettingsCellButtonFontSize());
					changePasswordBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							MobclickAgent.onEvent(PKSettingsActivity.this,"BUTTON_OPTION_CHANGEPASSWORD");
							
							String[] array = dbMgr.SelectFromUserInfoTable();
							if (array == null || array.length != 2)
								return;
							if(checkPassword()){
								final String psw=passwordEdt.getText().toString();
								// Saved here because onFinish runs later and needs the same name
								// and new password to update the local user row.
								saveName = array[0];
								savePsw = psw;
								modifyPasswordAPI.modifyInfoAPI(DataCenter.profile.userName, psw, array[1], DataCenter.session, DataCenter.profile.userID);
								changePasswordBtn.setVisibility(View.INVISIBLE);
								changePasswordLoading.setVisibility(View.VISIBLE);
							}
						}
					});
					passwordEdt=(EditText)convertView.findViewById(R.id.EditView);
					// Masks the typed characters; the 8-character cap from pswTextWatcher still
					// applies.
					passwordEdt.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordEdt.addTextChangedListener(pswTextWatcher);
					if(savedPassword!=null)
						passwordEdt.setText(savedPassword);					
					passwordEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
							return false;
						}
					});
				}else if(position==5||position==6||position==7||position==8){					
					convertView = mInflater.inflate(R.layout.settings_toggle_button_item, null);
					
					TextView TitleTV=(TextView)convertView.findViewById(R.id.Title);
					TitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getSettingsCellTitleFontSize());
					TitleTV.setTypeface(font);
					if(position==5){
						TitleTV.setText(mContext.getResources().getString(R.string.vibrate));
					}else if(position==6){
						TitleTV.setText(mContext.getResources().getString(R.string.sound));
					}else if(position==7){
						TitleTV.setText(mContext.getResources().getString(R.string.settings_chat));
					}else if(position == 8){
						TitleTV.setText(mContext.getResources().getString(R.string.screen_snap));
					}
					
					ToggleButton ToggleBtn=(ToggleButton)convertView.findViewById(R.id.Button);
					ToggleBtn.setTypeface(font);
					ToggleBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getSettingsCellButtonFontSize());			
					// Each toggle is loaded from its DataCenter flag and writes it back at once on
					// change, so no separate save step is needed.
					if(position==6){
						ToggleBtn.setChecked(DataCenter.playingSound);
						ToggleBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
								if(!isChecked){
									MobclickAgent.onEvent(PKSettingsActivity.this,"BUTTON_OPTION_SOUND","off");
									DataCenter.playingSound=false;
								}else{
									MobclickAgent.onEvent(PKSettingsActivity.this,"BUTTON_OPTION_SOUND","on");
									DataCenter.playingSound=true;
								}
							}
						});
					}else if(position==5){
						ToggleBtn.setChecked(DataCenter.verbit);
						ToggleBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
								if(!isChecked){
									MobclickAgent.onEvent(PKSettingsActivity.this,"BUTTON_OPTION_VIBRATE","off");
									DataCenter.verbit=false;
								}else{
									MobclickAgent.onEvent(PKSettingsActivity.this,"BUTTON_OPTION_VIBRATE","on");
									DataCenter.verbit=true;
								}
							}
						});
					}else if(position==7){
						ToggleBtn.setChecked(DataCenter.chat);
						ToggleBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
								if(!isChecked){
									MobclickAgent.onEvent(PKSettingsActivity.this,"BUTTON_OPTION_VIBRATE","off");
									DataCenter.chat=false;
								}else{
									MobclickAgent.onEvent(PKSettingsActivity.this,"BUTTON_OPTION_VIBRATE","on");
									DataCenter.chat=true;
								}
							}
						});
					}else if(position == 8){
						ToggleBtn.setChecked(DataCenter.screenSnap);
						ToggleBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
								if(!isChecked){
									MobclickAgent.onEvent(PKSettingsActivity.this,"BUTTON_OPTION_VIBRATE","off");
									DataCenter.screenSnap=false;
								}else{
									MobclickAgent.onEvent(PKSettingsActivity.this,"BUTTON_OPTION_VIBRATE","on");
									DataCenter.screenSnap=true;
								}
							}
						});
					}
				}else if(position==10||position==11){
					convertView = mInflater.inflate(R.layout.settings_text_item, null);

					TextView TitleTV=(TextView)convertView.findViewById(R.id.Title);
					TitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getSettingsCellTitleFontSize());
					TitleTV.setTypeface(font);
					if(position==10){
						TitleTV.setText(mContext.getResources().getString(R.string.feedback));
					}else if(position==11){
						TitleTV.setText(mContext.getResources().getString(R.string.about));
					}
				}
				return convertView;
			}
		}
	
	
	private static final int SHOW_MODIFY_INFO_SUCCESS_DIALOG=39392;
	private static final int SHOW_MODIFY_INFO_FAILED_DIALOG=39393;
	
	private static final int SHOW_MODIFY_PASSWORD_SUCCESS_DIALOG=39394;
	private static final int SHOW_MODIFY_PASSWORD_FAILED_DIALOG=39395;
	
	/**
	 * Turns request outcomes into UI work on the looper this handler was created with. Each
	 * message type restores the matching button and spinner and shows a one-button result dialog.
	 */
	Handler handler=new Handler(){		
		@Override
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			if(msg.what==SHOW_MODIFY_INFO_SUCCESS_DIALOG){
				// Only the button is null-checked; the spinner is set from the same row in
				// getView, so both exist once the row has been built.
				if(changeNameBtn!=null){
					changeNameBtn.setVisibility(View.VISIBLE);
					changeNameLoading.setVisibility(View.INVISIBLE);
				}
				NormalDialog dialog=new NormalDialog(PKSettingsActivity.this,
						getResources().getString(R.string.modify_userinfo_title),
						getResources().getString(R.string.modify_userinfo_success_content),
						getResources().getString(R.string.modify_userinfo_ok));
				dialog.setCenterListener(new OnCenterClickListener() {
					@Override
					public void OnCenterClick(NormalDialog v) {
						v.dismissDialog();
					}
				});
				dialog.show();
			}else if(msg.what==SHOW_MODIFY_INFO_FAILED_DIALOG){
				if(changeNameBtn!=null){
					changeNameBtn.setVisibility(View.VISIBLE);
					changeNameLoading.setVisibility(View.INVISIBLE);
				}
				NormalDialog dialog=new NormalDialog(PKSettingsActivity.this,
						getResources().getString(R.string.modify_userinfo_title),
						getResources().getString(R.string.modify_userinfo_failed_content),
						getResources().getString(R.string.modify_userinfo_ok));
				dialog.setCenterListener(new OnCenterClickListener() {
					@Override
					public void OnCenterClick(NormalDialog v) {
						v.dismissDialog();
					}
				});
				dialog.show();
			}else if(msg.what==SHOW_MODIFY_PASSWORD_SUCCESS_DIALOG){
				if(changePasswordBtn!=null){
					changePasswordBtn.setVisibility(View.VISIBLE);
					changePasswordLoading.setVisibility(View.INVISIBLE);
				}
				NormalDialog dialog=new NormalDialog(PKSettingsActivity.this,
						getResources().getString(R.string.modify_userinfo_title),
						getResources().getString(R.string.modify_password_success_content),
						getResources().getString(R.string.modify_userinfo_ok));
				dialog.setCenterListener(new OnCenterClickListener() {
					@Override
					public void OnCenterClick(NormalDialog v) {
						v.dismissDialog();
					}
				});
				dialog.show();
			}else if(msg.what==SHOW_MODIFY_PASSWORD_FAILED_DIALOG){
				if(changePasswordBtn!=null){
					changePasswordBtn.setVisibility(View.VISIBLE);
					changePasswordLoading.setVisibility(View.INVISIBLE);
				}
				NormalDialog dialog=new NormalDialog(PKSettingsActivity.this,
						getResources().getString(R.string.modify_userinfo_title),
						getResources().getString(R.string.modify_password_failed_content),
						getResources().getString(R.string.modify_userinfo_ok));
				dialog.setCenterListener(new OnCenterClickListener() {
					@Override
					public void OnCenterClick(NormalDialog v) {
						v.dismissDialog();
					}
				});
				dialog.show();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		// Recycled before super.onDestroy, once nothing on this screen will draw the bitmaps
		// again.
		recyleBitmap(pokerKingBackgroundBitmap);
		recyleBitmap(friendsBackgroundBitmap);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back always goes to the main menu with a push-up animation instead of popping the
		// activity stack.
		jump2ActivityWithAnimation(MainMenuActivity.class,R.anim.push_up_out);
	}

	@Override
	public void onFailed(HttpTask task) {
		// Identity checks against the two API fields pick which failure dialog to show; other
		// tasks are ignored.
		if(task==modifyInfoAPI){
			handler.sendEmptyMessage(SHOW_MODIFY_INFO_FAILED_DIALOG);	
		}else if(task == modifyPasswordAPI){
			handler.sendEmptyMessage(SHOW_MODIFY_PASSWORD_FAILED_DIALOG);	
		}
	}

	@Override
	public void onFinish(HttpTask task) {
		if(task==modifyInfoAPI){
			// The local profile takes the name the API reports, so later screens and the feedback
			// subject use the new name.
			DataCenter.profile.userName=modifyInfoAPI.getName();
			handler.sendEmptyMessage(SHOW_MODIFY_INFO_SUCCESS_DIALOG);
		}else if(task == modifyPasswordAPI){
			// Updates the stored credentials only after the server accepts the change, using the
			// values captured at click time.
			dbMgr.UpdateUserInfoTable(saveName, savePsw);
			handler.sendEmptyMessage(SHOW_MODIFY_PASSWORD_SUCCESS_DIALOG);
		}
	}
	
	private class LogoutRequestListener extends BaseRequestListener {

		@Override
		public void onComplete(final String response, final Object state) {
			
			// Posts the logout notification through a new Handler instead of calling SessionEvents
			// directly.
			Handler handler=new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					SessionEvents.onLogoutFinish();
				}
			});
		}
	}
	
    /**
     * Rejects a name that is empty after trimming, for example "   " trims to "" with length 0. It
     * marks the field with an error and moves focus there, and clears the error when the name
     * passes.
     */
    private boolean checkName(){
    	String name=screenNameEdt.getText().toString().trim();
    	boolean isCorrect=true;
        if(name.length()<1){
        	screenNameEdt.setError(getResources().getString(R.string.input_user_name));
        	screenNameEdt.requestFocus();
            isCorrect=false;
        }else{
        	screenNameEdt.setError(null);
        }
        return isCorrect;
    }
    
    /**
     * Same empty-after-trim check as checkName, applied to the password field.
     */
    private boolean checkPassword(){
    	String password=passwordEdt.getText().toString().trim();
    	boolean isCorrect=true;
        if(password.length()<1){
        	passwordEdt.setError(getResources().getString(R.string.input_user_name));
        	passwordEdt.requestFocus();
            isCorrect=false;
        }else{
        	passwordEdt.setError(null);
        }
        return isCorrect;
    }	
	
	/**
	 * Upper length for both text fields, enforced by the two TextWatchers in afterTextChanged.
	 */
	private static final int MAX_TEXT_LENGTH = 8;
}
