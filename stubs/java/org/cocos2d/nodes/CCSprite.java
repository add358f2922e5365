// Stand-in for cocos2d's CCSprite: an image node, from an image path (through CCTextureCache) or a Bitmap;
// drawn tinted by its colour and opacity. A missing image gives a 0x0 sprite.
package org.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import org.cocos2d.opengl.CCTexture2D;

public class CCSprite extends CCNode {
	private CCTexture2D texture;

	protected CCSprite(CCTexture2D tex) {
		setTexture(tex);
	}

	public static CCSprite sprite(String path) {
		return new CCSprite(CCTextureCache.sharedTextureCache().addImage(path));
	}

	public static CCSprite sprite(Bitmap bitmap) {
		return new CCSprite(new CCTexture2D(bitmap));
	}

	void setTexture(CCTexture2D tex) {
		texture = tex;
		width = tex.bitmap == null ? 0 : tex.bitmap.getWidth();
		height = tex.bitmap == null ? 0 : tex.bitmap.getHeight();
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	@Override
	CCTexture2D getTextureOrNull() {
		return texture;
	}

	@Override
	protected void draw(Canvas canvas, int alpha) {
		if (texture.bitmap == null) return;
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		p.setAlpha(alpha);
		if (color.r != 255 || color.g != 255 || color.b != 255)
			p.setColorFilter(new PorterDuffColorFilter(0xff000000 | color.r << 16 | color.g << 8 | color.b, PorterDuff.Mode.MULTIPLY));
		canvas.drawBitmap(texture.bitmap, 0, -height, p);
	}
}
