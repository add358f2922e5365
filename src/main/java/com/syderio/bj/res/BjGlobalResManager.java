/*
 * Registers the shared images for the blackjack build with the GlobalResManager base and supplies
 * the socket API that base asks for through getApi. initConfigs adds name and asset-path pairs to
 * texture_datas, plus one sprite sheet to tiledTexture_datas. A single instance is built when the
 * class initializes, and both static accessors return that same object, typed as the base class.
 */
package com.syderio.bj.res;

import com.syderio.bj.BlackjackApi;
import com.syderio.casino.client.holdem.PKHoldemSocketApi;
import com.syderio.slotfriends.res.GlobalResManager;
import com.syderio.slotfriends.util.TextureData;

public class BjGlobalResManager extends GlobalResManager {
	/**
	 * Created eagerly at class initialization, so getInstance and getInst can never return
	 * different objects.
	 */
	private static GlobalResManager INSTANCE = new BjGlobalResManager();
	
	public static GlobalResManager getInstance() {
		return INSTANCE;
	}	
	public static GlobalResManager getInst() {
		return INSTANCE;
	}

	@Override
	protected void initConfigs() {
		// Clears the inherited loaded flag before any entries are added.
		loaded = false;		
		
		texture_datas.add(new TextureData("back_btn.png", "slotfriends/images/back_btn.png"));
		texture_datas.add(new TextureData("main_bg_01.png", "slotfriends/images/main_bg_01.png"));
		texture_datas.add(new TextureData("main_bg_02.png", "slotfriends/images/main_bg_02.png"));
		texture_datas.add(new TextureData("main_bg_03.png", "slotfriends/images/main_bg_03.png"));
		// Only this background comes from the blackjack folder; every other entry here points into
		// slotfriends/images.
		texture_datas.add(new TextureData("main_bg_04.png", "blackjack/main_bg_04.png"));
		texture_datas.add(new TextureData("main_bg_05.png", "slotfriends/images/main_bg_05.png"));
		texture_datas.add(new TextureData("main_bg_06.png", "slotfriends/images/main_bg_06.png"));
		
		texture_datas.add(new TextureData("player_sit.png", "slotfriends/images/player_sit.png"));
		texture_datas.add(new TextureData("player_bg.png", "slotfriends/images/player_bg.png"));
		texture_datas.add(new TextureData("player_avatar.png",  "slotfriends/images/player_avatar.png"));
		
		texture_datas.add(new TextureData("gift.png",  "slotfriends/images/gift.png"));
		texture_datas.add(new TextureData("message_bk.png", "slotfriends/images/message_bk.png"));
		texture_datas.add(new TextureData("btn.png",  "slotfriends/images/btn.png"));
		
				
		texture_datas.add(new TextureData("slot_chat.png",  "slotfriends/images/slot_chat.png"));
		texture_datas.add(new TextureData("chat_right.png",  "slotfriends/images/chat_right.png"));
		texture_datas.add(new TextureData("chat_left.png",  "slotfriends/images/chat_left.png"));
		texture_datas.add(new TextureData("chat_right_up.png",  "slotfriends/images/chat_right_up.png"));
		texture_datas.add(new TextureData("chat_left_up.png",  "slotfriends/images/chat_left_up.png"));
		
		// Goes into tiledTexture_datas rather than texture_datas and passes two extra arguments, 8
		// and 1, to TextureData.
		tiledTexture_datas.add(new TextureData("loading.png",  "slotfriends/images/loading.png", 8, 1));		
	}

	@Override
	protected PKHoldemSocketApi getApi() {
		// Gives the base class the blackjack socket API.
		return BlackjackApi.getApi();
	}
}
