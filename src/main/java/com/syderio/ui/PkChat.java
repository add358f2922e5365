/*
 * Speech bubble that shows recent chat lines next to a screen point. setText adds a line to
 * ChatTextList and caches the joined text in content. calculateToShow picks one of four
 * backgrounds by the point's quadrant, lays out the text, sizes the bubble and moves it so that a
 * corner sits on the point. show makes it visible and starts a one-shot timer, and the timer's
 * "FINISHED" event or a click hides it. Callers set the point and the text, then call
 * calculateToShow before show.
 */
package com.syderio.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;
import com.syderio.utils.Timer;

import java.util.ArrayList;
import java.util.List;

/**
 * Each bubble background is built from nine image resources, and all four stay as children so that
 * moving the group moves them too.
 */
public class PkChat extends PkGroup implements IEventListener {

	/**
	 * 设定气泡显示时间（单位毫秒）
	 */
	public static final int TIME_OUT = 15000;
	
	private PkLabel text;
	// 4中气泡，常驻内存
	private PChatBg bottomLeftBg;
	private PChatBg bottomRightBg;
	private PChatBg topLeftBg;
	private PChatBg topRightBg;
	// 当前使用中的气泡，以调用相应的布局、绘制相关方法
	private PChatBg currentBg;

	private ChatTextList chatTextList;
	private String content;

	/**
	 * The label's usable width: maxWidth minus the current background's left and right edges.
	 */
	private float textMaxWidth;

	private Timer showTimer;

	private float showX;
	private float showY;

	public PkChat(GameUi gameUi, float maxWidth) {
		super(gameUi);
		this.maxWidth = maxWidth;

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setTextSize(16);
		paint.setTypeface(PkResouceMng.getTypeface());
		
		text = new PkLabel(gameUi, null, paint, maxWidth, 1f, 20);
		text.setMultiLine(true);

		addChild(text);
		setClickable(true);
		initBg();

		showTimer = new Timer(true);
		// This initial period is replaced by TIME_OUT whenever show is called.
		showTimer.setTimer(10000l, 1);
		showTimer.addEventListener("FINISHED", this);
		addEventListener("CLICK", this);

		chatTextList = new ChatTextList(this);
	}

	private void initBg() {

		bottomLeftBg = new PChatBg(gameUi);
		bottomLeftBg.setBgImages("chat_top_left", "chat_top_center",
				"chat_top_right", "chat_left_center", "chat_right_center",
				"chat_bottom_left", "chat_bottom_center", "chat_bottom_right",
				"chat_center");
		addChild(bottomLeftBg);

		bottomRightBg = new PChatBg(gameUi);
		bottomRightBg.setBgImages("chat_top_left_br", "chat_top_center",
				"chat_top_right_br", "chat_left_center_br",
				"chat_right_center_br", "chat_bottom_left_br",
				"chat_bottom_center", "chat_bottom_right_br", "chat_center");
		addChild(bottomRightBg);

		topLeftBg = new PChatBg(gameUi);
		topLeftBg.setBgImages("chat2_top_left", "chat2_top_center",
				"chat2_top_right", "chat2_left_center", "chat2_right_center",
				"chat2_bottom_left", "chat2_bottom_center", "chat2_bottom_right",
				"chat_center");
		addChild(topLeftBg);

		topRightBg = new PChatBg(gameUi);
		topRightBg.setBgImages("chat2_top_left_tr", "chat2_top_center",
				"chat2_top_right_tr", "chat2_left_center_tr",
				"chat2_right_center_tr", "chat2_bottom_left_tr",
				"chat2_bottom_center", "chat2_bottom_right_tr",
				"chat_center");
		addChild(topRightBg);
		currentBg = bottomLeftBg;
		calTextMaxSize();
		initTextSize();
	}

	private void initTextSize() {
		// Screen classes not listed keep the current min sizes; X_LARGE and LARGE also keep the
		// constructor's text size of 16.
		switch(PkResouceMng.getInst().getScreenRes()){
		case X_LARGE:
			minWidth = 100;
			minHeight = 50;
			break;
		case LARGE:
			minWidth = 50;
			minHeight = 50;
			break;
		case MEDIUM:
			minWidth = 30;
			minHeight = 30;
			text.getPaint().setTextSize(11);
			break;
		case SMALL:
			minWidth = 20;
			minHeight = 20;
			text.getPaint().setTextSize(10);
			break;
		case XX_LARGE:
			minWidth = 150;
			minHeight = 70;
			text.getPaint().setTextSize(24);
			break;
		case XXX_LARGE:
			minWidth = 210;
			minHeight = 98;
			text.getPaint().setTextSize(34);
			break;
			
		}
	}

	public void setShowPoint(float x, float y) {
		showX = x;
		showY = y;
	}

	public boolean onReceivingEvent(Event ev) {
		// When the timer finishes, the bubble only needs to be hidden, while a click also stops
		// the timer through hide.
		if ("FINISHED".equals(ev.getType())) {
			setVisible(false);
			return true;
		} else if ("CLICK".equals(ev.getType())) {
			hide();
			return true;
		}
		return false;
	}

	public void show() {
		setVisible(true);
		showTimer.setTimer(TIME_OUT, 1);
		showTimer.start();
	}

	public void hide() {
		setVisible(false);
		showTimer.stop();
	}

	public void calculateToShow() {

		float midX = gameUi.getScreenWidth() / 2f;
		float midY = gameUi.getScreenHeight() / 2f;

		// The bubble grows away from the screen centre: with an 800x480 screen and point (100,
		// 300), x < 400 and y ≥ 240 select bottomLeftBg.
		if (showX < midX) {
			
			if (showY < midY) {
				currentBg = topLeftBg;
			} else {
				currentBg = bottomLeftBg;
			}
		} else {
			if (showY < midY) {
				currentBg = topRightBg;
			} else {
				currentBg = bottomRightBg;
			}
		}

		// This must be recomputed after currentBg changes, because the edge widths differ between
		// backgrounds.
		calTextMaxSize();

		if (content != null) {

			float contentWidth = text.getPaint().measureText(content);

			boolean bMultiLine = false;
			// Joined lines contain '\n', so two or more lines always take the multi-line path.
			if (content.indexOf('\n') > 0) {
				bMultiLine = true;
			}

			// Single-line text that fits gets a bubble only as wide as the text plus the two
			// edges, and otherwise the bubble uses the full maxWidth.
			if (!bMultiLine
					&& !(contentWidth > textMaxWidth)) {
				text.setMultiLine(false);
				// The label gets its width before setText and is then resized to the height it
				// reports after the text is set.
				text.setSize(textMaxWidth, rect.height);
				text.setText(content);
				text.setSize(textMaxWidth, text.getHeight());
				currentBg.setSizeWithContentHeight(currentBg.getLeftEdgeWidth()
						+ contentWidth + currentBg.getRightEdgeWidth(),
						text.getHeight());

			} else {
				text.setMultiLine(true);
				text.setSize(textMaxWidth, rect.height);
				text.setText(content);
				text.setSize(textMaxWidth, text.getHeight());
				currentBg.setSizeWithContentHeight(maxWidth, text.getHeight());
			}

			float realWidth = currentBg.rect.width;
			float realHeight = currentBg.rect.height;

			// Small bubbles are raised to the per-screen minimum: a width of 20 on MEDIUM becomes
			// 30.
			if (realWidth < minWidth) {
				realWidth = minWidth;
			}
			
			if (realHeight < minHeight){
				realHeight = minHeight;
			}
			
			if (realWidth != currentBg.rect.width || realHeight != currentBg.rect.height) {
				currentBg.setSize(realWidth, realHeight);
			}
			
			setSize(realWidth, realHeight);
			if (currentBg == topLeftBg) {
				// Each background is placed so that its pointing corner lands on (showX, showY);
				// bottom-left, for example, is moved up by its full height.
				moveToPoint(showX, showY);
			} else if (currentBg == topRightBg) {
				moveToPoint(showX - rect.width, showY);
			} else if (currentBg == bottomLeftBg) {
				moveToPoint(showX, showY - rect.height);
			} else if (currentBg == bottomRightBg) {
				moveToPoint(showX - rect.width, showY - rect.height);
			}

			// The text is positioned after the group move, because moving the group shifts every
			// child and would otherwise displace it.
			text.moveToPoint(rect.x + currentBg.getLeftEdgeWidth(), rect.y
					+ currentBg.getLeftEdgeHeight());
		}
	}

	public void setText(String text) {
		chatTextList.appendText(text);
		this.content = chatTextList.getText();
	}
	
	public String getText(){
		return this.content;
	}

	/**
	 * Example: maxWidth 200 with edges of 12 and 14 leaves 174 for the text.
	 */
	private void calTextMaxSize() {
		textMaxWidth = maxWidth - currentBg.getLeftEdgeWidth()
				- currentBg.getRightEdgeWidth();
	}

	protected void doDraw(Canvas canvas) {
		currentBg.onDraw(canvas);
		text.onDraw(canvas);
	}

	private static class ChatText {

		protected long timestamp;
		protected String text;

		public ChatText(String text) {
			this.text = text;
			timestamp = System.currentTimeMillis();
		}

		public boolean isTimeout() {
			// Each line expires TIME_OUT (15000 ms) after it was added.
			return System.currentTimeMillis() - timestamp > TIME_OUT;
		}
	}

	private static class ChatTextList {

		private List<ChatText> textList = new ArrayList<PkChat.ChatText>();
		private PkChat pkChat;

		public ChatTextList(PkChat pkChat) {
			this.pkChat = pkChat;
		}

		/**
		 * A null argument clears every line; otherwise the new line joins the unexpired ones.
		 */
		public void appendText(String text) {
			if (text != null) {

				// A hidden bubble starts fresh, so old lines never reappear with a new message.
				if (!pkChat.isVisible) {
					textList.clear();
				}

				// The loop walks backwards so that removing an entry does not skip the one after
				// it.
				for (int i = textList.size() - 1; i >= 0; i--) {
					if (textList.get(i).isTimeout()) {
						textList.remove(i);
					}
				}

				textList.add(new ChatText(text));
			} else {
				textList.clear();
			}
		}

		/**
		 * Lines are joined with '\n' in the order they were added: "hi" then "ok" give "hi\nok".
		 * An empty list gives "".
		 */
		public String getText() {
			StringBuffer sb = new StringBuffer();
			for (ChatText t : textList) {
				if (sb.length() > 0) {
					sb.append("\n");
				}
				sb.append(t.text);
			}

			return sb.toString();
		}
	}
}
