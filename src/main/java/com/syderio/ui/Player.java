/*
 * Draws and animates one seat at a poker table: the avatar, the name, action and balance labels,
 * the hole cards, the gift icon, the VIP badge, the turn timer and the winner frame. The
 * two-argument constructor builds every child sprite and lays it out from PlayerPosUtil data.
 * Table events such as antes, actions, new hands, winners, buy-ins, chats and gifts then update
 * the shared CProfileData and start the matching animations. Most handlers do nothing while no
 * profile is set, which is what isExist checks. The per-seat objects in HoldemUi (seats,
 * winnerPots and chats) are indexed by seatId. Clicks on the gift or the avatar are re-dispatched
 * as higher-level UI events.
 */
package com.syderio.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.syderio.common.PKUtils;
import com.syderio.common.PokerCard;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.data.CProfileData;
import com.syderio.network.ITXSocketManager;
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

/**
 * Listens to its own child sprites for CLICK events and to the chip sprites for FINISHED events;
 * both arrive through onReceivingEvent.
 */
public abstract class Player extends PkContainer implements IEventListener {
	/**
	 * Event type dispatched from this container when the gift icon is clicked.
	 */
	public static final String EVENT_GIFT_CLICK = "GIFT_CLICK";
	/**
	 * Identity stamped on the seat's WinChips sprite before it is animated by playBetChips or
	 * setWinner.
	 */
	public static final String ID_MOVE_POT = "MOVE_POT";
	/**
	 * Center point of the gift icon taken from the layout data; the icon's top-left is found by
	 * subtracting half its size.
	 */
	protected float giftX;
	protected float giftY;
	/**
	 * Smallest size of the hand-name label: 1.5 card widths wide, and as tall as the label's
	 * background bitmap.
	 */
	private float kindMinWidth;
	private float kindMinHeight;

	/**
	 * Callback for gift bitmap loads. When data is null it only sets the icon; when data is set it
	 * also plays the purchase animation.
	 */
	private class GiftHandler implements QAsyncHandler<Bitmap> {
		BuyGiftData data = null;

		@Override
		public void onCompleted(int statusCode, Bitmap content, Object cookie) {
			// Ignores results once the seat is empty, and ignores any load whose cookie is not the
			// URL of the current giftID, so an image from an earlier gift or an earlier occupant
			// cannot replace the current one.
			if (isExist() && cookie.equals(INetResLoad.getInst().giftUrl(getProfileData().giftID)) && content != null) {
				PkResouceMng.setBitmapDensity(content);
				if (data == null) {
					setGiftImage(content, false);
				} else {
					playBuyGift(data, content);
				}
			}
		}

		/**
		 * A failed load is ignored and whatever icon was set before stays.
		 */
		@Override
		public void onThrowable(Throwable t, Object cookie) {
		}

	}

	/**
	 * Callback for avatar loads. The cookie is matched against the current userID as text (for
	 * example, user 42 becomes "42"), so a late image from a previous occupant is dropped.
	 */
	private class HeadHandler implements QAsyncHandler<Bitmap> {
		@Override
		public void onCompleted(int statusCode, Bitmap content, Object cookie) {
			if (isExist() && cookie.equals(profileData.userID + "") && content != null) {
				PkResouceMng.setBitmapDensity(content);
				setPlayerImage(content, false);
			}
		}

		@Override
		public void onThrowable(Throwable t, Object cookie) {
		}
	}

	private MoveAbled moveAbled;
	private WinnerShow winnerShow;
	/**
	 * Countdown ring drawn around the avatar while it is this player's turn.
	 */
	private TimerCProgress progress;
	protected int playerImageWidth;
	protected int playerImageHeight;
	private CProfileData profileData;
	protected int playerX;
	protected int playerY;
	/**
	 * The plain avatar. mUiImage2 holds a cropped copy that replaces it while the timer runs.
	 */
	private PkImage mUiImage;
	private PkImage mUiImage2;
	private PkLabel mUiKind;
	private PkLabel mUiName;
	private PkLabel mUiAction;
	private PkLabel mUiBalance;
	private boolean isWinner = false;
	protected PrivateCard privateCard;
	protected float privateCardX;
	protected float privateCardY;
	/**
	 * Floating "$amount" label shown by playAddCheckAnimation. doDraw draws it only while that
	 * animation runs.
	 */
	private PkLabel mUIpotUp;
	protected int seatId;
	private PkImage seatBoxImage;
	private Bitmap defaultPlayerImage;
	private PkImage joinImage;
	private Bitmap defaultGiftImage;
	/**
	 * Hidden label whose text viewDest sets to the seat index and the seat's relative position.
	 */
	private PkLabel label;

	private PkImage mUiLeftVip;

	private PkImage mUiRightVip;
	private PkImage mUiGift;

	// 当前Vip 位置
	private PkImage mPkVip;
	private PlayerPosUtil.PlayerPosData posData;
	/**
	 * Amber is used for action text, and red replaces it on the same paint while the winner text
	 * is shown.
	 */
	private static final int ACTION_COLOR = Color.argb(0xff, 0xff, 0xc0, 0x0);
	private static final int WIN_COLOR = Color.argb(0xff, 0xff, 0x0, 0x0);

	/**
	 * The two hole-card sprites. PokerCard.NULL means that no card is dealt.
	 */
	private Card[] uiCards;
	private ParallelAnimaiton cardMoveAnimas;
	private ParallelAnimaiton addChipsAnimation;
	/**
	 * Winner sequence: pause, pot move, pause. It is rebuilt on every setWinner call.
	 */
	private Sequence winnerAnima;
	private FadeAnimation privateCardAnima;
	private MoveAnimation giftMoveAnimation;

	/**
	 * Creates no children, labels or animations; only the two-argument constructor builds them.
	 */
	protected Player(HoldemUi bmp) {
		super(bmp);

	}

	public Player(HoldemUi bmp, int position) {
		this(bmp);
		this.seatId = position;
		int maxPlayer = (((HoldemUi) bmp).getTableData().gameTable.supportMaxPlayer);

		seatBoxImage = new PkImage((HoldemUi) bmp, "new_head", true);
		defaultPlayerImage = PkResouceMng.getInst().getResBitmap("head", true);
		joinImage = new PkImage((HoldemUi) bmp, "player_sit", true);
		defaultGiftImage = PkResouceMng.getInst().getResBitmap("gift_placeholder", true);
		Paint labelPaint = new Paint();
		labelPaint.setColor(Color.WHITE);
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setAntiAlias(true);
		labelPaint.setTextSize(20);
		labelPaint.setFakeBoldText(true);
		Bitmap leftBg = PkResouceMng.getInst().getResBitmap("win_desc_left_bg", true);
		Bitmap centerBg = PkResouceMng.getInst().getResBitmap("win_desc_center_bg", true);
		Bitmap rightBg = PkResouceMng.getInst().getResBitmap("win_desc_right_bg", true);
		label = new PkLabel((HoldemUi) bmp, "testtesttesttest", labelPaint, -2.1474836E09F, (int) leftBg.getHeight(),
				3);
		label.setBgImages(leftBg, centerBg, rightBg);
		label.setAutoExpanding(true);
		label.setMinDim(50, 0);
		label.setPadding(14, 14, 0, 0);
		// 回充一个尺寸，用于显示边界
		this.setSize(seatBoxImage.rect.width, seatBoxImage.rect.height);
		label.moveBy(joinImage.rect.width, joinImage.rect.y);
		label.setText("justjustjustjust");
		label.setVisible(false);

		joinImage.setAnchor(3);
		joinImage.setSize(rect.width, rect.height);
		addChild(joinImage);
		addChild(label);
		addChild(seatBoxImage);

		// 头像
		mUiImage = new PkImage((HoldemUi) bmp);
		mUiImage.setAnchor(3);
		mUiImage.setScaleType(1);
		addChild(mUiImage);

		// mUiImage2
		mUiImage2 = new PkImage((HoldemUi) bmp);
		mUiImage2.setAnchor(3);
		mUiImage2.setScaleType(1);
		addChild(mUiImage2);
		mUiImage2.setVisible(false);

		mUiGift = new PkImage((HoldemUi) bmp);
		mUiGift.setAnchor(3);
		mUiGift.setScaleType(1);
		// 固定尺寸,防止拉伸失效
		mUiGift.setSize(defaultGiftImage.getWidth(), defaultGiftImage.getHeight());
		addChild(mUiGift);

		privateCard = new PrivateCard(bmp);
		this.addChild(privateCard);

		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(true);
		uiCards = new Card[2];
		uiCards[0] = new Card(bmp);
		uiCards[1] = new Card(bmp);
		// This must run before initAddChipsAnima, which reads mUiBalance, and before viewDest,
		// which reads the rect after it has been moved to the seat position.
		initPosition(position, textPaint);
		
		viewDest();
		
		addChild(uiCards[0]);
		addChild(uiCards[1]);

		cardMoveAnimas = new ParallelAnimaiton(bmp, uiCards[0]);
		winnerAnima = new Sequence(bmp, this);
		initAddChipsAnima();
		// Fades the face-down card in on deal and out on fold.
		privateCardAnima = new FadeAnimation(bmp, new PkSprite[] { privateCard });
		giftMoveAnimation = new MoveAnimation(bmp, mUiGift);
		giftMoveAnimation.setAnimationTime(400);
		// These identities are how onReceivingEvent tells a gift click from an avatar click.
		mUiGift.setIdentity("GIFT");
		mUiGift.setClickable(true);
		mUiGift.addEventListener("CLICK", this);
		mUiImage.setClickable(true);
		mUiImage.setIdentity("USER");
		mUiImage.addEventListener("CLICK", this);
	}

	protected HoldemUi getUi() {
		return (HoldemUi) gameUi;
	}

	/**
	 * The rising chip label is as wide as the balance label and uses the pot's text size and
	 * background bitmaps.
	 */
	private void initAddChipsAnima() {
		Bitmap leftBg = PkResouceMng.getInst().getResBitmap("pot2_left_bg", true);
		Bitmap centerBg = PkResouceMng.getInst().getResBitmap("pot2_center_bg", true);
		Bitmap rightBg = PkResouceMng.getInst().getResBitmap("pot2_right_bg", true);
		Paint labelPaint = new Paint();
		labelPaint.setColor(Color.WHITE);
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setFakeBoldText(true);
		labelPaint.setAntiAlias(true);
		labelPaint.setTextSize(getUi().communityPot.POT_TEXT_SIZE);
		mUIpotUp = new PkLabel(gameUi, (String) null, labelPaint, mUiBalance.rect.width, (int) centerBg.getHeight(),
				3);
		mUIpotUp.setBgImages(leftBg, centerBg, rightBg);
		addChipsAnimation = new ParallelAnimaiton(gameUi, mUIpotUp);
		addChild(mUIpotUp);
	}

	/**
	 * Stops any earlier run, then fades the label from 1 to 0 over 500 ms while it rises from the
	 * balance position by half the seat height over 700 ms. For a seat 120 px tall, it rises 60
	 * px.
	 */
	public void playAddCheckAnimation(int chips) {
		addChipsAnimation.stopAndClear();
		mUIpotUp.setText("$" + PKUtils.formatCoin(chips));
		mUIpotUp.moveToPoint(mUiBalance.rect.x, mUiBalance.rect.y);
		FadeAnimation fadeAnime = new FadeAnimation(gameUi, new PkSprite[] { mUIpotUp });
		fadeAnime.setFade(1, 0);
		fadeAnime.setAnimationTime(500);
		MoveAnimation moveUpAnime = new MoveAnimation(gameUi, mUIpotUp);
		moveUpAnime.setStartingPosition(mUiBalance.rect.x, mUiBalance.rect.y);
		moveUpAnime.setDestination(mUiBalance.rect.x, mUiBalance.rect.y - rect.height * 0.5f);
		moveUpAnime.setAnimationTime(700);
		addChipsAnimation.addAnimation(fadeAnime);
		addChipsAnimation.addAnimation(moveUpAnime);
		addChipsAnimation.setAnimationTime(1000);
		addChipsAnimation.play();
	}

	/**
	 * Stopping first makes a repeated call restart the countdown from full. The timer starts only
	 * for an occupied seat, and the cropped avatar is swapped in while it runs.
	 */
	public void startActionTimer(int fulltime) {
		progress.stop();
		if (isExist()) {

			progress.setDuration(fulltime);
			progress.start();
			mUiImage.setVisible(false);
			mUiImage2.setVisible(true);
		}
	}

	/**
	 * Takes the forced bet out of the stack; for example, a stack of 1000 with a 50 ante leaves
	 * 950. Type 1 is shown as the small blind, type 2 as the big blind, and any other type as an
	 * ante.
	 */
	public void ante(AnteData eventObject) {
		stopActionTimer();
		if (isExist()) {
			profileData.betChips = eventObject.chip;
			profileData.setChips(profileData.getChips() - eventObject.chip);
			playBetChips(eventObject.chip);
			mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
			if (eventObject.type == 1) {
				mUiAction.setText(I18NUtil.smallBlind());
				mUiAction.setVisible(true);
			} else if (eventObject.type == 2) {
				mUiAction.setText(I18NUtil.bigBlind());
				mUiAction.setVisible(true);
			} else {
				mUiAction.setText(I18NUtil.anteBlind());
				mUiAction.setVisible(true);
			}
			// The name label is hidden whenever action text is showing, because both use the same
			// space.
			viaActionSetName();
		}
	}

	public void stopActionTimer() {
		progress.stop();
		mUiImage.setVisible(true);
		mUiImage2.setVisible(false);
	}

	/**
	 * A seat offers joining only when the table style is 1 and the game type is not "tour".
	 */
	private boolean canJoin() {
		return getUi().getTableData().gameTable.style == 1 && !"tour".equals(getUi().getGameType());
	}

	/**
	 * True only when both hole cards are dealt.
	 */
	public boolean hasCards() {
		return !uiCards[0].getCardId().equals(PokerCard.NULL) && !uiCards[1].getCardId().equals(PokerCard.NULL);
	}

	/**
	 * Status 0 is what setInGame(false) writes, so any other status counts as taking part in the
	 * hand.
	 */
	public boolean isInGame() {
		return profileData != null && profileData.status != 0;
	}

	/**
	 * Children are drawn here in an explicit order, so a later call paints over an earlier one. An
	 * empty seat shows only the join prompt, and only while the local user is not seated and
	 * joining is allowed.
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
			// Drawing continues while the fade runs, so the fade-out after a fold stays visible
			// even though status is already 0.
			if (privateCardAnima.isRunning() || isInGame()) {
				privateCard.onDraw(canvas);
			}

			progress.onDraw(canvas);
			winnerShow.onDraw(canvas);

			if (this.isVIP()) {
				mPkVip.onDraw(canvas);
			}

			mUiGift.onDraw(canvas);

			uiCards[0].onDraw(canvas);
			uiCards[1].onDraw(canvas);
			mUiKind.onDraw(canvas);
			if (addChipsAnimation.isRunning()) {
				mUIpotUp.onDraw(canvas);
			}
		}
	}

	/**
	 * Clears the action text and the round bet. For the local user only, it evaluates the best
	 * hand from the hole and community cards, highlights the cards that make it, and shows the
	 * hand name under the cards.
	 */
	public void endRoundAction(DataObject.EndRound eventObject) {
		if (isExist()) {
			mUiAction.setVisible(false);
			viaActionSetName();
			profileData.betChips = 0;
			if (DataCenter.profile.userID == profileData.userID) {
				if (!hasCards())
					return;
				List<Card> cards = new ArrayList<Card>();
				// Inserting both at index 0 leaves the order as card 0, card 1, then the community
				// cards.
				cards.add(0, uiCards[1]);
				cards.add(0, uiCards[0]);
				cards.addAll(getUi().communityCards.getCards());
				Hand hand = new Hand();
				List<com.syderio.utils.PokerCard> pokers = new ArrayList<com.syderio.utils.PokerCard>();
				for (Card card : cards) {
					// Undealt cards are skipped, so before the flop only the two hole cards are
					// evaluated.
					if (card.getCardId().equals(PokerCard.NULL))
						continue;
					pokers.add(new com.syderio.utils.PokerCard(card.getCardId().getCard(), card.getCardId().getSuit()));
				}
				hand.setHandCards(pokers);
				hand.compute();

				List<com.syderio.utils.PokerCard> showPoker = hand.getMaxCards();
				if (showPoker == null) {
					return;
				}
				for (Card card : cards) {
					boolean highlight = false;
					for (com.syderio.utils.PokerCard pc : showPoker) {
						// Cards are matched by code, so a card is highlighted if it appears in the
						// best five.
						if (card.getCardId().toCode().equals(pc.toCode())) {
							highlight = true;
							card.setHighLight(true);
						}
					}
					if (!highlight) {
						card.setHighLight(false);
					}
				}
				String kind = I18NUtil.pokerKind(hand.getType().ordinal());
				float width = mUiKind.getPaint().measureText(kind);
				// A long name widens the label to include both background edges. For example, with
				// a minimum of 90, a text width of 120 and edges of 10 each, the width becomes
				// 140.
				if (width > this.kindMinWidth) {
					mUiKind.setSize(mUiKind.getBgLeftWidth() + width + mUiKind.getBgRightWidth(), kindMinHeight);
				} else {
					mUiKind.setSize(kindMinWidth, kindMinHeight);
				}
				mUiKind.setText(kind);
				// Shifts the label left by half of its extra width so it stays centered under the
				// minimum-width spot. In the example above, it moves (140 - 90) / 2 = 25 px left.
				mUiKind.moveToPoint(uiCards[0].rect.x - (mUiKind.rect.width - kindMinWidth) / 2, uiCards[0].rect.getBottom());

			}
		}
	}

	/**
	 * The seat's bet display is cleared even when the seat is empty. A player is in the hand only
	 * if the event lists this seat.
	 */
	public void newHand(NewHandData eventObject) {
		getUi().seats[seatId].setSeatBet(0);
		if (isExist()) {
			if (PokerHelper.indexOf(eventObject.players, seatId) != -1) {
				setInGame(true);
			} else {
				setInGame(false);
			}
		}
	}

	public void startGameAction(NewGameData nDat) {
		if (isExist()) {
			// The seat id is boxed as a Byte, because contains compares with equals and an Integer
			// would never match.
			if (nDat.seatIDList.contains((byte) seatId)) {
				setInGame(true);
				// Other players get a face-down card fading in; the local user's real cards come
				// from showMyCards.
				if (this.getPlayerId() != DataCenter.profile.userID) {
					showPrivateCard();
				}
			} else {
				setInGame(false);
			}
		}

	}

	/**
	 * Only the seat whose user sent the text shows the bubble, anchored at the seat's center.
	 */
	public void showChat(ChatData data) {
		if (isExist() && this.getPlayerId() == data.userID) {
			PkChat chat = getUi().chats[seatId];
			chat.setText(data.text);
			chat.setVisible(true);
			chat.setShowPoint(rect.x + rect.width / 2, rect.y + rect.height / 2);
			chat.calculateToShow();
			chat.show();
			chat.bringToFront();
		}
	}

	/**
	 * Re-anchors a visible bubble after the seat has moved.
	 */
	public void afterOffsetShowChat() {
		PkChat chat = getUi().chats[seatId];
		if (chat.isVisible) {
			chat.setShowPoint(rect.x + rect.width / 2, rect.y + rect.height / 2);
			chat.calculateToShow();
		}
	}

	private void viaActionSetName() {
		mUiName.setVisible(!mUiAction.isVisible);
	}

	/**
	 * The buy-in replaces the stack rather than adding to it, and the rising label shows the
	 * bought amount.
	 */
	public void buyinAction(BuyInData data) {
		if (isExist() && this.getPlayerId() == data.userID) {
			profileData.setChips(data.chips);
			profileData.coins = data.coins;
			mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
			playAddCheckAnimation(data.chips);
		}
	}

	/**
	 * cmdID 1 to 6 are fold, check, raise, call, bet and all-in. Any other value still plays its
	 * sound and updates the bet and stack from the server values after the switch.
	 */
	public void setPlayerAction(PlayerActionData eventObject) {
		if (isExist()) {
			switch (eventObject.cmdID) {
			case 1:
				// fold
				this.setInGame(false);
				mUiAction.setText(I18NUtil.cmd_fold());
				mUiAction.setVisible(true);
				// A folding opponent's face-down card fades out; the local user instead sees the
				// command bar switch to waiting.
				if (this.getPlayerId() != DataCenter.profile.userID) {
					hidePrivateCard();
				} else {
					getUi().commandBar.showWaiting();
				}
				break;
			case 2:
				// check
				mUiAction.setText(I18NUtil.cmd_check());
				mUiAction.setVisible(true);
				break;
			case 3:
				// raise
				mUiAction.setText(I18NUtil.cmd_raise());
				mUiAction.setVisible(true);
				playBetChips(eventObject.coin);
				break;
			case 4:
				// call
				mUiAction.setText(I18NUtil.cmd_call());
				mUiAction.setVisible(true);
				playBetChips(eventObject.coin);
				break;
			case 5:
				// bet
				mUiAction.setText(I18NUtil.cmd_bet());
				mUiAction.setVisible(true);
				playBetChips(eventObject.coin);
				break;
			case 6:
				// allin
				mUiAction.setText(I18NUtil.cmd_allin());
				mUiAction.setVisible(true);
				playBetChips(eventObject.coin);
				break;
			default:
				break;
			}
			PokerSoundMng.playCMD(eventObject.cmdID);
			viaActionSetName();
			// The bet is stored after playBetChips has started, and the FINISHED listener reads
			// betChips only when the chips land, so the seat shows this new bet.
			profileData.betChips = eventObject.coin;
			profileData.setChips(eventObject.leftChip);
			mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
		}
	}

	/**
	 * Reuses the seat's WinChips sprite to fly the bet from the seat center to the seat pot.
	 * Clearing listeners first stops earlier runs from stacking. This player's listener zeroes the
	 * sprite, and the second listener copies betChips into the seat bet.
	 */
	private void playBetChips(int chips) {
		WinChips winChips = getUi().winnerPots[seatId];
		final Seat seat = getUi().seats[seatId];
		winChips.setIdentity(ID_MOVE_POT);
		winChips.removeAllListeners();
		winChips.addEventListener("FINISHED", this);
		winChips.setAmount(chips);
		winChips.moveAnimation.setAnimationTime(400);
		winChips.getMovePotAnim(rect.x + rect.width / 2f, rect.y + rect.height / 2f, seat.seatPot.rect.x, seat.seatPot.rect.y).play();
		winChips.addEventListener("FINISHED", new IEventListener() {

			@Override
			public boolean onReceivingEvent(Event event) {
				if (isExist()) {
					seat.setSeatBet(getProfileData().betChips);
				}
				return true;
			}
		});
		PokerSoundMng.playBet();
	}

	private void showPrivateCard() {
		privateCard.setVisible(true);
		privateCardAnima.setFade(0, 1);
		privateCardAnima.setAnimationTime(500);
		privateCardAnima.play();
	}

	/**
	 * The card stays visible while fading from 1 to 0. doDraw stops drawing it afterwards because
	 * the fold has already set status 0.
	 */
	private void hidePrivateCard() {
		privateCard.setVisible(true);
		privateCardAnima.setFade(1, 0);
		privateCardAnima.setAnimationTime(500);
		privateCardAnima.play();
	}

	/**
	 * The x value is measured from the right edge of the background. For example, with a width of
	 * 1280, rect.x of 1000 and a seat width of 120, it is (1280 - 120 - 1000) / 1280 = 0.125.
	 */
	private void viewDest() {
		float maxW = gameUi.getBackgroundWidth();
		float maxH = gameUi.getBackgroundHeight();
		label.setText(String.format("%s(%.3f,%.3f)", seatId , Arith.div(maxW - rect.width - rect.x, maxW), Arith.div(rect.y, maxH)));
	}
	/**
	 * Copies the seat layout into fields, creates the name, action, balance, kind, VIP, timer and
	 * winner sprites, and positions each one against the seat rect.
	 */
	private void initPosition(int tagIndex, Paint textPaint) {
		PlayerPosUtil.PlayerPosData posData = PlayerPosUtil.initPosition(this, tagIndex);
		this.posData = posData;
		int textSize = (int) posData.textSize;
		textPaint.setTextSize(textSize);
		textPaint.setTypeface(PkResouceMng.getTypeface());
		this.playerX = posData.playerX;
		this.playerY = posData.playerY;
		this.playerImageWidth = posData.playerImageWidth;
		this.playerImageHeight = posData.playerImageHeight;
		// 自己牌的位置
		this.privateCardX = posData.privateCardX;
		this.privateCardY = posData.privateCardY;
		this.giftX = posData.giftX;
		this.giftY = posData.giftY;

		mUiImage.setSize(playerImageWidth, playerImageHeight);
		mUiImage2.setSize(playerImageWidth, playerImageHeight);

		// Centers the avatar in the seat box. A 120 x 160 box with a 100 x 100 avatar gives an
		// offset of (10, 30) from the box origin.
		float shiftImageX = (rect.width - playerImageWidth) / 2 + rect.x;
		float shiftImageY = (rect.height - playerImageHeight) / 2 + rect.y;
		mUiImage.moveBy(shiftImageX, shiftImageY);
		mUiImage2.moveBy(shiftImageX, shiftImageY);
		setPlayerImage(this.defaultPlayerImage, false);

		// The text labels use the space left above and below the avatar; for example, (160 - 100)
		// / 2 = 30.
		float labelsHeight = (rect.height - playerImageHeight) / 2;
		mUiName = new PkLabel(gameUi, (String) null, textPaint, rect.width, labelsHeight, 3);
		addChild(mUiName);

		Paint actionPaint = new Paint();
		actionPaint.setColor(ACTION_COLOR);
		actionPaint.setStyle(Paint.Style.FILL);
		actionPaint.setAntiAlias(true);
		actionPaint.setFakeBoldText(true);
		actionPaint.setTextSize(posData.textSize);
		actionPaint.setTypeface(PkResouceMng.getTypeface());
		mUiAction = new PkLabel(gameUi, (String) null, actionPaint, rect.width, labelsHeight, 3);
		addChild(mUiAction);
		mUiAction.setVisible(false);
		float balanceWidth = rect.width;
		mUiBalance = new PkLabel(gameUi, (String) null, textPaint, balanceWidth, labelsHeight, 3);

		addChild(mUiBalance);

		// Places the balance label directly under the avatar.
		mUiBalance.moveBy(0, mUiImage.rect.getBottom() - rect.y);

		moveToPoint(playerX, playerY);

		// gift
		this.setGiftImage(defaultGiftImage, false);
		mUiGift.moveToPoint(giftX - mUiGift.rect.width / 2, giftY - mUiGift.rect.height / 2);

		Bitmap leftBg = PkResouceMng.getInst().getResBitmap("pot2_left_bg", true);
		Bitmap centerBg = PkResouceMng.getInst().getResBitmap("pot2_center_bg", true);
		Bitmap rightBg = PkResouceMng.getInst().getResBitmap("pot2_right_bg", true);
		Paint kindTextPaint = new Paint();
		kindTextPaint.setColor(Color.argb(0xff, 0xff, 0xc0, 0x0));
		kindTextPaint.setStyle(Paint.Style.FILL);
		kindTextPaint.setAntiAlias(true);
		kindTextPaint.setFakeBoldText(true);
		kindTextPaint.setTextSize(posData.textSize);
		this.kindMinWidth = this.uiCards[0].rect.width * 1.5f;
		this.kindMinHeight = leftBg.getHeight();
		mUiKind = new PkLabel(gameUi, (String) null, kindTextPaint, this.uiCards[0].rect.width * 1.5f, (int) leftBg.getHeight(),
				3);
		mUiKind.setBgImages(leftBg, centerBg, rightBg);
		addChild(mUiKind);

		mUiLeftVip = new PkImage(gameUi, "vip", true);
		mUiRightVip = new PkImage(gameUi, "vip_right", true);
		addChild(mUiLeftVip);
		addChild(mUiRightVip);
		// The left badge sits at the seat's left edge and the right badge is right-aligned, both
		// level with the top of the avatar.
		mUiLeftVip.moveToPoint(playerX, mUiImage.rect.y);
		mUiRightVip.moveToPoint(playerX + rect.width - mUiRightVip.rect.width, mUiImage.rect.y);
		resetVipPos(posData);
		
		fixPrivateCardPos();
		
		int rectHeight = playerImageHeight;

		int rectWidth = playerImageWidth;

		// The timer ring matches the avatar size, while the winner frame wraps the whole seat plus
		// one stroke width.
		int timerLineWidth = posData.timerLineWidth;
		int corner = posData.timerCorner;
		progress = new TimerCProgress(gameUi);
		progress.setRectWidth(rectWidth);

		progress.setRectHeight(rectHeight);

		progress.setCorner(corner);
		progress.setStoke(timerLineWidth);
		progress.init();
		// The placeholder duration is replaced on each startActionTimer call.
		progress.setDuration(20);
		progress.moveToPoint(mUiImage.rect.x, mUiImage.rect.y);
		this.addChild(progress);
		winnerShow = new WinnerShow(gameUi);

		winnerShow.setRectWidth((int) rect.width + timerLineWidth);
		winnerShow.setRectHeight((int) rect.height + timerLineWidth);

		winnerShow.setCorner(corner);
		winnerShow.setStoke(timerLineWidth);
		winnerShow.init();
		winnerShow.moveToPoint(playerX, playerY);
		winnerShow.setVisible(false);
		addChild(winnerShow);
	}

	/**
	 * Public so that callers can re-place the face-down card and the gift icon after the seat
	 * layout changes.
	 */
	public void fixPrivateCardPos() {
		privateCard.moveToPoint(privateCardX, privateCardY);
	}
	
	public void fixGiftPos() {
		mUiGift.moveToPoint(giftX - mUiGift.rect.width / 2, giftY - mUiGift.rect.height / 2);
	}
	
	public void resetVipPos(PlayerPosUtil.PlayerPosData posData) {
		mPkVip = posData.vipLeft ? mUiLeftVip : mUiRightVip;
	}

	/**
	 * Recycled bitmaps are skipped. The cropped copy is always marked for recycling, while the
	 * original follows the caller's flag.
	 */
	private void setPlayerImage(Bitmap bmp, boolean isRecycle) {
		if (!bmp.isRecycled()) {
			Bitmap b = UIUtil.getCroppedBitmap(bmp, posData.timerLineWidth);
			mUiImage.setImage(bmp, isRecycle);
			mUiImage2.setImage(b, true);
		}
	}

	private void setGiftImage(Bitmap bmp, boolean isRecycle) {
		mUiGift.setImage(bmp, isRecycle);
	}

	/**
	 * Releases the avatar images, forgets the occupant and clears winner state. Afterwards isExist
	 * is false, so most handlers stop doing anything.
	 */
	public void init() {
		if (mUiImage.getImage() != null) {
			mUiImage.dispose();
		}
		if (mUiImage2.getImage() != null) {
			mUiImage2.dispose();
		}
		profileData = null;
		resetWinning();
	}

	/**
	 * Returns -1 for an empty seat, which never equals a real user id in the comparisons used
	 * here.
	 */
	public int getPlayerId() {
		return profileData != null ? profileData.userID : -1;
	}

	public CProfileData getProfileData() {
		return profileData;
	}

	/**
	 * Updates the shown stack only when the server's value differs from the local one.
	 */
	public void requestCmd(RequestCmdData data) {
		if (isExist() && this.getPlayerId() == data.userID) {
			if (data.chips != profileData.getChips()) {
				profileData.setChips(data.chips);
				mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
			}
		}
	}

	/**
	 * Resets the seat only when it was empty, is being emptied, or changes to a different user, so
	 * an update for the same user keeps the loaded avatar.
	 */
	public void setProfileData(CProfileData profileData) {
		CProfileData old = this.profileData;
		int oldUserId = getPlayerId();
		if (old == null || profileData == null || oldUserId != profileData.userID) {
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

			// Counts how many characters of the name fit in the seat width and truncates the name
			// to that length.
			int chars = mUiName.getPaint().breakText(this.profileData.userName, true, rect.width, null);
			try {
				mUiName.setText(this.profileData.userName.substring(0, chars));
			} catch (java.lang.StringIndexOutOfBoundsException e) {
				mUiName.setText(this.profileData.userName);
			}
			mUiBalance.setText("$" + PKUtils.formatCoin(this.profileData.getChips()));
			checkStatus();
			// The default avatar is already set, and the loaded image replaces it when HeadHandler
			// accepts the result.
			INetResLoad.getInst().loadUserHeadImage(this.profileData.userID, new HeadHandler());

			this.setGiftImage(defaultGiftImage, false);
			if (this.profileData.giftID > 0) {
				INetResLoad.getInst().loadGfitImage(this.profileData.giftID, new GiftHandler());
			}
			// Seeds the seat's bet display from the profile only when the pot shows zero, so an
			// amount already on screen is not overwritten.
			if (getUi().seats[seatId].seatPot.getPotAmount() == 0) {
				getUi().seats[seatId].setSeatBet(this.profileData.betChips);
			}
			this.uiCards[0].setCard(PokerCard.NULL);
			this.uiCards[1].setCard(PokerCard.NULL);
			getUi().chats[seatId].hide();
		}
	}


	public void resetCards() {
		uiCards[0].setCard(PokerCard.NULL);
		uiCards[1].setCard(PokerCard.NULL);
		uiCards[0].reset();
		uiCards[1].reset();
		mUiKind.setText(null);
	}

	/**
	 * Requires a profile to be set. Status 0 dims the seat to 0.3. Status 2 starts the timer if it
	 * is not already running, passing waitingTime / 1000; for example, 15000 becomes 15.
	 */
	public void checkStatus() {
		if (profileData.status == 0) {
			setAlpha(0.3f);
		} else {
			setAlpha(1f);
		}
		if (profileData.status == 2 && !progress.isRuning()) {
			startActionTimer(getUi().getTableData().gameTable.waitingTime / 1000);
		}
	}

	/**
	 * Entering a hand hides the face-down card; startGameAction fades it back in for opponents.
	 */
	public void setInGame(boolean flag) {
		if (isExist()) {
			if (flag) {
				profileData.status = 1;
				setAlpha(1.0f);
				privateCard.setVisible(false);
			} else {
				profileData.status = 0;
				setAlpha(0.3f);
			}
		}
	}

	public boolean isExist() {
		return profileData != null;
	}

	/**
	 * Restores the amber color because setWinner paints the shared action paint red.
	 */
	public void resetWinning() {
		winnerShow.setVisible(false);
		isWinner = false;
		winnerAnima.stop();
		mUiAction.setVisible(false);
		mUiAction.getPaint().setColor(ACTION_COLOR);
		viaActionSetName();
	}

	public boolean isWinner() {
		return isWinner;
	}

	/**
	 * The local user's cards fly from the seat center to the right side, overlapping by half a
	 * card. With rect.x 100, a width of 120 and a 60 px card, they end at x 172 and 202 after 300
	 * ms.
	 */
	public void showMyCards(ITXSocketManager.Poker card1, ITXSocketManager.Poker card2) {
		uiCards[0].setCard(new PokerCard(card1.pokerNum, card1.pokerStyle));
		uiCards[1].setCard(new PokerCard(card2.pokerNum, card2.pokerStyle));

		cardMoveAnimas.stopAndClear();
		float sx = rect.x + (rect.width - uiCards[0].rect.width) / 2;
		float sy = rect.y + (rect.height - uiCards[0].rect.height) / 2;
		float dx1 = rect.x + rect.width * 0.6f;
		float dx2 = dx1 + uiCards[0].rect.width * 0.5f;
		MoveAnimation m1 = new MoveAnimation(gameUi, uiCards[0]);
		MoveAnimation m2 = new MoveAnimation(gameUi, uiCards[1]);
		m1.setStartingPosition(sx, sy);
		m2.setStartingPosition(sx, sy);
		m1.setDestination(dx1, sy);
		m2.setDestination(dx2, sy);
		cardMoveAnimas.addAnimation(m1);
		cardMoveAnimas.addAnimation(m2);
		FadeAnimation fade = new FadeAnimation(gameUi, uiCards);
		fade.setFade(0, 1);
		cardMoveAnimas.addAnimation(fade);
		cardMoveAnimas.setAnimationTime(300);
		cardMoveAnimas.play();
	}
	
	/**
	 * Puts the cards at the same end points as showMyCards without animating.
	 */
	public void fixMyCards() {
		cardMoveAnimas.stopAndClear();
		float sy = rect.y + (rect.height - uiCards[0].rect.height) / 2;
		float dx1 = rect.x + rect.width * 0.6f;
		float dx2 = dx1 + uiCards[0].rect.width * 0.5f;
		uiCards[0].moveToPoint(dx1, sy);
		uiCards[1].moveToPoint(dx2, sy);
	}

	/**
	 * At showdown the face-down card is hidden and the two cards spread from the seat center to
	 * its left and right edges over 500 ms.
	 */
	public void showCards(ITXSocketManager.Poker card1, ITXSocketManager.Poker card2) {
		privateCard.setVisible(false);
		uiCards[0].setCard(new PokerCard(card1.pokerNum, card1.pokerStyle));
		uiCards[1].setCard(new PokerCard(card2.pokerNum, card2.pokerStyle));

		cardMoveAnimas.stopAndClear();
		float sx = rect.x + (rect.width - uiCards[0].rect.width) / 2;
		float sy = rect.y + (rect.height - uiCards[0].rect.height) / 2;
		float dx1 = rect.x;
		float dx2 = rect.x + (rect.width - uiCards[0].rect.width);
		MoveAnimation m1 = new MoveAnimation(gameUi, uiCards[0]);
		MoveAnimation m2 = new MoveAnimation(gameUi, uiCards[1]);
		m1.setStartingPosition(sx, sy);
		m2.setStartingPosition(sx, sy);
		m1.setDestination(dx1, sy);
		m2.setDestination(dx2, sy);
		cardMoveAnimas.addAnimation(m1);
		cardMoveAnimas.addAnimation(m2);
		FadeAnimation fade = new FadeAnimation(gameUi, uiCards);
		fade.setFade(0, 1);
		cardMoveAnimas.addAnimation(fade);
		cardMoveAnimas.setAnimationTime(500);
		cardMoveAnimas.play();
	}

	

	/**
	 * Clears any earlier sequence and the hand label first, then does nothing more when the win is
	 * zero or less. Otherwise it shows the winner state, pauses for 2 s, moves the pot to the
	 * seat, pauses for 1 s with the rising chip label, and then resets the winner state.
	 */
	public void setWinner(final ITXSocketManager.Winner winner, boolean needShow) {
		winnerAnima.stopAndClear();
		winnerAnima.removeAllListeners();
		mUiKind.setText(null);
		if (isExist()) {
			if (winner.winChip <= 0) {
				return;
			}
			
			//标记本局最后筹码数
			profileData.setChips(winner.leftChip);
			profileData.level = winner.level;
			// Worked out now so the listener shows the table's remaining chips; for example, a
			// table total of 5000 with a win of 1200 leaves 3800.
			final int tableLeftChips = getUi().getTableData().gameTable.totalCoinInTable - winner.winChip;
			// 标记赢得这副牌
			isWinner = true;
			winnerShow.setVisible(true);
			mUiAction.setText(I18NUtil.winner());
			mUiAction.getPaint().setColor(WIN_COLOR);
			mUiAction.setVisible(true);
			viaActionSetName();
			final WinChips myPot = getUi().winnerPots[seatId];

			List<Card> list = new ArrayList<Card>();
			list.addAll(getUi().communityCards.getCards());
			// Highlighting runs only once all five community cards are out. Indices 0 and 1 are
			// the hole cards and 2 to 6 are the board, the layout that selectPokerIDs indexes.
			if (list.size() == 5) {
				list.add(0, uiCards[1]);
				list.add(0, uiCards[0]);
				for (int i = 0; i < list.size(); i++) {
					if (winner.selectPokerIDs.contains(i)) {
						list.get(i).setDark(false);
						list.get(i).setHighLight(true);
					} else {
						list.get(i).setHighLight(false);
						list.get(i).setDark(true);
					}
				}
			}
			if (needShow) {
				getUi().communityKind.showKind(winner.kind);
			}
			myPot.setIdentity(ID_MOVE_POT);
			myPot.removeAllListeners();
			myPot.moveAnimation.setAnimationTime(500);
			myPot.addEventListener("FINISHED", this);
			NopAnimation nopAnim = new NopAnimation(gameUi, this, 2000);
			winnerAnima.addAnimation(nopAnim);
			nopAnim.addEventListener("FINISHED", new IEventListener() {

				@Override
				public boolean onReceivingEvent(Event event) {
					// The stack was updated at the start, but the balance text changes only after
					// the 2 s pause, when the chips start to move.
					mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
					getUi().setCommunityPots(tableLeftChips);
					myPot.setAmount(winner.winChip);
					PokerSoundMng.playMoveChps();
					return true;
				}
			});
			float sx = HoldemUi.POTS_CENTER_POS[0];
			float sy = HoldemUi.POTS_CENTER_POS[1];
			Animation seqPotAnim = myPot.getMovePotAnim(sx, sy, rect.x + rect.width / 2f, rect.y + rect.height / 2f);
			winnerAnima.addAnimation(seqPotAnim);
			NopAnimation nop2 = new NopAnimation(gameUi, this, 1000);
			winnerAnima.addAnimation(nop2);
			nop2.addEventListener("FINISHED", new IEventListener() {

				@Override
				public boolean onReceivingEvent(Event event) {
					playAddCheckAnimation(winner.winChip);
					return false;
				}
			});
			winnerAnima.play();
			winnerAnima.addEventListener("FINISHED", new IEventListener() {

				@Override
				public boolean onReceivingEvent(Event event) {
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
	}

	/**
	 * The new giftID is stored before loading so that GiftHandler's cookie check matches the new
	 * URL.
	 */
	public void buyGift(BuyGiftData data) {
		if (isExist()) {
			profileData.giftID = data.giftID;
			GiftHandler gh = new GiftHandler();
			gh.data = data;
			INetResLoad.getInst().loadGfitImage(profileData.giftID, gh);
		}
	}

	/**
	 * A negative sender seat only sets the icon. Otherwise the icon flies from the sender's seat
	 * center to this seat's gift spot, unless the sender is this player.
	 */
	private void playBuyGift(BuyGiftData data, Bitmap bmp) {
		if (data.senderSeatID < 0) {
			setGiftImage(bmp, false);
			return;
		}
		Player player = getUi().players[data.senderSeatID];
		setGiftImage(bmp, false);
		if (player != this) {
			giftMoveAnimation.setStartingPosition(player.playerX + player.rect.width / 2, player.playerY + player.rect.height / 2);
			giftMoveAnimation.setDestination(mUiGift.rect.x, mUiGift.rect.y);
			giftMoveAnimation.play();
		}
	}

	public boolean isVIP() {
		return profileData == null ? false : profileData.isVIP;
	}

	/**
	 * When a WinChips sprite finishes moving, its amount is cleared because the chips have
	 * arrived. Clicks are re-dispatched by identity, and any other event returns false.
	 */
	@Override
	public boolean onReceivingEvent(Event event) {
		if ("FINISHED".equals(event.getType())) {
			if (event.getCurrentTarget() instanceof WinChips) {
				((WinChips) event.getCurrentTarget()).setAmount(0);
			}
			return true;

		} else if ("CLICK".equals(event.getType())) {
			if ("GIFT".equals(event.getCurrentTarget().getIdentity())) {
				UiEvent evt = new UiEvent(EVENT_GIFT_CLICK);
				this.dispatchEvent(evt);

				return true;
			}
			if ("USER".equals(event.getCurrentTarget().getIdentity())) {
				UiEvent evt = new UiEvent("PLAYER_CLICK");
				this.dispatchEvent(evt);
				return true;
			}
		}
		return false;
	}

}
