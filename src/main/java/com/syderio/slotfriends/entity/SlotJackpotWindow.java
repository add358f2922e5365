/*
 * Shows a modal jackpot popup over a BaseScene: a half-transparent black layer and a sprite whose
 * chip text is animated up to the jackpot amount. show adds the window as a modal child scene and
 * scales the sprite in. When that ends, doShow runs the count, holds for one second, scales the
 * sprite out and clears the child scene. The steps are chained through modifier listeners, so
 * their order is fixed and each one starts only when the one before finishes.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class SlotJackpotWindow extends CameraScene {
	private BaseScene scene;
	private Sprite sprite;
	private Text chipsText;

	public SlotJackpotWindow(BaseScene scene) {
		super(scene.getActivity().getCamera());
		ConfigHelper helper= ConfigHelper.getInstance();
		float w=helper.getInt(ConfigEnum.CameraWidth);
		float h=helper.getInt(ConfigEnum.CameraHeight);
		// Covers the camera area given in config, so the game behind is dimmed.
		Rectangle rect=new Rectangle(this.getWidth()/2, this.getHeight()/2, w,h, scene.getVbom());
		this.attachChild(rect);
		this.scene=scene;
		rect.setColor(Color.BLACK);
		rect.setAlpha(0.5f);
		SlotResManager resManager=SlotResManager.getInst();
		
		sprite=new Sprite(this.getWidth()/2, this.getHeight()/2, resManager.getTextureRegion("win_jackpot.png"), scene.getVbom());
		this.attachChild(sprite);
		
		FontEnum fontEnum=(FontEnum) resManager.getConfig("POP_JACKPOT_FONT");
		int fontSize=(Integer) resManager.getConfig("POP_JACKPOT_FONT_SIZE");
		Font mFont=ResourceManager.getInstance().getFont(fontEnum, fontSize);
		

		Point pos=(Point) resManager.getConfig("POP_JACKPOT_TEXT_POS");
		
		Color textColor=(Color) resManager.getConfig("POP_JACKPOT_FONT_COLOR");
		
		// The placeholder fixes the Text's capacity at 13 characters; longer values throw
		// OutOfCharactersException.
		chipsText=new Text(pos.x, pos.y, mFont,"9999999999999", scene.getVbom());
		chipsText.setColor(textColor);
		sprite.attachChild(chipsText);
		
		this.setBackgroundEnabled(false);
	}
	
	public void show(final long jackpot){
		// Touch is modal, so the parent scene ignores touches until clearChildScene runs.
		scene.setChildScene(this, false, false, true);
		this.setVisible(true);
		// Unregistering and then registering keeps repeated shows from adding this window twice.
		scene.unregisterTouchArea(this);
		scene.registerTouchArea(this);
		// Clearing all three modifier sets stops a chain from an earlier show from closing this
		// one early.
		this.clearEntityModifiers();
		chipsText.clearEntityModifiers();
		sprite.clearEntityModifiers();
		sprite.setScale(0);
		// Reset before the scale-in, so the old amount never appears while the sprite grows.
		chipsText.setText("0");
		sprite.registerEntityModifier(new ScaleModifier(0.3f, 0f, 1f, new IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				doShow(jackpot);
			}
		}));
	}
	
	private void doShow(final long jackpot){
		// Runs for 5 seconds with 0 and jackpot as its start and end values. Adding the 0.3-second
		// scale-in, one-second hold and 0.5-second scale-out, the popup stays about 6.8 seconds.
		chipsText.registerEntityModifier(new ChipsTextEntityModifier(5f, 0, jackpot, new IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// The hold runs on the window itself, whose modifiers show clears, so a new show
				// cancels it.
				SlotJackpotWindow.this.registerEntityModifier(new DelayModifier(1, new IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						sprite.registerEntityModifier(new ScaleModifier(0.5f, 1f, 0f, new IEntityModifierListener() {
							
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier,
									IEntity pItem) {
								
							}
							
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier,
									IEntity pItem) {
								// Removing the child scene lifts the modal touch block on the
								// parent.
								scene.clearChildScene();
								
							}
						}));
					}
				}));
			}
		}));
	}
}
