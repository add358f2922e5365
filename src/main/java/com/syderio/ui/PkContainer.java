/*
 * Group that can clip its children's drawing to its own bounds; clipping is on by default.
 */
package com.syderio.ui;

import android.graphics.Canvas;

public class PkContainer extends PkGroup {

	private boolean clip;

	public PkContainer(GameUi gameUi) {
		super(gameUi);
		clip = true;
	}

	public PkContainer(GameUi gameUi, float width, float height) {
		super(gameUi, width, height);
		clip = true;
	}

	public void setClip(boolean clip) {
		this.clip = clip;
	}
	
	protected void doDraw(Canvas canvas) {
		if (clip) {
			// The clip is applied to the canvas before any child draws, so children are cut off at
			// the container's edges.
			canvas.clipRect(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height);
		}

		for (int i = 0; i < components.size(); i++)
			components.get(i).onDraw(canvas);
	}
}
