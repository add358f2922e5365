package com.syderio.pokerkingvip.view;

import android.content.Context;
import android.widget.ListView;

/**
 * The list of tables in PKTableActivity; a plain ListView.
 */
public class PKListView extends ListView {

	/**
	 * Only the code constructor exists, so this view cannot be inflated from a layout file.
	 */
	public PKListView(Context context) {
		super(context);
	}
}
