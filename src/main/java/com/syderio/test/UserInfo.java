/*
 * Drives one seat of a poker table as a RelativeLayout: avatar, name/status label, chip count,
 * turn-timer ring, face-down and face-up hole cards with highlights, a floating added-chips popup,
 * a VIP badge, a hand-tips label, and a sit-down button for an empty seat. The table sends game
 * events through public methods, and userData is the state they share: null means an empty seat,
 * and most methods do nothing then. Many methods take a delay in milliseconds; a positive delay
 * schedules the same call with delay 0 on the single-thread scheduler, which posts it through
 * handler, so widget changes run on the thread that built this view. setSeatID places the seat;
 * moveSeatPos then shifts only the displayed position. Taps on the avatar or sit button go to the
 * observer with seatID, and release() tears down the children and stops the scheduler.
 */
package com.syderio.test;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syderio.data.CProfileData;
import com.syderio.data.PokerCard;
import com.syderio.gengine.CCCircleLabel;
import com.syderio.gengine.CCLabel;
import com.syderio.gengine.CCProgress;
import com.syderio.gengine.CCSprite;
import com.syderio.gengine.NetworkThumbView;
import com.syderio.gengine.Rotate3dAnimation;
import com.syderio.gengine.SoundManager;
import com.syderio.network.ITXSocketManager;
import com.syderio.pokerking.util.DataCenter;
import com.syderio.pokerking.util.PKUtility;
import com.syderio.pokerking.util.PositionUtil;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The seat occupies a box 3×player width by 3×player height (see setPosition), and most children
 * are centred at (width*3/2, height*3/2), the middle of that box; each child is added once in the
 * constructor and later only shown, hidden, moved or animated.
 */
public class UserInfo  extends RelativeLayout {

	
	/**
	 * Normally holds the player's name in white; the action setters write localized action text in
	 * amber (255,192,0) and showWinner writes the winner text in red, and newRound reads this text
	 * back to decide what to do.
	 */
	CCLabel statusLabel = null;
	CCLabel chipsLabel = null;
	NetworkThumbView head = null;
	CCProgress progress = null;
	/**
	 * Null means the seat is empty; set by bindData (and so by playerSitDown) and set back to null
	 * only at the end of playerSitUp.
	 */
	CProfileData userData = null;
	CCCircleLabel addChipsLabel = null;
	CCLabel addChipsLabelText = null;
	CCSprite joinSit = null;
	/**
	 * Face-down card image for other players, placed at a per-position offset by
	 * showBackPoker/discardBackPoker; poker1 and poker2 are the face-up cards used both for a
	 * showdown and for the local player's own private cards.
	 */
	CCSprite poker_back = null;
	CCSprite poker1 = null;
	CCSprite poker2 = null;	
	/**
	 * Overlay per card, index 0 for poker1 and 1 for poker2; both are loaded once with the
	 * HIGHLIGHT image in the constructor and later only moved and shown or hidden.
	 */
	CCSprite[] highLight = new CCSprite[2];
	
	UserInfoClickObserver observer = null;
	/**
	 * seatID is the fixed seat reported to the observer; position_id is where the seat is drawn,
	 * equal to seatID after setSeatID or initOffsetPos and shifted by moveSeatPos.
	 */
	int seatID = 0;
	int position_id = 0;
	CCSprite head_back_spr = null;
	/**
	 * Set by startRequest and cleared by closeRequest; a delayed startTimer checks it when it
	 * runs, so a closeRequest that lands in between keeps the ring from starting.
	 */
	boolean requestCMD = false;
	/**
	 * When false, paths that would show the sit button for an empty seat leave it hidden; toggled
	 * by disableShowSit and allowShowSit.
	 */
	boolean isAllowShowSit = true;
	/**
	 * Local player's two hole cards, filled by showMyPrivatePoker and emptied by playerSitUp,
	 * reset and bindData(null); getMyCard hands out this same list.
	 */
	ArrayList<PokerCard> myPrivatePokerCard = new ArrayList<PokerCard>();
	
	/**
	 * One worker thread that only waits out delays; every scheduled task posts its real work to
	 * handler instead of touching views itself.
	 */
	ScheduledExecutorService scheduler =
	           Executors.newScheduledThreadPool(1);
	
	/**
	 * A Handler built with no Looper argument uses the Looper of the constructing thread, so all
	 * delayed UI changes come back to that thread.
	 */
	Handler handler = new Handler();
	
	CCCircleLabel pokerTipsLabel = null;
	CCLabel pokerTipsLabelText = null;
	
	CCSprite vip = null;

    /**
     * Default ring duration, replaced by the constructor argument and used only to build progress;
     * setDuration later changes the ring but not this field.
     */
    float duration = 15;
    Context context;
	/**
	 * Builds every child and adds it in a fixed order; later addView calls draw on top, so
	 * highlights sit above the cards, the added-chips popup above those, and the sit button and
	 * tips label above all.
	 */
	public UserInfo(Context context, float duration) {
		super(context);
		this.context = context;
        this.duration = duration;
		statusLabel = CCLabel.label(context,"", Typeface.create(Typeface.DEFAULT, Typeface.BOLD), PositionUtil.getNameFontSize(), 9);
		chipsLabel = CCLabel.label(context, "", Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), PositionUtil.getNameFontSize());
		
		poker_back = CCSprite.sprite(PositionUtil.getResourcePath("back"), context);
		// A 5-seat table uses the "new_head" frame; any other size uses "new_head_9".
		if(PositionUtil.getTableMaxPlayer() == 5){
			head_back_spr = CCSprite.sprite(PositionUtil.getResourcePath("new_head"), context);
		}else{
			head_back_spr = CCSprite.sprite(PositionUtil.getResourcePath("new_head_9"), context);
		}
		head_back_spr.setVisible(false);
		
		// Square avatar, player width on both sides; tapping it reports seatID to the observer, if
		// one is set.
		head = new NetworkThumbView(context, PositionUtil.getPlayerWidth(), PositionUtil.getPlayerWidth(), "head");
		head.setAdjustViewBounds(false);
        head.setScaleType(ImageView.ScaleType.FIT_CENTER);
        head.setClickable(true);
        head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(observer != null){
					observer.onUserInfoClick(seatID);
				}
			}
		});
        
		// Name sits above the centre and chips below it by the name bar offset; with width 61,
		// height 60, offset 20 the centre is (91, 90) because 61*3 = 183 and 183/2 truncates to
		// 91, giving name y 70 and chips y 110.
		statusLabel.setPosition(PositionUtil.getPlayerWidth() * 3/2, PositionUtil.getPlayerHeight()*3/2-PositionUtil.getPlayerNameBarOffset());
		chipsLabel.setPosition(PositionUtil.getPlayerWidth()*3/2, PositionUtil.getPlayerHeight()*3/2+PositionUtil.getPlayerNameBarOffset());
		head.setPosition(PositionUtil.getPlayerWidth()*3/2, PositionUtil.getPlayerHeight()*3/2);
		head_back_spr.setPosition(PositionUtil.getPlayerWidth()*3/2, PositionUtil.getPlayerHeight()*3/2);
		// The ring is larger than the avatar by one stroke width on each axis so it can surround
		// the head.
		progress = CCProgress.progress(context, PositionUtil.getPlayerWidth()+PositionUtil.getProgressWidth(), PositionUtil.getPlayerHeight()+PositionUtil.getProgressWidth(), duration);
		progress.setPosition(PositionUtil.getPlayerWidth()*3/2, PositionUtil.getPlayerHeight()*3/2);
		progress.setStokenWidth(PositionUtil.getProgressWidth());
		progress.setRectWidth(PositionUtil.getProgressRectWidth());
		progress.setVisible(false);
		
		// Yellow pill for the added-chips popup, placed on the chips row so its text covers the
		// chip count while it floats away.
		addChipsLabel = CCCircleLabel.circleLabel(context, PositionUtil.getAddChipsLabelWidth(), PositionUtil.getAddChipsLabelHeight());
		addChipsLabel.setPosition(PositionUtil.getPlayerWidth()*3/2, PositionUtil.getPlayerHeight()*3/2+PositionUtil.getPlayerNameBarOffset());
		addChipsLabel.setColor(Color.argb(255, 255, 255, 0));
		
		addChipsLabelText = CCLabel.label(context, "", Typeface.create(Typeface.DEFAULT, Typeface.BOLD), PositionUtil.getFontSize());
		addChipsLabelText.setPosition(PositionUtil.getPlayerWidth()*3/2, PositionUtil.getPlayerHeight()*3/2+PositionUtil.getPlayerNameBarOffset());
		addChipsLabelText.setColor(Color.BLACK);
		
		addChipsLabel.setVisible(false);
		addChipsLabelText.setVisible(false);
		
		poker1 = CCSprite.sprite("",context);
		poker2 = CCSprite.sprite("",context);
		
		highLight[0] =  CCSprite.sprite("",context);
		highLight[1] = CCSprite.sprite("",context);
		// The highlight image is loaded once here; selectWinPoker and selectMyPrivatePoker only
		// position and show these sprites.
		PokerCardMng.getInstance().loadCard(highLight[0], PokerCard.HIGHLIGHT.getSuit(), PokerCard.HIGHLIGHT.getCard());
		PokerCardMng.getInstance().loadCard(highLight[1], PokerCard.HIGHLIGHT.getSuit(), PokerCard.HIGHLIGHT.getCard());
		addView(head_back_spr);
		addView(head);
		addView(statusLabel);
		addView(chipsLabel);
		addView(progress);
		vip = CCSprite.sprite(PositionUtil.getResourcePath("vip"), context);
		vip.setPosition(PositionUtil.getVIPX(0), PositionUtil.getVIPY(0));
		addView(vip);
		addView(poker_back);
		addView(poker1);
		addView(poker2);
		addView(highLight[0]);
		addView(highLight[1]);
		addView(addChipsLabel);
		addView(addChipsLabelText);
		poker_back.setVisible(false);
		poker1.setVisible(false);
		poker2.setVisible(false);
		highLight[0].setVisible(false);
		highLight[1].setVisible(false);
		
		// No player is bound yet, so the avatar, frame, labels and VIP badge start hidden; joinSit
		// is still null at this point, so the sit-button branch of that method is skipped.
		setUserInfoVisable(false);
		
		// Sit-down button for an empty seat, centred like the avatar; taps report seatID through
		// onSitDownClick.
		joinSit = CCSprite.sprite(PositionUtil.getResourcePath("player_sit"), context);
		joinSit.setPosition(PositionUtil.getPlayerWidth()*3/2, PositionUtil.getPlayerHeight()*3/2);
		joinSit.setClickable(true);
		joinSit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(observer != null){
					observer.onSitDownClick(seatID);
				}
			}
		});
		addView(joinSit);
		
		// Starts with zero width; showMyPokerTips resizes it to fit the text each time it is
		// shown.
		pokerTipsLabel = CCCircleLabel.circleLabel(context, 0, PositionUtil.getKindLabelHeight());
		pokerTipsLabel.setColor(Color.BLACK);
		pokerTipsLabel.setAlpha(150);
		pokerTipsLabel.setPosition(PositionUtil.getPokerTipsLabelX(), PositionUtil.getPokerTipsLabelY());
		pokerTipsLabel.setVisible(false);
		
		pokerTipsLabelText = CCLabel.label(context, "", Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), PositionUtil.getNameFontSize());
		pokerTipsLabelText.setColor(Color.argb(255, 255, 192, 0));
		pokerTipsLabelText.setPosition(PositionUtil.getPokerTipsLabelX(), PositionUtil.getPokerTipsLabelY());
		pokerTipsLabelText.setVisible(false);
		
		addView(pokerTipsLabel);
		addView(pokerTipsLabelText);

	}
	
	
	
	/**
	 * Stores a single observer; a later call replaces the earlier one, and null stops click
	 * reports.
	 */
	public void setObserver(UserInfoClickObserver clickObserver){
		observer = clickObserver;
	}
	
	/**
	 * Rotates the view about the centre of a width×height box for 200 ms with deceleration;
	 * fillAfter keeps the end pose. Seating passes -90→0 with 0→1 for the last pair, standing up
	 * passes 0→-90 with 1→0.
	 */
	private void applyRotation(View view, float width, float height , float start, float end, float aFrom, float aTo) {  
        final float centerX = width / 2.0f;  
        final float centerY = height / 2.0f;  
        final Rotate3dAnimation rotation =  
                new Rotate3dAnimation(start, end, centerX, centerY, 0.0f, aFrom, aTo, true);  
        rotation.setDuration(200);  
        rotation.setFillAfter(true);  
        rotation.setInterpolator(new DecelerateInterpolator());    
        view.startAnimation(rotation);  
    }  
	
	/**
	 * Start-of-hand cleanup for a seated player: cancels running animations, hides per-hand
	 * widgets and brings the header back to alpha 255. poker_back gets alpha 255 because
	 * discardBackPoker fades it with fill-after. For an empty seat it only cancels the sit-button
	 * animation.
	 */
	public void newGame(){
		if(userData != null){
			setUserInfoVisable(true);
			setAlpha(255);
			poker_back.clearAnimation();
			progress.clearAnimation();
			addChipsLabel.clearAnimation();
			addChipsLabelText.clearAnimation();
			poker1.clearAnimation();
			poker2.clearAnimation();
			highLight[0].clearAnimation();
			highLight[1].clearAnimation();
			
			poker_back.setVisible(false);
			poker_back.setAlpha(255);
			progress.setVisible(false);
			addChipsLabel.setVisible(false);
			addChipsLabelText.setVisible(false);
			poker1.setVisible(false);
			poker2.setVisible(false);
			highLight[0].setVisible(false);
			highLight[1].setVisible(false);
		}else{
			joinSit.clearAnimation();
		}
	}
	
	/**
	 * Changes only the ring's duration; the duration field stays as the constructor set it.
	 */
	public void setDuration(float duration){

		if(progress != null){
			progress.setDuration(duration);
		}
		
	}
	
	public boolean hasPlayer(){
		// True once bindData has stored a profile, until playerSitUp clears it.
		return userData == null ? false : true;
	}
	
	public int getUserID(){
		// Returns -1 for an empty seat, so callers can compare it with a user id without a null
		// check.
		return userData == null ? -1 : userData.userID;
	}
	
	/**
	 * With a positive delay the whole call is re-run later with delay 0 on the handler thread; the
	 * data reference is captured as it is now.
	 */
	public void playerSitDown(final CProfileData data, int delay/*ms*/){
		if(delay > 0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				
			    @Override
			    public void run() {
			        handler.post(new Runnable() {
						
						@Override
						public void run() {
							playerSitDown(data, 0);
						}
					});
			        
			    }
			}, delay, TimeUnit.MILLISECONDS);
		}else{
			// Re-seating the same user is ignored, so repeated sit events do not replay the
			// flip-in or rebind the data.
			if(userData == null || userData.userID != data.userID){
				if(joinSit != null){
					joinSit.setVisible(false);
				}
				
				// Binding first sets userData, text and visibility, so the flip-in that follows
				// animates widgets that already show the new player.
				bindData(data);
				
				applyRotation(head, PositionUtil.getPlayerWidth(), PositionUtil.getPlayerWidth(), -90, 0, 0, 1);
				applyRotation(head_back_spr, PositionUtil.getPlayerWidth(), PositionUtil.getPlayerWidth(), -90, 0, 0, 1);
				applyRotation(statusLabel, PositionUtil.getPlayerWidth(), PositionUtil.getPlayerWidth(), -90, 0, 0, 1);
				applyRotation(chipsLabel, PositionUtil.getPlayerWidth(), PositionUtil.getPlayerWidth(), -90, 0, 0, 1);
				
					// The badge is only shown for VIP users (see setUserInfoVisable), so only then
					// does it get the flip.
					if(userData != null && userData.isVIP){
						applyRotation(vip, PositionUtil.getPlayerWidth(), PositionUtil.getPlayerWidth(), -90, 0, 0, 1);
					}
				

				
			}
		}
	}
	
	/**
	 * Tears the seat back down to empty: flip-out, hide cards, popup, ring, tips and header, show
	 * the sit button if allowed, then forget the player.
	 */
	public void playerSitUp(int delay){
		if(delay > 0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				
			    @Override
			    public void run() {
			        handler.post(new Runnable() {
						
						@Override
						public void run() {
							playerSitUp(0);
						}
					});
			        
			    }
			}, delay, TimeUnit.MILLISECONDS);
		}else{
			// Called on the shared scheduler before teardown; every delayed method in this class
			// queues its work on that scheduler.
			PKUtility.clearSchedule(scheduler);
			applyRotation(head, PositionUtil.getPlayerWidth(), PositionUtil.getPlayerWidth(), 0, -90, 1, 0);
			applyRotation(head_back_spr, PositionUtil.getPlayerWidth(), PositionUtil.getPlayerWidth(), 0, -90, 1, 0);
			applyRotation(statusLabel, PositionUtil.getPlayerWidth(), PositionUtil.getPlayerWidth(), 0, -90, 1, 0);
			applyRotation(chipsLabel, PositionUtil.getPlayerWidth(), PositionUtil.getPlayerWidth(), 0, -90, 1, 0);
			
			// Reads userData, which is why it is set to null only at the very end of this branch.
			if(userData != null && userData.isVIP){
				applyRotation(vip, PositionUtil.getPlayerWidth(), PositionUtil.getPlayerWidth(), 0, -90, 1, 0);
			}
			
			myPrivatePokerCard.clear();
			

			
			if(poker_back != null){
				poker_back.clearAnimation();
				poker_back.setVisible(false);
			}
			
			if(poker1 != null){
				poker1.clearAnimation();
				poker1.setVisible(false);
			}
			
			if(poker2 != null){
				poker2.clearAnimation();
				poker2.setVisible(false);
			}
			
			if(highLight[0] != null){
				highLight[0].clearAnimation();
				highLight[0].setVisible(false);
			}
			
			if(highLight[1] != null){
				highLight[1].clearAnimation();
				highLight[1].setVisible(false);
			}
			
			if(addChipsLabel != null){
				addChipsLabel.clearAnimation();
				addChipsLabel.setVisible(false);
			}
			
			if(addChipsLabelText != null){
				addChipsLabelText.clearAnimation();
				addChipsLabelText.setVisible(false);
			}
			
			if(progress != null){
				// stop() before hiding so the ring does not keep counting while invisible.
				progress.stop();
				progress.setVisible(false);
			}
			
			setUserInfoVisable(false);
			

			
			// Respects disableShowSit: a seat that was vacated while sitting was disabled keeps no
			// button.
			if(joinSit != null && isAllowShowSit){
				joinSit.setVisible(true);
			}
			
			if(pokerTipsLabel != null){
				pokerTipsLabel.setVisible(false);
			}
			
			if(pokerTipsLabelText != null){
				pokerTipsLabelText.setVisible(false);
			}
			
			userData = null;
		}
	}
	
	/**
	 * Fades the sit button in or out over 200 ms. Fade-in runs only when the button is not shown
	 * and the seat is empty; fade-out runs only when it is shown. isShown is false if this view or
	 * any ancestor is hidden, so a hidden table also blocks fade-out.
	 */
	public void setSitDownVisable(boolean visable){
		if(joinSit != null){
			if(visable == true && joinSit.isShown() == false && userData == null){
				
				 Animation animation = new AlphaAnimation(0,1);
		         animation.setDuration(200);
		         animation.setFillAfter(false);
		         // fillAfter is false, so clearing the animation at the end simply returns the
		         // button to its normal drawn state.
		         animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(Animation animation) {
						joinSit.clearAnimation();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
		         
				});
		         joinSit.runAction(animation);
			}else if(visable == false && joinSit.isShown()){
				Animation animation = new AlphaAnimation(1, 0);
		         animation.setDuration(200);
		         animation.setFillAfter(false);
		         animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(Animation animation) {
						// Visibility is switched off only after the fade ends, so the button stays
						// on screen while it fades.
						joinSit.clearAnimation();
						 joinSit.setVisible(false);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
		         
				});
		         joinSit.runAction(animation);
			}
		}
	}
	
	/**
	 * Shows or hides the avatar, frame and both labels together; the VIP badge follows them only
	 * for a VIP user.
	 */
	private void setUserInfoVisable(boolean visable){
		if(head != null){
			head.setVisible(visable);
		}
		
		if(head_back_spr != null){
			head_back_spr.setVisible(visable);
		}
		
		if(statusLabel != null){
			statusLabel.setVisible(visable);
		}
		
		if(chipsLabel != null){
			chipsLabel.setVisible(visable);
		}
		
		// The sit button is the opposite of the player widgets. When hiding is asked for while
		// sitting is disabled, the sit button is left as it is.
		if(joinSit != null){
			if(visable || isAllowShowSit){
				joinSit.setVisible(!visable);
			}
		}
		if(vip != null){
			// A non-VIP user or an empty seat always hides the badge, even when showing.
			if(userData != null && userData.isVIP && visable){
				vip.setVisible(true);
			}else{
				vip.setVisible(false);
			}
		}
		
		
		
		
	}
  
	/**
	 * Binds when no player is bound, when data is null, or when the id differs; binding the same
	 * user again is a no-op, so a later status change for that user must go through
	 * setOnGame/setNotOnGame instead.
	 */
	public void bindData(CProfileData data){
		if (userData == null || data == null || userData.userID != data.userID) {
			if (data != null) {

				userData = data;
				// Status 0 dims the player as out of the hand; 1 shows them in play with face-down
				// cards; 2 does the same and also starts the action timer through startRequest.
				// Any other value leaves label text and alpha as they were.
				if (userData.status == 0) {
					setNotOnGame();
				} else if (userData.status == 1) {
					setOnGame();
					
					showBackPoker();
				} else if (userData.status == 2) {
					setOnGame();
					
					startRequest(0);
					
					showBackPoker();
				}

				

				if (addChipsLabelText != null) {
					addChipsLabelText.setVisible(false);
				}

				if (addChipsLabel != null) {
					addChipsLabel.setVisible(false);
				}

				// Avatar address is the image server string followed by the decimal user id, e.g.
				// id 42 appends "42".
				head.setImage(DataCenter.profileImageServer + userData.userID);
				setUserInfoVisable(true);

			} else {
				
				// This branch hides the per-hand widgets and header but leaves userData as it was;
				// playerSitUp is the path that empties the seat data.
				myPrivatePokerCard.clear();
				
				if (addChipsLabelText != null) {
					addChipsLabelText.setVisible(false);
				}

				if (addChipsLabel != null) {
					addChipsLabel.setVisible(false);
				}

				if (progress != null) {
					progress.setVisible(false);
				}
				
				
				if (poker_back != null) {
					poker_back.setVisible(false);
				}
				
				if (poker1 != null) {
					poker1.setVisible(false);
				}
				
				if (poker2 != null) {
					poker2.setVisible(false);
				}
				
				if (highLight[0] != null) {
					highLight[0].setVisible(false);
				}
				
				if (highLight[1] != null) {
					highLight[1].setVisible(false);
				}

				setUserInfoVisable(false);
				

				if (joinSit != null && isAllowShowSit) {
					joinSit.setVisible(true);
				}
			}
		}
	}
	
	/**
	 * Cancels animations on the seat and its header widgets and hides the ring; cards, popup,
	 * labels' text and userData are left untouched.
	 */
	public void clear(){
		clearAnimation();
		
		if(head != null){
			head.clearAnimation();
		}
		
		if(head_back_spr != null){
			head_back_spr.clearAnimation();
		}
		if(statusLabel != null){
			statusLabel.clearAnimation();
		}
		
		if(chipsLabel != null){
			chipsLabel.clearAnimation();
		}
		
		if(progress != null){
			progress.setVisible(false);
		}
		
		if(joinSit != null){
			joinSit.clearAnimation();
		}
	}

	/**
	 * End-of-hand cleanup: hides tips, forgets private cards, cancels animations, rewrites the
	 * chip label from userData, hides ring, cards and highlights, then dims the player through
	 * setNotOnGame.
	 */
	public void reset(int delay){
        if (delay > 0) {
            PKUtility.safeSchedule(scheduler, new Runnable() {

                @Override
                public void run() {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            reset(0);
                        }
                    });

                }
            }, delay, TimeUnit.MILLISECONDS);
        } else {
        	// With delay 0 this still posts to handler, so the tips disappear on a later turn of
        	// the message loop, after reset has returned.
        	showMyPokerTips(false, "", 0);
        	myPrivatePokerCard.clear();
            clearAnimation();
            
            if (head != null) {
                head.clearAnimation();
            }
            
            if(head_back_spr != null){
    			head_back_spr.clearAnimation();
    		}

            if (statusLabel != null) {
                statusLabel.clearAnimation();
            }

            if (chipsLabel != null) {
                chipsLabel.clearAnimation();
                if(userData != null){
                    setChips(userData.getChips());
                }
            }

            if (progress != null) {
                progress.stop();
                progress.setVisible(false);
            }

            if (poker_back != null) {
                poker_back.clearAnimation();
                poker_back.setVisible(false);
            }

            if (poker1 != null) {
                poker1.clearAnimation();
                poker1.setVisible(false);
                // Restores alpha that setFold or setShowPokerAlpha may have lowered, so the next
                // hand's cards draw opaque.
                poker1.setAlpha(255);
            }

            if (poker2 != null) {
                poker2.clearAnimation();
                poker2.setVisible(false);
                poker2.setAlpha(255);
            }

            if (highLight[0] != null) {
                highLight[0].clearAnimation();
                highLight[0].setVisible(false);
            }

            if (highLight[1] != null) {
                highLight[1].clearAnimation();
                highLight[1].setVisible(false);
            }

            if (poker1 != null && poker2 != null) {
                poker1.setAlpha(255);
                poker2.setAlpha(255);
            }

            // Only acts when a player is bound; it dims the header to 120 and resets the name
            // text.
            setNotOnGame();
        }
	}
	
	/**
	 * Centres the 3W×3H seat box on (x, y): with W = H = 60 and centre (300, 200) the box is
	 * 180×180 with left margin 210 and top margin 110.
	 */
	public void setPosition(int x, int y){
		LayoutParams lParams = new LayoutParams(PositionUtil.getPlayerWidth()*3, PositionUtil.getPlayerHeight()*3);
		lParams.leftMargin = x - PositionUtil.getPlayerWidth()*3/2;
		lParams.topMargin = y - PositionUtil.getPlayerHeight()*3/2;
		this.setLayoutParams(lParams);
	}
	
	
	/**
	 * Updates both the stored chip count and the displayed text; setChipsDataOnly below updates
	 * only the stored value, leaving the label until the next setChips.
	 */
	public void setChips(int chips){
		if(userData != null){
			userData.setChips(chips);
		}
		if(chipsLabel != null){
			chipsLabel.setString(PKUtility.getDollarString(chips));
		}
		
	}
	
	public void setChipsDataOnly(int chips){
		if(userData != null){
			userData.setChips(chips);
		}
	}
	
	/**
	 * An int overload, separate from View.setAlpha(float); int literals like 255 or 120 call this
	 * one. It only touches the header widgets, and the cards are dimmed separately.
	 */
	public void setAlpha(int alpha){
		if(head != null){
			head.setAlpha(alpha);
		}
		
		if(head_back_spr != null){
			head_back_spr.setAlpha(alpha);
		}
		if(statusLabel != null){
			statusLabel.setAlpha(alpha);
		}
		
		if(chipsLabel != null){
			chipsLabel.setAlpha(alpha);
		}
	}
	
	/**
	 * Marks this seat as the one acting: opaque header, ring stopped and shown at progress 1;
	 * empty seats are skipped.
	 */
	public void select(int delay)
	{
		if(delay > 0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				
			    @Override
			    public void run() {
			        handler.post(new Runnable() {
						
						@Override
						public void run() {
							select(0);
						}
					});
			        
			    }
			}, delay, TimeUnit.MILLISECONDS);
		}else{
			if(userData != null){
				setAlpha(255);
				if(progress != null){
					progress.stop();
					progress.setVisible(true);
					progress.setProgress(1);
				}
			}
		}
	}
	
	/**
	 * Stops and hides the ring; every action setter below calls this with delay 0 before writing
	 * its status.
	 */
	public void unselect(int delay){
		
		if(delay > 0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				
			    @Override
			    public void run() {
			        handler.post(new Runnable() {
						
						@Override
						public void run() {
							unselect(0);
						}
					});
			        
			    }
			}, delay, TimeUnit.MILLISECONDS);
		}else{
			
			if(progress != null){
				progress.stop();
				progress.setVisible(false);
			}
		}
		

	}
	
	/**
	 * Starts this seat's turn: name in white, then a turn sound and vibration only when the seat
	 * belongs to the local profile and those settings are on. The flag is set before startTimer so
	 * its check passes, whether that check runs now or after the delay.
	 */
	public void startRequest(int delay){
		if (statusLabel != null && userData != null) {
			statusLabel.setColor(Color.argb(255, 255, 255, 255));
			statusLabel.setString(userData.userName);
		}
		
		if(userData != null && userData.userID == DataCenter.profile.userID){
			if(DataCenter.playingSound){
				SoundManager.play(R.raw.desk_player_turn);
			}
			
			if(DataCenter.verbit){
				PKUtility.vibrate(context);
			}
		}
		
		requestCMD = true;
		
		startTimer(delay);
	}
	
	/**
	 * Clearing the flag before stopping also stops a pending delayed startTimer from showing the
	 * ring later.
	 */
	public void closeRequest(){
		requestCMD = false;
		closeTimer();
	}
	
	private void startTimer(int delay){
		
		if(delay > 0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				
			    @Override
			    public void run() {
			        handler.post(new Runnable() {
						
						@Override
						public void run() {
							startTimer(0);
						}
					});
			        
			    }
			}, delay, TimeUnit.MILLISECONDS);
		}else{
			// All three must hold when the task actually runs: a player still seated, a ring not
			// released, and no closeRequest in the meantime.
			if(userData != null && progress != null && requestCMD){
				progress.start();
				progress.setVisible(true);
			}
		}
		
		
	}
	
	private void closeTimer(){
		if(progress != null){
			progress.stop();
			progress.setVisible(false);
		}
	}
	
	/**
	 * show=true writes the winner text in red, shows a full red ring and plays applause for the
	 * local player only; show=false goes back to the white name and hides the ring.
	 */
	public void showWinner(final boolean show, int delay){
		if(delay > 0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				
			    @Override
			    public void run() {
			        handler.post(new Runnable() {
						
						@Override
						public void run() {
							showWinner(show, 0);
						}
					});
			        
			    }
			}, delay, TimeUnit.MILLISECONDS);
		}else{
			if(userData != null){
				if(show){
					if(statusLabel != null){
						statusLabel.setColor(Color.argb(255, 255, 0, 0));
						statusLabel.setString(this.getResources().getString(R.string.gametable_cmd_winner));
					}
					
					if(progress != null){
						progress.setVisible(true);
						progress.setProgress(100);
						progress.setColor(Color.argb(255, 255, 0, 0));
					}
					
					if(userData != null){
						if(DataCenter.profile.userID == userData.userID && DataCenter.playingSound){
							SoundManager.play(R.raw.winner_applause);
						}
						
					}
				}else{
					if(statusLabel != null){
						statusLabel.setColor(Color.argb(255, 255, 255, 255));
						statusLabel.setString(userData.userName);
					}
					
					if(progress != null){
						progress.setVisible(false);
						progress.setProgress(100);
					}
				}
			}
		}
	}
	
	/**
	 * Writes an arbitrary amber status; ignored for an empty seat.
	 */
	public void setStatusString(String status){
		if(userData == null || statusLabel == null){
			return;
		}
		statusLabel.setColor(Color.argb(255, 255, 192, 0));
		statusLabel.setString(status);
	}
	
	/**
	 * Folding stops the timer, writes the fold text, dims header and face-up cards to 120 and
	 * fades out the face-down cards.
	 */
	public void setFold(){
		if(userData != null){
			unselect(0);
			if(statusLabel != null){
				statusLabel.setColor(Color.argb(255, 255, 192, 0));
				statusLabel.setString(this.getResources().getString(R.string.gametable_cmd_fold));
			}
			
			setAlpha(120);
			
			if(poker1 != null && poker2 != null){
				poker1.setAlpha(120);
				poker2.setAlpha(120);
			}
			
			discardBackPoker();
		}
		
	}
	
	/**
	 * The chip count becomes 0 whatever betChips is; setChips(0) refreshes the label.
	 */
	public void setAllin(int betChips){
		if(userData != null){
			unselect(0);
			if(statusLabel != null){
				statusLabel.setColor(Color.argb(255, 255, 192, 0));
				statusLabel.setString(this.getResources().getString(R.string.gametable_cmd_allin));
			}
			userData.setChips(0);
			setChips(0);
		}
		
	}
	
	public void setSmallBlind(int smallBlind){
		if(userData != null){
			unselect(0);
			if(statusLabel != null){
				statusLabel.setColor(Color.argb(255, 255, 192, 0));
				statusLabel.setString(this.getResources().getString(R.string.gametable_cmd_smallblind));
			}
			// Deducts the blind but never below zero: 500 chips with a 20 blind leave 480, 15
			// chips with a 20 blind leave 0.
			userData.setChips(userData.getChips() - smallBlind > 0 ? userData.getChips() - smallBlind : 0);
			setChips(userData.getChips());
		}
	}
	
	public void setBigBlind(int bigBlind){
		if(userData != null){
			unselect(0);
			if(statusLabel != null){
				statusLabel.setColor(Color.argb(255, 255, 192, 0));
				statusLabel.setString(this.getResources().getString(R.string.gametable_cmd_bigblind));
			}
			// Same clamp as the small blind: 100 chips with a 40 blind leave 60.
			userData.setChips(userData.getChips() - bigBlind > 0 ? userData.getChips() - bigBlind : 0);
			setChips(userData.getChips());
		}
	}
	
	/**
	 * Only the status text changes; chips and alpha stay as they are.
	 */
	public void setCheck(){
		if(userData != null){
			unselect(0);
			if(statusLabel != null){
				statusLabel.setColor(Color.argb(255, 255, 192, 0));
				statusLabel.setString(this.getResources().getString(R.string.gametable_cmd_check));
			}
			
		}
	}
	
	/**
	 * Raise, bet and call all take leftChips as the new chip count for both the model and the
	 * label.
	 */
	public void setRaise(int betChips, int leftChips){
		if(userData != null){
			unselect(0);
			if(statusLabel != null){
				statusLabel.setColor(Color.argb(255, 255, 192, 0));
				statusLabel.setString(this.getResources().getString(R.string.gametable_cmd_raise));
			}
			
			setChips(leftChips);
		}
	}
	
	public void setBet(int betChips, int leftChips){
		if(userData != null){
			unselect(0);
			if(statusLabel != null){
				statusLabel.setColor(Color.argb(255, 255, 192, 0));
				statusLabel.setString(this.getResources().getString(R.string.gametable_cmd_bet));
			}
			
			setChips(leftChips);
		}
	}
	
	public void setCall(int betChips, int leftChips){
		if(userData != null){
			unselect(0);
			if(statusLabel != null){
				statusLabel.setColor(Color.argb(255, 255, 192, 0));
				statusLabel.setString(this.getResources().getString(R.string.gametable_cmd_call));
			}
			
			setChips(leftChips);
		}
	}
	
	/**
	 * Marks the player as sitting out: white name, face-down cards hidden, ring stopped, chips
	 * redrawn and header dimmed to 120.
	 */
	public void setNotOnGame(){
		
		if(userData != null){
			unselect(0);
			if(statusLabel != null){
				statusLabel.setColor(Color.argb(255, 255, 255, 255));
				statusLabel.setString(userData.userName);
			}
			
			if (poker_back != null) {
				poker_back.clearAnimation();
				poker_back.setVisible(false);
			}
			
			if(progress != null){
				progress.stop();
				progress.setVisible(false);
			}
			
			setChips(userData.getChips());
			
			setAlpha(120);
		}
		
	}
	
	/**
	 * Restores a seated player to full opacity with their name and chip count; a null name leaves
	 * the old label text.
	 */
	public void setOnGame(){
		if(userData != null){
			
			if(statusLabel != null){
				statusLabel.setColor(Color.argb(255, 255, 255, 255));
				if(userData.userName != null)
				{
					statusLabel.setString(userData.userName);
				}
				
			}
			setChips(userData.getChips());
			setAlpha(255);
		}
	}
	
	/**
	 * Between betting rounds, the status text is compared with localized strings to pick the next
	 * state, so it must still hold the exact text the setters wrote.
	 */
	public void newRound(boolean isLastRound){
		if(userData == null){
			return;
		}
		
		if(isLastRound){
			// In the last round every seated player, folded or all-in, gets their name back; alpha
			// is not changed, so a folded player stays dimmed.
			statusToNormal();
		}else{
			if(statusLabel.getString().equals(getResources().getString(R.string.gametable_cmd_allin))){
				// an all-in player keeps the all-in status
			}else if(statusLabel.getString().equals(getResources().getString(R.string.gametable_cmd_fold))){
				// A folded player goes to the sitting-out look, which also hides their face-down
				// cards.
				setNotOnGame();
			}else{
				statusToNormal();
			}
		}
	}
	
	/**
	 * Puts the name back in white and redraws the chip count; unlike setOnGame it leaves alpha
	 * alone.
	 */
	public void statusToNormal(){
		if(userData != null){
			if(statusLabel != null){
				statusLabel.setColor(Color.argb(255, 255, 255, 255));
				statusLabel.setString(userData.userName);
			}
			
			setChips(userData.getChips());
		}
	}
	
	/**
	 * Releases child sprites and the ring and sets their fields to null, so the null checks
	 * elsewhere skip them afterwards. shutdownNow stops the scheduler, dropping queued delayed
	 * calls and interrupting a running one.
	 */
	public void release(){
		if(head_back_spr != null){
			head_back_spr.release();
			head_back_spr = null;
		}
		
		if(joinSit != null){
			joinSit.release();
			joinSit = null;
		}
		
		

		if (poker_back != null) {
			poker_back.release();
			poker_back = null;
		}

		if (poker1 != null) {
			poker1.release();
			poker1 = null;
		}
		
		if (poker2 != null) {
			poker2.release();
			poker2 = null;
		}
		
		if (highLight[0] != null) {
			highLight[0].release();
			highLight[0] = null;
		}
		

		if (highLight[1] != null) {
			highLight[1].release();
			highLight[1] = null;
		}
		

		if (progress != null) {
			progress.release();
			progress = null;
		}
		
		if(head != null){
			head.release();
			head = null;
		}
		
		if(vip != null){
			vip.release();
			vip = null;
		}
		
		if(scheduler != null){
			scheduler.shutdownNow();
		}
	}
	
	/**
	 * Chooses the badge image by seat side and places it. On a 5-seat table seats 0 and 4 get
	 * "vip" and the rest "vip-right"; on other tables seats 0, 1, 6, 7 and 8 get "vip". Both ids
	 * are reset to this seat and the layout is centred on its table coordinates.
	 */
	public void setSeatID(int seatID){
		if(PositionUtil.getTableMaxPlayer() == 5){
			if (seatID == 0 || seatID == 4) {
				vip.load(PositionUtil.getResourcePath("vip"));
			} else {
				vip.load(PositionUtil.getResourcePath("vip-right"));
			}
		}else{
			if (seatID == 0 || seatID == 1 || seatID == 8 || seatID == 7
					|| seatID == 6) {
				vip.load(PositionUtil.getResourcePath("vip"));
			} else {
				vip.load(PositionUtil.getResourcePath("vip-right"));
			}
		}
		vip.setPosition(PositionUtil.getVIPX(seatID), PositionUtil.getVIPY(seatID));
		
		this.seatID = seatID;
		position_id = seatID;
		int x = (int)PositionUtil.getTableSeatX(seatID);
		int y = (int)PositionUtil.getTableSeatY(seatID);
		setPosition(x,y);
	}
	
	/**
	 * Shifts the displayed position by seatOffset around the table, modulo the table size: on 9
	 * seats, position 7 with offset 3 gives (7+3)%9 = 1. Start x/y come from the old position and
	 * target x/y from the new one.
	 */
	public void moveSeatPos(int seatOffset, final boolean needAnim){
		int seatID = (position_id+seatOffset)%(PositionUtil.getTableMaxPlayer());
		int x = (int)PositionUtil.getTableSeatX(position_id);
		int y = (int)PositionUtil.getTableSeatY(position_id);
		position_id = seatID;
		final int target_x = (int)PositionUtil.getTableSeatX(seatID);
		final int target_y = (int)PositionUtil.getTableSeatY(seatID);
		
		// Card spot and badge are moved to the new position at once, before any slide animation.
		poker_back.setPosition(PositionUtil.getPrivatePokerOffsetX(position_id), PositionUtil.getPrivatePokerOffsetY(position_id));
		
		if(PositionUtil.getTableMaxPlayer() == 5){
			if (position_id == 0 || position_id == 4) {
				vip.load(PositionUtil.getResourcePath("vip"));
			} else {
				vip.load(PositionUtil.getResourcePath("vip-right"));
			}
		}else{
			if (seatID == 0 || seatID == 1 || seatID == 8 || seatID == 7
					|| seatID == 6) {
				vip.load(PositionUtil.getResourcePath("vip"));
			} else {
				vip.load(PositionUtil.getResourcePath("vip-right"));
			}
		}
		vip.setPosition(PositionUtil.getVIPX(position_id), PositionUtil.getVIPY(position_id));
		
		// Without animation the method returns here, so the seat's layout margins are not changed
		// by this call.
		if(!needAnim){
			return;
		}
		// Slides by the difference between old and new seat centres over 400 ms; fillAfter is
		// false, so the end listener sets the real margins to the target and clears the animation
		// to keep the seat from snapping back.
		TranslateAnimation anim =new TranslateAnimation(0,target_x-x,0,target_y-y);
		anim.setDuration(400);
		anim.setFillAfter(false);
		anim.setStartOffset(0);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				LayoutParams lParams = new LayoutParams(PositionUtil.getPlayerWidth()*3, PositionUtil.getPlayerHeight()*3);
				lParams.leftMargin = target_x  - PositionUtil.getPlayerWidth()*3/2;
				lParams.topMargin = target_y - PositionUtil.getPlayerHeight()*3/2;
				setLayoutParams(lParams);
				clearAnimation();
			}
		});
		this.startAnimation(anim);
	}
	
	/**
	 * totalChips of 0 means add addChips to the current count; any other value replaces it, e.g.
	 * 500 chips with add 200 becomes 700 when total is 0, or 900 when total is 900.
	 */
	public void addChips(final int addChips, final int totalChips, int delay){
		if(delay > 0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				
			    @Override
			    public void run() {
			        handler.post(new Runnable() {
						
						@Override
						public void run() {
							addChips(addChips, totalChips, 0);
						}
					});
			        
			    }
			}, delay, TimeUnit.MILLISECONDS);
		}else{
			if (userData != null) {
				if (totalChips == 0) {
					userData.setChips(userData.getChips() + addChips);
				} else {
					userData.setChips(totalChips);
				}

				if (addChipsLabel != null) {
					addChipsLabel.setVisible(true);
					// Brought to front so the popup draws over the chip label it covers.
					addChipsLabel.bringToFront();
				}

				if (addChipsLabelText != null) {
					addChipsLabelText.setVisible(true);
					addChipsLabelText.setString(PKUtility.getDollarString(addChips));
					addChipsLabelText.bringToFront();
				}

				// One animation set is shared by both popup views: they rise by the name bar
				// offset while fading out over 1 s, and the end listener hides and clears both.
				TranslateAnimation tanim = new TranslateAnimation(0, 0, 0,-PositionUtil.getPlayerNameBarOffset());
				AlphaAnimation aanim = new AlphaAnimation(1, 0);
				AnimationSet animationSet = new AnimationSet(false);
				animationSet.addAnimation(tanim);
				animationSet.addAnimation(aanim);
				animationSet.setDuration(1000);
				animationSet.setFillAfter(true);
				animationSet
						.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								if (addChipsLabelText != null) {
									addChipsLabelText.setVisible(false);
									addChipsLabelText.clearAnimation();
								}

								if (addChipsLabel != null) {
									addChipsLabel.setVisible(false);
									addChipsLabel.clearAnimation();
								}
							}
						});

				if (addChipsLabelText != null) {
					// setAnimation attaches the set without an explicit start call, so it begins
					// when the views next draw.
					addChipsLabelText.setAnimation(animationSet);
				}

				if (addChipsLabel != null) {
					addChipsLabel.setAnimation(animationSet);
				}

				if (userData != null) {
					setChips(userData.getChips());
				}
			}
		}
		
		
	}
	
	/**
	 * Shows the face-down cards at the spot for the current displayed position with a 500 ms
	 * fade-in; stopAllAction first so a running fade-out does not override it.
	 */
	public void showBackPoker(){
		int poker_x = PositionUtil.getPrivatePokerOffsetX(position_id);
		int poker_y = PositionUtil.getPrivatePokerOffsetY(position_id);
		if(poker_back != null){
			poker_back.setPosition(poker_x, poker_y);
			poker_back.setVisible(true);
			AlphaAnimation alpha = new AlphaAnimation(0, 1);
			alpha.setDuration(500);
			alpha.setFillAfter(true);
			poker_back.stopAllAction();
			poker_back.runAction(alpha);
		}
	}
	
	/**
	 * Keeps the view visible and fades it to transparent over 300 ms; fillAfter leaves it
	 * invisible until newGame, reset or playerSitUp hide it and clear the animation.
	 */
	public void discardBackPoker(){
		int poker_x = PositionUtil.getPrivatePokerOffsetX(position_id);
		int poker_y = PositionUtil.getPrivatePokerOffsetY(position_id);
		if(poker_back != null){
			poker_back.setPosition(poker_x, poker_y);
			poker_back.setVisible(true);
			AlphaAnimation alpha = new AlphaAnimation(1, 0);
			alpha.setDuration(300);
			alpha.setFillAfter(true);
			poker_back.stopAllAction();
			poker_back.runAction(alpha);
		}
	}
	/**
	 * Reveals another player's hand at showdown; the local player's seat is skipped because its
	 * cards are shown through showMyPrivatePoker. An empty seat still passes this check.
	 */
	public void showWinPoker(final ITXSocketManager.Poker p1, final ITXSocketManager.Poker p2, int delay){
		if(delay > 0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				
			    @Override
			    public void run() {
			        handler.post(new Runnable() {
						
						@Override
						public void run() {
							showWinPoker(p1, p2, 0);
						}
					});
			        
			    }
			}, delay, TimeUnit.MILLISECONDS);
		}else{
			if(poker1 != null && poker2 != null && (userData == null || !userData.isMySelf)){
				PokerCardMng.getInstance().loadCard(poker1, p1.pokerStyle, p1.pokerNum);
				PokerCardMng.getInstance().loadCard(poker2, p2.pokerStyle, p2.pokerNum);

				poker1.setAlpha(255);
				poker2.setAlpha(255);

				// Cards sit one show offset left and right of the seat centre, the same spots
				// selectWinPoker uses for highlights.
				poker1.setPosition(PositionUtil.getPlayerWidth()*3/2-PositionUtil.getShowPokerOffset(), PositionUtil.getPlayerHeight()*3/2);
				poker2.setPosition(PositionUtil.getPlayerWidth()*3/2+PositionUtil.getShowPokerOffset(), PositionUtil.getPlayerHeight()*3/2);
				
				poker1.setVisible(true);
				poker2.setVisible(true);
				
				// Grows each card from size 0 to full over 200 ms, pivoting on its bottom-right
				// corner; one animation object drives both cards.
				ScaleAnimation sanim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f );
				sanim.setDuration(200);
				sanim.setFillAfter(true);
				poker1.runAction(sanim);
				poker2.runAction(sanim);
			}
		}
	}
	
	/**
	 * Makes both cards visible, hides highlights and fades both cards out over 200 ms; fillAfter
	 * keeps them transparent until reset restores alpha.
	 */
	public void discardPoker(int delay){
		if(delay > 0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				
			    @Override
			    public void run() {
			        handler.post(new Runnable() {
						
						@Override
						public void run() {
							discardPoker(0);
						}
					});
			        
			    }
			}, delay, TimeUnit.MILLISECONDS);
		}else{
			if(poker1 != null && poker2 != null){
				poker1.setVisible(true);
				poker2.setVisible(true);
				highLight[0].setVisible(false);
				highLight[1].setVisible(false);
				AlphaAnimation anim = new AlphaAnimation(1, 0); 
				anim.setDuration(200);
				anim.setFillAfter(true);
				poker1.runAction(anim);
				poker2.runAction(anim);
			}
		}
	}
	
	/**
	 * Indexes above 1 are ignored. The local player's seat delegates to selectMyPrivatePoker,
	 * because those cards are drawn at the own-cards position instead of beside the seat centre.
	 */
	public void selectWinPoker(int n/*card index, 0 or 1*/, int delay){
		if(n > 1){
			return;
		}
		if(userData != null && userData.isMySelf){
			selectMyPrivatePoker(n, delay);
		}else{
			if(delay > 0){
				PKUtility.safeSchedule(scheduler, new Runnable() {
					
				    @Override
				    public void run() {
				        handler.post(new Runnable() {
							
							@Override
							public void run() {
								selectWinPoker(n, 0);
							}
						});
				        
				    }
				}, delay, TimeUnit.MILLISECONDS);
			}else{
				if(userData != null){
					// Card 0 is left of centre and card 1 right, e.g. offset 20 puts highlight 0
					// at centre x − 20, matching showWinPoker's layout.
					int offset = n == 0 ? -PositionUtil.getShowPokerOffset() : PositionUtil.getShowPokerOffset();
					highLight[n].setPosition(PositionUtil.getPlayerWidth()*3/2+offset , PositionUtil.getPlayerHeight()*3/2);
					highLight[n].setVisible(true);
					// After showing the left highlight, the right card and its highlight are
					// raised so they still draw above it where they overlap.
					if(n == 0){
						poker2.bringToFront();
						highLight[1].bringToFront();
					}
				}
			}
		}
		
	}
	
	/**
	 * Mirrors selectWinPoker: indexes above 1 are ignored and the local player's seat goes to
	 * unselectMyPrivatePoker.
	 */
	public void unselectWinPoker(int n/*card index, 0 or 1*/, int delay){
		if(n > 1){
			return;
		}
		if(userData != null && userData.isMySelf){
			unselectMyPrivatePoker(n, delay);
		}else{
			if(delay > 0){
				PKUtility.safeSchedule(scheduler, new Runnable() {
					
				    @Override
				    public void run() {
				        handler.post(new Runnable() {
							
							@Override
							public void run() {
								unselectWinPoker(n, 0);
							}
						});
				        
				    }
				}, delay, TimeUnit.MILLISECONDS);
			}else{
				if(highLight.length != 0){
					if(highLight[n] != null){
						highLight[n].setVisible(false);
					}
				}
			}
		}
		
	}
	
	/**
	 * Changes the opacity of a single face-up card, 0 for poker1 and anything else up to 1 for
	 * poker2; indexes above 1 are ignored and empty seats skipped.
	 */
	public void setShowPokerAlpha(int n/*card index, 0 or 1*/, final int alpha, int delay){
		if(n > 1){
			return;
		}
			if(delay > 0){
				PKUtility.safeSchedule(scheduler, new Runnable() {
					
				    @Override
				    public void run() {
				        handler.post(new Runnable() {
							
							@Override
							public void run() {
								setShowPokerAlpha(n, alpha, 0);
							}
						});
				        
				    }
				}, delay, TimeUnit.MILLISECONDS);
			}else{
				if(userData != null){
					if(n == 0){
						poker1.setAlpha(alpha);
					}else{
						poker2.setAlpha(alpha);
					}
				}
			}
		
	}
	
	/**
	 * Stores the local player's two cards, loads their images and stacks both at the own-cards
	 * point, then slides them apart by one show offset each over 100 ms; fillAfter keeps them
	 * spread, which is where selectMyPrivatePoker places the highlights.
	 */
	public void showMyPrivatePoker(final ITXSocketManager.Poker p1, final ITXSocketManager.Poker p2, int delay){
		if(delay > 0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				
				@Override
				public void run() {
    				handler.post(new Runnable() {
    					
    					@Override
    					public void run() {
    						showMyPrivatePoker(p1, p2, 0);
    					}
    				});
				}
			}, delay, TimeUnit.MILLISECONDS);
		}else{
			if(poker1 != null && poker2 != null && userData != null){
				myPrivatePokerCard.clear();
				// PokerCard takes the number first and the style second, the reverse of loadCard's
				// argument order.
				myPrivatePokerCard.add(new PokerCard(p1.pokerNum, p1.pokerStyle));
				myPrivatePokerCard.add(new PokerCard(p2.pokerNum, p2.pokerStyle));
				
				poker1.clearAnimation();
				poker2.clearAnimation();
				
				String st1 = String.format("poker/%d_%d", p1.pokerStyle, p1.pokerNum);
				String st2 = String.format("poker/%d_%d", p2.pokerStyle, p2.pokerNum);

				PokerCardMng.getInstance().loadCard(poker1, p1.pokerStyle, p1.pokerNum);
				PokerCardMng.getInstance().loadCard(poker2, p2.pokerStyle, p2.pokerNum);
				

				int poker_x = PositionUtil.getMyPokerX();
				int poker_y = PositionUtil.getMyPokerY();

				poker1.setPosition(poker_x, poker_y);
				poker2.setPosition(poker_x, poker_y);


				poker1.setVisible(true);
				poker2.setVisible(true);
				
				poker1.setAlpha(255);
				poker2.setAlpha(255);

				TranslateAnimation tanim1 = new TranslateAnimation(0,
				        -PositionUtil.getShowPokerOffset(), 0, 0);
				tanim1.setDuration(100);
				tanim1.setFillAfter(true);
				poker1.runAction(tanim1);
				TranslateAnimation tanim2 = new TranslateAnimation(0,
				        PositionUtil.getShowPokerOffset(), 0, 0);
				tanim2.setDuration(100);
				tanim2.setFillAfter(true);

				poker2.runAction(tanim2);
			}
		}
	}
	
	/**
	 * Highlights one of the local player's cards at the own-cards point ± show offset, the final
	 * spots of the slide in showMyPrivatePoker; indexes above 1 are ignored.
	 */
	public void selectMyPrivatePoker(final int n/*card index, 0 or 1*/, int delay){
		if(n > 1){
			return;
		}
		if(delay > 0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				
				@Override
				public void run() {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							selectMyPrivatePoker(n, 0);
						}
					});
				}
			}, delay, TimeUnit.MILLISECONDS);
		}else{
			if(userData != null){
				int offset = n == 0 ? -PositionUtil.getShowPokerOffset() : PositionUtil.getShowPokerOffset();
				if(userData != null){
					highLight[n].setPosition(PositionUtil.getMyPokerX()+offset, PositionUtil.getMyPokerY());
					highLight[n].setVisible(true);
					// Same draw-order step as in selectWinPoker: keeps the right card and its
					// highlight above the left highlight.
					if(n == 0){
						poker2.bringToFront();
						highLight[1].bringToFront();
					}
				}
			}
		}
		
	}
	
	/**
	 * Hides one own-card highlight, immediately or after the delay; indexes above 1 are ignored.
	 */
	public void unselectMyPrivatePoker(final int n/*card index, 0 or 1*/, int delay){
		if(n > 1){
			return;
		}
		
		if(delay > 0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				
				@Override
				public void run() {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							unselectMyPrivatePoker(n, 0);
						}
					});
				}
			}, delay, TimeUnit.MILLISECONDS);
		}else{
			if(highLight.length != 0){
				highLight[n].setVisible(false);
			}
		}
		
	}
	
	/**
	 * Hands the shared scheduler to PKUtility.clearAndRun; the tasks queued there only post to
	 * handler, so any UI changes they make still arrive on the handler thread.
	 */
	public void doAllTaskNow(){
		PKUtility.clearAndRun(scheduler);
	}

	/**
	 * Hides the sit button and blocks the paths that would show it again until allowShowSit.
	 */
	public void disableShowSit() {
		isAllowShowSit = false;
		joinSit.setVisible(false);
	}

	/**
	 * Shows the button again only for an empty seat; postInvalidate asks for a redraw and may be
	 * called off the UI thread.
	 */
	public void allowShowSit() {
		isAllowShowSit = true;
		if (userData == null) {
			joinSit.setVisible(true);
		}

		postInvalidate();
	}
	
	/**
	 * Returns the live list, not a copy, so later clears by reset or playerSitUp are visible to
	 * the caller.
	 */
	public ArrayList<PokerCard> getMyCard(){
		return myPrivatePokerCard;
	}
	
	/**
	 * Even with no delay the change is posted to handler, so it always applies on a later turn of
	 * the message loop. The pill is sized to the text width plus two circle-label widths, e.g.
	 * text 80 and circle 10 give 100. Showing requires a seated player; hiding does not.
	 */
	public void showMyPokerTips(final boolean show, final String content, int delay){
		if(delay > 0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				
				@Override
				public void run() {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							showMyPokerTips(show, content, 0);
						}
					});
				}
			}, delay, TimeUnit.MILLISECONDS);
		}else{
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					if(show){
						if(userData != null){
							pokerTipsLabelText.setString(content);
							pokerTipsLabel.setWidth(pokerTipsLabelText.getLabelWidth()+PositionUtil.getCircleLabelWidth()*2);
							pokerTipsLabel.setVisible(true);
							pokerTipsLabelText.setVisible(true);
						}
					}else{
						pokerTipsLabelText.setVisible(false);
						pokerTipsLabel.setVisible(false);
					}
				}
			});
		}
		
	}
	
	/**
	 * Puts the displayed position back to the fixed seat, undoing moveSeatPos offsets; it does not
	 * move the layout or the badge, so setSeatID or moveSeatPos must follow to redraw there.
	 */
	public void initOffsetPos() {
		position_id = seatID;
	}
	
}
