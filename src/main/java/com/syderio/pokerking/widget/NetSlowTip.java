/*
 * Shows a horizontal strip holding a small spinning progress bar and a text label on a background
 * drawable, to signal a slow network. All child views are created in code when the widget is
 * constructed, and nothing is inflated.
 */
package com.syderio.pokerking.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

public class NetSlowTip extends LinearLayout {

    private ProgressBar slowBar;
    private TextView slowText;

    public NetSlowTip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        setBackgroundResource(R.drawable.slow_tip);
        slowBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        addView(slowBar);
        slowText = new TextView(getContext());
        slowText.setText(Utils.getString(R.string.slow_network));
        // Four pixels of left padding keep the text from touching the spinner.
        slowText.setPadding(4, 0, 0, 0);
        addView(slowText);
    }
}
