/*
 * Sets up a slot scene that installs SeaIslandResManager as the shared resource manager, leaves
 * the light hooks and leaveScene empty, and shows a win as one animated sprite. showWinAnimation
 * builds that sprite from config values and the texture for animKey, then a DelayModifier of
 * lightTime seconds removes it again through clearWinAnimation.
 */
package com.syderio.slotfriends.slots;

import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.res.SeaIslandResManager;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseGameScene;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.TextureData;

import java.io.IOException;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class GameScene1005 extends BaseGameScene {
	public GameScene1005(BaseSlotActivity context) throws IOException {
		super(context);
	}

	@Override
	protected void initResManager() {
		SeaIslandResManager slotResManager = new SeaIslandResManager();
		SlotResManager.changeManager(slotResManager, this);
	}

	@Override
	protected void createLight() {

	}

	@Override
	protected void showLight() {
	}

	@Override
	protected void hideLight() {
	}

	@Override
	protected void showWinAnimation(String animKey,float lightTime) {
		clearWinAnimation();
		// Frame duration and position come from the current manager's config; the casts and
		// unboxing fail if a key is missing or holds another type.
		int duration = (Integer) SlotResManager.getInst().getConfig("WIN_ANIMATION_TIME");
		Point leftPos = (Point) SlotResManager.getInst().getConfig("LIGHT_ANIMATION_LEFT_POS");

		ITiledTextureRegion leftT = SlotResManager.getInst().getTiledTextureRegion(animKey);
		lightLeftSprite = new AnimatedSprite(leftPos.x,leftPos.y,leftT,vbom);
		TextureData td = SlotResManager.getInst().getTextureData(animKey);
		// Scaling comes from the TextureData stored under the same key as the tiled region.
		td.scaleEntity(lightLeftSprite);
		lightLeftSprite.animate(duration);
		attachChild(lightLeftSprite);
		
		this.lightLeftSprite.clearEntityModifiers();
		// Dropping old modifiers first leaves only this timer on the sprite; after lightTime
		// seconds its finish callback ends the win.
		this.lightLeftSprite.registerEntityModifier(new DelayModifier(lightTime, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				// hideLight is empty in this class, so this call only has an effect in subclasses
				// that override it.
				hideLight();
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Clearing is posted instead of done inline, so the sprite is not detached from
				// inside its own modifier callback.
				postRunnable(new Runnable() {
					
					@Override
					public void run() {
						clearWinAnimation();
					}
				});
			}
		}));		
	}

	@Override
	public void leaveScene() {

	}
}
