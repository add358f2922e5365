/*
 * Bottom-of-table control strip that slides in and out with a MoveAnimation and shows one of four
 * children at a time, picked by panelMode: a tip label, the bet command bar, the pre-action bar or
 * a slider. Each show* method sets panelMode (and sliderMode for the slider) and then calls
 * show(), which restarts the slide-in and, through checkStatus(), makes only the matching child
 * visible; doDraw paints that same child. hide() slides the bar off and closes the assist bar, and
 * when the animation's FINISHED event arrives after a hide the mode falls back to PANEL_MODE_NONE.
 * In buy-in mode the slider's FINISHED and CANCEL events send a buy-in or leave-seat request
 * through the socket manager.
 */
package com.syderio.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.syderio.network.TXSocketManager;
import com.syderio.pokerengin.R;
import com.syderio.ui.animations.MoveAnimation;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.RequestBuyinData;
import com.syderio.ui.event.RequestCmdData;
import com.syderio.ui.event.TouchEvent;
import com.syderio.ui.utils.I18NUtil;
import com.syderio.utils.UILog;

public class CommandBar extends PkContainer implements IEventListener {

	public static final int PANEL_MODE_NORMAL = 0;
	public static final int PANEL_MODE_PRE = 1;
	public static final int PANEL_MODE_SLIDER = 2;
	/**
	 * The idle mode, in which only the tip label shows; a completed hide animation always returns
	 * the bar to it.
	 */
	public static final int PANEL_MODE_NONE = Integer.MAX_VALUE;

	public static final int SLIDER_MODE_NONE = 0;
	public static final int SLIDER_MODE_BUYIN = 1;
	public static final int SLIDER_MODE_BET = 2;
	public static final int SLIDER_MODE_RAISE = 3;

	/**
	 * Set before the slide starts, so onReceivingEvent can tell whether a FINISHED event ends a
	 * hide or a show.
	 */
	private boolean isHidden = false;
	private int panelMode = PANEL_MODE_NONE;
	private int sliderMode = SLIDER_MODE_BUYIN;

	private float LABEL_SIZE = 21;
	private float CMD_HEIGHT = 46;

	private PkBitmap barBg;

	private BetCommandBar betCmd;

	private PreCommandBar preCmd;

	/**
	 * start* is the off-screen resting point and show* the visible one; both are computed at the
	 * end of the constructor and used as the two ends of every slide.
	 */
	private float startX, startY, showX, showY;
	private MoveAnimation moveAnimation;
	private PkLabel mUiText;

	private SliderBar sliderBar;

	public CommandBar(HoldemUi ui) {
		super(ui);
		touchable = true;
		initpos();
		paint.setColor(0x88000000);
		barBg = new PkBitmap(ui, "cmd_bar_bg", false);
		// The bar's height follows the background bitmap, and the slider, label and both command
		// bars created below are all sized to this rect.
		CMD_HEIGHT = barBg.rect.height;
		setSize(ui.makeViewX(ui.getScreenWidth()), CMD_HEIGHT);
		sliderBar = new SliderBar(ui, rect.width, rect.height);
		addChild(sliderBar);
		sliderBar.setLabel(I18NUtil.s(R.string.gametable_cmd_buyin));
		sliderBar.moveToPoint(this.rect.x, rect.y);
		moveAnimation = new MoveAnimation(ui, this);
		moveAnimation.setAnimationTime(200);
		// Listening here lets onReceivingEvent reset the mode once a hide has finished.
		moveAnimation.addEventListener("FINISHED", this);
		Paint objPaint = new Paint();
		objPaint.setColor(Color.WHITE);
		objPaint.setStyle(Paint.Style.FILL);
		objPaint.setAntiAlias(true);
		objPaint.setTextSize(LABEL_SIZE);
		objPaint.setTypeface(PkResouceMng.getTypeface());
		mUiText = new PkLabel(ui, null, objPaint, rect.width, rect.height,
				3);
		addChild(mUiText);
		mUiText.setAutoExpanding(true);
		mUiText.setMinDim(50, 0);
		mUiText.moveToPoint(rect.x, rect.y);
		mUiText.setText(I18NUtil.s(R.string.gametable_tips_pleaseselectaseat));
		// Both slider listeners act only in buy-in mode; in any other slider mode the event is
		// consumed and nothing happens.
		sliderBar.addEventListener("FINISHED",
				new IEventListener() {

					public boolean onReceivingEvent(Event event) {
						switch (CommandBar.this.sliderMode) {
						case SLIDER_MODE_BUYIN:
							// The slider value is truncated to an int before the request is sent.
							TXSocketManager.getInstance().requestBuyin((int) CommandBar.this.sliderBar.getValue());
							CommandBar.this.hide();
							break;
						default:
							break;
						}
						return true;
					}
				});
		sliderBar.addEventListener("CANCEL",
				new IEventListener() {

					public boolean onReceivingEvent(Event event) {
						switch (CommandBar.this.sliderMode) {
						case SLIDER_MODE_BUYIN:
							TXSocketManager.getInstance().userLeaveSeat();
							CommandBar.this.hide();
							break;
						default:
							break;
						}
						return true;
					}
				});
		betCmd = new BetCommandBar(ui, rect.width, rect.height);
		addChild(betCmd);
		preCmd = new PreCommandBar(ui, rect.width, rect.height);
		addChild(preCmd);
		startX = 0;
		float offY = ui.makeViewY(ui.getScreenVerticalOffset());
		float offX = ui.makeViewY(ui.getScreenHorizontalOffset());

		// The hidden Y sits exactly at the background's bottom edge; e.g. background height 480,
		// offset 0 and bar height 52 give startY 480 and showY 428.
		startY = ui.getBackgroundHeight() + offY;

		// With a negative horizontal offset both X ends are shifted by the same amount, so the
		// slide stays purely vertical.
		if (offX < 0) {
			showX = -offX;
			startX = showX;
			showY = ui.getBackgroundHeight() - rect.height + offY;
		} else {
			showX = 0;
			showY = ui.getBackgroundHeight() - rect.height + offY;
		}
		this.moveToPoint(showX, showY);
		barBg.moveToPoint(showX, showY);
		this.show();
	}

	public boolean onReceivingEvent(Event event) {
		boolean processed = false;
		// A FINISHED after a show changes nothing but is still reported as processed.
		if ("FINISHED".equals(event.getType())) {
			if (isHidden) {
				panelMode = PANEL_MODE_NONE;
				preToHidden = false;
			}
			processed = true;
		}
		return processed;
	}

	/**
	 * Resolutions with no case here, X_LARGE among them, keep the field defaults of 21 and 46;
	 * LABEL_SIZE sets the tip label's text size.
	 */
	private void initpos() {
		PkResouceMng.ScreenResolution screenRes = PkResouceMng.getInst().getScreenRes();
		switch (screenRes) {
		case SMALL:
			CMD_HEIGHT = 52;
			LABEL_SIZE = 14;
			break;
		case MEDIUM:
			CMD_HEIGHT = 52;
			LABEL_SIZE = 16;
			break;
		case LARGE:
			CMD_HEIGHT = 52;
			LABEL_SIZE = 20;
			break;
		case XX_LARGE:
			CMD_HEIGHT = 84;
			LABEL_SIZE = 32;
			break;
		case XXX_LARGE:
			CMD_HEIGHT = 112;
			LABEL_SIZE = 45;
			break;
		default:
			break;
		}
	}

	/**
	 * Everything is hidden first so that switching modes never leaves an earlier child visible.
	 */
	private void checkStatus() {
		sliderBar.setVisible(false);
		mUiText.setVisible(false);
		betCmd.setVisible(false);
		preCmd.setVisible(false);
		if (this.panelMode == PANEL_MODE_NONE) {
			mUiText.setVisible(true);
		} else if (this.panelMode == PANEL_MODE_NORMAL) {
			betCmd.setVisible(true);
		} else if (this.panelMode == PANEL_MODE_PRE) {
			preCmd.setVisible(true);
		} else if (this.panelMode == PANEL_MODE_SLIDER) {
			sliderBar.setVisible(true);
		}

	}

	public void show() {
		this.isHidden = false;
		// Stopping first lets a show interrupt a hide that is still running; the slide always
		// restarts from the off-screen point.
		this.moveAnimation.stop();
		this.moveAnimation.setStartingPosition(startX, startY);
		this.moveAnimation.setDestination(showX, showY);
		this.moveAnimation.play();
		checkStatus();
	}

	public void reset() {
		preCmd.reset();
	}

	public boolean isHidden() {
		return this.isHidden;
	}

	public void hide() {
		this.isHidden = true;
		this.moveAnimation.setStartingPosition(showX, showY);
		this.moveAnimation.setDestination(startX, startY);
		this.moveAnimation.play();
		closeAssit();
	}

	@Override
	protected void doDraw(Canvas c) {
		// The background is moved to the bar's current rect every frame so it follows the
		// animation.
		barBg.moveToPoint(rect.x, rect.y);
		barBg.doDraw(c);
		if (this.panelMode == PANEL_MODE_NONE) {
			mUiText.onDraw(c);
		} else if (this.panelMode == PANEL_MODE_NORMAL) {
			betCmd.onDraw(c);
		} else if (this.panelMode == PANEL_MODE_PRE) {
			preCmd.onDraw(c);
		} else if (this.panelMode == PANEL_MODE_SLIDER) {
			sliderBar.onDraw(c);
		}
	}

	public boolean isShowBuyin() {
		return this.panelMode == PANEL_MODE_SLIDER
				&& this.sliderMode == SLIDER_MODE_BUYIN;
	}

	public void showBuyin(RequestBuyinData buyinData) {
		this.panelMode = PANEL_MODE_SLIDER;
		this.sliderMode = SLIDER_MODE_BUYIN;

		// The upper limit is the smaller of the player's coins and the table maximum; e.g. coins
		// 500, maxBuyin 2000, minBuyin 200 give a slider range of 200 to 500 starting at 200.
		long max = buyinData.coins > buyinData.maxBuyin ? buyinData.maxBuyin
				: buyinData.coins;
		long min = buyinData.minBuyin;
		// When the minimum exceeds that limit the error is only logged and the bar is not shown.
		if (min > max)
			UILog.e(new RuntimeException(String.format(
					"(coin: %s ,max: %s ,min: %s )Max must great than min.",
					buyinData.coins, buyinData.maxBuyin, buyinData.minBuyin)));
		else {
			this.sliderBar
					.setDiff(
							buyinData.coins > buyinData.maxBuyin ? buyinData.maxBuyin
									: buyinData.coins, buyinData.minBuyin);
			this.sliderBar.setValue(buyinData.minBuyin);
			show();
		}
	}

	public void showSelect() {
		this.panelMode = PANEL_MODE_NONE;
		this.mUiText.setText(I18NUtil.s(R.string.gametable_tips_pleaseselectaseat));
		show();
	}

	public void showWaiting() {
		this.panelMode = PANEL_MODE_NONE;
		this.mUiText
				.setText(I18NUtil.s(R.string.gametable_tips_pleasewaitfornexthand));
		show();
	}

	public boolean isRequestBuyin() {
		return this.panelMode == PANEL_MODE_SLIDER
				&& this.sliderMode == SLIDER_MODE_BUYIN;
	}

	public boolean isRequestCMD() {
		return this.panelMode == PANEL_MODE_NORMAL;
	}

	/**
	 * 显示游戏命令
	 */
	public void showRequestCMD(RequestCmdData cmdData) {
		// If a pre-selected action matches the incoming command, preCmd fires it and the bar
		// slides away instead of showing the bet controls.
		if (this.panelMode == PANEL_MODE_PRE && preCmd.fireCommand(cmdData.cmdType)) {
			this.preToHidden = true;
			hide();
		} else {
			this.panelMode = PANEL_MODE_NORMAL;
			this.betCmd.showRequestCMD(cmdData);
			show();
		}
	}

	/**
	 * True between a pre-action firing and the end of the resulting hide, so showPreCMD re-shows
	 * the pre bar even though panelMode is still PANEL_MODE_PRE.
	 */
	private boolean preToHidden;

	/**
	 * 显示预操作
	 */
	public void showPreCMD() {
		// Repeated calls while the pre bar is already up do nothing, which avoids restarting the
		// slide-in animation.
		if (panelMode != PANEL_MODE_PRE || preToHidden) {
			this.panelMode = PANEL_MODE_PRE;
			preToHidden = false;
			show();
		}
	}

	protected HoldemUi getUi() {
		return (HoldemUi) gameUi;
	}

	public void closeAssit() {
		// The assist bar is closed whenever this bar hides.
		if (getUi().assistBar.isVisible) {
			getUi().assistBar.hide();
		}
	}

	@Override
	public boolean onTouch(TouchEvent touchEvent) {
		return super.onTouch(touchEvent);
	}

	public void dispose() {
		super.dispose();
		barBg.dispose();
		sliderBar.dispose();
		// The animation is stopped so it no longer moves this disposed bar.
		moveAnimation.stop();
	}
}
