/*
 * Registers six lobby images from the blackjack folder with the SlotResManager base. It keeps no
 * symbol map.
 */
package com.syderio.bj.res;

import android.content.res.AssetManager;

import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.util.TextureData;

import java.util.Map;

public class LobbyResManager extends SlotResManager {

	public LobbyResManager() {
		RES_PATH = "blackjack";
		texture_datas.add(new TextureData("bj1.png", getResPath("bj1.png")));
		texture_datas.add(new TextureData("bj2.png", getResPath("bj2.png")));
		texture_datas.add(new TextureData("bj3.png", getResPath("bj3.png")));
		texture_datas.add(new TextureData("bj4.png", getResPath("bj4.png")));
		texture_datas.add(new TextureData("bj5.png", getResPath("bj5.png")));
		texture_datas.add(new TextureData("bj6.png", getResPath("bj6.png")));
	}

	@Override
	protected void loadSymbolMap(AssetManager assetManager,
			Map<String, Integer> SYMBOLS_MAP) {
	}

	@Override
	public int convertSymbol(String symbol) {
		// Every symbol converts to 0, whatever string is passed.
		return 0;
	}
}
