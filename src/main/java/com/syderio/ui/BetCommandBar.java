/*
 * Shows a countdown clock and three action buttons for the player's turn, relabels the buttons for
 * each request type, and sends the chosen action through TXSocketManager. showRequestCMD stores
 * the request, sets the labels and starts the countdown, which onReceivingEvent redraws on each
 * SCHEDULE tick. Button clicks go through onReceivingEvent to clickBtn, which maps the request
 * type and button to an action. Fold, check, call and all-in are posted at once and the parent
 * CommandBar is hidden, while raise or bet swaps the buttons for the slider and the UI's assist
 * bar. The slider's FINISHED event posts the amount, and CANCEL brings the buttons back through
 * resetBetBtns.
 */
package com.syderio.ui;

import android.graphics.Color;
import android.graphics.Paint;

import com.syderio.network.TXSocketManager;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.RequestCmdData;
import com.syderio.ui.utils.I18NUtil;
import com.syderio.ui.utils.PokerSoundMng;
import com.syderio.utils.Timer;

public class BetCommandBar extends PkContainer implements IEventListener
{
	public static final int COMMAND_NONE = Integer.MIN_VALUE;
	public static final int COMMAND_BET = 0;
	public static final int COMMAND_FOLD = 1;
	public static final int COMMAND_CHECK = 2;
	public static final int COMMAND_RAISE = 3;
	public static final int COMMAND_CALL = 4;
	/**
	 * Normal colour of the countdown text; start restores it for each new countdown.
	 */
	private static final int TIMERNUMCOLOR = Color.argb(255, 255, 192, 0);
	/**
	 * Countdown colour once five seconds or fewer remain.
	 */
	private static final int TIMERNUMOUTCOLOR = Color.argb(255, 211,2,2);
	private PkLabel mUiTimeLabel ;
	private PkImage mUiTimer ;	//计时

	/**
	 * Last request passed to showRequestCMD; it is null until then, and clickBtn and resetBetBtns
	 * do nothing while it is null.
	 */
	private RequestCmdData cmdData;

	/**
	 * Buttons from left to right. clickBtn gets 1, 2 or 3 for them, and what each one does depends
	 * on cmdData.cmdType.
	 */
	private LabelButton mUiBtn1;
	private LabelButton mUiBtn2;
	private LabelButton mUiBtn3;

	private SliderBar sliderBar;

    protected HoldemUi getUi()
	{
		return (HoldemUi) gameUi;
	}

	/**
	 * Brings back the timer and buttons after the slider is cancelled, with the same visibility as
	 * showRequestCMD: types 3 and 7 hide the first button because they offer only two actions.
	 * Labels are not touched, so those set by showRequestCMD stay.
	 */
	private void resetBetBtns()
	{
		if(cmdData != null)
		{
			mUiTimer.setVisible(true);
			mUiTimeLabel.setVisible(true);
			sliderBar.setVisible(false);
			switch(cmdData.cmdType)
			{
				case 1:
					mUiBtn1.setVisible(true);
					mUiBtn2.setVisible(true);
					mUiBtn3.setVisible(true);
					break;
				case 3:
					mUiBtn1.setVisible(false);
					mUiBtn2.setVisible(true);
					mUiBtn3.setVisible(true);
					break;
				case 2:
					mUiBtn1.setVisible(true);
					mUiBtn2.setVisible(true);
					mUiBtn3.setVisible(true);
					break;
				case 4:
					mUiBtn1.setVisible(true);
					mUiBtn2.setVisible(true);
					mUiBtn3.setVisible(true);
					break;
				case 5:
					mUiBtn1.setVisible(true);
					mUiBtn2.setVisible(true);
					mUiBtn3.setVisible(true);
					break;
				case 6:
					mUiBtn1.setVisible(true);
					mUiBtn2.setVisible(true);
					mUiBtn3.setVisible(true);
					break;
				case 7:
					mUiBtn1.setVisible(false);
					mUiBtn2.setVisible(true);
					mUiBtn3.setVisible(true);
					break;
			}
			((CommandBar)this.getParent()).show();
		}
	}
	/**
	 * The timer image must exist before initpos, which positions it and places the label to its
	 * right, and initpos must run before the CLICK listeners are added because it creates the
	 * three buttons.
	 */
	public BetCommandBar(HoldemUi ui, float width, float height)
	{
		super(ui, width, height);
		mUiTimer = new PkImage(ui, "timer", true);
		this.addChild(mUiTimer);
		initpos();
		// The slider covers the bar's whole rect and stays hidden until clickBtn picks raise or
		// bet.
		sliderBar = new SliderBar(ui, rect.width, rect.height);
		sliderBar.setLabel(I18NUtil.cmd_raise() + ":");
		addChild(sliderBar);
		sliderBar.moveToPoint(rect.x, rect.y);
		sliderBar.setVisible(false);
		timer = new Timer(true);
		timer.setIdentity("Wait Timer");
		// onReceivingEvent recomputes the remaining seconds from the wall clock on each SCHEDULE
		// event, so a late or missed tick does not skew the display.
		timer.setTimer(1000, 0);
		timer.addEventListener("SCHEDULE", this);
		mUiBtn1.addEventListener("CLICK", this);
		mUiBtn2.addEventListener("CLICK", this);
		mUiBtn3.addEventListener("CLICK", this);

		sliderBar.addEventListener("FINISHED", new IEventListener(){

			public boolean onReceivingEvent(Event e)
			{
				// Posts the truncated slider value as action code 3 for types 1 and 5 and as code
				// 5 for type 4, the bet layout; other types post nothing but still hide the bar.
				switch(cmdData.cmdType)
				{
					case 1:
						TXSocketManager.getInstance().postACMD((byte) 3,
								(int)sliderBar.getValue());
						break;
					case 4:
						TXSocketManager.getInstance().postACMD((byte) 5,
								(int)sliderBar.getValue());
						break;
					case 5:
						TXSocketManager.getInstance().postACMD((byte) 3,
								(int)sliderBar.getValue());
						break;
				}
				((CommandBar)BetCommandBar.this.getParent()).hide();
				closeAssit();
				return true;
			}

		});


		sliderBar.addEventListener("CANCEL", new IEventListener(){

			public boolean onReceivingEvent(Event e)
			{
				// Returns to the buttons of the same request without restarting the countdown,
				// which kept running while the slider was open.
				resetBetBtns();
				closeAssit();
				return true;
			}

		});
	}

	/**
	 * Visibility is reset first so that a slider or hidden first button left from the previous
	 * request does not carry over. For example, type 7 shows only two buttons, fold on the second
	 * and call on the third.
	 */
	public void showRequestCMD(RequestCmdData data)
	{
		cmdData = data;
		mUiTimer.setVisible(true);
		mUiTimeLabel.setVisible(true);
		mUiBtn1.setVisible(true);
		mUiBtn2.setVisible(true);
		mUiBtn3.setVisible(true);
		sliderBar.setVisible(false);
		// The chip count appears only in the call label; the call action itself is posted with an
		// amount of 0.
		int lastBetChips = getUi().getTableData().lastBetChips;
		switch(data.cmdType)
		{

			case 2:
				mUiBtn1.setLabel(I18NUtil.cmd_fold());
				mUiBtn2.setLabel(I18NUtil.cmd_allin());
				mUiBtn3.setLabel(I18NUtil.cmd_call(lastBetChips));
				break;
			case 1:
				mUiBtn1.setLabel(I18NUtil.cmd_fold());
				mUiBtn2.setLabel(I18NUtil.cmd_raise());
				mUiBtn3.setLabel(I18NUtil.cmd_call(lastBetChips));
				break;
			case 3:
				mUiBtn1.setVisible(false);
				mUiBtn2.setLabel(I18NUtil.cmd_fold());
				mUiBtn3.setLabel(I18NUtil.cmd_allin());
				break;
			case 7:
				mUiBtn1.setVisible(false);
				mUiBtn2.setLabel(I18NUtil.cmd_fold());
				mUiBtn3.setLabel(I18NUtil.cmd_call(lastBetChips));
				break;
			case 4:
				mUiBtn1.setLabel(I18NUtil.cmd_fold());
				mUiBtn2.setLabel(I18NUtil.cmd_bet());
				mUiBtn3.setLabel(I18NUtil.cmd_check());
				break;
			case 5:
				mUiBtn1.setLabel(I18NUtil.cmd_fold());
				mUiBtn2.setLabel(I18NUtil.cmd_raise());
				mUiBtn3.setLabel(I18NUtil.cmd_check());
				break;
			case 6:
				mUiBtn1.setLabel(I18NUtil.cmd_fold());
				mUiBtn2.setLabel(I18NUtil.cmd_allin());
				mUiBtn3.setLabel(I18NUtil.cmd_check());
				break;
		}
		// For example, a waitingTime of 15000 starts a 15 second countdown.
		start(getUi().getTableData().gameTable.waitingTime / 1000);
	}

	private void clickBtn(int btn)
	{
		if(cmdData != null)
		{
			boolean fold = false;
			boolean check = false;
			boolean call = false;
			boolean raiseTo = false;
			boolean betTo = false;
			boolean allin = false;
			// The button numbers must match the layouts set in showRequestCMD: in types 3 and 7
			// the first button is hidden, so fold is button 2. A pairing not listed sets no flag
			// and just hides the bar.
			switch(cmdData.cmdType)
			{
				
				case 2:
					switch(btn)
					{
						case 1:
							fold = true;
							break;
						case 2:
							allin = true;
							break;
						case 3:
							call = true;
							break;
					}
					break;
				case 3:
					switch(btn)
					{
						case 2:
							fold = true;
							break;
						case 3:
							allin = true;
							break;
					}
					break;
				case 4:
					switch(btn)
					{
						case 1:
							fold = true;
							break;
						case 2:
							betTo = true;
							break;
						case 3:
							check = true;
							break;
					}
					break;
				case 5:
					switch(btn)
					{
						case 1:
							fold = true;
							break;
						case 2:
							raiseTo = true;
							break;
						case 3:
							check = true;
							break;
					}
					break;
				case 6:
					switch(btn)
					{
						case 1:
							fold = true;
							break;
						case 2:
							allin = true;
							break;
						case 3:
							check = true;
							break;
					}
					break;
				case 7:	
					switch(btn)
					{
						case 2:
							fold = true;
							break;
						case 3:
							call = true;
							break;
					}
					break;
				case 1:
					switch(btn)
					{
						case 1:
							fold = true;
							break;
						case 2:
							raiseTo = true;
							break;
						case 3:
							call = true;
							break;
					}
					break;	
			}
			// Codes posted with amount 0 are 1 for fold, 2 for check, 4 for call and 6 for all-in;
			// codes 3 and 5 are sent only by the FINISHED listener with the slider value.
			if(fold)
			{
				TXSocketManager.getInstance().postACMD((byte) 1, 0);
			}
			else if(check)
			{
				TXSocketManager.getInstance().postACMD((byte) 2, 0);
			}
			else if(call)
			{
				TXSocketManager.getInstance().postACMD((byte) 4, 0);
			}
			else if(allin)
			{
				TXSocketManager.getInstance().postACMD((byte) 6, 0);
			}
			if(raiseTo || betTo)
			{
				mUiTimer.setVisible(false);
				mUiTimeLabel.setVisible(false);
				mUiBtn1.setVisible(false);
				mUiBtn2.setVisible(false);
				mUiBtn3.setVisible(false);
				String raiseLabel;
				if(raiseTo)
				{
					raiseLabel = I18NUtil.cmd_raise();
				}
				else
				{
					raiseLabel = I18NUtil.cmd_bet();
				}
				sliderBar.setLabel(raiseLabel + ":");
				sliderBar.setVisible(true);
				int min = cmdData.minValue;
				int max = cmdData.maxValue;
				// Keeps the range from inverting: with min 200 and max 150 both become 150, so the
				// slider is fixed at 150.
				if(min > max)
				{
					min = max;
				}
				sliderBar.setDiff(max, min);
				sliderBar.setValue(min);
				((CommandBar)this.getParent()).show();
				showAssist();
			}
			else
			{
				((CommandBar)this.getParent()).hide();
			}
		}
	}

	/**
	 * Centres the assist bar over this bar and places it above by its height plus padding; with
	 * rect.x 0, width 800 and an assist bar 400 wide, it lands at x 200.
	 */
	private void showAssist()
	{
		getUi().assistBar.setSliderBar(sliderBar);
		getUi().assistBar.show((int)sliderBar.min, (int)sliderBar.max);
		getUi().assistBar.moveToPoint(rect.x + (rect.width - getUi().assistBar.rect.width)/ 2.0f,
				rect.y - getUi().assistBar.rect.height - getUi().assistBar.padding);
	}

	private void closeAssit()
	{
		if(getUi().assistBar.isVisible)
		{
			getUi().assistBar.hide();
		}
	}

	/**
	 * Returns true after handling a SCHEDULE or CLICK event and false for any other type.
	 */
	public boolean onReceivingEvent(Event e)
	{
		if("SCHEDULE".equals(e.getType())){
			long now = System.currentTimeMillis() ;
			// Whole seconds left until the deadline in maxSec; 4600 ms left gives 4. At zero or
			// below the timer stops and shows 0.
			int wt = (int)((maxSec - now)/1000) ;
			if(wt <= 0){
				timer.stop();
				wt = 0;
			}
			if(wt <= 5){
				mUiTimeLabel.getPaint().setColor(TIMERNUMOUTCOLOR) ;
				// playBing is set by start, so the sound plays at most once per countdown and only
				// while the CommandBar reports a pending request.
				if(playBing && getUi().commandBar.isRequestCMD()){
					playBing = false;
					PokerSoundMng.playBing() ;
				}
			}
			mUiTimeLabel.setText( String.format("00 : %02d", wt)) ;
		} else if("CLICK".equals(e.getType())) {
			if(e.getCurrentTarget() == mUiBtn1) {
				clickBtn(1);
			} else if(e.getCurrentTarget() == mUiBtn2) {
				clickBtn(2);
			} else if(e.getCurrentTarget() == mUiBtn3) {
				clickBtn(3);
			}
		} else {
			return false ;
		}

		return true ;
	}

	/**
	 * Picks a text size for the screen resolution and places the timer image 5% of the background
	 * width in from the left, centred vertically. The label goes 5 px to its right, and the three
	 * buttons share the rest of the width.
	 */
	private void initpos(){
		float textSize=24.0f ;
		Paint paint ;

		PkResouceMng.ScreenResolution res = PkResouceMng.getInst().getScreenRes() ;
		switch(res){
		case SMALL:
			textSize			=14.0f ;
			mUiTimer.moveBy(((HoldemUi)gameUi).getBackgroundWidth() *0.05f ,rect.height/2 - mUiTimer.rect.height/2);
			break;
		case MEDIUM:
			textSize			=18.0f ;
			mUiTimer.moveBy(((HoldemUi)gameUi).getBackgroundWidth() *0.05f ,rect.height/2 - mUiTimer.rect.height/2);
			break;
		case LARGE:
			textSize			=24.0f ;
			mUiTimer.moveBy(((HoldemUi)gameUi).getBackgroundWidth() *0.05f ,rect.height/2 - mUiTimer.rect.height/2);
			break;
		case X_LARGE:
			textSize			=26.0f ;
			mUiTimer.moveBy(((HoldemUi)gameUi).getBackgroundWidth() *0.05f ,rect.height/2 - mUiTimer.rect.height/2);
			break;
		case XX_LARGE:
			textSize			=35.0f ;
			mUiTimer.moveBy(((HoldemUi)gameUi).getBackgroundWidth() *0.05f ,rect.height/2 - mUiTimer.rect.height/2);
			break;
		case XXX_LARGE:
			mUiTimer.moveBy(((HoldemUi)gameUi).getBackgroundWidth() *0.05f ,rect.height/2 - mUiTimer.rect.height/2);
			textSize=45.0f ;
			break;
		}

		paint = new Paint();
		paint.setColor(TIMERNUMCOLOR);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setFakeBoldText(true) ;
		paint.setTypeface(PkResouceMng.getTypeface());
		mUiTimeLabel			= new PkLabel(gameUi, null, paint, -2.1474836E9f, rect.height, 3 );
		addChild(mUiTimeLabel);
		mUiTimeLabel.setText("00 : 00") ;
		mUiTimeLabel.moveToPoint(mUiTimer.rect.getRight() + 5 , mUiTimeLabel.rect.y);


		// For example, a bar whose right edge is at 900 and a label ending at 300 gives three
		// buttons each 200 wide.
		float btnWidth = (rect.getRight() - mUiTimeLabel.rect.getRight())/3.0f;
		mUiBtn1 = new LabelButton(gameUi, btnWidth, rect.height);
		mUiBtn2 = new LabelButton(gameUi, btnWidth, rect.height);
		mUiBtn3 = new LabelButton(gameUi, btnWidth, rect.height);
		addChild(mUiBtn1);
		addChild(mUiBtn2);
		addChild(mUiBtn3);
		mUiBtn1.moveToPoint(mUiTimeLabel.rect.getRight(), rect.y);
		mUiBtn2.moveToPoint(mUiBtn1.rect.getRight(), rect.y);
		mUiBtn3.moveToPoint(mUiBtn2.rect.getRight(), rect.y);
		mUiBtn1.setLabel(I18NUtil.cmd_fold());
		mUiBtn2.setLabel(I18NUtil.cmd_bet());
		mUiBtn3.setLabel(I18NUtil.cmd_check());
		mUiBtn1.setTextSize(textSize);
		mUiBtn2.setTextSize(textSize);
		mUiBtn3.setTextSize(textSize);
	}

	/**
	 * maxSec holds an absolute deadline in milliseconds; start(15) sets it to now plus 15000. The
	 * colour and playBing are also reset so each countdown can warn again.
	 */
	public void start(int maxSecond) {
		maxSec = System.currentTimeMillis() + maxSecond*1000 ;
		timer.start();
		playBing = true ;
		mUiTimeLabel.setText( String.format("00 : %02d", maxSecond)) ;
		mUiTimeLabel.getPaint().setColor(TIMERNUMCOLOR) ;
	}

	/**
	 * Only halts the ticks; the label keeps its last value.
	 */
	public void stop() {
		timer.stop() ;
	}

	private Timer timer ;
	private long maxSec = 20;
	private boolean playBing = false ;
};
