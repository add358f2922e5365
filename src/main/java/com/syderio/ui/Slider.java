/*
 * Horizontal slider: a stretched line bitmap with a draggable knob, mapping the knob position to a
 * value between min and max. setDiff sets the range and step, then re-applies the current value.
 * setValue clamps the value, places the knob, snaps the value to the step grid, and dispatches a
 * SliderEvent when it changes. onTouch turns knob drags into setValue calls. lineRect is shared by
 * setValue, doDraw and onTouch: it is recomputed from the current rect so that all three use the
 * same geometry.
 */
package com.syderio.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.syderio.ui.event.TouchEvent;
import com.syderio.ui.event.UiEvent;
import com.syderio.ui.utils.UIUtil;

public class Slider extends PkGroup 
{
    private double max = 100;
    private double min = 0;
    private double step = 0;
    private double value = 0;

    private boolean pressed = false;
    private float offsetX;
    private Rectangle lineRect;
    private PkBitmap btn;
    private Bitmap mLine ;

	
	public Slider( HoldemUi ui,float width , float height)
	{	
		super(ui);
        this.touchable = true;
        this.setSize( width , height);
        
        mLine = PkResouceMng.getInst().getResBitmap("slider_line", true);
        btn  = new PkBitmap(ui);
        btn.setAnchor(3);
        btn .setBitmap("button_slider",true);
        
        this.lineRect = new Rectangle();
        this.addChild(btn);
        
        // Vertically centres the knob within the slider's height.
        btn.moveBy(btn.rect.width/2, (rect.height -btn.rect.height)/2);
	}
	
	
	
    protected HoldemUi getUi() {
        return  (HoldemUi  )gameUi;
    }

    /**
     * The step defaults to the table's base small blind.
     */
    public void setDiff( double max,double min  )
    {
        setDiff( max,min,getUi().getTableData().baseSmallBlind);
    }	

    public void setDiff(double max, double min, double step) {
        // Rejects an inverted range; an equal min and max is allowed.
        if (min > max) {
            throw new RuntimeException("Max must great than min.");
        }

        this.max = max;
        this.min = min;

        this.step = step;

        // A step of zero or less becomes 1, keeping the modulo in setValue meaningful.
        if (this.step <= 0) {
            this.step = 1;
        }

        // Re-applying the old value clamps it into the new range and fires an event if the clamp
        // changed it.
        setValue( this.value);
    }


    public void setValue(double v) {
        if (v > max) {
            v = max;
        } else if (v < min) {
            v = min;
        }
        
        // When max equals min, d is zero and the knob is placed at the start of the line.
        double d = max - min;
        double ratio = d == 0 ? 0 : (v-min)/d;
        
        // The line starts half a knob in from the left, spans the width minus one knob, and its
        // top sits at the vertical middle.
        lineRect.setRectangle( this.rect.x  + btn.rect.width/2 ,this.rect.y + this.rect.height/2,
        		this.rect.width- btn.rect.width, mLine.getHeight());

        
        // Places the knob's centre at ratio along the line. For example, with rect.x 0, width 200
        // and knob 20, lineRect is x=10, width=180, and ratio 0.5 gives knob x=90 (centre 100).
        // The unsnapped value is used here.
        this.btn.moveToPoint(this.lineRect.x -this.btn.rect.width/2 + (float)ratio * this.lineRect.width,  this.btn.rect.y);

        if (v != this.value) {
            // snap to the step grid, counted from min
            if (v < max && v > min) {
                if (((v - min) % step) != 0) {
                    v -= (v - min) % step;
                }
            }

            if (v < min ) 
            {
                v = min;
            }

            SliderEvent evt = new SliderEvent();
            evt.newValue = v;
            evt.oldValue =  this.value;
            // The value is stored before dispatch so listeners calling getValue see the new value.
            this.value = v;
            
            dispatchEvent(evt);
        }
    }

    public double getValue() {
        return value;
    }

    @Override
    protected  void doDraw(Canvas canvas) {
        // The line geometry is refreshed every frame so moves or resizes of the slider are
        // reflected.
        lineRect.setRectangle( this.rect.x  + this.btn.rect.width/2 ,this.rect.y + this.rect.height/2,
        		this.rect.width- this.btn.rect.width, mLine.getHeight());
	
    	
    	UIUtil.drawStreachedImage(canvas, 
    			mLine, 
    			0,0, mLine.getWidth(), mLine.getHeight(), 
    			
    			lineRect.x, lineRect.y, lineRect.width, lineRect.height,
    			paint);
    	
    	// Drawn explicitly after the line so the knob sits on top.
    	btn.onDraw(canvas);
      
    }

    @Override
    public boolean onTouch(TouchEvent evt) {
    	
        boolean handle = true;
        // Uses offsetX from the previous ACTION_DOWN on the knob, before this event can update it.
        float x = evt.x + offsetX;
        
        if (this.btn .rect.contains( evt.x ,evt.y) ) {
            if (evt.action == MotionEvent.ACTION_DOWN) {
                this.pressed = true;

                // Remembers the distance from the finger to the knob's left edge, so dragging does
                // not make the knob jump to the finger.
                this.offsetX = this.btn .rect.x - evt.x;
                return true;
            }
        } else {
            if (evt.action == MotionEvent.ACTION_DOWN) {
                this.pressed = false;
            }
        }

        if (pressed) {

            if (evt.action == MotionEvent.ACTION_MOVE) {

            	float posX = x;

                // Clamps the knob's left edge to [line left - half knob, line right - half knob],
                // which maps to ratios 0 through 1.
                if (x < (this.lineRect .x - this.btn.rect.width / 2 )) {
                    posX = (this.lineRect .x - this.btn.rect.width / 2);
                }
                if (x > (this.lineRect.getRight() -   this.btn.rect.width / 2)) {
                    posX = (this.lineRect.getRight() -  this.btn.rect.width / 2);
                }

                
                this.btn.moveToPoint(posX ,  this.btn.rect.y);
                
                float v = (posX  - this.lineRect .x + btn.rect.width/2) / this.lineRect.width ;
                
                // The last 1% at each end snaps to the bounds so min and max can be reached by
                // dragging.
                if (v > 0.99)
                {
                	v=1.f;
                }
                else if (v<0.01)
                {
                	v = 0.f;
                }
                
                double v1  = v* (max -min) + min ;
                
                // setValue also repositions the knob from the mapped value and may snap the value
                // to the step grid.
                this.setValue(v1);
            } else if (evt.action == MotionEvent.ACTION_UP) {
                this.pressed = false;
            }
        } else {
            // Returns false when no drag is active, so touches off the knob are not consumed.
            handle = false;
        }
        return handle;
    }

    /**
     * Dispatched by setValue with the previous and new value.
     */
    public static class SliderEvent extends UiEvent {
        public static final String SLIDER_CHANGE = "SLIDER_CHANGE";

        public double oldValue ;
        
        public double newValue;

        public SliderEvent() {
            super(SLIDER_CHANGE);
        }
    }	

}
