/*
 * Shows a slot's "_01b" image through a clipping entity whose height shrinks as progress rises, so
 * less of the image shows at higher progress. setProgress maps a 0–100 percentage to the clip
 * height, and increase animates from the stored progress to a new one in tenth-of-a-percent steps.
 */
package com.syderio.slotfriends.entity;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.slotfriends.res.SlotResManager;

import org.andengine.entity.clip.ClipEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class SlotProgressBarView extends ClipEntity {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final float FRAME_LINE_WIDTH = 5f;

	// ===========================================================
	// Fields
	// ===========================================================

	private Sprite sp;
	private SlotConfig slot;
	private int progress = 0;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public SlotProgressBarView(SlotConfig slot, final VertexBufferObjectManager vbo)
			{
		
		this.slot = slot;
		ITextureRegion tr = SlotResManager.getInst().getTextureRegion(
				String.format("slot_%s_01b.png",slot.id));
		
		setSize(tr.getWidth(), tr.getHeight());
			
		sp = new Sprite(0, 0, tr,vbo);
		sp.setAnchorCenter(0, 0);
		sp.setAlpha(.8f);
		
		this.attachChild(sp);
		// Pixels of clip height per percent; e.g. a 200 px tall texture gives 2.
		mPixelsPerPercentRatio = tr.getHeight()/100f;
	}

	private final float mPixelsPerPercentRatio ;

	// ===========================================================
	// Methods
	// ===========================================================
	public void setProgress(final float pProgress) {
		if(pProgress<0){
			setHeight(sp.getHeight());
		}
		// The height is the remaining percentage times the ratio: with ratio 2 and progress 30 the
		// clip is 140 px tall. Negative values also reach this line, so the final height is always
		// ratio × (100 − pProgress).
		float width = mPixelsPerPercentRatio * (100f-pProgress);
		setHeight(width );
	}
	
	public void increase(int progressNum){
		// Steps in tenths of a percent from the stored progress; e.g. 0 to 50 makes 500 calls and
		// sleeps about 2 ms each, blocking the calling thread for about a second. If progressNum
		// is not above progress the loop does nothing, but progressNum is still stored.
		for(int i=progress*10; i<progressNum*10;++i){
			setProgress(i*0.1f);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				Debug.e(e);
			}
		}
		progress = progressNum;
	}
	

}
