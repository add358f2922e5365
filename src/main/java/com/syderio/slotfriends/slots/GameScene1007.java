/*
 * Builds a lantern-and-stone slot scene. init adds an animated or static backdrop, createLight
 * adds two looping stone lamps, and the win tiers layer animations over them. Each tier calls the
 * inherited showWinAnimation, which is placed by the getLightAnimation*Pos overrides, and
 * showStoneWinAnimation. The left stone sprite's timer hides the lamps when it starts and posts
 * clearWinAnimation when it ends. Mid and big wins also add mirrored pairs of clouds or big
 * lanterns on frontFrame. clearWinAnimation detaches every win sprite, shows the lamps again and
 * then lets the base class finish. The stoneLamp fields stay null until createLight runs, so
 * showLight and hideLight depend on it.
 */
package com.syderio.slotfriends.slots;

import com.syderio.common.PKUtils;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.SlotFriendsActivity;
import com.syderio.slotfriends.entity.Player1007;
import com.syderio.slotfriends.entity.PlayerAvatar;
import com.syderio.slotfriends.entity.SlotSpinResult;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.res.SlotResManager1007;
import com.syderio.slotfriends.scene.BaseGameScene;
import com.syderio.slotfriends.util.F2MusicManager;
import com.syderio.slotfriends.util.Point;

import java.io.IOException;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class GameScene1007 extends BaseGameScene
{
	protected AnimatedSprite stoneLampLeft; // 左石灯笼
	protected AnimatedSprite stoneLampRight; // 右石灯笼

	protected AnimatedSprite stoneAnimLeft; // 左动画
	protected AnimatedSprite stoneAnimRight; // 右动画

	/**
	 * Big-win lanterns that showBigWin attaches to frontFrame, the right one flipped;
	 * clearWinAnimation detaches them and sets them back to null.
	 */
	protected AnimatedSprite lightBigAnimLeft;
	protected AnimatedSprite lightBigAnimRight;

	protected AnimatedSprite cloudAnimLeft; // 左动画
	protected AnimatedSprite cloudAnimRight; // 右动画

	public GameScene1007(BaseSlotActivity context) throws IOException
	{
		super(context);
	}

	@Override
	protected void initResManager()
	{
		SlotResManager1007 resManager = new SlotResManager1007();
		SlotResManager.changeManager(resManager, this);
	}

	@Override
	protected void init() throws IOException
	{
		ITiledTextureRegion slot_bg_anim = SlotResManager.getInst().getTiledTextureRegion("slot_bg_anim.png");
		// A null region means the manager has no animated backdrop, so the static slots2.png image
		// becomes the scene background instead of a child.
		if (slot_bg_anim != null)
		{
			AnimatedSprite anima = new AnimatedSprite(SlotFriendsActivity.CAMERA_CENTER_X, SlotFriendsActivity.CAMERA_CENTER_Y,
					slot_bg_anim, vbom);
			anima.setWidth(SlotFriendsActivity.CAMERA_WIDTH);
			anima.setHeight(SlotFriendsActivity.CAMERA_HEIGHT);
			attachChild(anima);
			
			// Each frame lasts 200 ms, and the animation loops.
			anima.animate(200);
		}
		else
		{
			Sprite sp = new Sprite(SlotFriendsActivity.CAMERA_CENTER_X, SlotFriendsActivity.CAMERA_CENTER_Y,
					SlotFriendsActivity.CAMERA_WIDTH, SlotFriendsActivity.CAMERA_HEIGHT, SlotResManager.getInstance()
							.getTextureRegion("slots2.png"), vbom);
			SpriteBackground bg = new SpriteBackground(sp);
			setBackground(bg);
		}

		// The backdrop is handled before super.init, so an animated backdrop is attached ahead of
		// any children super.init adds and draws beneath them in attach order.
		super.init();
	}

	protected void createStone()
	{
		ITiledTextureRegion leftT = SlotResManager.getInst().getTiledTextureRegion("stone_lamp.png");
		// Adding half the region size turns the top-left offset into the centre that AndEngine
		// positions by; both lamps share one region and differ only in x (123 against 788).
		stoneLampLeft = new AnimatedSprite(123 + leftT.getWidth() / 2, 138 + leftT.getHeight() / 2, leftT, vbom);
		stoneLampLeft.animate(100);
		stoneLampRight = new AnimatedSprite(788 + leftT.getWidth() / 2, 138 + leftT.getHeight() / 2, leftT, vbom);
		stoneLampRight.animate(100);

		attachChild(stoneLampLeft);
		attachChild(stoneLampRight);
	}

	@Override
	protected void createLight()
	{
		super.createLight();
		// Lamps are created after super.createLight, so they attach after, and draw over, whatever
		// it adds.
		createStone();
	}

	@Override
	protected void hideLight()
	{
		super.hideLight();
		// The lamps stay hidden while a stone win animation plays; showStoneWinAnimation's timer
		// calls this when it starts.
		stoneLampLeft.setVisible(false);
		stoneLampRight.setVisible(false);
	}

	@Override
	protected void showLight()
	{
		super.showLight();
		stoneLampLeft.setVisible(true);
		stoneLampRight.setVisible(true);
		// Turns the bottom panel's auto-show back on after showBigWin switched it off.
		bottomPanel.autoShow(true);
	}
	
	@Override
	protected PlayerAvatar createPlayer(int pos, float x, float y, float width, float height) {
		// Player1007 is subclassed inline so that its chip text goes through
		// PKUtils.formatCoinAll.
		return new Player1007(pos, x, y, width, height, this) {
			@Override
			protected String formatChips() {
				return PKUtils.formatCoinAll(player.chips);
			}
		};
	}

	protected void showBigWin()
	{
		F2MusicManager.getInstance().playSound("megawin");
		bigWinWindow.show(spinResult.win, winText);
		showWinAnimation("lantern_big.png", 8.0F);
		// Besides whatever the inherited animation does, the 8-second stone timer ends in
		// clearWinAnimation, which also removes the big lanterns added below.
		showStoneWinAnimation("stone_lamp_big.png", 8.0F, new Point(141, 151), new Point(806, 151));

		lightBigAnimLeft = createAnimation("lantern_big1.png", 8.0F, new Point(184, 503), false);
		// The same region is used at x 184 and x 642; flipping the right copy makes the pair
		// mirror each other.
		lightBigAnimRight = createAnimation("lantern_big1.png", 8.0F, new Point(642, 503), true);

		frontFrame.attachChild(lightBigAnimLeft);
		frontFrame.attachChild(lightBigAnimRight);

		bottomPanel.autoShow(false);
		bottomPanel.delayHide(4);
	}

	protected void showMidWin()
	{
		F2MusicManager.getInstance().playSound("superwin");
		showWinAnimation("lantern_mid.png", 4.0F);
		showStoneWinAnimation("stone_lamp_mid.png", 4, new Point(150, 151), new Point(815, 151));

		// The clouds stay on frontFrame until clearWinAnimation runs, which the 4-second stone
		// timer triggers.
		cloudAnimLeft = createAnimation("cloud_samll.png", 4, new Point(171, 296), false);
		cloudAnimRight = createAnimation("cloud_samll.png", 4, new Point(686, 296), true);
		frontFrame.attachChild(cloudAnimLeft);
		frontFrame.attachChild(cloudAnimRight);
	}

	protected void showSmallWin()
	{
		F2MusicManager.getInstance().playSound("bigwin");
		showWinAnimation("lantern_small.png", 4.0F);
		showStoneWinAnimation("stone_lamp_small.png", 4.0F, new Point(150, 152), new Point(815, 152));
	}
	
	@Override
	protected Point getLightAnimationLeftPos(String animKey, ITiledTextureRegion leftT)
	{
		Point leftPos;
		// Example: lantern_small with a 60x80 region gives (167+30, 447+40) = (197, 487); any
		// other key falls back to the base position.
		if ("lantern_small.png".equals(animKey))
		{
			leftPos = new Point(167 + leftT.getWidth() / 2, 447 + leftT.getHeight() / 2);
		}
		else if ("lantern_mid.png".equals(animKey))
		{
			leftPos = new Point(162 + leftT.getWidth() / 2, 433 + leftT.getHeight() / 2);
		}
		else if ("lantern_big.png".equals(animKey))
		{
			leftPos = new Point(170 + leftT.getWidth() / 2, 449 + leftT.getHeight() / 2);
		}
		else
		{
			leftPos = super.getLightAnimationLeftPos(animKey, leftT);
		}
		return leftPos;
	}
	
	@Override
	protected Point getLightAnimationRightPos(String animKey, ITiledTextureRegion leftT)
	{
		Point rightPos;
		// The keys match getLightAnimationLeftPos with larger x offsets, and leftT supplies the
		// size for the right side too.
		if ("lantern_small.png".equals(animKey))
		{
			rightPos = new Point(810 + leftT.getWidth() / 2, 447 + leftT.getHeight() / 2);
		}
		else if ("lantern_mid.png".equals(animKey))
		{
			rightPos = new Point(801 + leftT.getWidth() / 2, 433 + leftT.getHeight() / 2);
		}
		else if ("lantern_big.png".equals(animKey))
		{
			rightPos = new Point(816 + leftT.getWidth() / 2, 449 + leftT.getHeight() / 2);
		}
		else
		{
			rightPos = super.getLightAnimationRightPos(animKey, leftT);
		}
		return rightPos;
	}

	@Override
	protected void clearWinAnimation()
	{
		// The right stone is cleared under the left check because showStoneWinAnimation sets both
		// together; showLight runs only when a stone animation was live, so the lamps reappear
		// only after a stone win.
		if (stoneAnimLeft != null)
		{
			stoneAnimLeft.clearEntityModifiers();
			stoneAnimLeft.detachSelf();
			if (stoneAnimRight != null)
			{
				stoneAnimRight.clearEntityModifiers();
				stoneAnimRight.detachSelf();
			}

			stoneAnimLeft = null;
			stoneAnimRight = null;
			showLight();
		}

		if (cloudAnimLeft != null)
		{
			cloudAnimLeft.clearEntityModifiers();
			cloudAnimLeft.detachSelf();
			cloudAnimLeft = null;
		}

		if (cloudAnimRight != null)
		{
			cloudAnimRight.clearEntityModifiers();
			cloudAnimRight.detachSelf();
			cloudAnimRight = null;
		}

		if (this.lightBigAnimLeft != null)
		{
			lightBigAnimLeft.clearEntityModifiers();
			lightBigAnimLeft.detachSelf();
			this.lightBigAnimLeft = null;
		}

		if (this.lightBigAnimRight != null)
		{
			lightBigAnimRight.clearEntityModifiers();
			lightBigAnimRight.detachSelf();
			this.lightBigAnimRight = null;
		}
		super.clearWinAnimation();
	}

	protected void showStoneWinAnimation(String animKey, float lightTime, Point leftP, Point rightP)
	{
		// The frame duration comes from config; the cast and unboxing fail if WIN_ANIMATION_TIME
		// is missing or not an Integer.
		int duration = (Integer) SlotResManager.getInst().getConfig("WIN_ANIMATION_TIME");

		ITiledTextureRegion leftT = SlotResManager.getInst().getTiledTextureRegion(animKey);

		// leftP and rightP are top-left offsets turned into centres with the shared region's size;
		// for a 40-wide region and leftP (150, 151), x = 170.
		stoneAnimLeft = new AnimatedSprite(leftP.x + leftT.getWidth() / 2, leftP.y + leftT.getHeight() / 2, leftT, vbom);
		stoneAnimLeft.animate(duration);

		stoneAnimRight = new AnimatedSprite(rightP.x + leftT.getWidth() / 2, rightP.y + leftT.getHeight() / 2,
				leftT,
				vbom);
		stoneAnimRight.animate(duration);

		frontFrame.attachChild(stoneAnimLeft);
		frontFrame.attachChild(stoneAnimRight);

		// Only the left stone gets a timer; its start hides the static lamps and its end clears
		// every win sprite, the right stone included.
		stoneAnimLeft.clearEntityModifiers();
		stoneAnimLeft.registerEntityModifier(new DelayModifier(lightTime, new IEntityModifier.IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
			{
				hideLight();
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
			{
				// The clear is posted rather than run inline, so sprites are not detached inside
				// the modifier callback.
				postRunnable(new Runnable()
				{
					@Override
					public void run()
					{
						clearWinAnimation();
					}
				});
			}
		}));
	}

	protected AnimatedSprite createAnimation(String animKey, float lightTime, Point leftP, boolean pFlippedHorizontal)
	{
		// Uses the same duration and centring as showStoneWinAnimation, but the sprite is neither
		// attached nor timed here; callers attach it to frontFrame and clearWinAnimation removes
		// it.
		int duration = (Integer) SlotResManager.getInst().getConfig("WIN_ANIMATION_TIME");

		ITiledTextureRegion leftT = SlotResManager.getInst().getTiledTextureRegion(animKey);

		AnimatedSprite animatedSprite = new AnimatedSprite(leftP.x + leftT.getWidth() / 2, leftP.y + leftT.getHeight() / 2,
				leftT, vbom);
		animatedSprite.animate(duration);

		if (pFlippedHorizontal)
		{
			// The flip is set only when the flag is true, so otherwise the sprite keeps its
			// default unflipped state.
			animatedSprite.setFlippedHorizontal(pFlippedHorizontal);
		}

		return animatedSprite;
	}

	@Override
	protected void checkShowWinAnimation(SlotSpinResult spinResult)
	{
		super.checkShowWinAnimation(spinResult);
	}

	@Override
	public void leaveScene()
	{

	}
}
