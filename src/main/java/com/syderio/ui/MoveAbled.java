/*
 * Drag helper that keeps the touch point's distance to the target's top-left corner while it
 * moves.
 */
package com.syderio.ui;

import android.view.MotionEvent;

import com.syderio.ui.event.TouchEvent;
import com.syderio.utils.UILog;

public class MoveAbled {

	private float offsetX, offsetY;
	private PkSprite target;
	private boolean moved = false;
	private boolean lockY = false;

	public MoveAbled(PkSprite target) {
		this.target = target;
	}

	public void setLockY(boolean locked) {
		this.lockY = locked;
	}

	public boolean onTouch(TouchEvent evt) {
		if (target.rect.contains(evt.x, evt.y)
				&& evt.action == MotionEvent.ACTION_DOWN) {
			moved = true;
			// Example: rect.x 100 and touch x 130 give offsetX -30, so a later move to x 200 puts
			// the rect at 170.
			offsetX = target.rect.x - evt.x;
			offsetY = target.rect.y - evt.y;
			return true;
		} else if (moved && evt.action == MotionEvent.ACTION_MOVE) {
			target.moveToPoint(evt.x + offsetX, evt.y + offsetY);
			UILog.i("move pos :" + target.rect.x + " - " + target.rect.y);

			return true;
		} else if (moved && evt.action == MotionEvent.ACTION_UP) {
			// The up ends the drag but returns false, so the caller may still handle it.
			moved = false;
		}
		return false;
	}
}
