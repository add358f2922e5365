// Stand-in for AndEngine's Background: a plain colour; drawn nowhere.
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

/**
 * AndEngine's Background clears the screen to this colour; nothing here does.
 */
public class Background implements IBackground {
	private final Color mColor = new Color(0, 0, 0, 1);
	private boolean mColorEnabled = true;

	public Background() { }
	public Background(float pRed, float pGreen, float pBlue) { mColor.set(pRed, pGreen, pBlue); }
	public Background(Color pColor) { mColor.set(pColor); }

	public Color getColor() { return mColor; }
	public void setColor(Color pColor) { mColor.set(pColor); }
	@Override public boolean isColorEnabled() { return mColorEnabled; }
	@Override public void setColorEnabled(boolean pColorEnabled) { mColorEnabled = pColorEnabled; }
}
