/*
 * Dresses a slot-machine scene with animated lamps, steam, gears and lights on backFrame, and
 * plays three tiers of win animation over them. initResManager installs a SlotResManager1009, and
 * every texture lookup here goes through SlotResManager.getInst(). Each win method first clears
 * earlier animations, then attaches new animated sprites and adds them to winAnimations. The first
 * sprite of each tier carries a timer that hides the lights at once and clears the animations when
 * it ends. Big and mid wins hide the three background gears and showLight shows them again, so
 * createGears must have assigned them before either runs.
 */
package com.syderio.slotfriends.slots;

import com.syderio.common.PKUtils;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.entity.Player1007;
import com.syderio.slotfriends.entity.PlayerAvatar;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.res.SlotResManager1009;
import com.syderio.slotfriends.scene.BaseGameScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.F2MusicManager;
import com.syderio.slotfriends.util.Point;

import java.io.IOException;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;

/**
 * Sprite coordinates are centres, so each position adds or subtracts half the texture size to pin
 * one edge to an offset: adding pins the left or bottom edge, subtracting pins the right or top
 * edge.
 */
public class GameScene1009 extends BaseGameScene {
	/**
	 * Kept as fields because the win methods hide these gears and showLight restores them;
	 * createGears assigns all three.
	 */
	protected Sprite bgGear1;
	protected Sprite bgGear2;
	protected Sprite bgGear3;


	public GameScene1009(BaseSlotActivity activity) throws IOException {
		super(activity);
	}

	@Override
	protected void initResManager() {
		SlotResManager1009 resManager = new SlotResManager1009();
		SlotResManager.changeManager(resManager, this);
	}

	@Override
	protected void init() throws IOException {
		super.init();

		ITiledTextureRegion slot_lamp1Texture = SlotResManager.getInst().getTiledTextureRegion("slot_lamp1.png");

		// Left edge at -58, partly off screen, and top edge 55 above the configured Top value;
		// animate(100) shows each frame for 100 ms.
		AnimatedSprite slot_lamp1 = new AnimatedSprite(-58 + slot_lamp1Texture.getWidth() / 2.0f, ConfigHelper.getInstance().getFloat(ConfigEnum.Top) + 55 - slot_lamp1Texture.getHeight() / 2.0f, slot_lamp1Texture, vbom);
		slot_lamp1.animate(100);
		backFrame.attachChild(slot_lamp1);

		ITiledTextureRegion slot_lamp2Texture = SlotResManager.getInst().getTiledTextureRegion("slot_lamp2.png");
		// Right-side counterpart of the first lamp: right edge at Right + 79, top edge at Top +
		// 38.
		AnimatedSprite slot_lamp2 = new AnimatedSprite(ConfigHelper.getInstance().getFloat(ConfigEnum.Right) + 79 - slot_lamp2Texture.getWidth() / 2.0f, ConfigHelper.getInstance().getFloat(ConfigEnum.Top) + 38 - +slot_lamp2Texture.getHeight() / 2.0f, slot_lamp2Texture, vbom);
		slot_lamp2.animate(100);
		backFrame.attachChild(slot_lamp2);

		ITiledTextureRegion steamTexture = SlotResManager.getInst().getTiledTextureRegion("steam.png");

		// Both steam clouds share one tiled texture; this one animates straight away.
		AnimatedSprite steamSp = new AnimatedSprite(33 + steamTexture.getWidth() / 2.0f, 346 + steamTexture.getHeight() / 2.0f, steamTexture, vbom);
		steamSp.animate(100);
		backFrame.attachChild(steamSp);

		final AnimatedSprite steamSp2 = new AnimatedSprite(917 + steamTexture.getWidth() / 2.0f, 423+ steamTexture.getHeight() / 2.0f, steamTexture, vbom);

		// The right-hand cloud faces the other way and stays on its first frame until the delay
		// below ends.
		steamSp2.setFlippedHorizontal(true);

		// start the second steam cloud half a second later
		steamSp2.registerEntityModifier(new DelayModifier(0.5f, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				steamSp2.animate(100);
			}
		}));

		backFrame.attachChild(steamSp2);
	}

	@Override
	protected void createLight() {
		ITiledTextureRegion slot_lamp3Texture = SlotResManager.getInst().getTiledTextureRegion("slot_lamp3.png");
		// lightLeft and lightRight are inherited fields, with bottom-left corners at x 299 and 727
		// and y 601.
		lightLeft = new AnimatedSprite(299 + slot_lamp3Texture.getWidth() / 2.0f, slot_lamp3Texture.getHeight() / 2.0f + 601, slot_lamp3Texture, vbom);
		lightLeft.animate(100);
		backFrame.attachChild(lightLeft);

		lightRight = new AnimatedSprite(727 + slot_lamp3Texture.getWidth() / 2.0f, slot_lamp3Texture.getHeight() / 2.0f + 601, slot_lamp3Texture, vbom);
		lightRight.setFlippedHorizontal(true);
		// The right light waits 2 seconds before animating, so the pair runs out of step.
		lightRight.registerEntityModifier(new DelayModifier(2, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				lightRight.animate(100);
			}
		}));
		backFrame.attachChild(lightRight);

		// Gears are built here, so bgGear1 to bgGear3 exist only once createLight has run.
		createGears();

		ITextureRegion slotBottomTexture = SlotResManager.getInst().getTextureRegion("slot_bottom.png");
		// Attached after the lights and gears, so it draws over them.
		Sprite sbSp = new Sprite(slotBottomTexture.getWidth() / 2.0f, slotBottomTexture.getHeight() / 2.0f, slotBottomTexture, vbom);
		backFrame.attachChild(sbSp);
	}


	protected void createGears() {
		ITiledTextureRegion gear1Texture = SlotResManager.getInst().getTiledTextureRegion("gear1.png"); 
		AnimatedSprite gearSp1 = new AnimatedSprite(-101 + gear1Texture.getWidth() / 2.0f, 180 + gear1Texture.getHeight() / 2.0f, gear1Texture, vbom);  
		gearSp1.animate(100);
		backFrame.attachChild(gearSp1);

		ITiledTextureRegion gear2Texture = SlotResManager.getInst().getTiledTextureRegion("gear2.png");
		// Right-side gear: right edge 127 beyond the configured Right value, bottom edge at 41.
		AnimatedSprite gearSp2 = new AnimatedSprite(ConfigHelper.getInstance().getFloat(ConfigEnum.Right) + 127 - gear2Texture.getWidth() / 2.0f, 41 + gear2Texture.getHeight() / 2.0f, gear2Texture, vbom);
		gearSp2.animate(100);
		backFrame.attachChild(gearSp2);

		ITiledTextureRegion gear3Texture = SlotResManager.getInst().getTiledTextureRegion("gear3.png");
		AnimatedSprite gearSp3 = new AnimatedSprite(381 + gear3Texture.getWidth() / 2.0f, 55 + gear3Texture.getHeight() / 2.0f, gear3Texture, vbom);
		gearSp3.animate(100);
		backFrame.attachChild(gearSp3);

		ITiledTextureRegion gear4Texture = SlotResManager.getInst().getTiledTextureRegion("gear4.png");
		AnimatedSprite gearSp4 = new AnimatedSprite(669 + gear4Texture.getWidth() / 2.0f, 108 + gear4Texture.getHeight() / 2.0f, gear4Texture, vbom);
		gearSp4.animate(100);
		backFrame.attachChild(gearSp4);


		// For example, a 100-wide bg_gear1 texture placed at x 244 gets its centre at x 294.
		bgGear1 = createSprite("bg_gear1.png", 244, 464, backFrame);
		bgGear2 = createSprite("bg_gear2.png", 231, 308, backFrame);
		bgGear3 = createSprite("bg_gear3.png", 793, 464, backFrame);
	}


	/**
	 * Places a plain sprite with its bottom-left corner at (x, y); with a null parent it is
	 * returned unattached.
	 */
	protected Sprite createSprite(String res, float x, float y, IEntity parent) {
		ITextureRegion texture = SlotResManager.getInst().getTextureRegion(res);
		Sprite sbSp = new Sprite(texture.getWidth() / 2.0f + x, texture.getHeight() / 2.0f + y, texture, vbom);
		if (parent != null)
			parent.attachChild(sbSp);
		return sbSp;
	}
	@Override
	protected PlayerAvatar createPlayer(int id, float x, float y, float width, float height) {
		// Anonymous Player1007 that changes only the chip text, formatting player.chips with
		// PKUtils.formatCoinAll.
		return new Player1007(id, x, y, width, height, this) {
			@Override
			protected String formatChips() {
				return PKUtils.formatCoinAll(player.chips);
			}
		};
	}

	@Override
	protected void hideLight() {
		super.hideLight();
	}

	@Override
	protected  void showLight(){
		// Turns back on the bottom panel's auto show that showBigWin turns off, and shows the
		// gears that big and mid wins hide.
		super.showLight();
		bottomPanel.autoShow(true);

		if(!bgGear1.isVisible())
			bgGear1.setVisible(true);

		if(!bgGear2.isVisible())
			bgGear2.setVisible(true);

		if(!bgGear3.isVisible())
			bgGear3.setVisible(true);

	}
	@Override
	protected void showBigWin() {
		F2MusicManager.getInstance().playSound("megawin");
		bigWinWindow.show(spinResult.win, winText);
		clearWinAnimation();

		// Only this sprite gets the 8-second timer, and its clearWinAnimation call also covers the
		// other four sprites.
		AnimatedSprite anSprite1 = createAnimation("big_win_animas.png", 8, new Point(276,594), false, true);
		AnimatedSprite anSprite2 = createAnimation("big_win_animas.png", 8, new Point(697,594), true);
		AnimatedSprite anSprite3 = createAnimation("mid_win2.png", 8, new Point(211,305), false);
		AnimatedSprite anSprite4 = createAnimation("mid_win3.png", 8, new Point(698,272), false);
		AnimatedSprite anSprite5 = createAnimation("big_win3.png", 8, new Point(0,401), false);

		backFrame.attachChild(anSprite1);
		backFrame.attachChild(anSprite2);
		backFrame.attachChild(anSprite3);
		backFrame.attachChild(anSprite4);
		backFrame.attachChild(anSprite5);
		winAnimations.add(anSprite1);
		winAnimations.add(anSprite2);
		winAnimations.add(anSprite3);
		winAnimations.add(anSprite4);
		winAnimations.add(anSprite5);



		bgGear1.setVisible(false);
		bgGear2.setVisible(false);
		bgGear3.setVisible(false);
		// Auto show stays off until showLight turns it back on.
		bottomPanel.autoShow(false);
		bottomPanel.delayHide(4);

	}

	@Override
	protected void showMidWin() {
		F2MusicManager.getInstance().playSound("superwin");
		clearWinAnimation();

		// Mid win sets a 4-second timer, opens no window and leaves the bottom panel alone, but
		// hides the gears like a big win.
		AnimatedSprite anSprite1 = createAnimation("mid_win.png", 4, new Point(272,593), false, true);
		AnimatedSprite anSprite2 = createAnimation("mid_win.png", 4, new Point(686,593), true);
		AnimatedSprite anSprite3 = createAnimation("mid_win2.png", 4, new Point(211,305), false);
		AnimatedSprite anSprite4 = createAnimation("mid_win3.png", 4, new Point(698,272), false);

		backFrame.attachChild(anSprite1);
		backFrame.attachChild(anSprite2);
		backFrame.attachChild(anSprite3);
		backFrame.attachChild(anSprite4);


		winAnimations.add(anSprite1);
		winAnimations.add(anSprite2);
		winAnimations.add(anSprite3);
		winAnimations.add(anSprite4);

		bgGear1.setVisible(false);
		bgGear2.setVisible(false);
		bgGear3.setVisible(false);
	}
	@Override
	protected void showSmallWin() {
		F2MusicManager.getInstance().playSound("bigwin");
		clearWinAnimation();

		// Small win adds only the two mirrored side sprites with a 4-second timer and leaves the
		// gears visible.
		AnimatedSprite anSprite1 = createAnimation("small_win.png", 4, new Point(277,595), false, true);
		AnimatedSprite anSprite2 = createAnimation("small_win.png", 4, new Point(697,595), true);

		backFrame.attachChild(anSprite1);
		backFrame.attachChild(anSprite2);

		winAnimations.add(anSprite1);
		winAnimations.add(anSprite2);

	}
	@Override
	protected void clearWinAnimation() {
		super.clearWinAnimation();
	}
	/**
	 * Short form that never attaches the clearing timer.
	 */
	protected AnimatedSprite createAnimation(String animKey, float lightTime, Point pos, boolean pFlippedHorizontal) {
		return createAnimation(animKey, lightTime, pos, pFlippedHorizontal, false);
	}

	protected AnimatedSprite createAnimation(String animKey, float lightTime, Point pos, boolean pFlippedHorizontal, boolean clearWinAnima) {
		// The configured value is unboxed as an Integer and used as the per-frame time in ms; a
		// null value throws on unboxing.
		int duration = (Integer) SlotResManager.getInst().getConfig("WIN_ANIMATION_TIME");
		ITiledTextureRegion leftT = SlotResManager.getInst().getTiledTextureRegion(animKey);
		AnimatedSprite animatedSprite = new AnimatedSprite(pos.x + leftT.getWidth() / 2.0f, pos.y + leftT.getHeight() / 2.0f, leftT, vbom);
		animatedSprite.animate(duration);
		if (pFlippedHorizontal) {
			animatedSprite.setFlippedHorizontal(pFlippedHorizontal);
		}
		if (clearWinAnima) {
			// this sprite drives hiding the lights and clearing all win animations after lightTime
			animatedSprite.clearEntityModifiers();
			animatedSprite.registerEntityModifier(new DelayModifier(lightTime, new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					// hideLight runs as the delay begins, so the lights stay off for the whole
					// lightTime, e.g. 8 seconds on a big win.
					hideLight();
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// clearWinAnimation is handed to postRunnable instead of running inside this
					// sprite's own modifier callback.
					postRunnable(new Runnable() {
						@Override
						public void run() {
							clearWinAnimation();
						}
					});
				}
			}));
		}
		return animatedSprite;
	}

	@Override
	public void leaveScene() {

	}




}
