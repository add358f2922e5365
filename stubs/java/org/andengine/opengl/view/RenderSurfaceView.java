// Stand-in for AndEngine's RenderSurfaceView: a plain android View (nothing drawn) that sizes itself by the engine's
package org.andengine.opengl.view;
// resolution policy and forwards its touch events to the engine.

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.andengine.opengl.util.GLState;

public class RenderSurfaceView extends View implements IResolutionPolicy.Callback {
	private Engine mEngine;
	private IRendererListener mRendererListener;
	private boolean mSurfaceCreated;

	public RenderSurfaceView(Context pContext) { super(pContext); }
	public RenderSurfaceView(Context pContext, AttributeSet pAttrs) { super(pContext, pAttrs); }

	public Engine getEngine() { return mEngine; }

	public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
		mEngine = pEngine;
		mRendererListener = pRendererListener;
		if (isAttachedToWindow()) notifyCreated();
	}

	/**
	 * Fires onSurfaceCreated at most once, from the UI thread, with a new GLState; AndEngine's GL
	 * thread calls it each time its surface is created.
	 */
	private void notifyCreated() {
		if (mSurfaceCreated || mRendererListener == null) return;
		mSurfaceCreated = true;
		mRendererListener.onSurfaceCreated(new GLState());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		notifyCreated();
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		if (mEngine == null || mEngine.getEngineOptions().getResolutionPolicy() == null) {
			super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
			return;
		}
		mEngine.getEngineOptions().getResolutionPolicy().onMeasure(this, pWidthMeasureSpec, pHeightMeasureSpec);
	}

	@Override
	public void setMeasuredDimensionProxy(int pMeasuredWidth, int pMeasuredHeight) {
		setMeasuredDimension(pMeasuredWidth, pMeasuredHeight);
	}

	@Override
	protected void onSizeChanged(int pWidth, int pHeight, int pOldWidth, int pOldHeight) {
		super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
		if (mEngine != null) mEngine.setSurfaceSize(pWidth, pHeight);
		if (mRendererListener != null) mRendererListener.onSurfaceChanged(new GLState(), pWidth, pHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		return mEngine != null && mEngine.onTouch(this, pEvent);
	}

	/**
	 * Empty here; the GLSurfaceView that AndEngine's view extends pauses and resumes its render
	 * thread in these.
	 */
	public void onResume() { }
	public void onPause() { }
}
