/*
 * Game scene on BaseGameScene that installs SnowResManager as its resources, takes no action when
 * left, and formats avatar chip counts with PKUtils.formatCoinAll.
 */
package com.syderio.slotfriends.slots;

import com.syderio.common.PKUtils;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.entity.PlayerAvatar;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.res.SnowResManager;
import com.syderio.slotfriends.scene.BaseGameScene;

import java.io.IOException;

public class GameScene1003 extends BaseGameScene {

	public GameScene1003(BaseSlotActivity activity) throws IOException {
		super(activity);
	}
	
	@Override
	protected void initResManager() {
		SnowResManager resManager = new SnowResManager();
		SlotResManager.changeManager(resManager, this);
	}
	
	@Override
	public void leaveScene() {
	}

	@Override
	protected PlayerAvatar createPlayer(int id, float x, float y, float width, float height) {
		
		return new PlayerAvatar(id, x, y, width, height, this){
			@Override
			protected String formatChips() {
				return PKUtils.formatCoinAll(player.chips);
			}					
		};
	}
		
	
}
