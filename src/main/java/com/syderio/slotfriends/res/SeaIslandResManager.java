/*
 * Configures the sea island slot in the same way as the Maya manager. It falls back to the
 * sea_island image folder when RES_PATH is null, registers the same music track and five sounds,
 * and fills configs with layout, timing, font and colour entries. It also sets entries the Maya
 * manager does not: a front-frame position, a wheel item gap, a player win animation time, a
 * right-light flip flag and packed text colours. One point is read from ConfigHelper at
 * construction time.
 */
package com.syderio.slotfriends.res;

import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.TextureData;

import org.andengine.util.adt.color.Color;
import org.andengine.util.adt.color.ColorUtils;

public class SeaIslandResManager extends SlotResManager{

    /**
     * Same five seat coordinates as in MayaResManager, but held in a separate array that every
     * instance of this class shares.
     */
    private static final Point[] POSITIONS = new Point[]{
            new Point(581, 82.4f),
            new Point(986.5f, 300),
            new Point(986.5f, 578),
            new Point(139.5f, 578),
            new Point(139.5f, 300),
    };

    /**
     * Reel x steps are 109.3 for the first gap, then 110 for each later one.
     */
    private static final Point[] _WHEEL_POS = new Point[]{
            new Point(55f, 0),
            new Point(164.3f, 0),
            new Point(274.3f, 0),
            new Point(384.3f, 0),
            new Point(494.3f, 0)
    };

    public SeaIslandResManager(){
        if(RES_PATH == null)
            RES_PATH = "slotfriends/images/sea_island";
        music_datas.add(new TextureData("reelsStartspin","slotfriends/sound/reelsStartspin.ogg"));
        sound_datas.add(new TextureData("bigwin","slotfriends/sound/bigwin.ogg"));
        sound_datas.add(new TextureData("megawin","slotfriends/sound/megawin.ogg"));
        sound_datas.add(new TextureData("spin","slotfriends/sound/spin.ogg"));
        sound_datas.add(new TextureData("stop","slotfriends/sound/stop.ogg"));
        sound_datas.add(new TextureData("superwin","slotfriends/sound/superwin.ogg"));

        configs.put("AVATAR_POS", POSITIONS);
        configs.put("WHEEL_POS", _WHEEL_POS);
        configs.put("WHEEL_ITEM_GAP", 0f);

        configs.put("WHEEL_TO_FRAME_BG_Y", 0f);
        configs.put("FRAME_BG_POS", new Point(568.4f, 391.3f));
        configs.put("FRAME_FRONT_POS", new Point(592f, 426.1f));
        configs.put("WIN_ANIMATION_TIME", 100);
        configs.put("PLAYER_WIN_ANIMATION_TIME", 100);
        configs.put("LIGHT_LEFT_POS", new Point(411.5f, 614.6f));
        configs.put("LIGHT_RIGHT_POS", new Point(723.3f, 614.6f));


        // Read from the ConfigHelper singleton's camera centre when the constructor runs, so those
        // values must already be loaded. The floats are copied into the Point, so later changes to
        // the camera centre do not affect it.
        configs.put("LIGHT_ANIMATION_LEFT_POS",new Point(ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterX)
                ,ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterY)));
        configs.put("LIGHT_RIGHT_FLIPX",true);

        configs.put("JACKPOT_TEXT_POS", new Point(568.4f, 584.1f));
        configs.put("SPIN_WIN_TEXT_POS", new Point(568.4f, 552.6f));
        configs.put("SPIN_WIN_TEXT_SIZE",25);
        configs.put("JACKPOT_TEXT_SIZE",22);
        configs.put("SPIN_WIN_TEXT_FONT",FontEnum.Bold);
        configs.put("JACKPOT_TEXT_FONT",FontEnum.Bold);

        configs.put("BIG_WIN_FONT",FontEnum.Bold);
        configs.put("BIG_WIN_FONT_SIZE", 54);
        configs.put("BIG_WIN_FONT_COLOR", Color.WHITE);
        configs.put("BIG_WIN_TEXT_POS", new Point(217.4f,105.1f));

        configs.put("POP_JACKPOT_FONT",FontEnum.Bold);
        configs.put("POP_JACKPOT_FONT_SIZE", 54);
        // Converted to a Color object, whereas the two text colours below stay as packed ARGB
        // ints. Those ints are negative because their top byte is 0xFF.
        configs.put("POP_JACKPOT_FONT_COLOR", ColorUtils.convertARGBPackedIntToColor(0xFFFBF486));
        configs.put("POP_JACKPOT_TEXT_POS", new Point(279.6f,125.1f));

        configs.put("JACKPOT_TEXT_COLOR", 0xFFFBB724);
        configs.put("SPIN_WIN_TEXT_COLOR", 0xFFD1E2EA);

        configs.put("PAYTABLE_POS", new Point(568.4f,391f));

    }

}
