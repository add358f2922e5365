/*
 * Reuses one Path: each call resets it, lets the subclass fill it, then clips the canvas to it.
 */
package com.syderio.ui;

import android.graphics.Canvas;
import android.graphics.Path;

public abstract class PathRendrer {
	private Path path = new Path();
	
	public final void render(PkSprite sprite,Canvas canvas){
		path.reset();
		render(sprite,canvas,path);
		canvas.clipPath(path);
	}

	protected abstract void render(PkSprite sprite,Canvas canvas,Path path);

}
