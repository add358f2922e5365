package com.syderio.pokerkingvip;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Robolectric's ShadowActivity answers getParent() from its own field only; a LocalActivityManager child has its group in mParent. */
@Implements(Activity.class)
public class ShadowGroupChild extends ShadowActivity {
	@RealObject
	private Activity real;

	@Implementation
	protected Activity getParent() {
		// Robolectric's parent is used when set. Otherwise it is the group that
		// LocalActivityManager put in the platform's mParent field.
		Activity p = super.getParent();
		return p != null ? p : (Activity) ReflectionHelpers.getField(real, "mParent");
	}
}
