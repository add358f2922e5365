/*
 * Describes the snow slot layout for the SlotResManager base, again only through the constructor.
 * It loads the usual one music track and five sound clips and fills the config map with layout
 * points, sizes, fonts and colours. The reel offsets here are not evenly spaced. The constructor
 * puts no FRAME_FRONT_POS or LIGHT_RIGHT_FLIPX entry, both of which SlotResManager1008 and 1009
 * set.
 */
package com.syderio.slotfriends.res;

import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.TextureData;

import org.andengine.util.adt.color.Color;

public class SnowResManager extends SlotResManager {

    private static final Point[] POSITIONS = new Point[]{
            new Point(581f, 82.4f),
            new Point(986.5f, 300f),
            new Point(986.5f, 578f),
            new Point(139.5f, 578),
            new Point(139.5f, 300)};

    /**
     * Reel x offsets with uneven steps of 109.2, 105.6, 107.9 and 105.5, unlike the fixed 110 of
     * the numbered layouts.
     */
    private static final Point[] _WHEEL_POS = new Point[]{
            new Point(52.6f, 0),
            new Point(161.8f, 0),
            new Point(267.4f, 0),
            new Point(375.3f, 0),
            new Point(480.8f, 0)};

    public SnowResManager() {
        if (RES_PATH == null) {
            // Applied only when RES_PATH is null.
            RES_PATH = "slotfriends/images/snow";
        }
        music_datas.add(new TextureData("reelsStartspin", "slotfriends/sound/reelsStartspin.ogg"));
        sound_datas.add(new TextureData("bigwin", "slotfriends/sound/bigwin.ogg"));
        sound_datas.add(new TextureData("megawin", "slotfriends/sound/megawin.ogg"));
        sound_datas.add(new TextureData("spin", "slotfriends/sound/spin.ogg"));
        sound_datas.add(new TextureData("stop", "slotfriends/sound/stop.ogg"));
        sound_datas.add(new TextureData("superwin", "slotfriends/sound/superwin.ogg"));
        configs.put("AVATAR_POS", POSITIONS);

        configs.put("WHEEL_POS", _WHEEL_POS);
        // Zero gap and zero vertical offset, stored as Floats.
        configs.put("WHEEL_ITEM_GAP", 0f);
        configs.put("WHEEL_TO_FRAME_BG_Y", 0f);
        configs.put("FRAME_BG_POS", new Point(569.1f, 381.7f));
        configs.put("WIN_ANIMATION_TIME", 100);
        configs.put("PLAYER_WIN_ANIMATION_TIME", 100);
        configs.put("LIGHT_LEFT_POS", new Point(255.6f, 608.6f));
        configs.put("LIGHT_RIGHT_POS", new Point(893.6f, 608.6f));
        // The animated light points match the static light points exactly.
        configs.put("LIGHT_ANIMATION_LEFT_POS", new Point(255.6f, 608.6f));
        configs.put("LIGHT_ANIMATION_RIGHT_POS", new Point(893.6f, 608.6f));

        configs.put("JACKPOT_TEXT_POS", new Point(572.1f, 658.2f));
        configs.put("SPIN_WIN_TEXT_POS", new Point(571.1f, 606.9f));
        configs.put("SPIN_WIN_TEXT_SIZE", 26);
        configs.put("JACKPOT_TEXT_SIZE", 22);
        configs.put("SPIN_WIN_TEXT_FONT", FontEnum.Bold);
        configs.put("JACKPOT_TEXT_FONT", FontEnum.Bold);
        configs.put("BIG_WIN_FONT", FontEnum.Bold);
        configs.put("BIG_WIN_FONT_SIZE", 40);
        // Uses AndEngine's Color.WHITE constant directly instead of converting a packed int. Both
        // FONT_COLOR entries are still Color objects.
        configs.put("BIG_WIN_FONT_COLOR", Color.WHITE);
        configs.put("BIG_WIN_TEXT_POS", new Point(184.3f, 86.9f));
        configs.put("POP_JACKPOT_FONT", FontEnum.Bold);
        configs.put("POP_JACKPOT_FONT_SIZE", 30);
        configs.put("POP_JACKPOT_FONT_COLOR", Color.WHITE);
        configs.put("POP_JACKPOT_TEXT_POS", new Point(252.8f, 112.7f));
        // Plain packed ints, unlike the Color-typed FONT_COLOR entries.
        configs.put("JACKPOT_TEXT_COLOR", 0xFF875826);
        configs.put("SPIN_WIN_TEXT_COLOR", 0xFFF1F468);
        configs.put("PAYTABLE_POS", new Point(568.5f, 381.4f));
    }


}
