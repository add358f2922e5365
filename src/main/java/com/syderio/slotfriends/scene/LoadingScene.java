/*
 * Overlay scene that shows a looping loading animation centred on the camera; its background is
 * disabled so whatever is drawn beneath stays visible.
 */
package com.syderio.slotfriends.scene;

import com.syderio.slotfriends.res.SlotResManager;

import java.io.IOException;

import org.andengine.entity.sprite.AnimatedSprite;

public class LoadingScene extends BaseScene{
    private BaseScene scene;
    private AnimatedSprite loading;
    public LoadingScene(final BaseScene scene){
        super(scene.getActivity());
        this.scene = scene;
        // Built with the wrapped scene's vertex buffer manager, then moved to the camera centre.
        loading = new AnimatedSprite(0,0, SlotResManager.getInst().getTiledTextureRegion("loading.png"), scene.getVbom());
        loading.setPosition(cameraCenterX, cameraCenterY);
        // Advances one tile every 100 ms and loops.
        loading.animate(100);
        attachChild(loading);
        setBackgroundEnabled(false);
    }

    @Override
    protected void init() throws IOException {

    }

    @Override
    public void updateScene() {

    }

    @Override
    public void leaveScene() {

    }
}
