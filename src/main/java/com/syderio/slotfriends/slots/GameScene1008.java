/*
 * A slot game scene that builds an animated jungle backdrop, crocodile sprites, fires on the
 * machine frame and three tiers of win effects. init layers background sprites, looping fades and
 * a light-spot particle system onto backFrame, and onMonitor adds sliding crocodiles on the first
 * event. createLight places the crocodile heads and calls createStone for the fires. Each win
 * method clears the previous effects, then builds paired sprites through createAnimation. The left
 * fire is given a timer that hides the static fires and later calls clearWinAnimation again.
 * hideLight and showLight use fireLeft and fireRight with no null check, so createStone must have
 * run first.
 */
package com.syderio.slotfriends.slots;

import android.opengl.GLES20;

import com.syderio.casino.client.api.GameEvent;
import com.syderio.common.PKUtils;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.SlotFriendsActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.entity.Player1007;
import com.syderio.slotfriends.entity.PlayerAvatar;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.res.SlotResManager1008;
import com.syderio.slotfriends.scene.BaseGameScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.F2MusicManager;
import com.syderio.slotfriends.util.Point;

import java.io.IOException;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class GameScene1008 extends BaseGameScene {

	/**
	 * Set only in createStone; hideLight and showLight toggle them while a win fire plays in the
	 * same spot.
	 */
	protected AnimatedSprite fireLeft;
	protected AnimatedSprite fireRight;
	// 大坏鳄鱼
	protected Sprite crocodileBigSp;
	// 小坏鳄鱼
	protected Sprite crocodileSmallSp;

	/**
	 * Hidden by showMidWin and made visible again by clearWinAnimation; the two are always toggled
	 * together.
	 */
	protected Sprite leftCrocodileHead;
	protected Sprite rightCrocodileHead;

	public GameScene1008(BaseSlotActivity activity) throws IOException {
		super(activity);
	}

	@Override
	protected void initResManager() {
		SlotResManager1008 resManager = new SlotResManager1008();
		SlotResManager.changeManager(resManager, this);
	}

	@Override
	protected void init() throws IOException {
		super.init();
		ITextureRegion bgBottom = SlotResManager.getInstance().getTextureRegion("slot_bg_bottom.jpg");
		ITextureRegion bg1 = SlotResManager.getInstance().getTextureRegion("slot_bg_green.png");
		ITextureRegion bg2 = SlotResManager.getInstance().getTextureRegion("slot_bg_red.png");
		// Sprites are positioned by their centre, so x = width / 2 puts the left edge at 0, and
		// CAMERA_HEIGHT - height / 2 puts the top edge at the top of the camera.
		Sprite spBottom = new Sprite(bgBottom.getWidth() / 2f, bgBottom.getHeight() / 2f, bgBottom, vbom);
		Sprite sp1 = new Sprite(bg1.getWidth() / 2f, SlotFriendsActivity.CAMERA_HEIGHT - bg1
				.getHeight() / 2f, bg1, vbom);
		Sprite sp2 = new Sprite(bg2.getWidth() / 2f, SlotFriendsActivity.CAMERA_HEIGHT - bg2
				.getHeight() / 2f, bg2, vbom);
		// Additive blending (source alpha, one) makes the coloured overlays brighten what lies
		// below them instead of covering it.
		sp1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		sp2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		sp1.setBlendingEnabled(true);
		sp2.setBlendingEnabled(true);
		backFrame.attachChild(spBottom);
		backFrame.attachChild(sp1);
		backFrame.attachChild(sp2);

		ITextureRegion tree_house = SlotResManager.getInstance().getTextureRegion("tree_house.png");
		Sprite treeSp = new Sprite(SlotFriendsActivity.CAMERA_WIDTH - tree_house.getWidth() / 2f,
				SlotFriendsActivity.CAMERA_HEIGHT - tree_house.getHeight() / 2f, tree_house, vbom);
		backFrame.attachChild(treeSp);

		// The two overlays fade in opposite phase on an 8-second loop: at 0 s sp1 is at alpha 0
		// and sp2 at 1, and at 4 s they have swapped.
		sp1.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(4, 0f, 1f),
				new AlphaModifier(4, 1f, 0f))));
		sp2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(4, 1f, 0f),
				new AlphaModifier(4, 0f, 1f))));

		ITextureRegion sunshineTexture = SlotResManager.getInstance().getTextureRegion("sunshine.png");
		// Right edge sits 20 units inside the configured right bound, and top edge sits on the
		// configured top bound.
		Sprite sunshineSp = new Sprite(ConfigHelper.getInstance().getFloat(ConfigEnum.Right)
				- sunshineTexture.getWidth() / 2f - 20f, ConfigHelper.getInstance().getFloat(ConfigEnum.Top)
				- sunshineTexture.getHeight() / 2f, sunshineTexture, vbom);
		backFrame.attachChild(sunshineSp);
		sunshineSp.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		sunshineSp.setBlendingEnabled(true);
		// Pulses between alpha 0.2 and 1 every 8 seconds, so it never fully disappears.
		sunshineSp.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(4f, 0.2f,
				1f), new AlphaModifier(4, 1f, 0.2f))));

		ITextureRegion fogTexture = SlotResManager.getInstance().getTextureRegion("fog.png");
		// Bottom edge of the fog sits at y = 134.
		Sprite fogSp = new Sprite(fogTexture.getWidth() / 2f, 134 + fogTexture.getHeight() / 2f, fogTexture, vbom);
		backFrame.attachChild(fogSp);

		// The emitter rectangle is centred on the camera with the camera's full size, so particles
		// can spawn anywhere on screen.
		RectangleParticleEmitter emitter = new RectangleParticleEmitter(
				SlotFriendsActivity.CAMERA_CENTER_X, SlotFriendsActivity.CAMERA_CENTER_Y,
				SlotFriendsActivity.CAMERA_WIDTH, SlotFriendsActivity.CAMERA_HEIGHT);

		// Spawns 10 to 20 particles per second, with at most 360 alive at once.
		SpriteParticleSystem particleSystem = new SpriteParticleSystem(emitter, 10.0f, 20.0f, 360,
				SlotResManager.getInst().getTextureRegion("light_spot.png"), vbom);
		// Particles start invisible and are faded in by the modifiers below.
		particleSystem.addParticleInitializer(new AlphaParticleInitializer<>(0));
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// Horizontal speed ranges from -5 to 3 and vertical speed from -50 to -5 units per second.
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<>(-5, 3, -50, -5));
		// Each particle lives 9 seconds, which is the end of the last alpha window below.
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<>(9));

		// Fades in from 0 to 0.25 over the first second, then the next modifier fades it out
		// between seconds 2 and 5.
		particleSystem.addParticleModifier(new AlphaParticleModifier<>(0, 1, 0, 0.25f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<>(2, 5, 0.25f, 0));

		particleSystem.addParticleModifier(new AlphaParticleModifier<>(6, 7, 0.25f, 0));

		particleSystem.addParticleModifier(new AlphaParticleModifier<>(8, 9, 0.25f, 0));

		backFrame.attachChild(particleSystem);
	}

	@Override
	protected void onMonitor(GameEvent evt) {
		super.onMonitor(evt);
		// The null check means the crocodiles are created once, on the first monitored event;
		// later events skip this.
		if (crocodileBigSp == null) {
			createMoveCrocodile();
		}
	}

	protected void createMoveCrocodile() {
		ITextureRegion crocodile1Texture = SlotResManager.getInstance().getTextureRegion("crocodile_move1.png");
		ITextureRegion crocodile2Texture = SlotResManager.getInstance().getTextureRegion("crocodile_move2.png");
		crocodileBigSp = new Sprite(0f, 265 + crocodile1Texture.getHeight() / 2,
				crocodile1Texture, vbom);
		crocodileSmallSp = new Sprite(0f, 197 + crocodile2Texture.getHeight() / 2f, crocodile2Texture,
				vbom);
		// Each crocodile slides once, not in a loop, from centre -width / 2 (right edge at 0) to
		// centre width / 2 (left edge at 0): 4 s for the big one and 5 s for the small one.
		crocodileBigSp.registerEntityModifier(new MoveXModifier(4f, -crocodileBigSp.getWidth() / 2f,
				crocodileBigSp.getWidth() / 2f));
		crocodileSmallSp.registerEntityModifier(new MoveXModifier(5f, -crocodileSmallSp.getWidth() / 2f,
				crocodileSmallSp.getWidth() / 2f));
		backFrame.attachChild(crocodileBigSp);
		backFrame.attachChild(crocodileSmallSp);
	}

	protected void createStone() {
		ITiledTextureRegion leftT = SlotResManager.getInst().getTiledTextureRegion("fire.png");
		// Both fires share one tiled region, with left edges at x = 316 and 679 and bottom edges
		// at y = 605; animate(100) shows each frame for 100 ms.
		fireLeft = new AnimatedSprite(316 + (float) leftT.getWidth() / 2, (float) leftT.getHeight() / 2 + 605,
				leftT, vbom);
		fireLeft.animate(100);

		fireRight = new AnimatedSprite(679 + (float) leftT.getWidth() / 2,
				(float) leftT.getHeight() / 2 + 605, leftT, vbom);
		fireRight.animate(100);
		fireRight.setFlippedHorizontal(true);
		slotBg.attachChild(fireLeft);
		slotBg.attachChild(fireRight);
	}

	@Override
	protected void createLight() {
		ITextureRegion chTexture = SlotResManager.getInstance().getTextureRegion("crocodile_head.png");
		// Left edges at x = 212 and 822 and bottom edges at y = 585; the right head is mirrored.
		leftCrocodileHead = new Sprite(212 + (float) chTexture.getWidth() / 2, (float) chTexture.getHeight() / 2 + 585,
				chTexture, vbom);
		slotBg.attachChild(leftCrocodileHead);

		rightCrocodileHead = new Sprite(822 + (float) chTexture.getWidth() / 2,
				(float) chTexture.getHeight() / 2 + 585, chTexture, vbom);
		rightCrocodileHead.setFlippedHorizontal(true);
		slotBg.attachChild(rightCrocodileHead);
		// fireLeft and fireRight are assigned here, so hideLight and showLight are usable only
		// after createLight.
		createStone();

		ITextureRegion crocodile_front_texture = SlotResManager.getInstance().getTextureRegion("crocodile_front.png");
		Sprite crocodile_front = new Sprite(673 + (float) crocodile_front_texture.getWidth() / 2,
				177 + crocodile_front_texture.getHeight() / 2f, crocodile_front_texture, vbom);
		// Attached directly to the scene, not to slotBg or backFrame like the other sprites.
		attachChild(crocodile_front);
	}

	@Override
	protected void hideLight() {
		fireLeft.setVisible(false);
		fireRight.setVisible(false);
	}

	@Override
	protected void showLight() {
		fireLeft.setVisible(true);
		fireRight.setVisible(true);
		// Turns auto-show back on, which showBigWin turns off.
		bottomPanel.autoShow(true);
	}

	@Override
	protected PlayerAvatar createPlayer(int id, float x, float y, float width, float height) {
		// A Player1007 whose chip label is formatted with PKUtils.formatCoinAll.
		return new Player1007(id, x, y, width, height, this) {
			@Override
			protected String formatChips() {
				return PKUtils.formatCoinAll(player.chips);
			};
		};
	}

	@Override
	public void leaveScene() {
	}

	@Override
	protected void showBigWin() {
		F2MusicManager.getInstance().playSound("megawin");
		// The big-win window is the only one of the three tiers that gets a popup with the win
		// amount.
		bigWinWindow.show(spinResult.win, winText);
		clearWinAnimation();
		// Only the left fire passes clearWinAnima = true, so its 8-second timer alone hides the
		// static fires and then clears the win effects; the right fire takes the four-argument
		// default of false.
		lightLeftSprite = createAnimation("fire_big.png", 8, new Point(313, 597), false, true);
		lightRightSprite = createAnimation("fire_big.png", 8, new Point(683, 597), true);
		slotBg.attachChild(lightLeftSprite);
		slotBg.attachChild(lightRightSprite);
		bottomPanel.autoShow(false);
		bottomPanel.delayHide(4);

		// Two mirrored pairs are added to frontFrame and recorded in winAnimations, the list
		// shared with the base clearWinAnimation.
		AnimatedSprite anSprite1 = createAnimation("win_big.png", 8, new Point(159, 182), false);
		AnimatedSprite anSprite2 = createAnimation("win_big.png", 8, new Point(686, 182), true);
		frontFrame.attachChild(anSprite1);
		frontFrame.attachChild(anSprite2);
		winAnimations.add(anSprite1);
		winAnimations.add(anSprite2);

		AnimatedSprite anSprite3 = createAnimation("win_big2.png", 8, new Point(126, 173), false);
		AnimatedSprite anSprite4 = createAnimation("win_big2.png", 8, new Point(746, 173), true);
		frontFrame.attachChild(anSprite3);
		frontFrame.attachChild(anSprite4);
		winAnimations.add(anSprite3);
		winAnimations.add(anSprite4);
	}

	@Override
	protected void showMidWin() {
		F2MusicManager.getInstance().playSound("superwin");
		// Clearing first also restores any crocodile heads hidden by an earlier mid win.
		clearWinAnimation();
		// Same layout as the big win, but with mid fire art and no popup or bottom-panel change.
		lightLeftSprite = createAnimation("fire_mid.png", 8, new Point(313, 597), false, true);
		lightRightSprite = createAnimation("fire_mid.png", 8, new Point(683, 597), true);
		slotBg.attachChild(lightLeftSprite);
		slotBg.attachChild(lightRightSprite);

		AnimatedSprite anSprite1 = createAnimation("win_mid.png", 4, new Point(176, 189), false);
		AnimatedSprite anSprite2 = createAnimation("win_mid.png", 4, new Point(690, 189), true);
		frontFrame.attachChild(anSprite1);
		frontFrame.attachChild(anSprite2);
		winAnimations.add(anSprite1);
		winAnimations.add(anSprite2);
		// Mid win is the only tier that hides the heads; clearWinAnimation shows them again.
		leftCrocodileHead.setVisible(false);
		rightCrocodileHead.setVisible(false);
	}

	@Override
	protected void showSmallWin() {
		F2MusicManager.getInstance().playSound("bigwin");
		clearWinAnimation();
		// Small win uses a 4-second timer, so its effects are cleared sooner than the 8-second mid
		// and big ones.
		lightLeftSprite = createAnimation("fire_small.png", 4, new Point(313, 597), false, true);
		lightRightSprite = createAnimation("fire_small.png", 4, new Point(683, 597), true);
		slotBg.attachChild(lightLeftSprite);
		slotBg.attachChild(lightRightSprite);

		AnimatedSprite anSprite1 = createAnimation("win_small.png", 4, new Point(239, 188), false);
		AnimatedSprite anSprite2 = createAnimation("win_small.png", 4, new Point(813, 188), true);
		frontFrame.attachChild(anSprite1);
		frontFrame.attachChild(anSprite2);
		winAnimations.add(anSprite1);
		winAnimations.add(anSprite2);
	}

	@Override
	protected void clearWinAnimation() {
		super.clearWinAnimation();
		// Checking only the left head is enough because both heads are hidden and shown together.
		if (leftCrocodileHead.isVisible() == false) {
			leftCrocodileHead.setVisible(true);
			rightCrocodileHead.setVisible(true);
		}
	}

	/**
	 * Convenience overload with clearWinAnima = false: the sprite just animates, with no timer.
	 */
	protected AnimatedSprite createAnimation(String animKey, float lightTime, Point pos, boolean pFlippedHorizontal) {
		return createAnimation(animKey, lightTime, pos, pFlippedHorizontal, false);
	}

	protected AnimatedSprite createAnimation(String animKey, final float lightTime, Point pos,
			boolean pFlippedHorizontal, boolean clearWinAnima) {
		// Frame duration comes from the WIN_ANIMATION_TIME config; unboxing throws if the value is
		// missing or is not an Integer.
		int duration = (Integer) SlotResManager.getInst().getConfig("WIN_ANIMATION_TIME");
		ITiledTextureRegion leftT = SlotResManager.getInst().getTiledTextureRegion(animKey);
		// pos is the bottom-left corner; adding half the region size turns it into the centre,
		// e.g. x 313 with width 100 gives a centre of 363.
		AnimatedSprite animatedSprite = new AnimatedSprite(pos.x + (float) leftT.getWidth() / 2, pos.y
				+ (float) leftT.getHeight() / 2, leftT, vbom);
		animatedSprite.animate(duration);
		if (pFlippedHorizontal) {
			animatedSprite.setFlippedHorizontal(pFlippedHorizontal);
		}
		if (clearWinAnima) {
			// Drops any modifiers before the timer is registered, so the DelayModifier is the only
			// one on this sprite.
			animatedSprite.clearEntityModifiers();
			// hide the lights while the win animation runs, then clear it after lightTime
			animatedSprite.registerEntityModifier(new DelayModifier(lightTime,
					new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					// Runs as soon as the delay starts, hiding the static fires that sit under the
					// win fire.
					hideLight();
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// clearWinAnimation is posted to run later rather than called inside the
					// modifier's finish callback, so entities are not detached while that callback
					// is still running.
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

}
