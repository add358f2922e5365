package com.syderio.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.syderio.ui.event.DataObject;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.EventDispatcher;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.TouchEvent;
import com.syderio.ui.event.UiEvent;
import com.syderio.utils.UILog;

import java.util.Vector;

/**
 * Base for a surface-backed game screen. Frames run on the handler's thread through run(); drawing
 * happens only while the surface exists.
 */
public abstract class GameUi extends EventDispatcher implements
		SurfaceHolder.Callback, IEventListener, View.OnTouchListener, Runnable,
		View.OnKeyListener {

	private boolean isSurfaceAlive = false;

	private boolean alive = false;

	long frameCounter = 0;

	private long lastFrameRequested = -1;

	private long lastUpdateViewRPerformed = 0;

	/**
	 * Event instance being dispatch on every frame.
	 */
	private Event enterFrameEvent = new UiEvent("ENTER_FRAME");

	private Handler handler;

	private Vector<DataObject> dataObjectQueue;

	/**
	 * the background.
	 */
	protected PkBitmap background;

	/**
	 * the second background.
	 */
	protected PkBitmap background2;

	/**
	 * context of GameUI .
	 */
	protected PkContainer stage;

	protected SurfaceView surfaceView;

	public Activity activity;

	/**
	 * is init.
	 */
	private boolean alreadyInit = false;

	/**
	 * animation effects pending state.
	 */
	private boolean animationQueueState = true;

	private int screenHeight = -1;
	private int screenWidth = -1;

	private float screenHorizontalOffset;
	private float screenVerticalOffset;

	public GameUi(SurfaceView surfaceview) {
		this.surfaceView = surfaceview;

		this.surfaceView.getHolder().addCallback(this);
		this.surfaceView.setOnTouchListener(this);
		this.surfaceView.setOnKeyListener(this);

		this.surfaceView.setFocusable(true);
		this.surfaceView.setClickable(false);
		this.surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);

		this.handler = new Handler();
		dataObjectQueue = new Vector<DataObject>();
		
		this.setIdentity("GameUi");
		this.surfaceView.setKeepScreenOn(true);
	}

	/**
	 * init UI .
	 */
	public void initUI() {
		// Calling initUI() a second time throws, because the background is created exactly once.
		if (this.background != null) {
			throw new IllegalStateException();
		}

		this.background = createBackground();
	}

	/**
	 * get the background width.
	 * 
	 * @return the background width.
	 */
	public float getBackgroundWidth() {
		return this.background.getOriginalWidth();
	}

	/**
	 * get the background height.
	 * 
	 * @return the background height.
	 */
	public float getBackgroundHeight() {
		return this.background.getOriginalHeight();
	}

	public void setScreenWidth(int width) {
		screenWidth = width;
	}

	public void setScreenHeight(int height) {
		screenHeight = height;
	}

	public float getScreenHeight() {
		return (screenHeight > 0 ? screenHeight : PkResouceMng.getInst()
				.getScreenHeight());
	}

	public float getScreenWidth() {
		return (screenWidth > 0 ? screenWidth : PkResouceMng.getInst()
				.getScreenWidth());
	}

	public float getScreenHeight2() {
		return PkResouceMng.getInst().getScreenHeight();
	}

	public float getScreenWidth2() {
		return PkResouceMng.getInst().getScreenWidth();
	}

	public float makeViewX(float pix) {
		// A ratio of zero means no scaling, so the value passes through unchanged instead of
		// dividing by zero.
		if (this.background.getxRatio() != 0) {
			return pix / this.background.getxRatio();
		} else {
			return pix;
		}

	}

	public float makeViewY(float pix) {
		if (this.background.getyRatio() != 0) {
			return pix / this.background.getyRatio();
		} else {
			return pix;
		}

	}

	/**
	 * get context for user interface.
	 * 
	 * @return the stage.
	 */
	protected PkContainer getStage() {
		return stage;
	}

	/**
	 * init game ui context.
	 */
	protected void preTimeInit() {
		if (!this.alreadyInit) {

			// set animation effect state
			this.setAnimationState(false);
			// init stage
			stage = new PkContainer(this);
			// The stage takes the background's original size, so children are laid out in
			// background units and scaled at draw time.
			stage.setSize(getBackgroundWidth(), getBackgroundHeight());
			stage.setAnimateState(2);

			// Needs the background already created, so initUI() must run before the surface is
			// created.
			adjustOffset();

			// init ui when first time to call it.
			this.firstTimeInit();
			this.alreadyInit = true;
		}
	}

	/**
	 * create bitmap background for game ui.
	 * 
	 * @return PkBitmap background.
	 */
	protected abstract PkBitmap createBackground();

	/**
	 * method to call when you want to init code one time.
	 */
	protected abstract void firstTimeInit();

	protected void adjustOffset() {
		// Calculate offset for all the children
		float hOffset = (PkResouceMng.getInst().getScreenWidth() - this.background.rect.width) / 2;
		float vOffset = (PkResouceMng.getInst().getScreenHeight() - this.background.rect.height) / 2;

		screenHorizontalOffset = hOffset;
		screenVerticalOffset = vOffset;
	}

	private void stopGameLoop() {
		this.alive = false;
		// Clearing this flag stops touches and drawing at once, even if a frame is already queued.
		this.surfaceExist = false;
		this.handler.removeCallbacks(this);
	}

	public boolean onReceivingEvent(Event evt) {
		evt.getCurrentTarget().getIdentity();
		return false;
	}

	/**
	 * if surface exists.
	 */
	private boolean surfaceExist;

	/**
	 * handle surface changed.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		this.isSurfaceAlive = true;
		this.alive = true;
		this.surfaceExist = true;
		preTimeInit();
		// Drops any frame left over from an earlier surface. Resetting lastFrameRequested lets the
		// next request post again.
		this.handler.removeCallbacks(this);
		this.lastFrameRequested = -1;

		this.requestUpdateView();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		stopGameLoop();
		this.isSurfaceAlive = false;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {

		return false;
	}

	public boolean onTouch(View view, MotionEvent evt) {
		boolean handle = false;
		if (this.isDataInitlized()) {
			if (surfaceExist) {
				switch (evt.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_MOVE:
					int x = (int) evt.getX();
					int y = (int) evt.getY();
					// Converts the screen touch into stage coordinates: first remove the centring
					// offset, then undo the background scale.
					float pos_x = x - this.getScreenHorizontalOffset();
					float pos_y = y - this.getScreenVerticalOffset();
					pos_x = makeViewX(pos_x);
					pos_y = makeViewY(pos_y);

					TouchEvent touchEvent = new TouchEvent("touch",
							pos_x, pos_y, evt.getAction());

					this.doTouch(touchEvent);
					// Redraws about 1 ms after each handled touch, subject to the 15 ms floor.
					this.requestUpdateView(1);
					handle = true;
					break;
				}
			}
		}

		return handle;
	}

	public float getScreenHorizontalOffset() {
		return screenHorizontalOffset;
	}

	public float getScreenVerticalOffset() {
		return screenVerticalOffset;
	}

	private boolean isDataInitlized() {
		return true;
	}

	protected void doTouch(TouchEvent evt) {
		this.stage.onTouch(evt);
	}

	public void requestUpdateView() {
		this.requestUpdateView(0);
	}

	public void requestUpdateView(int delayMs) {
		if (!alive) {
			// Make sure we don't post a request for a non-active gameUi
			handler.removeCallbacks(this);
			return;
		}
		// Only one post is made per frame counter value. Repeated requests inside the same frame
		// are dropped until run() increments the counter.
		if (frameCounter != lastFrameRequested) {
			// Post a request only if one was not already posted for the
			// given frame.
			// Although this does not gives us warranty that we will not post a
			// request for a
			// frame already request some edge cases.. it will not happen often.
			lastFrameRequested = frameCounter;
			long currentTime = System.currentTimeMillis();
			// Throttles to one frame per 15 ms. For example, if the last frame ran 5 ms ago, the
			// post is delayed by 10 ms, and the given delay is ignored.
			if ((currentTime - lastUpdateViewRPerformed) < 15) {
				// at most one frame every 15 ms.
				handler.postDelayed(this, 15
						- (currentTime - lastUpdateViewRPerformed));
			} else if (delayMs > 0) {
				handler.postDelayed(this, delayMs);
			} else {
				handler.post(this);
			}
		}

	}

	public void run() {
		// Update the time of execution.
		lastUpdateViewRPerformed = System.currentTimeMillis();
		// Advancing the counter re-enables requestUpdateView for the next frame.
		frameCounter++;

		if (alive) {
			this.updateView();
		}

	}

	private void updateView() {
		Canvas c = null;
		SurfaceHolder holder = this.surfaceView.getHolder();
		try {
			// dispatch 'ENTER FRAME' event
			dispatchEvent(enterFrameEvent);
			dispatchDataObjectQueue();
			if (surfaceExist) {
				c = holder.lockCanvas();
				if (c != null) {
					onDraw(c);
				}
			}

			// The loop keeps running only while something listens for ENTER_FRAME. Otherwise
			// frames happen only on request.
			if (this.hasEventListener("ENTER_FRAME")) {
				this.requestUpdateView();
			}
		} catch (Exception e) {
			// Any failure in a frame is logged and dropped. The canvas is still posted in finally,
			// so the surface stays unlocked.
			Log.e("GAME_UI", e.getMessage(), e);
		} finally {
			if (c != null) {
				holder.unlockCanvasAndPost(c);
			}
		}
	}

	protected void onDraw(Canvas c) {
		if (this.isSurfaceAlive) {

			// Clears to fully transparent because the surface format is TRANSPARENT.
			c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			if (background2 != null) {

				this.background2.onDraw(c);
			}

			// Both backgrounds are drawn before the translation, but the stage is drawn inside the
			// offset and scale. The save/restore undoes only the scale.
			c.translate(getScreenHorizontalOffset(), getScreenVerticalOffset());

			this.background.onDraw(c);

			int pos = c.save();

			// When only one ratio is nonzero, the other axis scales by zero.
			if (this.background.getxRatio() != 0
					|| this.background.getyRatio() != 0) {
				c.scale(this.background.getxRatio(),
						this.background.getyRatio());
			}

			this.stage.onDraw(c);
			c.restoreToCount(pos);

		}
	}

	public final boolean dataObjectReceiver(DataObject dataObject) {
		return preOnGettingDataObject(dataObject);
	}

	/**
	 * Queues the data object when it has to wait for init or for pending
	 * animations.
	 * 
	 * @param dataObject
	 * @param delayable
	 * @return true if the data object was queued.
	 */
	protected boolean isDataDelayed(DataObject dataObject, boolean delayable) {
		// Queues the object while init is pending. Delayable objects also wait during animations,
		// or behind earlier queued objects so order is kept. Objects already taken from the queue
		// are not queued again.
		if (!alreadyInit
				|| (delayable && (this.animationQueueState || (!dataObjectQueue
						.isEmpty() && !dataObject.isDispatch)))) {
			dataObjectQueue.add(dataObject);
			return true;
		}
		this.requestUpdateView();
		return false;
	}

	private boolean preOnGettingDataObject(DataObject dataObject) {
		switch (dataObject.getType()) {
		case UPDATE_GAME_VIEW: {
			if (isDataDelayed(dataObject, false)) {
				return true;
			}
			this.requestUpdateView();
			// fall through
		}

		case TABLE_DATA:
			boolean isDataDelayed = this.isDataDelayed(dataObject, false);
			return (isDataDelayed ? true : onGettingDataObject(dataObject));

		default:
			return onGettingDataObject(dataObject);
		}
	}

	/**
	 * Handles a data object; subclasses override this.
	 * 
	 * @param dataObject
	 *            the received data.
	 * @return false
	 */
	protected boolean onGettingDataObject(DataObject dataObject) {
		UILog.i("" + dataObject.getType());
		DataObject.DataTypes type = dataObject.getType();

		return false;
	}

	/**
	 * Dispatches the next queued data object once no animation is pending.
	 */
	private void dispatchDataObjectQueue() {
		// Only one queued object is handled per frame, and only while no animation is pending.
		if (!this.animationQueueState && !this.dataObjectQueue.isEmpty()) {
			DataObject dataObject = dataObjectQueue.remove(0);
			// Marks the object so a later delayable check will not re-queue it behind the rest of
			// the queue.
			dataObject.isDispatch = true;
			this.onGettingDataObject(dataObject);
		}
	}

	/**
	 * Sets whether animations are pending.
	 * 
	 * @param started
	 */
	public void setAnimationState(boolean started) {
		this.animationQueueState = started;
	}

	/**
	 * @return the animationQueueState: boolean.
	 */
	public boolean isAnimationQueueState() {
		return animationQueueState;
	}

	public void onResume() {

	}

	/**
	 * Disposes the background and the stage, which may not have been created yet.
	 */
	public void dispose() {
		super.dispose();
		if (this.background != null) {
			this.background.dispose();
		}
		if (this.stage != null) {
			this.stage.dispose();
		}
	}

}
