/*
 * Routes SlotApi events to this scene's own handler methods by matching each event name to a
 * method of the same name. setEvents first builds a name-to-Method map from the runtime class and
 * up to two ancestors, then subscribes to eight event names; leaveScene removes the same eight.
 * onEvent drops every event until the first "onMonitor" arrives. It then unwraps the message,
 * drops GameEvents whose "tid" differs from the current slot's, and hands a reflective call to
 * postRunnable. Subclasses supply behaviour by overriding the empty on... handlers.
 */
package com.syderio.slotfriends.scene;

import com.syderio.casino.client.api.GameEvent;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.entity.SlotBottomPanel;
import com.syderio.slotfriends.util.DataMessage;
import com.syderio.slotfriends.util.EventCallback;
import com.syderio.slotfriends.util.LogUtils;
import com.syderio.slotfriends.util.Message;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.andengine.util.call.Callback;
import org.andengine.util.debug.Debug;

public class GameScene extends BaseScene implements EventCallback {
    protected SlotBottomPanel bottomPanel;
    /**
     * Keyed by method name only, so overloads collapse to one entry; when several classes declare
     * the same name, the class mapped last wins, which is the runtime class.
     */
    protected Map<String, Method> eventCallMap = new HashMap<>();
    /**
     * Set by the first "onMonitor" event and not reset anywhere in this class, not even in
     * leaveScene; volatile makes the write visible to threads that deliver later events.
     */
    private volatile boolean enableEvent = false;

    public GameScene(BaseSlotActivity activity) throws IOException {
        super(activity);
    }

    @Override
    protected void init() throws IOException {

    }

    protected void setEvents() {
        // Must run before the subscriptions so the map is filled before any event can arrive.
        initEvents();

        SlotApi.getInst().on("onSitDown", this);
        SlotApi.getInst().on("onSpin", this);
        SlotApi.getInst().on("onSpinError", this);
        SlotApi.getInst().on("onChat", this);
        SlotApi.getInst().on("onLeave", this);
        SlotApi.getInst().on("onMonitor", this);

        // If no mapped class declares a method with this name, onEvent only logs that the method
        // does not exist.
        SlotApi.getInst().on("onBuyGiftClick",this);
        SlotApi.getInst().on("onBuyGift",this);
    }

    public void startMonitoring(){
        // The callback body is empty, so any GameEvent passed to it is ignored here.
        SlotApi.getInst().monitoring(new Callback<GameEvent>() {
            @Override
            public void onCallback(GameEvent pCallbackValue) {
            }
        });
    }

    @Override
    public void updateScene() {

    }


    @Override
    public void leaveScene() {
        // Unsubscribes exactly the names registered in setEvents; any name added there needs a
        // matching removal here.
        SlotApi.getInst().removeListener("onSitDown", this);
        SlotApi.getInst().removeListener("onSpin", this);
        SlotApi.getInst().removeListener("onSpinError", this);
        SlotApi.getInst().removeListener("onChat", this);
        SlotApi.getInst().removeListener("onLeave", this);
        SlotApi.getInst().removeListener("onMonitor", this);
        SlotApi.getInst().removeListener("onBuyGiftClick",this);
        SlotApi.getInst().removeListener("onBuyGift",this);

    }

    /**
     * Handlers with one parameter take the payload; when the payload is not a GameEvent, invoke
     * throws and the error is logged instead.
     */
    protected void onSitDown(GameEvent evt){
    }

    protected void onSpin(GameEvent evt){
    }

    protected void onSpinError(GameEvent evt){
    }

    protected void onChat(GameEvent evt){
    }

    protected void onLeave(GameEvent evt){

    }

    protected void onMonitor(GameEvent evt){
    }

    protected void onBuyGift(GameEvent evt){

    }

    protected void initEvents(){
        // Scans at most three levels: the runtime class, its parent and its grandparent, so
        // handlers declared higher up are never mapped.
        Class targetCls = this.getClass();
        Class superCls = targetCls.getSuperclass();
        Class superSuperCls = superCls.getSuperclass();
        if(superSuperCls!=null){
            // Ancestors are mapped before descendants so a descendant's declaration replaces
            // theirs in the map.
            mapEvent(superSuperCls);
        }
        mapEvent(superCls);
        mapEvent(targetCls);
    }

    private void mapEvent(Class targetCls){
        // getDeclaredMethods returns methods of any visibility but none that are inherited, which
        // is why initEvents walks the hierarchy itself.
        Method[] methods = targetCls.getDeclaredMethods();
        for(Method m : methods){
            String methodName = m.getName();
            if(methodName.startsWith("on")){
                eventCallMap.put(m.getName(), m);
            }
        }
        methods = targetCls.getDeclaredMethods();
        for(Method m : methods){
            String methodName = m.getName();
            if(methodName.startsWith("on")){
                eventCallMap.put(m.getName(), m);
            }
        }
    }

    @Override
    public void onEvent(String event, Message message, Object... params) {
        // Checked before the gate so the enabling "onMonitor" event is itself dispatched.
        if("onMonitor".equals(event)){
            enableEvent = true;//events are discarded until monitoring starts
        }
        if(!enableEvent){
            Debug.d("discard event :"+event);
            return;
        }
        final Method method = eventCallMap.get(event);

        if(method==null){
            Debug.d(event+" : method not existed");
        }else{
            // Needed because the handlers are protected or private and are invoked through
            // reflection.
            method.setAccessible(true);
            try {
                // Captured because this inside the anonymous Runnable would refer to the Runnable.
                final GameScene scene = this;
                Object payloadL = null;
                // A null message gives a null payload; a DataMessage contributes its data, and any
                // other Message is passed on as it is.
                if (message != null) {
                    if (message instanceof DataMessage) {
                        payloadL =  ((DataMessage) message).getData();
                        if (payloadL instanceof GameEvent) {
                            GameEvent gameEvent = (GameEvent) payloadL;
                            // Events without a "tid" key always pass; with tid "A" while the
                            // current slot's tid is "B", the method returns and no handler runs.
                            if (gameEvent.getJsonObj().containsKey("tid")) {
                                if (!gameEvent.getJsonObj().getString("tid").equals(SlotApi.getInst().getCurrentSlot().tid)) {
                                    Debug.d("message is not belong to the tale, discard it");
                                    return;
                                }
                            }
                        }
                    } else
                        payloadL =  message;
                }
                final Object payload = payloadL;
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Arity picks the arguments: the payload comes first, then params in
                            // order, so a 3-parameter handler gets payload, params[0] and
                            // params[1]. Handlers with more than 5 parameters are never called,
                            // and too few params throws an index error that is caught and logged.
                            switch (method.getParameterTypes().length) {
                                case 0:
                                    method.invoke(scene);
                                    break;
                                case 1:
                                    method.invoke(scene, payload);
                                    break;
                                case 2:
                                    method.invoke(scene, payload, params[0]);
                                    break;
                                case 3:
                                    method.invoke(scene, payload, params[0], params[1]);
                                    break;
                                case 4:
                                    method.invoke(scene, payload, params[0], params[1], params[2]);
                                    break;
                                case 5:
                                    method.invoke(scene, payload, params[0], params[1], params[2], params[3]);
                                    break;
                            }
                        }catch (Throwable e){
                            LogUtils.e(e);
                        }

                    }
                });
            } catch (Throwable e) {
                LogUtils.e(e);
            }
        }
    }
}
