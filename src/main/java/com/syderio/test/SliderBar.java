/*
 * A horizontal amount picker built from sprites and labels in a RelativeLayout: a draggable knob
 * over a line, an amount label, a title, and OK and cancel buttons. showSlider sets the range and
 * step, puts the knob back at its start, installs the touch and click listeners, shows the bar and
 * then runs onShow. Dragging maps the knob's x between its start and end positions onto the range,
 * snapped down to a multiple of step. OK and cancel pass the tag given to showSlider to the
 * observer. release should come last, as showSlider and setValue use the sprites it sets to null.
 */
package com.syderio.test;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syderio.gengine.CCLabel;
import com.syderio.gengine.CCSprite;
import com.syderio.pokerking.util.PKUtility;
import com.syderio.pokerking.util.PositionUtil;

public class SliderBar extends RelativeLayout {

	/**
	 * Subtracted from each touch's raw screen x so it can be compared with the knob's start and
	 * end x; zero until setOffsidex is called.
	 */
	private int offsidex;
	
	/**
	 * Run at the end of showSlider and closeSlide; null means nothing runs.
	 */
	private Runnable onShow;
	private Runnable onClose;



	private CCSprite button_ok = null;
	private CCSprite button_cancel = null;
	private CCSprite button_slider = null;
	private CCLabel  label_num = null;
	private CCLabel  label_title = null;

	private CCSprite slider_line = null;
	/**
	 * The range and current value are all zero until showSlider sets them.
	 */
	private int minValue = 0;
	private int maxValue = 0;
	private int value = 0;

	private SliderBarObserver sliderOberver = null;
	private String tag = null;
	public SliderBar(Context context,SliderBarObserver observer) {
		super(context);
		// Starts at margins 0,0; setPosition later replaces these params to centre the bar on a
		// point.
		LayoutParams aa = new RelativeLayout.LayoutParams((int)PositionUtil.getSliderBarWidth(), (int)PositionUtil.getSliderBarHeight());
		aa.leftMargin = 0;
		aa.topMargin = 0;


		setLayoutParams(aa);

		button_ok = CCSprite.sprite(PositionUtil.getResourcePath("button_ok"),PositionUtil.getResourcePath("button_ok_pressed"),context);	
		button_cancel = CCSprite.sprite(PositionUtil.getResourcePath("button_cancel"),PositionUtil.getResourcePath("button_cancel_pressed"),context);
		button_slider = CCSprite.sprite(PositionUtil.getResourcePath("button_slider"),context);
		label_num     = CCLabel.label(context, PKUtility.getDollarString(minValue), Typeface.create(Typeface.DEFAULT, Typeface.BOLD),(int)PositionUtil.getSliderTitleFontSize());
		label_title   = CCLabel.label(context, "", Typeface.create(Typeface.DEFAULT, Typeface.BOLD),(int)PositionUtil.getSliderTitleFontSize());


		slider_line = CCSprite.sprite(PositionUtil.getResourcePath("slider_line"),context);
		// Every child is centred vertically at half the bar height.
		button_ok.setPosition((int)PositionUtil.getCMDButtonOkX(),(int)PositionUtil.getSliderBarHeight()/2);
		button_cancel.setPosition((int)PositionUtil.getCMDButtonCancelX(),(int)PositionUtil.getSliderBarHeight()/2);
		button_slider.setPosition(PositionUtil.getSliderButtonStartX(),(int)PositionUtil.getSliderBarHeight()/2);
		label_num.setPosition((int)PositionUtil.getSliderBarNumX(),(int)PositionUtil.getSliderBarHeight()/2);
		label_title.setPosition((int)PositionUtil.getSliderBarTitleX(),(int)PositionUtil.getSliderBarHeight()/2);
		// The line is centred midway between the knob's start and end x.
		slider_line.setPosition(PositionUtil.getSliderButtonStartX()+(PositionUtil.getSliderButtonEndX()-PositionUtil.getSliderButtonStartX())/2,(int)PositionUtil.getSliderBarHeight()/2);
		slider_line.setAlpha(120);

		// Added first, so RelativeLayout draws it beneath the knob, buttons and labels.
		this.addView(slider_line);
		this.addView(button_ok);
		this.addView(button_cancel);
		this.addView(button_slider);
		this.addView(label_num);
		this.addView(label_title);
		this.sliderOberver = observer;

	}
	
	public void setOffsidex(int x) {
		offsidex = x;
	}
	
	
	public void setOnShow(Runnable onShow )
	{
		this.onShow = onShow;
	}
	
	public Runnable getOnShow()
	{
		return onShow;
	}
	
	public void setOnClose(Runnable onClose )
	{
		this.onClose = onClose;
	}
	
	public int  getMinValue()
	{
		return minValue;
	}
	public int  getMaxValue()
	{
		return maxValue;
	}
	/**
	 * Only the four sprites are released; the two labels are left as they are.
	 */
	public void release()
	{
		if(button_ok!=null)
		{
			button_ok.release();
			button_ok = null;
		}
		
		if(button_cancel!=null)
		{
			button_cancel.release();
			button_cancel = null;
		}

		if(button_slider!=null)
		{
			button_slider.release();
			button_slider = null;
		}
		
		if(slider_line!=null)
		{
			slider_line.release();
			slider_line = null;
		}
	}
	
	public int getValue()
	{
		return value;
	}
	/**
	 * The offset is (end - start) * (value - min) / (max - min) in integer maths; with start 100,
	 * end 300, min 0, max 1000 and value 250 it is 50, so the knob goes to 150. The value is
	 * neither clamped nor snapped to the step.
	 */
	public void setValue(int value)
	{
		this.value = value;
		label_num.setString(PKUtility.getDollarString(this.value));
		
		// When the value equals min the knob is left where it is.
		if (this.value!=minValue) {
			int x = this.value-minValue;
			x = (PositionUtil.getSliderButtonEndX()-PositionUtil.getSliderButtonStartX())*x/(maxValue-minValue);
			
			Log.i("slider", x+"");
			Log.i("slider", ""+(PositionUtil.getSliderButtonStartX()+x));
			
			button_slider.setPosition(PositionUtil.getSliderButtonStartX()+x, (int)PositionUtil.getSliderBarHeight() /2);
		}
		
		
	}
	public void showSlider(String title,final String tag,int min,int max,int step)
	{
		this.tag = tag;
		// If min exceeds max, min becomes max; min 500 and max 200 give the single value 200.
		this.minValue = (min>max)?max:min;
		this.maxValue = max;
		// A step of 0 becomes 1, so the snap in the touch handler never divides by zero.
		step = (step==0)?1:step;
		
		this.label_num.setString(PKUtility.getDollarString(this.minValue));
		this.label_title.setColor(Color.argb(0xff, 0xff, 0xc0, 0));
		label_title.setString(title);
		this.value = this.minValue;
		button_slider.setPosition(PositionUtil.getSliderButtonStartX(),(int)PositionUtil.getSliderBarHeight()/2);
		
		final int tp = step;
		
		button_slider.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Only ACTION_MOVE is handled; every other action returns false.
				if (arg1.getAction() == MotionEvent.ACTION_MOVE) {
					boolean result = true;


					// Strictly inside the track the knob follows the finger and the value is
					// worked out below; at or past either end the value is set to min or max and
					// the method returns early.
					if((int)arg1.getRawX()-offsidex> PositionUtil.getSliderButtonStartX()&&
							(int)arg1.getRawX()-offsidex< PositionUtil.getSliderButtonEndX())
					{
						button_slider.setPosition((int)arg1.getRawX()-offsidex,(int)PositionUtil.getSliderBarHeight()/2);
					}else if((int)arg1.getRawX()-offsidex<= PositionUtil.getSliderButtonStartX()){
						value = minValue;
						label_num.setString(PKUtility.getDollarString(minValue));
						button_slider.setPosition(PositionUtil.getSliderButtonStartX(),(int)PositionUtil.getSliderBarHeight()/2);
						return result;
					}else if((int)arg1.getRawX()-offsidex>= PositionUtil.getSliderButtonEndX()){
						value = maxValue;
						label_num.setString(PKUtility.getDollarString(maxValue));
						button_slider.setPosition(PositionUtil.getSliderButtonEndX(),(int)PositionUtil.getSliderBarHeight()/2);
						return result;
					}else
					{
						return false;
					}
					
					

					// With start 100, end 300 and a local x of 250, p = 150 / 200 = 0.75; with min
					// 0, max 1000 and step 50 the value is 750.
					float c = (int)arg1.getRawX()-offsidex - PositionUtil.getSliderButtonStartX();
					float e = (PositionUtil.getSliderButtonEndX()-PositionUtil.getSliderButtonStartX());
					
					float p = c/e;
					
					// The earlier branches return for x outside the track, so p here lies strictly
					// between 0 and 1.
					if(p>=0&&p<=1)
					{
						value =  (int)(minValue+(maxValue - minValue)*p);
						// snap down to a multiple of the step
						value = value/tp*tp;
						// Snapping counts from zero, not from min, so it can fall below min: with
						// min 120 and step 50, 130 snaps to 100 and is raised back to 120.
						if(value<minValue)
							value = minValue;
						label_num.setString(PKUtility.getDollarString(value));
					}



					return result;
				}
				return false;
			}
		});
		
		// Each call to showSlider installs new listeners, so the buttons report the most recent
		// tag.
		final String t = tag;
		
        this.button_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(sliderOberver!=null)
                	sliderOberver.onSliderBarOkButton(t);
            }
        });

        this.button_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	if(sliderOberver!=null)
            		sliderOberver.onSliderBarCancelButton(t);
            }
        });

		// The bar is made visible before onShow runs.
		setVisible(true);
		
		
		if(this.onShow!=null)
			this.onShow.run();
	}
	
	/**
	 * Hides the bar but keeps its listeners.
	 */
	public void closeSlide()
	{
		setVisible(false);

		if(this.onClose!=null)
			this.onClose.run();
	}
	
	
	/**
	 * x and y are the bar's centre in the parent; with width 400 and height 80, a centre of (500,
	 * 300) gives margins 300 and 260.
	 */
	public void setPosition(int x,int y)
	{
		LayoutParams aa = new RelativeLayout.LayoutParams((int)PositionUtil.getSliderBarWidth(), (int)PositionUtil.getSliderBarHeight());
		aa.leftMargin = x-(int)PositionUtil.getSliderBarWidth()/2;
		aa.topMargin = y-(int)PositionUtil.getSliderBarHeight()/2;


		this.setLayoutParams(aa);
	}
	
	/**
	 * INVISIBLE still keeps the bar's layout space.
	 */
	public void setVisible(boolean visable)
	{
		if(visable)
		{
			this.setVisibility(VISIBLE);
		}else
		{
			this.setVisibility(INVISIBLE);
		}
	}
}
