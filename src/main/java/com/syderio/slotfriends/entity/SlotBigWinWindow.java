/*
 * Shows a modal "big win" popup over a BaseScene: a half-transparent black layer under a sprite
 * whose chip text is animated up to the win amount, and optionally mirrored into a Text the caller
 * passes in. show adds the window as a modal child scene and scales the sprite in. When that ends,
 * doShow runs the count, waits one second, scales the sprite out and clears the child scene. The
 * only state kept between calls is chipsText2, the mirror target, set in show and dropped once the
 * count finishes.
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
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.Font;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class SlotBigWinWindow extends CameraScene {
	private BaseScene scene;
	private Sprite sprite;
	private Text chipsText;
	/**
	 * Caller-supplied Text that receives every value written to chipsText while it is set; null
	 * outside a running count.
	 */
	private Text chipsText2;

	public SlotBigWinWindow(BaseScene scene) {
		super(scene.getActivity().getCamera());
		ConfigHelper helper= ConfigHelper.getInstance();
		float w=helper.getInt(ConfigEnum.CameraWidth);
		float h=helper.getInt(ConfigEnum.CameraHeight);
		// Dims the whole camera area behind the popup; its size comes from config and it is
		// centred on this scene.
		Rectangle rect=new Rectangle(this.getWidth()/2, this.getHeight()/2, w,h, scene.getVbom());
		this.attachChild(rect);
		this.scene=scene;
		rect.setColor(Color.BLACK);
		rect.setAlpha(0.5f);
		SlotResManager resManager=SlotResManager.getInst();
		
		sprite=new Sprite(this.getWidth()/2, this.getHeight()/2, resManager.getTextureRegion("big_win.png"), scene.getVbom());
		this.attachChild(sprite);
		
		FontEnum fontEnum=(FontEnum) resManager.getConfig("BIG_WIN_FONT");
		int fontSize=(Integer) resManager.getConfig("BIG_WIN_FONT_SIZE");
		Font mFont=ResourceManager.getInstance().getFont(fontEnum, fontSize);
		

		Point pos=(Point) resManager.getConfig("BIG_WIN_TEXT_POS");
		
		Color textColor=(Color) resManager.getConfig("BIG_WIN_FONT_COLOR");
		
		// The placeholder fixes the Text's character capacity at 13, so longer values throw
		// OutOfCharactersException. The override copies every value into chipsText2, so the
		// counter shows in two places.
		chipsText=new Text(pos.x, pos.y, mFont,"9999999999999", scene.getVbom()){
			@Override
			public void setText(CharSequence pText) throws OutOfCharactersException {
				super.setText(pText);
				if(chipsText2!=null){
					chipsText2.setText(pText);
				}
			}
		};
		chipsText.setColor(textColor);
		sprite.attachChild(chipsText);
		
		this.setBackgroundEnabled(false);
	}
	
	public void show(final long jackpot, Text text){
		// Touch is modal (last argument true), so the parent scene stops receiving touches while
		// the popup is up.
		scene.setChildScene(this, false, false, true);
		this.setVisible(true);
		// Unregistering first keeps repeated show calls from registering this window twice.
		scene.unregisterTouchArea(this);
		scene.registerTouchArea(this);
		// Clearing modifiers on all three entities drops any chain left from an earlier show, so
		// an old delay or scale-out can't dismiss this one.
		this.clearEntityModifiers();
		chipsText.clearEntityModifiers();
		sprite.clearEntityModifiers();
		sprite.setScale(0);

		// Must be set before the "0" reset below, so the mirrored Text is reset too.
		chipsText2=text;
		chipsText.setText("0");
		sprite.registerEntityModifier(new ScaleModifier(0.2f, 0f, 1f, new IEntityModifierListener() {
			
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
		// Runs for 2 seconds with 0 and jackpot as its start and end values; total visible time is
		// 0.2 + 2 + 1 + 0.2 = 3.4 seconds.
		chipsText.registerEntityModifier(new ChipsTextEntityModifier(2f, 0, jackpot, new IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Detached before the hold, so later writes to chipsText no longer reach the
				// caller's Text.
				chipsText2=null;
				SlotBigWinWindow.this.registerEntityModifier(new DelayModifier(1, new IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						sprite.registerEntityModifier(new ScaleModifier(0.2f, 1f, 0f, new IEntityModifierListener() {
							
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier,
									IEntity pItem) {
								
							}
							
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier,
									IEntity pItem) {
								// Removing the child scene ends the modal touch block on the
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
