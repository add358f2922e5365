/*
 * Draws and animates the chips on a poker table as an overlay layout: a central pot display
 * (circle background, chip image and amount label) and, for each display slot, a bet badge plus a
 * chip sprite that slides in from the seat. addChips slides a chip from a seat to its bet spot,
 * newRound slides that bet into the pot, and chipsMoveToPlayer flies up to seven chip sprites from
 * the pot to a seat. Seat ids are rotated by offsetPos into display slots, so amounts are stored
 * by seat id while views are stored by slot. Any call given a positive delay is queued on a
 * one-thread scheduler and then posted to the handler, which re-enters the same method with delay
 * 0.
 */
package com.syderio.test;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.syderio.gengine.CCCircleLabel;
import com.syderio.gengine.CCLabel;
import com.syderio.gengine.CCSprite;
import com.syderio.gengine.SoundManager;
import com.syderio.pokerking.util.DataCenter;
import com.syderio.pokerking.util.PKUtility;
import com.syderio.pokerking.util.PositionUtil;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ChipsMgr extends RelativeLayout {

	/**
	 * Kept so later calls can build sprites and labels and load the interpolator.
	 */
	Context context = null;
	/**
	 * Sprites of the current pot-to-player flight; chipsMoveToPlayer releases the old ones and
	 * refills the list, and createManyChipsSpr stops adding at seven.
	 */
	ArrayList<CCSprite> chipsList = new ArrayList<CCSprite>();			//Sprite构建筹码堆，最多构建7个筹码

	CCCircleLabel totalLabel = null;								//显示桌面总筹码数字
	CCSprite public_chips_sprite = null;							//桌面总筹码Sprite
	CCLabel public_chips_label = null;								//公共总筹码

	/**
	 * Pot amount: set by setTotalChips and newRound, reduced by chipsMoveToPlayer, and zeroed by
	 * clear and reset.
	 */
	int totalChipsInTable = 0;										//和公共总筹码label同步
	/**
	 * Rotation added to a seat id, modulo the table size, to get the display slot; with 9 seats
	 * and offset 3, seat 7 maps to (3+7)%9 = 1.
	 */
	int offsetPos = 0;												//偏移

	/**
	 * Built with no looper argument, so it posts to the thread that constructs this view; every
	 * delayed call comes back through it before it touches views.
	 */
	private Handler handler = new Handler();
	/**
	 * One worker thread, so delayed tasks run one after another, each only posting its work to the
	 * handler.
	 */
	private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);   //用来执行一个delay后运行

	/**
	 * Indexed by seat id, not display slot; each entry holds that seat's current bet, or 0 when it
	 * has none.
	 */
	int private_chips[];					//玩家本局中位置编号对应筹码数量
	/**
	 * This array and the three below are indexed by display slot (posId) and filled once in the
	 * constructor.
	 */
	CCSprite private_chips_sprite[];		//私人筹码sprite
	CCSprite private_move_chips_sprite[];	//移动过程中筹码sprite
	CCLabel private_chips_label[];			//私人筹码label
	CCCircleLabel private_chips_bg[];		//私人筹码背景

	public ChipsMgr(Context context){
		super(context);
		this.context = context;
		private_chips = new int[PositionUtil.getTableMaxPlayer()];
		private_chips_sprite = new CCSprite[PositionUtil.getTableMaxPlayer()];
		private_move_chips_sprite = new CCSprite[PositionUtil.getTableMaxPlayer()];
		private_chips_label = new CCLabel[PositionUtil.getTableMaxPlayer()];
		private_chips_bg = new CCCircleLabel[PositionUtil.getTableMaxPlayer()];

		// Covers the screen from origin 0,0; the pot and seat positions from PositionUtil are
		// placed inside this area.
		LayoutParams layoutParams = new LayoutParams(PositionUtil.getScreenWidth(),PositionUtil.getScreenHeight());
		layoutParams.leftMargin = 0;
		layoutParams.topMargin = 0;
		setLayoutParams(layoutParams);						//设置布局参数

		// Pot background is black at alpha 180 out of 255 and stays hidden until a pot amount is
		// shown.
		totalLabel=CCCircleLabel.circleLabel(context, PositionUtil.getPublicChipsLabelWidth(), PositionUtil.getPublicChipsLabelHeight());
		totalLabel.setColor(Color.BLACK);
		totalLabel.setAlpha(180);
		totalLabel.setPosition((int)PositionUtil.getPublicChipsX(), (int)PositionUtil.getPublicChipsY());
		totalLabel.setVisible(false);

		// Pot chip image sits left of the pot center by half the pot label width; its bitmap is
		// loaded later from createOneChipsSpr.
		public_chips_sprite = CCSprite.sprite("",context);
		public_chips_sprite.setPosition((int)PositionUtil.getPublicChipsX()-PositionUtil.getPublicChipsLabelWidth()/2, (int)PositionUtil.getPublicChipsY());
		public_chips_sprite.setVisible(false);

		public_chips_label=CCLabel.label(context, "", Typeface.create(Typeface.DEFAULT, Typeface.BOLD), PositionUtil.getNameFontSize());
		public_chips_label.setColor(Color.WHITE);
		public_chips_label.setPosition((int)PositionUtil.getPublicChipsX(), (int)PositionUtil.getPublicChipsY());
		public_chips_label.setVisible(false);

		// Later children draw on top, so the pot chip image is above the label, which is above the
		// circle.
		addView(totalLabel);
		addView(public_chips_label);
		addView(public_chips_sprite);

		// For each display slot, builds four hidden views: badge background, amount label, static
		// chip and moving chip.
		for(int i=0; i<PositionUtil.getTableMaxPlayer(); i++){
			private_chips[i]=0;

			private_chips_bg[i]=CCCircleLabel.circleLabel(context, PositionUtil.getPrivateChipsLabelWidth(), PositionUtil.getPrivateChipsLabelHeight());
			private_chips_bg[i].setPosition((int)PositionUtil.getPrivateChipsX(i), (int)PositionUtil.getPrivateChipsY(i));
			// Opaque yellow badge behind the black amount text.
			private_chips_bg[i].setColor(Color.argb(255, 255, 255, 0));
			private_chips_bg[i].setVisible(false);
			addView(private_chips_bg[i]);

			private_chips_label[i] = CCLabel.label(context, "", Typeface.create(Typeface.DEFAULT, Typeface.BOLD), PositionUtil.getNameFontSize());
			private_chips_label[i].setPosition((int)PositionUtil.getPrivateChipsX(i), (int)PositionUtil.getPrivateChipsY(i));
			private_chips_label[i].setColor(Color.BLACK);
			private_chips_label[i].setVisible(false);
			addView(private_chips_label[i]);

			private_chips_sprite[i] = CCSprite.sprite("",context);
			// Placeholder position only; addChips moves this sprite to the left edge of the badge
			// once it knows the label width.
			private_chips_sprite[i].setPosition((int)PositionUtil.getPrivateChipsX(i)+(int)PositionUtil.getPrivateChipsOffsetByLabel(), (int)PositionUtil.getPrivateChipsY(i));
			private_chips_sprite[i].setVisible(false);
			addView(private_chips_sprite[i]);

			private_move_chips_sprite[i]=CCSprite.sprite("",context);
			// The moving sprite starts each bet animation from the seat itself.
			private_move_chips_sprite[i].setPosition((int)PositionUtil.getTableSeatX(i), (int)PositionUtil.getTableSeatY(i));
			private_move_chips_sprite[i].setVisible(false);
			addView(private_move_chips_sprite[i]);
		}
	}

	/**
	 * Frees sprite resources and stops the scheduler; shutdownNow drops any delayed calls still
	 * waiting.
	 */
	public void release()
	{
		for(int i=0; i<PositionUtil.getTableMaxPlayer();i++)
		{
			if(private_chips_sprite[i]!=null)
			{
				private_chips_sprite[i].release();
			}

			if(private_move_chips_sprite[i]!=null)
			{
				private_move_chips_sprite[i].release();
			}

			if(public_chips_sprite!=null)
			{
				public_chips_sprite.release();
			}

		}
		if(scheduler!=null)
		{
			scheduler.shutdownNow();
		}
	}

	//设置公共筹码池
	public void setTotalChips(int chips){
		// Shows the pot at once with no animation, using the largest denomination image for the
		// amount.
		totalChipsInTable=chips;
		public_chips_label.setString(PKUtility.getDollarString(totalChipsInTable));
		public_chips_label.setVisible(true);
		public_chips_sprite.load(createOneChipsSpr(totalChipsInTable));
		public_chips_sprite.setVisible(true);
		totalLabel.setVisible(true);
	}

	public void setOffsetPos(int offset){
		// Offsets accumulate modulo the table size, e.g. with 9 seats an offset of 2 followed by 8
		// gives 1. All badges are hidden and then redrawn in their new slots.
		offsetPos = (offsetPos+offset)%PositionUtil.getTableMaxPlayer();
		for(int i=0; i<PositionUtil.getTableMaxPlayer(); i++){
			private_chips_bg[i].setVisible(false);
			private_chips_label[i].setVisible(false);
			private_chips_sprite[i].setVisible(false);
			private_move_chips_sprite[i].clearAnimation();
			private_move_chips_sprite[i].setVisible(false);
		}
		for(int i=0; i<PositionUtil.getTableMaxPlayer(); i++){
			// Each stored bet is replayed through the 100 ms delay path, so the redraw happens
			// after the hides above; seats holding 0 return at the guard.
			addChips(i, private_chips[i], 100);
		}
	}

	//直接设置玩家前面筹码
	public void addChips(final int seatId, final int chips, int delay){
		// A zero or negative amount returns here, so this method never clears a bet; newRound does
		// that.
		if(seatId < 0 || seatId > PositionUtil.getTableMaxPlayer() || chips<=0){
			return;
		}
		// Stored before the delay branch, so the amount counts at once even when drawing is
		// deferred; the deferred call writes the same value again.
		private_chips[seatId] = chips;	

		// Deferred path: after delay ms the scheduler posts a call with delay 0 to the handler,
		// which does the drawing.
		if(delay>0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				public void run() {
					handler.post(new Runnable(){
						@Override
						public void run() {
							addChips(seatId, chips, 0);
						}
					});
				}
			}, delay, TimeUnit.MILLISECONDS);
			return;
		}

		// Slot is computed only when drawing, so the offset in force at that moment decides where
		// the bet appears.
		int posId = (offsetPos+seatId)%PositionUtil.getTableMaxPlayer();
		if(private_move_chips_sprite[posId]!=null && private_chips[seatId]!=0){

			//生成图片
			String path=createOneChipsSpr(chips);
			// Stops any slide still running so a new bet always starts from the seat.
			private_move_chips_sprite[posId].clearAnimation();
			private_move_chips_sprite[posId].load(path);
			private_move_chips_sprite[posId].setPosition((int)PositionUtil.getTableSeatX(posId), (int)PositionUtil.getTableSeatY(posId));
			private_move_chips_sprite[posId].setVisible(true);

			//创建动画
			Animation animation=new TranslateAnimation(0, PositionUtil.getPrivateChipsX(posId)-PositionUtil.getTableSeatX(posId)+PositionUtil.getPrivateChipsOffsetByLabel(), 0, PositionUtil.getPrivateChipsY(posId)-PositionUtil.getTableSeatY(posId));
			animation.setDuration(200);
			// With fill-after off the sprite jumps back to the seat when the slide ends, which is
			// why the end handler hides it.
			animation.setFillAfter(false);
			animation.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator));
			animation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation)	{}
				@Override
				public void onAnimationEnd(Animation animation) {
					//结束清空状态
					int posId = (seatId+offsetPos)%PositionUtil.getTableMaxPlayer();
					if(private_chips[seatId]>0){
						private_chips_label[posId].setString(PKUtility.getDollarString(private_chips[seatId]));
						// Badge width is the text width plus four circle widths; e.g. text 60 and
						// circle width 10 give 100, and the chip is placed 50 left of the slot X.
						int label_width = private_chips_label[posId].getLabelWidth()+PositionUtil.getCircleLabelWidth()*4;
						private_chips_bg[posId].setWidth(label_width);
						private_chips_sprite[posId].load(createOneChipsSpr(private_chips[seatId]));
						private_chips_sprite[posId].setPosition((int)PositionUtil.getPrivateChipsX(posId)-label_width/2, (int)PositionUtil.getPrivateChipsY(posId));
						private_chips_sprite[posId].setVisible(true);
						private_chips_bg[posId].setVisible(true);
						private_chips_label[posId].setVisible(true);
					}
					// Hidden even when the bet became 0 during the slide, so nothing is left at
					// the seat.
					private_move_chips_sprite[posId].setVisible(false);

				}
			});
			private_move_chips_sprite[posId].runAction(animation);
			// Plays the bet sound only while DataCenter.playingSound is true.
			if(DataCenter.playingSound)SoundManager.play(R.raw.desk_post_bet);
		}
	}

	//收集玩家前面筹码到底池
	public void newRound(final int seatId, final int total, int delay){

		if(seatId > PositionUtil.getTableMaxPlayer() && (private_chips_sprite[seatId]==null || private_chips[seatId]<=0)){
			return;
		}

		if(delay>0){
			PKUtility.safeSchedule(scheduler, new Runnable() {
				public void run() {
					handler.post(new Runnable(){

						@Override
						public void run() {
							newRound(seatId, total, 0);
						}
					});
				}
			}, delay, TimeUnit.MILLISECONDS);
			return;
		}

		// Checked again after any delay, so a bet already cleared while the call waited does
		// nothing.
		if(private_chips[seatId]<=0){
			return;
		}

		// The pot is set to the caller's total, not summed; the bet is zeroed before animating, so
		// a second call for the same seat returns above.
		totalChipsInTable=total;
		private_chips[seatId] = 0;

		int posId = (seatId+offsetPos)%PositionUtil.getTableMaxPlayer();
		//清空
		private_chips_label[posId].setVisible(false);
		private_chips_bg[posId].setVisible(false);
		private_chips_sprite[posId].clearAnimation();

		//创建动画
		Animation animation=new TranslateAnimation(0, PositionUtil.getPublicChipsX()-PositionUtil.getPrivateChipsLabelWidth()/2-PositionUtil.getPrivateChipsX(posId), 0, PositionUtil.getPublicChipsY()-PositionUtil.getPrivateChipsY(posId));
		animation.setDuration(200);
		animation.setFillAfter(false);
		animation.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator));
		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation)	{

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// The pot is redrawn from totalChipsInTable at the end, so a later call's total
				// wins; a total of 0 leaves the pot as it was.
				if(total>0){
					public_chips_label.setString(PKUtility.getDollarString(totalChipsInTable));
					public_chips_label.setVisible(true);
					public_chips_sprite.load(createOneChipsSpr(totalChipsInTable));
					public_chips_sprite.setVisible(true);
					totalLabel.setVisible(true);
				}

				// Hidden because fill-after is off and the sprite would otherwise jump back to the
				// bet spot.
				private_chips_sprite[posId].setVisible(false);
			}
		});
		private_chips_sprite[posId].runAction(animation);
	}

	//底池筹码移动到玩家
	public void chipsMoveToPlayer(final int seatID, final int chips, int delay){
		// Negative seats and non-positive amounts return before anything is scheduled.
		if(seatID > PositionUtil.getTableMaxPlayer() || seatID < 0 || chips<=0){
			return;
		}
		if(delay>0){
			PKUtility.safeSchedule(scheduler,new Runnable(){

				@Override
				public void run() {
					handler.post(new Runnable(){
						@Override
						public void run() {
							chipsMoveToPlayer(seatID, chips, 0);
						}
					});
				}
			}, delay, TimeUnit.MILLISECONDS);
			return;
		}

		int posId = (offsetPos + seatID)%PositionUtil.getTableMaxPlayer();
		//底池筹码减少
		totalChipsInTable = totalChipsInTable - chips;
		if(totalChipsInTable<=0){
			public_chips_sprite.clearAnimation();
			public_chips_sprite.setVisible(false);
			totalLabel.setVisible(false);
			public_chips_label.setVisible(false);
			totalChipsInTable = 0;
		}else{
			public_chips_label.setString(PKUtility.getDollarString(totalChipsInTable));
		}

		//清除旧有的筹码sprite
		for(final CCSprite chip: chipsList){
			if(chip!=null){
				chip.clearAnimation();
				removeView(chip);
				chip.release();
			}
		}
		chipsList.clear();
		// Builds at most seven sprites for the amount, smallest denominations first.
		createManyChipsSpr(chips, chipsList);		//构建筹码sprite
		int i = 0;
		for(final CCSprite chip: chipsList){
			//移动单个子动画
			chip.bringToFront();
			// Every sprite starts at the pot chip position and follows the same path; only the
			// duration differs.
			chip.setPosition((int)PositionUtil.getPublicChipsX()-PositionUtil.getPublicChipsLabelWidth()/2, (int)PositionUtil.getPublicChipsY());
			Animation animation=new TranslateAnimation(0, PositionUtil.getTableSeatX(posId)-(PositionUtil.getPublicChipsX()-PositionUtil.getPrivateChipsLabelWidth()/2), 0, PositionUtil.getTableSeatY(posId)-PositionUtil.getPublicChipsY());
			// Durations are staggered by 40 ms: for seven chips 200, 240 … 440 ms, so they land
			// one after another.
			animation.setDuration(200+i*40);
			i++;
			animation.setFillAfter(false);
			animation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation)	{}
				@Override
				public void onAnimationEnd(Animation animation) {
					chip.setVisible(false);
					chip.clearAnimation();
					// Removal is posted to the handler so it runs after this animation callback
					// has returned.
					handler.post(new Runnable(){
						@Override
						public void run() {
							removeView(chip);
						}
					});
				}
			});
			chip.runAction(animation);
			// Sprites join the layout only here; they stay in chipsList after their own removal
			// until the next flight or clear.
			addView(chip);
		}
		if(DataCenter.playingSound)SoundManager.play(R.raw.desk_move_chips);
	}
	//清除所有筹码信息
	public void clear(){
		totalChipsInTable=0;
		if(public_chips_sprite!=null){
			public_chips_sprite.clearAnimation();
			public_chips_sprite.setVisible(false);
		}
		if(public_chips_label!=null){
			public_chips_label.setVisible(false);
		}
		if(totalLabel!=null){
			totalLabel.setVisible(false);
		}

		for(int i=0; i<PositionUtil.getTableMaxPlayer()&&private_chips.length>i; i++){
			private_chips[i]=0;
			private_chips_bg[i].setVisible(false);
			private_chips_label[i].setVisible(false);
			private_chips_sprite[i].setVisible(false);
			private_move_chips_sprite[i].clearAnimation();
			private_move_chips_sprite[i].setVisible(false);
		}
		for(final CCSprite chip: chipsList){
			if(chip!=null){
				chip.clearAnimation();
				removeView(chip);
				chip.release();
			}
		}
	}

	/**
	 * Passes the scheduler that holds the delayed addChips, newRound, chipsMoveToPlayer and reset
	 * calls to PKUtility.clearAndRun.
	 */
	public void doAllTaskNow()
	{
		PKUtility.clearAndRun(scheduler);
	}

	//延迟后重置所有筹码
	public void reset(int _delay){
		int delay=_delay;
		if(delay>0){
			PKUtility.safeSchedule(scheduler, new Runnable(){
				public void run() {
					handler.post(new Runnable(){
						@Override
						public void run() {
							reset(0);
						}
					});
				}
			}, delay, TimeUnit.MILLISECONDS);
			return;
		}

		totalChipsInTable=0;
		if(public_chips_sprite!=null){
			public_chips_sprite.clearAnimation();
			public_chips_sprite.setVisible(false);
		}
		if(public_chips_label!=null){
			public_chips_label.setVisible(false);
		}
		if(totalLabel!=null){
			totalLabel.setVisible(false);
		}

		for(int i=0; i<PositionUtil.getTableMaxPlayer()&&private_chips.length>i; i++){
			private_chips[i]=0;
			private_chips_bg[i].setVisible(false);
			private_chips_label[i].setVisible(false);
			private_chips_sprite[i].setVisible(false);
			private_move_chips_sprite[i].clearAnimation();
			private_move_chips_sprite[i].setVisible(false);
		}
		for(final CCSprite chip: chipsList){
			if(chip!=null){
				chip.clearAnimation();
				removeView(chip);
				chip.release();
			}
		}
	}

	//创建一颗筹码sprite
	protected String createOneChipsSpr(int chips){
		int c1 = 0;
		int c2 = 0;
		int c5 = 0;
		int c10 = 0;
		int c20 = 0;
		int c25 = 0;
		int c50 = 0;
		int c100 = 0;
		int c250 = 0;
		int c500 = 0;
		int c1000 = 0;
		int c2000 = 0;
		int c5000 = 0;
		int c10000 = 0;
		int c20000 = 0;
		int c50000 = 0;
		int c100000 = 0;
		int c1000000 = 0;

		// Each step keeps the remainder after taking as many of the current denomination as fit.
		int temp = chips;
		c1000000 = (int) (temp / 1000000);
		temp = temp - c1000000*1000000;
		c100000 = (int) (temp / 100000);
		temp = temp - c100000*100000;
		c50000 = (int) (temp / 50000);
		temp = temp - c50000*50000;
		c20000 = (int) (temp / 20000);
		temp = temp - c20000*20000;
		c10000 = (int) (temp / 10000);
		temp = temp - c10000*10000;
		c5000 = (int) (temp / 5000);
		temp = temp - c5000*5000;
		c2000 = (int) (temp / 2000);
		temp = temp - c2000*2000;
		c1000 = (int) (temp / 1000);
		temp = temp - c1000*1000;
		c500 = (int) (temp / 500);
		temp = temp - c500*500;
		c250 = (int) (temp / 250);
		temp = temp - c250*250;
		c100 = (int) (temp /100);
		temp = temp - c100*100;
		c50 = (int) (temp /50);
		temp = temp - c50*50;
		c25 = (int) (temp /25);
		temp = temp - c25*25;
		c20 = (int) (temp /20);
		temp = temp - c20*20;
		c10 = (int) (temp /10);
		temp = temp - c10*10;
		c5 = (int) (temp /5);
		temp = temp - c5*5;
		c2 = (int) (temp /2);
		temp = temp - c2*2;
		c1 = (int) (temp /1);
		// The first nonzero count from the top wins; for an amount of 0 or less every count is 0,
		// and path stays null when it is passed on.
		String path = null;
		if(c1000000>0){
			path = "chips/chip_1000000";
		}
		else if(c100000>0){
			path = "chips/chip_100000";
		}
		else if(c50000>0){
			path = "chips/chip_50000";
		}
		else if(c20000>0){
			path = "chips/chip_20000";
		}
		else if(c10000>0){
			path = "chips/chip_10000";
		}else if(c5000>0){
			path = "chips/chip_5000";
		}else if(c2000>0){
			path = "chips/chip_2000";
		}else if(c1000>0){
			path = "chips/chip_1000";
		}else if(c500>0){
			path = "chips/chip_500";
		}else if(c250>0){
			path = "chips/chip_250";
		}else if(c100>0){
			path = "chips/chip_100";
		}else if(c50>0){
			path = "chips/chip_50";
		}else if(c25>0){
			path = "chips/chip_25";
		}else if(c20>0){
			path = "chips/chip_20";
		}else if(c10>0){
			path = "chips/chip_10";
		}else if(c5>0){
			path = "chips/chip_5";
		}else if(c2>0){
			path = "chips/chip_2";
		}else if(c1>0){
			path = "chips/chip_1";
		}
		return PositionUtil.getResourcePath(path);
	}

	//创建多颗筹码sprite
	void createManyChipsSpr(int chips, ArrayList<CCSprite> sprList)
	{
		int c1 = 0;
		int c2 = 0;
		int c5 = 0;
		int c10 = 0;
		int c20 = 0;
		int c25 = 0;
		int c50 = 0;
		int c100 = 0;
		int c250 = 0;
		int c500 = 0;
		int c1000 = 0;
		int c2000 = 0;
		int c5000 = 0;
		int c10000 = 0;
		int c20000 = 0;
		int c50000 = 0;
		int c100000 = 0;
		int c1000000 = 0;

		int temp = chips;
		c1000000 = (int) (temp / 1000000);
		temp = temp - c1000000*1000000;
		c100000 = (int) (temp / 100000);
		temp = temp - c100000*100000;
		c50000 = (int) (temp / 50000);
		temp = temp - c50000*50000;
		c20000 = (int) (temp / 20000);
		temp = temp - c20000*20000;
		c10000 = (int) (temp / 10000);
		temp = temp - c10000*10000;
		c5000 = (int) (temp / 5000);
		temp = temp - c5000*5000;
		c2000 = (int) (temp / 2000);
		temp = temp - c2000*2000;
		c1000 = (int) (temp / 1000);
		temp = temp - c1000*1000;
		c500 = (int) (temp / 500);
		temp = temp - c500*500;
		c250 = (int) (temp / 250);
		temp = temp - c250*250;
		c100 = (int) (temp /100);
		temp = temp - c100*100;
		c50 = (int) (temp /50);
		temp = temp - c50*50;
		c25 = (int) (temp /25);
		temp = temp - c25*25;
		c20 = (int) (temp /20);
		temp = temp - c20*20;
		c10 = (int) (temp /10);
		temp = temp - c10*10;
		c5 = (int) (temp /5);
		temp = temp - c5*5;
		c2 = (int) (temp /2);
		temp = temp - c2*2;
		c1 = (int) (temp /1);
		for(int i=0; i<c1; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_1"), context);
			sprList.add(chipSprite);
			// The size check after each add ends the build once the list holds seven entries,
			// counting any already in the list.
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c2; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_2"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c5; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_5"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c10; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_10"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c20; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_20"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c25; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_25"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c50; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_50"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c100; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_100"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c250; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_250"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c500; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_500"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c1000; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_1000"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c2000; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_2000"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c5000; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_5000"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c10000; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_10000"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c20000; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_20000"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c50000; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_50000"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c100000; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_100000"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
		for(int i=0; i<c1000000; i++){
			CCSprite chipSprite = CCSprite.sprite(PositionUtil.getResourcePath("chips/chip_1000000"), context);
			sprList.add(chipSprite);
			if(sprList.size()>6){
				return;
			}
		}
	}

	/**
	 * Resets the rotation to 0 without hiding or redrawing badges, unlike setOffsetPos.
	 */
	public void initOffsetPos(){
		offsetPos = 0;
	}
}
