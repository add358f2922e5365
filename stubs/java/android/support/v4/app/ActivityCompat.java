// Stand-in for support-v4's ActivityCompat: hands on to the platform's runtime-permission API.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {
	/**
	 * Needs API 23, unlike support-v4.
	 */
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
