/*
 * Shows one seat's chat bubble and plays incoming messages one at a time. A single-thread
 * scheduled executor times each show and hide step, and each timed step is posted to a Handler so
 * the view is changed on that handler's thread. A hide step that finds queued messages starts the
 * next one, so the queue drains as a chain of show and hide steps, with bShowing true until it is
 * empty. Position and background depend on the seat number and the table's player count.
 */
package com.syderio.test;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syderio.pokerking.util.PKUtility;
import com.syderio.pokerking.util.PositionUtil;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ChatTextView extends TextView {
	
	private int seatID;
	
	private int x, y;// 保存位置，尺寸变化时重新布局
	
	private ScheduledExecutorService executor = Executors
			.newScheduledThreadPool(1);
	
	/**
	 * Created with the view, so it posts to the Looper of the thread that constructed it.
	 */
	private Handler handler = new Handler();
	
	private ArrayList<String>chatList = new ArrayList<String>();
	
	/**
	 * True from the moment a message is scheduled until a hide step finds the queue empty; while
	 * true, new messages are queued.
	 */
	private boolean bShowing = false;
	
	public ChatTextView(Context context) {
		super(context);
		this.setClickable(true);;
		this.setMaxWidth(PositionUtil.getChatLabelMaxWidth());
		this.setMinWidth(PositionUtil.getChatLabelMinWidth());
		this.setMaxHeight(PositionUtil.getChatLabelMaxHeight());
		this.setMinHeight(PositionUtil.getChatLabelMinHeight());
		this.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
		this.setTextColor(0xFF222222);
		this.setTextSize(PositionUtil.getFontSize());
		this.setVisible(false);
		// A tap hides the bubble at once; the scheduled hide for that message still runs later and
		// advances the queue.
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisible(false);
			}
		});
	}
	
	public static ChatTextView chatText(Context context, int maxWidth) {
		ChatTextView ret = new ChatTextView(context);
		// Replaces the PositionUtil maximum width set in the constructor.
		ret.setMaxWidth(maxWidth);
		return ret;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
         super.onSizeChanged(w, h, oldw, oldh);
         setPosition(x, y);
	}

	public void setChatMaxWidth(int width) {
		this.setMaxWidth(width);
		// Equal minimum and maximum give the bubble a fixed width.
		this.setMinWidth(width);
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);		
		// Bubbles on the listed seats shift left by the minimum label width, e.g. x = 500 with a
		// 120-pixel minimum gives a left margin of 380. seatID is 0 until setSeatID sets it.
		if (PositionUtil.getTableMaxPlayer() == 5) {			
			param.topMargin = y;
			param.leftMargin = x;
			if (seatID == 1 || seatID == 2 || seatID == 3) {
				param.leftMargin = x - PositionUtil.getChatLabelMinWidth();
			}
		}
		else {
			param.topMargin = y;
			param.leftMargin = x;
			if (seatID == 2 || seatID == 3 || seatID == 4
					|| seatID == 5 || seatID == 6) {
				param.leftMargin = x - PositionUtil.getChatLabelMinWidth();
			}
		}
	
		this.setLayoutParams(param);
		this.postInvalidate();
	}
	
	public void setVisible(boolean bShow) {
		if (bShow) {
			setVisibility(View.VISIBLE);
		}
		else {
			// INVISIBLE keeps the bubble's layout space.
			setVisibility(View.INVISIBLE);
		}
	}
	
	public void addChatContent(String chat) {
		synchronized(this) {
			// When nothing is showing and the queue is empty, the message is shown right away with
			// no enqueue. A second message sent during that display is queued.
			if (!bShowing && chatList.size() == 0) {
				bShowing = true;
				showChatContent(true, chat, 100);
				
				// 400 ms per character, clamped to 5 to 10 seconds: 5 characters give 2000, raised
				// to 5000; 20 give 8000; 30 give 12000, cut to 10000. The show fires after 100 ms,
				// so the text stays up for that time less 100 ms.
				int time = chat.length() * 400;
				if (time < 5000)
					time = 5000;
				else if (time > 10000)
					time = 10000;
				
				showChatContent(false, "", time);
			}
			else {
				chatList.add(chat);
			}
		}
	}
	
	public void addChatContent(String seatName, String chat) {
		synchronized(this) {
			if (!bShowing && chatList.size() == 0) {
				bShowing = true;
				showChatContent(true, seatName + ":" + chat, 100);
				
				// The time depends on the chat text alone, not the seat name.
				int time = chat.length() * 400;
				if (time < 5000)
					time = 5000;
				else if (time > 10000)
					time = 10000;
				
				showChatContent(false, "", time);
			}
			else {
				chatList.add(chat);
			}
		}
	}
	
	public synchronized void clearAllChat() {
		// Hides the bubble before emptying the queue, then passes the executor to
		// PKUtility.clearAndRun and resets bShowing so the next message shows at once.
		showChatContent(false, "", 0);
		chatList.clear();
		PKUtility.clearAndRun(executor);
		bShowing = false;
	}
	
	public synchronized void release() {
		if (executor != null) {
			 // shutdownNow interrupts running tasks and discards queued ones; this class never
			 // creates a new executor.
			 executor.shutdownNow();
		}
	}
	
	private void showChatContent(final boolean isShow, final CharSequence text, final int delay) {
		synchronized (this) {
			// A positive delay schedules the same call with delay 0 on the executor, then moves to
			// the handler's thread before touching the view.
			if (delay > 0) {
				PKUtility.safeSchedule(executor, 
					new Runnable(){

						@Override
						public void run() {
							handler.post(new Runnable(){

								@Override
								public void run() {
									showChatContent(isShow, text, 0);
								}
							});
						}}, delay, TimeUnit.MILLISECONDS);
			}
			else if (isShow) {
				setText(text);
				setVisible(true);
			} else {
				setText("");
				setVisible(false);
				synchronized (this) {
					// Queued messages each get a fixed 5000 ms slot, not the length-based time of
					// the first one.
					if (chatList.size() > 0) {
						String nextChat = chatList.get(0);
						chatList.remove(0);
						
						showChatContent(true, nextChat, 100);
						
						showChatContent(false, "", 5000);
					}
					else {
						bShowing = false;
					}
				}
			}
		}
	}
	
	public void setSeatID(int seatID) {
		if (PositionUtil.getTableMaxPlayer() == 5) {
			// Out-of-range ids keep the previous seat and position and only set the chat
			// background.
			if (seatID < PositionUtil.getTableMaxPlayer() && seatID >= 0) {
				this.seatID = seatID;
				setPosition(PositionUtil.getChatLabelX(this.seatID), 
						PositionUtil.getChatLabelY(this.seatID));
				
				// On 5-player tables seats 0 and 4 use the chat drawable and the rest inchat;
				// larger tables use chat for seats 0, 1, 7 and 8.
				if (this.seatID == 0 || this.seatID == 4)
					this.setBackgroundResource(R.drawable.chat);
				else
					this.setBackgroundResource(R.drawable.inchat);
			}
			else {
				this.setBackgroundResource(R.drawable.chat);
			}
		}
		else {
			if (seatID < PositionUtil.getTableMaxPlayer() && seatID >= 0) {
				this.seatID = seatID;
				setPosition(PositionUtil.getChatLabelX(this.seatID), 
						PositionUtil.getChatLabelY(this.seatID));
				
				if (this.seatID == 0 || this.seatID == 1
						|| this.seatID == 7 || this.seatID == 8)
					this.setBackgroundResource(R.drawable.chat);
				else
					this.setBackgroundResource(R.drawable.inchat);
			}
			else {
				this.setBackgroundResource(R.drawable.chat);
			}
		}
	}
	
	public void reset() {
		setVisible(false);
	}
}
