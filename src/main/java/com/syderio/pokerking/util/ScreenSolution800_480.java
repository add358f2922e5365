/*
 * Supplies layout measurements for a poker table screen whose coordinates are designed for a fixed
 * 800x480 canvas. setScreenSize stores the real screen size, passes 800x480 to the parent and
 * derives offsets that center that canvas on the real screen. Most absolute-position getters add
 * those offsets to hard-coded design coordinates, so setScreenSize should run before them; until
 * then the offsets are zero. Per-seat getters pick a coordinate by seat index from a nine-seat
 * table when the inherited maxPlayer is 9, and from a five-entry table otherwise. Sizes, relative
 * offsets and the command-button row are returned without any screen offset.
 */
package com.syderio.pokerking.util;

public class ScreenSolution800_480 extends ScreenSolution {
	/**
	 * Horizontal shift that centers the 800-wide design on the real screen; it is negative when
	 * the screen is narrower than 800.
	 */
	private int offsetX = 0;
	private int offsetY = 0;

	@Override
	public void setScreenSize(int width, int height) {
		// The real screen size goes into the inherited ox and oy, while the parent is given the
		// fixed design size of 800x480.
		this.ox = width;
		this.oy = height;
		super.setScreenSize(800, 480);

		// Integer division truncates toward zero. For an 854x480 screen, offsetX = 54 / 2 = 27 and
		// offsetY = 0, so content shifts 27 px right. An 801-wide screen gives offsetX = 0.
		offsetX = (width - 800) / 2;
		offsetY = (height - 480) / 2;
	}

	@Override
	public int getMaxSupportPlayer() {
		return 9;
	}

	@Override
	public String getResourcePath(String filename) {
		// For example, "table" resolves to "800_480/table.png". The caller must pass the name
		// without an extension.
		return "800_480/" + filename + ".png";
	}

	@Override
	// 押金筹码 label的偏移量
	public float getPrivateChipsOffsetByLabel() {
		return -40.0F;
	}

	// 公共筹码label的偏移量
	@Override
	public float getPublicChipsOffsetByLabel() {
		return -52.0F;
	}

	@Override
	// 公共筹码的位置
	public float getPublicChipsX() {
		return 410 + offsetX;
	}

	@Override
	// 公共筹码的位置
	public float getPublicChipsY() {
		// The nine-seat layout places the pot 50 px lower than the other layout.
		return maxPlayer == 9 ? 145f + offsetY : 95f + offsetY;
	}

	@Override
	// 座位的位置
	public float getTableSeatX(int seatIdx) {
		// A seat index outside the table leaves x at 0, so the result is just offsetX. Any
		// maxPlayer other than 9 uses the five-entry table, which covers indices 0 to 4.
		int x = 0;
		if (maxPlayer == 9) {
			if (seatIdx == 0) {
				x = 78;
			} else if (seatIdx == 1) {
				x = 250;
			} else if (seatIdx == 2) {
				x = 550;
			} else if (seatIdx == 3) {
				x = 726;
			} else if (seatIdx == 4) {
				x = 746;
			} else if (seatIdx == 5) {
				x = 620;
			} else if (seatIdx == 6) {
				x = 400;
			} else if (seatIdx == 7) {
				x = 180;
			} else if (seatIdx == 8) {
				x = 58;
			}
		} else {
			if (seatIdx == 0) {
				x = 72;
			} else if (seatIdx == 1) {
				x = 733;
			} else if (seatIdx == 2) {
				x = 733;
			} else if (seatIdx == 3) {
				x = 395;
			} else if (seatIdx == 4) {
				x = 72;
			}
		}
		// The screen offset is added after the lookup, so every seat, including an unmatched
		// index, is shifted by the same amount.
		return offsetX + x;

	}

	@Override
	// 座位的位置
	public float getTableSeatY(int seatIdx) {
		// The Y table mirrors the X lookup: the same layout choice, with 0 for an unmatched index
		// before offsetY is added.
		int y = 0;
		if (maxPlayer == 9) {
			if (seatIdx == 0) {
				y = 125;
			} else if (seatIdx == 1) {
				y = 72;
			} else if (seatIdx == 2) {
				y = 72;
			} else if (seatIdx == 3) {
				y = 125;
			} else if (seatIdx == 4) {
				y = 268;
			} else if (seatIdx == 5) {
				y = 362;
			} else if (seatIdx == 6) {
				y = 362;
			} else if (seatIdx == 7) {
				y = 362;
			} else if (seatIdx == 8) {
				y = 268;
			}
		} else {
			if (seatIdx == 0) {
				y = 115;
			} else if (seatIdx == 1) {
				y = 115;
			} else if (seatIdx == 2) {
				y = 298;
			} else if (seatIdx == 3) {
				y = 342;
			} else if (seatIdx == 4) {
				y = 298;
			}
		}
		return offsetY + y;

	}

	// 筹码的位置
	@Override
	public float getPrivateChipsX(int seatIdx) {
		// The bet-chip position for each seat sits between that seat and the table center. An
		// unmatched index gives the bare offset.
		float x = 0;
		if (maxPlayer == 9) {
			if (seatIdx == 0) {
				x = 170;
			} else if (seatIdx == 1) {
				x = 360;
			} else if (seatIdx == 2) {
				x = 468;
			} else if (seatIdx == 3) {
				x = 645;
			} else if (seatIdx == 4) {
				x = 645;
			} else if (seatIdx == 5) {
				x = 592;
			} else if (seatIdx == 6) {
				x = 500;
			} else if (seatIdx == 7) {
				x = 228;
			} else if (seatIdx == 8) {
				x = 165;
			}
		} else {
			if (seatIdx == 0) {
				x = 200;
			} else if (seatIdx == 1) {
				x = 623;
			} else if (seatIdx == 2) {
				x = 623;
			} else if (seatIdx == 3) {
				x = 516;
			} else if (seatIdx == 4) {
				x = 200;
			}

		}
		return x + offsetX;
	}

	@Override
	public float getPrivateChipsY(int seatIdx) {
		// The Y lookup follows the same layout and seat rules as getPrivateChipsX.
		float y = 0;
		if (maxPlayer == 9) {
			if (seatIdx == 0) {
				y = 200;
			} else if (seatIdx == 1) {
				y = 115;
			} else if (seatIdx == 2) {
				y = 115;
			} else if (seatIdx == 3) {
				y = 194;
			} else if (seatIdx == 4) {
				y = 240;
			} else if (seatIdx == 5) {
				y = 276;
			} else if (seatIdx == 6) {
				y = 306;
			} else if (seatIdx == 7) {
				y = 276;
			} else if (seatIdx == 8) {
				y = 241;
			}
		} else {
			if (seatIdx == 0) {
				y = 110;
			} else if (seatIdx == 1) {
				y = 110;
			} else if (seatIdx == 2) {
				y = 300;
			} else if (seatIdx == 3) {
				y = 275;
			} else if (seatIdx == 4) {
				y = 300;
			}
		}
		return y + offsetY;
	}

	// 字体大小
	@Override
	public int getFontSize() {
		return 20;
	}

	@Override
	// 公共牌的位置
	public int getPublicPokerX(int index) {
		// Community cards are spaced 66 px apart. Index 0 gives 270 and index 4 gives 270 + 4*66 =
		// 534, before offsetX is added.
		int x = 270 + (index * 66);
		return x + offsetX;
	}

	@Override
	// 公共牌的位置
	public int getPublicPokerY(int index) {
		return maxPlayer == 9 ? 205 + offsetY : 180 + offsetY;
	}

	@Override
	// 牌桌的位置
	public float getTableX() {
		return 400 + offsetX;
	}

	@Override
	// 牌桌的位置
	public float getTableY() {
		return 200 + offsetY;
	}

	@Override
	// 牌型条的位置
	public float getKindBarX() {
		return 400 + offsetX;
	}

	@Override
	public float getKindBarY() {
		return maxPlayer == 9 ? 264 + offsetY : 239 + offsetY;
	}

	@Override
	public float getCMDButton1X() {
		// The four command buttons sit 170 px apart, and none of the command-button getters adds
		// offsetX or offsetY.
		return 240;
	}

	@Override
	public float getCMDButton2X() {
		return 410;
	}

	@Override
	public float getCMDButton3X() {
		return 580;
	}

	@Override
	public float getCMDButton4X() {
		return 750;
	}

	@Override
	public float getCMDButtonY() {
		return 0;
	}

	@Override
	public float getCMDButtonOkX() {
		return 770;
	}

	@Override
	public float getCMDButtonCancelX() {
		return 30;
	}

	@Override
	public float getCMDButtonSliderX() {
		return 0;
	}

	@Override
	public float getSliderBarY() {
		// The slider bar's Y is shifted by offsetY, but its width stays the full 800 design width.
		return 455 + offsetY;
	}

	@Override
	public float getSliderBarWidth() {
		return 800;
	}

	@Override
	public float getSliderBarHeight() {
		return 52;
	}

	@Override
	public float getSliderBarTitleX() {
		return 120;
	}

	@Override
	public float getSliderBarNumX() {
		return 230;
	}

	@Override
	public float getSliderTitleFontSize() {
		return 32.f;
	}

	@Override
	public float getTipsX() {
		return 400 + offsetX;
	}

	@Override
	public float getTipsY() {
		return 49 + offsetY;
	}

	@Override
	public float getGiftOffsetX(int seatIdx) {
		// These values are relative to a seat, so no screen offset is added. The sign alone
		// differs per seat: in the nine-seat layout, seats 0, 1, 7 and 8 get +50 and the rest get
		// -50. An unmatched index gives 0.
		int x = 0;
		if (maxPlayer == 9) {
			if (seatIdx == 0) {
				x = 50;
			} else if (seatIdx == 1) {
				x = 50;
			} else if (seatIdx == 2) {
				x = -50;
			} else if (seatIdx == 3) {
				x = -50;
			} else if (seatIdx == 4) {
				x = -50;
			} else if (seatIdx == 5) {
				x = -50;
			} else if (seatIdx == 6) {
				x = -50;
			} else if (seatIdx == 7) {
				x = 50;
			} else if (seatIdx == 8) {
				x = 50;
			}
		} else {
			if (seatIdx == 0) {
				x = 70;
			} else if (seatIdx == 1) {
				x = -70;
			} else if (seatIdx == 2) {
				x = -70;
			} else if (seatIdx == 3) {
				x = -70;
			} else if (seatIdx == 4) {
				x = 70;
			}
		}
		return x;
	}

	@Override
	public float getGiftOffsetY(int seatIdx) {
		// seatIdx is ignored here; only the layout decides the vertical shift.
		return maxPlayer == 9 ? 0 : -30;
	}

	@Override
	public float getCMDTimerX() {
		return 20;
	}

	@Override
	public float getCMDTimerNumX() {
		return 90;
	}

	@Override
	public float getDealerX(int seatIdx) {
		// Dealer-button X per seat, using the same layout choice and unmatched-index rule as the
		// seat getters.
		float x = 0;
		if (maxPlayer == 9) {
			if (seatIdx == 0) {
				x = 171;
			} else if (seatIdx == 1) {
				x = 298;
			} else if (seatIdx == 2) {
				x = 525;
			} else if (seatIdx == 3) {
				x = 637;
			} else if (seatIdx == 4) {
				x = 669;
			} else if (seatIdx == 5) {
				x = 526;
			} else if (seatIdx == 6) {
				x = 347;
			} else if (seatIdx == 7) {
				x = 312;
			} else if (seatIdx == 8) {
				x = 182;
			}
		} else {
			if (seatIdx == 0) {
				x = 214;
			} else if (seatIdx == 1) {
				x = 600;
			} else if (seatIdx == 2) {
				x = 600;
			} else if (seatIdx == 3) {
				x = 463;
			} else if (seatIdx == 4) {
				x = 214;
			}

		}
		return x + offsetX;
	}

	@Override
	public float getDealerY(int seatIdx) {
		// Dealer-button Y per seat, following the rules of getDealerX.
		float y = 0;
		if (maxPlayer == 9) {
			if (seatIdx == 0) {
				y = 136;
			} else if (seatIdx == 1) {
				y = 147;
			} else if (seatIdx == 2) {
				y = 147;
			} else if (seatIdx == 3) {
				y = 118;
			} else if (seatIdx == 4) {
				y = 310;
			} else if (seatIdx == 5) {
				y = 292;
			} else if (seatIdx == 6) {
				y = 288;
			} else if (seatIdx == 7) {
				y = 296;
			} else if (seatIdx == 8) {
				y = 252;
			}
		} else {
			if (seatIdx == 0) {
				y = 85;
			} else if (seatIdx == 1) {
				y = 85;
			} else if (seatIdx == 2) {
				y = 258;
			} else if (seatIdx == 3) {
				y = 255;
			} else if (seatIdx == 4) {
				y = 258;
			}

		}
		return y + offsetY;
	}

	@Override
	// 玩家头像的宽度
	public int getPlayerWidth() {
		// Avatars are drawn larger in the non-nine-seat layout: 113x163 against 90x130.
		return maxPlayer == 9 ? 90 : 113;
	}

	@Override
	// 玩家头像的高度
	public int getPlayerHeight() {
		return maxPlayer == 9 ? 130 : 163;
	}

	@Override
	// 玩家名称label的偏移
	public int getPlayerNameBarOffset() {
		// This getter tests for 5 rather than 9, so any player count other than 5 gets 54,
		// including counts that the seat getters treat as the five-entry layout.
		return maxPlayer == 5 ? 69 : 54;
	}

	@Override
	// 进度条的宽度
	public int getProgressWidth() {
		return 7;
	}

	@Override
	// 加筹码label
	public int getAddChipsLabelWidth() {
		return 84;
	}

	@Override
	public int getAddChipsLabelHeight() {
		return 25;
	}

	@Override
	// 私有牌的偏移
	public int getPrivatePokerOffsetX(int index) {
		// The local offsetX hides the field of the same name, so this result never includes the
		// screen offset. Multiplying before dividing matters: with a width of 113, 113*3/2 = 169,
		// whereas 3/2 evaluated first would give 1 and a result of 113.
		int offsetX = 0;
		if (maxPlayer == 9) {
			if (index == 0) {
				offsetX = PositionUtil.getPlayerWidth() * 3 / 2 + 72;
			} else if (index == 1) {
				offsetX = PositionUtil.getPlayerWidth() * 3 / 2 + 90;
			} else if (index == 2) {
				offsetX = PositionUtil.getPlayerWidth() * 3 / 2 - 90;
			} else if (index == 3) {
				offsetX = PositionUtil.getPlayerWidth() * 3 / 2 - 72;
			} else if (index == 4) {
				offsetX = PositionUtil.getPlayerWidth() * 3 / 2 - 92;
			} else if (index == 5) {
				offsetX = PositionUtil.getPlayerWidth() * 3 / 2 - 82;
			} else if (index == 6) {
				offsetX = PositionUtil.getPlayerWidth() * 3 / 2 + 72;
			} else if (index == 7) {
				offsetX = PositionUtil.getPlayerWidth() * 3 / 2 + 72;
			} else if (index == 8) {
				offsetX = PositionUtil.getPlayerWidth() * 3 / 2 + 92;
			}
		} else {
			if (index == 0) {
				offsetX = PositionUtil.getPlayerWidth() * 3 / 2 + 90;
			} else if (index == 1) {
				offsetX = PositionUtil.getPlayerWidth() * 3 / 2 - 90;
			} else if (index == 2) {
				offsetX = PositionUtil.getPlayerWidth() * 3 / 2 - 90;
			} else if (index == 3) {
				offsetX = PositionUtil.getPlayerWidth() * 3 / 2 + 90;
			} else if (index == 4) {
				offsetX = PositionUtil.getPlayerWidth() * 3 / 2 + 90;
			}

		}

		return offsetX;
	}

	@Override
	public int getPrivatePokerOffsetY(int index) {
		int offsetY = 0;
		if (maxPlayer == 9) {
			if (index == 0) {
				// In the nine-seat layout, the vertical adjustment ranges from +40 to -40
				// depending on the seat.
				offsetY = PositionUtil.getPlayerHeight() * 3 / 2 + 40;
			} else if (index == 1) {
				offsetY = PositionUtil.getPlayerHeight() * 3 / 2 + 10;
			} else if (index == 2) {
				offsetY = PositionUtil.getPlayerHeight() * 3 / 2 + 10;
			} else if (index == 3) {
				offsetY = PositionUtil.getPlayerHeight() * 3 / 2 + 40;
			} else if (index == 4) {
				offsetY = PositionUtil.getPlayerHeight() * 3 / 2 + 5;
			} else if (index == 5) {
				offsetY = PositionUtil.getPlayerHeight() * 3 / 2 - 20;
			} else if (index == 6) {
				offsetY = PositionUtil.getPlayerHeight() * 3 / 2 - 40;
			} else if (index == 7) {
				offsetY = PositionUtil.getPlayerHeight() * 3 / 2 - 40;
			} else if (index == 8) {
				offsetY = PositionUtil.getPlayerHeight() * 3 / 2 + 5;
			}
		} else {
			// Outside the nine-seat layout, every index gets the same vertical offset.
			offsetY = PositionUtil.getPlayerHeight() * 3 / 2 + 54;
		}

		return offsetY;
	}

	@Override
	public int getShowPokerOffset() {
		return maxPlayer == 5 ? 20 : 16;
	}

	// 我的手牌的偏移
	@Override
	public int getMyPokerX() {
		// With the five-seat avatar width of 113, the result is 169 + 120 - 15 = 274. Any other
		// count adds 60 instead.
		return maxPlayer == 5 ? PositionUtil.getPlayerWidth() * 3 / 2 + 120 - 15 : PositionUtil.getPlayerWidth() * 3 / 2 + 60;
	}

	// 我的手牌的偏移
	@Override
	public int getMyPokerY() {
		return PositionUtil.getPlayerHeight() * 3 / 2;
	}

	@Override
	public int getPublicChipsLabelWidth() {
		return maxPlayer == 5 ? 140 : 112;
	}

	@Override
	public int getPublicChipsLabelHeight() {
		return maxPlayer == 5 ? 25 : 22;
	}

	@Override
	public int getPrivateChipsLabelWidth() {
		return maxPlayer == 5 ? 80 : 30;
	}

	@Override
	public int getPrivateChipsLabelHeight() {
		return maxPlayer == 5 ? 25 : 20;
	}

	@Override
	// 牌型说明
	public int getKindLabelWidth() {
		return 322;
	}

	@Override
	public int getKindLabelHeight() {
		return maxPlayer == 5 ? 27 : 22;
	}

	@Override
	// 道具
	public int getGiftWidth() {
		return maxPlayer == 9 ? 40 : 60;
	}

	@Override
	public int getGiftHeight() {
		return maxPlayer == 9 ? 40 : 60;
	}

	@Override
	// 滑条开始位置
	public int getSliderButtonStartX() {
		return 390;
	}

	@Override
	// 滑条结束位置
	public int getSliderButtonEndX() {
		return 660;
	}

	@Override
	// 偏移量
	public int getOffsetX() {
		// Only the horizontal centering offset is exposed; offsetY has no getter here.
		return offsetX;
	}

	@Override
	// 聊天
	public int getChatLabelMaxWidth() {
		return 150;
	}

	@Override
	public int getChatLabelMinWidth() {
		return 150;
	}

	@Override
	public int getChatLabelMaxHeight() {
		return 150;
	}

	@Override
	public int getChatLabelMinHeight() {
		return 50;
	}

	@Override
	public int getChatLabelX(int seatIdx) {
		// The cast truncates the float seat position toward zero. The label shares the seat's X
		// and sits 40 px above the seat's Y.
		return (int) PositionUtil.getTableSeatX(seatIdx);
	}

	@Override
	public int getChatLabelY(int seatIdx) {
		return (int) PositionUtil.getTableSeatY(seatIdx) - 40;
	}

	@Override
	public int getChatLabelTextSize() {
		return 14;
	}

	@Override
	public float getCMDButtonWidth() {
		return 200;
	}

	@Override
	public int getPreLabelX(int index) {
		// The indices are 1-based, from 1 to 4. Index 0 and any other value return 0.
		if (index == 1) {
			return 100;
		} else if (index == 2) {
			return 280;
		} else if (index == 3) {
			return 480;
		} else if (index == 4) {
			return 700;
		} else
			return 0;
	}

	@Override
	public int getPreSelectLabelX(int index) {
		// This uses the same 1-based index rule as getPreLabelX, with each select label 80 to 110
		// px left of its matching label.
		if (index == 1) {
			return 20;
		} else if (index == 2) {
			return 190;
		} else if (index == 3) {
			return 390;
		} else if (index == 4) {
			return 590;
		} else
			return 0;
	}

	@Override
	public int getCircleLabelWidth() {
		return 10;
	}

	@Override
	public int getPokerTipsLabelX() {
		// Keeps the tips label horizontally aligned with the player's own cards.
		return getMyPokerX();
	}

	@Override
	public int getPokerTipsLabelY() {
		return maxPlayer == 5 ? (getMyPokerY() + 60) : getMyPokerY() + 55;
	}

	// 提示条
	@Override
	public int getCameraTipsBarWidth() {
		return 300;
	}

	@Override
	public int getCameraTipsBarHeight() {
		return 50;
	}

	@Override
	public int getCameraTipsBarX() {
		return 400 + offsetX;
	}

	@Override
	public int getCameraTipsBarY() {
		// The result is offsetY plus half the bar height (25), placing the bar's center half a bar
		// below the canvas top.
		return offsetY + getCameraTipsBarHeight() / 2;
	}

	@Override
	public int getCameraTipsBarCameraIconX() {
		return 270;
	}

	@Override
	public int getCameraTipsBarLabelX() {
		return 120;
	}


	@Override
	public int getChatButtonX() {
		// The chat button sits 30 px from the canvas's left edge, and the block-chat button
		// mirrors it 30 px from the right edge (770).
		return offsetX + 30;
	}

	@Override
	public int getChatButtonY() {
		return maxPlayer == 5 ? offsetY + 405 : offsetY + 380;
	}

	@Override
	public int getBlockChatButtonX() {
		return offsetX + 770;
	}

	@Override
	public int getBlockChatButtonY() {
		return maxPlayer == 5 ? offsetY + 405 : offsetY + 380;
	}

	@Override
	public int getOtherChatMaxWidth() {
		return 220;
	}

	@Override
	public int getOtherChatX() {
		return offsetX + 25;
	}

	@Override
	public int getOtherChatY() {
		return offsetY + 380;
	}

	@Override
	public int getBlockViewWidth() {
		return 520;
	}

	@Override
	public int getBlockViewHeight() {
		return 400;
	}

	@Override
	public int getProgressRectWidth() {
		return 30;
	}

	@Override
	public int getVIPX(int seatIdx) {
		// This calls this class's own getPlayerWidth, not PositionUtil. In the nine-seat case,
		// 90*3/2 = 135, so seats 0, 1, 6, 7 and 8 get 105 and the others get 165. With maxPlayer
		// 5, seats 0 and 4 get 169 - 38 = 131 and the others get 207.
		return maxPlayer == 5 ? (seatIdx == 0 || seatIdx == 4 ? (getPlayerWidth() * 3 / 2 - 38) : (getPlayerWidth()
				* 3 / 2 + 38)) : (seatIdx == 0 || seatIdx ==
				1 || seatIdx == 8 ||
				seatIdx == 7 ||
				seatIdx == 6 ?
				getPlayerWidth()
						* 3 /
						2 - 30 :
				getPlayerWidth() * 3 /
						2 + 30);
	}

	@Override
	public int getVIPY(int seatIdx) {
		// The Y is also derived from the avatar width, giving 169 + 38 = 207 with maxPlayer 5 and
		// 135 + 30 = 165 otherwise.
		return maxPlayer == 5 ? getPlayerWidth() * 3 / 2 + 38 : getPlayerWidth() * 3 / 2 + 30;
	}

	@Override
	public int getNameFontSize() {
		return maxPlayer == 5 ? 20 : 17;
	}

}
