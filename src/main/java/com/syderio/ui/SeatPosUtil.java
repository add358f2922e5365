/*
 * Works out where a seat's pot display sits at the table and animates it there. The layout depends
 * on the table size (5 or 9 players) and the screen resolution. initPos picks the 5- or 9-seat
 * table, and those routines mix fixed fractions of the background size with offsets from the
 * player's position data from PlayerPosUtil. moveToOffset maps the seat to its real seat and
 * computes the target. It writes the target into the seat's potPlayerPosition and slides the pot
 * there.
 */
package com.syderio.ui;

import com.syderio.ui.animations.MoveAnimation;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;

public class SeatPosUtil
{
	/**
	 * Returns null when the table supports neither 5 nor 9 players, so callers that read the
	 * result need one of those two table sizes.
	 */
	public static SeatPosData initPos(Seat seat, int seatId)
	{
		SeatPosData data = null;
		switch (seat.getUi().getTableData().gameTable.supportMaxPlayer)
		{
		case 5:
			data = initPosition5(seat, seatId);
			break;
		case 9:
			data = initPosition9(seat, seatId);
			break;
		}
		return data;
	}

	/**
	 * Maps the seat through PlayerPosUtil.getRealSeat first, so the layout tables below are
	 * indexed by real seat, not by seat.seatId. potPlayerPosition is filled with x, y and right
	 * before the animation starts and again when it sends FINISHED. The move goes horizontally to
	 * seat.getCalX() and vertically to data.y.
	 */
	public static void moveToOffset(final Seat seat)
	{
		int toSeat = PlayerPosUtil.getRealSeat(seat.getUi(), seat.seatId);
		// data must not be null here, so the table's supportMaxPlayer must be 5 or 9.
		final SeatPosData data = initPos(seat, toSeat);
		// The animation moves seat.seatPot from wherever its rect currently is, so a move that is
		// still running is picked up from its present position.
		MoveAnimation move = new MoveAnimation(seat.gameUi, seat.seatPot);
		move.setAnimationTime(400);

		move.setStartingPosition(seat.seatPot.rect.x, seat.seatPot.rect.y);

		seat.potPlayerPosition[0] = data.x;
		seat.potPlayerPosition[1] = data.y;
		seat.potPlayerPosition[2] = data.right;

		move.setDestination(seat.getCalX(), data.y);

		move.addEventListener("FINISHED", new IEventListener()
		{
			@Override
			public boolean onReceivingEvent(Event event)
			{
				seat.potPlayerPosition[0] = data.x;
				seat.potPlayerPosition[1] = data.y;
				seat.potPlayerPosition[2] = data.right;
				return true;
			}
		});

		move.play();
	}

	/**
	 * Target position for a seat's pot. Any seatId without a case keeps x = 0, y = 0 and right =
	 * NO_RIGHT.
	 */
	public static class SeatPosData
	{
		/**
		 * Marks right as unset. right is only assigned by some seat cases, and readers can compare
		 * against this value to tell whether a right edge was given.
		 */
		public static final float NO_RIGHT = -99999;
		protected float x;
		protected float y;
		protected float right = NO_RIGHT;
	}

	/**
	 * Nine-seat layout. Each y is a fraction of the background height truncated to an int; for
	 * example, seat 0 on SMALL with a 640-high background gives 0.353125 × 640 = 226. Seats 0, 1
	 * and 8 start gapX past the player's right edge. Seats whose pot sits left of the player set
	 * right to playerX − gapX instead.
	 */
	private static SeatPosData initPosition9(Seat seat, int seatId)
	{
		HoldemUi gameUi = seat.getUi();
		SeatPosData data = new SeatPosData();
		Player player = gameUi.players[seatId];

		PlayerPosUtil.PlayerPosData pdata = PlayerPosUtil.initPosition9(player, seatId);

		PkResouceMng.ScreenResolution resolution = PkResouceMng.getInst().getScreenRes();
		float bgWidth = player.gameUi.getBackgroundWidth();
		float bgHeight = player.gameUi.getBackgroundHeight();

		// 10 applies to LARGE, X_LARGE and XX_LARGE. SMALL/MEDIUM lower it to 5, and XXX_LARGE
		// raises it to 15.
		float gapX = 10;

		switch (resolution)
		{
		case SMALL:
		case MEDIUM:
			gapX = 5;
			switch (seatId)
			{
			case 0:
				// On SMALL and MEDIUM the player's own rect width is used here, while the larger
				// resolutions use pdata.playerImageWidth.
				data.x = pdata.playerX + player.rect.width + gapX;
				data.y = (int) (0.353125 * bgHeight);
				break;
			case 1:
				data.x = pdata.playerX + player.rect.width + gapX;
				data.y = (int) (0.2 * bgHeight);
				break;
			case 2:
				data.x = pdata.privateCardX;
				data.y = (int) (0.25 * bgHeight);
				data.right = pdata.playerX - gapX;
				break;
			case 3:
				data.x = pdata.privateCardX;
				data.y = (int) (0.34375 * bgHeight);
				data.right = pdata.playerX - gapX;
				break;
			case 4:
				// Only right and y are set, so x stays 0.
				data.right = pdata.playerX - gapX;
				data.y = (int) (0.45625 * bgHeight);
				break;
			case 5:
				// Seats 5 to 7 share one y and differ only by a fraction of the background width;
				// for example, 0.46875 × 960 = 450 for seat 6.
				data.x = (int) (0.68541667 * bgWidth);
				data.y = (int) (0.528125 * bgHeight);
				break;
			case 6:
				data.x = (int) (0.46875 * bgWidth);
				data.y = (int) (0.528125 * bgHeight);
				break;
			case 7:
				data.x = (int) (0.23125 * bgWidth);
				data.y = (int) (0.528125 * bgHeight);
				break;
			case 8:
				data.x = pdata.playerX + player.rect.width + gapX;
				data.y = (int) (0.465625 * bgHeight);
				break;
			}
			break;
		case LARGE:
			switch (seatId)
			{
			case 0:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.34375 * bgHeight);
				break;
			case 1:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.18333 * bgHeight);
				break;
			case 2:
				data.x = pdata.privateCardX;
				data.y = (int) (0.23333 * bgHeight);
				data.right = pdata.playerX - gapX;
				break;
			case 3:
				data.x = pdata.privateCardX;
				data.y = (int) (0.33333 * bgHeight);
				data.right = pdata.playerX - gapX;
				break;
			case 4:
				data.x = (int) (0.72717 * bgWidth);
				data.y = (int) (0.46042 * bgHeight);
				break;
			case 5:
				data.x = (int) (0.66862 * bgWidth);
				data.y = (int) (0.54 * bgHeight);
				break;
			case 6:
				data.x = (int) (0.48244 * bgWidth);
				data.y = (int) (0.54 * bgHeight);
				break;
			case 7:
				data.x = (int) (0.25293 * bgWidth);
				data.y = (int) (0.54 * bgHeight);
				break;
			case 8:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.45417 * bgHeight);
				break;
			}
			break;
		case X_LARGE:
			switch (seatId)
			{
			case 0:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.33166667 * bgHeight);
				break;
			case 1:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.20333333 * bgHeight);
				break;
			case 2:
				data.x = pdata.privateCardX;
				data.y = (int) (0.24166667 * bgHeight);
				data.right = pdata.playerX - gapX;
				break;
			case 3:
				data.x = pdata.privateCardX;
				data.y = (int) (0.32666667 * bgHeight);
				data.right = pdata.playerX - gapX;
				break;
			case 4:
				data.x = (int) (0.72717 * bgWidth);
				data.y = (int) (0.42333333 * bgHeight);
				data.right = pdata.playerX - gapX;
				break;
			case 5:
				data.x = (int) (0.6484375 * bgWidth);
				data.y = (int) (0.48666667 * bgHeight);
				break;
			case 6:
				data.x = (int) (0.47558594 * bgWidth);
				data.y = (int) (0.48666667 * bgHeight);
				break;
			case 7:
				data.x = (int) (0.28515625 * bgWidth);
				data.y = (int) (0.48666667 * bgHeight);
				break;
			case 8:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.42333333 * bgHeight);
				break;
			}
			break;
		case XX_LARGE:
			gapX = 10;
			switch (seatId)
			{
			case 0:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.36125 * bgHeight);
				break;
			case 1:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.2275 * bgHeight);
				break;
			case 2:
				// On XX_LARGE and XXX_LARGE, seats 2 to 4 set only right and y, leaving x at 0.
				data.right = pdata.playerX - gapX;
				data.y = (int) (0.26625 * bgHeight);
				break;
			case 3:
				data.y = (int) (0.35375 * bgHeight);
				data.right = pdata.playerX - gapX;
				break;
			case 4:
				data.y = (int) (0.455 * bgHeight);
				data.right = pdata.playerX - gapX;
				break;
			case 5:
				data.x = (int) (0.6546875 * bgWidth);
				data.y = (int) (0.52625 * bgHeight);
				break;
			case 6:
				data.x = (int) (0.4671875 * bgWidth);
				data.y = (int) (0.52625 * bgHeight);
				break;
			case 7:
				data.x = (int) (0.26953125 * bgWidth);
				data.y = (int) (0.52625 * bgHeight);
				break;
			case 8:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.44875 * bgHeight);
				break;
			}
			break;
		case XXX_LARGE:
			gapX = 15;
			switch (seatId)
			{
			case 0:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.33917 * bgHeight);
				break;
			case 1:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.19917 * bgHeight);
				break;
			case 2:
				data.right = pdata.playerX - gapX;
				data.y = (int) (0.23667 * bgHeight);
				break;
			case 3:
				data.y = (int) (0.36 * bgHeight);
				data.right = pdata.playerX - gapX;
				break;
			case 4:
				data.y = (int) (0.46917 * bgHeight);
				data.right = pdata.playerX - gapX;
				break;
			case 5:
				data.x = (int) (0.64792 * bgWidth);
				data.y = (int) (0.5525 * bgHeight);
				break;
			case 6:
				data.x = (int) (0.46198 * bgWidth);
				data.y = (int) (0.5525 * bgHeight);
				break;
			case 7:
				data.x = (int) (0.26406 * bgWidth);
				data.y = (int) (0.5525 * bgHeight);
				break;
			case 8:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.49167 * bgHeight);
				break;
			}
			break;
		}
		return data;
	}

	/**
	 * Five-seat layout. It has the same x/right conventions as the nine-seat version, except on
	 * LARGE. There every y is placed relative to the private cards rather than the background.
	 */
	private static SeatPosData initPosition5(Seat seat, int seatId)
	{
		HoldemUi gameUi = seat.getUi();
		SeatPosData data = new SeatPosData();
		Player player = gameUi.players[seatId];
		PlayerPosUtil.PlayerPosData pdata = PlayerPosUtil.initPosition5(player, seatId);

		PkResouceMng.ScreenResolution resolution = PkResouceMng.getInst().getScreenRes();
		float bgWidth = player.gameUi.getBackgroundWidth();
		float bgHeight = player.gameUi.getBackgroundHeight();

		// gapX stays 2 on SMALL, MEDIUM and LARGE, and rises to 8, 10 and 20 on X_LARGE, XX_LARGE
		// and XXX_LARGE. gapY is only used on LARGE.
		float gapX = 2;
		float gapY = 4;

		switch (resolution)
		{
		case MEDIUM:
		case SMALL:
			gapX = 2;
			switch (seatId)
			{
			case 0:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.303125 * bgHeight);
				break;
			case 1:
				data.right = pdata.playerX - gapX;
				data.y = (int) (0.303125 * bgHeight);
				break;
			case 2:
				data.x = pdata.privateCardX;
				data.y = (int) (0.56875 * bgHeight);
				data.right = pdata.playerX - gapX;
				break;
			case 3:
				data.x = (int) (0.46875 * bgWidth);
				data.y = (int) (0.53 * bgHeight);
				break;
			case 4:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.56875 * bgHeight);
			}
			break;

		case LARGE:
			switch (seatId)
			{
			case 0:
				data.x = pdata.privateCardX;
				// Puts the pot's bottom edge gapY above the private cards. For example, with
				// privateCardY 300 and a pot 20 high, y = 300 − 20 − 4 = 276.
				data.y = pdata.privateCardY - seat.seatPot.rect.height - gapY;
				break;
			case 1:
				// Right-aligns the pot with the private cards' right edge, pulled in by gapX.
				data.right = pdata.privateCardX
						+ player.privateCard.rect.width - gapX;
				data.y = pdata.privateCardY - seat.seatPot.rect.height - gapY;
				break;
			case 2:
				data.right = pdata.privateCardX
						+ player.privateCard.rect.width - gapX;
				data.y = pdata.privateCardY - seat.seatPot.rect.height - gapY;
				break;
			case 3:
				// Unlike seats 0 and 4, this seat shifts its x right by gapX.
				data.x = pdata.privateCardX + gapX;
				data.y = pdata.privateCardY - seat.seatPot.rect.height - gapY;
				break;
			case 4:
				data.x = pdata.privateCardX;
				data.y = pdata.privateCardY - seat.seatPot.rect.height - gapY;
				break;
			}

			break;
		case X_LARGE:
			gapX = 8;
			switch (seatId)
			{
			case 0:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.28666667 * bgHeight);
				break;
			case 1:
				data.right = pdata.playerX - gapX;
				data.y = (int) (0.28666667 * bgHeight);
				break;
			case 2:
				data.right = pdata.playerX - gapX;
				data.y = (int) (0.52333333 * bgHeight);
				break;
			case 3:
				data.x = (int) (0.47265625 * bgWidth);
				data.y = (int) (0.51666667 * bgHeight);
				break;
			case 4:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.52333333 * bgHeight);
				break;
			}
			break;
			
		case XX_LARGE:
			gapX = 10;
			switch (seatId)
			{
			case 0:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.3625 * bgHeight);
				break;
			case 1:
				data.right = pdata.playerX - gapX;
				data.y = (int) (0.3625 * bgHeight);
				break;
			case 2:
				data.right = pdata.playerX - gapX;
				data.y = (int) (0.52917 * bgHeight);
				break;
			case 3:
				data.x = (int) (0.47109375 * bgWidth);
				data.y = (int) (0.55 * bgHeight);
				break;
			case 4:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.55875 * bgHeight);
				break;
			}
			break;
		case XXX_LARGE:
			gapX = 20;
			switch(seatId)
			{
			case 0:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.34 * bgHeight);
				break;
			case 1:
				data.right = pdata.playerX - gapX;
				data.y = (int) (0.34167 * bgHeight);
				break;
			case 2:
				data.right = pdata.playerX - gapX;
				data.y = (int) (0.52917 * bgHeight);
				break;
			case 3:
				data.x = (int) (0.46875 * bgWidth);
				data.y = (int) (0.525 * bgHeight);
				break;
			case 4:
				data.x = pdata.playerX + pdata.playerImageWidth + gapX;
				data.y = (int) (0.5275 * bgHeight);
				break;
			}
			break;
		}
		return data;
	}
}
