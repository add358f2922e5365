/*
 * A table seat that draws a Pot showing the bet placed in front of it, at a position taken from
 * SeatPosUtil for its seatId. collectSeatPot animates a non-empty pot to HoldemUi.POTS_CENTER_POS
 * and waits for "FINISHED" to zero and reposition it. winSeatPotAnim builds the reverse move and
 * drops that listener, so the amount is kept when the pot returns.
 */
package com.syderio.ui;

import android.graphics.Canvas;

import com.syderio.ui.animations.Animation;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;

public class Seat extends PkSprite implements IEventListener {

	protected int seatId;
	Pot seatPot;
	protected float[] potPlayerPosition;
	protected HoldemUi getUi(){
		return (HoldemUi)gameUi;
	}

	public Seat(HoldemUi gameUi,Rectangle rect,int seatId){
		super(gameUi);
		seatPot = new Pot(gameUi);
		this.seatId=seatId;
		SeatPosUtil.SeatPosData posData=SeatPosUtil.initPos(this,seatId);
		// Holds x, y and right edge, in that order.
		this.potPlayerPosition=new float[3];
		this.potPlayerPosition [0] = posData.x;
		this.potPlayerPosition [1] = posData.y;
		this.potPlayerPosition [2] = posData.right;
		resetSeatPot();
	}
	
	public void resetSeatPot() {
		seatPot.setAmount(0L);
		setSeatPotPos();
	}

	public void setSeatPotPos() {
		seatPot.moveToPoint(getCalX(), this.potPlayerPosition[1]);
	}
	/**
	 * With a right edge set, the pot's right side is aligned to it, e.g. right 300 and width 40
	 * give x 260.
	 */
	public float getCalX(){
		float x = this.potPlayerPosition[0];
		// -99999 marks a seat without a right-aligned pot position
		if(this.potPlayerPosition[2] != -99999.0F) 
			x = this.potPlayerPosition[2] - seatPot.rect.width;
		return x;
	}
	
	public boolean collectSeatPot() {
		boolean ret = false;
		// An empty pot returns false with no animation and no listener.
		if (seatPot.getPotAmount() != 0L) {
			float startX = seatPot.rect.x;
			float startY = seatPot.rect.y;
			float endX = HoldemUi.POTS_CENTER_POS[0];
			float endY = HoldemUi.POTS_CENTER_POS[1];
			seatPot.movePot(startX, startY, endX, endY);
			seatPot.addEventListener("FINISHED", this);
			ret = true;
		}

		return ret;
	}

	public Animation winSeatPotAnim() {
		Animation winpotAnim = null;

		if (seatPot.getPotAmount() == 0L)
			return null;

		float startX = seatPot.rect.x;
		float startY = seatPot.rect.y;
		float endX = HoldemUi.POTS_CENTER_POS[0];
		float endY = HoldemUi.POTS_CENTER_POS[1];
		// Stops the "FINISHED" handler from resetting the pot to zero when this move ends.
		seatPot.removeEventListener("FINISHED", this);
		winpotAnim = seatPot.movePotAnim(endX, endY, startX, startY);
		return winpotAnim;
	}
	@Override
	public boolean onReceivingEvent(Event e) {
		boolean handled = true;
		if ("FINISHED".equals(e.getType())) {
			resetSeatPot();
		} else {
			handled = false;
		}
		return handled;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		seatPot.dispose();
	}

	@Override
	protected void doDraw(Canvas canvas) {
		seatPot.onDraw(canvas);
	}
	/**
	 * Repositions after every amount change, so right-aligned seats use the pot's current width.
	 */
	public void setSeatBet(long b){
		seatPot.setAmount(b);
		setSeatPotPos();
	}
}
