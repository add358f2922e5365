/*
 * Chat overlay made of a dimmed backdrop, a white input bar that mirrors an Android EditText, a
 * Send button and a scrolling message list. Tapping the bar copies the shown text into the
 * EditText, attaches the TextWatcher and opens the soft keyboard; typing then updates messageStr
 * and the bar's Text through that watcher. Send passes messageStr to SlotApi.sendChat, clears it,
 * hides the keyboard and slides the scene down. When the slide finishes, the parent scene's child
 * scene is cleared and fullscreen is restored; show slides the scene up from below.
 */
package com.syderio.slotfriends.scene;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syderio.common.PKUtils;
import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.SlotFriendsActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.entity.ChatLayer;
import com.syderio.slotfriends.entity.ScrollEntity;
import com.syderio.slotfriends.res.SlotResManager;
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

public class SlotChatScene extends BaseScene {
    private BaseScene scene;
    private ButtonEx button;
    private ScrollEntity chatScroll;
    private ChatLayer chatLayer;

    private Text message;
    private Rectangle rect;

    /**
     * Field initializers run after the super constructor, so activity is already set when
     * getChatText is called.
     */
    private final EditText editText = activity.getChatText();
    /**
     * The text that Send transmits; kept equal to the EditText contents by textWatcher.
     */
    private String messageStr = "";
    /**
     * Changes as soon as show or close starts, not when its animation ends.
     */
    private boolean showed = false;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Copies the whole edited text on every change, so the bar always shows exactly what
            // the EditText holds.
            messageStr = editable.toString();
            message.setText(messageStr);
        }
    };
    public SlotChatScene(BaseScene scene) throws IOException {
        super(scene.getActivity());
        this.scene = scene;

        // Android views may only be changed on the UI thread, so the visibility change is posted
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                editText.setVisibility(View.VISIBLE);
            }
        });
        init();
    }

    @Override
    protected void init() throws IOException {
        Rectangle bg = new Rectangle(cameraCenterX-2, cameraCenterY, simulatedWidth+4, simulatedHeight, vbom);
        attachChild(bg);
        bg.setColor(Color.BLACK);
        // Half-transparent black dims the parent scene, which stays visible because the scene
        // background is disabled.
        bg.setAlpha(0.5f);
        setBackgroundEnabled(false);

        rect = new Rectangle(10+cameraCenterX, cameraCenterY, 820, 80, vbom){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Only the release of a touch opens the keyboard and is consumed; down and move
                // events return false.
                if (pSceneTouchEvent.isActionUp()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On the first tap this runs before the watcher is attached; on later
                            // taps the watcher fires with the same text.
                            editText.setText(message.getText());
                            // Removing before adding keeps at most one copy of the watcher
                            // attached, however often the bar is tapped.
                            editText.removeTextChangedListener(textWatcher);
                            editText.addTextChangedListener(textWatcher);

                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editText, 0);

                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }
        };
        rect.setColor(Color.WHITE);
        Font font = ResourceManager.getInstance().getFont(FontEnum.Battle, 30);
        // Starts at x = 5 and half the bar's height; anchor (0, 0.5) makes x the left edge. The
        // Text can hold at most 500 characters.
        message = new Text(5, rect.getHeight()/2f, font, "", 500, vbom);
        message.setHorizontalAlign(HorizontalAlign.LEFT);
        message.setColor(Color.BLACK);
        message.setAnchorCenter(0, 0.5f);
        rect.attachChild(message);

        float bottom = ConfigHelper.getInstance().getFloat(ConfigEnum.Bottom);
        float left = ConfigHelper.getInstance().getFloat(ConfigEnum.Left);
        float right = ConfigHelper.getInstance().getFloat(ConfigEnum.Right);
        float top = ConfigHelper.getInstance().getFloat(ConfigEnum.Top);
        // Provisional placement using the 820 width; it is recomputed after the button's position
        // is known.
        rect.setPosition(rect.getWidth()/2f+left+5, rect.getHeight()/2f+bottom+5);
        attachChild(rect);
        registerTouchArea(rect);

        ITextureRegion btn = SlotResManager.getInst().getTextureRegion("btn.png");
        button = new ButtonEx(200, 90, 200, 90, btn, 11, 8, 18, 21, vbom);
        // Anchor (1, 0.5) puts the button's right edge at right - 5, level with the bar.
        button.setPosition(right-5, rect.getY());
        button.setAnchorCenter(1, 0.5f);
        attachChild(button);
        registerTouchArea(button);

        Text btnText = new Text(button.getWidth()/2f-5, button.getHeight()/2f+5, font, "Send", vbom);
        btnText.setColor(Color.WHITE);
        button.attachChild(btnText);
        // With a right anchor, getX minus getWidth is the button's left edge. For right = 1270,
        // left = 10 and width 200, that edge is at 1065, the bar width is 1045 and the bar spans
        // 15 to 1060, leaving a 5-unit gap on each side.
        rect.setWidth(button.getX()-button.getWidth()-left-10);
        rect.setPosition(rect.getWidth()/2f+left+5, rect.getHeight()/2f+bottom+5);

        button.setOnClickUpListener(onSendMsg);

        chatLayer = new ChatLayer(this, 0, 0, right-left-8, 1);
        chatLayer.setPosition(cameraCenterX, cameraCenterY);
        chatLayer.setAnchorCenter(0.5f, 1);
        chatLayer.setY(top);
        // Its top sits at top - 5 and its height is top - bottom - 90, so its bottom lands at
        // bottom + 85, exactly the top of the bar, which spans bottom + 5 to bottom + 85.
        chatScroll = new ScrollEntity(cameraCenterX, top-5, right-left-10, top-bottom-90, chatLayer, this);
        chatScroll.setDirection(1);
        chatScroll.setAnchorCenter(0.5f, 1);
        attachChild(chatScroll);
        chatScroll.scrollToEnd();
    }

    private ButtonEx.OnClickListener onSendMsg = new ButtonEx.OnClickListener() {
        @Override
        public void onClick(ButtonEx pButton, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            // Sends whatever messageStr holds, including an empty string.
            SlotApi.getInst().sendChat(messageStr);
            message.setText("");
            messageStr = "";
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            close();
        }
    };

    public void addMessage(ChatMessage message){
        chatLayer.addMessage(message);
        // Re-sorting can move entries, so the scroll is reset to the end after each addition.
        chatLayer.sortMessage();
        chatScroll.scrollToEnd();
    }
    @Override
    public void updateScene() {

    }

    @Override
    public void leaveScene() {

    }

    public void show(){
        // Cancels any running close slide so the two moves do not run together.
        clearEntityModifiers();
        // Jumps below the screen, then moves to y = 0 over 0.2 seconds.
        setY(SlotFriendsActivity.CAMERA_HEIGHT);
        registerEntityModifier(new MoveYModifier(0.2f, getY(), 0));
        showed = true;
    }

    public boolean isShow(){
        return showed;
    }

    public void close(){
        clearEntityModifiers();
        // Snaps to 0 first, so a close during a show slide still starts from the fully shown
        // position.
        setY(0);
        showed = false;
        registerEntityModifier(new MoveYModifier(0.2f, 0, SlotFriendsActivity.CAMERA_HEIGHT,
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        // Detached from the parent only after the slide ends, so the slide-out
                        // stays visible.
                        scene.clearChildScene();
                        // Posts a runnable that restores fullscreen mode for the activity through
                        // PKUtils.setFullscreen.
                        PKUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                PKUtils.setFullscreen(getActivity());
                            }
                        });
                    }
                }
                ));
    }
}
