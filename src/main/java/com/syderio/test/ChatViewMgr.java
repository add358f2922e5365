/*
 * Builds one chat bubble per seat, with the count taken from PositionUtil.getTableMaxPlayer at
 * construction, and routes messages, visibility and release to them by index.
 */
package com.syderio.test;

import android.content.Context;
import android.widget.RelativeLayout;

import com.syderio.pokerking.util.PositionUtil;

/**
 * 按座位管理各玩家的聊天气泡
 */
public class ChatViewMgr extends RelativeLayout {

	private ChatTextView[] chatTextView = null;// 聊天view
	int offsetPos = 0;
	
	public ChatViewMgr(Context context) {
		super(context);
		
		chatTextView = new ChatTextView[PositionUtil.getTableMaxPlayer()];
		for (int i=0; i<PositionUtil.getTableMaxPlayer(); i++) {
			chatTextView[i] = new ChatTextView(context);
			chatTextView[i].setVisible(false);
			chatTextView[i].setTextSize(PositionUtil.getChatLabelTextSize());
			chatTextView[i].setSeatID(i);
			this.addView(chatTextView[i]);
		}
	}
	
	public void setVisible(int seatID, boolean visible) {
		if (seatID >= 0 && seatID < PositionUtil.getTableMaxPlayer()) {
			chatTextView[seatID].setVisible(visible);
			// 不显示时，清除聊天内容
			if (visible == false) {
				chatTextView[seatID].clearAllChat();
			}
		}
	}
	
	public void addChatContent(int seatid, String chat) {
		chatTextView[seatid].addChatContent(chat);
	}
	
	public void release() {
		for (int i=0; i<PositionUtil.getTableMaxPlayer(); i++) {
			if (chatTextView.length > i) {
				chatTextView[i].release();
			}
		}
	}
	
	public void setOffsetPos(int offset) {
		// Offsets add up modulo the player count, and view i moves to seat (offsetPos + i) mod
		// count: with 9 seats and offset 3, view 0 sits at seat 3 and view 8 at seat 2.
		offsetPos= (offsetPos+offset) % PositionUtil.getTableMaxPlayer();
		for (int i=0; i<PositionUtil.getTableMaxPlayer(); i++) {
			int offsetSeat = (offsetPos+i) % PositionUtil.getTableMaxPlayer();
			chatTextView[i].setSeatID(offsetSeat);
		}
	}
	
	public void initOffsetPos() {
		// Only resets the counter; views keep their seats until the next setOffsetPos.
		offsetPos = 0;
	}
	
}
