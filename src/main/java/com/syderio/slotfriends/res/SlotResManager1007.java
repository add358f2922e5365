/*
 * Settings for slot machine 1007: an instance initializer points the shared resource directory at
 * this machine's images, adds its music and sound files, and overrides layout, font, size and
 * color values in configs. Because the initializer runs after the base constructor, every key it
 * puts replaces the base default.
 */
package com.syderio.slotfriends.res;

import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.TextureData;

import org.andengine.util.adt.color.ColorUtils;

public class SlotResManager1007 extends SlotResManager {


	/**
	 * Five avatar seats, matching the default SIT_SIZE of 5.
	 */
	private static final Point[] POSITIONS = new Point[]{new Point(581f, 82.4f), new Point(986.5f, 300f), new Point(986.5f, 578f), new Point(139.5f, 578f), new Point(139.5f, 300f)};
	/**
	 * Five reel x positions spaced 110 apart, 61.8 then 171.8 and so on up to 501.8, all at y 0.
	 */
	private static final Point[] _WHEEL_POS = new Point[]{new Point(61.8f, 0), new Point(171.8f, 0), new Point(281.8f, 0), new Point(391.8f, 0), new Point(501.8f, 0)};

    {
		// Only sets the shared static path when no path is set yet, so a path set earlier is kept.
		if (RES_PATH == null) RES_PATH = "slotfriends/images/1007";
        music_datas.add(new TextureData("reelsStartspin", "slotfriends/sound/reelsStartspin.ogg"));

        sound_datas.add(new TextureData("bigwin", "slotfriends/sound/bigwin.ogg"));
        sound_datas.add(new TextureData("megawin", "slotfriends/sound/megawin.ogg"));
        sound_datas.add(new TextureData("spin", "slotfriends/sound/spin.ogg"));
        sound_datas.add(new TextureData("stop", "slotfriends/sound/stop.ogg"));
        sound_datas.add(new TextureData("superwin", "slotfriends/sound/superwin.ogg"));

		configs.put(AVATAR_POS, POSITIONS);
		configs.put(WHEEL_POS, _WHEEL_POS);
		configs.put(WHEEL_ITEM_GAP, -2f);
		configs.put(WHEEL_TO_FRAME_BG_Y, 5f);
		configs.put(FRAME_BG_POS, new Point(568.5f, 420f));
		configs.put(FRAME_FRONT_POS, new Point(568f, 447f));
		configs.put(WIN_ANIMATION_TIME, 100);
		configs.put(PLAYER_WIN_ANIMATION_TIME, 100);

		configs.put(LIGHT_LEFT_POS, new Point(252f, 539f));
		configs.put(LIGHT_RIGHT_POS, new Point(883f, 539f));
		configs.put(LIGHT_ANIMATION_LEFT_POS, new Point(237f, 518f));
		configs.put(LIGHT_ANIMATION_RIGHT_POS, new Point(876f, 518f));
		configs.put(LIGHT_RIGHT_FLIPX, true);
		configs.put(JACKPOT_TEXT_POS, new Point(567f, 635f));
		configs.put(SPIN_WIN_TEXT_POS, new Point(567f, 601f));
		configs.put(SPIN_WIN_TEXT_SIZE, 20);
		configs.put(JACKPOT_TEXT_SIZE, 22);
		configs.put(SPIN_WIN_TEXT_FONT, FontEnum.Bold);
		configs.put(JACKPOT_TEXT_FONT, FontEnum.Bold);

		
		configs.put(BIG_WIN_FONT, FontEnum.Bold);
		configs.put(BIG_WIN_FONT_SIZE, 54);
		// Big win and popup jackpot colors are stored as converted Color objects, while the
		// jackpot and spin win text colors below stay packed ARGB ints, so callers of getConfig
		// must expect each type.
		configs.put(BIG_WIN_FONT_COLOR, ColorUtils.convertARGBPackedIntToColor(0xfff8d159));
		configs.put(BIG_WIN_TEXT_POS, new Point(183f, 84f));
		
		configs.put(POP_JACKPOT_FONT, FontEnum.Bold);
		configs.put(POP_JACKPOT_FONT_SIZE, 54);
		configs.put(POP_JACKPOT_FONT_COLOR, ColorUtils.convertARGBPackedIntToColor(0xfff8d159));
		configs.put(POP_JACKPOT_TEXT_POS, new Point(234f, 92f));

		configs.put(JACKPOT_TEXT_COLOR, 0xfff8d159);
		configs.put(SPIN_WIN_TEXT_COLOR, 0xfff23813);
		configs.put(PAYTABLE_POS, new Point(567f, 420f));
	}
}
