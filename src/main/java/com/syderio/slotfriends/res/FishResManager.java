/*
 * Sets up a third slot theme the same way: its image folder when none is set, the shared music and
 * sound files, and a config map of layout values. Besides positions, fonts and sizes, it stores
 * jackpot and spin-win colours as packed ints and adds a FRONT_SIZE rectangle that neither of the
 * other two themes puts.
 */
package com.syderio.slotfriends.res;

import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.Rectangle;
import com.syderio.slotfriends.util.TextureData;

import org.andengine.util.adt.color.Color;

public class FishResManager extends SlotResManager {

    private static final Point[] POSITIONS = new Point[] {
            new Point(581f, 82.4f),
            new Point(986.5f, 300),
            new Point(986.5f, 578),
            new Point(139.5f, 578),
            new Point(139.5f, 300), };
    /**
     * X offsets step unevenly by 105.4, 113.7, 107 and 113.1, with y at zero.
     */
    private static final Point[] _WHEEL_POS = new Point[] {
            new Point(54.3f, 0f),
            new Point(159.7f, 0f),
            new Point(273.4f,0f),
            new Point(380.4f, 0f),
            new Point(493.5f, 0f),

    };

    public FishResManager(){

        if(RES_PATH == null){
            RES_PATH = "slotfriends/images/fish";
        }
        music_datas.add(new TextureData("reelsStartspin", "slotfriends/sound/reelsStartspin.ogg"));

        sound_datas.add(new TextureData("bigwin", "slotfriends/sound/bigwin.ogg"));
        sound_datas.add(new TextureData("megawin", "slotfriends/sound/megawin.ogg"));
        sound_datas.add(new TextureData("spin", "slotfriends/sound/spin.ogg"));
        sound_datas.add(new TextureData("stop", "slotfriends/sound/stop.ogg"));
        sound_datas.add(new TextureData("superwin", "slotfriends/sound/superwin.ogg"));



        configs.put("AVATAR_POS", POSITIONS);
        configs.put("WHEEL_POS", _WHEEL_POS);
        // Both the reel gap and the reel-to-frame y offset are negative here, -15 and -6, and both
        // box as Float.
        configs.put("WHEEL_ITEM_GAP", -15f);
        configs.put("WHEEL_TO_FRAME_BG_Y", -6f);
        configs.put("FRAME_BG_POS",new Point(591.5f, 418.5f));
        configs.put("WIN_ANIMATION_TIME", 100);
        configs.put("PLAYER_WIN_ANIMATION_TIME", 100);
        configs.put("LIGHT_LEFT_POS", new Point(411.5F, 614.6f));
        configs.put("LIGHT_RIGHT_POS", new Point(723.3F, 614.6F));
        // The animation points repeat the LIGHT_LEFT_POS and LIGHT_RIGHT_POS values exactly, so
        // animated and static lights share positions.
        configs.put("LIGHT_ANIMATION_LEFT_POS", new Point(411.5F, 614.6f));
        configs.put("LIGHT_ANIMATION_RIGHT_POS", new Point(723.3F, 614.6f));
        // Stored as a Boolean, so readers of LIGHT_RIGHT_FLIPX must cast to Boolean.
        configs.put("LIGHT_RIGHT_FLIPX", true);
        configs.put("JACKPOT_TEXT_POS", new Point(567.8f, 587.6f));
        configs.put("SPIN_WIN_TEXT_POS", new Point(573.8f, 550.6f));
        configs.put("SPIN_WIN_TEXT_SIZE", 25);
        configs.put("JACKPOT_TEXT_SIZE", 22);

        configs.put("SPIN_WIN_TEXT_FONT", FontEnum.Bold);
        configs.put("JACKPOT_TEXT_FONT", FontEnum.Bold);


        configs.put("BIG_WIN_FONT",FontEnum.Bold);
        configs.put("BIG_WIN_FONT_SIZE",54);
        configs.put("BIG_WIN_FONT_COLOR", Color.WHITE);
        configs.put("BIG_WIN_TEXT_POS", new Point(212f, 94.4f));

        configs.put("POP_JACKPOT_FONT",FontEnum.Bold);
        configs.put("POP_JACKPOT_FONT_SIZE",54);
        configs.put("POP_JACKPOT_FONT_COLOR", Color.WHITE);
        configs.put("POP_JACKPOT_TEXT_POS", new Point(248.1f, 114.5f));

        // Packed ARGB ints boxed as Integer, unlike the font colours above, which are Color
        // objects.
        configs.put("JACKPOT_TEXT_COLOR", 0xffa3130c);
        configs.put("SPIN_WIN_TEXT_COLOR", 0xff25b9f0);


        configs.put("PAYTABLE_POS", new Point(566.8f, 374.1f));

        // Holds a Rectangle built from four floats rather than a Point, so readers of FRONT_SIZE
        // must cast to Rectangle.
        configs.put("FRONT_SIZE", new Rectangle(98f,101.5f,552.786f, 320.814f));

    }

}
