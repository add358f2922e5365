/*
 * Builds and runs the blackjack table scene: it lays out the table, five seats and the dealer,
 * then turns each game event from the server into seat, chip and card updates and their
 * animations. Construction sets up the resource manager, the table layers, the players and the
 * chat scene in that order, and the update handler polls BlackjackApi's queue every frame.
 * Handlers read the event's JSON and index the per-seat arrays by the seat id it carries. The
 * shared animation-queue flag is raised before multi-step card animations and cleared in their
 * last callback. Win, push and loss payouts run as chained chip flights that move values between
 * each seat's bet place and the player's balance.
 */
package com.syderio.bj.scene;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.bj.BlackjackApi;
import com.syderio.bj.entity.BjBottom;
import com.syderio.bj.entity.BjChatScene;
import com.syderio.bj.entity.BjHand;
import com.syderio.bj.entity.BjHandView;
import com.syderio.bj.entity.BjHandsView;
import com.syderio.bj.entity.BjLoadingWindow;
import com.syderio.bj.entity.BjPlaceBet;
import com.syderio.bj.entity.BjPlayer;
import com.syderio.bj.entity.BjPlayerAvatar;
import com.syderio.bj.entity.ChipsView;
import com.syderio.bj.entity.LeavedBjWindow;
import com.syderio.bj.entity.PlayerChips;
import com.syderio.bj.res.BjResManager;
import com.syderio.casino.client.api.GameEvent;
import com.syderio.common.ThreadUtil;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.entity.BuyGiftListWindow;
import com.syderio.slotfriends.entity.GGButtonSprite;
import com.syderio.slotfriends.entity.GiftData;
import com.syderio.slotfriends.entity.GiftImage;
import com.syderio.slotfriends.entity.PlayerPopMessage;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.ChatMessage;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.DataMessage;
import com.syderio.slotfriends.util.EventCallback;
import com.syderio.slotfriends.util.F2MusicManager;
import com.syderio.slotfriends.util.LogUtils;
import com.syderio.slotfriends.util.Message;
import com.syderio.slotfriends.util.Point;

import java.io.IOException;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

public class BjGameScene extends BjBaseGameScene {
    /**
     * Avatar size in scene units, passed to every BjPlayerAvatar built in initPlayers.
     */
    public static final float AVATAR_HEIGHT = 162f;
    public static final float AVATAR_WIDTH = 119f;

    /**
     * Table sprite; its position and size define the frame of every table layer, and the bet
     * places are attached to it directly.
     */
    protected Sprite tableBg;
    protected Sprite _dealerSp;
    /**
     * Created lazily by getOrCreateDealerHand, so read it through that method, never through this
     * field.
     */
    protected BjHandView _dealerHand;
    /**
     * The arrays _chips, _hands, places and players all hold five entries indexed by seat id
     * (0..4); server seat ids outside that range would overflow them.
     */
    protected PlayerChips[] _chips;

    protected BjHandsView[] _hands;
    protected BjBottom bottom;
    protected BjPlaceBet[] places;
    protected BjPlayerAvatar[] players;
    protected BjLoadingWindow loadingWindow;

    /**
     * Table layers are attached in the order chips, poker, player, top, so each one draws above
     * the ones before it.
     */
    protected Entity _pokerLayer;
    protected Entity _playerLayer;
    protected Entity _chipsLayer;
    protected Entity _topLayer;
    protected GGButtonSprite backBtn;

    /**
     * Dealer sprite position in _pokerLayer's local coordinates, filled by createDealer;
     * getDealerPos returns this same array, so callers see later writes.
     */
    protected float[] _dealerPos = new float[]{0f, 0f};
    /**
     * When true, onOver returns to the main screen once the round ends, provided the player's next
     * bet is 0; set by the back dialog and cleared by a positive newBet.
     */
    protected boolean leaveOnEnd = false;

    /**
     * Frame hook registered by updateScene; it has no state to reset.
     */
    private IUpdateHandler up = new IUpdateHandler() {

        @Override
        public void reset() {
        }

        @Override
        public void onUpdate(float pSecondsElapsed) {
            // Runs on every engine update, so queued data is handed out once per frame on the
            // update thread.
            BlackjackApi.getInst()._dispatchDataObjectQueue();
        }
    };

    /**
     * The order matters: the resource manager is swapped in before any texture lookup, so "bg.png"
     * and every later region come from the blackjack manager.
     */
    public BjGameScene(BaseSlotActivity activity) throws IOException {
        super(activity);
        initResManager();
        Sprite sp = new Sprite(BaseSlotActivity.CAMERA_CENTER_X, BaseSlotActivity.CAMERA_CENTER_Y, BaseSlotActivity.CAMERA_WIDTH, BaseSlotActivity.CAMERA_HEIGHT, SlotResManager.getInstance().getTextureRegion("bg.png"), vbom);
        SpriteBackground bg = new SpriteBackground(sp);
        this.setBackground(bg);
        init();
        setEvents();

        // Built after init so the chat scene can reference a fully laid-out table.
        chatScene = new BjChatScene(this);
        // Called last, once the table, players and chat scene all exist.
        startMonitoring();
    }

    public void setLoadingWindow(BjLoadingWindow loadingWindow) {
        this.loadingWindow = loadingWindow;
    }

    @Override
    public void updateScene() {
        super.updateScene();
        // Unregistering first keeps exactly one copy of the handler registered however often
        // updateScene runs; adding it twice would dispatch twice per frame.
        unregisterUpdateHandler(this.up);
        registerUpdateHandler(this.up);
    }

    public Entity getChipsLayer() {
        return this._chipsLayer;
    }

    public Entity getTopLayer() {
        return this._topLayer;
    }

    public float[] getDealerPos() {
        return this._dealerPos;
    }

    /**
     * Replaces the global SlotResManager with a blackjack-specific one bound to this scene.
     */
    protected void initResManager() {
        BjResManager resManager = new BjResManager();
        SlotResManager.changeManager(resManager, this);
    }

    @Override
    protected void init() throws IOException {
        super.init();
        tableBg = new Sprite(ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterX), ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterY), SlotResManager.getInstance().getTextureRegion("table.png"), vbom);
        attachChild(tableBg);

        // Picks the higher of two centre heights: min puts the table's top edge 20 above
        // CAMERA_HEIGHT, x puts its bottom edge 120 above 0. Example: camera height 720, table
        // height 600 gives min 720-300+20=440 and x 300+120=420, so Y becomes 440.
        float min = BaseSlotActivity.CAMERA_HEIGHT - tableBg.getHeight() * 0.5f + 20;
        float x = tableBg.getHeight() * 0.5f + 120;
        tableBg.setY(Math.max(min, x));

        // Bet places are children of tableBg, so they move with it and draw beneath every layer
        // created next.
        createPlaceBet();
        _chipsLayer = createTableLayer();
        _pokerLayer = createTableLayer();
        _playerLayer = createTableLayer();
        _topLayer = createTableLayer();


        // The bottom bar is attached after the four layers, so it draws above all table content.
        createBottom();

        createDealer();
        initPlayers();

        createBackButton();
    }

    /**
     * Makes an empty entity with the table's position and size, so every layer shares one local
     * frame and coordinates converted in one layer are valid in the others.
     */
    protected Entity createTableLayer() {
        Entity layer = new Entity();
        layer.setPosition(tableBg.getX(), tableBg.getY());
        layer.setSize(tableBg.getWidth(), tableBg.getHeight());
        attachChild(layer);
        return layer;
    }

    /**
     * Creates the five bet places at the fixed PLACEBET_POS points; the array needs at least five
     * entries.
     */
    protected void createPlaceBet() {
        Point[] pos = BjResManager.PLACEBET_POS;

        this.places = new BjPlaceBet[5];
        for (int i = 0; i < 5; i++) {
            BjPlaceBet pb = new BjPlaceBet(pos[i].x, pos[i].y, this);
            tableBg.attachChild(pb);
            this.places[i] = pb;
        }
    }

    /**
     * Places the dealer sprite at 70% of the camera width and slightly below the top edge,
     * converted into _pokerLayer coordinates. Example: width 1280 gives scene x 896, and y is top
     * minus 18% of the sprite height.
     */
    protected void createDealer() {
        float top = ConfigHelper.getInstance().getFloat(ConfigEnum.Top);
        float cameraWidth = ConfigHelper.getInstance().getInt(ConfigEnum.CameraWidth);

        _dealerSp = new Sprite(0, 0, SlotResManager.getInst().getTextureRegion("dealer.png"), vbom);
        // The target is computed before attaching, from scene coordinates, so the sprite lands at
        // the same screen spot however the layer is offset.
        float[] pos = _pokerLayer.convertSceneCoordinatesToLocalCoordinates(cameraWidth * 0.70f, top - _dealerSp.getHeight() * 0.18f);

        _pokerLayer.attachChild(_dealerSp);
        _dealerSp.setPosition(pos[0], pos[1]);
        // Cached so chip and card animations can read the dealer position through getDealerPos.
        _dealerPos[0] = pos[0];
        _dealerPos[1] = pos[1];
    }

    /**
     * Returns the single dealer hand view, creating it on first use; clearTable and every dealer
     * handler go through here, so the first call of any of them creates it.
     */
    protected BjHandView getOrCreateDealerHand() {
        if (_dealerHand != null) {
            return _dealerHand;
        }
        float top = ConfigHelper.getInstance().getFloat(ConfigEnum.Top);

        _dealerHand = new BjHandView(this);
        // Converts using _topLayer but attaches to _pokerLayer; both layers share the table's
        // position, so the local point is the same in either.
        float[] dealerPos = _topLayer.convertSceneCoordinatesToLocalCoordinates(_topLayer.getWidth() * 0.5f, top);
        _dealerHand.setPosition(dealerPos[0], dealerPos[1] - 120);
        _pokerLayer.attachChild(_dealerHand);
        _dealerHand.setDealer(true);

        return _dealerHand;
    }

    /**
     * Puts the back button 10 units inside the top-right corner, with the offsets using half the
     * texture size because the sprite is positioned by its centre.
     */
    protected void createBackButton() {
        ConfigHelper configHelper = ConfigHelper.getInstance();
        ITextureRegion tr = SlotResManager.getGlobalResMng().getTextureRegion("back_btn.png");
        this.backBtn = new GGButtonSprite(configHelper.getFloat(ConfigEnum.Right) - tr.getWidth() / 2 - 10,
                configHelper.getFloat(ConfigEnum.Top) - tr.getHeight() / 2 - 10, tr, vbom);
        this.attachChild(this.backBtn);
        this.backBtn.setOnClickListener(new GGButtonSprite.GGOnClickListener() {
            @Override
            public void onClick(Sprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                back();
            }
        });
        // Without registering the touch area the click listener would never receive touches.
        this.registerTouchArea(this.backBtn);
    }

    protected void createBottom() {
        float bot = ConfigHelper.getInstance().getFloat(ConfigEnum.Bottom);
        this.bottom = new BjBottom(this);
        this.attachChild(bottom);
        this.bottom.setY(bot);
    }

    /**
     * Rebuilds the five seats; any avatars from an earlier call are detached first so they do not
     * stay on screen.
     */
    protected void initPlayers() {
        if ((this.players != null)) {
            for (BjPlayerAvatar p : this.players) {
                if (p != null) {
                    p.detachSelf();
                }
            }
        }

        this.players = new BjPlayerAvatar[5];

        this._chips = new PlayerChips[5];
        this._hands = new BjHandsView[5];

        // AVATAR_POS must supply at least five points; seat i uses point i for its avatar and for
        // chip flights in the handlers below.
        Point[] avatar_pos = (Point[]) SlotResManager.getInst().getConfig("AVATAR_POS");
        for (int i = 0; i < 5; i++) {
            BjPlayerAvatar pl = new BjPlayerAvatar(i, avatar_pos[i].x, avatar_pos[i].y, AVATAR_WIDTH, AVATAR_HEIGHT, this);
            this.players[i] = pl;
            this._playerLayer.attachChild(pl);
            // Each seat gets a chip pile on the chips layer and a hand group on the poker layer,
            // both keyed by the same seat index as the avatar.
            this._chips[i] = new PlayerChips(i, this);
            this._hands[i] = new BjHandsView(i, this);
            this._chipsLayer.attachChild(this._chips[i]);
            this._pokerLayer.attachChild(this._hands[i]);

            //绑定事件
            pl.on("onGiftClick", clickGiftCallback);
            pl.on("onPlayerClick", clickUserCallback);
            // Sets which way the chat bubble opens for this seat.
            setChatDirect(pl, i);
        }
    }

    /**
     * Opens the gift list for a clicked seat; the event's DataMessage carries the avatar, and
     * empty seats are ignored.
     */
    private EventCallback clickGiftCallback = new EventCallback() {
        @Override
        public void onEvent(String event, Message tableMessage, Object... params) {
            DataMessage dm = (DataMessage) tableMessage;
            BjPlayerAvatar avatar = (BjPlayerAvatar) dm.getData();
            if (avatar.getPlayer() != null) {
                try {
                    // The anonymous subclass supplies where the gift list is loaded from and what
                    // a selection does.
                    BuyGiftListWindow giftWindow = new BuyGiftListWindow(BjGameScene.this, avatar.getPlayer().uid) {
                        @Override
                        protected void onLoadGiftList(QAsyncHandler<JSONObject> cb) {
                            BlackjackApi.getApi().getGiftList(cb);
                        }

                        @Override
                        protected void onSelected(GiftData giftData) {
                            // Emits the local onBuyGiftClick event first, then sends the purchase
                            // request.
                            BlackjackApi.getInst().emit("onBuyGiftClick", giftData, getUserId());
                            BlackjackApi.getInst().buyGift(giftData.id, getUserId());
                        }
                    };
                    giftWindow.show();
                } catch (IOException e) {
                    LogUtils.e(e);
                }
            }
        }
    };

    /**
     * Seat 0 opens its bubble towards the bottom right and seats 1 to 4 towards the bottom left;
     * any other index leaves the direction unchanged.
     */
    private void setChatDirect(BjPlayerAvatar avatar, int offsetId) {
        switch (offsetId) {
            case 0:
                avatar.getChat().setChatDirect(PlayerPopMessage.ChatEnum.RightBottom);
                break;
            case 1:
                avatar.getChat().setChatDirect(PlayerPopMessage.ChatEnum.LeftBottom);
                break;
            case 2:
                avatar.getChat().setChatDirect(PlayerPopMessage.ChatEnum.LeftBottom);
                break;
            case 3:
                avatar.getChat().setChatDirect(PlayerPopMessage.ChatEnum.LeftBottom);
                break;
            case 4:
                avatar.getChat().setChatDirect(PlayerPopMessage.ChatEnum.LeftBottom);
                break;

        }
    }


    /**
     * Forwards a click on an occupied seat to the activity with that player's uid; any error is
     * logged and swallowed.
     */
    private EventCallback clickUserCallback = new EventCallback() {
        @Override
        public void onEvent(String event, Message tableMessage, Object... params) {
            DataMessage dm = (DataMessage) tableMessage;
            BjPlayerAvatar avatar = (BjPlayerAvatar) dm.getData();
            if (avatar.getPlayer() != null) {
                try {
                    activity.onUserClick(BjGameScene.this, avatar.getPlayer().uid);
                } catch (Throwable e) {
                    LogUtils.e(e);
                }
            }
        }
    };

    /**
     * Chat overlay created in the constructor; onRequestAction and back close it when it is
     * showing.
     */
    protected BjChatScene chatScene;

    @Override
    protected void onMonitor(final GameEvent evt) {
        if (loadingWindow != null && loadingWindow.isLeave()) {
            return;
        }
        ThreadUtil.run(new Runnable() {
            @Override
            public void run() {
                getActivity().getCamera().setHUD(null);
            }
        });
        _doMonitor(evt);
    }

    /**
     * Rebuilds the table from a full snapshot: every avatar leaves, the table is cleared, then
     * each listed player is seated again with bet, hands and turn timer restored.
     */
    protected void _doMonitor(GameEvent evt) {
        for (BjPlayerAvatar pa : this.players) {
            pa.leave();
        }
        clearTable();
        long myUid = BlackjackApi.getApi().getUserData().getUid();

        JSONObject json = evt.getJsonObj();
        JSONArray ps = json.getJSONArray("players");

        int start = 0, time = 0, now = 0;

        // "ct" is the current time, read whether or not a table-wide timer is present.
        now = json.getIntValue("ct");

        // The table-wide start and time are used only when both "start" and "ct" are present;
        // otherwise start stays 0 and players fall back to their own timers below.
        if (json.containsKey("start") && json.containsKey("ct")) {
            start = json.getIntValue("start");
            time = json.getIntValue("time");
        }

        for (int i = 0; i < ps.size(); i++) {
            JSONObject pl = ps.getJSONObject(i);
            BjPlayer bp = JSONObject.toJavaObject(pl, BjPlayer.class);
            // The local user's entry also becomes BlackjackApi's current player.
            if (myUid == bp.uid) {
                BlackjackApi.getInst().setPlayer(bp);
            }

            this.players[bp.id].sitDown(bp);

            // A zero bet leaves the pile and place as clearTable reset them.
            if (bp.bet > 0) {
                this._chips[bp.id].setChips(bp.bet);
                this.places[bp.id].setBet(bp.bet);
            }

            _refreshHands(bp);

            BjPlayerAvatar pav = this.players[bp.id];
            // A waiting player shows the table timer if one exists, otherwise their own start and
            // time; with neither (both 0) no progress bar is shown.
            if (bp.waiting && start > 0) {
                pav.showProgress(start, now, time);
            } else if (bp.waiting && bp.start > 0) {
                pav.showProgress(bp.start, now, bp.time);
            }

        }

        // The dealer hand is optional in a snapshot; without it the dealer view stays cleared.
        if (json.containsKey("dealer")) {
            BjHand dealerHand = JSONObject.toJavaObject(json.getJSONObject("dealer"), BjHand.class);
            getOrCreateDealerHand().setHand(dealerHand);
        }

        // Refreshes the bottom bar for the restored bet state, then runs its auto step.
        this.bottom.onNewBetChanged();
        this.bottom.auto();

    }

    public BjBottom getBottom() {
        return this.bottom;
    }

    /**
     * Redraws one seat's hands from player data; null or empty hands leave the view untouched.
     */
    private void _refreshHands(BjPlayer player) {
        if (player.hands == null || player.hands.length <= 0) {
            return;
        }

        BjHandsView hand = _hands[player.id];

        // Reset before adding so the view holds exactly the listed hands.
        hand.reset();

        for (int i = 0; i < player.hands.length; i++) {
            BjHand h = player.hands[i];
            hand.addHand(h);
        }
    }

    /**
     * Deals the opening cards: two cards to the first hand of each player, then the dealer's cards
     * and one extra card built as BjCard(0, 0). The queue flag stays set until that last card
     * lands, when it is cleared and the bottom bar runs its auto step.
     */
    protected void onShuffling(GameEvent evt) {
        BlackjackApi.getInst().setAnimationQueueState(true);
        long myUid = BlackjackApi.getApi().getUserData().getUid();

        JSONObject json = evt.getJsonObj();
        JSONArray ps = json.getJSONArray("players");
        int start = 0, now = 0, time = 0;

        if (json.containsKey("start") && json.containsKey("ct")) {
            start = json.getIntValue("start");
            now = json.getIntValue("ct");
            time = json.getIntValue("time");
        }
        // Delays stack across players. Example with one player: cards at 0.30 and 0.70, delay ends
        // at 0.70, dealer cards start at 0.80, one dealer card ends at 1.10, where the extra card
        // goes.
        float delay = 0.30f;
        for (int i = 0; i < ps.size(); i++) {
            JSONObject pl = ps.getJSONObject(i);
            BjPlayer bp = JSONObject.toJavaObject(pl, BjPlayer.class);
            final BjPlayerAvatar pav = this.players[bp.id];
            // Only the local player's avatar data is refreshed here.
            if (myUid == bp.uid) {
                BlackjackApi.getInst().setPlayer(bp);
                pav.update(bp);
            }

            if (bp.hands != null && bp.hands.length > 0) {
                final BjHand hand = bp.hands[0];
                BjHandsView hsv = _hands[bp.id];
                hsv.flyCard(0, hand.cards[0], delay, null);
                delay += 0.3f;
                // The second card lands 0.1 after the running delay, and its callback draws the
                // hand's arrow only once both cards are down.
                hsv.flyCard(0, hand.cards[1], delay + 0.1f, new Callback<BjHandView>() {
                    @Override
                    public void onCallback(BjHandView pCallbackValue) {
                        pCallbackValue.setArrowHand(hand);
                    }
                });
                delay += 0.1f;
                // The timer is shown only for players that received cards and only when the event
                // carries a table timer.
                if (start > 0) {
                    pav.showProgress(start, now, time);
                }
            }

        }

        BjHand dealerHand = JSONObject.toJavaObject(json.getJSONObject("dealer"), BjHand.class);
        BjHandView dealer = getOrCreateDealerHand();
        delay += 0.1f;
        // Unlike _doMonitor, the dealer hand is read without a containsKey check, so this event
        // must carry "dealer".
        for (int j = 0; j < dealerHand.cards.length; j++) {
            dealer.flyCard(this, dealerHand.cards[j], delay, null);
            delay += 0.3f;
        }
        dealer.flyCard(this, new BjHand.BjCard(0, 0), delay, new Runnable() {
            @Override
            public void run() {
                BlackjackApi.getInst().setAnimationQueueState(false);
                bottom.auto();
            }
        });
    }

    /**
     * For each bettor, flies the bet from the avatar to the seat's pile over 0.5s; on landing the
     * place shows the flown amount and the avatar's chips take the server's balance.
     */
    protected void onBet(GameEvent evt) {
        JSONArray ps = evt.getJsonObj().getJSONArray("players");

        final Point[] avatar_pos = (Point[]) SlotResManager.getInst().getConfig("AVATAR_POS");

        for (int i = 0; i < ps.size(); i++) {
            JSONObject pl = ps.getJSONObject(i);
            final BjPlayer bp = JSONObject.toJavaObject(pl, BjPlayer.class);
            PlayerChips pc = this._chips[bp.id];
            final BjPlayerAvatar pav = this.players[bp.id];

            F2MusicManager.getInstance().playSound("desk_post_bet");
            // The place and balance update only in the landing callback, so both change when the
            // chips arrive rather than when the event arrives.
            ChipsView.betFlyChips(pc, avatar_pos[bp.id], bp.bet, 0.5f, new Callback<ChipsView>() {
                @Override
                public void onCallback(ChipsView pCallbackValue) {
                    places[bp.id].setBet(pCallbackValue.getChips());
                    if (pav != null) {
                        BjPlayer p = pav.getPlayer();
                        if (p != null) {
                            p.chips = bp.chips;
                            pav.updatePlayer();
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts the turn of the hand named by sid and handId: shows the timer and highlights the
     * hand; for the local user it also records the hand, shows the allowed actions and closes an
     * open chat.
     */
    protected void onRequestAction(GameEvent evt) {
        JSONObject json = evt.getJsonObj();

        int sid = json.getIntValue("sid"),
                handId = json.getIntValue("handId");
        long uid = json.getLongValue("uid");

        long myUid = BlackjackApi.getApi().getUserData().getUid();

        BjPlayerAvatar pav = this.players[sid];
        int start = json.getIntValue("start");
        int now = json.getIntValue("ct");
        int time = json.getIntValue("time");
        pav.showProgress(start, now, time);

        BjHand hand = JSONObject.toJavaObject(json.getJSONObject("hand"), BjHand.class);
        BjHandsView hsv = this._hands[sid];
        hsv.getHand(handId).setArrowHand(hand);

        if (uid == myUid) {
            // Stores the active hand id on BlackjackApi's current state for later action requests.
            BlackjackApi.getInst().getCurrent().handId = handId;
            F2MusicManager.getInstance().playSound("desk_player_turn");

            String[] actions = JSONObject.toJavaObject(json.getJSONArray("actions"), String[].class);
            bottom.showActions(handId, actions);

            if (chatScene != null && chatScene.isShow()) {
                chatScene.close();
            }
        }
    }

    /**
     * Applies one player action: stops the timer, animates cards for hit, double and split, moves
     * chips for split and double, and refreshes the local bottom bar when the actor is the local
     * user.
     */
    protected void onAction(GameEvent evt) {
        long myUid = BlackjackApi.getApi().getUserData().getUid();

        JSONObject json = evt.getJsonObj();
        int handId = json.getIntValue("handId");
        String action = json.getString("action");

        Integer splitId = json.getInteger("splitId");

        BjPlayer bp = JSONObject.toJavaObject(json.getJSONObject("player"), BjPlayer.class);
        final int sid = bp.id;
        long uid = bp.uid;

        // hands is the player's full list after the action, and hd is the hand the action applied
        // to, indexed by handId.
        final BjHand[] hands = JSONObject.toJavaObject(json.getJSONArray("hands"), BjHand[].class);
        final BjHand hd = hands[handId];

        BjHandsView hsv = this._hands[sid];
        BjPlayerAvatar pav = this.players[sid];

        pav.stopProgress();

        // A double also matches here, so it both deals a card and, further down, moves the extra
        // bet.
        if ("hit".equals(action) || "double".equals(action)) {
            BlackjackApi.getInst().setAnimationQueueState(true);
            // The newest card is the last one in the updated hand.
            BjHand.BjCard card = hd.cards[hd.cards.length - 1];
            hsv.flyCard(handId, card, 0.3f, new Callback<BjHandView>() {
                @Override
                public void onCallback(BjHandView pCallbackValue) {
                    pCallbackValue.setArrowHand(hd);
                    // A bust is settled as soon as the card lands.
                    if ("busted".equals(hd.result)) {
                        _playerLost(sid, hd);
                    }
                    BlackjackApi.getInst().setAnimationQueueState(false);
                }
            });
        }

        // For a split, the card moved to the new hand is removed from the view, the original hand
        // gets its new last card at 0.3, and the split hand gets its two cards at 0.4 and 0.6. The
        // event must carry splitId, since it is unboxed here.
        if ("split".equals(action)) {
            BjHand.BjCard card = hd.cards[hd.cards.length - 1];
            hsv.getHand(handId).removeLastCard();
            hsv.flyCard(handId, card, 0.3f, new Callback<BjHandView>() {
                @Override
                public void onCallback(BjHandView pCallbackValue) {
                    pCallbackValue.setArrowHand(hd);
                    // A blackjack on either half is paid out as soon as its cards land.
                    if ("blackjack-win".equals(hd.result)) {
                        _playerWin(sid, hd);
                    }
                }
            });
            final BjHand hand2 = hands[splitId];
            hsv.flyCard(splitId, hand2.cards[0], 0.4f, null);

            hsv.flyCard(splitId, hand2.cards[1], 0.6f, new Callback<BjHandView>() {
                @Override
                public void onCallback(BjHandView pCallbackValue) {
                    pCallbackValue.setArrowHand(hand2);
                }
            });


            final Point[] avatar_pos = (Point[]) SlotResManager.getInst().getConfig("AVATAR_POS");

            PlayerChips pc = this._chips[sid];
            final BjPlayerAvatar avatar = this.players[sid];
            // The split hand's bet flies from the avatar; on landing it is taken from the player's
            // balance and added to the place.
            ChipsView.betFlyChips(pc, avatar_pos[sid], hand2.bet, 0.5f, new Callback<ChipsView>() {
                @Override
                public void onCallback(ChipsView pCallbackValue) {
                    if (avatar != null) {
                        BjPlayer p = avatar.getPlayer();
                        if (p != null) {
                            p.chips -= hand2.bet;
                            avatar.updatePlayer();
                        }

                    }
                    places[sid].addBet(hand2.bet);
                    if ("blackjack-win".equals(hand2.result)) {
                        _playerWin(sid, hand2);
                    }
                }
            });

        }
        if ("stand".equals(action)) {
            hsv.getHand(handId).setArrowHand(hd);
        }
        // Double reads the extra stake from "bet" and moves it the same way as the split stake.
        if ("double".equals(action)) {
            final int bet = json.getIntValue("bet");

            final Point[] avatar_pos = (Point[]) SlotResManager.getInst().getConfig("AVATAR_POS");

            PlayerChips pc = this._chips[sid];
            final BjPlayerAvatar avatar = this.players[sid];
            F2MusicManager.getInstance().playSound("desk_post_bet");
            ChipsView.betFlyChips(pc, avatar_pos[sid], bet, 0.5f, new Callback<ChipsView>() {
                @Override
                public void onCallback(ChipsView pCallbackValue) {
                    if (avatar != null) {
                        BjPlayer p = avatar.getPlayer();
                        if (p != null) {
                            p.chips -= bet;
                            avatar.updatePlayer();
                        }
                    }

                    places[sid].addBet(bet);
                }
            });
        }
        if (myUid == uid) {
            bottom.onAction();
        }
    }

    /**
     * Records an insurance decision: stops the seat timer, hides the local bottom bar if it was
     * the local user, and if insurance was bought updates the balance at once and flies the
     * insurance chips to the place.
     */
    protected void onInsurance(GameEvent evt) {
        JSONObject json = evt.getJsonObj();
        int sid = json.getIntValue("sid");
        final int insurance = json.getIntValue("insurance");
        final long chips = json.getLongValue("chips");
        long uid = json.getLongValue("uid");

        BjPlayerAvatar pav = this.players[sid];
        pav.stopProgress();

        long myUid = BlackjackApi.getApi().getUserData().getUid();
        if (myUid == uid) {
            bottom.autoHide();
        }
        if (insurance > 0) {
            final Point[] avatar_pos = (Point[]) SlotResManager.getInst().getConfig("AVATAR_POS");

            PlayerChips pc = this._chips[sid];
            final BjPlayerAvatar avatar = this.players[sid];
            // The balance comes straight from the event, while the place grows only when the chips
            // land.
            avatar.getPlayer().chips = chips;
            avatar.updatePlayer();

            F2MusicManager.getInstance().playSound("desk_post_bet");
            ChipsView.betFlyChips(pc, avatar_pos[sid], insurance, 0.5f, new Callback<ChipsView>() {
                @Override
                public void onCallback(ChipsView pCallbackValue) {
                    places[sid].addBet(insurance);
                }
            });
        }
    }

    /**
     * Shows a new dealer card: when the dealer now holds two cards the second is flipped in place,
     * otherwise a card is flown in after 0.3s. Either way the queue flag is cleared and the arrow
     * updated once the animation ends.
     */
    protected void onDealerHit(GameEvent evt) {
        BlackjackApi.getInst().setAnimationQueueState(true);
        final BjHand dealerHand = JSONObject.toJavaObject(evt.getJsonObj().getJSONObject("dealer"), BjHand.class);
        BjHand.BjCard newCard = dealerHand.cards[dealerHand.cards.length - 1];

        if (dealerHand.cards.length == 2) {
            getOrCreateDealerHand().flip2Card(newCard, new Runnable() {
                @Override
                public void run() {
                    BlackjackApi.getInst().setAnimationQueueState(false);
                    getOrCreateDealerHand().setArrowHand(dealerHand);
                }
            });
        } else {
            getOrCreateDealerHand().flyCard(this, newCard, 0.30f, new Runnable() {
                @Override
                public void run() {
                    BlackjackApi.getInst().setAnimationQueueState(false);
                    getOrCreateDealerHand().setArrowHand(dealerHand);
                }
            });
        }
    }

    /**
     * Settles the round: the dealer hand is shown inactive, then each player's hands are resolved
     * by result, after an insurance payout if the dealer has blackjack.
     */
    protected void onResult(GameEvent evt) {
        this.bottom.autoHide();
        JSONObject json = evt.getJsonObj();
        BjHand dealerHand = JSONObject.toJavaObject(json.getJSONObject("dealer"), BjHand.class);
        dealerHand.active = false;
        getOrCreateDealerHand().setArrowHand(dealerHand);

        // Insurance pays only when the dealer's result is "blackjack-win".
        final boolean blackjackWin = "blackjack-win".equals(dealerHand.result);

        JSONArray ps = json.getJSONArray("players");

        for (int i = 0; i < ps.size(); i++) {
            JSONObject pl = ps.getJSONObject(i);
            final BjPlayer bp = JSONObject.toJavaObject(pl, BjPlayer.class);
            PlayerChips chips = this._chips[bp.id];

            // Hands are found by h.id rather than array position; results other than loser, push
            // and winner only redraw the hand.
            Runnable cb = new Runnable() {
                @Override
                public void run() {
                    for (int j = 0; j < bp.hands.length; j++) {
                        BjHand h = bp.hands[j];
                        _hands[bp.id].getHand(h.id).setArrowHand(h);
                        if ("loser".equals(h.result)) {
                            _playerLost(bp.id, h);
                        } else if ("push".equals(h.result)) {
                            _playerPush(bp.id, h);
                        } else if ("winner".equals(h.result)) {
                            _playerWin(bp.id, h);
                        }
                    }
                }
            };

            // Chaining cb after the insurance payout makes the hand settlement start only after
            // the insurance chips reach the player.
            if (bp.insurance > 0 && blackjackWin) {
                _playerWinInsurance(bp, cb);
            } else {
                cb.run();
            }
        }
    }

    /**
     * Handles round start: insurance stakes are lost, blackjack hands are paid at once, every
     * listed timer stops and the bottom bar hides.
     */
    protected void onStart(GameEvent evt) {
        JSONArray ps = evt.getJsonObj().getJSONArray("players");
        for (int i = 0; i < ps.size(); i++) {
            JSONObject pl = ps.getJSONObject(i);
            final BjPlayer bp = JSONObject.toJavaObject(pl, BjPlayer.class);
            if (bp.insurance > 0) {
                _playerLostInsurance(bp);
            }
            // bp.hands is read without a null check, so every listed player needs a hands array.
            for (int j = 0; j < bp.hands.length; j++) {
                BjHand h = bp.hands[j];
                if ("blackjack-win".equals(h.result)) {
                    _playerWin(bp.id, h);
                }
            }
            BjPlayerAvatar pav = this.players[bp.id];
            pav.stopProgress();

        }
        bottom.autoHide();
    }

    /**
     * Pays insurance at 2 to 1. Example: insurance 50 flies 50 from the top centre onto the place,
     * which already holds the 50 stake; after 0.3s the place drops by 100 and 100 flies to the
     * avatar, then the balance rises by 100 and cb runs.
     */
    private void _playerWinInsurance(final BjPlayer bp, final Runnable cb) {
        PlayerChips pc = this._chips[bp.id];
        Point[] avatar_pos = (Point[]) SlotResManager.getInst().getConfig("AVATAR_POS");

        final long chips = bp.insurance;
        final long win = chips * 2;
        final BjPlayerAvatar player = this.players[bp.id];

        final float top = ConfigHelper.getInstance().getFloat(ConfigEnum.Top);
        Point toPos = new Point(BaseSlotActivity.CAMERA_CENTER_X, top);
        F2MusicManager.getInstance().playSound("desk_move_chips");
        ChipsView.betFlyChips(pc, toPos, chips, 0.5f, new Callback<ChipsView>() {
            @Override
            public void onCallback(ChipsView pCallbackValue) {

                places[bp.id].addBet(chips);
                // The 0.3s DelayModifier on the pile spaces the arrival of winnings from their
                // payout to the player.
                pc.registerEntityModifier(new DelayModifier(0.3f, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        places[bp.id].subBet(win);

                        F2MusicManager.getInstance().playSound("desk_move_chips");
                        ChipsView.winFlyChips(pc, avatar_pos[bp.id], win, 0.5f, new Runnable() {
                            @Override
                            public void run() {
                                if (player != null) {
                                    BjPlayer p = player.getPlayer();
                                    if (p != null) {
                                        p.chips += win;
                                        player.updatePlayer();
                                    }
                                }
                                if (cb != null) {
                                    cb.run();
                                }
                            }
                        });
                    }
                }));

            }
        });

    }

    /**
     * Removes the insurance stake from the place and flies it towards the top centre; the balance
     * is untouched because it was already debited in onInsurance.
     */
    private void _playerLostInsurance(BjPlayer bp) {
        PlayerChips pc = this._chips[bp.id];
        float top = ConfigHelper.getInstance().getFloat(ConfigEnum.Top);
        Point toPos = new Point(BaseSlotActivity.CAMERA_CENTER_X, top);
        this.places[bp.id].subBet(bp.insurance);
        F2MusicManager.getInstance().playSound("desk_move_chips");
        ChipsView.winFlyChips(pc, toPos, bp.insurance, 0.5f, null);
    }

    /**
     * Pays a winning hand. Example: bet 100, win 250 gives chips 150, flown from the top centre
     * onto the place (100 to 250); after 0.3s the place drops by 250, 250 flies to the avatar, and
     * the balance rises by 250.
     */
    private void _playerWin(final int sid, final BjHand hand) {
        PlayerChips pc = this._chips[sid];
        final long chips = hand.win - hand.bet;
        final BjPlayerAvatar player = this.players[sid];
        final Point[] avatar_pos = (Point[]) SlotResManager.getInst().getConfig("AVATAR_POS");

        final float top = ConfigHelper.getInstance().getFloat(ConfigEnum.Top);
        Point toPos = new Point(BaseSlotActivity.CAMERA_CENTER_X, top);
        F2MusicManager.getInstance().playSound("desk_move_chips");
        ChipsView.betFlyChips(pc, toPos, chips, 0.5f, new Callback<ChipsView>() {
            @Override
            public void onCallback(ChipsView pCallbackValue) {
                places[sid].addBet(chips);
                pc.registerEntityModifier(new DelayModifier(0.3f, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        places[sid].subBet(hand.win);
                        F2MusicManager.getInstance().playSound("desk_move_chips");
                        ChipsView.winFlyChips(pc, avatar_pos[sid], hand.win, 0.5f, new Runnable() {
                            @Override
                            public void run() {
                                if (player != null) {
                                    BjPlayer p = player.getPlayer();
                                    if (p != null) {
                                        p.chips += hand.win;
                                        player.updatePlayer();
                                    }

                                }
                            }
                        });
                    }
                }));

            }
        });
    }

    /**
     * Returns the stake on a push: the place drops by the bet at once and the balance rises by the
     * same amount when the chips reach the avatar.
     */
    private void _playerPush(final int sid, final BjHand hand) {
        PlayerChips pc = this._chips[sid];
        final long chips = hand.bet;
        final BjPlayerAvatar player = this.players[sid];
        final Point[] avatar_pos = (Point[]) SlotResManager.getInst().getConfig("AVATAR_POS");
        this.places[sid].subBet(chips);
        F2MusicManager.getInstance().playSound("desk_move_chips");
        ChipsView.winFlyChips(pc, avatar_pos[sid], chips, 0.5f, new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    BjPlayer p = player.getPlayer();
                    if (p != null) {
                        player.getPlayer().chips += chips;
                        player.updatePlayer();
                    }

                }
            }
        });
    }

    /**
     * Takes a lost stake: the place drops by the bet and the chips fly to the top centre; the
     * balance stays as it was, since the bet was already taken.
     */
    private void _playerLost(final int sid, final BjHand hand) {
        PlayerChips pc = this._chips[sid];
        float top = ConfigHelper.getInstance().getFloat(ConfigEnum.Top);
        Point toPos = new Point(BaseSlotActivity.CAMERA_CENTER_X, top);
        this.places[sid].subBet(hand.bet);
        F2MusicManager.getInstance().playSound("desk_move_chips");
        ChipsView.winFlyChips(pc, toPos, hand.bet, 0.5f, new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Ends the round: the table is cleared and the saved coin total is synced to the player's
     * chips. If a leave was requested and no next bet is set, the scene returns to the main
     * screen; otherwise a next bet above the balance, e.g. 500 against 300, raises the low-chips
     * prompt.
     */
    protected void onOver(GameEvent evt) {
        clearTable();
        BlackjackApi.getApi().getUserData().setCoin(BlackjackApi.getInst().getPlayer().chips);
        if (leaveOnEnd && BlackjackApi.getInst().getPlayer().newBet == 0) {
            onBackToMain();
        } else if (BlackjackApi.getInst().getPlayer().newBet > 0 && BlackjackApi.getInst().getPlayer().newBet > BlackjackApi.getInst().getPlayer().chips) {
            this.activity.onChipsLow(BjGameScene.this);
        }
    }

    /**
     * Empties every hand view, chip pile and bet place, then clears the dealer hand, creating it
     * first if needed.
     */
    protected void clearTable() {
        int i;
        BjHandsView hv;
        for (i = 0; i < this._hands.length; i++) {
            hv = this._hands[i];
            hv.reset();
        }
        PlayerChips hv1;
        for (i = 0; i < this._chips.length; i++) {
            hv1 = this._chips[i];
            hv1.reset();
        }

        for (i = 0; i < this.places.length; i++) {
            this.places[i].setBet(0);
        }
        getOrCreateDealerHand().clearHand();
    }

    @Override
    protected void onLeave(GameEvent evt) {
        long uid = evt.getJsonObj().getLongValue("uid");
        for (int i = 0; i < this.players.length; i++) {
            final BjPlayerAvatar bpa = this.players[i];
            if (bpa.getPlayer() != null && bpa.getPlayer().uid == uid) {
                bpa.leave();
            }
        }
        long myUid = BlackjackApi.getApi().getUserData().getUid();
        if (uid == myUid) {
            this.bottom.onUserLeave();
            LeavedBjWindow window = new LeavedBjWindow(this);
            window.show(true, new Runnable() {
                @Override
                public void run() {
                    onBackToMain();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    BjLoadingWindow loadingWindow = new BjLoadingWindow(activity);
                    loadingWindow.reJoin(BjGameScene.this);
                }
            });
        }
    }

    @Override
    protected void onSitDown(GameEvent evt) {
        JSONObject pl = evt.getJsonObj().getJSONObject("player");
        long myUid = BlackjackApi.getApi().getUserData().getUid();
        BjPlayer bp = JSONObject.toJavaObject(pl, BjPlayer.class);
        if (myUid == bp.uid) {
            BlackjackApi.getInst().setPlayer(bp);
        }
        this.players[bp.id].sitDown(bp);
    }

    /**
     * Returns the first seat held by the given user, or null if none is.
     */
    public BjPlayerAvatar getPlayerByUserId(long userId) {
        for (BjPlayerAvatar avatar : players) {
            if (avatar != null && avatar.getPlayer() != null && avatar.getPlayer().uid == userId) {
                return avatar;
            }
        }
        return null;
    }

    /**
     * Only the local user's next-bet change is stored; a positive bet also cancels a pending leave
     * at the end of the round.
     */
    protected void onUserSetBet(GameEvent evt) {
        JSONObject data = evt.getJsonObj();
        long myUid = BlackjackApi.getApi().getUserData().getUid();
        long userId = data.getLong("uid");
        int newBet = data.getIntValue("newBet");
        data.getIntValue("sid");

        if (userId == myUid) {
            BlackjackApi.getInst().getPlayer().newBet = newBet;
            this.bottom.onNewBetChanged();
            if (newBet > 0) {
                leaveOnEnd = false;
            }
        }
    }

    @Override
    protected void onChat(GameEvent evt) {
        JSONObject data = evt.getJsonObj();
        long userId = data.getLong("uid");
        String name = data.getString("name");
        String text = data.getString("text");
        ChatMessage message = new ChatMessage(userId, name, text);
        chatScene.addMessage(message);
        BjPlayerAvatar avatar = getPlayerByUserId(userId);
        if (avatar != null) {
            avatar.speakChat(message);
        }
    }

    public void onChatClick() {
        // Opens the chat as a child scene with modal touch only, so touches go to the chat while
        // the table keeps drawing and updating.
        this.setChildScene(chatScene, false, false, true);
        chatScene.show();
    }

    @Override
    protected void onBuyGift(GameEvent evt) {
        JSONObject data = evt.getJsonObj();
        long userId = data.getLong("uid");
        long friendId = data.getLong("receiver");
        long balance = data.getLong("chips");
        final int giftId = data.getInteger("gift");
        final BjPlayerAvatar from = getPlayerByUserId(userId);
        final BjPlayerAvatar receiver = getPlayerByUserId(friendId);
        if (receiver != null) {
            if (from != null) {
                from.getPlayer().chips = balance;
                from.updatePlayer();
                // The app-wide coin total changes only when the local user is the buyer.
                if (userId == BlackjackApi.getApi().getUserData().getUserId()) {
                    BlackjackApi.getApi().getUserData().setCoin(balance);
                }
            }
            if (from != null && userId != friendId) {
                final GiftImage image = new GiftImage(this, 0, 0, 80, 80);
                // The target is captured now, so the flight ends where the receiver was when the
                // event arrived.
                final float[] toPos = new float[]{receiver.getX(), receiver.getY()};
                // The listener is registered before setGiftId so it is in place whenever onLoaded
                // fires; the image is attached and flown over 0.5s only then.
                image.addListener("onLoaded", new EventCallback() {
                    @Override
                    public void onEvent(String event, Message tableMessage, Object... params) {
                        _playerLayer.attachChild(image);
                        image.registerEntityModifier(new MoveModifier(0.5f, from.getX(), from.getY(),
                                        toPos[0], toPos[1],
                                        new IEntityModifier.IEntityModifierListener() {
                                            @Override
                                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                            }

                                            @Override
                                            public void onModifierFinished(
                                                    IModifier<IEntity> pModifier, IEntity pItem) {
                                                // The detach is posted to the scene rather than done
                                                // inside the modifier callback, and the receiver's
                                                // gift icon is set as the flight ends.
                                                BjGameScene.this.postRunnable(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        image.detachSelf();
                                                    }
                                                });
                                                receiver.getGift().setUserGift(giftId);
                                            }
                                        }));
                    }
                });
                image.setGiftId(giftId);
            } else {
                receiver.getGift().setUserGift(giftId);
            }
        }
    }

    @Override
    public void back() {
        if (chatScene != null && chatScene.isShow()) {
            chatScene.close();
        } else {
            LeavedBjWindow leavedBjWindow = new LeavedBjWindow(this);
            leavedBjWindow.show(new Runnable() {
                @Override
                public void run() {
                    // When disconnected no leave request is sent and the scene returns to the main
                    // screen directly.
                    if (!BlackjackApi.getApi().isConnected()) {
                        onBackToMain();
                        return;
                    }
                    BlackjackApi.getInst().leave(new Callback() {
                        @Override
                        public void onCallback(Object pCallbackValue) {
                            onBackToMain();
                        }
                    });
                }
            }, new Runnable() {
                @Override
                public void run() {
                    // 设置下注为 0
                    BlackjackApi.getInst().setBet(0, null);
                    // 本局结束后退出
                    leaveOnEnd = true;
                }
            });
        }
    }

    /**
     * Saves the player's chip count as the coin total before the loading window takes the user
     * back to the main screen.
     */
    protected void onBackToMain() {
        BlackjackApi.getApi().getUserData().setCoin(BlackjackApi.getInst().getPlayer().chips);
        BjLoadingWindow loadingWindow = new BjLoadingWindow(activity);
        loadingWindow.backToMain();
    }

}
