/*
 * Abstract hook that renders a sprite through a given Matrix.
 */
package com.syderio.ui;

import android.graphics.Matrix;

public abstract class MatrixRenderer {

	public abstract void render(Matrix matrix,PkSprite sprite);
}
