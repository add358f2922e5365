/*
 * Game scene variant that installs a MayaResManager as the active resource manager when its parent
 * class calls initResManager. leaveScene is overridden with an empty body and does not call super,
 * so no inherited leaveScene runs.
 */
package com.syderio.slotfriends.scene;

import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.res.MayaResManager;
import com.syderio.slotfriends.res.SlotResManager;

import java.io.IOException;

public class MayaScene extends BaseGameScene {
    public MayaScene(final BaseSlotActivity activity) throws IOException {
        super(activity);
    }

    @Override
    protected void initResManager() {
        MayaResManager resManager = new MayaResManager();
        SlotResManager.changeManager(resManager, this);
    }


    @Override
    public void leaveScene() {

    }
}
