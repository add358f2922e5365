/*
 * Shows a dialog in the app's dialog style with a Facebook connect button and a plain close
 * button. onCreate calls init, which inflates the layout, reads size rates from DialogUtil and
 * sets the content size from the display. init also installs the stored dismiss callback as a
 * dismiss listener and tags each button with a Runnable that onClick runs. Because init reads
 * dismiss only once, setDismiss has to be called before the dialog is first created.
 */
package com.syderio.pokerking.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syderio.pokerking.BindFacebookActivity;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

public class FacebookConnectDialog extends Dialog implements View.OnClickListener  {

	static final float[] DIMENSIONS_DIFF_LANDSCAPE = { 20, 60 };
	static final float[] DIMENSIONS_DIFF_PORTRAIT = {  40, 60 };
	static final android.widget.LinearLayout.LayoutParams FILL =new android.widget.LinearLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.FILL_PARENT,
                                                   android.view.ViewGroup.LayoutParams.FILL_PARENT);
    protected LinearLayout mContent;
    private Runnable dismiss;
    /**
     * Copied from DialogUtil by initSize; init reads only paddRate and wpaddRate.
     */
    private float widthRate;
	private float heightRate;
	private float paddRate;
	private float wpaddRate;

	public FacebookConnectDialog( Context context) {
        super(context, R.style.dialog);  
    }
	
	  /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    
    /**
     * Takes a fresh DialogRct each time, so the rates follow the current solution value and screen
     * density when the dialog is created.
     */
    private void initSize(){
    	DialogUtil.DialogRct rct = DialogUtil.getDialogRct();
    	widthRate = rct.widthRate;
		heightRate = rct.heightRate;
		paddRate = rct.paddRate;
		wpaddRate = rct.wpaddRate;
		
    }
	/**
     * Sets up the dialog: inflates the layout, sizes it and wires the buttons.
     */
    private void init() {
        
        View view=LayoutInflater.from(getContext()).inflate(R.layout.fb_dialog, null);
        
        view.setLayoutParams(FILL);
        
        
        
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        initSize();
        // The width padding uses paddRate and the height padding uses wpaddRate, both truncated to
        // whole pixels.
        int paddingWidth = (int) (this.paddRate * display.getWidth());
        int paddingHeight = (int) (this.wpaddRate * display.getHeight());
        // The content is the full display minus padding, with the height-based padding taken off
        // the width and the width-based one off the height; for 1280 by 720 with both rates at
        // 0.02, paddings are 25 and 14, giving 1266 by 695.
        setContentView(view, new LinearLayout.LayoutParams(width-paddingHeight, height-paddingWidth));
        // The listener is installed only if setDismiss ran before onCreate; setting it later does
        // not attach it.
        if(dismiss!=null){
        	setOnDismissListener(new OnDismissListener(){

				@Override
				public void onDismiss(DialogInterface dialog) {
					
					dismiss.run();
					
				}
        		
        	});
        }
        
     // set a listener for the connect button
        Button btn = (Button) view.findViewById(R.id.msg_fb_connect);
        btn.setOnClickListener(this);
        // The tag carries the action that onClick runs; the dialog closes first, then
        // BindFacebookActivity starts from whatever Utils.getCurrentActivity returns.
        btn.setTag( new Runnable() {
            public void run() {
               
                dismiss();
                Utils.startActivity(Utils.getCurrentActivity(), BindFacebookActivity.class);
            }
        });
        
        btn = (Button) view.findViewById(R.id.msg_yes);
        btn.setOnClickListener(this);
        btn.setTag( new Runnable() {
            public void run() {
               
                dismiss();
               
            }
        });
        
        
       
    }

	/**
	 * Dispatches to the Runnable stored in the clicked view's tag, and does nothing for a view
	 * whose tag is null.
	 */
	public void onClick(View v) {
		Runnable r = (Runnable)v.getTag();
		if(r!=null){
			r.run();
		}
		
	}

	public LinearLayout getmContent() {
		return mContent;
	}

	public void setmContent(LinearLayout mContent) {
		this.mContent = mContent;
	}

	public Runnable getDismiss() {
		return dismiss;
	}

	public void setDismiss(Runnable dismiss) {
		this.dismiss = dismiss;
		
	}
	
}
