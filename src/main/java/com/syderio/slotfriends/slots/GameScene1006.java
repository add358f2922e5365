/*
 * Builds a slot scene that installs AmericanEagleResManager, places two looping fire animations at
 * the reel edges, seats AmericanEaglePlayer avatars and shows wins in three tiers. Each tier plays
 * a sound and calls showWinAnimation, which covers the screen with the tier's image held in
 * winSprite. clearWinAnimation removes that image, and a DelayModifier of lightTime seconds
 * removes it on its own. Big wins also open bigWinWindow and turn the bottom panel's autoShow off
 * before calling delayHide(4).
 */
package com.syderio.slotfriends.slots;

import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.SlotFriendsActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.entity.AmericanEaglePlayer;
import com.syderio.slotfriends.entity.PlayerAvatar;
import com.syderio.slotfriends.entity.SlotSpinResult;
import com.syderio.slotfriends.res.AmericanEagleResManager;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseGameScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.F2MusicManager;

import java.io.IOException;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class GameScene1006 extends BaseGameScene {
	private Sprite winSprite;

	public GameScene1006(BaseSlotActivity context) throws IOException {
		super(context);
	}

	@Override
	protected void initResManager() {
		AmericanEagleResManager slotResManager = new AmericanEagleResManager();
		SlotResManager.changeManager(slotResManager, this);
	}

	protected void createLight() {
		ITiledTextureRegion fire = SlotResManager.getInst().getTiledTextureRegion("fire.png");
		// Sprite x values are centres, so adding or subtracting half the fire width keeps each
		// fire inside the configured Left and Right bounds; with Left at 0 and a 100-wide frame,
		// the left fire sits at x 50.
		float left = ConfigHelper.getInstance().getFloat(ConfigEnum.Left) + fire.getWidth() / 2;
		float right = ConfigHelper.getInstance().getFloat(ConfigEnum.Right) - fire.getWidth() / 2;
		float fire_y = 254.5f;
		AnimatedSprite fireSp = new AnimatedSprite(left, fire_y, fire, vbom);
		attachChild(fireSp);
		fireSp.animate(100);
		// The right fire animates on a deep copy of the region, while the left fire keeps the
		// original.
		AnimatedSprite fireRightSp = new AnimatedSprite(right, fire_y, fire.deepCopy(), vbom);
		attachChild(fireRightSp);
		fireRightSp.animate(100);
	}

	@Override
	protected PlayerAvatar createPlayer(int pos, float x, float y, float width, float height) {
		return new AmericanEaglePlayer(pos, x, y, width, height, this);
	}

	@Override
	protected void showLight() {
	}

	@Override
	protected void hideLight() {
	}

	@Override
	protected void showBigWin() {
		F2MusicManager.getInstance().playSound("megawin");
		bigWinWindow.show(spinResult.win, winText);
		// Big wins keep the overlay for 8 seconds; the mid and small tiers below use 4.
		showWinAnimation("big_win2.png", 8.0F);
		bottomPanel.autoShow(false);
		bottomPanel.delayHide(4);
	}

	@Override
	protected void showMidWin() {
		F2MusicManager.getInstance().playSound("superwin");
		showWinAnimation("mid_win.png", 4.0F);
	}

	@Override
	protected void showSmallWin() {
		F2MusicManager.getInstance().playSound("bigwin");
		showWinAnimation("small_win.png", 4.0F);
	}

	@Override
	protected void checkShowWinAnimation(SlotSpinResult spinResult) {
		super.checkShowWinAnimation(spinResult);
	}

	@Override
	protected void clearWinAnimation() {
		super.clearWinAnimation();
		// The null check lets this run any number of times, including after the delay has already
		// removed the sprite.
		if (winSprite != null) {
			winSprite.clearEntityModifiers();
			winSprite.detachSelf();
			winSprite = null;
		}
	}

	@Override
	protected void showWinAnimation(String animKey, float lightTime) {
		clearWinAnimation();

		// The sprite is centred on the camera and stretched to the full camera size, so any
		// texture for animKey fills the screen.
		winSprite = new Sprite(SlotFriendsActivity.CAMERA_CENTER_X, SlotFriendsActivity.CAMERA_CENTER_Y,
				SlotFriendsActivity.CAMERA_WIDTH, SlotFriendsActivity.CAMERA_HEIGHT, SlotResManager
				.getInstance().getTextureRegion(animKey), vbom);
		attachChild(winSprite);

		// After lightTime seconds the sprite's removal is posted as a runnable, as in
		// GameScene1005; unlike there, hideLight is not called.
		winSprite.registerEntityModifier(new DelayModifier(lightTime, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, final IEntity pItem) {
				// The field is cleared at once, so a later clearWinAnimation leaves this sprite
				// alone, while the captured pItem is still detached by the posted runnable. If
				// clearWinAnimation runs before the delay ends, clearEntityModifiers drops this
				// modifier and this callback never fires.
				winSprite = null;
				postRunnable(new Runnable() {
					@Override
					public void run() {
						pItem.detachSelf();
					}
				});
			}
		}));
	}

	@Override
	public void leaveScene() {

	}
}
