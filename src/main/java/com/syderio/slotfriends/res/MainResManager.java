/*
 * Registers main-screen image assets into lists inherited from SlotResManager: fifteen plain
 * textures and one tiled texture, each keyed by its file name with a full path under
 * slotfriends/images. Symbol support is inert: every symbol converts to 0, and the symbol-map load
 * does nothing.
 */
package com.syderio.slotfriends.res;

import android.content.res.AssetManager;

import com.syderio.slotfriends.util.TextureData;

import java.util.Map;

public class MainResManager extends SlotResManager{

    /**
     * Sets no RES_PATH, sounds or configs. Each asset path is spelled out in full.
     */
    public MainResManager(){
        texture_datas.add(new TextureData("slot_disable.png","slotfriends/images/slot_disable.png"));
        texture_datas.add(new TextureData("arrow.png","slotfriends/images/arrow.png"));
        texture_datas.add(new TextureData("slot_1001.png","slotfriends/images/slot_1001.png"));
        texture_datas.add(new TextureData("slot_1002.png","slotfriends/images/slot_1002.png"));
        texture_datas.add(new TextureData("slot_1003.png","slotfriends/images/slot_1003.png"));
        texture_datas.add(new TextureData("slot_1004.png","slotfriends/images/slot_1004.png"));
        texture_datas.add(new TextureData("slot_1005.png","slotfriends/images/slot_1005.png"));
        texture_datas.add(new TextureData("slot_1006.png","slotfriends/images/slot_1006.png"));
        texture_datas.add(new TextureData("slot_1007.png","slotfriends/images/slot_1007.png"));
        texture_datas.add(new TextureData("slot_1008.png","slotfriends/images/slot_1008.png"));
        texture_datas.add(new TextureData("slot_1009.png","slotfriends/images/slot_1009.png"));
        texture_datas.add(new TextureData("down_01.png","slotfriends/images/down_01.png"));
        texture_datas.add(new TextureData("down_02.png","slotfriends/images/down_02.png"));
        texture_datas.add(new TextureData("down_03.png","slotfriends/images/down_03.png"));
        texture_datas.add(new TextureData("slot_minbet_bg.png","slotfriends/images/slot_minbet_bg.png"));
        // Only this entry passes the extra 8 and 1 arguments, and it goes into tiledTexture_datas
        // rather than texture_datas.
        tiledTexture_datas.add(new TextureData("loading.png","slotfriends/images/loading.png",8,1));
    }

    @Override
    public int convertSymbol(String symbol) {
        // Ignores the argument, so any symbol, null included, yields 0.
        return 0;
    }

    @Override
    protected void loadSymbolMap(AssetManager assetManager, Map<String, Integer> SYMBOLS_MAP) {

    }
}
