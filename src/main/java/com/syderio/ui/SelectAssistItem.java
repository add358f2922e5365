/*
 * Displays a money amount as one chip picture with a dollar label centred under it, and draws a
 * rounded highlight while pressed. The constructor builds the chip strip and the label, then calls
 * initpos, which picks the box size and text size from the screen resolution. setAmount updates
 * the label text, lays out both children inside that box, and calls createChipStack to choose the
 * chip frame. doDraw draws nothing at all, children included, while the amount is zero or
 * negative.
 */
package com.syderio.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import com.syderio.ui.utils.UIUtil;

public class SelectAssistItem extends PkGroup {
    /**
     * One frame of the chips_strip image per entry, in ascending order; the index of a value is
     * the frame number shown for it, so this table and the strip image must stay the same length.
     */
    private static final int[] CHIP_VALUES = {
    0, 1, 2, 5, 10, 20, 25, 50, 100, 250, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 1000000, 5000000, 10000000};
    private long amount = 0;
    /**
     * Overwritten by initpos for every listed resolution; the default branch keeps 20.
     */
    protected int POT_TEXT_SIZE = 20;
    private PkLabel text;
    private PkStripImage chipImages;
    
    /**
     * Box size used by setAmount; both stay 0 unless initpos matches a resolution.
     */
    protected float _width = 0;
    protected float _height = 0;

    public SelectAssistItem(GameUi ui) {
    	super(ui);
    	{
            chipImages = new PkStripImage(ui, "chips_strip",true,CHIP_VALUES.length, false, false);
            addChild(chipImages);
            
            Paint p = new Paint();
            p.setColor(Color.WHITE);
            p.setStyle(Style.FILL);
            p.setFakeBoldText(true);
            p.setAntiAlias(true);
            p.setTypeface( PkResouceMng.getTypeface() );
            
            text = new PkLabel(ui, null,p,-2.1474836E09F,-2.1474836E09F,3);
            text.moveBy(0,   0);
            addChild(text);
            // The initial size is the chip image alone; setAmount later replaces it with _width
            // and _height.
            setSize(chipImages.rect.width, chipImages.rect.height );
            setAmount( 0);
            initpos();
            // Set after initpos so the label paint gets the resolution-specific POT_TEXT_SIZE
            // rather than the initial 20.
            p.setTextSize(POT_TEXT_SIZE);
            setClickable( true );
    	} 
    }

    /**
     * Lays out the chip and the label as one stacked block centred in the box. For example, with
     * h=100, text height 20 and chip height 50, the block offset is (100-70)/2=15, so the chip top
     * is at y+15 and the label top is at y+65.
     */
    public void setAmount(long amount) {
        this.amount = amount;

        text.setText( UIUtil.getDollarString(amount));
        // The group's x is aligned to the label's x before the children are positioned relative to
        // rect.x.
        rect.x= text.rect.x ;
        
        float h = _height ;
        float w = _width ;
        
        setSize(w, h );
        
        text.moveToPoint(rect.x + (w - text.rect.width)/ 2,
                rect.y + (h - (text.rect.height + chipImages.rect.height)) / 2+ chipImages.rect.height);

        // The chip frame is picked before the chip is positioned.
        createChipStack(amount);
        chipImages.moveToPoint(rect.x + (w - chipImages.rect.width) / 2, rect.y + (h - (text.rect.height + chipImages.rect.height)) / 2);
    }

    public long getAmount() {
        return amount;
    }

    /**
     * Derives the box from the chip image plus a per-resolution margin. For example, MEDIUM gives
     * width chip+30 and height 10+chip+14.
     */
    private void initpos()
    {
        PkResouceMng.ScreenResolution sr = PkResouceMng.getInst().getScreenRes();
        switch(sr)
        {
        case SMALL:
        case MEDIUM:
            POT_TEXT_SIZE  =10;
            _width = chipImages.rect.width + 30;
            _height = POT_TEXT_SIZE +chipImages.rect.height +  14;
        	break;
        case LARGE:
            POT_TEXT_SIZE  =10;
            _width = chipImages.rect.width + 40;
            _height =POT_TEXT_SIZE +chipImages.rect.height +  20;
        	break;
        case X_LARGE:
            POT_TEXT_SIZE  =16;
            _width = chipImages.rect.width + 50;
            _height =POT_TEXT_SIZE +chipImages.rect.height + 20;
        	break;
        case XX_LARGE:
            POT_TEXT_SIZE  =24;
            _width = chipImages.rect.width + 60;
            _height =POT_TEXT_SIZE +chipImages.rect.height + 40;
        	break;

        case XXX_LARGE:
            POT_TEXT_SIZE  =36;
            _width = chipImages.rect.width + 84;
            _height =POT_TEXT_SIZE +chipImages.rect.height + 56;
        	break;

        default:
        	break;
        }
        
        // The semi-transparent fill used by doDraw for the pressed highlight.
        paint.setColor(0x88ED1941);
    }

    /**
     * Shows a single chip: the frame of the largest chip value that does not
     * exceed the amount.
     *
     * @param amount
     */
    private void createChipStack(long amount) {

        long diff = amount;

        // Scans from the largest value downward. For amount 30, it passes 50 and stops at 25
        // (frame 6). Because index 1 holds 1, any positive amount stops before index 0. An amount
        // of 0 or less skips the loop and leaves the previous frame in place.
        int chipIndex = CHIP_VALUES.length - 1;
        while (diff > 0) {
            if (CHIP_VALUES[chipIndex] <= diff) {
                chipImages.setCurrentFrame(chipIndex);
                break;
            }
            chipIndex--;
        }
    }


    @Override
    protected  void doDraw(Canvas canvas) {
        if (amount > 0)
        {
            // The highlight is drawn before super.doDraw so the chip and the label paint over it.
            if (isPressed())
            {
                RectF rectf = new RectF();
                rectf. left  = rect.x ;
                rectf. top  = rect.y  ;
                rectf. right  = rect.getRight() ;
                rectf. bottom  = rect.getBottom()  ;
                
                // Corner radius is 3 on both axes.
                canvas. drawRoundRect( rectf  , 3,3, paint  );
            }
            
            super.doDraw( canvas);
        }
    }
    
    @Override
    public void dispose()
    {
        super.dispose();
        // The children are disposed explicitly after the group itself.
        chipImages.dispose();
        text.dispose();
    }
}
