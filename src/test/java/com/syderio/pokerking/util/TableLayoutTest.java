package com.syderio.pokerking.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The table's layout (PositionUtil) on a screen larger than its design size is centred as a whole. */
public class TableLayoutTest {

	@Test
	public void nineSeatChipsStayBesideTheirSeatsOnALargerScreen() {
		PositionUtil.setScreenSize(480, 320, 9);
		float dx = PositionUtil.getPrivateChipsX(0) - PositionUtil.getTableSeatX(0);
		float dy = PositionUtil.getPrivateChipsY(0) - PositionUtil.getTableSeatY(0);
		// 640x400 still takes the 480x320 layout, centred 80 and 40 pixels in
		PositionUtil.setScreenSize(640, 400, 9);
		assertEquals(dx, PositionUtil.getPrivateChipsX(0) - PositionUtil.getTableSeatX(0), 0);
		assertEquals(dy, PositionUtil.getPrivateChipsY(0) - PositionUtil.getTableSeatY(0), 0);
	}
}
