/*
 * Draws and animates one seat of a poker table: the avatar, name, balance, action text, countdown
 * ring, gift, VIP badge, hole cards and win effects. The constructor builds the child sprites and
 * lays them out through initPosition. Game callbacks such as ante, newHand, setPlayerAction,
 * endRoundAction, setWinner and buyinAction then update profileData and redraw the labels, and
 * most of them do nothing while the seat holds no profile. Bet and win chips move through the
 * HoldemUi winnerPots and seats entries that share this seat's index. Head and gift bitmaps load
 * asynchronously, and their handlers drop any result that no longer matches the current profile.
 */
package com.syderio.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.syderio.common.PKUtils;
import com.syderio.common.PokerCard;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.data.CProfileData;
import com.syderio.network.ITXSocketManager;
import com.syderio.network.TXSocketManager;
import com.syderio.pokerking.util.DataCenter;
import com.syderio.ui.animations.Animation;
import com.syderio.ui.animations.FadeAnimation;
import com.syderio.ui.animations.MoveAnimation;
import com.syderio.ui.animations.NopAnimation;
import com.syderio.ui.animations.ParallelAnimaiton;
import com.syderio.ui.animations.Sequence;
import com.syderio.ui.event.AnteData;
import com.syderio.ui.event.BuyGiftData;
import com.syderio.ui.event.BuyInData;
import com.syderio.ui.event.ChatData;
import com.syderio.ui.event.DataObject;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.NewGameData;
import com.syderio.ui.event.NewHandData;
import com.syderio.ui.event.PlayerActionData;
import com.syderio.ui.event.RequestCmdData;
import com.syderio.ui.event.TouchEvent;
import com.syderio.ui.event.UiEvent;
import com.syderio.ui.utils.I18NUtil;
import com.syderio.ui.utils.INetResLoad;
import com.syderio.ui.utils.PokerSoundMng;
import com.syderio.ui.utils.UIUtil;
import com.syderio.utils.Arith;
import com.syderio.utils.Hand;
import com.syderio.utils.PokerHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayerCircle extends Player implements IEventListener {
    protected PlayerCircle(HoldemUi ui) {
        super(ui);
    }

    /**
     * Event type this seat dispatches to its own listeners when its gift image is clicked.
     */
    public static final String EVENT_GIFT_CLICK = "GIFT_CLICK";
    /**
     * Identity put on the seat's WinChips before each move, in both bet and win animations.
     */
    public static final String ID_MOVE_POT = "MOVE_POT";

    @Override
    protected HoldemUi getUi() {
        return (HoldemUi) gameUi;
    }

    /**
     * Diagnostic label that viewDest fills with the seat id and relative position; it is created
     * hidden.
     */
    PkLabel label;
    private PkLabel mUIpotUp;
    PkImage mUiGift;
    private PkImage seatBoxImage;
    PkImage mUiImage;
    /**
     * Second avatar sprite holding a cropped copy of the head image; it is shown in place of
     * mUiImage while the action timer runs.
     */
    PkImage mUiImage2;

    private PlayerPosUtil.PlayerPosData posData;

    private PkLabel mUiAction;
    private TimerCProgress progress;

    private PkLabel mUiName;

    private PkLabel mUiBalance;

    private PkImage mUiLeftVip;
    private PkImage mUiRightVip;
    private PkImage mPkVip;

    private PkImage joinImage;

    private Bitmap defaultPlayerImage;

    private Bitmap defaultGiftImage;

    /**
     * Colour of the action label; resetWinning restores it because setWinner recolours the same
     * Paint.
     */
    private static final int ACTION_COLOR = Color.argb(0xff, 0xff, 0xC0, 0x00);
    private static final int WIN_COLOR = Color.argb(0xff, 0xff, 0x00, 0x00);

    private CProfileData profileData;

    /**
     * Hole cards of this seat: index 0 is the first card and index 1 the second, matching the
     * order used in endRoundAction and setWinner.
     */
    private Card[] uiCards;

    private PkLabel mUiKind;
    private WinnerShow winnerShow;

    private ParallelAnimaiton addChipsAnimation;

    private ParallelAnimaiton cardMoveAnimas;
    private Sequence winnerAnima;

    /**
     * Fade used for the face-down private card; doDraw keeps drawing that card while this runs, so
     * a fold still shows its fade-out.
     */
    private FadeAnimation privateCardAnima;

    /**
     * Set by setWinner and cleared by resetWinning; isWinner reports it.
     */
    private boolean isWinner = false;

    private MoveAnimation giftMoveAnimation;

    public PlayerCircle(HoldemUi ui, int seatId) {
        this(ui);
        this.seatId = seatId;
        // The maximum player count is read here but not used again in the constructor.
        int gamePlayerSize = ui.getTableData().gameTable.supportMaxPlayer;
        seatBoxImage = new PkImage(ui, "new_head", true);
        defaultPlayerImage = PkResouceMng.getInst().getResBitmap("head", true);
        joinImage = new PkImage(ui, "player_sit", true);
        defaultGiftImage = PkResouceMng.getInst().getResBitmap("gift_placeholder", true);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        float playerlabeltextsize = 20.0F;
        paint.setTextSize(playerlabeltextsize);
        paint.setFakeBoldText(true);
        Bitmap leftwinbg = PkResouceMng.getInst().getResBitmap("win_desc_left_bg", true);
        Bitmap centerwinbg = PkResouceMng.getInst().getResBitmap("win_desc_center_bg", true);
        Bitmap rightwinbg = PkResouceMng.getInst().getResBitmap("win_desc_right_bg", true);
        // Caption and size given here are placeholders; viewDest replaces the text once the seat
        // has its layout.
        label = new PkLabel(ui, "testtesttesttest", paint, -2.1474836E09F, leftwinbg.getHeight(), 3);
        label.setBgImages(leftwinbg, centerwinbg, rightwinbg);
        label.setAutoExpanding(true);
        label.setMinDim(50, 0);
        label.setPadding(14f, 14f, 0f, 0f);
        // Seat size comes from the seat box bitmap, and the join image and later layout sizes are
        // derived from this rect.
        setSize(seatBoxImage.rect.width, seatBoxImage.rect.height);
        label.moveBy(joinImage.rect.width, joinImage.rect.y);

        label.setText("justjustjustjust");
        label.setVisible(false);
        joinImage.setAnchor(3);
        joinImage.setSize(rect.width, rect.height);

        addChild(joinImage);
        addChild(label);
        // Children added later are stacked above earlier ones for touch and layout, but doDraw
        // sets the actual draw order.
        addChild(seatBoxImage);

        mUiImage = new PkImage(ui);
        mUiImage.setAnchor(3);
        mUiImage.setScaleType(1);
        addChild(mUiImage);

        mUiImage2 = new PkImage(ui);
        mUiImage2.setAnchor(3);
        mUiImage2.setScaleType(1);
        addChild(mUiImage2);
        mUiImage2.setVisible(false);

        mUiGift = new PkImage(ui);
        mUiGift.setAnchor(3);
        mUiGift.setScaleType(1);
        mUiGift.setSize(defaultGiftImage.getWidth(), defaultGiftImage.getHeight());
        addChild(mUiGift);

        privateCard = new PrivateCard(ui);
        addChild(privateCard);

        Paint paint2 = new Paint();
        paint2.setColor(Color.WHITE);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setAntiAlias(true);
        paint2.setFakeBoldText(true);
        // Both Card objects must exist before initPosition, which sizes the hand-kind label from
        // uiCards[0].rect.
        uiCards = new Card[2];
        uiCards[0] = new Card(ui);
        uiCards[1] = new Card(ui);
        // initPosition creates mUiName, mUiAction and mUiBalance, so it must run before
        // initAddChipsAnima, which reads mUiBalance.rect.width.
        initPosition(seatId, paint2);
        // Runs after initPosition because it reads the final rect position.
        viewDest();
        addChild(uiCards[0]);
        addChild(uiCards[1]);

        // One parallel animation is reused for every card deal; showMyCards and showCards clear it
        // and add fresh child animations.
        cardMoveAnimas = new ParallelAnimaiton(ui, uiCards[0]);
        winnerAnima = new Sequence(ui, this);
        initAddChipsAnima();
        privateCardAnima = new FadeAnimation(ui, new PkSprite[]{privateCard});

        giftMoveAnimation = new MoveAnimation(ui, mUiGift);
        giftMoveAnimation.setAnimationTime(400);
        // The identity strings set here are how onReceivingEvent tells a gift click apart from an
        // avatar click.
        mUiGift.setIdentity(EVENT_GIFT);
        mUiGift.setClickable(true);
        mUiGift.addEventListener("CLICK", this);
        mUiImage.setClickable(true);
        mUiImage.setIdentity(EVENT_USER);
        mUiImage.addEventListener("CLICK", this);
    }

    /**
     * Builds the floating "$amount" label used by playAddCheckAnimation; it is as wide as the
     * balance label and only drawn while its animation runs.
     */
    private void initAddChipsAnima() {
        Bitmap leftbg = PkResouceMng.getInst().getResBitmap("pot2_left_bg", true);
        Bitmap centerbg = PkResouceMng.getInst().getResBitmap("pot2_center_bg", true);
        Bitmap rightbg = PkResouceMng.getInst().getResBitmap("pot2_right_bg", true);
        Paint paint4 = new Paint();
        paint4.setColor(Color.WHITE);
        paint4.setStyle(Paint.Style.FILL);
        paint4.setFakeBoldText(true);
        paint4.setAntiAlias(true);
        paint4.setTextSize(((HoldemUi) gameUi).communityPot.POT_TEXT_SIZE);

        mUIpotUp = new PkLabel(gameUi, null, paint4, mUiBalance.rect.width, centerbg.getHeight(), 3);
        mUIpotUp.setBgImages(leftbg, centerbg, rightbg);
        addChipsAnimation = new ParallelAnimaiton(gameUi, mUIpotUp);
        addChild(mUIpotUp);
    }

    /**
     * Shows an added amount rising from the balance label and fading out. Any earlier run is
     * stopped first, so only one label floats at a time. The fade takes 500 ms, the rise by half
     * the seat height takes 700 ms, and the group is set to 1000 ms. For example, with a balance
     * at y=200 and seat height 120, the label moves from 200 to 140.
     */
    @Override
    public void playAddCheckAnimation(int coin) {
        addChipsAnimation.stopAndClear();
        mUIpotUp.setText("$" + PKUtils.formatCoin(coin));
        mUIpotUp.moveToPoint(mUiBalance.rect.x, mUiBalance.rect.y);

        FadeAnimation fade = new FadeAnimation(gameUi, new PkSprite[]{mUIpotUp});
        fade.setFade(1f, 0f);
        fade.setAnimationTime(500);

        MoveAnimation move = new MoveAnimation(gameUi, mUIpotUp);
        move.setStartingPosition(mUiBalance.rect.x, mUiBalance.rect.y);
        move.setDestination(mUiBalance.rect.x, mUiBalance.rect.y - rect.height * 0.5f);
        move.setAnimationTime(700);
        addChipsAnimation.addAnimation(fade);
        addChipsAnimation.addAnimation(move);
        addChipsAnimation.setAnimationTime(1000);
        addChipsAnimation.play();
    }

    /**
     * Restarts the countdown for the seat's turn. Stopping first means a second call starts a new
     * countdown instead of stacking. On an empty seat it only stops. While the timer runs, the
     * cropped avatar replaces the full one.
     */
    @Override
    public void startActionTimer(int duration) {
        progress.stop();
        if (!isExist())
            return;
        progress.setDuration(duration);
        progress.start();
        mUiImage.setVisible(false);
        mUiImage2.setVisible(true);
    }

    /**
     * Posts a forced bet. Type 1 shows small blind, type 2 big blind, and any other value an ante.
     * betChips is set before playBetChips so the seat bet shown when the chip move finishes is
     * this amount, and the chips are subtracted from the stack.
     */
    @Override
    public void ante(AnteData anteData) {
        stopActionTimer();
        if (!isExist())
            return;
        profileData.betChips = anteData.chip;
        profileData.setChips(profileData.getChips() - anteData.chip);
        playBetChips(anteData.chip);
        mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
        if (anteData.type == 1) {
            mUiAction.setText(I18NUtil.smallBlind());
            mUiAction.setVisible(true);
        } else if (anteData.type == 2) {
            mUiAction.setText(I18NUtil.bigBlind());
            mUiAction.setVisible(true);
        } else {
            mUiAction.setText(I18NUtil.anteBlind());
            mUiAction.setVisible(true);
        }

        viaActionSetName();
    }

    /**
     * Stops the countdown and swaps back to the full avatar; setProfileData calls this on every
     * profile change.
     */
    @Override
    public void stopActionTimer() {
        progress.stop();
        mUiImage.setVisible(true);
        mUiImage2.setVisible(false);
    }

    /**
     * Joining from this seat is allowed only for table style 1 and when the game type is not
     * "tour".
     */
    private boolean canJoin() {
        return (getUi().getTableData().gameTable.style == 1 && !"tour".equals(getUi().getGameType()));
    }

    /**
     * True only when both hole cards hold a real card, not PokerCard.NULL.
     */
    @Override
    public boolean hasCards() {
        return !uiCards[0].getCardId().equals(PokerCard.NULL) && !uiCards[1].getCardId().equals(PokerCard.NULL);
    }

    /**
     * A player counts as in the hand when a profile is present and its status is non-zero;
     * setInGame writes 1 or 0.
     */
    @Override
    public boolean isInGame() {
        return profileData != null && profileData.status != 0;
    }

    /**
     * Paints in a fixed order, so later items appear on top. An empty seat shows only the join
     * image, and only when the local player is not seated and joining is allowed. An occupied seat
     * paints the box, avatars, labels, cards, timer, winner frame, VIP badge, gift and the
     * floating add-chips label.
     */
    @Override
    protected void doDraw(Canvas canvas) {
        if (isExist()) {
            seatBoxImage.onDraw(canvas);
        }

        if (!isExist()) {
            if (getUi().getMyPlayerOnTable() == null && canJoin()) {
                joinImage.onDraw(canvas);
            }
        } else {
            mUiImage.onDraw(canvas);
            mUiImage2.onDraw(canvas);
            label.onDraw(canvas);
            mUiName.onDraw(canvas);
            mUiAction.onDraw(canvas);
            mUiBalance.onDraw(canvas);
            // The private card stays visible during its fade even after the player leaves the
            // hand, so a fold animates out instead of vanishing.
            if (privateCardAnima.isRunning() || isInGame()) {
                privateCard.onDraw(canvas);
            }
            progress.onDraw(canvas);
            winnerShow.onDraw(canvas);
            // draw vip
            if (isVIP()) {
                mPkVip.onDraw(canvas);
            }
            mUiGift.onDraw(canvas);
            uiCards[0].onDraw(canvas);
            uiCards[1].onDraw(canvas);
            mUiKind.onDraw(canvas);
            // draw chips

            if (addChipsAnimation.isRunning()) {
                mUIpotUp.onDraw(canvas);
            }
        }

    }

    /**
     * Releases the child sprites after the base class cleanup.
     */
    @Override
    public void dispose() {
        super.dispose();
        joinImage.dispose();
        label.dispose();
        seatBoxImage.dispose();
        mUiImage.dispose();
        mUiImage2.dispose();
        mUiName.dispose();
        mUiAction.dispose();
        progress.dispose();
        winnerShow.dispose();
        mUiLeftVip.dispose();
        mUiRightVip.dispose();
        mUIpotUp.dispose();
        mUiBalance.dispose();
    }

    /**
     * A press on an empty, joinable seat sends a join request for this seat id when the local
     * player has no seat yet and no sit request is pending. The pending flag is set at once so
     * repeated taps do not send more requests. Touches on other empty seats are not consumed; on
     * an occupied seat, moves refresh the diagnostic label and the event goes to the base class.
     */
    @Override
    public boolean onTouch(TouchEvent event) {
        if (rect.contains(event.x, event.y) && event.action == MotionEvent.ACTION_DOWN && !isExist()
                && getUi().getMyPlayerOnTable() == null && getUi().getTableData() != null && canJoin()
                && !getUi().isGameSitRequested()) {
            TXSocketManager.getInstance().joinSeat(seatId);
            getUi().setGameSitRequested(true);
            return true;
        } else if (!isExist())
            return false;
        if (event.action == MotionEvent.ACTION_MOVE) {
            viewDest();
        }
        return super.onTouch(event);
    }

    /**
     * Ends a betting round: clears the action text, shows the name again and zeroes betChips. For
     * the local player holding two cards, it evaluates the best hand from hole plus community
     * cards, highlights the cards in it and shows the hand name under the seat.
     */
    @Override
    public void endRoundAction(DataObject.EndRound endedRound) {
        if (!isExist())
            return;
        mUiAction.setVisible(false);
        viaActionSetName();
        profileData.betChips = 0;

        if (DataCenter.profile.userID == profileData.userID && hasCards()) {
            // own hole cards followed by the community cards
            List<Card> allCards = new ArrayList<Card>();
            allCards.add(0, uiCards[1]);
            allCards.add(0, uiCards[0]);
            allCards.addAll(getUi().communityCards.getCards());

            Hand hand = new Hand();
            List<com.syderio.utils.PokerCard> cards = new ArrayList<com.syderio.utils.PokerCard>();
            // Empty community slots are skipped, so the evaluator only sees dealt cards, from 2 up
            // to 7.
            for (Card card : allCards) {
                if (!card.getCardId().equals(PokerCard.NULL))
                    cards.add(new com.syderio.utils.PokerCard(card.getCardId().getCard(), card.getCardId().getSuit()));
            }
            hand.setHandCards(cards);
            hand.compute();
            List<com.syderio.utils.PokerCard> xxx = hand.getMaxCards();
            // No best hand means the highlights and hand-name label are left untouched.
            if (xxx == null)
                return;

            // Cards are matched by their code string, so each card in the best hand lights up and
            // all others are cleared.
            for (Card card : allCards) {
                boolean select = false;
                for (com.syderio.utils.PokerCard ccc : xxx) {
                    if (card.getCardId().toCode().equals(ccc.toCode())) {
                        card.setHighLight(true);
                        select = true;
                    }
                }
                if (!select) {
                    card.setHighLight(false);
                }

            }

            String txtKind = I18NUtil.pokerKind(hand.getType().ordinal());
            float len = mUiKind.getPaint().measureText(txtKind);
            // The label grows to fit long names and otherwise keeps its minimum width. For
            // example, with cards 60 wide, the minimum is 90; a 120-pixel name gives width
            // left+120+right. The move below shifts x left by half the extra width so the label
            // stays centred under the first card.
            if (len > kindMinWidth) {
                mUiKind.setSize(mUiKind.getBgLeftWidth() + len + mUiKind.getBgRightWidth(), kindMinHeight);
            } else {
                mUiKind.setSize(kindMinWidth, kindMinHeight);
            }
            mUiKind.setText(txtKind);
            mUiKind.moveToPoint(uiCards[0].rect.x - (mUiKind.rect.width - kindMinWidth) / 2, uiCards[0].rect.getBottom());
        }
    }

    /**
     * The seat's displayed bet is cleared even for an empty seat, before the existence check. Then
     * the seat joins the hand only when its id is in the dealt player list.
     */
    @Override
    public void newHand(NewHandData handData) {
        getUi().seats[seatId].setSeatBet(0);
        if (!isExist())
            return;
        if (PokerHelper.indexOf(handData.players, seatId) != -1) {
            setInGame(true);
        } else
            setInGame(false);
    }

    /**
     * Marks the seat in or out of the new game by its id in seatIDList. Other players get the
     * face-down card faded in, while the local player's own cards come through showMyCards
     * instead.
     */
    @Override
    public void startGameAction(NewGameData gameData) {
        if (!isExist())
            return;
        if (gameData.seatIDList.contains((byte) seatId)) {
            setInGame(true);
            if (getPlayerId() != DataCenter.profile.userID)
                showPrivateCard();
        } else {
            setInGame(false);
        }
    }

    /**
     * Only a message from the player sitting here is shown. The bubble is anchored at the seat
     * centre and brought to the front.
     */
    @Override
    public void showChat(ChatData chatData) {
        if (!isExist() || getPlayerId() != chatData.userID)
            return;
        PkChat chat = getUi().chats[seatId];
        chat.setText(chatData.text);
        chat.setVisible(true);
        chat.setShowPoint(rect.x + rect.width / 2, rect.y + rect.height / 2);
        chat.calculateToShow();
        chat.show();
        chat.bringToFront();

    }

    /**
     * Re-anchors a visible chat bubble to the seat centre after the table is shifted; a hidden
     * bubble is left alone.
     */
    @Override
    public void afterOffsetShowChat() {
        PkChat chat = getUi().chats[seatId];
        if (!chat.isVisible) {
            return;
        }
        chat.setShowPoint(rect.x + rect.width / 2, rect.y + rect.height / 2);
        chat.calculateToShow();
    }

    /**
     * Moves an open chat bubble by the same offset as the seat before the base move changes rect.
     * For example, moving from (100,50) to (130,40) shifts the bubble by (30,-10).
     */
    @Override
    public void moveToPoint(float x, float y) {
        PkChat chat = getUi().chats[seatId];
        if (chat != null && chat.isVisible) {
            chat.moveBy(x - rect.x, y - rect.y);
        }
        super.moveToPoint(x, y);
    }

    /**
     * The name and the action label are shown in turn, never together; the name is visible only
     * while no action text is.
     */
    private void viaActionSetName() {
        mUiName.setVisible(!mUiAction.isVisible);
    }

    /**
     * Applies a buy-in for the player in this seat: stack and coins are replaced with the server
     * values, and the rising label shows the new stack total, not the amount added.
     */
    @Override
    public void buyinAction(BuyInData data) {
        if (!isExist() || getPlayerId() != data.userID)
            return;
        profileData.setChips(data.chips);
        profileData.coins = data.coins;
        mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
        playAddCheckAnimation(data.chips);
    }

    /**
     * Shows a player's move. Command 1 is fold, which takes the seat out of the hand, fades the
     * face-down card for other players and switches the local player's command bar to waiting.
     * Command 2 is check, with no chips. Commands 3 to 6 (raise, call, bet, all-in) also move
     * chips to the seat pot. Unknown ids change no text but still play the command sound and
     * update chips.
     */
    @Override
    public void setPlayerAction(PlayerActionData playerAction) {
        if (!isExist())
            return;
        switch (playerAction.cmdID) {
            case 1:
                setInGame(false);

                mUiAction.setText(I18NUtil.cmd_fold());
                mUiAction.setVisible(true);
                if (getPlayerId() != DataCenter.profile.userID) {
                    hidePrivateCard();
                } else {
                    getUi().commandBar.showWaiting();
                }
                break;
            case 2:
                mUiAction.setText(I18NUtil.cmd_check());
                mUiAction.setVisible(true);
                break;
            case 3:
                mUiAction.setText(I18NUtil.cmd_raise());
                mUiAction.setVisible(true);
                playBetChips(playerAction.coin);
                break;
            case 4:
                mUiAction.setText(I18NUtil.cmd_call());
                mUiAction.setVisible(true);
                playBetChips(playerAction.coin);
                break;
            case 5:
                mUiAction.setText(I18NUtil.cmd_bet());
                mUiAction.setVisible(true);
                playBetChips(playerAction.coin);
                break;
            case 6:
                mUiAction.setText(I18NUtil.cmd_allin());
                mUiAction.setVisible(true);
                playBetChips(playerAction.coin);
                break;
        }
        PokerSoundMng.playCMD(playerAction.cmdID);
        viaActionSetName();

        // betChips is written after playBetChips started, but the chip move reads it only when it
        // finishes 400 ms later, so the seat shows this action's amount.
        profileData.betChips = playerAction.coin;
        profileData.setChips(playerAction.leftChip);
        mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
    }

    /**
     * Animates chips from the seat centre to this seat's bet pot. Clearing the chip sprite's
     * listeners first stops callbacks from an earlier move from firing again. This seat's listener
     * zeroes the moving amount on finish, and the second listener then writes the player's current
     * betChips into the seat bet if the seat is still occupied.
     */
    private void playBetChips(int chip) {
        final int MOVE_POT_TIME = 400;
        WinChips winChip = getUi().winnerPots[seatId];
        final Seat seat = getUi().seats[seatId];
        winChip.setIdentity(ID_MOVE_POT);
        winChip.removeAllListeners();
        winChip.addEventListener("FINISHED", this);

        winChip.setAmount(chip);
        winChip.moveAnimation.setAnimationTime(MOVE_POT_TIME);
        winChip.getMovePotAnim(rect.x + rect.width / 2, rect.y + rect.height / 2, seat.seatPot.rect.x,
                seat.seatPot.rect.y).play();
        winChip.addEventListener("FINISHED", new IEventListener() {

            @Override
            public boolean onReceivingEvent(Event event) {
                if (isExist())
                    seat.setSeatBet(getProfileData().betChips);
                return true;
            }
        });
        PokerSoundMng.playBet();
    }

    /**
     * Fades the face-down card in over 500 ms.
     */
    private void showPrivateCard() {
        privateCard.setVisible(true);
        privateCardAnima.setFade(0, 1);
        privateCardAnima.setAnimationTime(500);
        privateCardAnima.play();
    }

    /**
     * Makes the card visible before fading it from 1 to 0, so the fade-out is seen even if it was
     * hidden.
     */
    private void hidePrivateCard() {
        privateCard.setVisible(true);
        privateCardAnima.setFade(1, 0);
        privateCardAnima.setAnimationTime(500);
        privateCardAnima.play();
    }

    // Debug label text: seat id and relative position on the background
    private void viewDest() {
        float bgWidth = gameUi.getBackgroundWidth();
        float bgHeight = gameUi.getBackgroundHeight();
        label.setText(String.format("%s(%.3f,%.3f)", seatId,
                Arith.div((bgWidth - rect.width - rect.x), bgWidth),
                Arith.div(rect.y, bgHeight)));
    }

    /**
     * Minimum size of the hand-kind label: 1.5 times a card's width, and the height of its
     * background bitmap.
     */
    private float kindMinWidth;
    private float kindMinHeight;

    /**
     * Lays out the seat from the per-seat position data and creates the name, action, balance,
     * kind, VIP, timer and winner sprites. posData is stored first because setPlayerImage reads
     * its timer line width. The labels are placed relative to the seat before moveToPoint moves
     * the whole group to its table position. moveToPoint reads the chat for this seat, so the
     * table's chat array must already exist.
     */
    private void initPosition(int seatId, Paint paint) {

        PlayerPosUtil.PlayerPosData profile = PlayerPosUtil.initPosition(this, seatId);
        posData = profile;
        paint.setTextSize(profile.textSize);
        paint.setTypeface(PkResouceMng.getTypeface());

        playerX = profile.playerX;
        playerY = profile.playerY;

        playerImageWidth = profile.playerImageWidth;
        playerImageHeight = profile.playerImageHeight;
        privateCardX = profile.privateCardX;
        privateCardY = profile.privateCardY;
        giftX = profile.giftX;
        giftY = profile.giftY;

        mUiImage.setSize(playerImageWidth, playerImageHeight);
        mUiImage2.setSize(playerImageWidth, playerImageHeight);
        // Centres the avatar in the seat box. For example, a 120-wide seat with a 90-wide image
        // gives an x offset of 15.
        float imagex = (rect.width - playerImageWidth) / 2 + rect.x;
        float imagey = (rect.height - playerImageHeight) / 2 + rect.y;
        mUiImage.moveBy(imagex, imagey);
        mUiImage2.moveBy(imagex, imagey);
        setPlayerImage(defaultPlayerImage, false);

        // Name, action and balance labels take the space left above or below the avatar: half the
        // height difference each.
        float labelHeight = (rect.height - playerImageHeight) / 2;
        mUiName = new PkLabel(gameUi, null, paint, rect.width, labelHeight, 3);
        addChild(mUiName);

        Paint paint3 = new Paint();
        paint3.setColor(ACTION_COLOR);
        paint3.setStyle(Paint.Style.FILL);
        paint3.setAntiAlias(true);
        paint3.setFakeBoldText(true);
        paint3.setTextSize(profile.textSize);
        paint3.setTypeface(PkResouceMng.getTypeface());
        mUiAction = new PkLabel(gameUi, null, paint3, rect.width, labelHeight, 3);
        addChild(mUiAction);
        mUiAction.setVisible(false);
        float balanceWidth = rect.width;
        mUiBalance = new PkLabel(gameUi, null, paint, balanceWidth, labelHeight, 3);
        addChild(mUiBalance);
        // Places the balance just below the avatar.
        mUiBalance.moveBy(0, mUiImage.rect.getBottom() - rect.y);

        moveToPoint(playerX, playerY);

        setGiftImage(defaultGiftImage, false);
        mUiGift.moveToPoint(giftX - mUiGift.rect.width / 2, giftY - mUiGift.rect.height / 2);

        Bitmap leftbg = PkResouceMng.getInst().getResBitmap("pot2_left_bg", true);
        Bitmap centerbg = PkResouceMng.getInst().getResBitmap("pot2_center_bg", true);
        Bitmap rightbg = PkResouceMng.getInst().getResBitmap("pot2_right_bg", true);
        Paint paintkind = new Paint();
        paintkind.setColor(Color.argb(0xff, 0xff, 0xC0, 0x00));
        paintkind.setStyle(Paint.Style.FILL);
        paintkind.setAntiAlias(true);
        paintkind.setFakeBoldText(true);
        paintkind.setTextSize(profile.textSize);
        kindMinWidth = uiCards[0].rect.width * 1.5f;
        kindMinHeight = leftbg.getHeight();
        mUiKind = new PkLabel(gameUi, null, paintkind, uiCards[0].rect.width * 1.5f, leftbg.getHeight(), 3);
        mUiKind.setBgImages(leftbg, centerbg, rightbg);
        addChild(mUiKind);
        // vip initialization
        mUiLeftVip = new PkImage(gameUi, "vip", true);
        mUiRightVip = new PkImage(gameUi, "vip_right", true);
        addChild(mUiLeftVip);
        addChild(mUiRightVip);
        mUiLeftVip.moveToPoint(playerX, mUiImage.rect.y);
        mUiRightVip.moveToPoint(playerX + rect.width - mUiRightVip.rect.width, mUiImage.rect.y);
        resetVipPos(profile);

        // private card position
        fixPrivateCardPos();
        // timer
        int timrLineWidth = profile.timerLineWidth;
        progress = new TimerCProgress(gameUi);
        progress.setRectWidth(playerImageWidth);
        progress.setRectHeight(playerImageHeight);
        progress.setCorner(profile.timerCorner);
        progress.setStoke(timrLineWidth);
        progress.init();
        progress.setDuration(20);
        progress.moveToPoint(mUiImage.rect.x, mUiImage.rect.y);
        addChild(progress);

        winnerShow = new WinnerShow(gameUi);
        // The winner frame is the seat size plus one timer line width in each direction.
        winnerShow.setRectWidth((int) rect.width + timrLineWidth);
        winnerShow.setRectHeight((int) rect.height + timrLineWidth);
        winnerShow.setCorner(profile.timerCorner);
        winnerShow.setStoke(timrLineWidth);
        winnerShow.init();
        winnerShow.moveToPoint(playerX, playerY);
        winnerShow.setVisible(false);
        addChild(winnerShow);
    }

    /**
     * Puts the face-down card back at its stored position after the layout changes.
     */
    @Override
    public void fixPrivateCardPos() {
        privateCard.moveToPoint(privateCardX, privateCardY);
    }

    @Override
    public void fixGiftPos() {
        mUiGift.moveToPoint(giftX - mUiGift.rect.width / 2, giftY - mUiGift.rect.height / 2);
    }

    /**
     * Chooses the left or right VIP badge from the position data; only the chosen one is drawn.
     */
    @Override
    public void resetVipPos(PlayerPosUtil.PlayerPosData profile) {
        mPkVip = profile.vipLeft ? mUiLeftVip : mUiRightVip;
    }

    /**
     * A recycled bitmap is ignored. The full image goes to mUiImage, and a cropped copy sized by
     * the timer line width goes to mUiImage2 for display while the countdown runs.
     */
    private void setPlayerImage(Bitmap buferImage, boolean refres) {
        if (buferImage.isRecycled())
            return;
        Bitmap nuwbitmap = UIUtil.getCroppedBitmap(buferImage, posData.timerLineWidth);
        mUiImage.setImage(buferImage, refres);
        mUiImage2.setImage(nuwbitmap, true);
    }

    private void setGiftImage(Bitmap buferImage, boolean refres) {
        mUiGift.setImage(buferImage, refres);
    }

    /**
     * Clears the seat for a new occupant: releases avatar images that are set, drops the profile
     * and resets the winner state.
     */
    @Override
    public void init() {
        if (mUiImage.getImage() != null)
            mUiImage.dispose();
        if (mUiImage2.getImage() != null)
            mUiImage2.dispose();
        profileData = null;
        resetWinning();

    }

    @Override
    public int getPlayerId() {
        // Returns -1 for an empty seat, which no user id compared against here matches.
        return profileData != null ? profileData.userID : -1;
    }

    @Override
    public CProfileData getProfileData() {
        return profileData;
    }

    /**
     * Syncs the balance from a turn request for this seat's player, rewriting the label only when
     * the server value differs.
     */
    @Override
    public void requestCmd(RequestCmdData cmdData) {
        if (!isExist() || getPlayerId() != cmdData.userID)
            return;
        // refresh money
        if (cmdData.chips != profileData.getChips()) {
            profileData.setChips(cmdData.chips);
            mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
        }
    }

    /**
     * Binds a player to the seat, or empties it when given null. The seat is reset when it was
     * empty, is being emptied, or gets a different user, so a same-user update keeps the avatar.
     * The timer is always stopped before the new data applies; checkStatus may restart it.
     */
    @Override
    public void setProfileData(CProfileData profileData) {
        CProfileData oldProfie = this.profileData;
        int userId = getPlayerId();
        if (oldProfie == null || profileData == null || userId != profileData.userID) {
            init();
        }
        stopActionTimer();
        this.profileData = profileData;
        if (this.profileData != null) {
            mUiAction.setVisible(false);
            viaActionSetName();
            if (mUiImage.getImage() == null) {
                setPlayerImage(defaultPlayerImage, false);
            }
            // breakText counts how many characters fit in the seat width, so long names are
            // truncated. The catch falls back to the full name if that count cannot be used as an
            // index.
            int offsetWidth = mUiName.getPaint().breakText(this.profileData.userName, true, rect.width, null);
            try {
                mUiName.setText(this.profileData.userName.substring(0, offsetWidth));
            } catch (StringIndexOutOfBoundsException e) {
                mUiName.setText(this.profileData.userName);
            }
            mUiBalance.setText("$" + PKUtils.formatCoin(this.profileData.getChips()));
            checkStatus();
            // The head image loads asynchronously. The gift is reset to the placeholder at once
            // and replaced only when the profile has a gift id.
            INetResLoad.getInst().loadUserHeadImage(this.profileData.userID, new HeadHandler());
            setGiftImage(defaultGiftImage, false);
            if (this.profileData.giftID > 0) {
                INetResLoad.getInst().loadGfitImage(this.profileData.giftID, new GiftHandler());
            }

            // Restores the player's current bet into the seat display only when the seat pot is
            // empty, so an amount already shown is not overwritten.
            if (getUi().seats[seatId].seatPot.getPotAmount() == 0) {
                getUi().seats[seatId].setSeatBet(this.profileData.betChips);
            }
            uiCards[0].setCard(PokerCard.NULL);
            uiCards[1].setCard(PokerCard.NULL);
            getUi().chats[seatId].hide();
        }
    }

    /**
     * Clears both hole cards and their highlight state, and removes the hand-kind text.
     */
    @Override
    public void resetCards() {
        uiCards[0].setCard(PokerCard.NULL);
        uiCards[1].setCard(PokerCard.NULL);
        uiCards[0].reset();
        uiCards[1].reset();
        mUiKind.setText(null);
    }

    /**
     * Requires a profile. Status 0 dims the seat to 30% opacity. Status 2 starts the countdown
     * unless it already runs; the table's waitingTime is divided by 1000, so 15000 becomes 15.
     */
    @Override
    public void checkStatus() {
        if (profileData.status == 0) {
            // alpha
            setAlpha(0.3f);
        } else {
            setAlpha(1.0f);
        }

        if (profileData.status == 2 && !progress.isRuning()) {
            startActionTimer(getUi().getTableData().gameTable.waitingTime / 1000);
        }
    }

    /**
     * Writes status 1 or 0 and the matching opacity. Joining a hand also hides the face-down card,
     * which startGameAction may fade back in.
     */
    @Override
    public void setInGame(boolean inGame) {
        if (!isExist())
            return;
        if (inGame) {
            profileData.status = 1;
            setAlpha(1.0f);
            privateCard.setVisible(false);
        } else {
            profileData.status = 0;
            setAlpha(0.3f);
        }
    }

    /**
     * Applies the opacity to the seat's main sprites as well as the group, since those sprites
     * carry their own alpha.
     */
    @Override
    public boolean setAlpha(float alpha) {
        seatBoxImage.setAlpha(alpha);
        mUiImage.setAlpha(alpha);
        mUiName.setAlpha(alpha);
        mUiBalance.setAlpha(alpha);
        mUiAction.setAlpha(alpha);
        uiCards[0].setAlpha(alpha);
        uiCards[1].setAlpha(alpha);
        return super.setAlpha(alpha);
    }

    @Override
    public boolean isExist() {
        return profileData != null;
    }

    /**
     * Hides the winner frame, stops the winner sequence, hides the action label and restores its
     * colour after a win.
     */
    @Override
    public void resetWinning() {
        winnerShow.setVisible(false);
        isWinner = false;
        winnerAnima.stop();
        mUiAction.setVisible(false);
        mUiAction.getPaint().setColor(ACTION_COLOR);
        viaActionSetName();
    }

    @Override
    public boolean isWinner() {
        return isWinner;
    }

    /**
     * Deals the local player's cards face up. Both start at the seat centre and slide right while
     * fading in over 300 ms, overlapping by half a card. For example, with rect.x=100, width 120
     * and cards 40 wide, they start at x=140 and land at x=172 and x=192.
     */
    @Override
    public void showMyCards(ITXSocketManager.Poker first, ITXSocketManager.Poker second) {

        uiCards[0].setCard(new PokerCard(first.pokerNum, first.pokerStyle));
        uiCards[1].setCard(new PokerCard(second.pokerNum, second.pokerStyle));
        cardMoveAnimas.stopAndClear();

        float startx = rect.x + (rect.width - uiCards[0].rect.width) / 2;
        float starty = rect.y + (rect.height - uiCards[0].rect.height) / 2;
        float distx1 = rect.x + rect.width * 0.6f;
        float distx2 = distx1 + uiCards[0].rect.width * 0.5f;
        MoveAnimation ma0 = new MoveAnimation(gameUi, uiCards[0]);
        MoveAnimation ma1 = new MoveAnimation(gameUi, uiCards[1]);
        ma0.setStartingPosition(startx, starty);
        ma1.setStartingPosition(startx, starty);
        ma0.setDestination(distx1, starty);
        ma1.setDestination(distx2, starty);

        cardMoveAnimas.addAnimation(ma0);
        cardMoveAnimas.addAnimation(ma1);
        FadeAnimation fade = new FadeAnimation(gameUi, uiCards);
        fade.setFade(0, 1);
        cardMoveAnimas.addAnimation(fade);
        cardMoveAnimas.setAnimationTime(300);
        cardMoveAnimas.play();
    }

    /**
     * Skips the deal animation and puts the local cards straight at their final overlapping
     * positions.
     */
    @Override
    public void fixMyCards() {
        cardMoveAnimas.stopAndClear();

        float starty = rect.y + (rect.height - uiCards[0].rect.height) / 2;
        float distx1 = rect.x + rect.width * 0.6f;
        float distx2 = distx1 + uiCards[0].rect.width * 0.5f;
        uiCards[0].moveToPoint(distx1, starty);
        uiCards[1].moveToPoint(distx2, starty);
    }

    /**
     * Reveals another player's cards at showdown, replacing the face-down card. The cards slide
     * from the centre to the left and right edges of the seat over 500 ms. With rect.x=100, width
     * 120 and cards 40 wide, they land at x=100 and x=180.
     */
    @Override
    public void showCards(ITXSocketManager.Poker first, ITXSocketManager.Poker second) {
        privateCard.setVisible(false);
        uiCards[0].setCard(new PokerCard(first.pokerNum, first.pokerStyle));
        uiCards[1].setCard(new PokerCard(second.pokerNum, second.pokerStyle));
        cardMoveAnimas.stopAndClear();

        float startx = rect.x + (rect.width - uiCards[0].rect.width) / 2;
        float starty = rect.y + (rect.height - uiCards[0].rect.height) / 2;
        float distx1 = rect.x;
        float distx2 = rect.x + (rect.width - uiCards[0].rect.width);

        MoveAnimation ma0 = new MoveAnimation(gameUi, uiCards[0]);
        MoveAnimation ma1 = new MoveAnimation(gameUi, uiCards[1]);
        ma0.setStartingPosition(startx, starty);
        ma1.setStartingPosition(startx, starty);
        ma0.setDestination(distx1, starty);
        ma1.setDestination(distx2, starty);

        cardMoveAnimas.addAnimation(ma0);
        cardMoveAnimas.addAnimation(ma1);

        FadeAnimation fade = new FadeAnimation(gameUi, uiCards);
        fade.setFade(0, 1);
        cardMoveAnimas.addAnimation(fade);
        cardMoveAnimas.setAnimationTime(500);
        cardMoveAnimas.play();
    }

    /**
     * Plays the win sequence for this seat. Earlier winner steps are cleared and the hand-kind
     * text removed. An empty seat or a win of zero or less stops here. The chip totals shown after
     * the win come from values computed now.
     */
    @Override
    public void setWinner(final ITXSocketManager.Winner winner, boolean showSpade) {
        winnerAnima.stopAndClear();
        winnerAnima.removeAllListeners();
        mUiKind.setText(null);
        if (!isExist() || winner.winChip <= 0) {
            return;
        }
        profileData.setChips(winner.leftChip);
        profileData.level = winner.level;
        // The pot total left after this win. For example, 1000 on the table and a 300 win show 700
        // once the first wait ends.
        final int tableLeftChips = getUi().getTableData().gameTable.totalCoinInTable - winner.winChip;
        isWinner = true;
        winnerShow.setVisible(true);
        mUiAction.setText(I18NUtil.winner());
        mUiAction.getPaint().setColor(WIN_COLOR);

        mUiAction.setVisible(true);
        viaActionSetName();
        final List<Card> allCards = new ArrayList<Card>();
        allCards.addAll(getUi().communityCards.getCards());
        // Winner indices refer to a seven-card list, with hole cards at 0 and 1 and community
        // cards at 2 to 6. Cards are lit or darkened only when all five community cards are out.
        if (allCards.size() == 5) {
            allCards.add(0, uiCards[1]);
            allCards.add(0, uiCards[0]);
            for (int i = 0; i < allCards.size(); i++) {
                if (winner.selectPokerIDs.contains(i)) {
                    allCards.get(i).setDark(false);
                    allCards.get(i).setHighLight(true);
                } else {
                    allCards.get(i).setHighLight(false);
                    allCards.get(i).setDark(true);
                }
            }
        }

        if (showSpade) {
            getUi().communityKind.showKind(winner.kind);
        }

        final WinChips winChip = getUi().winnerPots[seatId];
        winChip.setIdentity(ID_MOVE_POT);
        // Listeners from an earlier bet or win move are removed before this move registers its
        // own.
        winChip.removeAllListeners();
        winChip.moveAnimation.setAnimationTime(500);
        winChip.addEventListener("FINISHED", this);

        // Sequence: a 2-second pause that ends by updating the balance, the pot total and the chip
        // amount; the chips moving from the pot centre to the seat; a 1-second pause that ends by
        // showing the rising win amount. When all steps finish, the seat is reset.
        NopAnimation beginAnim = new NopAnimation(gameUi, this, 2000);
        winnerAnima.addAnimation(beginAnim);
        beginAnim.addEventListener("FINISHED", new IEventListener() {

            @Override
            public boolean onReceivingEvent(Event event) {
                mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
                getUi().setCommunityPots(tableLeftChips);
                winChip.setAmount(winner.winChip);
                PokerSoundMng.playMoveChps();
                return true;
            }

        });
        float center_x = HoldemUi.POTS_CENTER_POS[0];
        float center_y = HoldemUi.POTS_CENTER_POS[1];
        Animation movePot = winChip.getMovePotAnim(center_x, center_y, rect.x + rect.width / 2, rect.y + rect.height / 2);
        winnerAnima.addAnimation(movePot);
        NopAnimation addChipsAnima = new NopAnimation(gameUi, this, 1000);
        winnerAnima.addAnimation(addChipsAnima);
        addChipsAnima.addEventListener("FINISHED", new IEventListener() {

            @Override
            public boolean onReceivingEvent(Event event) {
                playAddCheckAnimation(winner.winChip);
                return false;
            }
        });

        winnerAnima.play();

        // Cleanup after the last step stops the sequence, clears the winner display and resets
        // both hole cards.
        winnerAnima.addEventListener("FINISHED", new IEventListener() {

            @Override
            public boolean onReceivingEvent(Event event) {
                // reset game
                winnerAnima.stopAndClear();
                resetWinning();
                uiCards[0].reset();
                uiCards[1].reset();
                return true;
            }
        });
        if (DataCenter.profile.userID == profileData.userID) {
            PokerSoundMng.playWin();
        }

    }

    /**
     * Records the new gift id and loads its image. The handler gets the purchase data so the
     * result is animated from the sender instead of just shown.
     */
    @Override
    public void buyGift(BuyGiftData data) {
        if (!isExist())
            return;
        profileData.giftID = data.giftID;
        GiftHandler gh = new GiftHandler();
        gh.data = data;
        INetResLoad.getInst().loadGfitImage(profileData.giftID, gh);

    }

    /**
     * Callback for gift image loads. data stays null for a plain profile load and holds the
     * purchase for a bought gift.
     */
    private class GiftHandler implements QAsyncHandler<Bitmap> {

        BuyGiftData data = null;

        @Override
        public void onCompleted(int statusCode, Bitmap content, Object cookie) {
            if (!isExist())
                return;
            // The cookie must equal the URL of the seat's current gift, so an image for an earlier
            // gift or an earlier occupant is dropped.
            if (!cookie.equals(INetResLoad.getInst().giftUrl(getProfileData().giftID)) || content == null)
                return;
            PkResouceMng.setBitmapDensity(content);
            if (data == null) {

                setGiftImage(content, false);
            } else {
                playBuyGift(data, content);
            }
        }

        @Override
        public void onThrowable(Throwable t, Object cookie) {

        }
    }

    /**
     * A negative sender seat only sets the image. Otherwise the gift flies from the sender seat's
     * centre to this seat's gift slot over 400 ms, unless the sender is this seat.
     */
    private void playBuyGift(BuyGiftData data, Bitmap bitmap) {
        if (data.senderSeatID < 0)
            setGiftImage(bitmap, false);
        else {
            PlayerCircle srcPlayer = (PlayerCircle) getUi().players[data.senderSeatID];
            setGiftImage(bitmap, false);
            if (srcPlayer != this) {
                giftMoveAnimation.setStartingPosition(srcPlayer.playerX + srcPlayer.rect.width / 2, srcPlayer.playerY + srcPlayer.rect.height
                        / 2);
                giftMoveAnimation.setDestination(mUiGift.rect.x, mUiGift.rect.y);
                giftMoveAnimation.play();
            }
        }
    }

    /**
     * Callback for avatar loads; the cookie is the user id as text.
     */
    private class HeadHandler implements QAsyncHandler<Bitmap> {

        @Override
        public void onCompleted(int code, Bitmap content, Object cookie) {
            // Drops the image if the seat emptied or changed occupant while it was loading.
            if (!isExist() || !cookie.equals(profileData.userID + "") || content == null)
                return;
            PkResouceMng.setBitmapDensity(content);
            setPlayerImage(content, false);
        }

        @Override
        public void onThrowable(Throwable t, Object cookie) {

        }

    }

    /**
     * An empty seat is never VIP; otherwise the profile flag decides whether doDraw paints the
     * badge.
     */
    @Override
    public boolean isVIP() {
        return profileData == null ? false : profileData.isVIP;
    }

    private static final String EVENT_USER = "USER";
    private static final String EVENT_GIFT = "GIFT";

    /**
     * Handles the seat's own listeners. A FINISHED event from a WinChips zeroes its shown amount
     * after a move. A click on the gift or avatar is re-sent from this seat as GIFT_CLICK or
     * PLAYER_CLICK. Anything else returns false.
     */
    @Override
    public boolean onReceivingEvent(Event event) {
        if ("FINISHED".equals(event.getType())) {
            if (event.getCurrentTarget() instanceof WinChips) {
                ((WinChips) event.getCurrentTarget()).setAmount(0);
            }

            return true;
        }
        if ("CLICK".equals(event.getType())) {
            if (EVENT_GIFT.equals(event.getCurrentTarget().getIdentity())) {
                UiEvent evt = new UiEvent(EVENT_GIFT_CLICK);
                dispatchEvent(evt);
                return true;
            }
            if (EVENT_USER.equals(event.getCurrentTarget().getIdentity())) {
                UiEvent evt = new UiEvent("PLAYER_CLICK");
                dispatchEvent(evt);
                return true;
            }
        }

        return false;
    }

}
