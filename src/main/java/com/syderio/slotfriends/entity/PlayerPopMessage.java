/*
 * A chat bubble that keeps up to three recent messages and drops any older than TIMEOUT. It draws
 * them as stacked text lines inside a nine-slice background sized to fit them. setChatDirect must
 * be called before showMessage, because the direction selects the bubble texture, its insets and
 * the anchor corner. Each showMessage rebuilds the bubble and restarts a ten-second hide timer. A
 * click also hides the bubble.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.scene.ChatMessage;
import com.syderio.slotfriends.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.NineSliceSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class PlayerPopMessage extends ClickEntity {

    /**
     * Maximum message age in milliseconds (10,000 ms, or 10 s).
     */
    public static final int TIMEOUT = 1000 * 10;

    public static enum ChatEnum {
        LeftTop, LeftBottom, RightTop, RightBottom
    }

    private ChatEnum chatEnum;

    private NineSliceSprite messageBg;

    private List<ChatMessage> messages = new ArrayList<ChatMessage>();

    /**
     * A pool of Text objects that grows on demand and is reused across rebuilds, one per message
     * slot.
     */
    private List<Text> textList = new ArrayList<Text>();

    /**
     * getChatBg overwrites these insets for the chosen direction, and showChat reads them
     * afterward for sizing and layout.
     */
    private float insetLeft = 9f;

    private float insetTop = 19;

    private float insetRight = 17;

    private float insetBottom = 13;

    private BaseScene scene;

    public PlayerPopMessage(BaseScene scene, float pX, float pY) {
        super(pX, pY);
        this.scene = scene;

        setOnClickListener(new GGOnClickListener() {
            @Override
            public void onClick(ClickEntity pButton, float pTouchAreaLocalX,
                    float pTouchAreaLocalY) {
                PlayerPopMessage.this.setVisible(false);
            }
        });
    }

    public void setChatDirect(ChatEnum chatEnum) {
        this.chatEnum = chatEnum;
    }

    public void addMessage(ChatMessage message) {
        messages.add(message);
        // The list is capped at three by dropping the oldest entry first.
        if (messages.size() > 3) {
            messages.remove(0);
        }
        // drop messages older than the timeout
        long now = System.currentTimeMillis();
        // The loop walks backward so each removal leaves the indices still to be visited
        // unchanged. For example, messages aged 12 s and 4 s plus a new one lose only the 12 s
        // entry.
        for (int i = messages.size(); i > 0; i--) {
            ChatMessage msg = messages.get(i - 1);
            if (now - msg.time > TIMEOUT) {
                messages.remove(i - 1);
            }
        }
    }

    public void showMessage() {
        showChat();
        setVisible(true);
        // Clearing earlier modifiers cancels the previous hide timer, so every new message
        // restarts the ten-second countdown.
        clearEntityModifiers();
        final PlayerPopMessage message = this;
        registerEntityModifier(new DelayModifier(10,
                new IEntityModifier.IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(
                            IModifier<IEntity> pModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(
                            IModifier<IEntity> pModifier, IEntity pItem) {
                        message.setVisible(false);
                    }
                }));
    }

    private Text createText() {
        Font mFont = ResourceManager.getInstance()
                .getFont(FontEnum.Message, 20);
        // Each line holds up to 200 characters and wraps at 350 pixels using CJK per-character
        // wrapping. The top-left anchor makes its position the line's top-left corner.
        Text text = new Text(0, 0, mFont, "", 200, scene.getVbom());
        text.setColor(Color.BLACK);
        text.setAutoWrap(AutoWrap.CJK);
        text.setAutoWrapWidth(350);
        text.setAnchorCenter(0, 1);
        return text;
    }

    private NineSliceSprite getChatBg() {
        // Sets the insets for the chosen direction before building the sprite. The left-side and
        // right-side bubbles use different textures and inset values.
        switch (chatEnum) {
        case LeftTop:
            insetLeft = 9f;
            insetTop = 19;
            insetRight = 17;
            insetBottom = 13;
            return new NineSliceSprite(0, 0, SlotResManager.getInst()
                    .getTextureRegion("chat_left.png"), insetLeft, insetTop,
                    insetRight, insetBottom, scene.getVbom());
        case LeftBottom:
            insetLeft = 9f;
            insetTop = 13;
            insetRight = 17;
            insetBottom = 19;
            return new NineSliceSprite(0, 0, SlotResManager.getInst()
                    .getTextureRegion("chat_left_up.png"), insetLeft, insetTop,
                    insetRight, insetBottom, scene.getVbom());
        case RightTop:
            insetLeft = 21;
            insetTop = 20;
            insetRight = 10;
            insetBottom = 13;
            return new NineSliceSprite(0, 0, SlotResManager.getInst()
                    .getTextureRegion("chat_right.png"), insetLeft, insetTop,
                    insetRight, insetBottom, scene.getVbom());
        case RightBottom:
            insetLeft = 21;
            insetTop = 10;
            insetRight = 10;
            insetBottom = 21;
            return new NineSliceSprite(0, 0, SlotResManager.getInst()
                    .getTextureRegion("chat_right_up.png"), insetLeft, insetTop,
                    insetRight, insetBottom, scene.getVbom());
        }
        return null;
    }

    private void showChat() {
        // The old background and every pooled text are detached; only the texts for current
        // messages are reattached below.
        if (messageBg != null) {
            messageBg.detachSelf();
            messageBg = null;
            for (Text text : textList) {
                text.detachSelf();
            }
        }
        messageBg = getChatBg();

        float maxTextWidth = 0;
        float textHeight = 0;
        List<Text> usedTexts = new ArrayList<Text>();
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            if (i >= textList.size()) {
                textList.add(createText());
            }
            Text text = textList.get(i);
            text.setText(message.content);
            maxTextWidth = Math.max(maxTextWidth, text.getLineWidthMaximum());
            textHeight += text.getHeight();
            usedTexts.add(text);
        }
        messageBg.setWidth(insetLeft + insetRight + maxTextWidth);
        messageBg.setHeight(insetTop + insetBottom + textHeight);
        setSize(messageBg.getWidth(), messageBg.getHeight());
        this.attachChild(messageBg);
        // The background is centered in this entity, which now has the same size.
        messageBg.setPosition(getWidth() / 2, getHeight() / 2);
        // lay out the lines from the top down inside the bubble insets
        float remainHeight = messageBg.getHeight() - insetTop;
        for (int i = 0; i < usedTexts.size(); i++) {
            Text text = usedTexts.get(i);
            // Continuing the example, the first line's top sits at y 61 and the second at 37,
            // leaving 13 (insetBottom) below the last line.
            text.setPosition(insetLeft, remainHeight);
            this.attachChild(text);
            remainHeight -= text.getHeight();
        }
        switch (chatEnum) {
        // The anchor corner sets which way the bubble grows from its position: LeftTop (1,1)
        // extends left and down, LeftBottom (1,0) left and up, RightTop (0,1) right and down, and
        // RightBottom (0,0) right and up.
        case LeftTop:
            setAnchorCenter(1, 1);
            break;
        case LeftBottom:
            setAnchorCenter(1, 0);
            break;
        case RightTop:
            setAnchorCenter(0, 1);
            break;
        case RightBottom:
            setAnchorCenter(0, 0);
            break;
        }
    }
}
