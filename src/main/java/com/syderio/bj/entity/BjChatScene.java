/*
 * Overlays a chat input on another scene: a dimmed backdrop, a white text field, a send button and
 * a scrolling message list. Touching the field copies its text into the activity's Android
 * EditText, reattaches a watcher and opens the soft keyboard, and each edit then mirrors back into
 * the on-screen Text and messageStr. Sending passes messageStr to the blackjack API, clears it,
 * hides the keyboard and closes. show and close slide the scene vertically over 0.2 seconds, and
 * close ends by clearing whatever child scene the parent scene holds and restoring fullscreen.
 */
package com.syderio.bj.entity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syderio.bj.BlackjackApi;
import com.syderio.common.PKUtils;
import com.syderio.slotfriends.SlotFriendsActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.entity.ChatLayer;
import com.syderio.slotfriends.entity.ScrollEntity;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.scene.ChatMessage;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.ResourceManager;

import java.io.IOException;

import org.andengine.entity.ButtonEx;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class BjChatScene extends BaseScene {
	private Rectangle rect;
	private Text message;
	/**
	 * The EditText belongs to the activity and serves only as the keyboard input source; the
	 * constructor makes it visible on the UI thread.
	 */
	private final EditText editText = activity.getChatText();
	/**
	 * Kept in step with the EditText by the watcher; this string, not the on-screen Text, is what
	 * gets sent.
	 */
	private String messageStr = "";
	private ButtonEx button;
	private BaseScene scene;

	private ChatLayer chatLayer;
	private ScrollEntity chatScroll;

	/**
	 * Set by show and cleared when close begins its slide, so isShow is already false while the
	 * close animation runs.
	 */
	private boolean showed = false;

	public BjChatScene(BaseScene scene) throws IOException {
		super(scene.getActivity());
		this.scene = scene;

		// Android views may only be changed on the UI thread, not the engine's update thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				editText.setVisibility(View.VISIBLE);
			}
		});
		init();
	}

	@Override
	protected void init() throws IOException {
		// A translucent black backdrop a few units wider than the simulated screen dims the scene
		// underneath.
		Rectangle bg = new Rectangle(cameraCenterX - 2, cameraCenterY, simulatedWidth + 4, simulatedHeight, vbom);
		attachChild(bg);
		bg.setColor(Color.BLACK);
		bg.setAlpha(0.5f);
		setBackgroundEnabled(false);

		float w = 820;
		float h = 80;
		rect = new Rectangle(10 + cameraCenterX, cameraCenterY, w, h, vbom) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only a touch release opens the keyboard; down and move events return false and
				// fall through.
				if (pSceneTouchEvent.isActionUp()) {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							editText.setText(message.getText());
							// Removing before adding keeps a single registration of the watcher
							// however often the field is tapped.
							editText.removeTextChangedListener(textWatcher);
							editText.addTextChangedListener(textWatcher);
							InputMethodManager imm = (InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(editText, 0);
						}
					});

					return true;
				}
				return false;
			}

		};
		rect.setColor(Color.WHITE);

		Font font = ResourceManager.getInstance().getFont(FontEnum.Battle, 30);
		// 500 is the character capacity of the Text's buffer.
		message = new Text(5, rect.getHeight() / 2, font, "",
				500, vbom);
		message.setHorizontalAlign(HorizontalAlign.LEFT);
		message.setColor(Color.BLACK);

		message.setAnchorCenter(0, 0.5f);
		rect.attachChild(message);

		float bottom = ConfigHelper.getInstance().getFloat(ConfigEnum.Bottom);
		float left = ConfigHelper.getInstance().getFloat(ConfigEnum.Left);
		float right = ConfigHelper.getInstance().getFloat(ConfigEnum.Right);
		float top = ConfigHelper.getInstance().getFloat(ConfigEnum.Top);

		// Placed from the configured screen edges; this first placement only supplies rect.getY()
		// for aligning the button and is redone once the width is known.
		rect.setPosition(rect.getWidth() / 2 + left+5, rect.getHeight() / 2 + bottom+5);
		this.attachChild(rect);
		this.registerTouchArea(rect);

		ITextureRegion btn = SlotResManager.getInst().getTextureRegion("btn.png");
		button = new ButtonEx(200, 90, 200, 90, btn, 11, 8, 18, 21, vbom);

		button.setPosition(right-5, rect.getY());
		button.setAnchorCenter(1, 0.5f);
		this.attachChild(button);
		this.registerTouchArea(button);
		Text sendText = new Text(button.getWidth() / 2 - 5,
				button.getHeight() / 2 + 5, font, "Send", vbom);
		sendText.setColor(Color.WHITE);
		button.attachChild(sendText);

		// The field stretches up to the button, which is anchored at its right edge: with left 0
		// and right 1280, width = 1275 - 200 - 0 - 10 = 1065, so the field spans 5 to 1070 and the
		// button 1075 to 1275.
		rect.setWidth(button.getX() - button.getWidth() - left - 10);
		// Re-centred because the new width would otherwise be spread around the old centre and
		// move the left edge.
		rect.setPosition(rect.getWidth() / 2 + left+5, rect.getHeight() / 2 + bottom+5);

		button.setOnClickUpListener(onSendMsg);

		// The layer is as wide as the space between the left and right edges less a margin and
		// becomes the scroll entity's content.
		chatLayer = new ChatLayer(this, 0, 0, right - left - 8, 1);
		chatLayer.setPosition(cameraCenterX, cameraCenterY);
		chatLayer.setAnchorCenter(0.5f, 1);
		chatLayer.setY(top);

		// The viewport hangs from top - 5 and is 90 units shorter than the top-to-bottom span,
		// leaving room for the input row.
		chatScroll = new ScrollEntity(cameraCenterX, top - 5, right - left - 10, top - bottom - 90,
				chatLayer, this);
		chatScroll.setDirection(1);
		chatScroll.setAnchorCenter(0.5f, 1);
		this.attachChild(chatScroll);

		chatScroll.scrollToEnd();
	}

	/**
	 * Each add re-sorts the layer and scrolls to the end so the latest message is in view.
	 */
	public void addMessage(ChatMessage message) {
		chatLayer.addMessage(message);
		chatLayer.sortMessage();
		chatScroll.scrollToEnd();
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each edit replaces the stored message with the EditText's full content.
			messageStr = s.toString();
			message.setText(messageStr);
		}
	};

	private ButtonEx.OnClickListener onSendMsg = new ButtonEx.OnClickListener() {

		@Override
		public void onClick(ButtonEx pButton, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			// messageStr is sent as it stands, then both copies are cleared, so the next tap
			// copies an empty Text into the EditText.
			BlackjackApi.getInst().sendChat(messageStr);
			message.setText("");
			messageStr = "";
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			close();
		}

	};

	@Override
	public void updateScene() {
	}

	@Override
	public void leaveScene() {
	}

	public void show() {
		// Pending slide modifiers are dropped first so a show issued during a close does not run
		// against it; the scene starts one camera height away and moves to 0.
		clearEntityModifiers();
		setY(SlotFriendsActivity.CAMERA_HEIGHT);
		registerEntityModifier(new MoveYModifier(0.2f, getY(), 0));
		showed = true;
	}

	public boolean isShow() {
		return showed;
	}

	public void close() {
		clearEntityModifiers();
		// Snaps to 0 before sliding out so the move starts from the shown position even if a show
		// was still running.
		setY(0);
		showed = false;
		registerEntityModifier(new MoveYModifier(0.2f, 0,
				SlotFriendsActivity.CAMERA_HEIGHT,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// The parent drops this child scene only after the slide finishes, so the
						// scene stays drawn while it moves away.
						scene.clearChildScene();
						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(editText.getWindowToken(),
								0);

						// Fullscreen is restored in a posted task, after the keyboard hide request
						// has been issued.
						PKUtils.post(new Runnable() {
							@Override
							public void run() {
								PKUtils.setFullscreen(getActivity());
							}
						});
						
					}
				}));
	}
}
