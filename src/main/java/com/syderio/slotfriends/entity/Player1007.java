/*
 * Avatar variant whose win effect is an animated tiled sprite looked up by key. It plays on top of
 * the avatar for 10 seconds and is then removed; starting a new one first tears down any current
 * one.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class Player1007 extends PlayerAvatar {
	private Sprite winSprite;

	public Player1007(int id, float x, float y, float width, float height,
			BaseScene scene) {
		super(id, x, y, width, height, scene);

	}

	@Override
	protected void showWinAnimation( String key ){
		// Clearing the old sprite's modifiers also drops its pending 10-second listener, so it
		// cannot null out the new animation.
		if( winAnimation != null )
		{
			winAnimation.clearEntityModifiers();
			winAnimation.detachSelf();
			
		}
			
		ITiledTextureRegion leftT = SlotResManager.getInst().getTiledTextureRegion(
				key);
		// Horizontally centred on the avatar, with its bottom edge at the avatar's local y = 0.
		winAnimation = new AnimatedSprite(this.getWidth()/2,leftT.getHeight()/2 , leftT, vbom);
		// Advances one frame every 200 ms.
		winAnimation.animate(200);
		
		this.attachChild( winAnimation );

		winAnimation.registerEntityModifier(new DelayModifier(10,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// The sprite is captured before the field is nulled. Detaching is deferred
						// through postRunnable, so the sprite is not removed while its own
						// modifier is still being processed.
						final AnimatedSprite finished = winAnimation;
						scene.postRunnable(new Runnable() {
							@Override
							public void run() {
								finished.detachSelf();
							}
						});
						winAnimation = null;
					}
				}));
		
	}
}
