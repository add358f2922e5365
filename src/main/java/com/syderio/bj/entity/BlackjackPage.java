/*
 * One page of a scrolling table list: it places a tile for each BlackjackConfig that has a
 * bj<id>.png texture and routes touches to those tiles. A "began" touch selects the tile under the
 * finger, and a following tap fires the page listener and then that tile's onClick; other end
 * events release the selection. Hit testing converts touch points to scene coordinates before
 * asking each tile.
 */
package com.syderio.bj.entity;

import com.syderio.bj.BlackjackConfig;
import com.syderio.slotfriends.entity.ScrollViewCell;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.slots.ISlotItem;
import com.syderio.slotfriends.util.IEventEmitter;
import com.syderio.slotfriends.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.region.ITextureRegion;

public class BlackjackPage extends ScrollViewCell implements IEventEmitter {
    private BlackjackConfig[] slots;
    private List<ISlotItem> sprites;

    private ISlotItem selectSp;

    private OnClickListener mOnClickListener;
    private BaseScene scene;


    public interface OnClickListener {
        public void onClick(BlackjackPage page, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    public BlackjackPage(float pWidth, float pHeight, BlackjackConfig[] slots, BaseScene scene) {
        super(pWidth, pHeight);
        this.scene = scene;
        this.slots = slots;
        sprites = new ArrayList<>();
        init();
    }

    private void init() {

        SlotResManager.getInst();
        float itw = getWidth() / 3;
        float ith = getHeight() / 2;
        float hh = ith;
        int m = 0;
        // The loop stops at the first null config, and configs without a texture are skipped
        // without using up a grid cell.
        for (int i = 0; i < slots.length; i++) {
            BlackjackConfig sc = slots[i];

            if (sc == null) {
                break;
            }

            ITextureRegion tr = SlotResManager.getInst().getTextureRegion(String.format("bj%s.png", sc.id));
            if (tr != null) {
                // m counts placed tiles: the first three go in the top row at 1.5 row heights and
                // the fourth and later in the bottom row at 0.5, each centred in a third of the
                // width.
                int n = m % 3;
                if (m == 3) {
                    hh = 0;
                }


                BjPageItem item = new BjPageItem(scene, sc, tr);

                item.setPosition(n * itw + 0.5f * itw, 0.5f * ith + hh);
                sprites.add(item);
                attachChild(item);

                m++;

            }


        }

    }

    public void setOnClickListener(OnClickListener pOnClickListener) {
        this.mOnClickListener = pOnClickListener;
    }


    @Override
    public void onTouch(String event, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        float[] pos = convertLocalCoordinatesToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY);
        float px = pos[0];
        float py = pos[1];
        if ("began".equals(event)) {

            for (ISlotItem sprite : sprites) {
                if (sprite.contains(px, py)) {
                    sprite.tapBegan();
                    selectSp = sprite;
                    return;
                }
            }
            return;

        }

        if ("moved".equals(event)) {

            return;
        }

        // Any end event lets the tile finish its tap; the selection survives only "ended" so onTap
        // can still run its click, while other events drop it here.
        if (selectSp != null) {
            selectSp.tapEnd();
            if (!"ended".equals(event)) {
                selectSp = null;
            }
            return;
        }
        return;
    }

    @Override
    public void onTap(float pTouchAreaLocalX, float pTouchAreaLocalY) {
        float[] pos = convertLocalCoordinatesToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY);
        float px = pos[0];
        float py = pos[1];
        if (mOnClickListener != null) {
            mOnClickListener.onClick(this, px, py);
        }

        // The selection is cleared before onClick so it is released even when the click throws;
        // the throwable is logged and not rethrown.
        if (selectSp != null) {
            ISlotItem p = selectSp;
            selectSp = null;
            try {
                p.onClick();
            } catch (Throwable e) {
                LogUtils.e(e);
            }
        }
        return;
    }


}
