package com.syderio.pokerkingvip;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ViewAnimator shadow keeps the shown child in a field of its own and does not wrap
 * setDisplayedChild past the last child as the platform does, so a flipper filled with addView(child, 0..n)
 * starts on its second page. This shadow replaces it and lets the platform's ViewAnimator code run.
 */
@Implements(ViewAnimator.class)
public class ShadowPlatformViewAnimator extends ShadowViewGroup {
}
