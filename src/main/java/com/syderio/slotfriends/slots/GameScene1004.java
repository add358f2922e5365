/*
 * Game scene on BaseGameScene that installs FishResManager, adds a pair of light sprites on the
 * slot background, and replaces the big-win display. A big win plays a sound. If no animation
 * texture is configured, it shows the big-win window; otherwise it runs a tiled animation for 8
 * seconds and hides the bottom panel partway through.
 */
package com.syderio.slotfriends.slots;

import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.res.FishResManager;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseGameScene;
import com.syderio.slotfriends.util.F2MusicManager;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.TextureData;

import java.io.IOException;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.LowMemoryTiledSpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.util.modifier.IModifier;

public class GameScene1004 extends BaseGameScene {
	private Sprite lightLeft;
	private Sprite lightRight;
	
	public GameScene1004(BaseSlotActivity activity) throws IOException {
		super(activity);
	}	
	
	@Override
	protected void initResManager() {
		FishResManager resManager = new FishResManager();
		SlotResManager.changeManager(resManager, this);
	}
	
	@Override
	protected void createLight() {
		// Positions are read from the resource manager's config. Mirroring the right copy lets one
		// light.png region serve both sides. Because the lights are attached to slotBg, their
		// positions are relative to it.
		Point leftPos = (Point) SlotResManager.getInst().getConfig("LIGHT_LEFT_POS");
		Point rightPos = (Point) SlotResManager.getInst().getConfig("LIGHT_RIGHT_POS");
		ITextureRegion leftT = SlotResManager.getInst().getTextureRegion("light.png");
		lightLeft = new Sprite(leftPos.x, leftPos.y, leftT, vbom);
		lightRight = new Sprite(rightPos.x, rightPos.y, leftT, vbom);
		lightRight.setFlippedHorizontal(true);
		slotBg.attachChild(lightLeft);
		slotBg.attachChild(lightRight);
	}
	
	@Override
	protected void showLight() {
		lightLeft.setVisible(true);
		lightRight.setVisible(true);
	}
	
	@Override
	protected void hideLight() {
		lightLeft.setVisible(false);
		lightRight.setVisible(false);
	}
	
	@Override
	protected void showBigWin() {
		F2MusicManager.getInstance().playSound("megawin");
		clearWinAnimation();
		// WIN_ANIMATION_TIME is passed to animate as the duration of each frame.
		int duration = (Integer) SlotResManager.getInst().getConfig("WIN_ANIMATION_TIME");
		ITiledTextureRegion leftT = SlotResManager.getInst().getTiledTextureRegion("big_win_anim.png");
		// A null region means this resource set has no big-win animation, so the plain window
		// shows the win.
		if(leftT == null) {
			bigWinWindow.show(spinResult.win, winText);
		} else {
			lightLeftSprite = new AnimatedSprite(0, 0, leftT, 
					new LowMemoryTiledSpriteVertexBufferObject(vbom, leftT.getTileCount() * 30, DrawType.DYNAMIC, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT));
			
			TextureData td = SlotResManager.getInst().getTextureData("big_win_anim.png");
			// Scale comes from the texture data for the same image; the lower-left anchor then
			// places the sprite's corner at the scene origin.
			td.scaleEntity(lightLeftSprite);
			lightLeftSprite.animate(duration);
			lightLeftSprite.setAnchorCenter(0, 0);
			attachChild(lightLeftSprite);
            lightLeftSprite.clearEntityModifiers();
            // The lights are hidden when the modifier starts. After 8 seconds, cleanup is posted
            // as a runnable rather than run inside the sprite's own modifier callback.
            lightLeftSprite.registerEntityModifier(new DelayModifier(8, new IEntityModifier.IEntityModifierListener(){

                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                    hideLight();
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    postRunnable(new Runnable(){

                        @Override
                        public void run() {
                            clearWinAnimation();
                        }
                    });
                }
            })); 
            // The bottom panel's auto show is turned off, and it is set to hide after 4 seconds,
            // half of the 8-second window.
            bottomPanel.autoShow(false);
            bottomPanel.delayHide(4.0f);
		}
	}
	
	@Override
	public void leaveScene() {
	}

	
}
