/*
 * Scroll view that snaps to a whole cell when a drag ends without a tap. It finds the cell whose
 * midpoint the scroll offset has not yet passed and scrolls there.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.scene.BaseScene;

import org.andengine.entity.Entity;

/**
 * 带有页面控制的滚动栏
 * 
 */
public class PageControl extends ScrollView {

	public PageControl(float pX, float pY, float pWidth, float pHeight,
			BaseScene scene) {
		super(pX, pY, pWidth, pHeight, scene);
	}

	/**
	 * direction 2 measures along x using the negated offsetX; other directions use offsetY as is.
	 * With 300-wide cells and offsetX -400: cell 0's midpoint 150 < 400, passed = 300; cell 1's
	 * midpoint 450 > 400, so index = 1.
	 */
	@Override
	protected void onTouchEndedWithoutTap(float x, float y) {

		float tempX = 0;
		float tempY = 0;
		int index = 0;
		float pageWidth = 0;
		float pageHeight = 0;
		// running total of the sizes of the cells before the current one
		float passed = 0;
		int i;

		tempX = this.offsetX;
		tempY = this.offsetY;

		int cellCount = this.cells.size();

		if (this.direction == 2) {
			tempX = -tempX;
			for (i = 0; i < cellCount; i++) {
				Entity cell = this.cells.get(i);
				pageWidth = cell.getWidth();
				if (tempX < pageWidth / 2 + passed) {
					index = i;
					break;
				}
				passed += pageWidth;
			}

			// The offset is beyond every midpoint, so it snaps to the last cell; with no cells
			// this yields -1.
			if (i >= cellCount) {
				index = cellCount - 1;
			}

		} else {
			for (i = 0; i < cellCount; i++) {
				Entity cell = this.cells.get(i);
				pageHeight = cell.getHeight();
				if (tempY < pageHeight / 2 + passed) {
					index = i;
					break;
				}
				passed += pageHeight;
			}
			if (i >= cellCount) {
				index = cellCount - 1;
			}

		}

		this.scrollToCell(index);
	}
}
