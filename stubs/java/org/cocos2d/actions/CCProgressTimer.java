// Stand-in for the customised cocos2d's CCProgressTimer: shows the part (percentage) of a sprite; type 0 is a
// radial sweep, drawn here as a clipped pie of the sprite.
package org.cocos2d.actions;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class CCProgressTimer extends CCNode {
	private final CCSprite sprite;
	private int type;
	private float percentage;

	protected CCProgressTimer(CCSprite sprite) {
		this.sprite = sprite;
		CGRect r = sprite.getBoundingBox();
		width = r.size.width;
		height = r.size.height;
	}

	public static CCProgressTimer progress(String path) {
		return new CCProgressTimer(CCSprite.sprite(path));
	}

	/**
	 * The type is stored but every type draws as this pie; cocos2d draws its bar types as bars.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setPercentage(float p) {
		percentage = Math.max(0, Math.min(100, p));
	}

	public float getPercentage() {
		return percentage;
	}

	public CCSprite getSprite() {
		return sprite;
	}

	@Override
	protected void draw(Canvas canvas, int alpha) {
		canvas.save();
		Path pie = new Path();
		float r = (float) Math.hypot(width, height);
		pie.moveTo(width / 2, -height / 2);
		pie.arcTo(new RectF(width / 2 - r, -height / 2 - r, width / 2 + r, -height / 2 + r), -90, 360 * percentage / 100);
		pie.close();
		if (percentage < 100) canvas.clipPath(pie);
		sprite.setAnchorPoint(0, 0);
		sprite.setPosition(0, 0);
		canvas.translate(0, 0);
		drawSprite(canvas, alpha);
		canvas.restore();
	}

	private void drawSprite(Canvas canvas, int alpha) {
		android.graphics.Bitmap bmp = sprite.getTexture().bitmap;
		if (bmp == null) return;
		android.graphics.Paint p = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG);
		p.setAlpha(alpha * sprite.getOpacity() / 255);
		canvas.drawBitmap(bmp, 0, -height, p);
	}
}
