package com.syderio.pokerking.widget;

import android.content.Context;

import com.syderio.pokerkingprovip.R;

/**
 * Rows of the table colour choice in the settings, drawn as the deck choice's rows are.
 */
public class TableSwitchAdapter extends CardSwitchAdapter {

	/** preview pictures, by style index */
	public static int[] imagelist = new int[] { R.drawable.table_blue, R.drawable.table_red, R.drawable.table_green };

	public TableSwitchAdapter(Context context, int layoutId, CharSequence[] values, int selected,
			TableStyleSelector selector) {
		// Three colours; the values must follow imagelist's order, and the tapped index goes to
		// the selector's SetResult.
		super(context, layoutId, values, selected, imagelist, selector::SetResult);
	}
}
