/*
 * Provides a settings ListPreference for the game table style. Its dialog is built on a
 * TableSwitchAdapter that starts at the stored style index and is handed this preference. Choosing
 * a style through SetResult stores it in HoldemServerApi, applies it, and updates the preview
 * image bound in onBindView. The three constant selectors each return a fixed style name for
 * HoldemUi.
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

import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;
import com.syderio.ui.HoldemUi;

public class TableStyleSelector extends ListPreference {
	private ImageView preview_img;

	public static final HoldemUi.TableStyleSelector RED_TABLESTYLE = new HoldemUi.TableStyleSelector() {
		public String getStyle(HoldemUi ui) {
			return "table";
		}
	};
	public static final HoldemUi.TableStyleSelector GREEN_TABLESTYLE = new HoldemUi.TableStyleSelector() {
		public String getStyle(HoldemUi ui) {
			return "table_green";
		}
	};
	public static final HoldemUi.TableStyleSelector BLUE_TABLESTYLE = new HoldemUi.TableStyleSelector() {
		public String getStyle(HoldemUi ui) {
			return "table_blue";
		}
	};
	public static final HoldemUi.TableStyleSelector TABLESTYLES[] = new HoldemUi.TableStyleSelector[] {
			BLUE_TABLESTYLE, RED_TABLESTYLE, GREEN_TABLESTYLE };

	public TableStyleSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TableStyleSelector(Context context) {
		super(context);
	}

	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// Passing this preference both to the adapter and as the builder's click listener ties row
		// picks back to this preference.
		int index = HoldemServerApi.getInstance().getTableStyle();

		ListAdapter listAdapter = new TableSwitchAdapter(this.getContext(),
				R.layout.table_switch, getEntryValues(), index, this);

		builder.setAdapter(listAdapter, this);

		super.onPrepareDialogBuilder(builder);
	}

	public void SetResult(int index) {
		// The change listener sees the index as a string. If it rejects the change, nothing is
		// stored, but the dialog is still dismissed.
		if (callChangeListener("" + index)) {
			HoldemServerApi.getInstance().setTableStyle(index);
			HoldemServerApi.getInstance().autoSetTableStyle();
			refreshPreview();
		}

		getDialog().dismiss();

	}

	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Closing the dialog reapplies full-screen mode to the current activity, if one is
		// recorded.
		if (Utils.currentActivity != null) {
			Utils.setFullscreen(Utils.currentActivity);
		}
	}

	protected void onBindView(View view) {
		super.onBindView(view);
		preview_img = (ImageView) view.findViewById(R.id.pref_current_img);
		refreshPreview();
	}

	public void refreshPreview() {

		// preview_img is set only in onBindView, so this needs the preference's view to have been
		// bound first; the stored style id is used as an index into TableSwitchAdapter.imagelist.
		int index = HoldemServerApi.getInstance().getTableStyleId();
		preview_img.setImageResource(TableSwitchAdapter.imagelist[index]);
	}

}
