/*
 * Game scene whose only logic of its own is resource setup. initResManager builds an
 * ElvenResManager and passes it, together with this scene, to SlotResManager.changeManager.
 */
package com.syderio.slotfriends.scene;

import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.res.ElvenResManager;
import com.syderio.slotfriends.res.SlotResManager;

import java.io.IOException;

public class ElvenScene extends BaseGameScene {

    /**
     * Declares IOException only because the BaseGameScene constructor it calls declares it.
     */
    public ElvenScene(BaseSlotActivity activity) throws IOException {
        super(activity);
    }

    @Override
    protected void initResManager() {
        ElvenResManager resManager = new ElvenResManager();
        SlotResManager.changeManager(resManager, this);
    }


}
