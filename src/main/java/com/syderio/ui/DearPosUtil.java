/*
 * Computes where the dealer chip (`gameUi.dealerChip`) sits for each seat and places, animates or
 * draws it there. `getDearPos` picks a layout from the table's `supportMaxPlayer` (9 or 5), and
 * the matching `initPosition` method picks coordinates by screen-resolution bucket and seat. Most
 * coordinates are fixed fractions of the background size; some are offsets from the player's own
 * position. `moveToOffset` slides the chip from its current rectangle to the seat for
 * `dealerChipIndex`. `drawAllDealer` stamps the chip at every seat of the layout and then leaves
 * it parked at that index.
 */
package com.syderio.ui;

import android.graphics.Canvas;

import com.syderio.ui.animations.MoveAnimation;

public class DearPosUtil {

    /**
     * Holds one computed chip position. Both fields start at 0 and stay there when no resolution
     * or seat case matches.
     */
    public static class DearPosData {
        protected float x;
        protected float y;
    }

    /**
     * Chooses the 9-seat or 5-seat table by capacity and returns its position for `index`. Any
     * other capacity returns null. It does not check `getTableData()` for null the way
     * `drawAllDealer` does, so callers need table data already loaded.
     */
    public static DearPosData getDearPos(HoldemUi gameUi, int index) {
        int supportMaxPlayer = gameUi.getTableData().gameTable.supportMaxPlayer;
        DearPosData pos = null;
        switch (supportMaxPlayer) {
            case 9:
                pos = initPosition9(gameUi, index);
                break;
            case 5:
                pos = initPosition5(gameUi, index);
                break;
        }
        return pos;
    }

    /**
     * Set `dealerChipIndex` before calling, because the destination is read from it here. The
     * animation then runs from the chip's current spot to that seat's position with a duration of
     * 400.
     */
    public static void moveToOffset(HoldemUi gameUi) {
        DearPosData dearPos = getDearPos(gameUi, gameUi.dealerChipIndex);
        MoveAnimation animation = new MoveAnimation(gameUi, gameUi.dealerChip);
        animation.setAnimationTime(400);
        // The start comes from the chip's live rectangle, not from a computed seat. This lets the
        // move begin wherever the chip was last placed, such as the spot `drawAllDealer` leaves it
        // at.
        animation.setStartingPosition(gameUi.dealerChip.rect.x, gameUi.dealerChip.rect.y);
        animation.setDestination(dearPos.x, dearPos.y);
        animation.play();
    }

    /**
     * One chip object is reused for every seat. Each loop pass moves it and then draws it, so the
     * canvas gets one chip image per seat: 9 or 5 in all.
     */
    public static void drawAllDealer(HoldemUi gameUi, Canvas canvas) {
        DearPosData dearPos;
        // Returns before touching `gameTable` so that nothing is drawn, and no position is
        // computed, while table data is missing.
        if (gameUi.getTableData() == null) return;
        int supportMaxPlayer = gameUi.getTableData().gameTable.supportMaxPlayer;
        switch (supportMaxPlayer) {
            case 9:
                // The loop indices are display indices. Each `initPosition9` call maps them to a
                // real seat, so the nine draws cover the nine seat positions in whatever order
                // that mapping gives.
                for (int i = 0; i < 9; i++) {
                    dearPos = initPosition9(gameUi, i);
                    gameUi.dealerChip.moveToPoint(dearPos.x, dearPos.y);
                    gameUi.dealerChip.onDraw(canvas);
                }
                break;
            case 5:
                for (int i = 0; i < 5; i++) {
                    dearPos = initPosition5(gameUi, i);
                    gameUi.dealerChip.moveToPoint(dearPos.x, dearPos.y);
                    gameUi.dealerChip.onDraw(canvas);
                }
                break;
        }
        // After the loop the chip is left on the last seat drawn. Moving it back to the current
        // dealer seat keeps later draws and `moveToOffset`'s start point correct.
        dearPos = getDearPos(gameUi, gameUi.dealerChipIndex);
        gameUi.dealerChip.moveToPoint(dearPos.x, dearPos.y);
    }

    /**
     * Returns the 9-seat position for display index `index`, chosen by resolution bucket and then
     * by real seat 0 to 8. Seats outside 0 to 8, or a bucket with no case, leave x and y at 0.
     */
    private static DearPosData initPosition9(HoldemUi gameUi, int index) {

        DearPosData dearPos = new DearPosData();

        // Every per-seat case below is keyed by this mapped seat, not by the raw `index`. The same
        // seat therefore gets the same chip spot however the display is rotated.
        int playerIndex = PlayerPosUtil.getRealSeat(gameUi, index);

        Player player = gameUi.players[playerIndex];
        // Only the cases that offset from the player use `pos.playerX`. Fraction-only cases ignore
        // `pos`, but it is still computed on every call.
        PlayerPosUtil.PlayerPosData pos = PlayerPosUtil.initPosition9(player, playerIndex);

        PkResouceMng.ScreenResolution res = PkResouceMng.getInst().getScreenRes();
        float bgW = player.gameUi.getBackgroundWidth();
        float bgH = player.gameUi.getBackgroundHeight();
        // Within a bucket, y is always a fraction of the background height. x is either a fraction
        // of the width or an offset to the right of the player's box.
        switch (res) {
            case MEDIUM:
            case SMALL:
                switch (playerIndex) {
                    case 0:
                        // Places the chip 5 units to the right of the player's right edge. x comes
                        // from `pos.playerX` plus `player.rect.width`, so it follows the player's
                        // box rather than the background width.
                        dearPos.x = pos.playerX + player.rect.width + 5;
                        // The int cast truncates toward zero. With `bgH` 480 this gives 23.0/80 ×
                        // 480 = 138.
                        dearPos.y = (int) (23.0 / 80 * bgH);
                        ;
                        break;
                    case 1:
                        dearPos.x = pos.playerX + player.rect.width + 5;
                        dearPos.y = (int) (81.0 / 320 * bgH);
                        ;
                        break;
                    case 2:
                        // Truncation can drop a whole pixel. With `bgW` 480, 0.57708333 × 480 is
                        // 276.9999984, so x becomes 276, not 277.
                        dearPos.x = (int) (0.57708333 * bgW);
                        dearPos.y = (int) (16.0 / 80 * bgH);
                        ;
                        break;
                    case 3:
                        dearPos.x = (int) (39.0 / 48 * bgW);
                        dearPos.y = (int) (47.0 / 160 * bgH);
                        ;
                        break;
                    case 4:
                        dearPos.x = (int) (39.0 / 48 * bgW);
                        dearPos.y = (int) (322.0 / 640 * bgH);
                        ;
                        break;
                    case 5:
                        dearPos.x = (int) (0.64583333 * bgW);
                        dearPos.y = (int) (338.0 / 640 * bgH);
                        ;
                        break;
                    case 6:
                        dearPos.x = (int) (0.58958333 * bgW);
                        dearPos.y = (int) (19.0 / 32 * bgH);
                        ;
                        break;
                    case 7:
                        dearPos.x = (int) (0.35416667 * bgW);
                        dearPos.y = (int) (19.0 / 32 * bgH);
                        ;
                        break;
                    case 8:
                        dearPos.x = pos.playerX + player.rect.width + 5;
                        dearPos.y = (int) (338.0 / 640 * bgH);
                        ;
                        break;
                }
                break;
            case LARGE:
                // LARGE, X_LARGE and XXX_LARGE use player-relative x for seats 1 and 8, with a gap
                // of 10, 10 and 15 units. The other seats use background fractions.
                switch (playerIndex) {
                    case 0:
                        dearPos.x = (int) (0.23770 * bgW);
                        dearPos.y = (int) (0.29792 * bgH);
                        break;
                    case 1:
                        dearPos.x = pos.playerX + player.rect.width + 10;
                        dearPos.y = (int) (0.24792 * bgH);
                        break;
                    case 2:
                        dearPos.x = (int) (0.56557 * bgW);
                        dearPos.y = (int) (0.18125 * bgH);
                        break;
                    case 3:
                        dearPos.x = (int) (0.78454 * bgW);
                        dearPos.y = (int) (0.28542 * bgH);
                        break;
                    case 4:
                        dearPos.x = (int) (0.78337 * bgW);
                        dearPos.y = (int) (0.51458 * bgH);
                        break;
                    case 5:
                        dearPos.x = (int) (0.62412 * bgW);
                        dearPos.y = (int) (0.60417 * bgH);
                        break;
                    case 6:
                        dearPos.x = (int) (0.57611 * bgW);
                        dearPos.y = (int) (0.60625 * bgH);
                        break;
                    case 7:
                        dearPos.x = (int) (0.35714 * bgW);
                        dearPos.y = (int) (0.60625 * bgH);
                        break;
                    case 8:
                        dearPos.x = pos.playerX + player.rect.width + 10;
                        dearPos.y = (int) (0.61875 * bgH);
                        break;
                }
                break;
            case X_LARGE:
                switch (playerIndex) {
                    case 0:
                        dearPos.x = (int) (0.23437500 * bgW);
                        dearPos.y = (int) (0.28000000 * bgH);
                        break;
                    case 1:
                        dearPos.x = pos.playerX + player.rect.width + 10;
                        dearPos.y = (int) (0.25166667 * bgH);
                        break;
                    case 2:
                        dearPos.x = (int) (0.55566406 * bgW);
                        dearPos.y = (int) (0.19500000 * bgH);
                        break;
                    case 3:
                        dearPos.x = (int) (0.74902344 * bgW);
                        dearPos.y = (int) (0.28166667 * bgH);
                        break;
                    case 4:
                        dearPos.x = (int) (0.74902344 * bgW);
                        dearPos.y = (int) (0.46666667 * bgH);
                        break;
                    case 5:
                        dearPos.x = (int) (0.60839844 * bgW);
                        dearPos.y = (int) (0.50500000 * bgH);
                        break;
                    case 6:
                        dearPos.x = (int) (0.57031250 * bgW);
                        dearPos.y = (int) (0.55833333 * bgH);
                        break;
                    case 7:
                        dearPos.x = (int) (0.37890625 * bgW);
                        dearPos.y = (int) (0.54166667 * bgH);
                        break;
                    case 8:
                        dearPos.x = pos.playerX + player.rect.width + 10;
                        dearPos.y = (int) (0.47333333 * bgH);
                        break;
                }
                break;
            // In this bucket every seat, including 1 and 8, uses background fractions only. The
            // chip position here does not follow `pos` or the player's rectangle.
            case XX_LARGE:
                switch (playerIndex) {
                    case 0:
                        dearPos.x = (int) (0.18984375 * bgW);
                        dearPos.y = (int) (0.31875 * bgH);
                        break;
                    case 1:
                        dearPos.x = (int) (0.43125 * bgW);
                        dearPos.y = (int) (0.275 * bgH);
                        break;
                    case 2:
                        dearPos.x = (int) (0.55859375 * bgW);
                        dearPos.y = (int) (0.21875 * bgH);
                        break;
                    case 3:
                        dearPos.x = (int) (0.76015625 * bgW);
                        dearPos.y = (int) (0.30875 * bgH);
                        break;
                    case 4:
                        dearPos.x = (int) (0.7609375 * bgW);
                        dearPos.y = (int) (0.4975 * bgH);
                        break;
                    case 5:
                        dearPos.x = (int) (0.6203125 * bgW);
                        dearPos.y = (int) (0.525 * bgH);
                        break;
                    case 6:
                        dearPos.x = (int) (0.56953125 * bgW);
                        dearPos.y = (int) (0.575 * bgH);
                        break;
                    case 7:
                        dearPos.x = (int) (0.36796875 * bgW);
                        dearPos.y = (int) (0.57125 * bgH);
                        break;
                    case 8:
                        dearPos.x = (int) (0.2125 * bgW);
                        dearPos.y = (int) (0.50625 * bgH);
                        break;
                }
                break;
            case XXX_LARGE:
                switch (playerIndex) {
                    case 0:
                        dearPos.x = (int) (0.25469 * bgW);
                        dearPos.y = (int) (0.29417 * bgH);
                        break;
                    case 1:
                        dearPos.x = pos.playerX + player.rect.width + 15;
                        dearPos.y = (int) (0.23917 * bgH);
                        break;
                    case 2:
                        dearPos.x = (int) (0.55573 * bgW);
                        dearPos.y = (int) (0.17916667 * bgH);
                        break;
                    case 3:
                        dearPos.x = (int) (0.75729 * bgW);
                        dearPos.y = (int) (0.30750 * bgH);
                        break;
                    case 4:
                        dearPos.x = (int) (0.79010 * bgW);
                        dearPos.y = (int) (0.44250 * bgH);
                        break;
                    case 5:
                        dearPos.x = (int) (0.61250 * bgW);
                        dearPos.y = (int) (0.58250 * bgH);
                        break;
                    case 6:
                        dearPos.x = (int) (0.56354 * bgW);
                        dearPos.y = (int) (0.58000 * bgH);
                        break;
                    case 7:
                        dearPos.x = (int) (0.36250 * bgW);
                        dearPos.y = (int) (0.57917 * bgH);
                        break;
                    case 8:
                        dearPos.x = pos.playerX + player.rect.width + 15;
                        dearPos.y = (int) (0.54417 * bgH);
                        break;
                }
                break;
        }
        // Always a new object, so callers can keep or change it without affecting other results.
        return dearPos;
    }

    /**
     * Same scheme as `initPosition9` for real seats 0 to 4. The player-relative cases here add
     * `pos.playerImageWidth` instead of `player.rect.width`.
     */
    private static DearPosData initPosition5(HoldemUi gameUi, int index) {

        DearPosData dearPos = new DearPosData();

        int playerIndex = PlayerPosUtil.getRealSeat(gameUi, index);

        Player player = gameUi.players[playerIndex];
        // `pos` is only read by seats 0, 3 and 4 in the SMALL and MEDIUM bucket. Every other
        // bucket places the chip purely by background fractions.
        PlayerPosUtil.PlayerPosData pos = PlayerPosUtil.initPosition5(player, playerIndex);

        PkResouceMng.ScreenResolution res = PkResouceMng.getInst().getScreenRes();
        float bgW = player.gameUi.getBackgroundWidth();
        float bgH = player.gameUi.getBackgroundHeight();
        switch (res) {
            case MEDIUM:
            case SMALL:
                switch (playerIndex) {
                    case 0:
                        // The gap from the right edge of the player image is 2 in both SMALL and
                        // MEDIUM, because both arms of the conditional give 2.
                        dearPos.x = pos.playerX + pos.playerImageWidth + (res == PkResouceMng.ScreenResolution.SMALL ?  2 : 2);
                        dearPos.y = (int) (29.0 / 80 * bgH);
                        break;
                    case 1:
                        // Only this x fraction differs between SMALL (0.747916663) and MEDIUM
                        // (0.78958333). Seats 1 and 2 share the same x in each bucket, so the chip
                        // keeps the same column.
                        dearPos.x = (int) ((res == PkResouceMng.ScreenResolution.SMALL ? 0.747916663 : 0.78958333) * bgW);
                        dearPos.y = (int) (29.0 / 80 * bgH);
                        break;
                    case 2:
                        dearPos.x = (int) ((res == PkResouceMng.ScreenResolution.SMALL ? 0.747916663 : 0.78958333) * bgW);
                        // The half-unit fraction can give a non-integer before the cast. With
                        // `bgH` 480, 407.5/800 × 480 = 244.5, which truncates to 244.
                        dearPos.y = (int) (407.5 / 800 * bgH);
                        break;
                    case 3:
                        dearPos.x = pos.playerX + pos.playerImageWidth + (res == PkResouceMng.ScreenResolution.SMALL ?  2 : 2);
                        dearPos.y = (int) (94.5 / 160 * bgH);
                        break;
                    case 4:
                        dearPos.x = pos.playerX + pos.playerImageWidth + (res == PkResouceMng.ScreenResolution.SMALL ?  2 : 2);
                        dearPos.y = (int) (407.5 / 800 * bgH);
                        break;
                }
                break;
            case LARGE:
                // From LARGE upward, every seat's x and y are fractions of the background. Here
                // seats 0 and 4 share nearly the same left column (0.20609 and 0.20726 of the
                // width).
                switch (playerIndex) {
                    case 0:
                        dearPos.x = (int) (0.20609 * bgW);
                        dearPos.y = (int) (0.21667 * bgH);
                        break;
                    case 1:
                        dearPos.x = (int) (0.776 * bgW);
                        dearPos.y = (int) (0.25 * bgH);
                        break;
                    case 2:
                        dearPos.x = (int) (0.77518 * bgW);
                        dearPos.y = (int) (0.53125 * bgH);
                        break;
                    case 3:
                        dearPos.x = (int) (0.55621 * bgW);
                        dearPos.y = (int) (0.53958 * bgH);
                        break;
                    case 4:
                        dearPos.x = (int) (0.20726 * bgW);
                        dearPos.y = (int) (0.49792 * bgH);
                        break;
                }
                break;
            case X_LARGE:
                switch (playerIndex) {
                    case 0:
                        dearPos.x = (int) (0.24804688 * bgW);
                        dearPos.y = (int) (0.23000000 * bgH);
                        break;
                    case 1:
                        dearPos.x = (int) (0.74023438 * bgW);
                        dearPos.y = (int) (0.23000000 * bgH);
                        break;
                    case 2:
                        dearPos.x = (int) (0.74023438 * bgW);
                        dearPos.y = (int) (0.48166667 * bgH);
                        break;
                    case 3:
                        dearPos.x = (int) (0.57519531 * bgW);
                        dearPos.y = (int) (0.55333333 * bgH);
                        break;
                    case 4:
                        dearPos.x = (int) (0.24804688 * bgW);
                        dearPos.y = (int) (0.48166667 * bgH);
                        break;
                }
                break;
            case XX_LARGE:
                switch (playerIndex) {
                    case 0:
                        dearPos.x = (int) (0.23281250 * bgW);
                        dearPos.y = (int) (0.31500000 * bgH);
                        break;
                    case 1:
                        dearPos.x = (int) (0.7531250 * bgW);
                        dearPos.y = (int) (0.31500000 * bgH);
                        break;
                    case 2:
                        dearPos.x = (int) (0.7531250 * bgW);
                        dearPos.y = (int) (0.5 * bgH);
                        break;
                    case 3:
                        dearPos.x = (int) (0.5750 * bgW);
                        dearPos.y = (int) (0.59375 * bgH);
                        break;
                    case 4:
                        dearPos.x = (int) (0.23281250 * bgW);
                        dearPos.y = (int) (0.49500000 * bgH);
                        break;
                }
                break;
            case XXX_LARGE:
                switch (playerIndex) {
                    case 0:
                        dearPos.x = (int) (0.2328125 * bgW);
                        dearPos.y = (int) (0.31 * bgH);
                        break;
                    case 1:
                        dearPos.x = (int) (0.753125 * bgW);
                        dearPos.y = (int) (0.315 * bgH);
                        break;
                    case 2:
                        dearPos.x = (int) (0.753125 * bgW);
                        dearPos.y = (int) (0.495 * bgH);
                        break;
                    case 3:
                        dearPos.x = (int) (0.575 * bgW);
                        dearPos.y = (int) (0.59 * bgH);
                        break;
                    case 4:
                        dearPos.x = (int) (0.2328125 * bgW);
                        dearPos.y = (int) (0.495 * bgH);
                        break;
                }
                break;
        }
        // Returns the new position object. Its x and y are still 0 when `res` matches no bucket or
        // the seat is outside 0 to 4.
        return dearPos;
    }
}
