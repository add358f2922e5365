/*
 * Game scene that reuses ElvenScene and changes only the player avatars, whose chip text comes
 * from PKUtils.formatCoinAll.
 */
package com.syderio.slotfriends.slots;

import com.syderio.common.PKUtils;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.entity.PlayerAvatar;
import com.syderio.slotfriends.scene.ElvenScene;

import java.io.IOException;

public class GameScene1002 extends ElvenScene {

	public GameScene1002(BaseSlotActivity activity) throws IOException {
		super(activity);
	}	
	
	@Override
	protected PlayerAvatar createPlayer(int id, float x, float y, float width, float height) {
		// Each avatar created for this scene overrides only formatChips.
		return new PlayerAvatar(id, x, y, width, height, this) {

			@Override
			protected String formatChips() {
				return PKUtils.formatCoinAll(player.chips);
			}
		};
	}	
}
