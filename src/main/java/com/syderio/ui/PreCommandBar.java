/*
 * Shows four checkboxes in one row (fold, check-or-fold, check, call) that let the player choose
 * an action ahead of their turn, and turns the chosen one into a single command posted through
 * TXSocketManager when fireCommand is called with the current command type. The constructor builds
 * and lays out the boxes in initpos and then registers itself for their clicks. Clicks go through
 * onReceivingEvent to clickBtn, which keeps at most one box checked. fireCommand always clears
 * every box afterwards, so a choice made ahead of time is used for one call only.
 */
package com.syderio.ui;

import com.syderio.network.TXSocketManager;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.utils.I18NUtil;
import com.syderio.utils.PokerHelper;

/**
 * 玩家行动之外操作条
 */
public class PreCommandBar extends PkContainer implements IEventListener {

	private PkCheckbox mUiBtnFold;
	private PkCheckbox mUiBtnCheckFold;
	private PkCheckbox mUiBtnCheck;
	private PkCheckbox mUiBtnCall;
	

	public static final int COMMAND_PRE_FOLD = 0;
	public static final int COMMAND_PRE_CHECK = 1;
	public static final int COMMAND_PRE_CHECK_FOLD = 2;
	public static final int COMMAND_PRE_CALL_ANY = 3;
	/**
	 * 行动
	 * 
	 * @param cmdType
	 *            current command type
	 */
	
	public boolean fireCommand(int cmdType) {
		// The result is true only when a command was actually posted. Check and call post nothing
		// when cmdType is not in their list, but the selection is still cleared.
		boolean mLogic = false;
		if (mUiBtnFold.isChecked()) {
			// 弃牌指令
			TXSocketManager.getInstance().postACMD((byte) 1, 0);
			mLogic = true;
		} else if (mUiBtnCheckFold.isChecked()) {
			// Check-or-fold always posts a command: check when cmdType is 6, 4 or 5, and fold for
			// any other value, so cmdType 2 posts fold.
			if (PokerHelper.indexOf(new int[] { 6, 4, 5 }, cmdType) != -1) {
				// 让牌指令
				TXSocketManager.getInstance().postACMD((byte) 2, 0);
			} else {
				// 弃牌指令
				TXSocketManager.getInstance().postACMD((byte) 1, 0);
			}
			mLogic = true;
			
		} else if (mUiBtnCheck.isChecked()) {
			if (PokerHelper.indexOf(new int[] { 6, 4, 5 }, cmdType) != -1) {
				// 让牌指令
				TXSocketManager.getInstance().postACMD((byte) 2, 0);
				mLogic = true;
			}
		} else if (mUiBtnCall.isChecked()) {
			// Call posts only for cmdType 2, 7 or 1. For example, cmdType 6 with call selected
			// posts nothing and returns false.
			if (PokerHelper
					.indexOf(new int[] { 2, 7, 1 },
							cmdType) != -1) {
				// 跟注指令
				TXSocketManager.getInstance().postACMD((byte) 4, 0);
				mLogic = true;
			}
		}
		// Runs even when nothing was posted, so an unused selection is dropped too.
		reset();
		return mLogic;
	}

	public PreCommandBar(GameUi gameUi, float width,
			float height) {
		super(gameUi,width,height);
		// Must run before the listeners are added, because the checkbox fields are still null
		// until initpos creates them.
		initpos();
		mUiBtnFold.addEventListener("CLICK", this);
		mUiBtnCheckFold.addEventListener("CLICK", this);
		mUiBtnCheck.addEventListener("CLICK", this);
		mUiBtnCall.addEventListener("CLICK", this);
	}

	@Override
	public boolean onReceivingEvent(Event e) {
		boolean handled = true;

		if ("CLICK".equals(e.getType())) {
			clickBtn((PkCheckbox) e.getCurrentTarget());
		} else {
			handled = false;
		}

		return handled;
	}

	/**
	 * Unchecking a box changes nothing else, so all four can be clear. Checking a box clears the
	 * other three.
	 */
	private void clickBtn(PkCheckbox cb) {
		if (cb.isChecked()) {
			if (cb != mUiBtnFold)
				mUiBtnFold.setChecked(false);
			if (cb != mUiBtnCheckFold)
				mUiBtnCheckFold.setChecked(false);
			if (cb != mUiBtnCheck)
				mUiBtnCheck.setChecked(false);
			if (cb != mUiBtnCall)
				mUiBtnCall.setChecked(false);
		}
	}

	public void reset() {
		mUiBtnFold.setChecked(false);
		mUiBtnCheckFold.setChecked(false);
		mUiBtnCheck.setChecked(false);
		mUiBtnCall.setChecked(false);
	}

	private void initpos() {
		PkResouceMng.ScreenResolution resolution = PkResouceMng.getInst().getScreenRes();
		int tsize = 0;
		float x = 0;
		// Each box gets a quarter of the screen width in view coordinates and the container's
		// height, so the four together span the row.
		float w = gameUi.makeViewX(gameUi.getScreenWidth())/4f;
		mUiBtnFold = new PkCheckbox(gameUi,"selectlabel","selectlabel_pressed", w,
				rect.height);
		mUiBtnCheckFold = new PkCheckbox(gameUi,"selectlabel","selectlabel_pressed",
				w, rect.height);
		mUiBtnCheck = new PkCheckbox(gameUi,"selectlabel","selectlabel_pressed", w,
				rect.height);
		mUiBtnCall = new PkCheckbox(gameUi,"selectlabel","selectlabel_pressed", w,
				rect.height);
		this.addChild(mUiBtnFold);
		this.addChild(mUiBtnCheckFold);
		this.addChild(mUiBtnCheck);
		this.addChild(mUiBtnCall);
		//setPos
		mUiBtnCheckFold.moveToPoint(x, rect.y);
		mUiBtnFold.moveToPoint(mUiBtnCheckFold.rect.getRight(), rect.y);
		mUiBtnCheck.moveToPoint(mUiBtnFold.rect.getRight(), rect.y);
		mUiBtnCall.moveToPoint(mUiBtnCheck.rect.getRight(), rect.y);
		
		switch (resolution) {
		case SMALL:tsize = 14;break;
		case MEDIUM:tsize = 18;break;
		case LARGE:tsize = 24;break;
		case X_LARGE:tsize = 26;break;
		case XX_LARGE:
			tsize = 35;
			// Only the first box shifts 5 to the right here. The other boxes keep the positions
			// computed from its earlier right edge.
			mUiBtnCheckFold.moveToPoint(x+5, rect.y);
			break;
		case XXX_LARGE:
			mUiBtnCheckFold.moveToPoint(x+5, rect.y);
			tsize = 45;break;
		default:
			break;
		}
		// other resolutions keep the default text size
		if (tsize > 0) {
			mUiBtnCheckFold.setTextSize(tsize);
			mUiBtnFold.setTextSize(tsize);
			mUiBtnCheck.setTextSize(tsize);
			mUiBtnCall.setTextSize(tsize);
		}
		
		//I18N Text
		mUiBtnFold.setLabel(I18NUtil.cmd_fold());
		mUiBtnCheckFold.setLabel(I18NUtil.cmd_check_or_fold());
		mUiBtnCheck.setLabel(I18NUtil.cmd_check());
		mUiBtnCall.setLabel(I18NUtil.cmd_call());
	}
}
