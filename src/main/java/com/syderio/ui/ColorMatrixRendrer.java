/*
 * Turns the 20-value colour matrix from a subclass's render() into a colour filter on a sprite's
 * paint.
 */
package com.syderio.ui;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public abstract class ColorMatrixRendrer {

	public final void render(PkSprite target) {
		ColorMatrix cm = new ColorMatrix(render());
		target.getPaint().setColorFilter(new ColorMatrixColorFilter(cm));
	}

	protected abstract float[] render();

}
