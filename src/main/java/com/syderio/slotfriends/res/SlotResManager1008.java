/*
 * Describes slot layout 1008 for the shared SlotResManager base by filling the inherited lists and
 * config map in the constructor, without overriding any methods. It adds one music track and five
 * sound effects, then keys layout points, text sizes, fonts and colours by string. Code that reads
 * these entries has to cast each value back to the type stored here: Point, Point[], Float,
 * Integer, Boolean, FontEnum or an AndEngine Color.
 */
package com.syderio.slotfriends.res;

import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.TextureData;

import org.andengine.util.adt.color.ColorUtils;

public class SlotResManager1008 extends SlotResManager {

    /**
     * Five avatar anchor points, stored whole under AVATAR_POS. The same static array object is
     * shared by every instance of this class.
     */
    private static final Point[] POSITIONS = new Point[]{
            new Point(581f, 82.4f),
            new Point(986.5f, 300f),
            new Point(986.5f, 578f),
            new Point(139.5f, 578),
            new Point(139.5f, 300)};

    /**
     * X offsets of the five reels, evenly spaced 110 apart (61.8, 171.8, ... 501.8), each with y
     * 0.
     */
    private static final Point[] _WHEEL_POS = new Point[]{
            new Point(61.8f, 0),
            new Point(171.8f, 0),
            new Point(281.8f, 0),
            new Point(391.8f, 0),
            new Point(501.8f, 0)};

    public SlotResManager1008() {
        // The image folder is set only while RES_PATH is still null, so a path assigned before
        // this constructor runs is kept.
        if (RES_PATH == null) {
            RES_PATH = "slotfriends/images/1008";
        }
        // Only the reel start-spin clip goes into the music list. The five clips after it go into
        // the sound list.
        music_datas.add(new TextureData("reelsStartspin", "slotfriends/sound/reelsStartspin.ogg"));
        sound_datas.add(new TextureData("bigwin", "slotfriends/sound/bigwin.ogg"));
        sound_datas.add(new TextureData("megawin", "slotfriends/sound/megawin.ogg"));
        sound_datas.add(new TextureData("spin", "slotfriends/sound/spin.ogg"));
        sound_datas.add(new TextureData("stop", "slotfriends/sound/stop.ogg"));
        sound_datas.add(new TextureData("superwin", "slotfriends/sound/superwin.ogg"));
        configs.put("AVATAR_POS", POSITIONS);

        configs.put("WHEEL_POS", _WHEEL_POS);
        // A Float, unlike the Integer timing values below, so a reader must unbox it as the type
        // stored here.
        configs.put("WHEEL_ITEM_GAP", -2f);
        configs.put("WHEEL_TO_FRAME_BG_Y", 5f);
        configs.put("FRAME_BG_POS", new Point(568, 419));
        configs.put("FRAME_FRONT_POS", new Point(442, 448));
        // Integer values. The shown code gives no unit for them.
        configs.put("WIN_ANIMATION_TIME", 100);
        configs.put("PLAYER_WIN_ANIMATION_TIME", 100);
        configs.put("LIGHT_LEFT_POS", new Point(252, 539));
        configs.put("LIGHT_RIGHT_POS", new Point(883, 539));
        configs.put("LIGHT_ANIMATION_LEFT_POS", new Point(237, 518));
        configs.put("LIGHT_ANIMATION_RIGHT_POS", new Point(876, 518));
        configs.put("LIGHT_RIGHT_FLIPX", true);

        configs.put("JACKPOT_TEXT_POS", new Point(568, 642));
        configs.put("SPIN_WIN_TEXT_POS", new Point(568, 596));
        configs.put("SPIN_WIN_TEXT_SIZE", 20);
        configs.put("JACKPOT_TEXT_SIZE", 22);
        configs.put("SPIN_WIN_TEXT_FONT", FontEnum.Bold);
        configs.put("JACKPOT_TEXT_FONT", FontEnum.Bold);
        configs.put("BIG_WIN_FONT", FontEnum.Bold);
        configs.put("BIG_WIN_FONT_SIZE", 54);
        // Stored as an AndEngine Color converted from a packed ARGB int. JACKPOT_TEXT_COLOR and
        // SPIN_WIN_TEXT_COLOR further down stay raw ints, so the two kinds of colour entry need
        // different reads.
        configs.put("BIG_WIN_FONT_COLOR", ColorUtils.convertARGBPackedIntToColor(0xFFF4C954));
        configs.put("BIG_WIN_TEXT_POS", new Point(191, 115));
        configs.put("POP_JACKPOT_FONT", FontEnum.Bold);
        configs.put("POP_JACKPOT_FONT_SIZE", 54);
        configs.put("POP_JACKPOT_FONT_COLOR", ColorUtils.convertARGBPackedIntToColor(0xFFF5C954));
        configs.put("POP_JACKPOT_TEXT_POS", new Point(264, 181));
        configs.put("JACKPOT_TEXT_COLOR", 0xFFDF9920);
        configs.put("SPIN_WIN_TEXT_COLOR", 0xFFD4B35C);
        configs.put("PAYTABLE_POS", new Point(568, 420));
    }


}
