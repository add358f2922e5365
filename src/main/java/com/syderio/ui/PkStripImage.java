package com.syderio.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.utils.UIUtil;
import com.syderio.utils.Timer;

/**
 * This class defines an image wrapper for handling animations with strip image
 * file as resource. This class extends PkImage.
 * 
 */

public class PkStripImage extends PkImage implements IEventListener {

	/** This variable holds the original frame width */
	private float frameW;

	/** This variable holds the original frame height */
	private float frameH;

	/** This variable holds the number of frames */
	private int numOfFrames;

	/** This variable holds the frame to be displayed */
	private int currentFrame;

	/** Frame value meaning that no frame is displayed */
	public static final int FRAME_NONE = Integer.MIN_VALUE;

	/** This variable defines whether this Image is cyclic or not */
	protected boolean isCyclic;

	/** This variable defines whether animation is horizontal or vertical */
	protected boolean isVertical;

	/** This variable holds the timer for this image */
	private Timer playerTimer;

	/**
	 * This constructor creates the strip image from a bitmap and inclusive
	 * options
	 * 
	 * @param image
	 *            strip bitmap
	 * @param frames
	 *            Number of frames in the strip
	 * @param isCyclic
	 *            boolean which indicates if the animation is cyclic
	 * @param isVertical
	 *            boolean indicating whether Image is vertical or horizontal
	 * @param recycle
	 *            boolean indicating whether image should be recycled
	 */

	public PkStripImage(GameUi gameUi, Bitmap image, int frames, boolean isCyclic,
			boolean isVertical, boolean recycle) {
		super(gameUi, image, recycle);
		init(frames, isCyclic, isVertical);
	}

	public PkStripImage(GameUi gameUi, String imageName, boolean cached, int frames,
			boolean isCyclic, boolean isVertical) {
		super(gameUi, imageName, cached);
		init(frames, isCyclic, isVertical);
	}

	public PkStripImage(GameUi gameUi) {
		super(gameUi);
		init(0, false, false);
	}

	/**
	 * Order matters here: resetAnim needs playerTimer to exist, and setFrameSize needs numOfFrames
	 * to be set first.
	 */
	private void init(int frames, boolean isCyclic, boolean isVertical) {
		numOfFrames = frames;
		this.isCyclic = isCyclic;
		this.isVertical = isVertical;
		playerTimer = new Timer(true);
		playerTimer.addEventListener("SCHEDULE", this);
		resetAnim();
		setFrameSize();
		setSize(frameW, frameH);
	}

	/**
	 * This function returns the number of the current frame of this strip image
	 * that is ready for drawing.
	 * 
	 */
	public int getCurrentFrame() {
		return currentFrame;
	}

	/**
	 * This function returns the number of frames
	 * 
	 * @return number of frames.
	 */
	public int getFrames() {
		return numOfFrames;
	}

	/**
	 * This function sets the frames to next frame.
	 * 
	 */

	public void nextFrame() {
		// A strip set to FRAME_NONE stays hidden while the timer runs; only setCurrentFrame or
		// resetAnim brings it back.
		if (currentFrame != FRAME_NONE) {
			currentFrame++;
			// After the last frame the index wraps to 0. A non-cyclic strip stops its timer at
			// that point, so it rests on frame 0, not on the last frame.
			if (currentFrame >= numOfFrames) {
				currentFrame = 0;
				if (!isCyclic) {
					playerTimer.stop();
				}
			}
		}
	}

	public void prevFrame() {
		if (currentFrame != FRAME_NONE) {
			currentFrame--;
			if (currentFrame < 0) {
				// Going backward wraps to the last frame. With numOfFrames 0 this gives -1, which
				// the draw code still treats as a frame.
				currentFrame = numOfFrames - 1;
				if (!isCyclic) {
					playerTimer.stop();
				}
			}
		}
	}

	/**
	 * This function is the handler for the timer event, changing the frame and
	 * will perform the required action by moving to next frame.
	 * 
	 * @param e
	 *            the timer event
	 * 
	 * @return boolean value
	 */
	@Override
	public boolean onReceivingEvent(Event e) {
		boolean process = false;
		if ("SCHEDULE".equals(e.getType())) {
			nextFrame();
			process = true;
		}
		return process;
	}

	/**
	 * This is a private method that calculates and sets the frame size
	 */
	private void setFrameSize() {
		if (image != null) {
			if (numOfFrames > 0) {
				if (isVertical) {
					// Integer division: a 100 px high strip with 3 frames gives frames 33 px high,
					// and the last pixel row is never drawn.
					frameH = image.getHeight() / numOfFrames;
					frameW = image.getWidth();
				} else {
					frameH = image.getHeight();
					frameW = image.getWidth() / numOfFrames;
				}
			}
			// A rect dimension that equals the whole strip size is taken as unset and replaced
			// with a single frame's size. Any other value is kept as an explicit size.
			float width = rect.width != image.getWidth() ? rect.width : frameW;
			float height = rect.height != image.getHeight() ? rect.height
					: frameH;
			super.setSize(width, height);
		}
	}

	/**
	 * This function resets the animation to the first frame.
	 */
	public void resetAnim() {
		currentFrame = 0;
		playerTimer.stop();
	}

	/**
	 * This function sets the number of the frame to be displayed. When frame
	 * value is out of range, no data will be displayed.
	 * 
	 * @param frame
	 *            frame number.
	 */
	public void setCurrentFrame(int frame) {
		// Out-of-range values, including negative ones, hide the image instead of being clamped.
		if (frame >= 0 && frame < numOfFrames) {
			currentFrame = frame;
		} else {
			currentFrame = FRAME_NONE;
		}

	}

	/**
	 * This function sets the size of an image
	 * 
	 * @param width
	 *            float value representing the new width of this sprite
	 * @param height
	 *            float value representing the new height of this sprite
	 */
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		setFrameSize();
	}

	/**
	 * This method starts the strip image for animation
	 * 
	 * @param delay
	 *            delay timer delay in milliseconds
	 */
	public void start(long delay) {
		// The delay is the interval between SCHEDULE events, each of which advances the strip one
		// frame.
		playerTimer.setTimer(delay, 0);
		playerTimer.start();
	}

	/**
	 * This method stops the strip image from animation
	 */
	public void stop() {
		playerTimer.stop();
	}

	/**
	 * This function is called during onDraw operation
	 * 
	 * @param canvas
	 *            Canvas
	 */
	@Override
	protected void doDraw(Canvas canvas) {
		if (image != null && !image.isRecycled() && 
				currentFrame != FRAME_NONE) {
			// The clip limits drawing to rect, so neighbouring frames of the strip cannot show
			// through.
			canvas.clipRect(rect.x, rect.y, rect.x + rect.width, rect.y
					+ rect.height);

			float drawY = rect.y;
			float drawX = rect.x;
			// When HCENTER is set, RIGHT is ignored, and when VCENTER is set, BOTTOM is ignored.
			// The draw point is the frame's top-left, so drawRegion shifts it no further.
			if ((anchor & HCENTER) == HCENTER) {
				drawX += (rect.width - frameW) / 2;
			} else if ((anchor & RIGHT) == RIGHT) {
				drawX += rect.width - frameW;
			}
			if ((anchor & VCENTER) == VCENTER) {
				drawY += (rect.height - frameH) / 2;
			} else if ((anchor & BOTTOM) == BOTTOM) {
				drawY += rect.height - frameH;
			}
			if (isVertical) {
				UIUtil.drawRegion(canvas, this.image, 0, frameH * currentFrame,
						frameW, frameH, drawX, drawY, paint);
			} else {
				UIUtil.drawRegion(canvas, this.image, frameW * currentFrame, 0,
						frameW, frameH, drawX, drawY, paint);
			}
		}
	}

}
