// Stand-in for cocos2d's CCGLSurfaceView: a plain View that draws the director's scene on a Canvas (no OpenGL)
// and hands its touches to the director.
package org.cocos2d.opengl;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View {
	private CCDirector director;

	public CCGLSurfaceView(Context context) {
		super(context);
	}

	public void setDirector(CCDirector d) {
		director = d;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (director != null) director.draw(canvas, getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (director != null) director.touch(event, getHeight());
		return true;
	}
}
