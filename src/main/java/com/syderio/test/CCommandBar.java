/*
 * Drives a poker table's action bar, which has four modes: a row of up to four action labels with
 * a countdown, four mutually exclusive pre-action toggles, an amount slider for bet, raise or
 * buy-in, and a single tips line. showCommandButton, showPreCommandButton, showBuyinBar and
 * showTips each switch to one mode by first hiding the others. Action labels send command bytes
 * through TXSocketManager or open the slider. The slider calls back through the SliderBarObserver
 * methods, which send the amount and close the bar. A java.util.Timer thread runs the countdown
 * and posts text updates to the UI thread through a Handler, and release() stops that thread.
 */
package com.syderio.test;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syderio.gengine.CCLabel;
import com.syderio.gengine.CCSprite;
import com.syderio.gengine.SoundManager;
import com.syderio.network.TXSocketManager;
import com.syderio.pokerking.util.DataCenter;
import com.syderio.pokerking.util.PKUtility;
import com.syderio.pokerking.util.PositionUtil;
import com.syderio.pokerking.util.ResLocator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements SliderBarObserver because the constructor passes this to SliderBar, which reports its
 * OK and Cancel presses back here along with the tag given to showSlider ("bet", "raise" or
 * "buyin").
 */
public class CCommandBar extends RelativeLayout implements SliderBarObserver {
	/**
	 * Values for showCommandButton's command argument; each selects which labels label2..label4
	 * show, left to right. Any other value leaves the labels' text, listeners and visibility as
	 * they were, but still restarts and shows the countdown.
	 */
	public final static int COMMAND_FOLD_RAISE_CALL = 1;
	public final static int COMMAND_FOLD_ALLIN_CALL = 2;
	public final static int COMMAND_FOLD_ALLIN = 3;
	public final static int COMMAND_FOLD_BET_CHECK = 4;
	public final static int COMMAND_FOLD_RAISE_CHECK = 5;
	public final static int COMMAND_FOLD_ALLIN_CHECK = 6;
	public final static int COMMAND_FOLD_CALL = 7;
	/**
	 * Action slots at preset positions 1 to 4. Every branch of showCommandButton empties and hides
	 * label1, so real actions only ever use label2 to label4.
	 */
	private CCLabel label1 = null;
	private CCLabel label2 = null;
	private CCLabel label3 = null;
	private CCLabel label4 = null;
	/**
	 * Pre-action labels for check, call, fold and check/fold. Each is paired with the pre_select
	 * sprite of the same number, and that sprite's pressed state is what isPreCheck, isPreCallAny,
	 * isPreFold and isPreCheckFold report.
	 */
	private CCLabel pre_label1 = null;
	private CCLabel pre_label2 = null;
	private CCLabel pre_label3 = null;
	private CCLabel pre_label4 = null;
	private CCSprite pre_select1 = null;
	private CCSprite pre_select2 = null;
	private CCSprite pre_select3 = null;
	private CCSprite pre_select4 = null;
	/**
	 * Countdown text in the form "00: NN", rewritten once a second by the timer task through
	 * handler.
	 */
	private CCLabel time_num = null;
	private CCSprite time = null;
	/**
	 * One Timer thread for the bar's whole life. Only release() cancels it, and a cancelled Timer
	 * throws IllegalStateException on schedule, so showCommandButton must not run after release().
	 */
	private Timer timer = new Timer();
	/**
	 * The countdown task now running; null when none is running. showCommandButton,
	 * closeCommandButton, release and the task itself (when it expires) all clear or replace it.
	 */
	private TimerTask task;
	/**
	 * Seconds left in the current countdown. It is reset to max_num on each showCommandButton and
	 * decremented on the timer thread.
	 */
	private int current_num;
	/**
	 * Countdown length in seconds, 15 unless setMaxWaitingTime changes it. It is read only when a
	 * countdown starts.
	 */
	private int max_num = 15;
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that built
	 * this view. That lets timer ticks touch views on that thread.
	 */
	private Handler handler = new Handler();
	private SliderBar sliderBar = null;
	private CCLabel tipsLabel = null;
	/**
	 * Chip shortcut strip, inflated in the constructor but added to this bar's parent rather than
	 * to the bar, so it can sit just above the bar.
	 */
	private ViewGroup chipBar;

	/**
	 * Adds chipBar to the parent once, when this view first has both a parent and a window. The
	 * getParent() check stops a later re-attach from adding it twice, and the cast assumes the
	 * parent is a ViewGroup.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (chipBar != null && chipBar.getParent() == null) {
			// Starts invisible; showChipChoices makes it visible only while the slider is open.
			chipBar.setVisibility(INVISIBLE);
			((ViewGroup) this.getParent()).addView(chipBar);
		}
	}

	/**
	 * Affects only countdowns started after this call; a running countdown keeps the length it
	 * began with.
	 */
	public void setMaxWaitingTime(int max_time) {
		this.max_num = max_time;
	}

	/**
	 * 200 ms fade from transparent to opaque, attached with setAnimation so it runs on the view's
	 * next draw. The end listener clears the animation so the filled-after alpha is not kept on
	 * the view.
	 */
	private void addShowAnimation(final View view) {
		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(200);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				view.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

		});
		view.setAnimation(animation);
	}

	/**
	 * 200 ms fade to transparent. When it ends, the listener hides the view, so it stays gone once
	 * the fade is over.
	 */
	private void addDisappearAnimation(final View view) {
		Animation hide = new AlphaAnimation(1, 0);
		hide.setDuration(200);
		hide.setFillAfter(false);
		hide.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				view.clearAnimation();
				view.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
		});
		view.setAnimation(hide);
	}

	/**
	 * Builds every child hidden, and the addView order sets drawing order: later children draw on
	 * top. So tipsLabel draws over the slider, and the pre labels draw over their selection
	 * sprites.
	 */
	public CCommandBar(Context context) {
		super(context);
		LayoutParams params = new LayoutParams(
				(int) PositionUtil.getSliderBarWidth(),
				(int) PositionUtil.getSliderBarHeight());
		params.leftMargin = 0;
		params.topMargin = 0;
		this.setLayoutParams(params);
		// Alpha 0x88 black, a half-transparent dark backdrop behind the labels.
		this.setBackgroundColor(0x88000000);
		label1 = CCLabel.label(context, "",
				Typeface.create(Typeface.DEFAULT, 0),
				(int) PositionUtil.getSliderTitleFontSize());
		label1.setPosition(PositionUtil.getPreLabelX(1),
				(int) PositionUtil.getSliderBarHeight() / 2);
		label2 = CCLabel.label(context, "",
				Typeface.create(Typeface.DEFAULT, 0),
				(int) PositionUtil.getSliderTitleFontSize());
		label2.setPosition(PositionUtil.getPreLabelX(2),
				(int) PositionUtil.getSliderBarHeight() / 2);

		label3 = CCLabel.label(context, "",
				Typeface.create(Typeface.DEFAULT, 0),
				(int) PositionUtil.getSliderTitleFontSize());
		label3.setPosition(PositionUtil.getPreLabelX(3),
				(int) PositionUtil.getSliderBarHeight() / 2);

		label4 = CCLabel.label(context, "",
				Typeface.create(Typeface.DEFAULT, 0),
				(int) PositionUtil.getSliderTitleFontSize());
		label4.setPosition(PositionUtil.getPreLabelX(4),
				(int) PositionUtil.getSliderBarHeight() / 2);
		label1.setPressedColor(Color.argb(0xff, 0xff, 0xc0, 0x00));
		label2.setPressedColor(Color.argb(0xff, 0xff, 0xc0, 0x00));
		label3.setPressedColor(Color.argb(0xff, 0xff, 0xc0, 0x00));
		label4.setPressedColor(Color.argb(0xff, 0xff, 0xc0, 0x00));
		// Each tap area is one button wide and the full bar high, so a tap anywhere in the slot's
		// column hits the label.
		label1.setClickRect(PositionUtil.getCMDButtonWidth(),
				(int) PositionUtil.getSliderBarHeight());
		label2.setClickRect(PositionUtil.getCMDButtonWidth(),
				(int) PositionUtil.getSliderBarHeight());
		label3.setClickRect(PositionUtil.getCMDButtonWidth(),
				(int) PositionUtil.getSliderBarHeight());
		label4.setClickRect(PositionUtil.getCMDButtonWidth(),
				(int) PositionUtil.getSliderBarHeight());
		label1.setVisible(false);
		label2.setVisible(false);
		label3.setVisible(false);
		label4.setVisible(false);
		time = CCSprite.sprite(PositionUtil.getResourcePath("timer"), context);
		time.setPosition((int) PositionUtil.getCMDTimerX(),
				(int) PositionUtil.getSliderBarHeight() / 2);
		time.setVisible(false);
		time_num = CCLabel.label(context, "",
				Typeface.create(Typeface.DEFAULT, 0),
				(int) PositionUtil.getSliderTitleFontSize());
		time_num.setPosition((int) PositionUtil.getCMDTimerNumX(),
				(int) PositionUtil.getSliderBarHeight() / 2);
		// The same amber as the pressed colour. showCommandButton resets the countdown to this
		// colour because the last five seconds turn it red.
		time_num.setColor(Color.argb(0xff, 0xff, 0xc0, 0x00));
		time_num.setVisible(false);
		this.addView(label1);
		this.addView(label2);
		this.addView(label3);
		this.addView(label4);
		this.addView(time);
		this.addView(time_num);
		// Passing this makes the bar the slider's observer, so onSliderBarOkButton and
		// onSliderBarCancelButton receive its result.
		sliderBar = new SliderBar(context, this);
		sliderBar.setVisible(false);
		this.addView(sliderBar);
		tipsLabel = CCLabel.label(context, "",
				Typeface.create(Typeface.DEFAULT, 0),
				PositionUtil.getFontSize());
		tipsLabel.setVisible(false);
		tipsLabel.setPosition((int) PositionUtil.getSliderBarWidth() / 2,
				(int) PositionUtil.getSliderBarHeight() / 2);
		tipsLabel.setColor(0xffaaaaaa);
		this.addView(tipsLabel);
		pre_label1 = CCLabel.label(context, getResources().getString(
				R.string.gametable_cmd_check),
				Typeface.create(Typeface.DEFAULT, 0),
				(int) PositionUtil.getSliderTitleFontSize());
		pre_label1.setPosition(PositionUtil.getPreLabelX(1),
				(int) PositionUtil.getSliderBarHeight() / 2);

		pre_label2 = CCLabel.label(context, getResources().getString(
				R.string.gametable_cmd_call),
				Typeface.create(Typeface.DEFAULT, 0),
				(int) PositionUtil.getSliderTitleFontSize());
		pre_label2.setPosition(PositionUtil.getPreLabelX(2),
				(int) PositionUtil.getSliderBarHeight() / 2);

		pre_label3 = CCLabel.label(context, getResources().getString(
				R.string.gametable_cmd_fold),
				Typeface.create(Typeface.DEFAULT, 0),
				(int) PositionUtil.getSliderTitleFontSize());
		pre_label3.setPosition(PositionUtil.getPreLabelX(3),
				(int) PositionUtil.getSliderBarHeight() / 2);

		pre_label4 = CCLabel.label(context, getResources().getString(
				R.string.gametable_cmd_check_fold),
				Typeface.create(Typeface.DEFAULT, 0),
				(int) PositionUtil.getSliderTitleFontSize());
		pre_label4.setPosition(PositionUtil.getPreLabelX(4),
				(int) PositionUtil.getSliderBarHeight() / 2);
		pre_label1.setPressedColor(Color.argb(0xff, 0xff, 0xc0, 0x00));
		pre_label2.setPressedColor(Color.argb(0xff, 0xff, 0xc0, 0x00));
		pre_label3.setPressedColor(Color.argb(0xff, 0xff, 0xc0, 0x00));
		pre_label4.setPressedColor(Color.argb(0xff, 0xff, 0xc0, 0x00));
		pre_select1 = CCSprite.sprite(
				PositionUtil.getResourcePath("selectlabel"),
				PositionUtil.getResourcePath("selectlabel_pressed"), context);
		pre_select2 = CCSprite.sprite(
				PositionUtil.getResourcePath("selectlabel"),
				PositionUtil.getResourcePath("selectlabel_pressed"), context);
		pre_select3 = CCSprite.sprite(
				PositionUtil.getResourcePath("selectlabel"),
				PositionUtil.getResourcePath("selectlabel_pressed"), context);
		pre_select4 = CCSprite.sprite(
				PositionUtil.getResourcePath("selectlabel"),
				PositionUtil.getResourcePath("selectlabel_pressed"), context);
		pre_select1.setPosition(PositionUtil.getPreSelectLabelX(1),
				(int) PositionUtil.getSliderBarHeight() / 2);
		pre_select2.setPosition(PositionUtil.getPreSelectLabelX(2),
				(int) PositionUtil.getSliderBarHeight() / 2);
		pre_select3.setPosition(PositionUtil.getPreSelectLabelX(3),
				(int) PositionUtil.getSliderBarHeight() / 2);
		pre_select4.setPosition(PositionUtil.getPreSelectLabelX(4),
				(int) PositionUtil.getSliderBarHeight() / 2);
		pre_label1.setClickRect(PositionUtil.getCMDButtonWidth(),
				(int) PositionUtil.getSliderBarHeight());
		pre_label2.setClickRect(PositionUtil.getCMDButtonWidth(),
				(int) PositionUtil.getSliderBarHeight());
		pre_label3.setClickRect(PositionUtil.getCMDButtonWidth(),
				(int) PositionUtil.getSliderBarHeight());
		pre_label4.setClickRect(PositionUtil.getCMDButtonWidth(),
				(int) PositionUtil.getSliderBarHeight());

		// The four pre toggles act like radio buttons that can also be cleared. Tapping an
		// unselected one clears the other three and then selects it; tapping the selected one
		// skips the clearing and unselects it. So at most one is ever pressed, e.g. with 2
		// pressed, tapping 1 leaves only 1 pressed.
		pre_label1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!pre_select1.isSetPressed()) {
					pre_select2.setPressed2(false);
					pre_select3.setPressed2(false);
					pre_select4.setPressed2(false);
				}
				pre_select1.setPressed2(!pre_select1.isSetPressed());
			}
		});
		pre_label2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!pre_select2.isSetPressed()) {
					pre_select1.setPressed2(false);
					pre_select3.setPressed2(false);
					pre_select4.setPressed2(false);
				}
				pre_select2.setPressed2(!pre_select2.isSetPressed());
			}
		});
		pre_label3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!pre_select3.isSetPressed()) {
					pre_select2.setPressed2(false);
					pre_select1.setPressed2(false);
					pre_select4.setPressed2(false);
				}
				pre_select3.setPressed2(!pre_select3.isSetPressed());
			}
		});
		pre_label4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!pre_select4.isSetPressed()) {
					pre_select2.setPressed2(false);
					pre_select3.setPressed2(false);
					pre_select1.setPressed2(false);
				}
				pre_select4.setPressed2(!pre_select4.isSetPressed());
			}
		});
		// The sprites are added before their labels so the label text is drawn on top of the
		// selection box.
		this.addView(pre_select1);
		this.addView(pre_select2);
		this.addView(pre_select3);
		this.addView(pre_select4);
		this.addView(pre_label1);
		this.addView(pre_label2);
		this.addView(pre_label3);
		this.addView(pre_label4);
		pre_label1.setVisible(false);
		pre_label2.setVisible(false);
		pre_label3.setVisible(false);
		pre_label4.setVisible(false);
		pre_select1.setVisible(false);
		pre_select2.setVisible(false);
		pre_select3.setVisible(false);
		pre_select4.setVisible(false);
		// Inflated without a root, so the strip has no LayoutParams until replaceChipBar sets
		// them.
		chipBar = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.candidate_bar, null);
		LinearLayout container = (LinearLayout) chipBar
				.findViewById(R.id.container_bar);
		// Creates exactly seven slots, which showChipChoices later fills by index. Each image
		// comes from the first seven CHIPS_ARRAY values and is set only here; showChipChoices
		// changes only the text.
		for (int i = 0; i < 7; i++) {
			View item = LayoutInflater.from(context).inflate(
					R.layout.candidate_bar_item, null);
			ImageView chipV = (ImageView) item.findViewById(R.id.chips_img);
			chipV.setImageDrawable(new BitmapDrawable(ResLocator
					.getResLocator().opneRes(
							context,
							PositionUtil.getResourcePath("chip_"
									+ CHIPS_ARRAY[i]))));
			container.addView(item);
		}
		// Each time the slider opens, the strip offers chips within the slider's min..max range.
		// Closing the slider hides the strip again.
		sliderBar.setOnShow(new Runnable() {
			@Override
			public void run() {
				showChipChoices(sliderBar.getMinValue(), sliderBar.getMaxValue());
			}
		});

		sliderBar.setOnClose(new Runnable() {
			@Override
			public void run() {
				closeChipBar();
			}
		});
	}

	/**
	 * Chip values in ascending order. showChipChoices relies on that order when it takes the first
	 * value at or above min and then reads consecutive entries.
	 */
	private final static int[] CHIPS_ARRAY = { 1, 2, 5, 10, 20, 25, 50, 100,
			250, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 1000000, // 100w
			5000000, // 500w
			10000000, // 1000w
			50000000 // 5000w
	};

	/**
	 * Places the strip as a full-width row 60 pixels high, aligned to the parent's bottom. Its
	 * bottom margin equals the bar height, so it sits directly on top of the bar.
	 */
	private void replaceChipBar() {
		LayoutParams chipBarParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 60);

		chipBarParams.leftMargin = 0;
		chipBarParams.height = 60;
		chipBarParams.bottomMargin = (int) PositionUtil.getSliderBarHeight();
		chipBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		chipBar.setLayoutParams(chipBarParams);
	}

	/**
	 * Fills the seven slots with consecutive denominations starting at the first one at or above
	 * min, and hides slots past the end of the array or above max. Example: min 30 and max 600
	 * start at 50 (index 6), show 50, 100, 250 and 500, and hide the slots from 1000 on. A min of
	 * 0 or less starts at 1.
	 */
	private void showChipChoices(int min, int max) {
		// 根据最小下标展示（最大支持下标+7）
		int startChip = 0;
		int chipIdx = -1;
		for (int i = 0; i < CHIPS_ARRAY.length; i++) {
			if (CHIPS_ARRAY[i] >= min) {
				startChip = CHIPS_ARRAY[i];
				chipIdx = i;
				break;
			}
		}
		// Reached only when min is above the largest denomination; the strip is then left as it
		// was and never made visible.
		if (startChip == 0) {
			return;
		}
		LinearLayout container = (LinearLayout) chipBar
				.findViewById(R.id.container_bar);
		for (int i = 0; i < 7; i++) {
			ViewGroup chipItem = (ViewGroup) container.getChildAt(i);
			TextView tv = (TextView) chipItem.findViewById(R.id.chips_tv);
			// The first test means index chipIdx+i is past the end of the array. Because ||
			// short-circuits, the array read on its right happens only for a valid index.
			if ((chipIdx + i + 1) > CHIPS_ARRAY.length
					|| CHIPS_ARRAY[chipIdx + i] > max) {
				chipItem.setVisibility(View.GONE);
				continue;
			}
			chipItem.setVisibility(View.VISIBLE);
			tv.setText(PKUtility.getDollarString(CHIPS_ARRAY[chipIdx + i]));
			chipItem.setClickable(true);
			chipItem.setTag("" + CHIPS_ARRAY[chipIdx + i]);
			// A tap adds the slot's value, parsed back from its tag, to the slider's current
			// value, then caps the sum at this call's max. Example: value 120, chip 50, max 150
			// gives 170, which is capped to 150. Each call replaces the listener, so the cap
			// follows the latest range.
			chipItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					int nextValue = sliderBar.getValue()
							+ Integer.parseInt("" + view.getTag());
					if (nextValue > max) {
						nextValue = max;
					}
					sliderBar.setValue(nextValue);
				}
			});

		}
		chipBar.setVisibility(VISIBLE);
		// The layout params are applied in a posted Runnable, so they are set on a later turn of
		// the UI message queue, after the strip has been made visible.
		post(new Runnable() {

			@Override
			public void run() {
				replaceChipBar();
			}
		});

	}

	private void closeChipBar() {
		chipBar.setVisibility(GONE);
	}

	/**
	 * Leaves every other mode, fills the action labels for command, then shows the timer and
	 * restarts the countdown. min, max and step reach the slider only through the bet and raise
	 * labels, and lastBetChips only appears inside the call label's brackets. Command bytes sent
	 * are 1 for fold, 2 for check, 4 for call and 6 for all-in, each with amount 0.
	 */
	public void showCommandButton(int command, int min, int max, int step,
			int lastBetChips) {
		closeTips();
		sliderBar.closeSlide();
		closePreCommandButton();
		// With only two actions, they go in label3 and label4. Labels 1 and 2 lose their text and
		// listeners so the hidden slots cannot send anything.
		if (command == COMMAND_FOLD_CALL) {
			label1.setString("");
			label1.setOnClickListener(null);
			label2.setString("");
			label2.setOnClickListener(null);
			label3.setString(this.getResources().getString(
					R.string.gametable_cmd_fold));
			label3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Fold sends byte 1, then closeCommandButton stops the countdown and hides the
					// row so it cannot be tapped twice.
					TXSocketManager.getInstance().postACMD((byte) 1, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label4.setString(getResources().getString(R.string.gametable_cmd_call) + "[" + PKUtility.getDollarString ( lastBetChips ) + "]") ;
			label4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 4, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label1.setVisible(false);
			label2.setVisible(false);
			label3.setVisible(true);
			label4.setVisible(true);
			
		} else if (command == COMMAND_FOLD_ALLIN_CALL) {
			label1.setString("");
			label1.setOnClickListener(null);
			label2.setString(this.getResources().getString(
					R.string.gametable_cmd_fold));
			label2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 1, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label3.setString(this.getResources().getString(
					R.string.gametable_cmd_allin));
			label3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 6, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});

			label4.setString(this.getResources().getString(
					R.string.gametable_cmd_call) + "[" + PKUtility.getDollarString ( lastBetChips ) + "]");
			label4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 4, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label1.setVisible(false);
			label2.setVisible(true);
			label3.setVisible(true);
			label4.setVisible(true);
		} else if (command == COMMAND_FOLD_ALLIN_CHECK) {
			label1.setString("");
			label1.setOnClickListener(null);
			label2.setString(this.getResources().getString(
					R.string.gametable_cmd_fold));
			label2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 1, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label3.setString(this.getResources().getString(
					R.string.gametable_cmd_allin));
			label3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 6, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});

			label4.setString(this.getResources().getString(
					R.string.gametable_cmd_check));
			label4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 2, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label1.setVisible(false);
			label2.setVisible(true);
			label3.setVisible(true);
			label4.setVisible(true);
		} else if (command == COMMAND_FOLD_BET_CHECK) {
			label1.setString("");
			label1.setOnClickListener(null);
			label2.setString(this.getResources().getString(
					R.string.gametable_cmd_fold));
			label2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 1, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label3.setString(this.getResources().getString(
					R.string.gametable_cmd_bet));
			label3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Bet sends nothing here. It hides the action row and opens the slider tagged
					// "bet", and onSliderBarOkButton later sends byte 5 with the chosen amount.
					// The countdown keeps running while the slider is open.
					CCommandBar.this.setVisible(false);
					sliderBar.showSlider(CCommandBar.this.getResources()
							.getString(R.string.gametable_cmd_bet)
							+ ":", "bet", min, max, step);
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});

			label4.setString(this.getResources().getString(
					R.string.gametable_cmd_check));
			label4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 2, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label1.setVisible(false);
			label2.setVisible(true);
			label3.setVisible(true);
			label4.setVisible(true);
		} else if (command == COMMAND_FOLD_RAISE_CALL) {
			label1.setString("");
			label1.setOnClickListener(null);
			label2.setString(this.getResources().getString(
					R.string.gametable_cmd_fold));
			label2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 1, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label3.setString(this.getResources().getString(
					R.string.gametable_cmd_raise));
			label3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Raise also defers to the slider, tagged "raise", and onSliderBarOkButton
					// later sends byte 3 with the slider value.
					CCommandBar.this.setVisible(false);
					sliderBar.showSlider( CCommandBar.this.getResources()
							.getString(R.string.gametable_cmd_raise), "raise",
							min, max, step);
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label4.setString(this.getResources().getString(
					R.string.gametable_cmd_call) + "[" + PKUtility.getDollarString ( lastBetChips ) + "]");
			label4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 4, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label1.setVisible(false);
			label2.setVisible(true);
			label3.setVisible(true);
			label4.setVisible(true);
		} else if (command == COMMAND_FOLD_RAISE_CHECK) {
			label1.setString("");
			label1.setOnClickListener(null);
			label2.setString(this.getResources().getString(
					R.string.gametable_cmd_fold));
			label2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 1, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label3.setString(this.getResources().getString(
					R.string.gametable_cmd_raise));
			label3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					CCommandBar.this.setVisible(false);
					sliderBar.showSlider( CCommandBar.this.getResources()
							.getString(R.string.gametable_cmd_raise) + ":",
							"raise", min, max, step);
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});

			label4.setString(this.getResources().getString(
					R.string.gametable_cmd_check));
			label4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 2, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label1.setVisible(false);
			label2.setVisible(true);
			label3.setVisible(true);
			label4.setVisible(true);
		} else if (command == COMMAND_FOLD_ALLIN) {
			label1.setString("");
			label1.setOnClickListener(null);
			label2.setString("");
			label2.setOnClickListener(null);
			label3.setString(this.getResources().getString(
					R.string.gametable_cmd_fold));
			label3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 1, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label4.setString(this.getResources().getString(
					R.string.gametable_cmd_allin));
			label4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					TXSocketManager.getInstance().postACMD((byte) 6, 0);
					closeCommandButton();
					if (DataCenter.playingSound) {
						SoundManager.play ( R.raw.button_click ) ;
					}
				}
			});
			label1.setVisible(false);
			label2.setVisible(false);
			label3.setVisible(true);
			label4.setVisible(true);
		}

		// The timer is shown again for every command. The colour is reset because a previous
		// countdown may have left it red.
		this.time.setVisible(true);
		this.time_num.setColor(Color.argb(0xff, 0xff, 0xc0, 0x00));
		time_num.setVisible(true);
		addShowAnimation(label1);
		addShowAnimation(label2);
		addShowAnimation(label3);
		addShowAnimation(label4);
		addShowAnimation(time);
		addShowAnimation(time_num);
		// Only one countdown may tick at a time, or the shared current_num would drop by more than
		// one per second.
		if (task != null) {
			task.cancel();
		}
		current_num = max_num;
		// Ticks on the timer thread: decrement, clamp at zero, format, post. With max_num 15 the
		// first tick (after 10 ms) shows "00: 14", the fifteenth shows "00: 00", and the sixteenth
		// clamps -1 to 0, cancels the task and shows "00: 00" again.
		task = new TimerTask() {
			@Override
			public void run() {
				current_num--;
				if (current_num < 0) {
					current_num = 0;
					cancel();
					// Clears task only if it still refers to this task; a newer countdown started
					// since must not be dropped.
					if (task == this) {
						task = null;
					}
				}
				String tmp = "";
				// Pads one-digit counts with a leading zero, so 5 becomes "00: 05" and 12 becomes
				// "00: 12".
				if (current_num > 9) {
					tmp = "00: %d";
				} else {
					tmp = "00: 0%d";
				}
				final String strTime = String.format(tmp, current_num);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Runs on the handler's thread. At five seconds left the digits turn red
						// and, if sound is on, a warning plays once.
						if (current_num == 5) {
							time_num.setColor(Color.argb(0xff, 0xd3, 0x02, 0x02));
							if (DataCenter.playingSound) {
								SoundManager.play ( R.raw.player_bing ) ;
							}
						}
						time_num.setString(strTime);
					}
				});
			}
		};
		// Each call makes a new task on the shared timer. An earlier task is cancelled above,
		// before the new task is created.
		timer.schedule(task, 10, 1000);
	}

	/**
	 * Stops the countdown, hides the action row and timer, and hides the chip strip. It does not
	 * close the slider, so callers that need that call sliderBar.closeSlide() as well.
	 */
	public void closeCommandButton() {
		if (task != null) {
			task.cancel();
			task = null;
		}
		time.setVisible(false);
		time_num.setVisible(false);
		label1.setVisible(false);
		label2.setVisible(false);
		label3.setVisible(false);
		label4.setVisible(false);
		closeChipBar();
	}

	/**
	 * Clears all four pre-selections each time, so a choice from an earlier turn never carries
	 * over.
	 */
	public void showPreCommandButton() {
		closeTips();
		sliderBar.closeSlide();
		closeCommandButton();
		pre_label1.setVisible(true);
		pre_label2.setVisible(true);
		pre_label3.setVisible(true);
		pre_label4.setVisible(true);
		pre_select1.setPressed2(false);
		pre_select2.setPressed2(false);
		pre_select3.setPressed2(false);
		pre_select4.setPressed2(false);
		pre_select1.setVisible(true);
		pre_select2.setVisible(true);
		pre_select3.setVisible(true);
		pre_select4.setVisible(true);
		addShowAnimation(pre_label1);
		addShowAnimation(pre_label2);
		addShowAnimation(pre_label3);
		addShowAnimation(pre_label4);
		addShowAnimation(pre_select1);
		addShowAnimation(pre_select2);
		addShowAnimation(pre_select3);
		addShowAnimation(pre_select4);
	}

	public void closePreCommandButton() {
		pre_label1.setVisible(false);
		pre_label2.setVisible(false);
		pre_label3.setVisible(false);
		pre_label4.setVisible(false);
		pre_select1.setVisible(false);
		pre_select2.setVisible(false);
		pre_select3.setVisible(false);
		pre_select4.setVisible(false);
	}

	/**
	 * Removes the slider's onShow for the call so the chip strip does not appear for a buy-in,
	 * then puts it back so later bet and raise sliders still show chips. smallBlind becomes the
	 * slider step.
	 */
	public void showBuyinBar(int minBuy, int maxBuy, int smallBlind) {
		closeTips();
		closePreCommandButton();
		this.setVisible(false);
		Runnable run = sliderBar.getOnShow();
		sliderBar.setOnShow(null);
		sliderBar.showSlider(this.getResources().getString(
				R.string.gametable_cmd_buyin)
				+ ":", "buyin", minBuy, maxBuy, smallBlind);
		sliderBar.setOnShow(run);
	}

	public void closeBuyinBar() {
		sliderBar.closeSlide();
	}

	/**
	 * Toggles only the timer and the four action labels. Their text, listeners and the countdown
	 * are untouched, so cancelling the slider brings back exactly the row that was hidden.
	 */
	private void setVisible(boolean visible) {
		if (!visible) {
			time.setVisible(false);
			time_num.setVisible(false);
			label1.setVisible(false);
			label2.setVisible(false);
			label3.setVisible(false);
			label4.setVisible(false);
		} else {
			time.setVisible(true);
			time_num.setVisible(true);
			label1.setVisible(true);
			label2.setVisible(true);
			label3.setVisible(true);
			label4.setVisible(true);
		}
	}

	/**
	 * Centres the bar on x and pins it to the parent's bottom; only the left edge is clamped.
	 * Example: width 400 and x 100 give a margin of -100, which is clamped to 0. The slider is
	 * told the same offset so it lines up with the bar.
	 */
	public void setPosition(int x, int y) {
		LayoutParams params = new LayoutParams(
				(int) PositionUtil.getSliderBarWidth(),
				(int) PositionUtil.getSliderBarHeight());
		params.leftMargin = x - (int) PositionUtil.getSliderBarWidth() / 2;
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		if (params.leftMargin < 0) {
			params.leftMargin = 0;
		}
		sliderBar.setOffsidex(params.leftMargin);
		this.setLayoutParams(params);
	}

	/**
	 * Stops the countdown and the timer thread, then releases the sprites that hold images.
	 */
	public void release() {
		if (task != null) {
			task.cancel();
			task = null;
		}
		timer.cancel();
		if (time != null) {
			time.release();
		}
		if (pre_select1 != null) {
			pre_select1.release();
		}
		if (pre_select2 != null) {
			pre_select2.release();
		}
		if (pre_select3 != null) {
			pre_select3.release();
		}
		if (pre_select4 != null) {
			pre_select4.release();
		}
	}

	/**
	 * whatToBuy must be non-null, since equals is called on it. A buy-in requests the slider value
	 * and shows a waiting tip; raise sends byte 3 and bet sends byte 5 with the value. Any tag
	 * except "buyin" also closes the action row, even one that sent nothing.
	 */
	@Override
	public void onSliderBarOkButton(String whatToBuy) {
		sliderBar.closeSlide();
		if (whatToBuy.equals("buyin")) {
			TXSocketManager.getInstance().requestBuyin(sliderBar.getValue());
			showTips(this.getResources().getString(
					R.string.gametable_tips_pleasewaitfornexthand));
		} else {
			if (whatToBuy.equals("raise")) {
				TXSocketManager.getInstance().postACMD(
						(byte) 3, sliderBar.getValue());
			} else if (whatToBuy.equals("bet")) {
				TXSocketManager.getInstance().postACMD((byte) 5,
						sliderBar.getValue());
			}
			closeCommandButton();
		}
		if (DataCenter.playingSound) {
			SoundManager.play ( R.raw.button_click ) ;
		}
	}

	@Override
	public void onSliderBarCancelButton(String whatToBuy) {
		sliderBar.closeSlide();
		// Cancelling a buy-in leaves the seat. Cancelling a bet or raise shows the hidden action
		// row again, with the countdown still running.
		if (whatToBuy.equals("buyin")) {
			TXSocketManager.getInstance().userLeaveSeat();
		} else {
			this.setVisible(true);
		}
		if (DataCenter.playingSound) {
			SoundManager.play ( R.raw.button_click ) ;
		}
	}

	/**
	 * Hides every other mode. closeCommandButton also stops the countdown and hides the chip
	 * strip.
	 */
	public void showTips(String tips) {
		this.time.setVisible(false);
		time_num.setVisible(false);
		label1.setVisible(false);
		label2.setVisible(false);
		label3.setVisible(false);
		label4.setVisible(false);
		sliderBar.closeSlide();
		closePreCommandButton();
		closeCommandButton();
		tipsLabel.setString(tips);
		tipsLabel.setVisible(true);
	}

	public void closeTips() {
		tipsLabel.setString("");
		tipsLabel.setVisible(false);
	}

	/**
	 * The four queries read the toggle set in showPreCommandButton's mode: 3 is fold, 2 is call, 4
	 * is check/fold and 1 is check, matching the pre_label texts.
	 */
	public boolean isPreFold() {
		return pre_select3.isSetPressed();
	}

	public boolean isPreCallAny() {
		return pre_select2.isSetPressed();
	}

	public boolean isPreCheckFold() {
		return pre_select4.isSetPressed();
	}

	public boolean isPreCheck() {
		return pre_select1.isSetPressed();
	}

}
