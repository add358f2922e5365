/*
 * Embeds a slot machine in a poker screen as an attachment, talking to the server through the
 * socket API. The constructor adds the game's render surface to a layout, then loads bet types if
 * needed and sets up reels, coins and bet on the game's update thread. Each spin checks its cost
 * against the user's coins, shows the balance minus that cost, and sends a spin request; the reply
 * is displayed after a 500 ms delay on a single-thread scheduler. Static helpers keep widgets in a
 * map stored as the host layout's tag under the key "slots". They open or toggle the panel and
 * forward lifecycle events to every attachment in that map.
 */
package com.syderio.pokerking.slots;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.GetChipsActivity;
import com.syderio.pokerking.IGame;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.util.SlotsStaticsUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;
import com.syderio.slots.and.BaseGame;
import com.syderio.slots.and.SlotListener;
import com.syderio.slots.and.SlotsGame;
import com.syderio.ui.PkResouceMng;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlotsWidget implements IGameAttachment
{
    private Activity activity;
    /**
     * Outer panel created by popSlot; the close listener shows or hides it together with the game.
     */
    private RelativeLayout wrapedLayout;

    private SlotsGame slots;
    /**
     * Progress view hidden once the game is created; its context also hosts the not-enough-chips
     * dialog.
     */
    private View loadingView;
    /**
     * Delays the display of spin results; onDestroy shuts it down.
     */
    private ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Bet unit chosen in initSlots; changeBet steps the bet in multiples of it.
     */
    private int baseBet;

    /**
     * Analytics event sent per spin; the table variant is used when the close button is shown.
     */
    private String umEvent="BUTTON_SLOTS_SPIN";

    /**
     * Coins per bet-type unit when the balance is compared against betTypes.
     */
    private final static int coinRate=10000;

    public SlotsWidget(Activity activity, ViewGroup layout, View loadingView){
        this(activity, layout, loadingView, false);
    }

    /**
     * The surface is inserted at index 0, so it draws beneath the layout's other children, such as
     * the loading view that popSlot places there.
     */
    public SlotsWidget(Activity activity, ViewGroup layout, View loadingView, boolean showClose){
        slots = new SlotsGame(activity, showClose);
        this.activity = activity;
        this.loadingView = loadingView;
        slots.setListener(listener);
        layout.addView(slots.getRenderSurfaceView(), 0, BaseGame.createSurfaceViewLayoutParams());

        initConfig();
        if(showClose){
            umEvent="BUTTON_SLOTS_SPIN_TABLE";
        }
    }

    private void initConfig() {
            // Slot config is fetched only when no bet types are loaded yet. If that request fails,
            // it is requested again on resume or when the slot view is reopened.
            if (HoldemSocketApi.getInst().betTypes.length == 0) {
                // On success the reels are set up. A failure leaves the widget unconfigured until
                // initConfig is called again.
                HoldemSocketApi.getInst().getSlotsConfig(new QAsyncStringHandler() {
                    @Override
                    public void onThrowable(Throwable t, Object cookie) {

                    }

                    @Override
                    public void onCompleted(int statusCode, String Content, Object cookie) {
                        initWaitGameRunning();
                    }
                });
            } else {
                initWaitGameRunning();
            }
    }

    public SlotsGame getSlots(){
        return slots;
    }


    private void initWaitGameRunning() {
        // initSlots runs on the game's update thread rather than on the caller's network or UI
        // thread.
        slots.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                initSlots();
            }
        });
    }

    private long getMyCoin(){
        long coins =HoldemSocketApi.getInst().getUserData().getCoin();
        return coins;
    }
    /**
     * Shows the balance minus preCost but returns the full balance. For example, 5000 coins with
     * preCost 900 display 4100 and return 5000.
     */
    private long updateCoinShow(int preCost){
        long coins = getMyCoin();
        slots.setCoins(coins-preCost);
        return coins;
    }

    private void initSlots() {
        // Starts with 9 lines, a zero win pot and lines hidden.
        long coins=updateCoinShow(0);
        slots.setWinPot(0);
        slots.setLines(9);

        // pick the highest bet type below the player's coins in coinRate units
        long coinUnits=coins/coinRate;
        int chosenBet=0;
        // Example: 1,234,567 coins give 123 units. With betTypes [10, 50, 100, 500], the scan from
        // the top skips 500 and picks 100. If no entry is below the units, the first bet type is
        // used.
        for(int i=HoldemSocketApi.getInst().betTypes.length-1; i>=0; i--){
            if(HoldemSocketApi.getInst().betTypes[i]<coinUnits){
                chosenBet=HoldemSocketApi.getInst().betTypes[i];
                break;
            }
        }
        if(chosenBet==0){
            chosenBet=HoldemSocketApi.getInst().betTypes[0];
        }
        baseBet =chosenBet;
        slots.setBet(baseBet);
        slots.setShowLines(false);
        slots.updateShow();
    }

    private SlotListener listener = new SlotListener() {
        @Override
        public boolean onSpin() {
            // A bet below 1 does nothing and returns false.
            int bet = slots.getBet();

            if(bet>=1) {
                // Cost is bet times lines, e.g. 100 × 9 = 900. If that exceeds the balance, the
                // dialog opens and the spin is refused. Otherwise the displayed balance drops by
                // the cost at once, the request goes out, and the method returns true.
                int gap = bet * slots.getLineCount();
                if(gap > getMyCoin()) {
                    showNotEnoughChips();
                    return false;
                }else{
                    updateCoinShow(gap);

                    HoldemSocketApi.getInst().spin(bet, slots.getLineCount(), spinCallback);
                    MobclickAgent.onEvent(activity, umEvent);
                    return true;
                }
            }
            return false;
        }

        @Override
        public int changeLineCount() {
            int line = slots.getLineCount();
            // Cycles from 1 to 9 and wraps, so 9 goes back to 1.
            return line + 1 > 9 ? 1 : line + 1;
        }

        @Override
        public int changeBet() {
            int bet = slots.getBet();
            // Steps by baseBet up to ten times it, then wraps. With baseBet 100 it goes
            // 100→200…→1000, and 1000 returns to 100 because 1100 exceeds 1000.
            return baseBet+bet > baseBet*10 ? baseBet : baseBet+bet;
        }

        @Override
        public void onGameCreated() {
            if(loadingView!=null){
                // Hiding is queued on the update thread and then posted to the view, since view
                // visibility must change on the UI thread.
                slots.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.setVisibility(View.GONE);
                            }
                        });
                    }
                }, true);
            }
        }
    };

    private QAsyncHandler<JSONObject> spinCallback = new QAsyncHandler<JSONObject>() {

        @Override
        public void onThrowable(Throwable t, Object cookie) {
            // A failed request stops the reels without a result.
            slots.forceStop();
        }

        @Override
        public void onCompleted(int statusCode, JSONObject Content, Object cookie) {
            // Only result 1 counts as success; any other result stops the reels as a failure does.
            if (Content.getIntValue("result") == 1) {
                // The cookie is read as the line count and is used only in the statistics call.
                final int line = (Integer) cookie;
                final int selectLine[] = new int[Content.getJSONArray("winlines").size()];

                JSONArray winlines = Content.getJSONArray("winlines");
                JSONArray elements = Content.getJSONArray("elements");
                final int win = Content.getIntValue("win");
                int bet = Content.getIntValue("bet");
                boolean jackpot = Content.getBooleanValue("jackpot");

                for (int i = 0; i < winlines.size(); i++) {
                    selectLine[i] = winlines.getIntValue(i);
                }
                // Flattens the reel grid row by row into 15 cells at row*5+column, so
                // elements[1][2] lands at index 7.
                final int[] toElms = new int[15];

                for (int i = 0; i < elements.size(); i++) {
                    JSONArray array = elements.getJSONArray(i);
                    for (int j = 0; j < array.size(); j++) {
                        toElms[i * 5 + j] = array.getIntValue(j);
                    }
                }
                Log.i("SLOTS",""+elements);
                Log.i("SLOTS", Arrays.toString(toElms));
                // The result display waits 500 ms. When the animation completes, the balance is
                // reread with no pre-cost and the win pot is set.
                scheduledExecutorService.schedule(new Runnable() {
                    @Override
                    public void run() {
                        slots.spinShowResult(toElms, selectLine, new Runnable() {

                            @Override
                            public void run() {
                                updateCoinShow(0);
                                slots.setWinPot(win);
                            }
                        });
                    }
                }, 500, TimeUnit.MILLISECONDS);
                // Statistics are recorded when the reply arrives, before the delayed display.
                SlotsStaticsUtil.spin(bet, line, win, jackpot);
            }else{
                slots.forceStop();
            }
        }
    };

    private void showNotEnoughChips() {
        Runnable call;
        // In a game screen, the get-chips view opens in place and the slot panel closes.
        // Elsewhere, user info is flagged for refresh, the activity finishes and GetChipsActivity
        // starts.
        if(activity instanceof IGame){
            call = Utils.postToUI(new Runnable() {
                public void run() {
                    ((IGame) activity).showGitChips();
                    slots.closeShow();
                }
            });
        }else{
            call = Utils.postToUI(new Runnable() {
                public void run() {
                    HoldemServerApi.getInstance().setNeedUpdateInfo(true);
                    activity.finish();
                    Intent intent = new Intent(activity, GetChipsActivity.class);
                    activity.startActivity(intent);
                }
            });
        }

        // The dialog uses loadingView's context, so this path needs a non-null loadingView.
        Utils.showMessage(loadingView.getContext()
                , Utils.getString(R.string.chips_not_enough_title)
                , Utils.getString(R.string.chips_not_enough_content)
                , Utils.getString(R.string.chips_not_enough_ok)
                , Utils.getString(R.string.chips_not_enough_cancel)
                , call
                , Utils.nullRun
                , null);
    }

    @Override
    public void onDestroy() {
        if(slots!=null){
            slots.onDestroy();
        }
        // shutdownNow drops any result display still waiting in the scheduler.
        scheduledExecutorService.shutdownNow();
    }

    @Override
    public void onPause() {
        if(slots!=null){
            slots.onPause();
        }
    }

    @Override
    public void onResume() {
        if(slots!=null){
            slots.onResume();
        }
        // Re-runs initConfig so a failed config fetch is requested again and the reels are set up
        // again with the current balance.
        initConfig();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if(slots!=null){
            slots.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void checkIfNeedTempClose() {
        // Closes the slot view only if it is currently shown.
        if(slots.isShowInView()){
            slots.closeShow();
        }
    }

    @Override
    public void checkIfNeedTempOpen() {
    }

    public static void showSlots(final Activity activity, final RelativeLayout layout){
        // The lucky button is added only when showSlots is set. It sits at the left with
        // dimension-based margins and toggles the panel through popSlot.
        if( HoldemServerApi.showSlots){
            int width=(int)(activity.getResources().getDimension(R.dimen.luck_button_width));
            int height=(int)(activity.getResources().getDimension(R.dimen.luck_button_height));

            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(width, height);
            layoutParams.leftMargin=(int)activity.getResources().getDimension(R.dimen.game_slotbtn_left);
            layoutParams.topMargin=(int)activity.getResources().getDimension(R.dimen.layx2);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            ImageView slotBtn=new ImageView(layout.getContext());
            slotBtn.setImageResource(R.drawable.lucky_button);
            slotBtn.setClickable(true);
            slotBtn.setLayoutParams(layoutParams);
            layout.addView(slotBtn);

            slotBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popSlot(activity, layout);
                }
            });
        }
    }

    public static void popSlot(final Activity activity, final RelativeLayout layout){
        if( HoldemServerApi.showSlots){
            // The layout tag holds the attachment map. It is created on first use so that the
            // static helpers below find the same map.
            Map<String, IGameAttachment> tagObject=( Map<String, IGameAttachment>)layout.getTag();
            if(tagObject==null){
                tagObject=new HashMap<String, IGameAttachment>();
                layout.setTag(tagObject);
            }
            Map<String, IGameAttachment> slotMap=( Map<String, IGameAttachment>)layout.getTag();
            final SlotsWidget slot=(SlotsWidget) slotMap.get("slots");
            // The first call builds the panel; later calls toggle it, and reopening refreshes the
            // balance and runs initConfig again.
            if(slot==null){
                ViewGroup linerLayout=(ViewGroup) LayoutInflater.from(activity).inflate(R.layout.lucky_slots, null);

                View loadingView=linerLayout.findViewById(R.id.progressBar1);

                float desiredRatio= 1.2026801f;
                float smallRatio = 0.8f;
                // The available area is 80% of the screen in each direction.
                float specWidth = PkResouceMng.getInst().getScreenWidth() * smallRatio;
                float specHeight = PkResouceMng.getInst().getScreenHeight() * smallRatio;

                // fit the slot panel into the available area, keeping its aspect ratio
                int measuredWidth;
                int measuredHeight;
                float realRatio=specWidth/specHeight;
                // Example: a 1280×720 screen gives 1024×576, a ratio of 1.78, above desiredRatio.
                // Height therefore stays 576 and width becomes round(576 × 1.2026801) = 693.
                if (realRatio < desiredRatio) {
                    measuredWidth = Math.round(specWidth);
                    measuredHeight = Math.round(measuredWidth / desiredRatio);
                }else{
                    measuredHeight = Math.round(specHeight);
                    measuredWidth = Math.round(measuredHeight * desiredRatio);
                }

                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(measuredWidth, measuredHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                RelativeLayout wrapLayout=new RelativeLayout(activity);
                wrapLayout.setBackgroundResource(R.drawable.main_bg);
                layout.addView(wrapLayout, layoutParams);

                wrapLayout.addView(linerLayout, BaseGame.createSurfaceViewLayoutParams());

                final SlotsWidget slotWidget= new SlotsWidget(activity, linerLayout, loadingView, true);
                slotMap.put("slots", slotWidget);
                // wrapedLayout is set after construction; the close listener then hides or shows
                // it together with the game.
                slotWidget.wrapedLayout=wrapLayout;
                slotWidget.slots.setCloseListener(new SlotsGame.CloseListener() {
                    @Override
                    public void onClick(boolean isOpen) {
                        slotWidget.wrapedLayout.setVisibility(isOpen?View.VISIBLE:View.GONE);
                    }
                });
            }else{
                if(slot.getSlots().isShowInView()) {
                    slot.getSlots().closeShow();
                }else {
                    slot.getSlots().show();
                    slot.updateCoinShow(0);
                    slot.initConfig();
                }
            }
        }
    }



    /**
     * Each lifecycle helper reads the tag map and does nothing when no panel was ever opened on
     * the layout; destroy also accepts a null layout.
     */
    public static void pause(ViewGroup layout){
        Map<String, IGameAttachment> map=(Map<String, IGameAttachment>)layout.getTag();
        if(map!=null){
            for(IGameAttachment game:map.values()){
                game.onPause();
            }
        }
    }

    public static void destroy(ViewGroup layout){
        if(layout!=null) {
            Map<String, IGameAttachment> map = (Map<String, IGameAttachment>) layout.getTag();
            if (map != null) {
                for (IGameAttachment game : map.values()) {
                    game.onDestroy();
                }
            }
        }
    }

    public static void resume(ViewGroup layout){
        Map<String, IGameAttachment> map=(Map<String, IGameAttachment>)layout.getTag();
        if(map!=null){
            for(IGameAttachment game:map.values()){
                game.onResume();
            }
        }
    }

    public static void windowFocusChanged(ViewGroup layout, boolean hasFocus){
        Map<String, IGameAttachment> map=(Map<String, IGameAttachment>)layout.getTag();
        if(map!=null){
            for(IGameAttachment game:map.values()){
                game.onWindowFocusChanged(hasFocus);
            }
        }
    }

    public static void checkClose(ViewGroup layout){
        Map<String, IGameAttachment> map=(Map<String, IGameAttachment>)layout.getTag();
        if(map!=null){
            for(IGameAttachment game:map.values()){
                game.checkIfNeedTempClose();
            }
        }
    }
}
