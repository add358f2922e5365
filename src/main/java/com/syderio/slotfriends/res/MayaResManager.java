/*
 * Configures the Maya-themed slot. It falls back to the maya image folder when no path is set and
 * registers one music track and five sound effects from slotfriends/sound. It then fills the
 * inherited configs map with named layout points, animation timing, fonts, sizes and colours.
 */
package com.syderio.slotfriends.res;

import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.TextureData;

import org.andengine.util.adt.color.Color;

public class MayaResManager extends SlotResManager{

    /**
     * Five avatar seats placed symmetrically: 986.5 and 139.5 average to 563, close to the top
     * seat's 581. The same static array goes into configs for every instance.
     */
    private static final Point[] POSITIONS = new Point[]{
            new Point(581, 82.4f),
            new Point(986.5f, 300),
            new Point(986.5f, 578),
            new Point(139.5f, 578),
            new Point(139.5f, 300),
    };

    /**
     * Reel x positions on one row. The gaps are 112.3, 109.5, 110.8 and 109.5, so the spacing is
     * not even.
     */
    private static final Point[] _WHEEL_POS = new Point[]{
            new Point(57.6f, 0),
            new Point(169.9f, 0),
            new Point(279.4f, 0),
            new Point(390.2f, 0),
            new Point(499.7f, 0)
    };

    public MayaResManager(){
        // A RES_PATH set before this body runs is kept. Only null falls back to the maya folder.
        if(RES_PATH == null)
            RES_PATH = "slotfriends/images/maya";
        music_datas.add(new TextureData("reelsStartspin","slotfriends/sound/reelsStartspin.ogg"));
        sound_datas.add(new TextureData("bigwin","slotfriends/sound/bigwin.ogg"));
        sound_datas.add(new TextureData("megawin","slotfriends/sound/megawin.ogg"));
        sound_datas.add(new TextureData("spin","slotfriends/sound/spin.ogg"));
        sound_datas.add(new TextureData("stop","slotfriends/sound/stop.ogg"));
        sound_datas.add(new TextureData("superwin","slotfriends/sound/superwin.ogg"));

        configs.put("AVATAR_POS", POSITIONS);
        // 200 is boxed as an Integer while 0f below is boxed as a Float, so readers must cast each
        // key to the type stored here.
        configs.put("WIN_ANIMATION_TIME", 200);
        configs.put("WHEEL_POS", _WHEEL_POS);
        configs.put("WHEEL_TO_FRAME_BG_Y", 0f);
        configs.put("FRAME_BG_POS", new Point(561.5f, 395));
        configs.put("LIGHT_LEFT_POS", new Point(254f, 627.3f));
        configs.put("LIGHT_RIGHT_POS", new Point(860.5f, 627.3f));

        configs.put("LIGHT_ANIMATION_LEFT_POS",new Point(255.8f, 646f));
        configs.put("LIGHT_ANIMATION_RIGHT_POS",new Point(859.8f,646f));

        configs.put("JACKPOT_TEXT_POS", new Point(562.8f, 650.6f));
        configs.put("SPIN_WIN_TEXT_POS", new Point(559.8f, 598.6f));


        configs.put("SPIN_WIN_TEXT_SIZE",26);
        configs.put("JACKPOT_TEXT_SIZE",22);
        configs.put("SPIN_WIN_TEXT_FONT",FontEnum.Bold);
        configs.put("JACKPOT_TEXT_FONT",FontEnum.Default);

        configs.put("BIG_WIN_FONT",FontEnum.Bold);
        configs.put("BIG_WIN_FONT_SIZE", 40);
        configs.put("BIG_WIN_FONT_COLOR", Color.WHITE);
        configs.put("BIG_WIN_TEXT_POS", new Point(209f,167f));

        configs.put("POP_JACKPOT_FONT",FontEnum.Bold);
        configs.put("POP_JACKPOT_FONT_SIZE", 40);
        configs.put("POP_JACKPOT_FONT_COLOR", Color.WHITE);
        configs.put("POP_JACKPOT_TEXT_POS", new Point(185.2f,95.2f));

        configs.put("PAYTABLE_POS", new Point(561.6f,398.3f));

    }

}
