/*
 * Supplies layout metrics for a 320x240 design: asset paths, font sizes, widget sizes and the
 * positions of seats, chips, cards, buttons and labels. setScreenSize records the real screen
 * size, reports 320x240 to the base class, and stores margins that center that design area on the
 * real screen. Most position getters add those margins to fixed design coordinates, while sizes,
 * relative offsets and command-button X values are returned unchanged. Seat getters read a
 * nine-seat table when maxPlayer is 9 and a five-seat table otherwise, and setMaxPlayer caps the
 * player count at 5. Until setScreenSize runs, both margins are zero, so centered getters return
 * raw design coordinates.
 */
package com.syderio.pokerking.util;

public class ScreenSolution320_240 extends ScreenSolution {
    /**
     * Horizontal margin added to design coordinates to center the 320-wide area; set only by
     * setScreenSize.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    @Override
    public void setScreenSize(int x, int y) {
        // The real size goes to ox and oy, while the base class receives the fixed design size
        // below.
        ox = x;
        oy = y;
        super.setScreenSize(320, 240);
        // Integer division truncates toward zero: a 480x320 screen gives offsets 80 and 40, and a
        // 321-wide screen gives 0. Screens smaller than the design area give negative offsets.
        offsetX = (x - 320) / 2;
        offsetY = (y - 240) / 2;
    }

    @Override
    public void setMaxPlayer(int count) {
        // Clamps to the supported maximum, so a request for 9 players stores 5; counts of 5 or
        // fewer pass through unchanged.
        if (count > getMaxSupportPlayer()) {
            super.setMaxPlayer(getMaxSupportPlayer());
        } else {
            super.setMaxPlayer(count);
        }
    }

    @Override
    public int getMaxSupportPlayer() {
        return 5;
    }

    @Override
    public String getResourcePath(String assetName) {
        // For example, "table" resolves to "320_240/table.png".
        return "320_240/" + assetName + ".png";
    }

    @Override
    public float getPrivateChipsOffsetByLabel() {
        return -16;
    }

    @Override
    public float getPublicChipsOffsetByLabel() {
        return -20;
    }

    @Override
    public float getPublicChipsX() {
        // Public chip position is the design point (164, 70) shifted by the centering margins.
        return offsetX + 164;
    }

    @Override
    public float getPublicChipsY() {
        return offsetY + 70;
    }

    @Override
    public float getTableSeatX(int seatID) {
        int result = 0;
        // Two lookup tables: one for nine seats, used only when maxPlayer is exactly 9, and one
        // for five seats, used for every other count. A seatID outside the chosen table leaves
        // result at 0, so the seat lands on the left margin.
        if (maxPlayer == 9) {
            if (seatID == 0) {
                result = 43;
            } else if (seatID == 1) {
                result = 172;
            } else if (seatID == 2) {
                result = 310;
            } else if (seatID == 3) {
                result = 440;
            } else if (seatID == 4) {
                result = 440;
            } else if (seatID == 5) {
                result = 351;
            } else if (seatID == 6) {
                result = 237;
            } else if (seatID == 7) {
                result = 124;
            } else if (seatID == 8) {
                result = 43;
            }
        } else {
            if (seatID == 0) {
                result = 28;
            } else if (seatID == 1) {
                result = 293;
            } else if (seatID == 2) {
                result = 293;
            } else if (seatID == 3) {
                result = 158;
            } else if (seatID == 4) {
                result = 28;
            }
        }
        // With offsetX 80, seat 1 in the five-seat layout gives 80 + 293 = 373.
        return offsetX + result;
    }

    @Override
    public float getTableSeatY(int seatID) {
        int result = 0;
        if (maxPlayer == 9) {
            if (seatID == 0) {
                result = 250;
            } else if (seatID == 1) {
                result = 270;
            } else if (seatID == 2) {
                result = 270;
            } else if (seatID == 3) {
                result = 250;
            } else if (seatID == 4) {
                result = 115;
            } else if (seatID == 5) {
                result = 92;
            } else if (seatID == 6) {
                result = 92;
            } else if (seatID == 7) {
                result = 92;
            } else if (seatID == 8) {
                result = 115;
            }
        } else {
            if (seatID == 0) {
                result = 60;
            } else if (seatID == 1) {
                result = 60;
            } else if (seatID == 2) {
                result = 146;
            } else if (seatID == 3) {
                result = 175;
            } else if (seatID == 4) {
                result = 146;
            }
        }
        // The Y value gets the same margin as X: with offsetY 40, seat 3 in the five-seat layout
        // gives 215.
        return offsetY + result;
    }

    @Override
    public float getPrivateChipsX(int seatID) {
        float result = 0;
        if (maxPlayer == 9) {
            // getTableSeatX already includes offsetX, so this branch must not add it again; only
            // the five-seat branch adds the margin after its lookup.
            result = getTableSeatX(seatID) + 4;
        } else {
            if (seatID == 0) {
                result = 80;
            } else if (seatID == 1) {
                result = 248;
            } else if (seatID == 2) {
                result = 248;
            } else if (seatID == 3) {
                result = 206;
            } else if (seatID == 4) {
                result = 80;
            }
            result += offsetX;
        }
        return result;
    }

    @Override
    public float getPrivateChipsY(int seatID) {
        float result = 0;
        if (maxPlayer == 9) {
            // Chips sit 27 units above the seat; the margin comes from getTableSeatY, as in
            // getPrivateChipsX.
            result = getTableSeatY(seatID) - 27;
        } else {
            if (seatID == 0) {
                result = 65;
            } else if (seatID == 1) {
                result = 65;
            } else if (seatID == 2) {
                result = 143;
            } else if (seatID == 3) {
                result = 153;
            } else if (seatID == 4) {
                result = 143;
            }
            result += offsetY;
        }
        return result;
    }

    @Override
    public int getFontSize() {
        return 8;
    }

    @Override
    public int getPublicPokerX(int n) {
        // Cards are spaced 28 apart starting at 100: card 0 is at 100 and card 4 at 212, before
        // the margin is added.
        int x = n * 28 + 100;
        return offsetX + x;
    }

    @Override
    public int getPublicPokerY(int n) {
        // Every public card shares the same Y, so n has no effect here.
        int y = 102;
        return offsetY + y;
    }

    @Override
    public float getTableX() {
        return offsetX + 160;
    }

    @Override
    public float getTableY() {
        return offsetY + 110;
    }

    @Override
    public float getKindBarX() {
        return offsetX + 160;
    }

    @Override
    public float getKindBarY() {
        return offsetY + 130;
    }

    @Override
    public float getCMDButton1X() {
        // Command button X values are not shifted by offsetX, unlike most table positions.
        return 96;
    }

    @Override
    public float getCMDButton2X() {
        return 164;
    }

    @Override
    public float getCMDButton3X() {
        return 232;
    }

    @Override
    public float getCMDButton4X() {
        return 300;
    }

    @Override
    public float getCMDButtonY() {
        return 0;
    }

    @Override
    public float getCMDButtonOkX() {
        return 308;
    }

    @Override
    public float getCMDButtonCancelX() {
        return 18;
    }

    @Override
    public float getCMDButtonSliderX() {
        return 0;
    }

    @Override
    public float getSliderBarY() {
        // Adds offsetY, whereas the slider width stays at the design width of 320.
        return offsetY + 227;
    }

    @Override
    public float getSliderBarWidth() {
        return 320;
    }

    @Override
    public float getSliderBarHeight() {
        return 26;
    }

    @Override
    public float getSliderBarTitleX() {
        return 48;
    }

    @Override
    public float getSliderBarNumX() {
        return 90;
    }

    @Override
    public float getSliderTitleFontSize() {
        return 10;
    }

    @Override
    public float getTipsX() {
        return offsetX + 160;
    }

    @Override
    public float getTipsY() {
        return offsetY + 20;
    }

    @Override
    public float getGiftOffsetX(int seatID) {
        // Gift offsets are relative to the seat, so no margin is added. Seats 0 and 4 push right
        // by 28, seats 1 to 3 push left by 28, and any other ID gives 0.
        int result = 0;
        if (seatID == 0) {
            result = 28;
        } else if (seatID == 1) {
            result = -28;
        } else if (seatID == 2) {
            result = -28;
        } else if (seatID == 3) {
            result = -28;
        } else if (seatID == 4) {
            result = 28;
        }
        return result;
    }

    @Override
    public float getGiftOffsetY(int seatID) {
        return -20;
    }

    @Override
    public float getCMDTimerX() {
        return 8;
    }

    @Override
    public float getCMDTimerNumX() {
        return 33;
    }

    @Override
    public float getDealerX(int seatID) {
        float result = 0;
        // Dealer marker positions follow the five-seat layout only and ignore maxPlayer; unknown
        // seat IDs fall back to the margin alone.
        if (seatID == 0) {
            result = 76;
        } else if (seatID == 1) {
            result = 240;
        } else if (seatID == 2) {
            result = 240;
        } else if (seatID == 3) {
            result = 184;
        } else if (seatID == 4) {
            result = 76;
        }
        return offsetX + result;
    }

    @Override
    public float getDealerY(int seatID) {
        float result = 0;
        if (seatID == 0) {
            result = 78;
        } else if (seatID == 1) {
            result = 78;
        } else if (seatID == 2) {
            result = 125;
        } else if (seatID == 3) {
            result = 135;
        } else if (seatID == 4) {
            result = 125;
        }
        return offsetY + result;
    }

    @Override
    public int getPlayerWidth() {
        return 45;
    }

    @Override
    public int getPlayerHeight() {
        return 66;
    }

    @Override
    public int getPlayerNameBarOffset() {
        return 27;
    }

    @Override
    public int getProgressWidth() {
        return 3;
    }

    @Override
    public int getAddChipsLabelWidth() {
        return 33;
    }

    @Override
    public int getAddChipsLabelHeight() {
        return 10;
    }

    @Override
    public int getPrivatePokerOffsetX(int seatID) {
        int result = 0;
        if (seatID == 0) {
            // Multiplying before dividing keeps the fraction in integer arithmetic: a width of 45
            // gives 45 * 3 / 2 = 67, then 103 for seats 0, 3 and 4, or 31 for seats 1 and 2. Any
            // other seat ID gives 0.
            result = PositionUtil.getPlayerWidth() * 3 / 2 + 36;
        } else if (seatID == 1) {
            result = PositionUtil.getPlayerWidth() * 3 / 2 - 36;
        } else if (seatID == 2) {
            result = PositionUtil.getPlayerWidth() * 3 / 2 - 36;
        } else if (seatID == 3) {
            result = PositionUtil.getPlayerWidth() * 3 / 2 + 36;
        } else if (seatID == 4) {
            result = PositionUtil.getPlayerWidth() * 3 / 2 + 36;
        }
        return result;
    }

    @Override
    public int getPrivatePokerOffsetY(int seatID) {
        // Every seat shares this Y offset, built from the player height that PositionUtil reports.
        return PositionUtil.getPlayerHeight() * 3 / 2 + 21;
    }

    @Override
    public int getShowPokerOffset() {
        return 8;
    }

    @Override
    public int getMyPokerX() {
        // The hand sits 42 units right of 3/2 of the player width from PositionUtil.
        return PositionUtil.getPlayerWidth() * 3 / 2 + 42;
    }

    @Override
    public int getMyPokerY() {
        return PositionUtil.getPlayerHeight() * 3 / 2;
    }

    @Override
    public int getPublicChipsLabelWidth() {
        return 45;
    }

    @Override
    public int getPublicChipsLabelHeight() {
        return 10;
    }

    @Override
    public int getPrivateChipsLabelWidth() {
        return 28;
    }

    @Override
    public int getPrivateChipsLabelHeight() {
        return 10;
    }

    @Override
    public int getKindLabelWidth() {
        return 128;
    }

    @Override
    public int getKindLabelHeight() {
        return 10;
    }

    @Override
    public int getGiftWidth() {
        return 33;
    }

    @Override
    public int getGiftHeight() {
        return 33;
    }

    @Override
    public int getSliderButtonStartX() {
        return 160;
    }

    @Override
    public int getSliderButtonEndX() {
        return 260;
    }

    @Override
    public int getOffsetX() {
        return offsetX;
    }

    @Override
    public int getChatLabelMaxWidth() {
        return 60;
    }

    @Override
    public int getChatLabelMinWidth() {
        return 60;
    }

    @Override
    public int getChatLabelMaxHeight() {
        return 60;
    }

    @Override
    public int getChatLabelMinHeight() {
        return 20;
    }

    @Override
    public int getChatLabelX(int seatID) {
        // The float seat position from PositionUtil is truncated to an int, and the chat label
        // sits 16 units above that seat.
        return (int) PositionUtil.getTableSeatX(seatID);
    }

    @Override
    public int getChatLabelY(int seatID) {
        return (int) PositionUtil.getTableSeatY(seatID) - 16;
    }

    @Override
    public int getChatLabelTextSize() {
        return 10;
    }

    @Override
    public float getCMDButtonWidth() {
        return 60;
    }

    @Override
    public int getPreLabelX(int x) {
        // Maps slots 1 to 4 to 40, 120, 200 and 288; any other value gives 0.
        return x == 1 ? 40 : (x == 2 ? 120 : (x == 3 ? 200 : (x == 4 ? 288 : 0)));
    }

    @Override
    public int getPreSelectLabelX(int x) {
        // Each select label sits 32 units left of its pre label in slots 1 to 3 and 40 units left
        // in slot 4; any other value gives 0.
        return x == 1 ? 8 : (x == 2 ? 88 : (x == 3 ? 168 : (x == 4 ? 248 : 0)));
    }

    @Override
    public int getCircleLabelWidth() {
        return 4;
    }

    @Override
    public int getPokerTipsLabelX() {
        return getMyPokerX();
    }

    @Override
    public int getPokerTipsLabelY() {
        // Hint text sits 24 units below the player's own cards, sharing their X position.
        return getMyPokerY() + 24;
    }

    @Override
    public int getCameraTipsBarWidth() {
        return 120;
    }

    @Override
    public int getCameraTipsBarHeight() {
        return 20;
    }

    @Override
    public int getCameraTipsBarX() {
        return offsetX + 160;
    }

    @Override
    public int getCameraTipsBarY() {
        // Centers the bar vertically on half its height: with offsetY 40, the result is 40 + 10 =
        // 50.
        return offsetY + getCameraTipsBarHeight() / 2;
    }

    @Override
    public int getCameraTipsBarCameraIconX() {
        return 108;
    }

    @Override
    public int getCameraTipsBarLabelX() {
        return 48;
    }

    @Override
    public int getChatButtonX() {
        return offsetX + 16;
    }

    @Override
    public int getChatButtonY() {
        return offsetY + 196;
    }

    @Override
    public int getBlockChatButtonX() {
        return offsetX + 304;
    }

    @Override
    public int getBlockChatButtonY() {
        return offsetY + 196;
    }

    @Override
    public int getOtherChatMaxWidth() {
        return 88;
    }

    @Override
    public int getOtherChatX() {
        return offsetX + 10;
    }

    @Override
    public int getOtherChatY() {
        return offsetY + 180;
    }

    @Override
    public int getBlockViewWidth() {
        return 238;
    }

    @Override
    public int getBlockViewHeight() {
        return 213;
    }

    @Override
    public int getProgressRectWidth() {
        return 15;
    }

    @Override
    public int getVIPX(int seatID) {
        // Uses this class's own player width of 45 rather than the PositionUtil value: seats 0 and
        // 4 get 67 - 16 = 51, and every other seat gets 67 + 16 = 83.
        return seatID == 0 || seatID == 4 ? getPlayerWidth() * 3 / 2 - 16 : getPlayerWidth() * 3 / 2 + 16;
    }

    @Override
    public int getVIPY(int seatID) {
        // Computed from the player width, not the height, giving 83 for every seat.
        return getPlayerWidth() * 3 / 2 + 16;
    }

    @Override
    public int getNameFontSize() {
        // Both branches give 9, so the value does not change with the player count.
        return maxPlayer == 5 ? 9 : 9;
    }
}
