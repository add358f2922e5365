/*
 * Shows a temporary win image on the player avatar for five seconds. Each new call replaces any
 * image still on screen, and the image is placed on the avatar's outer edge depending on which
 * half of the camera the avatar is in.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ConfigHelper;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

public class AmericanEaglePlayer extends PlayerAvatar{

	public AmericanEaglePlayer(int pPlayerIndex, float pX, float pY, float pW,
			float pH, BaseScene pScene) {
		super(pPlayerIndex, pX, pY, pW, pH, pScene);
	}

	private Sprite winSprite;

	@Override
	protected void showWinAnimation(String pName) {
		// Remove any image left from an earlier win so only one win image is attached at a time;
		// clearing its modifiers stops the old delay from firing later.
		if(winSprite != null){
			winSprite.clearEntityModifiers();
			winSprite.detachSelf();
			winSprite = null;
		}
		
		float mCX = ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterX);
		float wx = 0;
		// An avatar right of the camera centre gets the image on its right edge (x = width),
		// otherwise on its left edge (x = 0), vertically centred.
		if(getX() > mCX){
			wx = getWidth();
		}
		
		winSprite = new Sprite(wx,getHeight() * 0.5f,SlotResManager.getInstance().getTextureRegion(pName),vbom);
		attachChild(winSprite);
		
		// After a 5 second delay the image is removed; nothing changes while the delay runs.
		winSprite.registerEntityModifier(new DelayModifier(5,new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
				
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				if(winSprite != null){
					final Sprite finished = winSprite;
					// The sprite reference is copied, and detaching is deferred through the scene
					// instead of done inside this callback, which runs while the sprite is being
					// updated.
					scene.postRunnable(new Runnable() {
						@Override
						public void run() {
							finished.detachSelf();
						}
					});
					winSprite = null;
				}
			}
		}));
	}	
}
