package com.syderio.pokerking;

import android.os.Bundle;

import com.syderio.pokerking.widget.TableTab;
import com.syderio.pokerkingprovip.R;

/**
 * The table lists: four pages of tables by stake (tiny, small, medium, big) with a "hide full"
 * switch; a tap on a table joins it (TableTab).
 */
public class HoldemTableActivity extends BackedBaseActivity {

	private TableTab tableTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finished by the base class, so stop before setting the layout.
		if (isFinishing())
			return;
		setContentView(R.layout.holdem_tables);
		tableTab = new TableTab(HoldemApplication.get(), this);
		tableTab.show();
	}
}
