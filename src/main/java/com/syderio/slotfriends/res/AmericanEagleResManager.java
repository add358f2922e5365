/*
 * Configures one slot theme by filling the inherited resource lists and the string-keyed config
 * map in the constructor. It sets an image folder, one music track and five sound effects from
 * shared sound paths. It also sets layout values: reel offsets, avatar and light positions, text
 * positions, and font choices, sizes and colours. Every value is in place as soon as an instance
 * exists.
 */
package com.syderio.slotfriends.res;

import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.TextureData;

import org.andengine.util.adt.color.ColorUtils;

public class AmericanEagleResManager extends SlotResManager {
    /**
     * Five points stored under AVATAR_POS. The pairs at x 986.5 and 139.5 share the heights 300
     * and 578, and one point stands alone at 581, 82.4.
     */
    private static final Point[] POSITIONS = new Point[] {
            new Point(581f, 82.4f),
            new Point(986.5f, 300),
            new Point(986.5f, 578),
            new Point(139.5f, 578),
            new Point(139.5f, 300), };
    /**
     * Reel offsets stored under WHEEL_POS, each exactly 110 apart in x (61.8, 171.8, 281.8, 391.8,
     * 501.8), with y left at zero.
     */
    private static final Point[] _WHEEL_POS = new Point[] {
            new Point(61.8f, 0f),
            new Point(171.8f, 0f),
            new Point(281.8f,0f),
            new Point(391.8f, 0f),
            new Point(501.8f, 0f),

    };

    public AmericanEagleResManager(){
        // Only a null folder is replaced, so a folder set before this constructor runs is kept.
        if(RES_PATH == null){
            RES_PATH = "slotfriends/images/american_eagle";
        }
        // The reel start sound goes into the music list, while the other five clips go into the
        // sound list.
        music_datas.add(new TextureData("reelsStartspin", "slotfriends/sound/reelsStartspin.ogg"));

        sound_datas.add(new TextureData("bigwin", "slotfriends/sound/bigwin.ogg"));
        sound_datas.add(new TextureData("megawin", "slotfriends/sound/megawin.ogg"));
        sound_datas.add(new TextureData("spin", "slotfriends/sound/spin.ogg"));
        sound_datas.add(new TextureData("stop", "slotfriends/sound/stop.ogg"));
        sound_datas.add(new TextureData("superwin", "slotfriends/sound/superwin.ogg"));



        configs.put("AVATAR_POS", POSITIONS);
        configs.put("WHEEL_POS", _WHEEL_POS);
        // Autoboxed as a Float, while the animation times below box as Integer, so code reading
        // each key must cast to the matching wrapper type.
        configs.put("WHEEL_ITEM_GAP", -2f);
        configs.put("WHEEL_TO_FRAME_BG_Y", 5f);
        configs.put("FRAME_BG_POS",new Point(567.5f, 371));
        configs.put("FRAME_FRONT_POS",new Point(568, 418));
        configs.put("WIN_ANIMATION_TIME", 100);
        configs.put("PLAYER_WIN_ANIMATION_TIME", 100);
        configs.put("LIGHT_LEFT_POS", new Point(411.5F, 614.6f));
        configs.put("LIGHT_RIGHT_POS", new Point(723.3F, 614.6F));
        // Read from ConfigHelper's camera centre when the constructor runs, so later changes to
        // that setting do not reach this stored Point.
        configs.put("LIGHT_ANIMATION_LEFT_POS", new Point(ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterX), ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterY)));
        configs.put("LIGHT_RIGHT_FLIPX", true);
        configs.put("JACKPOT_TEXT_POS", new Point(567, 563.2f));
        configs.put("SPIN_WIN_TEXT_POS", new Point(567, 531));
        configs.put("SPIN_WIN_TEXT_SIZE", 20);
        configs.put("JACKPOT_TEXT_SIZE", 22);
        configs.put("SPIN_WIN_TEXT_FONT", FontEnum.Bold);
        configs.put("JACKPOT_TEXT_FONT", FontEnum.Bold);
        configs.put("BIG_WIN_FONT",FontEnum.Bold);
        configs.put("BIG_WIN_FONT_SIZE",54);
        // Converted once into a Color object from a packed ARGB int.
        configs.put("BIG_WIN_FONT_COLOR", ColorUtils.convertARGBPackedIntToColor(0xfff8d159));
        configs.put("BIG_WIN_TEXT_POS", new Point(225.2f, 124.4f));
        configs.put("POP_JACKPOT_FONT",FontEnum.Bold);
        configs.put("POP_JACKPOT_FONT_SIZE",54);
        configs.put("POP_JACKPOT_FONT_COLOR", ColorUtils.convertARGBPackedIntToColor(0xfff8d159));
        configs.put("POP_JACKPOT_TEXT_POS", new Point(252.2f, 117.5f));
        // Stored as a raw packed int, unlike BIG_WIN_FONT_COLOR, which holds a Color object, so
        // the two keys need different casts when read back.
        configs.put("JACKPOT_TEXT_COLOR", 0xfff8d159);
        configs.put("SPIN_WIN_TEXT_COLOR", 0xff812f0b);
        configs.put("PAYTABLE_POS", new Point(569, 372));

    }
}
