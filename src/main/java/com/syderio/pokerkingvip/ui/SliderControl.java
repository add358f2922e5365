/*
 * A cocos2d layer that shows a command bar with a draggable slider knob, OK and cancel buttons, a
 * title and a value label. A touch that starts on the knob begins a drag, and later moves map the
 * finger's x along the bar to a value between min and max. That value is snapped down to a
 * multiple of step and shown in the label. Lifting the finger ends the drag. OK hands the current
 * value to the observer, cancel only notifies it, and release() detaches and drops the child
 * nodes.
 */
package com.syderio.pokerkingvip.ui;

import android.view.MotionEvent;

import com.syderio.pokerkingvip.R;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.util.PositionUtil;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class SliderControl extends CCLayer {
	
	private CCSprite m_sprCMDBG = null;
	private CCSprite m_sprSliderBG = null;
	private CCSprite m_sprSliderButton = null;
	private CCMenuItem m_pItemOk = null;
	private CCMenuItem m_pItemCancel = null;
	private CCMenuItem m_pItemAdd = null;
	private CCMenuItem m_pItemSub = null;
	private CCMenu m_pMenu = null;
	/**
	 * True only while a drag that began on the knob is in progress; ccTouchesMoved ignores moves
	 * without it, and ccTouchesEnded clears it.
	 */
	private boolean m_bIsTouch = false; 
	private CCLabel m_pLabelTitle = null;
	private CCLabel m_pLabelNum = null;
	private int m_iMax = 0;
	private int m_iMin = 0;
	/**
	 * Starts at min, which matches the knob's start position at the bar's left end; only dragging
	 * changes it, and OK reports it.
	 */
	private int m_iCurrentValue = 0;
	/**
	 * Used as a divisor when snapping, so a step of zero makes a drag below max throw
	 * ArithmeticException.
	 */
	private int m_iStep = 1;
	private String m_strTitle = "";
	
	private SliderControlObserver observer = null;
	
	
	public SliderControl(String title ,int min , int max , int step,SliderControlObserver observer) {
		this.m_iMax = max;
		this.m_iMin = min;
		this.m_iStep = step;
		this.m_strTitle = title;
		this.m_iCurrentValue = min;
		this.observer = observer;
		this.setIsTouchEnabled(true);
		
		// Added first so the bar, buttons and labels added after it draw on top of it.
		m_sprCMDBG = CCSprite.sprite(PositionUtil.getResourcePath("cmdbar_bg"));
		m_sprCMDBG.setOpacity(250);
		this.addChild(m_sprCMDBG);
		
		m_sprSliderBG = CCSprite.sprite(PositionUtil.getResourcePath("sliderBar"));
		m_sprSliderBG.setPosition(PositionUtil.getSliderBarX(), PositionUtil.getCMDButtonY());
		this.addChild(m_sprSliderBG);
		
		// The last argument is the name of the method the item calls on this layer, so renaming
		// buttonOkClick and its siblings breaks the buttons.
		m_pItemOk = CCMenuItemImage.item(PositionUtil.getResourcePath("button/button_ok_normal"), PositionUtil.getResourcePath("button/button_ok_pressed"), this, "buttonOkClick");
		m_pItemOk.setPosition(PositionUtil.getCMDButtonOkX(), PositionUtil.getCMDButtonY());
		m_pItemCancel = CCMenuItemImage.item(PositionUtil.getResourcePath("button/button_cancel_normal"), PositionUtil.getResourcePath("button/button_cancel_pressed"), this, "buttonCancelClick");
		m_pItemCancel.setPosition(PositionUtil.getCMDButtonCancelX(), PositionUtil.getCMDButtonY());
		m_pItemAdd = CCMenuItemImage.item(PositionUtil.getResourcePath("button/button_add_normal"), PositionUtil.getResourcePath("button/button_add_pressed"), this, "buttonAddClick");
		m_pItemAdd.setPosition(PositionUtil.getCMDButtonAddX(), PositionUtil.getCMDButtonY());
		m_pItemSub = CCMenuItemImage.item(PositionUtil.getResourcePath("button/button_sub_normal"), PositionUtil.getResourcePath("button/button_sub_pressed"), this, "buttonSubClick");
		m_pItemSub.setPosition(PositionUtil.getCMDButtonSubX(), PositionUtil.getCMDButtonY());
		m_pMenu = CCMenu.menu(m_pItemOk, m_pItemCancel,m_pItemAdd,m_pItemSub);
		// At the origin, the menu's item positions share the same bar coordinates as the sprites.
		m_pMenu.setPosition(0, 0);
		this.addChild(m_pMenu);
		
		m_sprSliderButton = CCSprite.sprite(PositionUtil.getResourcePath("button/button_slider_normal"));
		m_sprSliderButton.setPosition(PositionUtil.getCMDButtonSliderX(), PositionUtil.getCMDButtonY());
		this.addChild(m_sprSliderButton);
		
		m_pLabelTitle = CCLabel.makeLabel(title + ":", "DroidSans", PositionUtil.getSliderTitleFontSize());
		m_pLabelTitle.setAnchorPoint(0, 0.5f);
		m_pLabelTitle.setPosition(PositionUtil.getSliderBarTitleX(), PositionUtil.getCMDButtonY());
		this.addChild(m_pLabelTitle);
		
		// large amounts are shown in thousands, e.g. "$ 150K"
		float tmp = (float)m_iCurrentValue;
		String strChips;
		// Example: 150000 becomes 150.0f, then "150", then "$ 150K"; 99999 stays "99999" with no
		// dollar sign.
		if (tmp >= 100000){
			tmp /= 1000 ;
			strChips = Float.toString(tmp);
			// Cutting at the decimal point truncates rather than rounds, so 123456 shows as "$
			// 123K".
			strChips = strChips.substring(0, strChips.indexOf('.'));
			strChips = "$ " + strChips + "K";
		}
		else
			strChips = String.format("%d", m_iCurrentValue);
		m_pLabelNum = CCLabel.makeLabel(strChips, "DroidSans", PositionUtil.getSliderTitleFontSize());
		m_pLabelNum.setAnchorPoint(0, 0.5f);
		m_pLabelNum.setColor(ccColor3B.ccc3(255, 192, 0));
		m_pLabelNum.setPosition(PositionUtil.getSliderBarNumX(), PositionUtil.getCMDButtonY());
		this.addChild(m_pLabelNum);
	}
	
	/**
	 * Each child is checked for null before removal and then nulled, so a second call finds
	 * nothing left to remove.
	 */
	public void release()
	{
		if (m_sprCMDBG != null)
		{
			this.removeChild(m_sprCMDBG, true);
			m_sprCMDBG =null;
		}
		
		if (m_sprSliderBG != null)
		{
			this.removeChild(m_sprSliderBG, true);
			m_sprSliderBG =null;
		}
		
		if (m_sprSliderButton != null)
		{
			this.removeChild(m_sprSliderButton, true);
			m_sprSliderButton =null;
		}
		
		if (m_pMenu != null)
		{
			if (m_pItemOk != null)
			{
				m_pMenu.removeChild(m_pItemOk, true);
				m_pItemOk = null;
			}
			
			if (m_pItemOk != null)
			{
				m_pMenu.removeChild(m_pItemOk, true);
				m_pItemOk = null;
			}
			
			if (m_pItemCancel != null)
			{
				m_pMenu.removeChild(m_pItemCancel, true);
				m_pItemCancel = null;
			}
			
			if (m_pItemAdd != null)
			{
				m_pMenu.removeChild(m_pItemAdd, true);
				m_pItemAdd = null;
			}
			
			if (m_pItemSub != null)
			{
				m_pMenu.removeChild(m_pItemSub, true);
				m_pItemSub = null;
			}
			
			if (m_pLabelTitle != null)
			{
				this.removeChild(m_pLabelTitle, true);
				m_pLabelTitle = null;
			}
			
			if (m_pLabelNum != null)
			{
				this.removeChild(m_pLabelNum, true);
				m_pLabelNum = null;
			}
			
			// The menu is removed from the layer only after its items have been taken out of it.
			this.removeChild(m_pMenu, true);
			
			m_pMenu = null;
		}
	}
	
	/**
	 * Affects only the next drag; the knob and the label keep showing the old value until then.
	 */
	public void setMaxValue(int iMax)
	{
		m_iMax = iMax;
	}
	
	public void setMinValue(int iMin)
	{
		m_iMin = iMin;
	}
	
	public int getValue(){
		return m_iCurrentValue;
	}
	
	public String getTitle(){
		return m_strTitle;
	}
	
	/**
	 * Converts the touch to bar coordinates: x is offset by the bar's x, and y is flipped because
	 * MotionEvent y grows downward while cocos2d y grows upward. The result is then tested against
	 * a box centred on the knob's position. After release() the knob is null, so no touch counts
	 * as a hit.
	 */
	private boolean isTouchMe(MotionEvent event)
	{
		float tmpX =  event.getX() - PositionUtil.getCMDBarX();
		float tmpY = PositionUtil.getScreenHeight() - event.getY() - PositionUtil.getCMDBarY();
		if (m_sprSliderButton != null)
		{
			CGRect rt = m_sprSliderButton.getBoundingBox();
			if (	tmpX > m_sprSliderButton.getPosition().x - rt.size.width / 2&&
					tmpY > m_sprSliderButton.getPosition().y - rt.size.height / 2&&
					tmpX < m_sprSliderButton.getPosition().x + rt.size.width / 2&&
					tmpY < m_sprSliderButton.getPosition().y + rt.size.height / 2)
			
				return true;
		}
		return false;
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		// Returning true claims the touch only when it lands on the knob, so the drag starts only
		// from there.
		if  (isTouchMe(event))
		{
			m_bIsTouch = true;
			return true;
		}
		else
			return false;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (m_bIsTouch)
		{
			// The knob may sit anywhere strictly between the bar's start x and start x plus its
			// width.
			if ( event.getX() - PositionUtil.getCMDBarX() > PositionUtil.getCMDButtonSliderX()&&
					event.getX() - PositionUtil.getCMDBarX() < PositionUtil.getCMDButtonSliderX() + PositionUtil.getSliderBarWidth())
			{
				m_sprSliderButton.setPosition(event.getX() - PositionUtil.getCMDBarX(), 
						m_sprSliderButton.getPosition().y);
				// The fraction is taken from the bar-relative x, less the bar's starting x, divided
				// by the bar width.
				float per = (event.getX() - PositionUtil.getCMDBarX() - PositionUtil.getCMDButtonSliderX()) / PositionUtil.getSliderBarWidth();
				
				// Example: min 100, max 1100, step 50, per 0.37 gives 100 + 1000 × 0.37 = 470, and
				// snapping then gives 450.
				m_iCurrentValue = (int) (m_iMin + (m_iMax - m_iMin) * per);
				
				// Snapping is skipped at max, so max stays reachable even when it is not a
				// multiple of step.
				if (m_iCurrentValue < m_iMax)
					m_iCurrentValue = (m_iCurrentValue / m_iStep) * m_iStep;
				// Snapping down can drop below min; for example, min 100 with step 30 snaps 100 to
				// 90, so the value is clamped back to min.
				if (m_iCurrentValue < m_iMin)
					m_iCurrentValue = m_iMin;
			}
			else if (event.getX() - PositionUtil.getCMDBarX() < PositionUtil.getCMDButtonSliderX())
			{
				m_sprSliderButton.setPosition(PositionUtil.getCMDButtonSliderX(), 
						m_sprSliderButton.getPosition().y);
				m_iCurrentValue = m_iMin;
			}
			else{
				// Every other position pins the knob to the bar's end and the value to max.
				m_sprSliderButton.setPosition(PositionUtil.getCMDButtonSliderX() + PositionUtil.getSliderBarWidth(), 
						m_sprSliderButton.getPosition().y);
				m_iCurrentValue = m_iMax;
			}
				
			
			// Uses the same thousands formatting as the constructor, so dragging and the initial
			// label look alike.
			float tmp = (float)m_iCurrentValue;
			String strChips;
			if (tmp >= 100000){
				tmp /= 1000 ;
				strChips = Float.toString(tmp);
				strChips = strChips.substring(0, strChips.indexOf('.'));
				strChips = "$ " + strChips + "K";
			}
			else
				strChips = String.format("%d", m_iCurrentValue);
				
			m_pLabelNum.setString(strChips);
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Later moves do nothing until a new touch lands on the knob.
		m_bIsTouch = false;
		return false;
	}
	
	/////////////////////BUTTON///////////////////////////////
	
	public void buttonOkClick(Object sender)
	{
		// The click sound plays only while the global sound flag is on.
		if (DataCenter.playingSound)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.button_click);
		if (observer != null)
			observer.buttonOkClick(m_iCurrentValue);
	}
	
	public void buttonCancelClick(Object sender)
	{
		if (DataCenter.playingSound)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.button_click);
		if (observer != null)
			observer.buttonCancelClick();
	}
	
	public void buttonAddClick(Object sender)
	{
	}
	
	public void buttonSubClick(Object sender)
	{
	}

}
