/*
 * Horizontal bar that lets the user pick an amount with a Slider, showing a title, the current
 * value, and cancel and OK buttons. The constructor creates the labels and buttons, sizes the bar,
 * and calls initpos, which creates and places the slider and sets font sizes for the screen
 * resolution. The bar listens to its own children: a slider change rewrites the value label, and a
 * button click is re-dispatched as a CANCEL or FINISHED event for the owner. The owner sets the
 * range with setDiff and reads the choice back with getValue.
 */
package com.syderio.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.syderio.common.PKUtils;
import com.syderio.pokerengin.R;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.UiEvent;
import com.syderio.ui.utils.I18NUtil;

public class SliderBar extends PkContainer implements IEventListener {

	private Slider  slider ;
	private PkLabel mUiTitel;
	private PkLabel mUiValue;
	
	private PkButton mCancel ;
	private PkButton mOk ;
	
    protected double max;
    protected double min;
	
	public SliderBar( HoldemUi ui,float width , float height  )
	{	
		super(ui);
		{
	        paint.setColor( 0xFFFF0000);    // RED

	        Paint p = new Paint();
	        p.setColor(Color.argb(255, 255, 192, 0));
	        p.setStyle(Style.FILL);
	        p.setFakeBoldText(true);
	        p.setAntiAlias(true);
	        p.setTextSize( 24 );
	        
	        // Both labels are created with the bar's height; their text sizes are replaced in
	        // initpos.
	        mUiTitel =new  PkLabel(ui, null, p,-2.1474836E09F, height,3);
	        
	        Paint vp = new Paint();
	        vp.setColor(Color.WHITE);
	        vp.setStyle(Style.FILL);
	        vp.setFakeBoldText(true);
	        vp.setAntiAlias(true);
	        vp.setTextSize( 24 );

	        mUiValue = new  PkLabel(ui, null, vp,-2.1474836E09F, height, 6 );

	        mCancel = new PkButton( ui ,"button_cancel","button_cancel_pressed");
	        
	        // The size must be set before initpos, which derives the slider size and all offsets
	        // from rect.
	        this.setSize( width , height);
	        
	        this.addChild( mUiTitel);
	        this.addChild(mUiValue);
	        this.addChild( mCancel);
	        
	        mOk = new PkButton( ui ,"button_ok","button_ok_pressed");
	        this.addChild(mOk);
	        
	        initpos();
	        
	        // The slider only exists after initpos, so listeners are registered last.
	        slider.addEventListener( Slider.SliderEvent.SLIDER_CHANGE  ,this);
	        mCancel.addEventListener(  "CLICK" , this );
	        mOk.addEventListener( "CLICK" , this );
    	} 
	}
	
	
    protected HoldemUi getUi() {
        return  (HoldemUi )gameUi;
    }	

    public void setDiff( double max,double min  )
    {
        // Uses the two-argument form, so the slider's step is the table's base small blind.
        slider.setDiff( max,min);
        
        this.min = min;
        this.max = max;
    }	
    
    public void setValue( long val )
    {
    	slider.setValue(val);
    }
    public long getValue()
    {
    	// Truncates the slider's double value toward zero.
    	return (long)slider.getValue();
    }
    

	@Override
	public boolean onReceivingEvent(Event evt) //IEventListener#onReceivingEvent
	{
		boolean ret = false;
		if( Slider.SliderEvent.SLIDER_CHANGE.equals( evt.getType() ) )
		{
			final Slider.SliderEvent e= (com.syderio.ui.Slider.SliderEvent) evt;
			
			// Only slider changes refresh the label, so it shows nothing until the first change
			// event.
			mUiValue.setText( "$"+PKUtils.formatCoin( (long)e.newValue));
			ret = true;
		}	
		else if( "CLICK".equals( evt.getType()) )
		{
			// Identifies the button by reference through the current target; the CLICK event
			// itself is not marked handled (ret stays false).
			if( this.mCancel == evt.getCurrentTarget())
			{
				this.dispatchEvent(new UiEvent("CANCEL"));
			}	
			else if( this.mOk == evt.getCurrentTarget())
			{
				this.dispatchEvent(new UiEvent("FINISHED"));
			}	
		}
		return ret;
	}	
	
	/**
	 * Sizes the fonts and creates a slider half the bar wide at 36% of its width. Cancel goes near
	 * the left edge, and OK is right-aligned at a resolution-dependent fraction; both are
	 * vertically centred. For example, with LARGE and width 1000, the slider spans 360 to 860,
	 * cancel starts at 20, and OK ends at 970.
	 */
	private void initpos()
	{
        float paddingToBtn = 10;
        
        PkResouceMng.ScreenResolution sr = PkResouceMng. getInst().getScreenRes();
        
        switch(sr)
        {
        case SMALL:
        	mUiTitel.getPaint().setTextSize(10);
        	mUiValue.getPaint().setTextSize(10);
        	
        	// SMALL uses tighter spacing between the cancel button and the title.
        	paddingToBtn = 2;
    	    slider = new Slider( this.getUi(),this.rect.width*0.5f, this.rect.height);
            this.addChild( slider);
        
            this.slider.moveBy(this.rect.width*0.36f ,0);
            this.mCancel.moveBy(this.rect.width*0.01f  ,  (this.rect.height/2 - this.mCancel.rect.height/2) );
            this.mOk.moveBy( this.rect.width *0.99f  - this.mOk.rect.width	,  (this.rect.height/2 - this.mOk.rect.height/2) );
        	break;
        case MEDIUM:
        	mUiTitel.getPaint().setTextSize(14);
        	mUiValue.getPaint().setTextSize(14);

    	    slider = new Slider( this.getUi(),this.rect.width*0.5f, this.rect.height);
            this.addChild( slider);
        
            this.slider.moveBy(this.rect.width*0.36f ,0);
            this.mCancel.moveBy(this.rect.width*0.02f  ,  (this.rect.height/2 - this.mCancel.rect.height/2) );
            this.mOk.moveBy( this.rect.width *0.97f  - this.mOk.rect.width	,  (this.rect.height/2 - this.mOk.rect.height/2) );
        	break;
        case LARGE:
        	mUiTitel.getPaint().setTextSize(24);
        	mUiValue.getPaint().setTextSize(24);

    	    slider = new Slider( this.getUi(),this.rect.width*0.5f, this.rect.height);
            this.addChild( slider);
        
            this.slider.moveBy(this.rect.width*0.36f ,0);
            this.mCancel.moveBy(this.rect.width*0.02f  ,  (this.rect.height/2 - this.mCancel.rect.height/2) );
            this.mOk.moveBy( this.rect.width *0.97f  - this.mOk.rect.width	,  (this.rect.height/2 - this.mOk.rect.height/2) );

        	break;
        case X_LARGE:
        	mUiTitel.getPaint().setTextSize(32);
        	mUiValue.getPaint().setTextSize(32);

    	    slider = new Slider( this.getUi(), this.rect.width*0.5f, this.rect.height);
            this.addChild( slider);
        
            this.slider.moveBy(this.rect.width*0.36f ,0);
            this.mCancel.moveBy(this.rect.width*0.05f  ,  (this.rect.height/2 - this.mCancel.rect.height/2) );
            this.mOk.moveBy( this.rect.width *0.95f  - this.mOk.rect.width	,  (this.rect.height/2 - this.mOk.rect.height/2) );
        	break;
        case XX_LARGE:
        	mUiTitel.getPaint().setTextSize(32);
        	mUiValue.getPaint().setTextSize(32);

    	    slider = new Slider( this.getUi(),this.rect.width*0.5f, this.rect.height);
            this.addChild( slider);
        
            this.slider.moveBy(this.rect.width*0.36f ,0);
            this.mCancel.moveBy(this.rect.width*0.05f  ,  (this.rect.height/2 - this.mCancel.rect.height/2) );
            this.mOk.moveBy( this.rect.width *0.95f  - this.mOk.rect.width	,  (this.rect.height/2 - this.mOk.rect.height/2) );
        	break;

        case XXX_LARGE:
        	mUiTitel.getPaint().setTextSize(45);
        	mUiValue.getPaint().setTextSize(45);
        	
    	    slider = new Slider( this.getUi(),this.rect.width*0.5f, this.rect.height);
            this.addChild( slider);
        
            this.slider.moveBy(this.rect.width*0.36f ,0);
            this.mCancel.moveBy(this.rect.width*0.02f  ,  (this.rect.height/2 - this.mCancel.rect.height/2) );
            this.mOk.moveBy( this.rect.width *0.97f  - this.mOk.rect.width	,  (this.rect.height/2 - this.mOk.rect.height/2) );
        	break;

        default:
        	break;
        }
        
        // Text is set after the font size so the title's measured width, used next, matches what
        // is drawn.
        mUiTitel.setText( I18NUtil.s(R.string.gametable_cmd_buyin));
        
        mUiTitel.moveToPoint( this.mCancel.rect.getRight()+paddingToBtn , this.rect.y );
        // The value label follows the title with a 10-pixel gap, reduced to 2 on SMALL below.
        mUiValue.moveToPoint( this.mUiTitel.rect.getRight()+10,this.rect.y );
        
        switch(sr)
        {
        case SMALL:
        	mUiValue.moveToPoint( this.mUiTitel.rect.getRight()+2,this.rect.y );
    	    break;
        }
        
	}

	/**
	 * Changing the title changes its width, so the value label is re-placed using the same gap
	 * rule as initpos.
	 */
	public void setLabel( String str )
	{
		this.mUiTitel.setText( str );

        mUiValue.moveToPoint( this.mUiTitel.rect.getRight()+10,this.rect.y );
        
        PkResouceMng.ScreenResolution sr = PkResouceMng. getInst().getScreenRes();
        switch(sr)
        {
        case SMALL:
        	mUiValue.moveToPoint( this.mUiTitel.rect.getRight()+2,this.rect.y );
    	    break;
        }
	}
}
