package com.syderio.slotfriends.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Splash HUD with a horizontal bar centred on (x, y): a frame, a back and a progress fill that
 * grows from the left edge.
 */
public class ProgressBar extends HUD {
    private static final float FRAME_WIDTH = 2;

    private final float width;
    private final Rectangle frame;
    private final Rectangle back;
    private final Rectangle progress;
    private int percent = 0;

    public ProgressBar(Camera camera, float x, float y, float width, float height, VertexBufferObjectManager vbom) {
        super();
        setCamera(camera);
        this.width = width;
        // The frame is FRAME_WIDTH larger on every side: a 300x20 bar gets a 304x24 frame, leaving
        // 2 px showing around the back.
        frame = new Rectangle(x, y, width + FRAME_WIDTH * 2, height + FRAME_WIDTH * 2, vbom);
        back = new Rectangle(x, y, width, height, vbom);
        // Anchored at its left centre on the bar's left edge, so a wider fill grows only to the
        // right.
        progress = new Rectangle(x - width * 0.5f, y, 0, height, vbom);
        progress.setAnchorCenter(0, 0.5f);
        // Attach order is draw order: the back covers the frame's middle, and the progress is
        // drawn over both.
        attachChild(frame);
        attachChild(back);
        attachChild(progress);
    }

    public void setFrameColor(float r, float g, float b, float a) {
        setColor(frame, r, g, b, a);
    }

    public void setProgressColor(float r, float g, float b, float a) {
        setColor(progress, r, g, b, a);
    }

    public void setBackColor(float r, float g, float b, float a) {
        setColor(back, r, g, b, a);
    }

    private static void setColor(Rectangle rect, float r, float g, float b, float a) {
        rect.setColor(r, g, b);
        rect.setAlpha(a);
    }

    /**
     * Moves the bar up to the given percent (0..100); a lower value leaves it where it is.
     */
    public void increase(int toPercent) {
        if (toPercent > 100) {
            toPercent = 100;
        }
        // Values at or below the current percent, negatives included, change nothing.
        if (toPercent > percent) {
            percent = toPercent;
            // For example, a 300 px bar at 40% gets a 120 px fill.
            progress.setWidth(width * percent / 100f);
        }
    }
}
