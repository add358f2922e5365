/*
 * Draws one seat of a Hold'em table and keeps it in step with game events: the head image, name,
 * stack, action text, hole cards, face-down card sprite, turn timer, winner frame, gift and VIP
 * badge. A null profileData means the seat is empty, and isExist gates almost every handler on it.
 * Bets and wins move the seat's shared WinChips sprite from the UI's winnerPots array, and win
 * effects run through one Sequence. The constructor must build children in order, because
 * initAddChipsAnima reads mUiBalance, which initPosition creates. Head and gift images load
 * asynchronously, and their handlers drop results that no longer match the current profile.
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
import com.syderio.utils.Arith;
import com.syderio.utils.Hand;
import com.syderio.utils.PokerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for CLICK from its own gift and head images and for FINISHED from the pot sprites it
 * moves; onReceivingEvent sorts these by type and identity.
 */
public class PlayerRect extends Player implements IEventListener {
	/**
	 * Type of the UiEvent this seat dispatches when its gift image is clicked.
	 */
	public static final String					EVENT_GIFT_CLICK			= "GIFT_CLICK";
	/**
	 * Identity given to the seat's shared WinChips sprite before each bet or win move.
	 */
	public static final String 					ID_MOVE_POT					= "MOVE_POT";
	
	/**
	 * Colour of the action label; setWinner switches it to WIN_COLOR and resetWinning restores
	 * this one.
	 */
	private static final int					ACTION_COLOR				= Color.argb(0xff, 0xff, 0xc0, 0x00);
	private static final int					WIN_COLOR					= Color.argb(0xff, 0xff, 0x00, 0x00);

	private PkImage								joinImage;
	private PkImage								mUiImage;
	private PkImage								mUiGift;
	private PkLabel								mUiName;
	private PkLabel								mUiAction;
	private PkLabel								mUiBalance;
	/**
	 * Label under the hole cards naming the best hand; endRoundAction sizes it between
	 * kindMinWidth and the text width.
	 */
	private PkLabel								mUiKind;
	private TImerProgress	    				progress;
	/**
	 * Points at mUiLeftVip or mUiRightVip as chosen by resetVipPos; doDraw paints only this one.
	 */
	private PkImage								mPkVip;
	private PkImage								mUiLeftVip;
	private PkImage								mUiRightVip;
	private WinnerShow							winnerShow;
	/**
	 * The two hole cards, index 0 on the left; PokerCard.NULL marks a card not yet dealt.
	 */
	private Card[]								uiCards;
	/**
	 * Null while the seat is empty; isExist and most handlers key on it.
	 */
	private CProfileData						profileData;
	private boolean								isWinner					= false;
	/**
	 * Reused by showMyCards and showCards, which clear it and add fresh move and fade steps each
	 * time.
	 */
	private ParallelAnimaiton					cardMoveAnimas;
	private Sequence							winnerAnima;
	private PkImage								seatBoxImage;
	private Bitmap								defaultPlayerImage;
	private Bitmap								defaultGiftImage;
	private PkLabel								label;
	private PkLabel                             mUIpotUp;
	/**
	 * Runs the fade and rise of mUIpotUp; doDraw paints that label only while this is running.
	 */
	private ParallelAnimaiton					addChipsAnimation;
	
	/**
	 * Fades privateCard in or out; doDraw keeps painting privateCard while it runs, so a fade-out
	 * stays visible after the player drops out of the hand.
	 */
	private FadeAnimation 						privateCardAnima;
	private MoveAnimation 						giftMoveAnimation;

	/**
	 * Builds children in dependency order: the seat box first, so its size becomes the seat's
	 * size, then the head and gift images, then initPosition, which creates the name, action and
	 * balance labels, and only then initAddChipsAnima, which reads mUiBalance.
	 */
	public PlayerRect(HoldemUi ui, int seat) {
		super(ui);
		this.seatId = seat;
		int maxPlayer = getUi().getTableData().gameTable.supportMaxPlayer;

		seatBoxImage = new PkImage(ui, "new_head", true);
		defaultPlayerImage = PkResouceMng.getInst().getResBitmap("head", true);

		joinImage = new PkImage(ui, "player_sit", true);
		defaultGiftImage = PkResouceMng.getInst().getResBitmap("gift_placeholder", true);

		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setTextSize(20);
		paint.setFakeBoldText(true);
		Bitmap bgLeftImage = PkResouceMng.getInst().getResBitmap("win_desc_left_bg", true);
		Bitmap bgCenterImage = PkResouceMng.getInst().getResBitmap("win_desc_center_bg", true);
		Bitmap bgRightImage = PkResouceMng.getInst().getResBitmap("win_desc_right_bg", true);
		label = new PkLabel(ui, "testtesttesttest", paint, Integer.MIN_VALUE, bgLeftImage.getHeight(), 3);
		label.setBgImages(bgLeftImage, bgCenterImage, bgRightImage);
		label.setAutoExpanding(true);
		label.setMinDim(50, 0);
		label.setPadding(14, 14, 0, 0);

		// The seat takes the seat box bitmap's size, and joinImage is stretched to the same size
		// below.
		setSize(seatBoxImage.rect.width, seatBoxImage.rect.height);
		label.moveBy(joinImage.rect.width, joinImage.rect.y);
		label.setText("justjustjustjust");
		label.setVisible(false);
		joinImage.setAnchor(3);
		joinImage.setSize(rect.width * 1f, rect.height * 1f);
		addChild(joinImage);
		addChild(label);
		addChild(seatBoxImage);

		mUiImage = new PkImage(ui);
		mUiImage.setAnchor(3);
		mUiImage.setScaleType(1);
		addChild(mUiImage);

		mUiGift = new PkImage(ui);
		mUiGift.setAnchor(3);
		mUiGift.setScaleType(1);
		mUiGift.setSize(defaultGiftImage.getWidth(), defaultGiftImage.getHeight());
		addChild(mUiGift);

		privateCard = new PrivateCard(ui);
		addChild(privateCard);

		Paint nameAndMoneyPaint = new Paint();
		nameAndMoneyPaint.setColor(Color.WHITE);
		nameAndMoneyPaint.setStyle(Paint.Style.FILL);
		nameAndMoneyPaint.setAntiAlias(true);
		nameAndMoneyPaint.setFakeBoldText(true);

		// Both cards must exist before initPosition, which sizes mUiKind from the width of
		// uiCards[0].
		uiCards = new Card[2];
		uiCards[0] = new Card(ui);
		uiCards[1] = new Card(ui);

		initPosition(seat, nameAndMoneyPaint);
		addChild(uiCards[0]);
		addChild(uiCards[1]);
		// Targeted at uiCards[0], but per-card moves for both cards are added later in showMyCards
		// and showCards.
		cardMoveAnimas = new ParallelAnimaiton(ui, uiCards[0]);
		winnerAnima = new Sequence(ui, this);
		initAddChipsAnima();
		privateCardAnima = new FadeAnimation(ui, new PkSprite[]{privateCard});
		giftMoveAnimation = new MoveAnimation(ui, mUiGift);
		giftMoveAnimation.setAnimationTime(400);
		// The GIFT and USER identities let onReceivingEvent tell the two images apart, since both
		// report to this same listener.
		mUiGift.setIdentity("GIFT");
		mUiGift.setClickable(true);
		mUiGift.addEventListener("CLICK", this);
		mUiImage.setClickable(true);
		mUiImage.setIdentity("USER");
		mUiImage.addEventListener("CLICK", this);
	}

	@Override
	protected HoldemUi getUi() {
		return (HoldemUi) gameUi;
	}

	/**
	 * Builds the floating "$amount" label used by playAddCheckAnimation with the pot background
	 * bitmaps; its width comes from mUiBalance, so initPosition must already have run.
	 */
	private void initAddChipsAnima() {

		Bitmap bgLeftImage = PkResouceMng.getInst().getResBitmap("pot2_left_bg", true);
		Bitmap bgCenterImage = PkResouceMng.getInst().getResBitmap("pot2_center_bg", true);
		Bitmap bgRightImage = PkResouceMng.getInst().getResBitmap("pot2_right_bg", true);
		Paint potPaint = new Paint();
		potPaint.setColor(Color.WHITE);
		potPaint.setStyle(Paint.Style.FILL);
		potPaint.setFakeBoldText(true);
		potPaint.setAntiAlias(true);
		potPaint.setTextSize(getUi().communityPot.POT_TEXT_SIZE);
		mUIpotUp = new PkLabel(gameUi, null, potPaint, mUiBalance.rect.width, bgCenterImage.getHeight(), 3);
		mUIpotUp.setBgImages(bgLeftImage, bgCenterImage, bgRightImage);
		addChipsAnimation = new ParallelAnimaiton(gameUi, mUIpotUp);
		addChild(mUIpotUp);
	}

	@Override
	public void playAddCheckAnimation(final int chips) {
		addChipsAnimation.stopAndClear();
		mUIpotUp.setText("$" + PKUtils.formatCoin(chips));
		mUIpotUp.moveToPoint(mUiBalance.rect.x, mUiBalance.rect.y);

		FadeAnimation fadeAnimation = new FadeAnimation(gameUi, new PkSprite[] { mUIpotUp });
		fadeAnimation.setFade(1.0f, 0.0f);
		fadeAnimation.setAnimationTime(500);

		MoveAnimation moveAnimation = new MoveAnimation(gameUi, mUIpotUp);
		moveAnimation.setStartingPosition(mUiBalance.rect.x, mUiBalance.rect.y);
		moveAnimation.setDestination(mUiBalance.rect.x, mUiBalance.rect.y - rect.height * 0.5f);
		moveAnimation.setAnimationTime(700);

		addChipsAnimation.addAnimation(fadeAnimation);
		addChipsAnimation.addAnimation(moveAnimation);
		addChipsAnimation.setAnimationTime(1000);
		addChipsAnimation.play();
	}

	@Override
	public void startActionTimer(int secs) {
		progress.stop();
		if (isExist()) {
			progress.setDuration(secs);
			progress.start();
		}
	}

	@Override
	public void ante(AnteData ante) {
		stopActionTimer();
		if (isExist()) {
			profileData.betChips = ante.chip;
			profileData.setChips(profileData.getChips() - ante.chip);
			playBetChips(ante.chip);
			mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
			if (ante.type == 1) {
				mUiAction.setText(I18NUtil.smallBlind());
				mUiAction.setVisible(true);
			} else if (ante.type == 2) {
				mUiAction.setText(I18NUtil.bigBlind());
				mUiAction.setVisible(true);
			} else {
				mUiAction.setText(I18NUtil.anteBlind());
				mUiAction.setVisible(true);
			}
			viaActionSetName();
		}
	}

	@Override
	public void stopActionTimer() {
		progress.stop();
	}

	/**
	 * Empty seats are offered for joining only when the table style is 1 and the game type is not
	 * "tour".
	 */
	private boolean canJoin() {
		return getUi().getTableData().gameTable.style == 1 && !"tour".equals(getUi().getGameType());
	}

	@Override
	public boolean hasCards() {
		return !uiCards[0].getCardId().equals(PokerCard.NULL) && !uiCards[1].getCardId().equals(PokerCard.NULL);

	}
	
	@Override
	public boolean isInGame() {
		return profileData != null && profileData.status != 0;
	}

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
			label.onDraw(canvas);
			mUiName.onDraw(canvas);
			mUiAction.onDraw(canvas);
			mUiBalance.onDraw(canvas);
			// The face-down card sprite shows while the player is in the hand or while its fade is
			// still running.
			if(privateCardAnima.isRunning() || isInGame()) {
				privateCard.onDraw(canvas);
			}
			
			progress.onDraw(canvas);
			winnerShow.onDraw(canvas);
			if (isVIP()) {
				mPkVip.onDraw(canvas);
			}
			mUiGift.onDraw(canvas);
			uiCards[0].onDraw(canvas);
			uiCards[1].onDraw(canvas);
			mUiKind.onDraw(canvas);
			if(addChipsAnimation.isRunning()) {
				mUIpotUp.onDraw(canvas);
			}
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		joinImage.dispose();
		label.dispose();
		seatBoxImage.dispose();

		mUiImage.dispose();
		mUiName.dispose();
		mUiAction.dispose();
		progress.dispose();
		winnerShow.dispose();
		mUiLeftVip.dispose();
		mUiRightVip.dispose();
		mUIpotUp.dispose();
		mUiBalance.dispose();
	}

	@Override
	public boolean onTouch(TouchEvent event) {
		boolean needProceed = true;
		if (rect.contains(event.x, event.y) && event.action == 0 && !isExist()
				&& getUi().getMyPlayerOnTable() == null && getUi().getTableData() != null && canJoin()
				&& !getUi().isGameSitRequested()) {
			// an empty seat was touched: request to sit down here
			TXSocketManager.getInstance().joinSeat(seatId);
			getUi().setGameSitRequested(true);
		} else if (!isExist()) {
			needProceed = false;
		} else {
			int action = event.action;
			needProceed = super.onTouch(event);
		}
		return needProceed;
	}

	@Override
	public void endRoundAction(DataObject.EndRound endRound) {
		if (isExist()) {
			mUiAction.setVisible(false);
			viaActionSetName();
			profileData.betChips = 0;
			if (DataCenter.profile.userID == profileData.userID && hasCards()) {
				List<Card> list = new ArrayList<Card>();
				// Inserting card 1 and then card 0 at index 0 leaves the hole cards in order 0, 1
				// ahead of the board cards.
				list.add(0, uiCards[1]);
				list.add(0, uiCards[0]);
				list.addAll(getUi().communityCards.getCards());
				Hand hand = new Hand();
				List<com.syderio.utils.PokerCard> ls = new ArrayList<com.syderio.utils.PokerCard>();
				for (Card card : list) {
					// Unset cards are skipped, so before the flop only the two hole cards reach
					// the evaluator.
					if (!card.getCardId().equals(PokerCard.NULL)) {
						ls.add(new com.syderio.utils.PokerCard(card.getCardId().getCard(), card.getCardId().getSuit()));
					}
				}
				hand.setHandCards(ls);
				hand.compute();
				List<com.syderio.utils.PokerCard> showList = hand.getMaxCards();
				// Without a computed best hand the highlights and the kind label are left as they
				// were.
				if (showList == null) {
					return;
				}
				for (Card card : list) {
					boolean isHighLightCard = false;
					for (com.syderio.utils.PokerCard pokerCard : showList) {
						// Cards are matched by code, so each card is compared with every card of
						// the best hand.
						if (card.getCardId().toCode().equals(pokerCard.toCode())) {
							card.setHighLight(true);
							isHighLightCard = true;
						}
					}
					if (!isHighLightCard) {
						card.setHighLight(false);
					}
				}
				String typeName = I18NUtil.pokerKind(hand.getType().ordinal());
				float width = mUiKind.getPaint().measureText(typeName);
				// The label grows to the text width plus its left and right caps: with a minimum
				// of 90, text 120 wide and caps of 10 each, it becomes 140 wide.
				if (width > kindMinWidth) {
					mUiKind.setSize(mUiKind.getBgLeftWidth() + width + mUiKind.getBgRightWidth(), kindMinHeight);
				} else {
					mUiKind.setSize(kindMinWidth, kindMinHeight);
				}
				mUiKind.setText(typeName);
				// Centres the label under the first card, shifting left by half the extra width
				// (25 in the example above), and sets it at the cards' bottom edge.
				mUiKind.moveToPoint(uiCards[0].rect.x - (mUiKind.rect.width - kindMinWidth) / 2, uiCards[0].rect.getBottom());
			} else {
				return;
			}
		}

	}

	@Override
	public void newHand(NewHandData newHand) {
		getUi().seats[seatId].setSeatBet(0);
		if (isExist()) {
			if (PokerHelper.indexOf(newHand.players, seatId) != -1) {
				setInGame(true);
			} else {
				setInGame(false);
			}
		}
	}

	@Override
	public void startGameAction(NewGameData newGame) {
		if (isExist()) {
			if (newGame.seatIDList.contains((byte) seatId)) {
				setInGame(true);
				if (getPlayerId() != DataCenter.profile.userID)
					showPrivateCard();
			} else {
				setInGame(false);
			}
		}
	}

	@Override
	public void showChat(ChatData chat) {
		if (!isExist() || getPlayerId() != chat.userID)
			return;
		PkChat pkChat = getUi().chats[seatId];
		pkChat.setText(chat.text);
		pkChat.setVisible(true);
		pkChat.setShowPoint(rect.x + rect.width / 2, rect.y + rect.height / 2);
		pkChat.calculateToShow();
		pkChat.show();
		pkChat.bringToFront();
	}

	@Override
	public void afterOffsetShowChat() {
		PkChat pkChat = getUi().chats[seatId];
		if (pkChat.isVisible) {
			pkChat.setShowPoint(rect.x + rect.width / 2, rect.y + rect.height / 2);
			pkChat.calculateToShow();
		}
	}

	@Override
	public void moveToPoint(float x, float y) {
		PkChat pkChat = getUi().chats[seatId];
		if (pkChat != null && pkChat.isVisible) {
			pkChat.moveBy(x - rect.x, y - rect.y);
		}
		super.moveToPoint(x, y);
	}

	/**
	 * Name and action text share one slot: the name shows only while the action label is hidden.
	 * Call this after each change to mUiAction's visibility.
	 */
	private void viaActionSetName() {
		mUiName.setVisible(!mUiAction.isVisible);
	}

	@Override
	public void buyinAction(BuyInData buyIn) {
		if (!isExist() || getPlayerId() != buyIn.userID)
			return;
		profileData.setChips(buyIn.chips);
		profileData.coins = buyIn.coins;
		mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
		//	set add chips effect
		playAddCheckAnimation(buyIn.chips);
	}

	@Override
	public void setPlayerAction(final PlayerActionData PlayerAction) {
		if (isExist()) {
			switch (PlayerAction.cmdID) {

				case 1:
					// Folding sets status 0 and dims the seat; other players' face-down cards fade
					// out, while the local user's command bar switches to waiting.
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
					playBetChips(PlayerAction.coin);
					break;

				case 4:
					mUiAction.setText(I18NUtil.cmd_call());
					mUiAction.setVisible(true);
					playBetChips(PlayerAction.coin);
					break;

				case 5:
					mUiAction.setText(I18NUtil.cmd_bet());
					mUiAction.setVisible(true);
					playBetChips(PlayerAction.coin);
					break;

				case 6:
					mUiAction.setText(I18NUtil.cmd_allin());
					mUiAction.setVisible(true);
					playBetChips(PlayerAction.coin);
					break;

				default:
					break;
			}
			PokerSoundMng.playCMD(PlayerAction.cmdID);
			viaActionSetName();
			// Set after playBetChips starts; the pot's FINISHED listener reads betChips only when
			// the move ends, so the seat bet shows this new amount.
			profileData.betChips = PlayerAction.coin;
			profileData.setChips(PlayerAction.leftChip);
			mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
		}
	}

	/**
	 * Reuses the seat's WinChips sprite: its old listeners are cleared, this object's handler
	 * zeroes the sprite when the move finishes, and a second listener writes betChips to the
	 * seat's bet display. The chips fly from the seat centre to the seat pot's corner.
	 */
	private void playBetChips(int chip) {
		final WinChips myPot = getUi().winnerPots[seatId];
		final Seat mySeat = getUi().seats[seatId];
		myPot.setIdentity(ID_MOVE_POT);
		myPot.removeAllListeners();
		myPot.addEventListener("FINISHED", this);
		myPot.setAmount(chip);
		myPot.moveAnimation.setAnimationTime(400);
		Animation moveAnim = myPot.getMovePotAnim(rect.x + rect.width / 2, rect.y + rect.height / 2, mySeat.seatPot.rect.x,
				mySeat.seatPot.rect.y);
		moveAnim.play();
		myPot.addEventListener("FINISHED", new IEventListener() {

			@Override
			public boolean onReceivingEvent(Event evt) {
				if (isExist()) {
					mySeat.setSeatBet(getProfileData().betChips);
				}
				return true;
			}
		});

		PokerSoundMng.playBet();
	}

	/**
	 * Keeps the sprite visible and fades it from 0 to 1 over time 500.
	 */
	private void showPrivateCard() {
		privateCard.setVisible(true);
		privateCardAnima.setFade(0, 1);
		privateCardAnima.setAnimationTime(500);
		privateCardAnima.play();
	}
	
	/**
	 * The sprite stays visible so doDraw can paint the fade from 1 to 0, leaving it at alpha 0.
	 */
	private void hidePrivateCard() {
		privateCard.setVisible(true);
		privateCardAnima.setFade(1, 0);
		privateCardAnima.setAnimationTime(500);
		privateCardAnima.play();
	}

	@Override
	public int getPlayerId() {
		return profileData != null ? profileData.userID : -1;
	}

	@Override
	public CProfileData getProfileData() {
		return profileData;
	}
	
	/**
	 * While label is visible, writes the seat index and its position as fractions of the
	 * background: the gap to the right edge over the width and the top over the height. With width
	 * 1000, seat x 700 and seat width 100 the first value is 0.200.
	 */
	private void viewDest() {
		if(label.isVisible) {
			float width = gameUi.getBackgroundWidth();
			float height = gameUi.getBackgroundHeight();
			label.setText(String.format("%s(%.3f,%.3f)", seatId, Arith.div(width - rect.width - rect.x, width), Arith.div(rect.y, height)));
		}
	}

	private MoveAbled moveAbled;
	private float 	kindMinWidth;
	private float 	kindMinHeight;
	
	/**
	 * Takes the per-seat layout from PlayerPosUtil and creates the name, action and balance
	 * labels, each as wide as the seat and as tall as the gap between the head image and the seat
	 * edge; a seat 120 high with an 80-high head gives labels 20 high.
	 */
	private void initPosition(int seat, Paint nameAndMoneyPaint) {
		PlayerPosUtil.PlayerPosData data = PlayerPosUtil.initPosition(this, seat);
		nameAndMoneyPaint.setTextSize(data.textSize);
		nameAndMoneyPaint.setTypeface(PkResouceMng.getTypeface());
		
		this.playerX = data.playerX;
		this.playerY = data.playerY;
		this.playerImageWidth = data.playerImageWidth;
		this.playerImageHeight = data.playerImageHeight;
		
		this.privateCardX = data.privateCardX;
		this.privateCardY = data.privateCardY;
		this.giftX = data.giftX;
		this.giftY = data.giftY;
		
		mUiImage.setSize(playerImageWidth, playerImageHeight);
		// Centres the head image inside the seat.
		float x = (rect.width - playerImageWidth) / 2 + rect.x;
		float y = (rect.height - playerImageHeight) / 2 + rect.y;
		mUiImage.moveBy(x, y);
		setPlayerImage(defaultPlayerImage, false);

		float labelHeight = (rect.height - playerImageHeight)/2;
		mUiName = new PkLabel(gameUi, null, nameAndMoneyPaint, rect.width, labelHeight, 3);
		addChild(mUiName);
		Paint paint = new Paint();
		paint.setColor(ACTION_COLOR);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		paint.setTextSize(data.textSize);
		paint.setTypeface(PkResouceMng.getTypeface());
		mUiAction = new PkLabel(gameUi, null, paint, rect.width, labelHeight, 3);
		addChild(mUiAction);
		mUiAction.setVisible(false);

		float bw = rect.width;
		mUiBalance = new PkLabel(gameUi, null, nameAndMoneyPaint, bw, labelHeight, 3);
		addChild(mUiBalance);
		// Places the balance label directly below the head image.
		mUiBalance.moveBy(0, mUiImage.rect.getBottom() - rect.y);
		
		// The seat moves to its layout point before the gift, VIP, timer and winner frame are
		// placed at positions derived from playerX and playerY.
		this.moveToPoint(playerX, playerY);
		setGiftImage(defaultGiftImage, false);
		mUiGift.moveToPoint(giftX - (mUiGift.rect.width / 2), giftY - (mUiGift.rect.height / 2));

		Bitmap winKindLeft = PkResouceMng.getInst().getResBitmap("pot2_left_bg", true);
		Bitmap winKindContent = PkResouceMng.getInst().getResBitmap("pot2_center_bg", true);
		Bitmap winKindRight = PkResouceMng.getInst().getResBitmap("pot2_right_bg", true);

		Paint winKindPaint = new Paint();
		winKindPaint.setColor(Color.argb(0xff, 0xff, 0xc0, 0x00));
		winKindPaint.setStyle(Paint.Style.FILL);
		winKindPaint.setAntiAlias(true);
		winKindPaint.setFakeBoldText(true);
		winKindPaint.setTextSize(data.textSize);
		// Stored separately because endRoundAction resizes mUiKind and needs the original 1.5-card
		// width and bitmap height as its minimum.
		kindMinWidth = uiCards[0].rect.width * 1.5f;
		kindMinHeight = winKindLeft.getHeight();
		mUiKind = new PkLabel(gameUi, null, winKindPaint, uiCards[0].rect.width * 1.5f, winKindLeft.getHeight(), 3);
		mUiKind.setBgImages(winKindLeft, winKindContent, winKindRight);
		addChild(mUiKind);

		mUiLeftVip = new PkImage(gameUi, "vip", true);
		mUiRightVip = new PkImage(gameUi, "vip_right", true);
		addChild(mUiLeftVip);
		addChild(mUiRightVip);
		// The left badge sits at the seat's top-left and the right badge at its top-right, both
		// level with the head image's top.
		mUiLeftVip.moveToPoint(playerX, mUiImage.rect.y);
		mUiRightVip.moveToPoint(playerX + rect.width - mUiRightVip.rect.width, mUiImage.rect.y);
		resetVipPos(data);
		
		this.fixPrivateCardPos();

		int stroke = data.timerLineWidth;
		progress = new TImerProgress(gameUi);
		// The timer and winner frames are one stroke width larger than the seat so their outline
		// surrounds it.
		progress.setRectWidth((int) rect.width + stroke);
		progress.setRectHeight((int) rect.height + stroke);
		progress.setCorner(data.timerCorner);
		progress.setStoke(stroke);
		progress.init();
		// Default duration until startActionTimer sets the real one.
		progress.setDuration(20);
		progress.moveToPoint(playerX, playerY);
		addChild(progress);

		winnerShow = new WinnerShow(gameUi);
		winnerShow.setRectWidth(((int)rect.width + stroke));
		winnerShow.setRectHeight(((int)rect.height + stroke));
		winnerShow.setCorner(data.timerCorner);
		winnerShow.setStoke(stroke);
		winnerShow.init();
		winnerShow.moveToPoint(playerX, playerY);
		winnerShow.setVisible(false);
		addChild(winnerShow);
	}
	
	@Override
	public void fixPrivateCardPos() {
		privateCard.moveToPoint(privateCardX, privateCardY);
	}
	
	@Override
	public void fixGiftPos() {
		mUiGift.moveToPoint(giftX - (mUiGift.rect.width / 2), giftY - (mUiGift.rect.height / 2));
	}

	@Override
    public void resetVipPos(PlayerPosUtil.PlayerPosData data) {
		mPkVip = data.vipLeft ? mUiLeftVip : mUiRightVip;
	}

	/**
	 * A recycled bitmap is ignored and the current image is kept.
	 */
	private void setPlayerImage(Bitmap bitmap, boolean needScale) {
		if (!bitmap.isRecycled()) {
			mUiImage.setImage(bitmap, needScale);
		}
	}

	private void setGiftImage(Bitmap bitmap, boolean needScale) {
		mUiGift.setImage(bitmap, needScale);
	}

	/**
	 * init profileData
	 */
	@Override
	public void init() {
		if (mUiImage.getImage() != null) {
			mUiImage.dispose();
			mUiImage.addEventListener("CLICK", this); // dispose drops the head's click listener
		}
		profileData = null;
		this.resetWinning();
	}

	@Override
	public void requestCmd(RequestCmdData command) {
		if (!isExist() || getPlayerId() != command.userID)
			return;
		if (command.chips != profileData.getChips()) {
			profileData.setChips(command.chips);
			mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
		}
	}

	/**
	 * set profileData
	 */
	@Override
	public void setProfileData(CProfileData p) {
		CProfileData tmpData = profileData;
		int playerId = getPlayerId();
		if (tmpData == null || p == null || playerId != p.userID) {
			init();
		}
		stopActionTimer();
		profileData = p;
		if (profileData == null)
			return;
		mUiAction.setVisible(false);
		viaActionSetName();
		if (mUiImage.getImage() == null) {
			setPlayerImage(defaultPlayerImage, false);
		}
		float maxWidth = rect.width;
		// breakText counts how many leading characters fit in the seat width, and substring keeps
		// just those.
		int breakText = mUiName.getPaint().breakText(profileData.userName, true, maxWidth, null);
		try {
			mUiName.setText(profileData.userName.substring(0, breakText));
		} catch (StringIndexOutOfBoundsException e) {
			mUiName.setText(profileData.userName);
		}
		mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
		checkStatus();
		// HeadHandler discards the result if the seat holds a different user by the time it
		// arrives.
		INetResLoad.getInst().loadUserHeadImage(profileData.userID, new HeadHandler());
		setGiftImage(defaultGiftImage, false);
		if (profileData.giftID > 0) {
			GiftHandler handler = new GiftHandler();
			INetResLoad.getInst().loadGfitImage(profileData.giftID, handler);
		}
		
		// Keeps a pot already on display instead of overwriting it with the profile's betChips.
		if(getUi().seats[seatId].seatPot.getPotAmount() == 0l) {
			getUi().seats[seatId].setSeatBet(profileData.betChips);
		}
		uiCards[0].setCard(PokerCard.NULL);
		uiCards[1].setCard(PokerCard.NULL);
		getUi().chats[seatId].hide();
	}

	@Override
	public void resetCards() {
		uiCards[0].setCard(PokerCard.NULL);
		uiCards[1].setCard(PokerCard.NULL);
		uiCards[0].reset();
		uiCards[1].reset();
		mUiKind.setText(null);
	}

	@Override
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

	@Override
	public void setInGame(boolean isin) {
		if(!isExist()) {
			return;
		}
		if (isin) {
			profileData.status = 1;
			setAlpha(1f);
			privateCard.setVisible(false);
		} else {
			profileData.status = 0;
			setAlpha(0.3f);
		}
	}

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

	@Override
	public void showMyCards(ITXSocketManager.Poker card1, ITXSocketManager.Poker card2) {
		uiCards[0].setCard(new PokerCard(card1.pokerNum, card1.pokerStyle));
		uiCards[1].setCard(new PokerCard(card2.pokerNum, card2.pokerStyle));
		cardMoveAnimas.stopAndClear();
		float fromX = rect.x + (rect.width - uiCards[0].rect.width) / 2;
		float fromY = rect.y + (rect.height - uiCards[0].rect.height) / 2;
		float toX = rect.x + rect.width * 0.6f;
		float toX2 = toX + uiCards[0].rect.width * 0.5f;
		MoveAnimation move1 = new MoveAnimation(gameUi, uiCards[0]);
		MoveAnimation move2 = new MoveAnimation(gameUi, uiCards[1]);
		move1.setStartingPosition(fromX, fromY);
		move2.setStartingPosition(fromX, fromY);
		move1.setDestination(toX, fromY);
		move2.setDestination(toX2, fromY);
		cardMoveAnimas.addAnimation(move1);
		cardMoveAnimas.addAnimation(move2);
		FadeAnimation anima = new FadeAnimation(gameUi, uiCards);
		anima.setFade(0, 1);
		cardMoveAnimas.addAnimation(anima);
		cardMoveAnimas.setAnimationTime(300);
		cardMoveAnimas.play();
	}
	@Override
	public void fixMyCards() {
		cardMoveAnimas.stopAndClear();
		float toY = rect.y + (rect.height - uiCards[0].rect.height) / 2;
		float toX = rect.x + rect.width * 0.6f;
		float toX2 = toX + uiCards[0].rect.width * 0.5f;
		uiCards[0].moveToPoint(toX, toY);
		uiCards[1].moveToPoint(toX2, toY);
	}

	@Override
	public void showCards(ITXSocketManager.Poker card1, ITXSocketManager.Poker card2) {
		privateCard.setVisible(false);
		uiCards[0].setCard(new PokerCard(card1.pokerNum, card1.pokerStyle));
		uiCards[1].setCard(new PokerCard(card2.pokerNum, card2.pokerStyle));
		cardMoveAnimas.stopAndClear();

		float fromX = rect.x + (rect.width - uiCards[0].rect.width) / 2;
		float fromY = rect.y + (rect.height - uiCards[0].rect.height) / 2;
		float toX = rect.x;
		float toX2 = rect.x + (rect.width - uiCards[0].rect.width) ;
		MoveAnimation move1 = new MoveAnimation(gameUi, uiCards[0]);
		MoveAnimation move2 = new MoveAnimation(gameUi, uiCards[1]);
		move1.setStartingPosition(fromX, fromY);
		move2.setStartingPosition(fromX, fromY);
		move1.setDestination(toX, fromY);
		move2.setDestination(toX2, fromY);
		cardMoveAnimas.addAnimation(move1);
		cardMoveAnimas.addAnimation(move2);
		FadeAnimation anima = new FadeAnimation(gameUi, uiCards);
		anima.setFade(0, 1);
		cardMoveAnimas.addAnimation(anima);
		cardMoveAnimas.setAnimationTime(500);
		cardMoveAnimas.play();
	}

	@Override
	public void setWinner(final ITXSocketManager.Winner winner, boolean isMySelf) {
		final int tableLeftChips;
		winnerAnima.stopAndClear();
		winnerAnima.removeAllListeners();
		mUiKind.setText(null);
		if (!isExist() || winner.winChip <= 0) {
			return;
		}
		profileData.setChips(winner.leftChip);
		profileData.level = winner.level;
		// What stays on the table after this win: 5000 in total minus a 1200 win leaves 3800 for
		// setCommunityPots.
		tableLeftChips = getUi().getTableData().gameTable.totalCoinInTable - winner.winChip;
		isWinner = true;
		winnerShow.setVisible(true);
		mUiAction.setText(I18NUtil.winner());
		mUiAction.getPaint().setColor(WIN_COLOR);
		mUiAction.setVisible(true);
		viaActionSetName();
		List<Card> list = new ArrayList<Card>();
		list.addAll(getUi().communityCards.getCards());
		// Highlighting runs only with all five board cards; selectPokerIDs indexes the list with
		// hole cards at 0 and 1 and board cards at 2 to 6.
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
		// Only the seat flagged as the local user shows the hand kind on the community display.
		if (isMySelf) {
			getUi().communityKind.showKind(winner.kind);
		}

		final WinChips myPot = getUi().winnerPots[seatId];
		myPot.setIdentity(ID_MOVE_POT);
		myPot.removeAllListeners();

		myPot.moveAnimation.setAnimationTime(500);
		myPot.addEventListener("FINISHED", this);
		NopAnimation noAnim = new NopAnimation(gameUi, this, 2000);
		winnerAnima.addAnimation(noAnim);
		noAnim.addEventListener("FINISHED", new IEventListener() {
			@Override
			public boolean onReceivingEvent(Event ev) {
				mUiBalance.setText("$" + PKUtils.formatCoin(profileData.getChips()));
				getUi().setCommunityPots(tableLeftChips);
				myPot.setAmount(winner.winChip);
				PokerSoundMng.playMoveChps();

				return true;
			}

		});

		float x0 = HoldemUi.POTS_CENTER_POS[0];
		float y0 = HoldemUi.POTS_CENTER_POS[1];
		Animation anim = myPot.getMovePotAnim(x0, y0, rect.x + rect.width / 2, rect.y + rect.height / 2);
		winnerAnima.addAnimation(anim);

		NopAnimation noAnim2= new NopAnimation(gameUi, this, 1000);
		winnerAnima.addAnimation(noAnim2);
		noAnim2.addEventListener("FINISHED", new IEventListener() {
			@Override
			public boolean onReceivingEvent(Event ev) {
				playAddCheckAnimation(winner.winChip);
				return false;
			}
		});

		winnerAnima.play();
		winnerAnima.addEventListener("FINISHED", new IEventListener() {
			@Override
			public boolean onReceivingEvent(Event ev) {
				winnerAnima.stopAndClear();
				resetWinning();
				uiCards[0].reset();
				uiCards[1].reset();
				return true;
			}

		});
		if(DataCenter.profile.userID == profileData.userID) {
			PokerSoundMng.playWin();
		}
	}

	@Override
	public void buyGift(BuyGiftData data) {
		if (isExist()) {
			profileData.giftID = data.giftID;
			GiftHandler handler = new GiftHandler();
			handler.data = data;
			INetResLoad.getInst().loadGfitImage(profileData.giftID, handler);
		}
	}

	/**
	 * A negative sender seat just sets the image; otherwise the gift also flies from the sender
	 * seat's centre to this gift slot, unless the sender is this seat.
	 */
	private void playBuyGift(BuyGiftData data, Bitmap gift) {
		if (data.senderSeatID < 0) {
			setGiftImage(gift, false);
		} else {
			PlayerRect pr = (PlayerRect) getUi().players[data.senderSeatID];
			setGiftImage(gift, false);
			if (pr != this) {
				giftMoveAnimation.setStartingPosition(pr.playerX + pr.rect.width / 2, pr.playerY + pr.rect.height / 2);
				giftMoveAnimation.setDestination(mUiGift.rect.x, mUiGift.rect.y);
				giftMoveAnimation.play();
			}
		}
	}

	@Override
	public boolean isVIP() {
		return profileData == null ? false : profileData.isVIP;
	}

	@Override
	public boolean onReceivingEvent(Event event) {
		boolean flag = true;
		if ("FINISHED".equals(event.getType())) {
			if (event.getCurrentTarget() instanceof WinChips) {
				((WinChips) event.getCurrentTarget()).setAmount(0);
			}
		} else if ("CLICK".equals(event.getType())) {
			if ("GIFT".equals(event.getCurrentTarget().getIdentity())) {
				UiEvent e = new UiEvent(PlayerRect.EVENT_GIFT_CLICK);
				this.dispatchEvent(e);
			} else if("USER".equals(event.getCurrentTarget().getIdentity())) {
				UiEvent e = new UiEvent("PLAYER_CLICK");
				this.dispatchEvent(e);
			} else {
				flag = false;
			}
		} else {
			flag = false;
		}

		return flag;
	}

	/**
	 * The cookie is compared with the current userID as a string, so a late image for a previous
	 * occupant is dropped; null content keeps the current image.
	 */
	private class HeadHandler implements QAsyncHandler<Bitmap> {
		@Override
		public void onCompleted(int statusCode, Bitmap Content, Object cookie) {
			if (!isExist() || !cookie.equals(profileData.userID + "")) {
				return;
			}
			if (Content != null) {
				PkResouceMng.setBitmapDensity(Content);
				setPlayerImage(Content, false);
			}
		}

		@Override
		public void onThrowable(Throwable t, Object cookie) {

		}
	}

	/**
	 * Accepts only an image whose cookie matches the URL of the profile's current gift id; with no
	 * purchase data the image is set directly, otherwise the purchase animation plays.
	 */
	private class GiftHandler implements QAsyncHandler<Bitmap> {
		BuyGiftData data = null;

		@Override
		public void onCompleted(int statusCode, Bitmap Content, Object cookie) {
			if (!isExist() || !cookie.equals(INetResLoad.getInst().giftUrl(getProfileData().giftID)) || Content == null) {
				return;
			}
			PkResouceMng.setBitmapDensity(Content);
			if (data == null) {
				setGiftImage(Content, false);
			} else {
				playBuyGift(data, Content);
			}
		}

		@Override
		public void onThrowable(Throwable t, Object cookie) {

		}
	}
}
