/*
 * Lays out a 1024x600 design centred on the real screen: setScreenSize keeps the real size in ox
 * and oy, records 1024x600 as the logical size, and sets offsetX and offsetY to half the leftover
 * space on each axis. Most table getters add these offsets plus fixed margins of 120 on x and 60
 * on y to a design coordinate, while command, slider and label getters return plain constants.
 * Seat getters use a nine-seat table when maxPlayer is 9 and a five-seat table otherwise. Several
 * offsets are built from PositionUtil's player size, so they follow whatever PositionUtil reports.
 */
package com.syderio.pokerking.util;

public class ScreenSolution1024_600 extends ScreenSolution{
    /**
     * These centring shifts are set only by setScreenSize and become negative when the screen is
     * smaller than 1024x600, which moves all shifted content left or up.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    @Override
    public void setScreenSize(int x, int y) {
        this.ox = x;
        this.oy = y;
        // Example: a 1280x720 screen gives offsetX = (1280 - 1024) / 2 = 128 and offsetY = (720 -
        // 600) / 2 = 60; integer division truncates, so a 1025-pixel width still gives 0.
        int w = 1024;
        int h = 600;
        // After this call getScreenWidth and getScreenHeight report 1024 and 600; only getOw and
        // getOh keep the device size.
        super.setScreenSize(w, h);
        offsetX = (x - w)/2;
        offsetY = (y - h) /2;
    }

    @Override
    public int getMaxSupportPlayer() {
        // A fixed bound that does not depend on maxPlayer.
        return 9;
    }

    @Override
    public String getResourcePath(String name) {
        // Example: "chip" becomes "1024_600/chip.png".
        return "1024_600/" + name + ".png";
    }

    @Override
    public float getTableSeatX(int seatID) {
        // The nine-seat table covers ids 0 to 8 and the five-seat table ids 0 to 4; any other id
        // leaves reX at 0, so only the offsets and margin are returned. Example: nine seats, seat
        // 2, offsetX 128 gives 550 + 128 + 120 = 798.
        int reX = 0;
        if(maxPlayer == 9){
            if (seatID == 0) {
                reX = 78;
            } else if (seatID == 1) {
                reX = 250;
            } else if (seatID == 2) {
                reX = 550;
            } else if (seatID == 3) {
                reX = 726;
            } else if (seatID == 4) {
                reX = 746;
            } else if (seatID == 5) {
                reX = 620;
            } else if (seatID == 6) {
                reX = 400;
            } else if (seatID == 7) {
                reX = 180;
            } else if (seatID == 8) {
                reX = 58;
            }
        }else{
            if (seatID == 0) {
                reX = 32;
            } else if (seatID == 1) {
                reX = 773;
            } else if (seatID == 2) {
                reX = 773;
            } else if (seatID == 3) {
                reX = 395;
            } else if (seatID == 4) {
                reX = 32;
            }
        }
        // The same +120 margin appears in the other table-space x getters, so changing it here
        // alone would shift seats relative to the chips, dealer and cards.
        return reX + offsetX + 120;
    }

    @Override
    public float getTableSeatY(int seatID) {
        int reY = 0;
        // Example: nine seats, seat 4, offsetY 60 gives 268 + 60 + 60 = 388; the five-seat branch
        // also serves any maxPlayer other than 9.
        if(maxPlayer == 9){
            if (seatID == 0) {
                reY = 125;
            } else if (seatID == 1) {
                reY = 72;
            } else if (seatID == 2) {
                reY = 72;
            } else if (seatID == 3) {
                reY = 125;
            } else if (seatID == 4) {
                reY = 268;
            } else if (seatID == 5) {
                reY = 362;
            } else if (seatID == 6) {
                reY = 362;
            } else if (seatID == 7) {
                reY = 362;
            } else if (seatID == 8) {
                reY = 268;
            }
        }else{
            if (seatID == 0) {
                reY = 95;
            } else if (seatID == 1) {
                reY = 95;
            } else if (seatID == 2) {
                reY = 318;
            } else if (seatID == 3) {
                reY = 372;
            } else if (seatID == 4) {
                reY = 318;
            }
        }
        return reY + offsetY + 60;
    }

    @Override
    public float getPrivateChipsX(int seatID) {
        // Follows the same seat-table scheme as the seat position; example: nine seats, seat 0,
        // offsetX 0 gives 170 + 0 + 120 = 290.
        float privateChipsX = 0;
        if(maxPlayer == 9){
            if(seatID == 0){
                privateChipsX = 170;
            }else if(seatID == 1){
                privateChipsX = 360;
            }else if(seatID == 2){
                privateChipsX = 468;
            }else if(seatID == 3){
                privateChipsX = 645;
            }else if(seatID == 4){
                privateChipsX = 645;
            }else if(seatID == 5){
                privateChipsX = 592;
            }else if(seatID == 6){
                privateChipsX = 500;
            }else if(seatID == 7){
                privateChipsX = 228;
            }else if(seatID == 8){
                privateChipsX = 165;
            }
        }else{
            if(seatID == 0){
                privateChipsX = 200;
            }else if(seatID == 1){
                privateChipsX = 623;
            }else if(seatID == 2){
                privateChipsX = 623;
            }else if(seatID == 3){
                privateChipsX = 516;
            }else if(seatID == 4){
                privateChipsX = 200;
            }
        }
        return offsetX + privateChipsX + 120;
    }

    @Override
    public float getPrivateChipsY(int seatID) {
        // Ids outside the chosen table give offsetY + 60 alone.
        float privateChipsY = 0;
        if(maxPlayer == 9){
            if(seatID == 0){
                privateChipsY = 200;
            }else if(seatID == 1){
                privateChipsY = 115;
            }else if(seatID == 2){
                privateChipsY = 115;
            }else if(seatID == 3){
                privateChipsY = 194;
            }else if(seatID == 4){
                privateChipsY = 240;
            }else if(seatID == 5){
                privateChipsY = 276;
            }else if(seatID == 6){
                privateChipsY = 306;
            }else if(seatID == 7){
                privateChipsY = 276;
            }else if(seatID == 8){
                privateChipsY = 241;
            }
        }else{
            if(seatID == 0){
                privateChipsY = 110;
            }else if(seatID == 1){
                privateChipsY = 110;
            }else if(seatID == 2){
                privateChipsY = 300;
            }else if(seatID == 3){
                privateChipsY = 275;
            }else if(seatID == 4){
                privateChipsY = 300;
            }
        }
        return offsetY + privateChipsY + 60;
    }


    @Override
    public float getSliderTitleFontSize() {
        return 32;
    }


    @Override
    public int getFontSize() {
        return 34;
    }

    @Override
    public float getPrivateChipsOffsetByLabel() {
        // Both chip label offsets are negative constants that do not depend on maxPlayer or the
        // screen offsets.
        return -40;
    }

    @Override
    public float getPublicChipsOffsetByLabel() {
        return -52;
    }

    @Override
    public float getPublicChipsX() {
        // The x adds no 120 margin, unlike the public card and table x values.
        return offsetX + 530;
    }

    @Override
    public float getPublicChipsY() {
        // The pot sits at 205 in the nine-seat layout and 155 otherwise, before offsetY.
        if(maxPlayer == 9){
            return offsetY + 205;
        }
        return offsetY + 155;
    }

    @Override
    public int getPublicPokerX(int n) {
        // Cards are 66 apart: n = 0 gives 270 and n = 4 gives 534, so with offsetX 0 the fifth
        // card lands at 654.
        int ret = 270 + n * 66;
        return offsetX + ret + 120;
    }

    @Override
    public int getPublicPokerY(int n) {
        // The result ignores n, so all public cards share one row.
        if(maxPlayer == 9){
            return offsetY + 205 + 60;
        }
        return offsetY + 180 + 60;
    }



    @Override
    public float getTableX() {
        // The table, kind bar, tips and camera tips bar all centre on x = offsetX + 520.
        return offsetX + 400 + 120;
    }

    @Override
    public float getTableY() {
        return offsetY + 200 + 60;
    }

    @Override
    public float getKindBarX() {
        return offsetX + 400 + 120;
    }

    @Override
    public float getKindBarY() {
        if(maxPlayer == 9){
            return offsetY + 264 + 60;
        }
        return offsetY + 239 + 60;
    }

    @Override
    public float getCMDButton1X() {
        // The command button x values and getCMDButtonY ignore offsetX and offsetY, so they are
        // not moved by centring.
        return 307;
    }

    @Override
    public float getCMDButton2X() {
        return 525;
    }

    @Override
    public float getCMDButton3X() {
        return 742;
    }

    @Override
    public float getCMDButton4X() {
        return 960;
    }

    @Override
    public float getCMDButtonY() {
        return 0;
    }

    @Override
    public float getCMDButtonOkX() {
        return 985;
    }

    @Override
    public float getCMDButtonCancelX() {
        return 38;
    }

    @Override
    public float getCMDButtonSliderX() {
        return 0;
    }

    @Override
    public float getCMDButtonWidth() {
        return 200;
    }

    @Override
    public float getSliderBarY() {
        // Only offsetY shifts the slider bar, and its width equals the full logical width of 1024.
        return offsetY + 575;
    }

    @Override
    public float getSliderBarTitleX() {
        return 153;
    }

    @Override
    public float getSliderBarNumX() {
        return 294;
    }

    @Override
    public float getSliderBarWidth() {
        return  1024;
    }

    @Override
    public float getSliderBarHeight() {
        return 52;
    }


    @Override
    public float getTipsX() {
        return offsetX + 400 + 120;
    }

    @Override
    public float getTipsY() {
        return offsetY + 49 + 60;
    }

    @Override
    public float getGiftOffsetX(int seatID) {
        // This local offsetX shadows the field, so the result is a relative offset with no
        // centring shift: plus or minus 50 for nine seats, plus or minus 70 for five, and 0 for
        // other ids.
        int offsetX = 0;
        if(maxPlayer == 9){
            if (seatID == 0) {
                offsetX = 50;
            } else if (seatID == 1) {
                offsetX = 50;
            } else if (seatID == 2) {
                offsetX = -50;
            } else if (seatID == 3) {
                offsetX = -50;
            } else if (seatID == 4) {
                offsetX = -50;
            } else if (seatID == 5) {
                offsetX = -50;
            } else if (seatID == 6) {
                offsetX = -50;
            } else if (seatID == 7) {
                offsetX = 50;
            } else if (seatID == 8) {
                offsetX = 50;
            }
        }else{
            if (seatID == 0) {
                offsetX = 70;
            } else if (seatID == 1) {
                offsetX = -70;
            } else if (seatID == 2) {
                offsetX = -70;
            } else if (seatID == 3) {
                offsetX = -70;
            } else if (seatID == 4) {
                offsetX = 70;
            }
        }

        return offsetX;
    }

    @Override
    public float getGiftOffsetY(int seatID) {
        // Returns the same value for every seat: 0 for nine seats and -50 otherwise.
        if(maxPlayer == 9){
            return 0;
        }else{
            return -50;
        }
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
    public float getDealerX(int seatID) {
        // Follows the same scheme as the seat position; example: five seats, seat 3, offsetX 0
        // gives 463 + 0 + 120 = 583.
        float dealerX = 0;
        if(maxPlayer == 9){
            if(seatID == 0){
                dealerX = 171;
            }else if(seatID == 1){
                dealerX = 298;
            }else if(seatID == 2){
                dealerX = 525;
            }else if(seatID == 3){
                dealerX = 637;
            }else if(seatID == 4){
                dealerX = 669;
            }else if(seatID == 5){
                dealerX = 526;
            }else if(seatID == 6){
                dealerX = 347;
            }else if(seatID == 7){
                dealerX = 312;
            }else if(seatID == 8){
                dealerX = 182;
            }
        }else{
            if(seatID == 0){
                dealerX = 214;
            }else if(seatID == 1){
                dealerX = 600;
            }else if(seatID == 2){
                dealerX = 600;
            }else if(seatID == 3){
                dealerX = 463;
            }else if(seatID == 4){
                dealerX = 214;
            }
        }

        return offsetX + dealerX + 120;
    }

    @Override
    public float getDealerY(int seatID) {
        // Ids outside the chosen table give offsetY + 60 alone.
        float dealerY = 0;
        if(maxPlayer == 9){
            if(seatID == 0){
                dealerY = 136;
            }else if(seatID == 1){
                dealerY = 147;
            }else if(seatID == 2){
                dealerY = 147;
            }else if(seatID == 3){
                dealerY = 118;
            }else if(seatID == 4){
                dealerY = 310;
            }else if(seatID == 5){
                dealerY = 292;
            }else if(seatID == 6){
                dealerY = 288;
            }else if(seatID == 7){
                dealerY = 296;
            }else if(seatID == 8){
                dealerY = 252;
            }
        }else{
            if(seatID == 0){
                dealerY = 85;
            }else if(seatID == 1){
                dealerY = 85;
            }else if(seatID == 2){
                dealerY = 258;
            }else if(seatID == 3){
                dealerY = 255;
            }else if(seatID == 4){
                dealerY = 258;
            }
        }

        return dealerY + offsetY + 60;
    }


    @Override
    public int getPlayerWidth(){
        // Players are 90x130 in the nine-seat layout and 113x163 otherwise.
        return maxPlayer == 9 ? 90 : 113;
    }

    @Override
    public int getPlayerHeight(){
        return maxPlayer == 9 ? 130 : 163;
    }

    @Override
    public int getPlayerNameBarOffset() {
        // This and the other maxPlayer == 5 tests send a value that is neither 5 nor 9 into the
        // nine-seat branch, while the == 9 tests send it into the five-seat branch.
        return maxPlayer == 5 ? 69 : 54;
    }

    @Override
    public int getProgressWidth() {
        return 7;
    }

    @Override
    public int getAddChipsLabelWidth() {
        return 84;
    }

    @Override
    public int getAddChipsLabelHeight() {
        return 25;
    }

    @Override
    public int getPrivatePokerOffsetX(int seatID){
        // The local offsetX shadows the field, so no centring is applied; each seat adds an
        // adjustment to PositionUtil's player width times 3/2 in integer division. Example: a
        // width of 90 with seat 0 gives 135 + 72 = 207.
        int offsetX = 0;
        if(maxPlayer == 9){
            if (seatID == 0) {
                offsetX = PositionUtil.getPlayerWidth() * 3 /2 + 72;
            } else if (seatID == 1) {
                offsetX = PositionUtil.getPlayerWidth() * 3 /2 + 90;
            } else if (seatID == 2) {
                offsetX = PositionUtil.getPlayerWidth() * 3 /2 - 90;
            } else if (seatID == 3) {
                offsetX = PositionUtil.getPlayerWidth() * 3 /2 - 72;
            } else if (seatID == 4) {
                offsetX = PositionUtil.getPlayerWidth() * 3 /2 - 92;
            } else if (seatID == 5) {
                offsetX = PositionUtil.getPlayerWidth() * 3 /2 - 82;
            } else if (seatID == 6) {
                offsetX = PositionUtil.getPlayerWidth() * 3 /2 + 72;
            } else if (seatID == 7) {
                offsetX = PositionUtil.getPlayerWidth() * 3 /2 + 72;
            } else if (seatID == 8) {
                offsetX = PositionUtil.getPlayerWidth() * 3 /2 + 92;
            }
        }else{
            if (seatID == 0) {
                offsetX = PositionUtil.getPlayerWidth() * 3 /2 + 90;
            } else if (seatID == 1) {
                offsetX = PositionUtil.getPlayerWidth() * 3 /2 - 90;
            } else if (seatID == 2) {
                offsetX = PositionUtil.getPlayerWidth() * 3 /2 - 90;
            } else if (seatID == 3) {
                offsetX = PositionUtil.getPlayerWidth() * 3 /2 + 90;
            } else if (seatID == 4) {
                offsetX = PositionUtil.getPlayerWidth() * 3 /2 + 90;
            }
        }
        return offsetX;
    }

    @Override
    public int getPrivatePokerOffsetY(int seatID) {
        int offsetY = 0;
        if(maxPlayer == 9){
            if (seatID == 0) {
                offsetY = PositionUtil.getPlayerHeight() * 3 /2 + 40;
            } else if (seatID == 1) {
                offsetY = PositionUtil.getPlayerHeight() * 3 /2 + 10;
            } else if (seatID == 2) {
                offsetY = PositionUtil.getPlayerHeight() * 3 /2 + 10;
            } else if (seatID == 3) {
                offsetY = PositionUtil.getPlayerHeight() * 3 /2 + 40;
            } else if (seatID == 4) {
                offsetY = PositionUtil.getPlayerHeight() * 3 /2 + 5;
            } else if (seatID == 5) {
                offsetY = PositionUtil.getPlayerHeight() * 3 /2 - 20;
            } else if (seatID == 6) {
                offsetY = PositionUtil.getPlayerHeight() * 3 /2 - 40;
            } else if (seatID == 7) {
                offsetY = PositionUtil.getPlayerHeight() * 3 /2 - 40;
            } else if (seatID == 8) {
                offsetY = PositionUtil.getPlayerHeight() * 3 /2 + 5;
            }
        }else{
            // In the five-seat layout every seat shares one y offset; a height of 163 gives 163 *
            // 3 / 2 + 54 = 298.
            offsetY = PositionUtil.getPlayerHeight() * 3 /2 + 54;
        }
        return offsetY;
    }


    @Override
    public int getShowPokerOffset(){
        return maxPlayer == 5 ? 20 : 16;
    }

    @Override
    public int getMyPokerX(){
        // Example: with a player width of 113 and five seats, 113 * 3 / 2 + 105 = 274; other seat
        // counts use width * 3 / 2 + 60.
        return maxPlayer == 5 ? PositionUtil.getPlayerWidth() * 3 /2 + 120 - 15 : PositionUtil.getPlayerWidth() * 3 /2 + 60;
    }

    @Override
    public int getMyPokerY(){
        return PositionUtil.getPlayerHeight() * 3 /2;
    }

    @Override
    public int getPublicChipsLabelWidth(){
        return maxPlayer == 5 ? 140 : 112;
    }

    @Override
    public int getPublicChipsLabelHeight(){
        return maxPlayer == 5 ? 25 : 22;
    }


    @Override
    public int getPrivateChipsLabelWidth(){
        return maxPlayer == 5 ? 80 : 30;
    }

    @Override
    public int getPrivateChipsLabelHeight(){
        return maxPlayer == 5 ? 25 : 20;
    }

    @Override
    public int getKindLabelWidth(){
        return 322;
    }

    @Override
    public int getKindLabelHeight(){
        return maxPlayer == 5 ? 27 : 22;
    }


    @Override
    public int getGiftWidth(){
        return maxPlayer == 9 ? 60 : 80;
    }

    @Override
    public int getGiftHeight(){
        return maxPlayer == 9 ? 60 : 80;
    }

    @Override
    public int getSliderButtonStartX(){
        return 499;
    }

    @Override
    public int getSliderButtonEndX(){
        return 845;
    }

    @Override
    public int getOffsetX(){
        return offsetX;
    }

    @Override
    public int getChatLabelMaxWidth(){
        return 150;
    }

    @Override
    public int getChatLabelMinWidth(){
        return  150;
    }

    @Override
    public int getChatLabelMaxHeight(){
        return 150;
    }

    @Override
    public int getChatLabelMinHeight(){
        return 50;
    }

    @Override
    public int getChatLabelX(int seatID){
        // Chat bubbles reuse the seat positions through PositionUtil, 40 pixels above the seat y;
        // the cast truncates the float.
        return (int)PositionUtil.getTableSeatX(seatID);
    }

    @Override
    public int getChatLabelY(int seatID){
        return (int)PositionUtil.getTableSeatY(seatID) - 40;
    }

    @Override
    public int getChatLabelTextSize(){
        return 14;
    }

    @Override
    public int getPreLabelX(int x){
        // Slots outside 1 to 4 return 0, which places the label at the far left.
        if(x == 1){
            return 128;
        }else if(x == 2){
            return 330;
        }else if(x == 3){
            return 614;
        }else if(x == 4){
            return 896;
        }
        return 0;
    }

    @Override
    public int getPreSelectLabelX(int x){
        if(x == 1){
            return 26;
        }else if(x == 2){
            return 243;
        }else if(x == 3){
            return 499;
        }else if(x == 4){
            return 755;
        }
        return  0;
    }

    @Override
    public int getCircleLabelWidth(){
        return 10;
    }

    @Override
    public int getPokerTipsLabelX(){
        // The poker tips share the x of the player's own cards and sit 60 pixels below them with
        // five seats, or 55 otherwise.
        return getMyPokerX();
    }

    @Override
    public int getPokerTipsLabelY(){
        return maxPlayer == 5 ? getMyPokerY() + 60 : getMyPokerY() + 55;
    }

    @Override
    public int getCameraTipsBarWidth(){
        return 300;
    }

    @Override
    public int getCameraTipsBarHeight(){
        return 50;
    }

    @Override
    public int getCameraTipsBarX(){
        return offsetX + 400 + 120;
    }

    @Override
    public int getCameraTipsBarY(){
        // Evaluates to offsetY + 25, half the 50-pixel bar height.
        return offsetY + getCameraTipsBarHeight()/2;
    }

    @Override
    public int getCameraTipsBarCameraIconX() {
        return 270;
    }


    @Override
    public int getCameraTipsBarLabelX(){
        return 120;
    }


    @Override
    public int getChatButtonX(){
        // The chat button is at offsetX + 150 and the block-chat button at offsetX + 890, both on
        // the same y: offsetY + 465 with five seats, offsetY + 440 otherwise.
        return offsetX + 30 + 120;
    }


    @Override
    public int getChatButtonY(){
        return maxPlayer == 5 ? offsetY + 405 + 60 : offsetY + 380 + 60;
    }

    @Override
    public int getBlockChatButtonX(){
        return offsetX + 770 + 120;
    }


    @Override
    public int getBlockChatButtonY(){
        return maxPlayer == 5 ? offsetY + 405 + 60 : offsetY + 380 + 60;
    }

    @Override
    public int getOtherChatMaxWidth(){
        return 220;
    }

    @Override
    public int getOtherChatX(){
        // Other-chat placement adds no margins: x is offsetX + 30 and y is offsetY alone.
        return offsetX + 30;
    }

    @Override
    public int getOtherChatY(){
        return offsetY;
    }

    @Override
    public int getBlockViewWidth(){
        return 520;
    }

    @Override
    public int getBlockViewHeight(){
        return 400;
    }

    @Override
    public int getProgressRectWidth(){
        return 30;
    }

    @Override
    public int getVIPX(int seatID){
        // Uses this class's getPlayerWidth rather than PositionUtil's. With five seats, seats 0
        // and 4 get width * 3 / 2 - 38 and the rest + 38; otherwise seats 0, 1, 6, 7 and 8 get
        // width * 3 / 2 - 30 and the rest + 30. Example: nine seats give 135 - 30 = 105 or 135 +
        // 30 = 165.
        return maxPlayer == 5 ? (((seatID == 0 || seatID == 4) ? getPlayerWidth() * 3 /2 - 38 : getPlayerWidth() * 3 /2 + 38)) :
                ((seatID == 0 || seatID == 1 || seatID == 8 || seatID == 7 || seatID == 6) ? getPlayerWidth() * 3 /2 - 30 : getPlayerWidth() * 3 /2 + 30);
    }

    @Override
    public int getVIPY(int seatID){
        // Ignores seatID and is built from getPlayerWidth; nine seats give 90 * 3 / 2 + 30 = 165.
        return maxPlayer == 5 ? getPlayerWidth() * 3 /2 + 38 : getPlayerWidth() * 3 /2 + 30;
    }

    @Override
    public int getNameFontSize(){
        // Names use 20 with five seats and 17 otherwise.
        return maxPlayer == 5 ? 20 : 17;
    }

}
