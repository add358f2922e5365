/*
 * Shows one reel symbol as a tile of the shared items.png sheet, with the entity sized to one
 * tile. animate highlights it with a per-tile frame animation named after the current tile index
 * when the resource manager has one, and hides the static tile behind it. When there is no such
 * animation, it loops a scale pulse on the tile instead. reset undoes either kind of highlight so
 * the symbol can be reused.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class WheelSymbol extends Entity {

	private BaseScene scene;
	private AnimatedSprite animatedSprite;
	private TiledSprite sprite;

	public WheelSymbol(BaseScene scene,float pX, float pY) {
		super(pX, pY);
		this.scene = scene;
		ITiledTextureRegion tiledTextureRegion = SlotResManager.getInst().getTiledTextureRegion("items.png");
		setSize(tiledTextureRegion.getWidth(), tiledTextureRegion.getHeight());
		// Placed at half the tile size because AndEngine positions a sprite by its centre, so the
		// tile exactly fills the entity.
		sprite = new TiledSprite(tiledTextureRegion.getWidth()/2, tiledTextureRegion.getHeight()/2, tiledTextureRegion,scene.getVbom());
		attachChild(sprite);
	}

	public void animate() {
		
		// Drops the animation left by an earlier call, so repeated calls never stack animated
		// sprites.
		if(animatedSprite != null){
			animatedSprite.stopAnimation();
			animatedSprite.detachSelf();
			animatedSprite = null;
		}
		ITiledTextureRegion tiledTextureRegion = SlotResManager.getInst().getTiledTextureRegion("item_"+sprite.getCurrentTileIndex()+".png");

		if(tiledTextureRegion != null){
			animatedSprite = new AnimatedSprite(sprite.getX(),sprite.getY(), tiledTextureRegion,scene.getVbom());
			sprite.clearEntityModifiers();
			sprite.setVisible(false);
			animatedSprite.animate(100);
			attachChild(animatedSprite);
		}else{
			float du = 0.3f;
			sprite.clearEntityModifiers();
			// One pass lasts 0.9 s: scale 1 to 1.2, down to 0.8, then back to 1. It repeats until
			// the modifiers are cleared.
			sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(du, 1f, 1.2f),new ScaleModifier(du, 1.2f, 0.8f),new ScaleModifier(du, 0.8f, 1f))));
		}
	}
	public void setCurrentIndex(int mCurrentIndex){
		sprite.setCurrentTileIndex(mCurrentIndex);
	}
	public int getCount(){
		return sprite.getTileCount();
	}
	@Override
	public void reset() {
		if(animatedSprite != null){
			animatedSprite.detachSelf();
			animatedSprite.stopAnimation();
			animatedSprite = null;
		}
		sprite.clearEntityModifiers();
		// Restores the scale left by the pulse and the visibility turned off by the animation.
		sprite.reset();
		super.reset();
	}
	
}
