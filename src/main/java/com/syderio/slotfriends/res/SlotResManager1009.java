/*
 * Describes slot layout 1009 for the SlotResManager base. The constructor loads the same audio
 * clips as layout 1008 and fills the config map with keys of the same names and value types.
 * Points, text sizes and colours are tuned to this layout's artwork. Readers of the map must cast
 * each entry back to the type put here, such as Point, Float, Integer, Boolean, FontEnum or Color.
 */
package com.syderio.slotfriends.res;

import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.TextureData;

import org.andengine.util.adt.color.ColorUtils;

public class SlotResManager1009 extends SlotResManager {

    /**
     * Five avatar anchor points under AVATAR_POS, held in one static array that every instance
     * shares.
     */
    private static final Point[] POSITIONS = new Point[]{
            new Point(581f, 82.4f),
            new Point(986.5f, 300f),
            new Point(986.5f, 578f),
            new Point(139.5f, 578),
            new Point(139.5f, 300)};

    /**
     * Reel x offsets 110 apart, from 61.8 to 501.8, the same spacing as layout 1008.
     */
    private static final Point[] _WHEEL_POS = new Point[]{
            new Point(61.8f, 0),
            new Point(171.8f, 0),
            new Point(281.8f, 0),
            new Point(391.8f, 0),
            new Point(501.8f, 0)};

    public SlotResManager1009() {
        // Assigned only while RES_PATH is null, so an earlier value wins.
        if (RES_PATH == null) {
            RES_PATH = "slotfriends/images/1009";
        }
        // One clip goes to the music list and the next five go to the sound list.
        music_datas.add(new TextureData("reelsStartspin", "slotfriends/sound/reelsStartspin.ogg"));
        sound_datas.add(new TextureData("bigwin", "slotfriends/sound/bigwin.ogg"));
        sound_datas.add(new TextureData("megawin", "slotfriends/sound/megawin.ogg"));
        sound_datas.add(new TextureData("spin", "slotfriends/sound/spin.ogg"));
        sound_datas.add(new TextureData("stop", "slotfriends/sound/stop.ogg"));
        sound_datas.add(new TextureData("superwin", "slotfriends/sound/superwin.ogg"));
        configs.put("AVATAR_POS", POSITIONS);

        configs.put("WHEEL_POS", _WHEEL_POS);
        configs.put("WHEEL_ITEM_GAP", -2f);
        // One unit less than layout 1008's value of 5. The frame background and front points
        // differ from 1008's too.
        configs.put("WHEEL_TO_FRAME_BG_Y", 4f);
        configs.put("FRAME_BG_POS", new Point(567, 420));
        configs.put("FRAME_FRONT_POS", new Point(568, 496));
        configs.put("WIN_ANIMATION_TIME", 100);
        configs.put("PLAYER_WIN_ANIMATION_TIME", 100);
        configs.put("LIGHT_LEFT_POS", new Point(252, 539));
        configs.put("LIGHT_RIGHT_POS", new Point(883, 539));
        configs.put("LIGHT_ANIMATION_LEFT_POS", new Point(237, 518));
        configs.put("LIGHT_ANIMATION_RIGHT_POS", new Point(876, 518));
        configs.put("LIGHT_RIGHT_FLIPX", true);

        configs.put("JACKPOT_TEXT_POS", new Point(568, 626));
        configs.put("SPIN_WIN_TEXT_POS", new Point(568, 594));
        configs.put("SPIN_WIN_TEXT_SIZE", 20);
        configs.put("JACKPOT_TEXT_SIZE", 18);
        configs.put("SPIN_WIN_TEXT_FONT", FontEnum.Bold);
        configs.put("JACKPOT_TEXT_FONT", FontEnum.Bold);
        configs.put("BIG_WIN_FONT", FontEnum.Bold);
        configs.put("BIG_WIN_FONT_SIZE", 46);
        // An AndEngine Color made from a packed ARGB int. The two TEXT_COLOR entries at the end
        // stay plain ints.
        configs.put("BIG_WIN_FONT_COLOR", ColorUtils.convertARGBPackedIntToColor(0xFFF7D539));
        configs.put("BIG_WIN_TEXT_POS", new Point(220, 164));
        configs.put("POP_JACKPOT_FONT", FontEnum.Bold);
        configs.put("POP_JACKPOT_FONT_SIZE", 53);
        configs.put("POP_JACKPOT_FONT_COLOR", ColorUtils.convertARGBPackedIntToColor(0xFFFCE440));
        configs.put("POP_JACKPOT_TEXT_POS", new Point(276, 148));
        // Raw int colour, the same packed value used above for POP_JACKPOT_FONT_COLOR, stored
        // without conversion.
        configs.put("JACKPOT_TEXT_COLOR", 0xFFFCE440);
        configs.put("SPIN_WIN_TEXT_COLOR", 0xFFFCE440);
        configs.put("PAYTABLE_POS", new Point(569, 419));
    }


}
