/*
 * Preference for choosing the card deck style. Its dialog lists the styles through a
 * CardSwitchAdapter that is given the stored style and this preference. A pick comes back through
 * SetResult, which stores it, switches the app's card style and updates the preview image.
 */
package com.syderio.pokerking.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.syderio.common.PKApplication;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

public class DeckStyleSelector extends ListPreference {
	private ImageView preview_img;
    public DeckStyleSelector(Context context) {
        super(context);
    }

    public DeckStyleSelector(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		int deckStyle=HoldemServerApi.getInstance().getCardStyle();
		ListAdapter adapter = new CardSwitchAdapter(getContext(),R.layout.card_switch,getEntryValues(),deckStyle,this);
		builder.setAdapter(adapter, this);
    	super.onPrepareDialogBuilder(builder);
    }
    
    public void SetResult(int result){
    	// The change listener can veto the new value, and the dialog is dismissed either way.
    	if(callChangeListener(""+result)){
            HoldemServerApi.getInstance().setCardStyle(result);
    		PKApplication.app.switchCardStyle();
    		refreshPreview();
    	}
    	getDialog().dismiss();
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
    	super.onDismiss(dialog);
    	// Re-applies fullscreen to the current activity once the dialog closes.
    	if(Utils.currentActivity!=null){
    		Utils.setFullscreen(Utils.currentActivity);
    	}
    }
    @Override
    protected void onBindView(View view) {
    	super.onBindView(view);
    	preview_img = (ImageView)view.findViewById(R.id.pref_current_img);    
        refreshPreview();
    };
    public void refreshPreview(){
		int style=HoldemServerApi.getInstance().getCardStyle();
		// An out-of-range stored style falls back to the first image. For example, style 5 with
		// four images shows image 0. preview_img is set in onBindView, so this needs the view
		// bound first.
		if(style<0||style>=CardSwitchAdapter.imagelist.length){
			style=0;
		}
		preview_img.setImageResource(CardSwitchAdapter.imagelist[style]);
    }
}
