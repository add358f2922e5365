/*
 * Sets up a second slot theme in the constructor. It sets its image folder when none is set and
 * registers the same music and sound files. It then fills the config map with this theme's reel
 * offsets, light and light-animation positions, win and jackpot text settings, and white big-win
 * and pop-up jackpot text.
 */
package com.syderio.slotfriends.res;

import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.TextureData;

import org.andengine.util.adt.color.Color;

public class ElvenResManager extends SlotResManager {

    /**
     * Avatar points identical to the other themes' AVATAR_POS values, stored under the same key.
     */
    private static final Point[] POSITIONS = new Point[] {
            new Point(581f, 82.4f),
            new Point(986.5f, 300),
            new Point(986.5f, 578),
            new Point(139.5f, 578),
            new Point(139.5f, 300), };

    /**
     * Unlike an evenly spaced row, these x offsets step by 112.3, 109.5, 110.8 and 109.5.
     */
    private static final Point[] _WHEEL_POS = new Point[] {
            new Point(57.6f, 0f),
            new Point(169.9f, 0f),
            new Point(279.4f,0f),
            new Point(390.2F, 0f),
            new Point(499.7f, 0f)
    };


    public ElvenResManager(){

        // A folder already set before construction is left unchanged; only null is replaced.
        if(RES_PATH == null){
            RES_PATH = "slotfriends/images/elven";
        }
        music_datas.add(new TextureData("reelsStartspin", "slotfriends/sound/reelsStartspin.ogg"));

        sound_datas.add(new TextureData("bigwin", "slotfriends/sound/bigwin.ogg"));
        sound_datas.add(new TextureData("megawin", "slotfriends/sound/megawin.ogg"));
        sound_datas.add(new TextureData("spin", "slotfriends/sound/spin.ogg"));
        sound_datas.add(new TextureData("stop", "slotfriends/sound/stop.ogg"));
        sound_datas.add(new TextureData("superwin", "slotfriends/sound/superwin.ogg"));




        configs.put("AVATAR_POS", POSITIONS);
        configs.put("WHEEL_POS", _WHEEL_POS);
        // A negative gap of -10, boxed as Float like the frame offset that follows.
        configs.put("WHEEL_ITEM_GAP", -10f);
        configs.put("WHEEL_TO_FRAME_BG_Y", 15f);
        configs.put("FRAME_BG_POS",new Point(561.5f, 395));
        configs.put("WIN_ANIMATION_TIME", 100);
        configs.put("PLAYER_WIN_ANIMATION_TIME", 100);
        configs.put("LIGHT_LEFT_POS", new Point(254.0F, 627.3f));
        configs.put("LIGHT_RIGHT_POS", new Point(860.5F, 627.3F));
        // Each animation point is offset from its static light point: left 254 to 257 in x, right
        // 860.5 to 863.8, and both about 10 greater in y (627.3 to 637.3 and 637.2).
        configs.put("LIGHT_ANIMATION_LEFT_POS", new Point(257.0F, 637.3f));
        configs.put("LIGHT_ANIMATION_RIGHT_POS", new Point(863.8F, 637.2f));

        configs.put("JACKPOT_TEXT_POS", new Point(557, 641));
        configs.put("SPIN_WIN_TEXT_POS", new Point(557, 589));
        configs.put("SPIN_WIN_TEXT_SIZE", 26);
        configs.put("JACKPOT_TEXT_SIZE", 22);

        configs.put("SPIN_WIN_TEXT_FONT", FontEnum.Bold);
        // The jackpot text uses the default font here, while the spin-win text stays bold.
        configs.put("JACKPOT_TEXT_FONT", FontEnum.Default);


        configs.put("BIG_WIN_FONT",FontEnum.Bold);
        configs.put("BIG_WIN_FONT_SIZE",30);
        // A Color constant, so readers of BIG_WIN_FONT_COLOR get a Color object here too, as with
        // the converted ARGB value in the other themes.
        configs.put("BIG_WIN_FONT_COLOR", Color.WHITE);
        configs.put("BIG_WIN_TEXT_POS", new Point(203f, 96));

        configs.put("POP_JACKPOT_FONT",FontEnum.Bold);
        configs.put("POP_JACKPOT_FONT_SIZE",30);
        configs.put("POP_JACKPOT_FONT_COLOR", Color.WHITE);
        configs.put("POP_JACKPOT_TEXT_POS", new Point(236f, 90));
        configs.put("PAYTABLE_POS", new Point(559, 394));

    }

}
