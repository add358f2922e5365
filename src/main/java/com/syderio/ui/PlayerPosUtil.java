/*
 * Computes where each player's avatar, private cards and gift marker sit on a 5- or 9-seat poker
 * table, and slides players to those spots. calculateOffsetSeat stores on the HoldemUi a seat
 * rotation that puts the local player in one fixed layout slot, and getRealSeat applies that
 * rotation to any seat id. initPosition picks the 5- or 9-seat builder, and each builder splits
 * again by screen-resolution class into fractions of the background size. moveToOffset chains
 * these steps: it rotates the seat, builds the layout, animates the avatar there and, only when
 * the animation finishes, copies the layout onto the Player. The offset must be stored before any
 * seat is rotated, because getRealSeat reads it back from the UI.
 */
package com.syderio.ui;

import com.syderio.ui.animations.MoveAnimation;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;

/**
 * Has only static members, so the state it uses lives on the HoldemUi (offSetSeat, the animation
 * flag) and on the Player passed in.
 */
public class PlayerPosUtil {

    /**
     * Holds one slot's computed layout, filled by initPosition5 or initPosition9 and read by
     * moveToOffset and Player.resetVipPos. A field that a resolution or seat branch does not set
     * keeps its Java default (0, 0f, false) or the initializer given below.
     */
    public static class PlayerPosData {
        /**
         * Avatar position, in the same coordinate space as player.rect.x and rect.y, since the
         * animation moves the rect from one to the other; each value is an int-truncated fraction
         * of the background width or height.
         */
        protected int playerX;
        protected int playerY;
        /**
         * X is built from the avatar position plus or minus widths and a float gap, so it can hold
         * a fraction; Y is mostly an int cast of a background fraction stored as float, except in
         * the 5-seat LARGE branch.
         */
        protected float privateCardX;
        protected float privateCardY;
        /**
         * Set per resolution class, but the offsets in this class use player.rect and
         * player.privateCard.rect, the sizes at call time, rather than these values.
         */
        protected int playerImageWidth;
        protected int playerImageHeight;

        /**
         * Defaults that stay in force when a branch leaves them alone: the LARGE, X_LARGE and
         * XX_LARGE branches set only timerLineWidth, so timerCorner stays 30 there.
         */
        protected int timerLineWidth = 8;
        protected int timerCorner = 30;

        protected float textSize;
        /**
         * Gift anchor, set after the resolution switch: the avatar's left or right edge, always at
         * half the avatar's height below playerY.
         */
        protected float giftX;
        protected float giftY;
        /**
         * Always the opposite of the gift side, so the VIP marker and the gift sit on different
         * edges of the avatar.
         */
        protected boolean vipLeft;

    }

    /**
     * Chooses a builder by the table's maximum seat count. Only 5 and 9 have layouts, so any other
     * count returns null. seatId should be the rotated slot from getRealSeat, not the raw seat id,
     * or the local player will not land in the fixed slot.
     */
    public static PlayerPosData initPosition(final Player player, final int seatId) {
        PlayerPosData data = null;
        switch (player.getUi().getTableData().gameTable.supportMaxPlayer) {
            case 5:
                data = initPosition5(player, seatId);
                break;
            case 9:
                data = initPosition9(player, seatId);
                break;
        }
        // Still null for sizes other than 5 and 9, so a caller that reads fields from it needs a
        // 5- or 9-seat table.
        return data;
    }

    /**
     * Stores in gameUi.offSetSeat how far every seat shifts so that the local player's seat maps
     * to slot 3 of 5 or slot 6 of 9. Both are the horizontally central slots in the layouts below.
     * getRealSeat only reads the stored value, so this must run first, or rotations use a stale
     * offset.
     */
    public static void calculateOffsetSeat(final HoldemUi gameUi) {
        int max = gameUi.getTableData().gameTable.supportMaxPlayer;
        // Any table size other than 9 uses 3, including sizes with no layout.
        int posSeat = 3;
        if (max == 9) {
            posSeat = 6;
        }
        // With no local player on the table, the offset is 0 and every seat keeps its own slot.
        if(gameUi.getMyPlayerOnTable() == null)
            gameUi.offSetSeat = 0;
        else {
            int myseat = gameUi.getMyPlayerOnTable().seatId;
            // Can be negative. On a 5-seat table, a local player in seat 4 gives 3 - 4 = -1, and
            // one in seat 0 gives 3; getRealSeat wraps both into range.
            int offset = posSeat - myseat;
            gameUi.offSetSeat = offset;
        }
    }

    /**
     * Rotates a seat id by the stored offset and wraps it into 0..max-1. On 9 seats with the local
     * player in seat 2, the offset is 6 - 2 = 4, so seat 2 maps to (2 + 4 + 9) % 9 = 6 and seat 7
     * maps to (7 + 4 + 9) % 9 = 2.
     */
    public static int getRealSeat(final HoldemUi gameUi, int seatId) {
        int max = gameUi.getTableData().gameTable.supportMaxPlayer;

        int offset = gameUi.offSetSeat;
        // Java's % keeps the sign of its left operand, so max is added first to keep the sum
        // non-negative for offsets down to -max. With seat 0 and offset -1 on 5 seats this gives
        // (0 - 1 + 5) % 5 = 4 rather than -1.
        int toSeat = (seatId + offset + max) % max;
        return toSeat;
    }

    /**
     * Slides one player from where its rect is now to the slot for its rotated seat, then commits
     * that layout. The Player's stored coordinates keep the old slot for the whole animation and
     * change only in the FINISHED listener. Anything that reads playerX or privateCardX during the
     * move still sees the previous spot.
     */
    public static void moveToOffset(final Player player) {
        int toSeat = getRealSeat(player.getUi(), player.seatId);
        // The layout is computed once, before the move, from the current rect and card sizes. It
        // is final so the listener below can capture it.
        final PlayerPosData data = initPosition(player, toSeat);
        MoveAnimation move = new MoveAnimation(player.gameUi, player);
        // Duration in MoveAnimation's own time unit.
        move.setAnimationTime(400);
        // Starts from the rect's current position rather than from the stored playerX and playerY.
        move.setStartingPosition(player.rect.x, player.rect.y);
        move.setDestination(data.playerX, data.playerY);
        // Runs when the animation raises FINISHED. It copies the target coordinates first and then
        // calls the Player's fix and reset methods, so any of them that read these fields see the
        // new slot.
        move.addEventListener("FINISHED", new IEventListener() {
            @Override
            public boolean onReceivingEvent(Event event) {
                // Only coordinates are copied one by one; text size, image size and timer values
                // in data are not copied here.
                player.playerX = data.playerX;
                player.playerY = data.playerY;
                player.privateCardX = data.privateCardX;
                player.privateCardY = data.privateCardY;
                player.giftX = data.giftX;
                player.giftY = data.giftY;
                player.fixPrivateCardPos();
                player.fixGiftPos();
                // Receives the whole PlayerPosData, which is how vipLeft reaches the Player, since
                // none of the fields copied above carry it.
                player.resetVipPos(data);
                player.fixMyCards();
                player.afterOffsetShowChat();
                // Clears the flag raised just before play(), so it stays true for the full length
                // of the animation.
                player.gameUi.setAnimationState(false);
                return true;
            }
        });
        // Raised before play() so the UI is marked busy from the first frame; it stays true until
        // FINISHED fires.
        player.gameUi.setAnimationState(true);
        move.play();
    }

    /**
     * Builds one slot's layout for a 5-seat table. It first picks sizes, timer values and a card
     * gap for the resolution class, then slot fractions for the avatar and cards, then places the
     * gift on the side that giftLeft flags. Slots 0 and 4 sit near the left edge, 1 and 2 near the
     * right, and 3 near the horizontal centre. The cards go toward the middle, and the central
     * slot puts them on the right. A seatId outside 0..4 leaves both positions at 0.
     */
    public static PlayerPosData initPosition5(final Player player, final int seatId) {
        final PlayerPosData data = new PlayerPosData();
        // The resolution class selects the sizes, and the UI's background size scales every
        // position, so the same fraction lands in proportion on any background.
        PkResouceMng.ScreenResolution resolution = PkResouceMng.getInst().getScreenRes();
        float bgWidth = player.gameUi.getBackgroundWidth();
        float bgHeight = player.gameUi.getBackgroundHeight();
        // Starts false. Each slot here that puts its cards right of the avatar sets it true, so in
        // this table the gift always sits on the edge away from the cards.
        boolean giftLeft = false;
        // Gap between avatar and cards. It stays 10 unless a branch overrides it, so LARGE and
        // X_LARGE use 10.
        float privateCardGap = 10;
        switch (resolution) {
            // The only class in either table with a 48-sized avatar; it also has the smallest
            // timer corner.
            case SMALL:
                data.textSize = 11;
                data.playerImageWidth = 48;
                data.playerImageHeight = 48;

                data.timerLineWidth = 3;
                data.timerCorner = 10;
                privateCardGap = 3;

                switch (seatId) {
                    case 0:
                        // With a 960 by 640 background, playerX = (int)(0.085416667 * 960) = 82
                        // and playerY = (int)(0.15 * 640) = 96; the cast truncates toward zero.
                        data.playerX = (int) (0.085416667 * bgWidth);
                        data.playerY = (int) (0.15 * bgHeight);

                        // Cards go to the right of the avatar. With the 82 above and a 48-wide
                        // rect, privateCardX = 82 + 48 + 3 = 133.
                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.196875 * bgHeight);
                        giftLeft = true;
                        break;
                    case 1:
                        data.playerX = (int) (0.795833333 * bgWidth);
                        data.playerY = (int) (0.15 * bgHeight);

                        // Right-side slot: the card width is subtracted as well, so the cards end
                        // one gap before the avatar's left edge. With playerX 764, cards 60 wide
                        // and gap 3, that gives 764 - 63 = 701.
                        data.privateCardX = data.playerX - (player.privateCard.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.196875 * bgHeight);
                        break;
                    case 2:
                        data.playerX = (int) (0.795833333 * bgWidth);
                        data.playerY = (int) (0.528125 * bgHeight);

                        data.privateCardX = data.playerX - (player.privateCard.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.70625 * bgHeight);
                        break;
                    case 3:
                        // Central slot for the local player: (int)(0.44791667 * 960) = 430, so a
                        // 48-wide avatar spans 430 to 478, beside the 480 midpoint.
                        data.playerX = (int) (0.44791667 * bgWidth);
                        data.playerY = (int) (0.59375 * bgHeight);

                        data.privateCardX = data.playerX + (player.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.71875 * bgHeight);
                        giftLeft = true;
                        break;
                    case 4:
                        data.playerX = (int) (0.085416667 * bgWidth);
                        data.playerY = (int) (0.528125 * bgHeight);

                        data.privateCardX = data.playerX + (player.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.70625 * bgHeight);
                        giftLeft = true;
                        break;
                }
                break;
            // Slot 3 and every Y fraction match SMALL; only the side columns move closer to the
            // edges, for the larger 64-sized avatar.
            case MEDIUM:
                data.textSize = 11;
                data.playerImageWidth = 64;
                data.playerImageHeight = 64;
                data.timerLineWidth = 3;
                data.timerCorner = 15;
                privateCardGap = 3;
                switch (seatId) {
                    case 0:
                        data.playerX = (int) (0.04375 * bgWidth);
                        data.playerY = (int) (0.15 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.196875 * bgHeight);
                        giftLeft = true;
                        break;
                    case 1:
                        data.playerX = (int) (0.8375 * bgWidth);
                        data.playerY = (int) (0.15 * bgHeight);

                        data.privateCardX = data.playerX - (player.privateCard.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.196875 * bgHeight);
                        break;
                    case 2:
                        data.playerX = (int) (0.8375 * bgWidth);
                        data.playerY = (int) (0.528125 * bgHeight);

                        data.privateCardX = data.playerX - (player.privateCard.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.70625 * bgHeight);
                        break;
                    case 3:
                        data.playerX = (int) (0.44791667 * bgWidth);
                        data.playerY = (int) (0.59375 * bgHeight);

                        data.privateCardX = data.playerX + (player.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.71875 * bgHeight);
                        giftLeft = true;
                        break;
                    case 4:
                        data.playerX = (int) (0.04375 * bgWidth);
                        data.playerY = (int) (0.528125 * bgHeight);

                        data.privateCardX = data.playerX + (player.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.70625 * bgHeight);
                        giftLeft = true;
                        break;
                }
                break;
            // Sets neither timerCorner nor privateCardGap, so they stay 30 and 10. Card Y here
            // comes from the avatar's position and sizes rather than from a background fraction.
            case LARGE:
                data.textSize = 18;
                data.playerImageWidth = 103;
                data.playerImageHeight = 103;
                data.timerLineWidth = 6;
                switch (seatId) {
                    case 0:
                        data.playerX = (int) (0.07611241 * bgWidth);
                        data.playerY = (int) (0.13125 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        // Lines up the far ends: card y plus card height equals avatar y plus
                        // avatar height. With playerY 84, avatar height 103 and cards 60 high, 84
                        // + 103 - 60 = 127.
                        data.privateCardY = data.playerY + player.rect.height - player.privateCard.rect.height;
                        giftLeft = true;
                        break;
                    case 1:
                        data.playerX = (int) (0.81030445 * bgWidth);
                        data.playerY = (int) (0.13125 * bgHeight);

                        data.privateCardX = data.playerX - (player.privateCard.rect.width + privateCardGap);
                        data.privateCardY = data.playerY + player.rect.height - player.privateCard.rect.height;
                        break;
                    case 2:
                        data.playerX = (int) (0.81030445 * bgWidth);
                        data.playerY = (int) (0.55 * bgHeight);

                        data.privateCardX = data.playerX - (player.privateCard.rect.width + privateCardGap);
                        // Shifted back by a further 0.3 of the avatar height; slot 3 uses 0.7 and
                        // slot 4 uses 0.5. With playerY (int)(0.55 * 640) = 352, avatar 103 and
                        // cards 60, this gives 352 + 103 - 60 - 30.9 = 364.1. No int cast is
                        // applied, so the fraction stays.
                        data.privateCardY = data.playerY + player.rect.height - player.privateCard.rect.height - player.rect.height * 0.3f;
                        break;
                    case 3:
                        data.playerX = (int) (0.44964871 * bgWidth);
                        data.playerY = (int) (0.59583 * bgHeight);

                        data.privateCardX = data.playerX + (player.rect.width + privateCardGap);
                        data.privateCardY = data.playerY + player.rect.height - player.privateCard.rect.height - player.rect.height * 0.7f;
                        giftLeft = true;
                        break;
                    case 4:
                        data.playerX = (int) (0.07611241 * bgWidth);
                        data.playerY = (int) (0.55 * bgHeight);

                        data.privateCardX = data.playerX + (player.rect.width + privateCardGap);
                        data.privateCardY = data.playerY + player.rect.height - player.privateCard.rect.height - player.rect.height * 0.5f;
                        giftLeft = true;
                        break;
                }
                break;
            // Keeps timerCorner 30 and gap 10. Slot 4's x fraction differs from slot 0's here,
            // while the right-hand slots 1 and 2 still share one.
            case X_LARGE:
                data.textSize = 20;
                data.playerImageWidth = 110;
                data.playerImageHeight = 110;
                data.timerLineWidth = 6;

                switch (seatId) {
                    case 0:
                        // With a 1024-wide background, (int)(0.13183594 * 1024) = 135, and slot
                        // 1's (int)(0.77050781 * 1024) = 789.
                        data.playerX = (int) (0.13183594 * bgWidth);
                        data.playerY = (int) (0.15 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.35333333 * bgHeight);
                        giftLeft = true;
                        break;
                    case 1:
                        data.playerX = (int) (0.77050781 * bgWidth);
                        data.playerY = (int) (0.15 * bgHeight);

                        data.privateCardX = data.playerX - (player.privateCard.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.35333333 * bgHeight);
                        break;
                    case 2:
                        data.playerX = (int) (0.77050781 * bgWidth);
                        data.playerY = (int) (0.49166667 * bgHeight);

                        data.privateCardX = data.playerX - (player.privateCard.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.615 * bgHeight);
                        break;
                    case 3:
                        data.playerX = (int) (0.45703125 * bgWidth);
                        data.playerY = (int) (0.565 * bgHeight);

                        data.privateCardX = data.playerX + (player.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.66333333 * bgHeight);
                        giftLeft = true;
                        break;
                    case 4:
                        data.playerX = (int) (0.11523438 * bgWidth);
                        data.playerY = (int) (0.49166667 * bgHeight);

                        data.privateCardX = data.playerX + (player.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.615 * bgHeight);
                        giftLeft = true;
                        break;
                }
                break;
            // Sets the gap to 10, its default value, and leaves timerCorner at 30.
            case XX_LARGE:
                data.textSize = 28;
                data.playerImageWidth = 143;
                data.playerImageHeight = 143;
                data.timerLineWidth = 8;
                privateCardGap = 10;
                switch (seatId) {
                    case 0:
                        // With a 1280-wide background, slot 0 is at (int)(0.10625 * 1280) = 136
                        // and slot 1 at (int)(0.78515625 * 1280) = 1005.
                        data.playerX = (int) (0.10625 * bgWidth);
                        data.playerY = (int) (0.175 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.24375 * bgHeight);
                        giftLeft = true;
                        break;
                    case 1:
                        data.playerX = (int) (0.78515625 * bgWidth);
                        data.playerY = (int) (0.175 * bgHeight);

                        data.privateCardX = data.playerX - (player.privateCard.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.24375 * bgHeight);
                        break;
                    case 2:
                        data.playerX = (int) (0.78515625 * bgWidth);
                        data.playerY = (int) (0.52125 * bgHeight);

                        data.privateCardX = data.playerX - (player.privateCard.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.61625 * bgHeight);
                        break;
                    case 3:
                        data.playerX = (int) (0.4515625 * bgWidth);
                        data.playerY = (int) (0.60125 * bgHeight);

                        data.privateCardX = data.playerX + (player.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.6925 * bgHeight);
                        giftLeft = true;
                        break;
                    case 4:
                        data.playerX = (int) (0.10625 * bgWidth);
                        data.playerY = (int) (0.52125 * bgHeight);

                        data.privateCardX = data.playerX + (player.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.61625 * bgHeight);
                        giftLeft = true;
                        break;
                }
                break;
            // The only 5-seat class that sets timerCorner to 40; it also has the widest timer
            // line, 16, and the largest gap, 15.
            case XXX_LARGE:
                data.textSize = 36;
                data.playerImageWidth = 214;
                data.playerImageHeight = 214;
                data.timerLineWidth = 16;
                data.timerCorner = 40;
                privateCardGap = 15;
                switch (seatId) {
                    case 0:
                        // With a 1920 by 1200 background, playerX = (int)(0.08072917 * 1920) = 155
                        // and playerY = (int)(0.155 * 1200) = 186.
                        data.playerX = (int) (0.08072917 * bgWidth);
                        data.playerY = (int) (0.155 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.22 * bgHeight);
                        giftLeft = true;
                        break;
                    case 1:
                        data.playerX = (int) (0.79322917 * bgWidth);
                        data.playerY = (int) (0.155 * bgHeight);

                        data.privateCardX = data.playerX - (player.privateCard.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.21916667 * bgHeight);
                        break;
                    case 2:
                        data.playerX = (int) (0.79322917 * bgWidth);
                        data.playerY = (int) (0.5225 * bgHeight);

                        data.privateCardX = data.playerX - (player.privateCard.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.61 * bgHeight);
                        break;
                    case 3:
                        data.playerX = (int) (0.4515625 * bgWidth);
                        data.playerY = (int) (0.57417 * bgHeight);

                        data.privateCardX = data.playerX + (player.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.61 * bgHeight);
                        giftLeft = true;
                        break;
                    case 4:
                        data.playerX = (int) (0.08072917 * bgWidth);
                        data.playerY = (int) (0.5225 * bgHeight);

                        data.privateCardX = data.playerX + (player.rect.width + privateCardGap);
                        data.privateCardY = (int) (0.61 * bgHeight);
                        giftLeft = true;
                        break;
                }
                break;
        }

        // The gift side was chosen per slot above; either way the gift sits at half the avatar's
        // height below playerY. With playerX 82, playerY 96 and a 48 by 48 rect, left gives (82,
        // 120) and right gives (130, 120).
        if (giftLeft) {
            data.giftX = data.playerX;
            data.giftY = data.playerY + player.rect.height * 0.5f;
        } else {
            data.giftX = data.playerX + player.rect.width;
            data.giftY = data.playerY + player.rect.height * 0.5f;
        }

        // The VIP marker goes on the side opposite the gift.
        data.vipLeft = !giftLeft;
        return data;
    }

    /**
     * Builds one slot's layout for a 9-seat table in the same way as the 5-seat builder. Slots 0
     * and 8 share the left column and 3 and 4 the right column. Slots 1 and 2 share one small Y
     * fraction, and 5, 6 and 7 share a larger one, with 6 near the horizontal centre. Card side
     * and gift side follow no single rule here: slot 1 puts its cards left of the avatar with
     * giftLeft true, and slots 2 and 5 put them right with giftLeft false. A seatId outside 0..8
     * leaves both positions at 0.
     */
    public static PlayerPosData initPosition9(final Player player, final int seatId) {
        final PlayerPosData data = new PlayerPosData();
        PkResouceMng.ScreenResolution resolution = PkResouceMng.getInst().getScreenRes();
        float bgWidth = player.gameUi.getBackgroundWidth();
        float bgHeight = player.gameUi.getBackgroundHeight();
        boolean giftLeft = false;
        float privateCardGap = 10;
        switch (resolution) {
            // SMALL falls through to MEDIUM, so both classes share 64-sized avatars and one set of
            // fractions; unlike the 5-seat table, there is no 48 layout.
            case SMALL:
            case MEDIUM:
                data.textSize = 11;
                data.playerImageWidth = 64;
                data.playerImageHeight = 64;
                data.timerLineWidth = 3;
                data.timerCorner = 15;
                privateCardGap = 3;
                switch (seatId) {
                    case 0:
                        data.playerX = (int) (0.01875 * bgWidth);
                        data.playerY = (int) (0.15 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.16875 * bgHeight);
                        giftLeft = true;
                        break;

                    case 1:
                        data.playerX = (int) (0.27083333 * bgWidth);
                        data.playerY = (int) (0.056250 * bgHeight);

                        // Cards go left of the avatar, mirroring slot 2, which puts them to its
                        // right, yet the gift still goes on the left edge.
                        data.privateCardX = data.playerX - privateCardGap - player.privateCard.rect.width;
                        data.privateCardY = (int) (0.246875 * bgHeight);
                        giftLeft = true;
                        break;

                    case 2:
                        data.playerX = (int) (0.612500 * bgWidth);
                        data.playerY = (int) (0.056250 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.246875 * bgHeight);
                        break;

                    case 3:
                        data.playerX = (int) (0.85208333 * bgWidth);
                        data.playerY = (int) (0.150000 * bgHeight);

                        data.privateCardX = data.playerX - player.privateCard.rect.width - privateCardGap;
                        data.privateCardY = (int) (0.16875 * bgHeight);
                        break;

                    case 4:
                        data.playerX = (int) (0.85208333 * bgWidth);
                        data.playerY = (int) (0.471875 * bgHeight);

                        // Half the gap pulls the cards closer. privateCardGap is a float, so 3 / 2
                        // is 1.5, not the integer 1.
                        data.privateCardX = data.playerX - player.privateCard.rect.width - privateCardGap / 2;
                        data.privateCardY = (int) (0.5625 * bgHeight);
                        break;

                    case 5:
                        data.playerX = (int) (0.67083333 * bgWidth);
                        data.playerY = (int) (0.578125 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.7625 * bgHeight);
                        break;

                    case 6:
                        data.playerX = (int) (0.44791667 * bgWidth);
                        data.playerY = (int) (0.578125 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.7625 * bgHeight);
                        giftLeft = true;
                        break;

                    case 7:
                        data.playerX = (int) (0.21041667 * bgWidth);
                        data.playerY = (int) (0.578125 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.7625 * bgHeight);
                        giftLeft = true;
                        break;

                    case 8:
                        data.playerX = (int) (0.018750 * bgWidth);
                        data.playerY = (int) (0.471875 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.659375 * bgHeight);
                        giftLeft = true;
                        break;
                }
                break;
            // Keeps timerCorner 30 and gap 10 because neither is set.
            case LARGE:
                data.textSize = 18;
                data.playerImageWidth = 103;
                data.playerImageHeight = 103;
                data.timerLineWidth = 6;
                switch (seatId) {
                    case 0:
                        data.playerX = (int) (0.05269 * bgWidth);
                        data.playerY = (int) (0.12708 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.25208 * bgHeight);
                        giftLeft = true;
                        break;
                    case 1:
                        data.playerX = (int) (0.29977 * bgWidth);
                        // Slots 1 and 2 sit at 0.02 of the height; on a 640-high background,
                        // (int)(0.02 * 640) = 12.
                        data.playerY = (int) (0.02 * bgHeight);

                        data.privateCardX = data.playerX - privateCardGap - player.privateCard.rect.width;
                        data.privateCardY = (int) (0.208333 * bgHeight);
                        giftLeft = true;
                        break;
                    case 2:
                        data.playerX = (int) (0.6 * bgWidth);
                        data.playerY = (int) (0.02 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.22083 * bgHeight);
                        break;
                    case 3:
                        data.playerX = (int) (0.82201 * bgWidth);
                        data.playerY = (int) (0.13958 * bgHeight);

                        data.privateCardX = data.playerX - player.privateCard.rect.width - privateCardGap;
                        data.privateCardY = (int) (0.17292 * bgHeight);
                        break;
                    case 4:
                        data.playerX = (int) (0.82201 * bgWidth);
                        data.playerY = (int) (0.50625 * bgHeight);

                        data.privateCardX = data.playerX - player.privateCard.rect.width - privateCardGap;
                        data.privateCardY = (int) (0.57083 * bgHeight);
                        break;
                    case 5:
                        data.playerX = (int) (0.65340 * bgWidth);
                        data.playerY = (int) (0.59167 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.79583 * bgHeight);
                        break;
                    case 6:
                        data.playerX = (int) (0.44965 * bgWidth);
                        data.playerY = (int) (0.59167 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.6875 * bgHeight);
                        giftLeft = true;
                        break;
                    case 7:
                        data.playerX = (int) (0.22951 * bgWidth);
                        data.playerY = (int) (0.59167 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.77917 * bgHeight);
                        giftLeft = true;
                        break;
                    case 8:
                        data.playerX = (int) (0.05269 * bgWidth);
                        data.playerY = (int) (0.475 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.525 * bgHeight);
                        giftLeft = true;
                        break;
                }
                break;
            // Keeps timerCorner 30 and gap 10. Slots 4 and 8 use half the gap, 5, on their card
            // side.
            case X_LARGE:
                data.textSize = 20;
                data.playerImageWidth = 110;
                data.playerImageHeight = 110;
                data.timerLineWidth = 6;

                switch (seatId) {
                    case 0:
                        // With a 1024-wide background, slots 0 and 8 sit at (int)(0.11230469 *
                        // 1024) = 115.
                        data.playerX = (int) (0.11230469 * bgWidth);
                        data.playerY = (int) (0.15 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.18833333 * bgHeight);
                        giftLeft = true;
                        break;
                    case 1:
                        data.playerX = (int) (0.32617188 * bgWidth);
                        data.playerY = (int) (0.066666667 * bgHeight);

                        data.privateCardX = data.playerX - privateCardGap - player.privateCard.rect.width;
                        data.privateCardY = (int) (0.22333333 * bgHeight);
                        giftLeft = true;
                        break;
                    case 2:
                        data.playerX = (int) (0.58886719 * bgWidth);
                        data.playerY = (int) (0.066666667 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.22833333 * bgHeight);
                        break;
                    case 3:
                        data.playerX = (int) (0.78125 * bgWidth);
                        data.playerY = (int) (0.15 * bgHeight);

                        data.privateCardX = data.playerX - player.privateCard.rect.width - privateCardGap;
                        data.privateCardY = (int) (0.19666667 * bgHeight);
                        break;
                    case 4:
                        data.playerX = (int) (0.78125 * bgWidth);
                        data.playerY = (int) (0.43166667 * bgHeight);

                        data.privateCardX = data.playerX - player.privateCard.rect.width - privateCardGap / 2;
                        data.privateCardY = (int) (0.525 * bgHeight);
                        break;
                    case 5:
                        data.playerX = (int) (0.63378906 * bgWidth);
                        data.playerY = (int) (0.54166667 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.695 * bgHeight);
                        break;
                    case 6:
                        data.playerX = (int) (0.45800781 * bgWidth);
                        data.playerY = (int) (0.54166667 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.695 * bgHeight);
                        giftLeft = true;
                        break;
                    case 7:
                        data.playerX = (int) (0.26367188 * bgWidth);
                        data.playerY = (int) (0.54166667 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.695 * bgHeight);
                        giftLeft = true;
                        break;
                    case 8:
                        data.playerX = (int) (0.11230469 * bgWidth);
                        data.playerY = (int) (0.43166667 * bgHeight);

                        // The half gap here applies on the right, so the cards start at playerX +
                        // rect width + 5.
                        data.privateCardX = data.playerX + player.rect.width + privateCardGap / 2;
                        data.privateCardY = (int) (0.54166667 * bgHeight);
                        giftLeft = true;
                        break;
                }
                break;
            // Sets the gap to its default of 10 and leaves timerCorner at 30.
            case XX_LARGE:
                data.textSize = 28;
                data.playerImageWidth = 143;
                data.playerImageHeight = 143;
                data.timerLineWidth = 8;
                privateCardGap = 10;
                switch (seatId) {
                    case 0:
                        // With a 1280-wide background, (int)(0.0859375 * 1280) = 110 for slots 0
                        // and 8.
                        data.playerX = (int) (0.08593750 * bgWidth);
                        data.playerY = (int) (0.17750 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.237500 * bgHeight);
                        giftLeft = true;
                        break;

                    case 1:
                        data.playerX = (int) (0.31328125 * bgWidth);
                        data.playerY = (int) (0.09 * bgHeight);

                        data.privateCardX = data.playerX - player.privateCard.rect.width - privateCardGap;
                        data.privateCardY = (int) (0.270000 * bgHeight);
                        giftLeft = true;
                        break;

                    case 2:
                        data.playerX = (int) (0.590625 * bgWidth);
                        data.playerY = (int) (0.090000 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.250000 * bgHeight);
                        break;

                    case 3:
                        data.playerX = (int) (0.79453125 * bgWidth);
                        data.playerY = (int) (0.1875 * bgHeight);

                        data.privateCardX = data.playerX - player.privateCard.rect.width - privateCardGap;
                        data.privateCardY = (int) (0.22875 * bgHeight);
                        break;

                    case 4:
                        data.playerX = (int) (0.79453125 * bgWidth);
                        data.playerY = (int) (0.490000 * bgHeight);

                        data.privateCardX = data.playerX - player.privateCard.rect.width - privateCardGap;
                        data.privateCardY = (int) (0.5575 * bgHeight);
                        break;

                    case 5:
                        data.playerX = (int) (0.640625 * bgWidth);
                        data.playerY = (int) (0.575000 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.72625 * bgHeight);
                        break;

                    case 6:
                        data.playerX = (int) (0.4515625 * bgWidth);
                        data.playerY = (int) (0.575000 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.68875 * bgHeight);
                        giftLeft = true;
                        break;

                    // Like XXX_LARGE, and unlike the smaller classes, slot 7 leaves giftLeft
                    // false, so its gift goes on the avatar's right edge.
                    case 7:
                        data.playerX = (int) (0.250000 * bgWidth);
                        data.playerY = (int) (0.575000 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.71875 * bgHeight);
                        break;

                    case 8:
                        data.playerX = (int) (0.08593750 * bgWidth);
                        data.playerY = (int) (0.490000 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.62625 * bgHeight);
                        giftLeft = true;
                        break;
                }
                break;
            // Uses a gap of 12 and a timer line of 12, against 15 and 16 in the 5-seat XXX_LARGE
            // branch; timerCorner 40 matches.
            case XXX_LARGE:
                data.textSize = 36;
                data.playerImageWidth = 214;
                data.playerImageHeight = 214;
                privateCardGap = 12;
                data.timerCorner = 40;
                data.timerLineWidth = 12;
                switch (seatId) {
                    case 0:
                        // With a 1920-wide background, (int)(0.08542 * 1920) = 164; slot 8 reuses
                        // this x fraction.
                        data.playerX = (int) (0.08542 * bgWidth);
                        data.playerY = (int) (0.16833 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.25 * bgHeight);
                        giftLeft = true;
                        break;
                    case 1:
                        data.playerX = (int) (0.31146 * bgWidth);
                        data.playerY = (int) (0.06666 * bgHeight);

                        data.privateCardX = data.playerX - player.privateCard.rect.width - privateCardGap;
                        data.privateCardY = (int) (0.19583 * bgHeight);
                        giftLeft = true;
                        break;
                    case 2:
                        data.playerX = (int) (0.59010 * bgWidth);
                        data.playerY = (int) (0.06666 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.24 * bgHeight);
                        break;
                    case 3:
                        data.playerX = (int) (0.79323 * bgWidth);
                        data.playerY = (int) (0.16917 * bgHeight);

                        data.privateCardX = data.playerX - player.privateCard.rect.width - privateCardGap;
                        data.privateCardY = (int) (0.2025 * bgHeight);
                        break;
                    case 4:
                        data.playerX = (int) (0.79323 * bgWidth);
                        data.playerY = (int) (0.49750 * bgHeight);

                        data.privateCardX = data.playerX - player.privateCard.rect.width - privateCardGap;
                        data.privateCardY = (int) (0.53167 * bgHeight);
                        break;
                    case 5:
                        data.playerX = (int) (0.63906 * bgWidth);
                        data.playerY = (int) (0.60167 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.77917 * bgHeight);
                        break;
                    case 6:
                        data.playerX = (int) (0.450000 * bgWidth);
                        data.playerY = (int) (0.60167 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.77917 * bgHeight);
                        giftLeft = true;
                        break;
                    case 7:
                        data.playerX = (int) (0.24844 * bgWidth);
                        data.playerY = (int) (0.60167 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.77917 * bgHeight);
                        break;
                    case 8:
                        // Slot 8 takes slot 0's x fraction and slot 4's y fraction.
                        data.playerX = (int) (0.08542 * bgWidth);
                        data.playerY = (int) (0.49750 * bgHeight);

                        data.privateCardX = data.playerX + player.rect.width + privateCardGap;
                        data.privateCardY = (int) (0.64750 * bgHeight);
                        giftLeft = true;
                        break;
                }
                break;
        }
        // Same gift rule as the 5-seat builder: left or right edge, at half the avatar's height.
        if (giftLeft) {
            data.giftX = data.playerX;
            data.giftY = data.playerY + player.rect.height * 0.5f;
        } else {
            data.giftX = data.playerX + player.rect.width;
            data.giftY = data.playerY + player.rect.height * 0.5f;
        }

        // vipLeft again mirrors the gift side. For a seat id no case matched, playerX and playerY
        // are 0, so the gift lands at (0, half height) or (rect width, half height).
        data.vipLeft = !giftLeft;
        return data;
    }

}
