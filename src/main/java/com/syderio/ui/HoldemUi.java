/*
 * Draws a hold'em table on a SurfaceView and turns incoming DataObject messages into updates of
 * players, seats, pots, community cards, the dealer chip and the command bar. Messages enter
 * through onGettingDataObject, which asks isDataDelayed for each type and only then calls the
 * matching handler. onTable stores the TableData and rebuilds every widget through initTable, so
 * it must run before the handlers that index players or seats or read tableData. The handlers
 * share and change tableData (pokerList, lastBetChips, userList, totalCoinInTable), the
 * seat-indexed arrays, the static POTS_CENTER_POS and DataCenter.profile. End-of-hand work is
 * chained through endGameTimer and a seat pot FINISHED event rather than done at once.
 */
package com.syderio.ui;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.syderio.data.CProfileData;
import com.syderio.holdem.vo.TableData;
import com.syderio.network.ITXSocketManager;
import com.syderio.network.TXSocketManager;
import com.syderio.pokerking.util.DataCenter;
import com.syderio.ui.PkResouceMng.ScreenResolution;
import com.syderio.ui.animations.MoveAnimation;
import com.syderio.ui.event.AnteData;
import com.syderio.ui.event.BuyGiftData;
import com.syderio.ui.event.BuyInData;
import com.syderio.ui.event.ChatData;
import com.syderio.ui.event.DataObject;
import com.syderio.ui.event.EndGameData;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.GiftClickEvent;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.JoinSeatAllData;
import com.syderio.ui.event.JoinSeatData;
import com.syderio.ui.event.LeavSeatData;
import com.syderio.ui.event.NewGameData;
import com.syderio.ui.event.NewHandData;
import com.syderio.ui.event.PlayerActionData;
import com.syderio.ui.event.PlayerClickEvent;
import com.syderio.ui.event.RequestAnteData;
import com.syderio.ui.event.RequestBuyinData;
import com.syderio.ui.event.RequestCmdData;
import com.syderio.ui.utils.PokerSoundMng;
import com.syderio.utils.Timer;
import com.syderio.utils.UILog;

public class HoldemUi extends GameUi {
	
	/**
	 * Identities compared in onReceivingEvent: END_ROUND is given to the seat pot that endRound
	 * listens to, and ID_GAME_SEAT_TIMER to the seat-request timer.
	 */
	private static final String END_ROUND = "End round";
	private static final String ID_END_GAME = "End game";
	private static final String ID_GAME_SEAT_TIMER = "gameSeatTimer";
	/**
	 * Becomes true only through setGameSitRequested(true), which also starts gameSeatTimer; the
	 * timer's SCHEDULE event and every joinSeat call set it back to false.
	 */
	private boolean gameSitRequested = false;
	private TableData tableData;
	private String gameType;
	/**
	 * Static pot anchor shared by every instance; initTable creates it and fixes the y value, and
	 * setCommunityPots recomputes x each time the amount changes.
	 */
	public static float[] POTS_CENTER_POS;
	/**
	 * Compared with gameType; TYPE_TOUR selects the sit logo and makes startGame post the blinds
	 * itself.
	 */
	public static final String TYPE_NORMAL = "normal";
	public static final String TYPE_QUICK = "quick";
	public static final String TYPE_TOUR = "tour";
	protected PkImage dealerChip;
	private Timer gameSeatTimer;
	private MoveAnimation dealerChipMoveAnimation;
	private Timer endGameTimer;
	/**
	 * Supplies the resource name of the table background bitmap used by createBackground.
	 */
	public static interface TableStyleSelector{
		public String getStyle(HoldemUi holdemUi);
	}
	
	public static final TableStyleSelector DEFAULT_TABLESTYLE  = new TableStyleSelector() {
		
		@Override
		public String getStyle(HoldemUi holdemUi) {
			return "table";
		}
	};
	
	public static TableStyleSelector tableStyleSelector = DEFAULT_TABLESTYLE;
	/**
	 * The bitmap cached under the old selector's style is recycled before the selector is
	 * replaced. getStyle is called with null here, so a selector must not rely on its argument.
	 */
	public static void setTableStyleSelector(TableStyleSelector tableStyleSelector){
		PkResouceMng.getInst().getCache().recycleBitmap(HoldemUi.tableStyleSelector.getStyle(null));
		HoldemUi.tableStyleSelector = tableStyleSelector;
	}
	
	@Override
	protected PkBitmap createBackground() {
		// The main background comes from the selector's style and is scaled keeping its aspect
		// ratio to the screen; a second "table2" layer is added only when that bitmap loads.
		background = new PkBitmap(this);
		background.setBitmap(PkResouceMng.getInst().getResBitmap(tableStyleSelector.getStyle(this), true), false, "gameBg");
		background.scaleWithSaveRatio(getScreenWidth(), getScreenHeight(), true);
		Bitmap  bt = null;
		// Any Throwable while loading "table2" is swallowed, so bt stays null and background2 is
		// not created.
		try{
			bt = PkResouceMng.getInst().getResBitmap("table2", true);
		}catch(Throwable tb){}
		if (bt != null) {
			background2 = new PkBitmap(this);
			background2.setBitmap(bt,  false, "gameBg");
			background2.scaleWithSaveRatio(PkResouceMng.getInst().getScreenWidth(), PkResouceMng.getInst().getScreenHeight(), true);
		}
		return background;
	}

	public HoldemUi(SurfaceView surface) {
		super(surface);
	}
	
	@Override
	protected void firstTimeInit() {
		// gameSeatTimer is configured with 15 * 1000 and 1, and its SCHEDULE event goes to
		// onReceivingEvent, which clears gameSitRequested.
		gameSeatTimer = new Timer(true);
		gameSeatTimer.setIdentity(ID_GAME_SEAT_TIMER);
		gameSeatTimer.setTimer(15 * 1000, 1);
		gameSeatTimer.addEventListener("SCHEDULE",this);
		// endGameTimer gets no listener here; each endGame step removes all listeners and adds its
		// own.
		endGameTimer = new Timer(true);
		endGameTimer.setIdentity(ID_END_GAME);
		// The dealer chip starts hidden and only appears when setDealerChip receives a seat id of
		// zero or more.
		dealerChip = new PkImage(this, "dealer", true);
		dealerChip.setVisible(false);
		stage.addChild(dealerChip);
		this.dealerChipMoveAnimation = new MoveAnimation(this, dealerChip);
		this.dealerChipMoveAnimation.setAnimationTime(200);
		// One shared bubble for chat that is not shown at a seat, 0.35 of the screen width wide;
		// initTable places it above the command bar.
		viewChat = new PkChat(this, getScreenWidth() * 0.35f);
		stage.addChild(viewChat);
		cameraTipsBar = new CameraTipsBar(this);
		stage.addChild(cameraTipsBar);
	}
	
	public String getGameType() {
		return gameType;
	}
	
	/**
	 * Read only by initTable when it picks the logo, so it must be set before onTable to take
	 * effect.
	 */
	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}
	
	public void setGameType(String gameType) {
		this.gameType = gameType;
	}
	
	/**
	 * Disposes and removes every widget of the previous table, then rebuilds arrays sized by
	 * supportMaxPlayer. The order of addChild and bringToFront sets the drawing order: logo, pot,
	 * players, cards and hand kind, seats, winner chips, then assist and command bars, with the
	 * dealer chip, chat bubble and camera tips brought above them. getTableData() must already be
	 * set, as onTable does.
	 */
	private void initTable(){
		int maxPlayer = getTableData().gameTable.supportMaxPlayer;
		if (players != null) {
			for (Player p: players) {
				p.dispose();
				stage.removeChild(p);
			}
		}
		if (seats != null) {
			for (Seat s : seats) {
				s.dispose();
				stage.removeChild(s);
			}
		}
		
		if (chats != null) {
			for (PkChat c : chats) {
				c.dispose();
				stage.removeChild(c);
			}
		}
		
		if (communityPot!= null) {
			communityPot.dispose();
			stage.removeChild(communityPot);
		}
		if (communityCards != null) {
			communityCards.dispose();
			stage.removeChild(communityCards);
		}
		
		if (communityKind != null) {
			communityKind.dispose();
			stage.removeChild(communityKind);
		}
		if (assistBar != null) {
			assistBar.dispose();
			stage.removeChild(assistBar);
		}
		if (winnerPots != null) {
			for (WinChips wc: winnerPots) {
				wc.dispose();
				stage.removeChild(wc);
			}
		}
		if (logoImage != null) {
			logoImage.dispose();
			stage.removeChild(logoImage);
		}
		// Tour overrides VIP: a VIP tour table still gets "table_logo_sit".
		String logoRes = "table_logo_normal";
		if (isVip) {
			logoRes = "table_logo_vip";
		}
		if (TYPE_TOUR.equals(getGameType())) {
			logoRes = "table_logo_sit";
		}
		logoImage = new PkImage(this, logoRes, true);
		stage.addChild(logoImage);
		communityPot = new Pot(this, true);
		stage.addChild(communityPot);
		players = new PlayerRect[maxPlayer];
		seats = new Seat[maxPlayer];
		chats = new PkChat[maxPlayer];
		winnerPots = new WinChips[maxPlayer];
		
		// Index i is the seat id passed to each PlayerRect; click events from each player are
		// forwarded by onReceivingEvent.
		for (int i = 0; i < maxPlayer; i++) {
			players[i] = new PlayerRect(this, i);
			stage.addChild(players[i]);
			players[i].addEventListener("GIFT_CLICK",this);
			players[i].addEventListener("PLAYER_CLICK",this);
		}
		communityCards = new CommunityCards(this);
		stage.addChild(communityCards);
		communityKind = new CommunityKind(this);
		stage.addChild(communityKind);
		communityKind.hide();
		// Each seat is built from players[i].rect, so the players must exist before this loop.
		for (int i = 0; i < maxPlayer; i++) {
			seats[i] = new Seat(this,players[i].rect, i);
			stage.addChild(seats[i]);
		}
		
		//玩家置于座位之上
		for (int i = 0; i < maxPlayer; i++) {
			stage.bringToFront(players[i]);
		}
		
		for (int i = 0; i < maxPlayer; i++) {
			winnerPots[i] = new WinChips(this);
			stage.addChild(winnerPots[i]);
		}
		
		// The pot anchor sits one pot height above the top of the community cards and is raised a
		// few more pixels by resolution. With cards at y 400, a pot height of 30 and XX_LARGE, y =
		// 400 - 30 - 10 = 360.
		POTS_CENTER_POS = new float[2];
		POTS_CENTER_POS[0] = getBackgroundWidth()/2.0f;
		POTS_CENTER_POS[1] = communityCards.rect.y - communityPot.rect.height;
		ScreenResolution resolution = PkResouceMng.getInst().getScreenRes();
		switch(resolution){
		
		case SMALL:
			{POTS_CENTER_POS[1]-=3;}
			break;
		case MEDIUM:
			{POTS_CENTER_POS[1]-=3;}
			break;
		case LARGE:
			{POTS_CENTER_POS[1]-=5;}
			break;
		case X_LARGE:
			{POTS_CENTER_POS[1]-=5;}
			break;
		case XX_LARGE:
			{POTS_CENTER_POS[1]-=10;}
			break;
		case XXX_LARGE:
			{POTS_CENTER_POS[1]-=10;}
			break;
		default:
			break;
		}
		// The old command bar is disposed here instead of in the cleanup above; it is replaced
		// right after the assist bar.
		if(commandBar != null){
			commandBar.dispose();
			stage.removeChild(commandBar);
		}
		assistBar = new SelectAssistBar(this);
		stage.addChild(assistBar);
		assistBar.setVisible(false);
		commandBar = new CommandBar(this);
		stage.addChild(commandBar);
		// Clears any animation lock left from the previous table.
		setAnimationState(false);
		stage.bringToFront(dealerChip);
		viewChat.setShowPoint(commandBar.rect.x + 20, commandBar.rect.y - 10);
		stage.bringToFront(viewChat);
		viewChat.setVisible(false);
		stage.bringToFront(cameraTipsBar);
		// Per-seat chat bubbles are 1.5 times the player width, so a player 100 wide gets a
		// 150-wide bubble.
		for (int i = 0; i < maxPlayer; i++) {
			chats[i] = new PkChat(this, players[i].rect.width*1.5f);
			stage.addChild(chats[i]);
			chats[i].setVisible(false);
		}
		initPositions();
	}
	
	/**
	 * By default the logo is centred horizontally at 33% of the background height. SMALL, MEDIUM
	 * and LARGE replace both x and y with fixed fractions, while X_LARGE and larger keep the
	 * centred x. For example, SMALL with a height of 800 gives y = 800 * 0.371875 = 297.5.
	 */
	private void initPositions() {
		float logoX = (getBackgroundWidth() - logoImage.rect.width)/2;
		float logoY = getBackgroundHeight()* 0.33f;
		ScreenResolution resolution = PkResouceMng.getInst().getScreenRes();
		switch(resolution) {
			case SMALL:
				logoY = getBackgroundHeight() * 0.371875f;
				logoX = getBackgroundWidth() * 0.28125f;
				break;
			case MEDIUM:
				logoY = getBackgroundHeight() * 0.371875f;
				logoX = getBackgroundWidth() * 0.28125f;
				break;
			case LARGE:
				logoY = getBackgroundHeight() * 0.40625f;
				logoX = getBackgroundWidth() * 0.26347f;
				break;
			case X_LARGE:
				logoY = getBackgroundHeight() * 0.35833333f;
				break;
			case XX_LARGE:
				logoY = getBackgroundHeight() * 0.38417f;
				break;
			case XXX_LARGE:
				logoY = getBackgroundHeight() * 0.38417f;
				break;
			default:
				break;
		}
		logoImage.moveToPoint(logoX, logoY);
	}

	@Override
	public boolean onReceivingEvent(Event event) {
		String id = event.getCurrentTarget().getIdentity();
		if("SCHEDULE".equals(event.getType())) {
			if (ID_GAME_SEAT_TIMER.equals(id)) {
				setGameSitRequested(false);  
				return true;
			}
		} else if ("FINISHED".equals(event.getType())) {
			// The listener is removed because endRound adds it again to whichever seat pot
			// collects first in the next round.
			if(END_ROUND.equals(id)) {
				setAnimationState(false);
				event.getCurrentTarget().removeEventListener("FINISHED", this);
				//收池子
				for (Seat seat : seats) {
					seat.resetSeatPot();   
				}
				return true;
			}
		} else if ("GIFT_CLICK".equals(event.getType())) {
			// Clicks on a player become GiftClickEvent or PlayerClickEvent carrying that player's
			// seat and user id, and are re-dispatched from this UI.
			Player p = (Player)event.getCurrentTarget();
			GiftClickEvent gevent = new GiftClickEvent();
			gevent.seatId = p.seatId;
			gevent.userId = p.getPlayerId();
			dispatchEvent(gevent);
			return true;
		} else if("PLAYER_CLICK".equals(event.getType())) {
			Player p = (Player)event.getCurrentTarget();
			PlayerClickEvent gevent = new PlayerClickEvent();
			gevent.seatId = p.seatId;
			gevent.userId = p.getPlayerId();
			dispatchEvent(gevent);
			return true;
		}
		return false;
	}
	
	public void setGameSitRequested(boolean val) {
		// Only true starts the timer; false just clears the flag.
		if (val) {
			gameSeatTimer.start();
		}
		gameSitRequested = val;
	}
	
	public void setTableData(TableData tableData) {
		this.tableData = tableData;
	}
	
	public TableData getTableData() {
		return tableData;
	}
	/**
	 * 用以处理需要等待的数据对象集合， 比如结束某局，需要等待筹码收回
	 */
	private boolean preOnGettingDataObject(DataObject dataObject) {
		// TABLE_DATA and UPDATE_GAME_VIEW are checked with isDataDelayed, and UPDATE_GAME_VIEW
		// also calls requestUpdateView, before a second delay check and onGettingDataObject. Other
		// types go straight to onGettingDataObject. A delayed object still returns true.
		boolean handle = true;
		switch(dataObject.getType()) {
		case TABLE_DATA:
			break;
		case UPDATE_GAME_VIEW:
			if (isDataDelayed(dataObject, false)) {
				return handle;
			}
			requestUpdateView();
			break;
		default:
			return onGettingDataObject(dataObject);
		}
		if(isDataDelayed(dataObject, false)) {
			return handle;
		}
		handle = onGettingDataObject(dataObject);
		return handle;
	}

	@Override
	protected boolean onGettingDataObject(DataObject dataObject) {
		boolean result = false;
		UILog.i(dataObject.getType()+"");
		switch(dataObject.getType()) {
		case TABLE_DATA : { 
			if(isDataDelayed(dataObject, false)) {
				result = true;
				break;
			} 
			result = true;
			TableData data = (TableData)dataObject.data.get("table");
			onTable(data);
		} break;

		case END_ROUND : {
			if(isDataDelayed(dataObject, true)) {
				result = true;
				break;
			}
			endRound((DataObject.EndRound)dataObject);
			result = true;
		} break;
		case START_GAME : {
			if(isDataDelayed(dataObject, true)) {
				result = true;
				break;
			}
			startGame((NewGameData)dataObject);
			result = true;
		} break;
		case LEAVE_SEAT : {
			if(isDataDelayed(dataObject, false)) {
				result = true;
				break;
			}
			leaveSeat((LeavSeatData)dataObject);
			result = true;
		} break;
		case JOIN_SEAT : {
			if(isDataDelayed(dataObject, false)) {
				result = true;
				break;
			}
			joinSeat((JoinSeatData)dataObject);
			result = true;
		} break;
		case JOIN_SEAT_ALL : {
			if(isDataDelayed(dataObject, false)) {
				result = true;
				break;
			}
			joinSeatAll((JoinSeatAllData)dataObject);
			result = true;
		} break;
		case REQUEST_CMD : {
			if(isDataDelayed(dataObject, true)) {
				result = true;
				break;
			}
			requestCmd((RequestCmdData)dataObject);
			result = true;
		} break;
		case PLAYER_ACTION : {
			if(isDataDelayed(dataObject, true)) {
				result = true;
				break;
			}
			playerAction((PlayerActionData)dataObject);
			result = true;
		} break;
		case BUY_IN : {
			if(isDataDelayed(dataObject, true)) {
				result = true;
				break;
			}
			buyin((BuyInData)dataObject);
			result = true;
		} break;
		case REQUEST_ANTE : {
			if(isDataDelayed(dataObject, true)) {
				result = true;
				break;
			}
			requestAnte((RequestAnteData)dataObject);
			result = true;
		} break;
		case ANTE : {
			if(isDataDelayed(dataObject, true)) {
				result = true;
				break;
			}
			ante((AnteData)dataObject);
			result = true;
		} break;
		case NEW_HAND : {
			if(isDataDelayed(dataObject, true)) {
				result = true;
				break;
			}
			newHand((NewHandData)dataObject);
			result = true;
		} break;
		case END_GAME : {
			if(isDataDelayed(dataObject, true)) {
				result = true;
				break;
			}
			endGame((EndGameData)dataObject);
			result = true;
		} break;
		case REQUEST_BUYIN: {
			if(isDataDelayed(dataObject, true)) {
				result = true;
				break;
			}
			requestBuyin((RequestBuyinData)dataObject);
			result = true;
		} break;
		case BUY_GIFT : {
			if(isDataDelayed(dataObject, true)) {
				result = true;
				break;
			}
			buyGift((BuyGiftData)dataObject);
			result = true;
		} break;
		case CHAT : {
			if(isDataDelayed(dataObject, true)) {
				result = true;
				break;
			}
			chat((ChatData)dataObject);
			result = true;
		} break;
		}
		return result;
	}
	
	/**
	 * A baseSmallBlind of -1 is replaced by the table's minBlind. Profiles with seatID -1 are not
	 * placed at a seat; the rest are indexed by seatID into cps, so each seat gets at most one
	 * profile.
	 */
	public void onTable(TableData data) {
		if (data.baseSmallBlind == -1) {
			data.baseSmallBlind = data.gameTable.minBlind;
		}
		setTableData(data);
		initTable();
		int maxPlayer = data.gameTable.supportMaxPlayer;
		int bets = 0;
		CProfileData[] cps = new CProfileData[maxPlayer];
		for (CProfileData cp : data.gameTable.userList) {
			bets += cp.betChips;
			if (cp.seatID != -1) {
				cps[cp.seatID] = cp;
			}
		}
		for (int i = 0; i < maxPlayer; i++) {
			if(cps[i] != null) {
				players[i].setProfileData(cps[i]);
				// The own profile is swapped for the table's object, so DataCenter.profile and
				// this seat's profile are then the same object.
				if(cps[i].userID == DataCenter.profile.userID){
					DataCenter.profile = cps[i];
					if(data.gameTable.poker1 != null && data.gameTable.poker2 != null){
						players[i].showMyCards(data.gameTable.poker1, data.gameTable.poker2);
					}
				}
			}
		} 
		int pots = data.gameTable.totalCoinInTable;
		setCommunityPots(pots);
		// A copied array is passed because setCommunityCards clears pokerList before refilling it
		// from the array.
		setCommunityCards(data.gameTable.pokerList.toArray(new ITXSocketManager.Poker[data.gameTable.pokerList.size()]));
		setDealerChip(data.gameTable.dealerSeatID);
		// Only when the user is seated is the seat offset recomputed and the dealer chip, players
		// and seats moved to it.
		if (getMyPlayerOnTable() != null) {
			PlayerPosUtil.calculateOffsetSeat(HoldemUi.this);
			DearPosUtil.moveToOffset(this);
			for (Player p: players) {
				PlayerPosUtil.moveToOffset(p);
			}
			
			for (Seat seat : seats) {
				SeatPosUtil.moveToOffset(seat);
			}
		}
		
	}
	
	/**
	 * dealerChipIndex holds the last seat drawn. For the same seat only visibility is updated. For
	 * a new negative seat the index is stored and the chip hidden. Otherwise the chip moves from
	 * where it is to DearPosUtil's spot for that seat, e.g. from seat 2 to seat 5.
	 */
	private void setDealerChip(int seatId) {
		if (dealerChipIndex == seatId) {
			dealerChip.setVisible(seatId >= 0);
			return;
		}
		if (dealerChipIndex != seatId) {
			dealerChipIndex = seatId;
			if (seatId < 0) {
				dealerChip.setVisible(false);
				return;
			} 
		}
		DearPosUtil.DearPosData data = DearPosUtil.getDearPos(this, seatId);
		dealerChip.setVisible(true);
		this.dealerChipMoveAnimation.setStartingPosition(dealerChip.rect.x, dealerChip.rect.y);
		this.dealerChipMoveAnimation.setDestination(data.x, data.y);
		this.dealerChipMoveAnimation.play();
		
	}
	
	/**
	 * The sit request is cleared whatever the result. Nothing else happens unless result is 1, the
	 * user is not yet seated and table data exists.
	 */
	public void joinSeat(JoinSeatData data) {
		setGameSitRequested(false);
		if (data.result != 1) {
			return;
		}
		
		if (getMyPlayerOnTable() != null) {
			return;
		}
		
		if (getTableData() == null) return;
		
		// The user's own profile is reset and added to userList directly, so the seat and
		// DataCenter.profile share it.
		DataCenter.profile.status = 0;
		DataCenter.profile.betChips = 0;
		DataCenter.profile.seatID = data.seatID;
		getTableData().gameTable.userList.add(DataCenter.profile);
		players[data.seatID].setProfileData(DataCenter.profile);
				
		PlayerPosUtil.calculateOffsetSeat(HoldemUi.this);
		DearPosUtil.moveToOffset(this);
		for (Player p: players) {
			PlayerPosUtil.moveToOffset(p);
		}
		for (Seat seat : seats) {
			SeatPosUtil.moveToOffset(seat);
		}
		commandBar.hide();
	}
	
	/**
	 * Winners' cards are revealed only when isNeedShowPoker is 1 and the winner won chips and has
	 * both cards. The command bar is hidden if it is showing, is not in buy-in mode and the user
	 * is seated. The animation lock is set, and after the 550 timer the per-winner chain starts at
	 * index 0.
	 */
	private void endGame(final EndGameData data) {
		if (data.gameResult.isNeedShowPoker == 1) {
			for(ITXSocketManager.Winner w : data.gameResult.winners) {
				if(w.winChip > 0 && w.poker1 != null && w.poker2 != null) {
					Player p = players[w.seatID];
					p.showCards(w.poker1, w.poker2);
				}
			}
		}
		if ( commandBar != null && !commandBar.isHidden() && !commandBar.isShowBuyin()) {
			if (getMyPlayerOnTable() != null) {
				commandBar.hide();
			}
		}
		
		setAnimationState(true);
		endGameTimer.setTimer(550, 1);
		endGameTimer.start();
		// Clearing listeners leaves only this chain on the shared timer, so an earlier chain
		// cannot continue.
		endGameTimer.removeAllListeners();
		
		endGameTimer.addEventListener("FINISHED", new IEventListener() {
			@Override
			public boolean onReceivingEvent(Event event) {
				endGame(0,data);
				return true;
			}
		});
		if (data.gameResult.isNeedShowPoker == 1) {
			cameraTipsBar.show();
			cameraTipsBar.bringToFront();
		}
		
		
		
	}
	
	/**
	 * Walks the winners list one index per step. If setWinner leaves the player not a winner, the
	 * next index runs at once; otherwise the 4 * 1000 timer runs before the next. Past the last
	 * index a 500 timer leads to endClear. With three entries where the second is not a winner:
	 * show 0, wait, skip 1, show 2, wait, then clear.
	 */
	private void endGame(final int winIndex, final EndGameData data) {
		if (winIndex < data.gameResult.winners.size()) {
			ITXSocketManager.Winner win = data.gameResult.winners.get(winIndex);
			Player p = players[win.seatID];
			p.setWinner(win, data.gameResult.isNeedShowPoker == 1);
			if (!p.isWinner()) {
				endGame(winIndex + 1, data);
				return;
			}
			endGameTimer.setTimer(4 * 1000, 1);
			endGameTimer.start();
			endGameTimer.removeAllListeners();
			endGameTimer.addEventListener("FINISHED", new IEventListener() {
				@Override
				public boolean onReceivingEvent(Event event) {	
					endGame(winIndex + 1, data);
					return true;
				}
			});
		} else {
			endGameTimer.setTimer(500, 1);
			endGameTimer.start();
			endGameTimer.removeAllListeners();
			endGameTimer.addEventListener("FINISHED", new IEventListener() {
				@Override
				public boolean onReceivingEvent(Event event) {	
					endClear();
					return true;
				}
			});
			
			
		}
	}
	
	/**
	 * Zeroes the winner chips and community pot, empties pokerList and the card view, resets every
	 * player's cards, in-game flag and action timer, and hides the hand kind and camera tips.
	 * newHand calls it first too, so a new hand also clears what the end-game chain left.
	 */
	private void  endClear() {
		for (WinChips chips : winnerPots) {
			chips.setAmount(0);
		}
		setAnimationState(false);
		setCommunityPots(0);
		setCommunityCards(null);
		for (Player p: players) {
			p.resetCards();
			p.setInGame(false);
			p.stopActionTimer();
		}
		communityKind.hide();
		if (cameraTipsBar.isShowing()) {
			cameraTipsBar.hide();
		}
	}
	
	/**
	 * Only a seated user is handled; with fewer coins than minBuyin the seat is left through the
	 * socket and no buy-in dialog is shown.
	 */
	private void requestBuyin(RequestBuyinData data) {
		 if (getMyPlayerOnTable() != null) {
		 	if (data.coins < (data.minBuyin)) {
		 		TXSocketManager.getInstance().userLeaveSeat();
		 		return;
		 	}
			commandBar.showBuyin(data);
		}
	}

	private void buyGift(BuyGiftData data) {
		// Seat ids outside the players array are ignored.
		if (data.getSeatID < 0 || data.getSeatID >= players.length) {
			return;
		}
		players[data.getSeatID].buyGift(data);
	}

	private void newHand(NewHandData data) {
		endClear();
		setDealerChip(data.dealer);
		for(Player pl : players) {
			pl.newHand(data);
		}
		commandBar.reset();
	}
	
	private void chat(ChatData data) {
		// The global chat block applies before any other check.
		if (DataCenter.blockAllChat) {
			return;
		}
		// A message counts as spectator chat when there is no seat or the seat's player id differs
		// from the sender; it then appears in the shared bubble as "name : text".
		if (data.seatID == -1 || players[data.seatID].getPlayerId() != data.userID) {
			//如果是观众，判断是否只接受玩家聊天，不显示观众聊天
			if (DataCenter.blockSpecator) {
				return;
			}
			viewChat.setText(String.format("%s : %s", data.name, data.text));
			viewChat.calculateToShow();
			viewChat.show();
		} else {
			//如果是玩家，判断是否在拉黑列表中
			if (DataCenter.blockList.contains(data.userID)) {
				return;
			}
			players[data.seatID].showChat(data);
		}
	}

	/**
	 * Adds another user's profile to userList and to its seat; table data must exist.
	 */
	public void joinSeatAll(JoinSeatAllData data) {
		if (getTableData() == null ) return;
		getTableData().gameTable.userList.add(data.profile);
		players[data.profile.seatID].setProfileData(data.profile);
	}
	
	public void requestCmd(RequestCmdData data) {
		// The countdown uses waitingTime / 1000, so 15000 becomes 15, and every other player's
		// timer is stopped so only one runs.
		Player p = players[data.seatID];
		p.startActionTimer(getTableData().gameTable.waitingTime / 1000);
		for (Player pl : players) {
			if (pl != p) {
				pl.stopActionTimer();
			}
		}
		p.requestCmd(data);
		
		// Command options and turn sounds appear only when the request is for the user.
		if (data.userID == DataCenter.profile.userID) {
			commandBar.showRequestCMD(data);
			PokerSoundMng.playTurn();
			PokerSoundMng.requestVerbit();
		}
	}
	
	private void buyin(BuyInData data) {
		// When the buy-in comes from the user's own seat, the command bar switches to waiting.
		Player p = players[data.seatID];
		p.buyinAction(data);
		if (p.getPlayerId() == DataCenter.profile.userID) {
			commandBar.showWaiting();
		}
	}
	
	private void requestAnte(RequestAnteData data) {
		// An occupied seat is marked in game and starts the ante countdown with data.time; all
		// other timers stop whether or not the seat is occupied.
		Player p = players[data.sid];
		if (p.isExist()) {
			p.setInGame(true);
			p.startActionTimer(data.time);
		}
		for (Player pl : players) {
			if (pl != p) {
				pl.stopActionTimer();
			}
		}
	}
	
	private void ante(AnteData data) {
		Player p = players[data.sid];
		p.ante(data);
	}
	
	public void playerAction(PlayerActionData data) {
		// Guards against actions that arrive before onTable has built the players.
		if (players == null) return;
		Player p = players[data.seatID];
		p.stopActionTimer();
		p.setPlayerAction(data);
		Player myp = getMyPlayerOnTable();
		// Pre-command options show only for a seated user who is still in the hand and has chips
		// left.
		if (myp != null && myp.isInGame() && myp.getProfileData().getChips() > 0) {
			commandBar.showPreCMD();
		}
		commandBar.closeAssit();
		//如果是下注，加注，全下， 修改彩池数据
		switch(data.cmdID) {
			// Cases 3 and 5 always replace lastBetChips; case 6 only raises it. With 200 stored,
			// case 6 with 150 keeps 200 and with 300 stores 300.
			case 3:
				getTableData().lastBetChips = data.coin;
				break;
			case 5:
				getTableData().lastBetChips = data.coin;
				break;
			case 6:
				if (data.coin > getTableData().lastBetChips) {
					getTableData().lastBetChips = data.coin;
				}
				break;
		}
	}

	public void leaveSeat(LeavSeatData data) {
		
		// Only the first matching entry is removed, and the break stops the loop right after the
		// list changes.
		for (CProfileData cp: getTableData().gameTable.userList) {
			if(cp.userID == data.userID) {
				getTableData().gameTable.userList.remove(cp);
				break;
			}
		}
		players[data.seatID].setProfileData(null);
		// When the user leaves, the command bar returns to seat selection, their chips and bets
		// are zeroed and the layout offsets are recomputed.
		if (data.userID == DataCenter.profile.userID) {
			commandBar.showSelect();
			commandBar.closeAssit();
			DataCenter.profile.setChips(0);
			DataCenter.profile.betChips = 0;
			PlayerPosUtil.calculateOffsetSeat(HoldemUi.this);
			DearPosUtil.moveToOffset(this);
			for (Player p: players) {
				PlayerPosUtil.moveToOffset(p);
			}
			
			for (Seat seat : seats) {
				SeatPosUtil.moveToOffset(seat);
			}
		}
	}
	
	/**
	 * Clears the pot and cards, raises minBlind and maxBlind only upward (50 stays 50 against a
	 * small blind of 25 and becomes 100 against 100), and sets lastBetChips to the big blind
	 * before each player's startGameAction.
	 */
	public void startGame(NewGameData data) {
		if (getTableData() != null) {
			setCommunityPots(0);
			setCommunityCards(null);
			if (data.smallBlind > getTableData().gameTable.minBlind) {
				getTableData().gameTable.minBlind = data.smallBlind;
			}
			if (data.bigBlind > getTableData().gameTable.maxBlind) {
				getTableData().gameTable.maxBlind = data.bigBlind;
			}
			getTableData().lastBetChips = data.bigBlind;
			for(Player pl : players) {
				pl.startGameAction(data);
			}
		}
		// In tour games the first game records baseSmallBlind, and the blinds are posted locally
		// as ante type 1 on the small blind seat and type 2 on the big blind seat, with uid -1;
		// the dealer chip then moves to the host seat.
		if (TYPE_TOUR.equals(gameType)) {
			if (playCount == 0) {
				getTableData().baseSmallBlind = data.smallBlind;
			}
			AnteData sdata = new AnteData();
			sdata.chip = data.smallBlind;
			sdata.uid = -1;
			sdata.type = 1;
			sdata.sid = data.smallBlindSeatID;
			
			AnteData bdata = new AnteData();
			bdata.chip = data.bigBlind;
			bdata.uid = -1;
			bdata.sid = data.bigBlindSeatID;
			bdata.type = 2;
			
			players[sdata.sid].ante(sdata);
			players[bdata.sid].ante(bdata);
			setDealerChip(data.hostSeatID);
		}
		
		//如果本人坐下，且没有玩，那么弹出小窗口提示－－请等待下一局开始
		Player p = getMyPlayerOnTable();
		if (p != null && !p.isInGame() && !commandBar.isRequestBuyin()) {
			commandBar.showWaiting();
		} else if(p != null && p.isInGame()) {
			if (data.poker1 != null && data.poker2 != null) {
				p.showMyCards(data.poker1, data.poker2);
				commandBar.showPreCMD();
			}
		}
		// Counts every startGame call; zero marks the first game of the table.
		playCount++;
	}
	
	/**
	 * Every seat is asked to collect its pot, but only the first that reports true gets the
	 * END_ROUND identity and listener, so a single FINISHED event ends the animation lock. New
	 * cards are appended and redrawn from a copied array, and lastBetChips goes back to 0 for the
	 * next round.
	 */
	public void  endRound(DataObject.EndRound dataObject) {
		if (getTableData() != null) {
			setCommunityPots(dataObject.totalCoinInTable);
			boolean collectedOnce = false;
			for (Seat seat : seats) {
				if (seat.collectSeatPot() && !collectedOnce) {
					collectedOnce = true;
					seat.seatPot.setIdentity(END_ROUND);
					seat.seatPot.addEventListener("FINISHED", this);
					setAnimationState(true);
				}
			}
			if (dataObject.pokerList != null && dataObject.pokerList.size() > 0) {
				tableData.gameTable.pokerList.addAll(dataObject.pokerList);
				setCommunityCards(tableData.gameTable.pokerList.toArray(new ITXSocketManager.Poker[tableData.gameTable.pokerList.size()]));
			}
			for(Player pl : players) {
				pl.endRoundAction(dataObject);
			}
			getTableData().lastBetChips = 0;
		}
	}
	
	/**
	 * Does nothing without table data. null clears pokerList and the card view; otherwise the
	 * cards are copied into pokerList, which is then handed to the card view.
	 */
	private void setCommunityCards(ITXSocketManager.Poker[] pokers) {
		if (getTableData() != null) {
			getTableData().gameTable.pokerList.clear();
			if (pokers != null) {
				for(ITXSocketManager.Poker p: pokers) {
					getTableData().gameTable.pokerList.add(p);
				}
				communityCards.setCommunityCards2(getTableData().gameTable.pokerList);
			}
			else  {
				communityCards.setCommunityCards(null);
			}
		}
	}
	
	/**
	 * The amount is set before x is computed, so centring uses the pot's width after the update: a
	 * background 1280 wide and a pot 200 wide give x = 540. POTS_CENTER_POS must already exist
	 * from initTable.
	 */
	protected void setCommunityPots(int pots) {
		if (getTableData() != null) {
			getTableData().gameTable.totalCoinInTable = pots;
			communityPot.setAmount(pots);
			
			POTS_CENTER_POS[0] = (getBackgroundWidth() - communityPot.rect.width )/2;
			communityPot.moveToPoint(POTS_CENTER_POS[0], POTS_CENTER_POS[1]);
		}
	}

	/**
	 * Returns the first occupied seat with that player id, or null when none matches or the table
	 * has not been built.
	 */
	public Player getPlayerOnTable(int playerId) {
		if (players == null) return null;
		for (Player pl : players) {
			if (pl.isExist() && pl.getPlayerId() == playerId) {
				return pl;
			}
		}
		return null;
	}
	
	public Player getMyPlayerOnTable() {
		return getPlayerOnTable(DataCenter.profile.userID);
	}

	public boolean isGameSitRequested() {
		return gameSitRequested;
	}

	/**
	 * All four arrays have supportMaxPlayer entries and share the seat id as index.
	 */
	Player[] players;
	Seat[] seats;
	PkChat[] chats;
	protected WinChips[] winnerPots;
	protected Pot communityPot;
	protected CommunityCards communityCards;
	protected CommunityKind communityKind;
	protected CommandBar commandBar;
	/**
	 * -1 means no dealer seat yet; setDealerChip compares against it to decide whether to animate.
	 */
	protected int dealerChipIndex = -1;
	protected SelectAssistBar assistBar;
	protected PkChat viewChat;
	protected int offSetSeat = 0;
	protected int playCount = 0;
	protected boolean isVip;
	protected PkImage logoImage;
	protected CameraTipsBar cameraTipsBar;

	@Override
	public void onResume() {
		
	}
	
	/**
	 * The base class is disposed first, then the background and the stage.
	 */
	@Override
	public void dispose() {
		super.dispose();
		if (background != null) {
			background.dispose();
		}
		if (stage != null) {
			stage.dispose();
		}
	}

}
