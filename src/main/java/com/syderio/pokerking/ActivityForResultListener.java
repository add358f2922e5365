/*
 * Callback that receives results forwarded from an activity's onActivityResult.
 */
package com.syderio.pokerking;

import android.content.Intent;

public interface ActivityForResultListener {
	public void onActivityResult( int requestCode, int resultCode, Intent data);
}
