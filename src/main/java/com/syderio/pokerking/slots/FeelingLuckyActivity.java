/*
 * Hosts a SlotsWidget in the lucky_slots layout and forwards pause, resume, window focus and
 * destroy events to it.
 */
package com.syderio.pokerking.slots;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.syderio.pokerking.BackedBaseActivity;
import com.syderio.pokerkingprovip.R;

public class FeelingLuckyActivity extends BackedBaseActivity {

    private SlotsWidget slots;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // super.onCreate may already have finished the activity. In that case no view is built and
        // slots stays null, which the null checks in the lifecycle methods rely on.
        if (!isFinishing()) {
            setContentView(R.layout.lucky_slots);

            ViewGroup layout = (ViewGroup) findViewById(R.id.slotsView);

            View loadingView = layout.findViewById(R.id.progressBar1);

            slots = new SlotsWidget(this, layout, loadingView);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (slots != null)
            slots.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (slots != null)
            slots.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (slots != null)
            slots.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (slots != null)
            slots.onWindowFocusChanged(hasFocus);
    }
}
