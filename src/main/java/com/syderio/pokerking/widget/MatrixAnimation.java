/*
 * Animates by interpolating each of the nine matrix values linearly from start to end and writing
 * the result into the transformation's matrix. The last values written are kept, so a new
 * animation can start from wherever this one left the view.
 */
package com.syderio.pokerking.widget;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class MatrixAnimation extends Animation {
	private float[] fromValues = new float[9];
	private float[] toValues = new float[9];
	private float[] currentValues = new float[9];

	public MatrixAnimation(Matrix fromMatrix, Matrix toMatrix) {
		fromMatrix.getValues(fromValues);
		toMatrix.getValues(toValues);
	}

	/**
	 * Uses the given arrays as they are; each must have at least nine entries, since the loop runs
	 * over currentValues' nine slots.
	 */
	public MatrixAnimation(float[] current, float[] to) {
		this.fromValues = current;
		this.toValues = to;
	}

	public final float[] getCurrentValues() {
		return currentValues;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		for (int i = 0, count = currentValues.length; i < count; i++) {
			currentValues[i] = fromValues[i]
					+ ((toValues[i] - fromValues[i]) * interpolatedTime);
		}
		t.getMatrix().setValues(currentValues);
	}
}
