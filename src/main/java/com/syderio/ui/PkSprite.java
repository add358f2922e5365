package com.syderio.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Region;

import com.syderio.ui.event.EventDispatcher;
import com.syderio.ui.event.TouchEvent;
import com.syderio.ui.event.UiEvent;

/**
 * This class defines an abstract Sprite in the game. All sprites are derived
 * from this class. This base class provides move and scale capabilities to the
 * extending Sprites
 * 
 * 
 */
public abstract class PkSprite extends EventDispatcher {
	/** This variable stores the PkGroup to which this sprite belongs */
	protected PkGroup parent = null;

	protected GameUi gameUi;

	/**
	 * This variable stores the rectangle describing the position and
	 * dimensions of the sprite
	 */
	public Rectangle rect = new Rectangle(0, 0, 0, 0);

	/**
	 * This variable stores the Matrix used for performing transformations on
	 * the sprite
	 */
	protected Matrix matrix;

	/** This variable stores the Paint for the sprite */
	protected Paint paint;

	/** This variable is used for setting the anchor point of the sprite */
	public static final int HCENTER = 1;

	/** This variable is used for setting the anchor point of the sprite */
	public static final int VCENTER = 2;

	/** This variable is used for setting the anchor point of the sprite */
	public static final int LEFT = 4;

	/** This variable is used for setting the anchor point of the sprite */
	public static final int RIGHT = 8;

	/** This variable is used for setting the anchor point of the sprite */
	public static final int TOP = 16;

	/** This variable is used for setting the anchor point of the sprite */
	public static final int BOTTOM = 32;

	/**
	 * Anchor values are bit flags, so one horizontal flag and one vertical flag combine with OR;
	 * for example VCENTER | HCENTER gives 3.
	 */
	public static final int ANCHOR_CENTERCENTER = VCENTER | HCENTER;
	public static final int ANCHOR_CENTERLEFT = VCENTER | LEFT;
	public static final int ANCHOR_CENTERRIGHT = VCENTER | RIGHT;

	public static final int ANCHOR_TOPCENTER = TOP | HCENTER;
	public static final int ANCHOR_TOPLEFT = TOP | LEFT;
	public static final int ANCHOR_TOPRIGHT = TOP | RIGHT;

	public static final int ANCHOR_BOTTOMCENTER = BOTTOM | HCENTER;
	public static final int ANCHOR_BOTTOMLEFT = BOTTOM | LEFT;
	public static final int ANCHOR_BOTTOMRIGHT = BOTTOM | RIGHT;

	/** This variable holds the anchor value */
	protected int anchor = 0;

	/** This variable is used to place sprite at the center of screen */
	public static final int SCREEN_CENTER = -1000000;

	/** This variable is used to place sprite at the end of screen */
	public static final int SCREEN_END = -1000001;

	/**
	 * This variable holds the horizontal scale ratio by which the sprite should
	 * be scaled for display. 1.0 value means no scale and 0.0 value means no
	 * display.
	 */
	private float xRatio = 1;

	/**
	 * This variable holds the vertical scale ratio by which the sprite should
	 * be scaled for display. 1.0 value means no scale and 0.0 value means no
	 * display.
	 */
	private float yRatio = 1;

	/** This variable stores the sprites ability to be focused on touch */
	public boolean touchable = false;

	/**
	 * Rotation angle in degrees. This class only stores it and hands it out through getRotate;
	 * drawing code that reads it is responsible for applying it.
	 */
	private float rotate = 0;

	private float rotatePivotX = 0;

	private float rotatePivotY = 0;

	private float scalePivotX = 0;

	private float scalePivotY = 0;

	/** This variable stores the visibility of the sprite */
	protected boolean isVisible = true;

	/** This variable stores the sprites ability to be expandable */
	protected boolean autoExpanding;

	/** This variable stores whether re-paint is required */
	protected boolean needRepaint = true;

	private boolean clickable = false;

	/** Size value meaning the full background width or height */
	protected static final float FILL_SCREEN = Float.MAX_VALUE;
	/**
	 * A clickable sprite is NORMAL until a touch down lands inside rect. It returns to NORMAL on
	 * the next touch up, or on another touch down inside rect.
	 */
	public static final int PRESSS_STATE_NORMAL = 0;
	public static final int PRESSS_STATE_PRESSED = 1;
	private int pressState = PRESSS_STATE_NORMAL;

	/** This variable holds the maximum dimensions for the sprite */
	protected float maxWidth, maxHeight;

	/** This variable holds the minimum dimensions for the sprite */
	protected float minWidth, minHeight;

	/** This variable holds the padding dimensions for the sprite */
	protected float paddingBottom = 0, paddingLeft = 0, paddingRight = 0, paddingTop = 0;

	/**
	 * canAnimate returns true only for ONFOCUSED and ON. WAITING_FOR_SET and OFF both count as not
	 * animating.
	 */
	public static final int ANIM_STATE_WAITING_FOR_SET = -1;
	public static final int ANIM_STATE_OFF = 0;
	public static final int ANIM_STATE_ONFOCUSED = 1;
	public static final int ANIM_STATE_ON = 2;

	protected int animateState = ANIM_STATE_OFF;

	/**
	 * This constructor initializes the sprite with the associated game UI
	 * 
	 * @param gameUi
	 *            game UI associated with this sprite
	 */
	public PkSprite(GameUi gameUi) {
		this.gameUi = gameUi;
		paint = new Paint();
		paint.setAntiAlias(true);
		matrix = new Matrix();
	}

	public void setSize(float width, float height) {
		// FILL_SCREEN is Float.MAX_VALUE, so an exact match swaps in the full background size. Any
		// other value, even a very large one, is used as given.
		rect.width = width == FILL_SCREEN ? gameUi.getBackgroundWidth() : width;
		rect.height = height == FILL_SCREEN ? gameUi.getBackgroundHeight()
				: height;
	}
	
	/**
	 * This function sets the sprite's parent
	 * 
	 * @param spriteGroup
	 *            PkGroup object
	 */
	void setParent(PkGroup spriteGroup) {
		parent = spriteGroup;
	}
	
	/**
	 * This function returns the reference to parent of this sprite
	 * 
	 * @return PkGroup
	 */

	public PkGroup getParent() {
		return parent;
	}


	/**
	 * This function returns the sprites paint object
	 * 
	 * @return Paint
	 */
	public Paint getPaint() {
		return paint;
	}

	public float getRotate() {
		return rotate;
	}

	protected float getRotatePivotX() {
		return rotatePivotX;
	}

	protected float getRotatePivotY() {
		return rotatePivotY;
	}

	protected float getScalePivotX() {
		return scalePivotX;
	}

	protected float getScalePivotY() {
		return scalePivotY;
	}

	/**
	 * This function returns original height for this sprite
	 * 
	 * @return original height of sprite
	 */
	protected float getOriginalHeight() {
		// rect.height holds the scaled size, so dividing by yRatio recovers the unscaled size. A
		// yRatio of 0 gives infinity or NaN here.
		return rect.height / yRatio;
	}

	/**
	 * This function returns original width for this sprite
	 * 
	 * @return original width of sprite
	 */
	protected float getOriginalWidth() {
		// For example, a width of 50 at xRatio 0.5 gives an original width of 100.
		return rect.width / xRatio;
	}

	/**
	 * This method returns the horizontal scaling factor for this sprite
	 * 
	 * @return float
	 */

	public float getxRatio() {
		return xRatio;
	}

	/**
	 * This method returns the vertical scaling factor for this sprite
	 * 
	 * @return float
	 */

	public float getyRatio() {
		return yRatio;
	}

	/**
	 * This function sets the repaint flag
	 */
	protected void setRepaint() {
		needRepaint = true;
	}

	/**
	 * This function sets the rotate angle in degree.
	 * 
	 * @param angle
	 *            angle value in degree
	 */
	public void setRotate(float angle) {
		checkMatrixSupport();
		this.rotate = angle;
	}

	/**
	 * This function sets the Rotation Pivot
	 * 
	 * @param x
	 *            float value
	 * @param y
	 *            float value
	 */
	public void setRotationPivot(float x, float y) {
		checkMatrixSupport();
		this.rotatePivotX = x;
		this.rotatePivotY = y;
	}

	/**
	 * This function sets the Scale Pivot
	 * 
	 * @param x
	 *            float value
	 * @param y
	 *            float value
	 */
	public void setScalePivot(float x, float y) {
		checkMatrixSupport();
		this.scalePivotX = x;
		this.scalePivotY = y;
	}

	public Matrix getMatrix() {
		return matrix;
	}

	protected void checkMatrixSupport() {
		if (matrix == null) {
			throw new RuntimeException("Matrix function is not supported");
		}
	}

	/**
	 * This function sets the scaling factor for this sprite
	 * 
	 * @param scaleX
	 *            float value
	 * @param scaleY
	 *            float value
	 */

	public void scale(float scaleX, float scaleY) {
		checkMatrixSupport();
		// The original size has to be read before the ratios change, because
		// getOriginalWidth/Height divide by the current ratio. abs keeps the size positive when a
		// negative scale is used for mirroring.
		rect.width = Math.abs(getOriginalWidth() * scaleX);
		rect.height = Math.abs(getOriginalHeight() * scaleY);
		xRatio = scaleX;
		yRatio = scaleY;
	}

	/**
	 * This function scales the sprite towards the given size keeping its
	 * aspect ratio.
	 * 
	 * @param width
	 * @param height
	 * 
	 *            Parameter fill selects the larger ratio when true, otherwise
	 *            the smaller one.
	 */
	public void scaleWithSaveRatio(float width, float height, boolean fill) {
		checkMatrixSupport();
		// For example, an original size of 100x50 fitted to 200x200 gives ratioX 2 and ratioY 4.
		// With fill the ratio is 4 and the sprite covers the box; without it the ratio is 2 and
		// the sprite fits inside.
		float ratioX = width / getOriginalWidth();
		float ratioY = height / getOriginalHeight();
		float ratio = fill ? Math.max(ratioX, ratioY) : Math.min(ratioX, ratioY);
		scale(ratio, ratio);
	}

	/**
	 * This function sets the anchor point of the sprite
	 * 
	 * @param anchor
	 *            integer value
	 */
	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	/** This variable stores the Alpha */
	private float alpha;

	/**
	 * This function sets the Alpha component of the Sprite
	 * 
	 * @param alpha
	 *            float value giving the opacity level
	 * @return boolean indicating if Alpha was changed
	 */
	public boolean setAlpha(float alpha) {
		this.alpha = alpha;
		// Maps 0..1 onto the 0..255 channel, so 0.5 becomes 128. The paint is only touched when
		// the rounded channel actually changes.
		int alphaChannel = Math.round(alpha * 255);
		boolean changed;
		if (paint.getAlpha() == alphaChannel) {
			changed = false;
		} else {
			paint.setAlpha(alphaChannel);
			changed = true;
		}
		return changed;
	}

	/**
	 * @return Returns the alpha.
	 */
	public float getAlpha() {
		return alpha;
	}
	
	public ColorMatrixRendrer colorMatrixRendrer;
	public PathRendrer pathRendrer;

	/**
	 * This function defines the draw routine of the sprite invoked internally
	 * form the UiScreen class
	 * 
	 * @param canvas
	 *            the Canvas object
	 */
	public final void onDraw(Canvas canvas) {
		if (!isVisible) {
			return;
		}
		// The repaint flag is cleared even when a subclass's doDraw decides to draw nothing.
		needRepaint = false;
		// save and restoreToCount undo any clip or matrix that the renderers or doDraw apply, so
		// they cannot leak into sibling sprites.
		int restoreCount = canvas.save();
		if (pathRendrer != null) {
			pathRendrer.render(this, canvas);
		}
		if (colorMatrixRendrer != null) {
			colorMatrixRendrer.render(this);
		}
		doDraw(canvas);
		canvas.restoreToCount(restoreCount);
		// The color filter is cleared after every draw, so a colorMatrixRendrer must set it again
		// on each frame.
		if (paint.getColorFilter() != null) {
			paint.setColorFilter(null);
		}
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public boolean onTouch(TouchEvent event) {
		boolean handled = false;
		if (isVisible && clickable) {
			// action 0 is touch down, action 1 is touch up
			if (rect.contains(event.x, event.y)
					&& event.action == 0) {
				handled = true;
				// A second touch down inside rect while already pressed toggles back to NORMAL,
				// and in that case no CLICK follows.
				if (pressState == PRESSS_STATE_NORMAL) {
					pressState = PRESSS_STATE_PRESSED;
				} else {
					pressState = PRESSS_STATE_NORMAL;
				}
			} else {
				// A touch up always releases a pressed sprite. CLICK fires only when the release
				// point is still inside rect, so dragging off the sprite cancels the click.
				if (pressState == PRESSS_STATE_PRESSED
						&& event.action == 1) {
					pressState = PRESSS_STATE_NORMAL;
					if (rect.contains(event.x, event.y)) {
						dispatchEvent(new UiEvent("CLICK"));
					}
					handled = true;
				}
			}
		}
		return handled;
	}

	public boolean isPressed() {
		return pressState == PRESSS_STATE_PRESSED;
	}

	/**
	 * This function sets the location of this sprite by adding deltaX
	 * value to current x position and by adding deltaY value to current y
	 * position
	 * 
	 * @param deltaX
	 *            float value
	 * @param deltaY
	 *            float value
	 */
	public void moveBy(float deltaX, float deltaY) {
		rect.x += deltaX;
		rect.y += deltaY;
		setRepaint();
	}

	/**
	 * This function sets the location of this sprite to (newX,newY)
	 * 
	 * @param newX
	 *            value for new x position
	 * @param newY
	 *            value for new y position
	 */
	public void moveToPoint(float newX, float newY) {
		// Repaint is only flagged when the position really changes. moveBy, by contrast, flags it
		// even for a zero delta.
		if (rect.x != newX || rect.y != newY) {
			rect.x = newX;
			rect.y = newY;
			setRepaint();
		}
	}

	/**
	 * This function returns the state of animation.
	 * 
	 * @return animation state
	 */
	public int getAnimateState() {
		return animateState;
	}

	/**
	 * This function sets the state of animation
	 * 
	 * @param animateState
	 *            animation's state
	 */
	public void setAnimateState(int animateState) {
		this.animateState = animateState;
	}

	/**
	 * This function returns whether Sprite can be animated based on the current
	 * set animation state
	 * 
	 * @return boolean value indicating the animate state
	 */
	public boolean canAnimate() {
		return animateState == PkSprite.ANIM_STATE_ON
				|| animateState == PkSprite.ANIM_STATE_ONFOCUSED;
	}

	/**
	 * This function is called during onDraw operation.
	 * 
	 * @param canvas
	 *            Canvas
	 */
	protected abstract void doDraw(Canvas canvas);

	/**
	 * This function sets the maximum dimension values for this widget
	 * 
	 * @param width
	 *            maximum width
	 * @param height
	 *            maximum height
	 */
	public void setMaxDim(float width, float height) {
		this.maxWidth = width;
		this.maxHeight = height;
	}

	/**
	 * This function sets the minimum dimension values for this widget
	 * 
	 * @param width
	 *            minimum width
	 * @param height
	 *            minimum height
	 */
	public void setMinDim(float width, float height) {
		this.minWidth = width;
		this.minHeight = height;
	}

	/**
	 * This function sets the padding values for this widget
	 * 
	 * @param left
	 *            left padding
	 * @param right
	 *            right padding
	 * @param bottom
	 *            bottom padding
	 * @param top
	 *            top padding
	 */
	public void setPadding(float left, float right, float bottom, float top) {
		this.paddingLeft = left;
		this.paddingRight = right;
		this.paddingTop = top;
		this.paddingBottom = bottom;
	}

	/**
	 * This function sets expandability for this sprite
	 * 
	 * @param expand
	 *            boolean to set expandability
	 */
	public void setAutoExpanding(boolean expand) {
		this.autoExpanding = expand;
	}

	/**
	 * This function sets the visibility of this sprite
	 * 
	 * @param isVisible
	 *            boolean indicating whether this sprite should be visible
	 */
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	/**
	 * This function resets the clip to the whole background
	 * @param canvas
	 */
	public void resetClip(Canvas canvas) {
		// REPLACE discards any clip set earlier in this save level and replaces it with the whole
		// background area.
		canvas.clipRect(0, 0, gameUi.getBackgroundWidth(),
				gameUi.getBackgroundHeight(), Region.Op.REPLACE);
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public void bringToFront() {
		if (parent != null) {
			parent.bringToFront(this);
		}
	}
	
	
}
