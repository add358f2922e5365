// Stand-in for cocos2d's CCTexture2D: holds the bitmap of a sprite (null when the image is missing).
package org.cocos2d.opengl;

import android.graphics.Bitmap;

public class CCTexture2D {
	public final Bitmap bitmap;

	public CCTexture2D(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
