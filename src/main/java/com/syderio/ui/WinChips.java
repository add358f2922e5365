/*
 * Shows a won amount as a stack of chip images that slides between two points. setAmount splits
 * the amount into chip denominations, one shared move animation supplies positions, and doDraw
 * draws each chip slightly ahead of the one before it. When the move finishes, the group
 * dispatches its own FINISHED event.
 */
package com.syderio.ui;

import android.graphics.Canvas;

import com.syderio.ui.animations.Animation;
import com.syderio.ui.animations.MoveAnimation;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.UiEvent;

import java.util.ArrayList;

public class WinChips extends PkGroup implements IEventListener {
	
	private long amount = 0;
	private PkStripImage chipImages;
	protected MoveAnimation moveAnimation;
	private UiEvent finishEvent;
	private ArrayList<Integer> chipStack;
	
	/**
	 * An index into this table is also the frame number in the chip strip.
	 */
	final static int[] CHIP_VALUES = {0, 1, 2, 5, 10, 20, 25, 50, 100, 250, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 1000000, 5000000, 10000000};
	
	public WinChips(GameUi ui) {
		super(ui);
		
		chipImages = new PkStripImage(ui, "chips_strip", true, CHIP_VALUES.length, false, false);

		moveAnimation = new MoveAnimation(ui, chipImages);
		moveAnimation.setAnimationTime(500);
		moveAnimation.addEventListener("FINISHED", this);
		
		chipStack = new ArrayList<Integer>();
		
		setSize(ui.getBackgroundWidth(), ui.getBackgroundHeight());
	}

	public void movePot( float startX, float startY, float destX, float destY )
	{
		moveAnimation.setStartingPosition(startX, startY);
		moveAnimation.setDestination(destX, destY);
		moveAnimation.play();
	}
	
	/**
	 * Sets up the shared move without playing it, so the caller decides when it starts.
	 */
	public Animation getMovePotAnim( float startX, float startY, float destX, float destY )
	{
		moveAnimation.setStartingPosition(startX, startY);
		moveAnimation.setDestination(destX, destY);
		
		return moveAnimation;
	}
	
	private void createChipStack( long amount )
	{
		long toHandleChipAmount = amount;
		
		chipStack.clear();
		
		// Splits the amount greedily from the largest chip down, stopping before index 0 because a
		// value of 0 would never shrink the remainder. For 37 the chips are 25, 10 and 2, stored
		// as [2, 4, 6] because each one is inserted at the front.
		for( int i = CHIP_VALUES.length-1; i > 0 && toHandleChipAmount > 0; --i )
		{
			while( CHIP_VALUES[i] <= toHandleChipAmount && toHandleChipAmount > 0 )
			{
				chipStack.add(0, i); // add chips at bottom of stack
				toHandleChipAmount -= CHIP_VALUES[i];
			}
		}
	}
	
	@Override
	protected void doDraw(Canvas canvas) {
		
		if( amount > 0 )
		{
			float chipDelay = 0.0f;
			for( int chipIdx : chipStack )
			{
				float interpolatedTime = moveAnimation.getInterpolatedTime() + chipDelay;
				
				chipImages.setCurrentFrame( chipIdx );
				moveAnimation.setPos( chipImages, interpolatedTime );
				chipImages.onDraw(canvas);
				
				// Each chip drawn after the first sits 0.02 further along the move than the chip
				// before it.
				chipDelay += 0.02f;
			}
		}
	}

	@Override
	public boolean onReceivingEvent(Event event) {
		if( "FINISHED".equals(event.getType()) )
		{
			// A single event instance is created on first use and reused for every finish.
			if ( finishEvent == null ) 
    		{
    			finishEvent = new UiEvent( "FINISHED" );
    		}
    		dispatchEvent(finishEvent);
    		
    		return true;
		}
		
		return false;
	}
	
	public void setAmount( long amount )
	{
		this.amount = amount;
		
		createChipStack(amount);
	}
}
