/*
 * Shows a turn countdown as a tiled sprite whose frame and tint follow the elapsed share of the
 * turn. startTimer sets the times and registers an update handler; each frame, update adds the
 * frame delta to the current time, redraws, and reports whole seconds left to the game scene's
 * action view, stopping once the share reaches 1. The scene must be a BjGameScene.
 */
package com.syderio.bj.entity;

import com.syderio.bj.scene.BjGameScene;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.color.Color;

public class BjTimer extends Entity {


    /**
     * Start, total length and current time share the unit of the frame delta that is added to
     * __now.
     */
    private double __start;
    private double __time;
    private double __now;
    private TiledSprite timerSp;


    private IUpdateHandler updateHandler = new IUpdateHandler() {
        @Override
        public void onUpdate(float v) {


            update(v);

        }

        @Override
        public void reset() {

        }
    };
    private BaseScene scene;

    public BjTimer(float pX, float pY, BaseScene scene) {
        super(pX, pY);

        this.scene = scene;

        ITiledTextureRegion tt1 = SlotResManager.getInst().getTiledTextureRegion("player_progress");

        timerSp = new TiledSprite(tt1.getWidth() / 2, tt1.getHeight() / 2, tt1, scene.getVbom());
        setSize(timerSp.getWidth(), timerSp.getHeight());

        attachChild(timerSp);

        setAnchorCenter(0.5f, 0.5f);

    }

    public void startTimer(double start, double now, double time) {
        setVisible(true);
        __now = now;
        __start = start;
        __time = time;
        timerSp.setCurrentTileIndex(timerSp.getTileCount() - 1);
        // Unregistering first keeps a restart from adding the handler twice.
        this.unregisterUpdateHandler(updateHandler);
        this.registerUpdateHandler(updateHandler);

    }

    private void update(float dt) {
        __now += dt;
        double cost = __now - __start;
        double per = (double) cost / __time;


        // Green falls from 1 to 0 as the share grows, so the tint moves from yellow to red.
        timerSp.setColor(new Color(1, (float) (1 - per), 0));
        // With 11 tiles and a share of 0.35 the frame is ceil(3.5) = 4; shares past 1 are capped
        // at the last tile.
        int n = (int) Math.ceil((timerSp.getTileCount() - 1) * per);
        if (n >= timerSp.getTileCount()) {
            n = timerSp.getTileCount() - 1;
        }
        timerSp.setCurrentTileIndex(n);
        BjGameScene bs = (BjGameScene) scene;
        // Whole seconds left are rounded down: a 15 second turn 4.2 seconds in reports 10.
        bs.getBottom().getActionView().setActionsTime((int) __time, (int) Math.floor(__time - cost));
        // time is up once the elapsed share reaches the whole
        if (per >= 1) {
            stop();
             bs.getBottom().getActionView().setActionsTime((int) __time, 0);
        }

    }

    public void stop() {
        this.unregisterUpdateHandler(updateHandler);
        setVisible(false);

    }
}
