// Stand-in for cocos2d's CCLabel: a line of text in a font and size, drawn in its colour.
package org.cocos2d.nodes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class CCLabel extends CCNode {
	private String text;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	protected CCLabel(String text, String font, float size) {
		paint.setTypeface(Typeface.create(font, Typeface.NORMAL));
		paint.setTextSize(size);
		setString(text);
	}

	public static CCLabel makeLabel(String text, String font, float size) {
		return new CCLabel(text, font, size);
	}

	public void setString(String s) {
		text = s == null ? "" : s;
		width = paint.measureText(text);
		height = paint.getTextSize();
	}

	@Override
	protected void draw(Canvas canvas, int alpha) {
		paint.setColor(0xff000000 | color.r << 16 | color.g << 8 | color.b);
		paint.setAlpha(alpha);
		canvas.drawText(text, 0, -paint.descent(), paint);
	}
}
