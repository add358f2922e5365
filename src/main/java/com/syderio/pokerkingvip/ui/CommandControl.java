/*
 * Draws the poker table's command bar as a cocos2d layer: a background, up to four action buttons
 * in fixed slots, and a countdown of the player's thinking time. The owner picks a layout with one
 * of the show_ methods. Each one clears the old menu, builds buttons into the slot fields through
 * createButton, adds a new menu, and starts or stops the timer. In-turn buttons play a click,
 * notify the observer and log an event. Pre-selection buttons instead toggle four exclusive flags
 * that the owner reads back and resets. The countdown text changes only when the owner calls
 * update.
 */
package com.syderio.pokerkingvip.ui;

import com.syderio.pokerkingvip.R;
import com.syderio.pokerkingvip.common.PKUtility;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.util.PositionUtil;
import com.mobclick.android.MobclickAgent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.ccColor3B;

// 控制条
public class CommandControl extends CCLayer
{
	private CCSprite m_sprCMDBG = null;
	
	/**
	 * Slot fields for the button positions 1 to 4. In the pre-selection layout, slot 1 is prefold,
	 * 2 is precheck, 3 is callany and 4 is precheckfold, and the toggle handlers rely on that
	 * mapping.
	 */
	private CCMenuItem m_sprButton1 = null;
	private CCMenuItem m_sprButton2 = null;
	private CCMenuItem m_sprButton3 = null;
	private CCMenuItem m_sprButton4 = null;
	private CCMenu m_pCMD = null;
	
	/**
	 * Pre-selection choices. The toggle handlers keep at most one of these four true.
	 */
	private boolean m_bIsPreCheck = false;
	private boolean m_bIsPreFold = false;
	private boolean m_bIsCallAny = false;
	private boolean m_bIsPreCheckFold = false;
	
	private CommandControlObserver observer = null;
	
	/**
	 * Bet limits that the raise and bet handlers report. Only the three layouts with a bet or
	 * raise button set them, so other layouts leave the previous values in place.
	 */
	private int m_iMinValue = 0;
	private int m_iMaxValue = 0;
	
	private CCSprite m_pTimer = null;
	/**
	 * Thinking time in whole seconds. The constructor converts from milliseconds with integer
	 * division, so 15500 becomes 15.
	 */
	private int maxThinkTime = 0;
	private boolean m_bIsShowTimer = false;
	/**
	 * Wall-clock start of the countdown in milliseconds, held as a double so update gets
	 * fractional seconds.
	 */
	private double m_dInitTime = 0.0;
	private CCLabel m_pTimerNum = null;
	
	/**
	 * Set once the low-time warning has fired, so the warning fires only once per countdown;
	 * showTimer clears it.
	 */
	private boolean m_bHaveBing = false;
	
	public CommandControl(CommandControlObserver observer, int maxThinkTime)
	{
		this.maxThinkTime = maxThinkTime / 1000;
		this.observer = observer;
		// The layer itself takes no touches; taps reach the buttons through the CCMenu that each
		// layout adds.
		setIsTouchEnabled(false);
		
		m_sprCMDBG = CCSprite.sprite(PositionUtil.getResourcePath("cmdbar_bg"));
		// Opacity runs from 0 to 255, so 250 leaves the bar almost opaque.
		m_sprCMDBG.setOpacity(250);
		addChild(m_sprCMDBG);
	}
	
	/**
	 * Tears down the background, the buttons and the timer sprite. Passing true to removeChild
	 * also stops the removed nodes' actions and scheduled callbacks.
	 */
	public void release() {
		if (m_sprCMDBG != null) {
			this.removeChild(m_sprCMDBG, true);
			m_sprCMDBG= null;
		}
		
		clearButton();
		
		if (m_pTimer != null) {
			this.removeChild(m_pTimer, true);
			m_pTimer = null;
		}
	}

	// private function
	private void clearButton() {
		// There is nothing to remove before the first layout is shown, because only the show_
		// methods create the menu.
		if (m_pCMD != null) {
			if (m_sprButton1 != null) {
				m_pCMD.removeChild(m_sprButton1, true);
				m_sprButton1 = null;
			}
			if (m_sprButton2 != null) {
				m_pCMD.removeChild(m_sprButton2, true);
				m_sprButton2 = null;
			}
			if (m_sprButton3 != null) {
				m_pCMD.removeChild(m_sprButton3, true);
				m_sprButton3 = null;
			}
			if (m_sprButton4 != null) {
				m_pCMD.removeChild(m_sprButton4, true);
			}
			this.removeChild(m_pCMD, true);
		}
	};
	
	/**
	 * buttonType must be one of the ten names below. The last argument to item names the handler
	 * on this layer that the item invokes when tapped, so renaming a handler means changing its
	 * string too. buttonID picks the slot and its x position, and any value other than 1, 2 or 3
	 * falls to slot 4; all slots share one y.
	 */
	private void createButton(int buttonID, String buttonType) {
		CCMenuItem tmp = null;
		if (buttonType.equals("fold")) {
			tmp = CCMenuItemImage.item(PositionUtil.getResourcePath("button/button_fold_normal"), 
					PositionUtil.getResourcePath("button/button_fold_pressed"), this, "buttonFoldClick");
		} else if (buttonType.equals("bet")) {
			tmp = CCMenuItemImage.item(PositionUtil.getResourcePath("button/button_bet_normal"), 
					PositionUtil.getResourcePath("button/button_bet_pressed"), this, "buttonBetClick");
		} else if (buttonType.equals("call")) {
			tmp = CCMenuItemImage.item(PositionUtil.getResourcePath("button/button_call_normal"), 
					PositionUtil.getResourcePath("button/button_call_pressed"), this, "buttonCallClick");
		} else if (buttonType.equals("raise")) {
			tmp = CCMenuItemImage.item(PositionUtil.getResourcePath("button/button_raise_normal"), 
					PositionUtil.getResourcePath("button/button_raise_pressed"), this, "buttonRaiseClick");
		} else if (buttonType.equals("check")) {
			tmp = CCMenuItemImage.item(PositionUtil.getResourcePath("button/button_check_normal"), 
					PositionUtil.getResourcePath("button/button_check_pressed"), this, "buttonCheckClick");
		} else if (buttonType.equals("allin")) {
			tmp = CCMenuItemImage.item(PositionUtil.getResourcePath("button/button_allin_normal"), 
					PositionUtil.getResourcePath("button/button_allin_pressed"), this, "buttonAllInClick");
		} else if (buttonType.equals("callany")) {
			tmp = CCMenuItemImage.item(PositionUtil.getResourcePath("button/button_callany_normal"), 
					PositionUtil.getResourcePath("button/button_callany_pressed"), this, "buttonCallAnyClick");
		} else if (buttonType.equals("precheck")) {
			tmp = CCMenuItemImage.item(PositionUtil.getResourcePath("button/button_precheck_normal"), 
					PositionUtil.getResourcePath("button/button_precheck_pressed"), this, "buttonPreCheckClick");
		} else if (buttonType.equals("prefold")) {
			tmp = CCMenuItemImage.item(PositionUtil.getResourcePath("button/button_prefold_normal"), 
					PositionUtil.getResourcePath("button/button_prefold_pressed"), this, "buttonPreFoldClick");
		} else if (buttonType.equals("precheckfold")) {
			tmp = CCMenuItemImage.item(PositionUtil.getResourcePath("button/button_precheckfold_normal"), 
					PositionUtil.getResourcePath("button/button_precheckfold_pressed"), this, "buttonPreCheckFoldClick");
		}
		
		if (buttonID == 1) {
			tmp.setPosition(PositionUtil.getCMDButton1X(), PositionUtil.getCMDButtonY());
			m_sprButton1 = tmp;
		}
		else if (buttonID == 2) {
			tmp.setPosition(PositionUtil.getCMDButton2X(), PositionUtil.getCMDButtonY());
			m_sprButton2 = tmp;
		}
		else if (buttonID == 3) {
			tmp.setPosition(PositionUtil.getCMDButton3X(), PositionUtil.getCMDButtonY());
			m_sprButton3 = tmp;
		}
		else {
			tmp.setPosition(PositionUtil.getCMDButton4X(), PositionUtil.getCMDButtonY());
			m_sprButton4 = tmp;
		}
	};
	
	// 思考时间
	public void showTimer() {
		// Restarts the countdown from now and clears the warning flag. The sprite and label are
		// created only if absent, so a repeated call reuses them and leaves the old label text
		// until the next update.
		m_bIsShowTimer = true;
		m_bHaveBing = false;
		m_dInitTime = System.currentTimeMillis();
		
		if (m_pTimer == null) {
			m_pTimer =  CCSprite.sprite(PositionUtil.getResourcePath("timer"));
			m_pTimer.setPosition(PositionUtil.getCMDTimerX(), PositionUtil.getCMDButtonY());
			this.addChild(m_pTimer);
		}
		
		// Pads single digits with a zero: 15 gives "00: 15" and 7 gives "00: 07".
		String strTime = String.format(maxThinkTime > 9 ? "00: %d" : "00: 0%d", maxThinkTime);

		if (m_pTimerNum == null) {
			m_pTimerNum = CCLabel.makeLabel(strTime, "DroidSans", PositionUtil.getSliderTitleFontSize());
			m_pTimerNum.setPosition(PositionUtil.getCMDTimerNumX(), PositionUtil.getCMDButtonY());
			// Yellow while time remains; update turns the text red at the warning point.
			m_pTimerNum.setColor(ccColor3B.ccc3(255, 255, 0));
			this.addChild(m_pTimerNum);
		}	
	}
	
	public void closeTimer() {
		// Clearing the flag makes update skip the label.
		m_bIsShowTimer = false;
		
		if (m_pTimerNum != null) {
			this.removeChild(m_pTimerNum, true);	
			m_pTimerNum = null;
		}
			
		if (m_pTimer != null) {
			this.removeChild(m_pTimer, true);
			m_pTimer = null;
		}
	}
	
	/**
	 * Must be called repeatedly by the owner, since nothing here schedules it. Remaining seconds
	 * are the maximum minus the elapsed time, truncated toward zero and clamped at 0. For example,
	 * with 15 seconds and 8.4 elapsed, 6.6 becomes 6. That is below 7, so it triggers the one-time
	 * warning: vibration if enabled, red text, and a sound if enabled.
	 */
	public void update() {
		if (m_bIsShowTimer && m_pTimerNum != null) {
			double now = System.currentTimeMillis();
			double interval = (now - m_dInitTime) / 1000;
			
			int show = (int) (maxThinkTime - interval);
			if (show < 0) {
				show = 0;
			}
			
			String strTime = String.format(show > 9 ? "00: %d" : "00: 0%d", show);
			m_pTimerNum.setString(strTime);
			
			if (!m_bHaveBing && show < 7) {
				m_bHaveBing = true;
				if (DataCenter.verbit) {
					PKUtility.vibrate(CCDirector.sharedDirector().getActivity());
				}
				
				m_pTimerNum.setColor(ccColor3B.ccc3(255, 0, 0));
				
				if (DataCenter.playingSound) {
			        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.player_bing);
				}
			}
		}
	}
	
	// public function
	// 弃牌+下注+过牌
	public void show_fold_bet_check_button(int min, int max) {
		// Stores the limits before rebuilding so that buttonBetClick reports them. clearButton
		// must run before the new menu is added, or the old menu would stay on the layer.
		m_iMinValue = min;
		m_iMaxValue = max;
		clearButton();
		createButton(1, "fold");
		createButton(2, "bet");
		createButton(3, "check");
		// CCMenu centres itself by default. Placing it at 0,0 makes the item positions from
		// PositionUtil act as layer coordinates.
		m_pCMD = CCMenu.menu(m_sprButton1, m_sprButton2, m_sprButton3);
		m_pCMD.setPosition(0, 0);
		this.addChild(m_pCMD);
		
		showTimer();
	}
	// 弃牌+加注+过牌
	public void show_fold_raise_check_button(int min, int max) {
		// Same flow as the bet layout, but slot 2 is raise, which reports these limits through
		// buttonRaiseClick.
		m_iMinValue = min;
		m_iMaxValue = max;
		clearButton();
		createButton(1, "fold");
		createButton(2, "raise");
		createButton(3, "check");
		m_pCMD = CCMenu.menu(m_sprButton1, m_sprButton2, m_sprButton3);
		m_pCMD.setPosition(0, 0);
		this.addChild(m_pCMD);
		
		showTimer();
	}
	// 弃牌+加注+跟注
	public void show_fold_raise_call_button(int min, int max) {
		m_iMinValue = min;
		m_iMaxValue = max;
		clearButton();
		createButton(1, "fold");
		createButton(2, "raise");
		createButton(3, "call");
		m_pCMD = CCMenu.menu(m_sprButton1, m_sprButton2, m_sprButton3);
		m_pCMD.setPosition(0, 0);
		this.addChild(m_pCMD);
		
		showTimer();
	}
	// 弃牌+全下+过牌
	public void show_fold_allin_check_button() {
		// Leaves the stored limits untouched, since the all-in handler reports none.
		clearButton();
		createButton(1, "fold");
		createButton(2, "allin");
		createButton(3, "check");
		m_pCMD = CCMenu.menu(m_sprButton1, m_sprButton2, m_sprButton3);
		m_pCMD.setPosition(0, 0);
		this.addChild(m_pCMD);
		
		showTimer();
	}
	// 弃牌+跟注
	public void show_fold_call_button() {
		clearButton();
		// Only two buttons, placed in slots 2 and 3, so slot 1's position stays empty.
		createButton(2, "fold");
		createButton(3, "call");
		m_pCMD = CCMenu.menu(m_sprButton2, m_sprButton3);
		m_pCMD.setPosition(0, 0);
		this.addChild(m_pCMD);
		
		showTimer();
	}
	// 弃牌+allin+跟牌
	public void show_fold_allin_call_button() {
		clearButton();
		createButton(1, "fold");
		createButton(2, "allin");
		createButton(3, "call");
		m_pCMD = CCMenu.menu(m_sprButton1, m_sprButton2, m_sprButton3);
		m_pCMD.setPosition(0, 0);
		this.addChild(m_pCMD);
		
		showTimer();
	}
	// all in+弃牌
	public void show_fold_allin_button() {
		clearButton();
		// Uses slots 2 and 3 as the fold-call layout does; the fold and all-in handlers take no
		// limits.
		createButton(2, "fold");
		createButton(3, "allin");
		m_pCMD = CCMenu.menu(m_sprButton2, m_sprButton3);
		m_pCMD.setPosition(0, 0);
		this.addChild(m_pCMD);
		
		showTimer();
	}
	// 预选择按钮
	public void show_pre_button() {
		// Uses all four slots and removes the countdown. The flags set by these buttons survive
		// later layout changes until clearPreData is called.
		clearButton();
		createButton(1, "prefold");
		createButton(2, "precheck");
		createButton(3, "callany");
		createButton(4, "precheckfold");
		m_pCMD = CCMenu.menu(m_sprButton1, m_sprButton2, m_sprButton3, m_sprButton4);
		m_pCMD.setPosition(0, 0);
		this.addChild(m_pCMD);
		
		closeTimer();
	}
	
	// 加注or下注
	public void buttonRaiseClick(Object sender) {
		if(DataCenter.playingSound) {		
		    SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.button_click);
		}
		
		if (observer != null) {
			// Hands over the limits stored by the last raise layout. With no observer, a tap only
			// plays the sound and logs the event.
			observer.buttonRaiseClick(m_iMinValue, m_iMaxValue);
		}
		// 友盟统计
		MobclickAgent.onEvent(CCDirector.sharedDirector().getActivity(), "BUTTON_GAME_RAISE");
	};
	
	public void buttonBetClick(Object sender) {
		if(DataCenter.playingSound) {					
		    SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.button_click);
		}
		
		if (observer != null) {
			// Reports the limits stored by show_fold_bet_check_button.
			observer.buttonBetClick(m_iMinValue, m_iMaxValue);
		}
		// 友盟统计
		MobclickAgent.onEvent(CCDirector.sharedDirector().getActivity(), "BUTTON_GAME_BET");
	};
	
	// 过牌
	public void buttonCheckClick(Object sender) {
		// The check, call, fold and all-in handlers pass no amounts to the observer.
		if(DataCenter.playingSound) {			
		    SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.button_click);
		}
		
		if (observer != null) {
			observer.buttonCheckClick();
		}
		// 友盟统计
		MobclickAgent.onEvent(CCDirector.sharedDirector().getActivity(), "BUTTON_GAME_CHECK");
	};
	
	// 跟牌
	public void buttonCallClick(Object sender) {
		if(DataCenter.playingSound) {
	        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.button_click);
		}
		
		if (observer != null) {
			observer.buttonCallClick();
		}
		// 友盟统计
		MobclickAgent.onEvent(CCDirector.sharedDirector().getActivity(), "BUTTON_GAME_CALL");
	};
	
	// 弃牌
	public void buttonFoldClick(Object sender) {
		if(DataCenter.playingSound) {
	        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.button_click);
		}
		
		if (observer != null) {
			observer.buttonFoldClick();
		}
		// 友盟统计
		MobclickAgent.onEvent(CCDirector.sharedDirector().getActivity(), "BUTTON_GAME_FOLD");
	};
	
	// 全押
	public void buttonAllInClick(Object sender) {	
		if(DataCenter.playingSound) {
	        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.button_click);
		}
		
		if (observer != null) {
			observer.buttonAllInClick();
		}
		// 友盟统计
		MobclickAgent.onEvent(CCDirector.sharedDirector().getActivity(), "BUTTON_GAME_ALLIN");
	};
	
	public void buttonCallAnyClick(Object sender) {	
		if(DataCenter.playingSound) {
	        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.button_click);
		}
		
		// Clears the other three slots' selection and flags first, then toggles this one, so a
		// second tap deselects it. These calls assume the pre-selection layout is showing, with
		// all four slot fields set.
		m_sprButton1.unselected();
		m_sprButton2.unselected();
		m_sprButton4.unselected();
		
		m_bIsPreCheck = false;
		m_bIsPreFold = false;
		m_bIsPreCheckFold = false;
		m_bIsCallAny = !m_bIsCallAny;
		if (m_bIsCallAny) {
			m_sprButton3.selected();
		} else {
			m_sprButton3.unselected();
		}

		// 友盟统计
		MobclickAgent.onEvent(CCDirector.sharedDirector().getActivity(), "BUTTON_GAME_PRECALLANY");
	};
	
	public void buttonPreCheckClick(Object sender) {	
		if(DataCenter.playingSound) {
	        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.button_click);
		}
		
		m_sprButton1.unselected();
		m_sprButton3.unselected();
		m_sprButton4.unselected();
		
		m_bIsCallAny = false;
		m_bIsPreFold = false;
		m_bIsPreCheckFold = false;
		
		// Same exclusive toggle as callany, for the precheck button in slot 2.
		m_bIsPreCheck = !m_bIsPreCheck;
		if (m_bIsPreCheck) {
			m_sprButton2.selected();
		} else {
			m_sprButton2.unselected();
		}

		// 友盟统计
		MobclickAgent.onEvent(CCDirector.sharedDirector().getActivity(), "BUTTON_GAME_PRECHECK");
	};
	
	public void buttonPreFoldClick(Object sender) {	
		if(DataCenter.playingSound) {
	        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.button_click);
		}
		
		m_sprButton2.unselected();
		m_sprButton3.unselected();
		m_sprButton4.unselected();
		
		m_bIsPreCheck = false;
		m_bIsCallAny = false;
		m_bIsPreCheckFold = false;
		
		// Same exclusive toggle, for the prefold button in slot 1.
		m_bIsPreFold = !m_bIsPreFold;
		if (m_bIsPreFold) {
			m_sprButton1.selected();
		} else {
			m_sprButton1.unselected();
		}

		// 友盟统计
		MobclickAgent.onEvent(CCDirector.sharedDirector().getActivity(), "BUTTON_GAME_PREFOLD");
	};
	
	public void buttonPreCheckFoldClick(Object sender) {	
		if(DataCenter.playingSound) {
	        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.button_click);
		}
		
		m_sprButton1.unselected();
		m_sprButton2.unselected();
		m_sprButton3.unselected();
		
		m_bIsPreCheck = false;
		m_bIsCallAny = false;
		m_bIsPreFold = false;
		
		// Same exclusive toggle, for the precheckfold button in slot 4.
		m_bIsPreCheckFold = !m_bIsPreCheckFold;
		if (m_bIsPreCheckFold) {
			m_sprButton4.selected();
		} else {
			m_sprButton4.unselected();
		}

		// 友盟统计
		MobclickAgent.onEvent(CCDirector.sharedDirector().getActivity(), "BUTTON_GAME_PRECHECKFOLD");
	};
	
	/**
	 * The owner reads these flags; nothing in this class acts on them.
	 */
	public boolean isPreCheck() {
		return m_bIsPreCheck;
	}
	
	public boolean isPreFold() {
		return m_bIsPreFold;
	}
	
	public boolean isPreCallAny() {
		return m_bIsCallAny;
	}
	
	public boolean isPreCheckFold() {
		return m_bIsPreCheckFold;
	}
	
	/**
	 * Resets only the flags; the buttons keep whatever selected images they show.
	 */
	public void clearPreData() {
		m_bIsPreCheck = false;
		m_bIsCallAny = false;
		m_bIsPreFold = false;
		m_bIsPreCheckFold = false;
	}
}
