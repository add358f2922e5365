/*
 * Shows a modal "Chips low" notice over a BaseScene, made of a half-transparent black rectangle
 * the size of the camera and a 500 by 400 message box holding a title, a wrapped message and an Ok
 * button. The constructor only builds the entity tree, and nothing appears until show attaches
 * this popup as the scene's child scene. Pressing Ok unregisters the popup as a touch area of the
 * parent, clears the child scene and then runs the optional callback. The parent scene is kept in
 * a field because both show and the click listener act on it.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.ButtonEx;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.NineSliceSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class ChipsLowPopWindow extends Scene {
    private Text title, message;
    private ButtonEx button;
    private BaseScene scene;

    public ChipsLowPopWindow(BaseScene scene) {
        this.scene = scene;
        ConfigHelper mConfig = ConfigHelper.getInstance();
        float width = mConfig.getInt(ConfigEnum.CameraWidth);
        // Camera size comes from config, so the dimming rectangle, centred at half width and
        // height, covers the whole configured view.
        float height = mConfig.getInt(ConfigEnum.CameraHeight);

        // background
        Rectangle rect = new Rectangle(width / 2, height / 2, width, height,
                scene.getVbom());
        attachChild(rect);
        rect.setColor(Color.BLACK);
        rect.setAlpha(0.5f);
        // Turning off this scene's own background lets the parent scene show through behind the
        // half-transparent black layer.
        this.setBackgroundEnabled(false);

        //init message box

        NineSliceSprite messageBg = new NineSliceSprite(
                width / 2,
                height / 2,
                SlotResManager.getInst().getTextureRegion("message_bk.png"),
                11,
                11,
                18,
                23,
                scene.getVbom());

        this.attachChild(messageBg);

        // The button and text positions below assume this 500 by 400 size; for example, x 250 is
        // the box's horizontal centre.
        messageBg.setSize(500, 400);

        //init button
        ITextureRegion tr = SlotResManager.getInst().getTextureRegion("btn.png");
        button = new ButtonEx(200f, 70f, 200f, 70f, tr,11, 8, 18, 21, scene.getVbom());
        button.setPosition(250f, 49.7f);
        // The button is registered with this popup scene, so its touches are dispatched through
        // the popup once it is set as a child scene.
        registerTouchArea(button);

        Font mFont = ResourceManager.getInstance().getFont(FontEnum.Bold,26);
        Text text = new Text(button.getWidth() / 2-5,button.getHeight() / 2 + 5, mFont,"Ok", scene.getVbom());
        text.setColor(Color.WHITE);
        button.attachChild(text);

        messageBg.attachChild(button);

        Font titleFont = ResourceManager.getInstance().getFont(FontEnum.Bold,30);
        // Placed near the top edge of the box: y is 400 - 30 = 370 and x is 500 / 2 - 11 = 239.
        title = new Text(messageBg.getWidth() / 2-11, messageBg.getHeight()-30,
                titleFont,
                "Chips low", scene.getVbom());
        messageBg.attachChild(title);
        Font messageFont = ResourceManager.getInstance().getFont(FontEnum.Default,30);
        message = new Text(messageBg.getWidth() / 2-11, messageBg.getHeight()/2-11,
                messageFont,
                "You don't have enough chips!",  scene.getVbom());

        message.setAutoWrap(AutoWrap.WORDS);
        // The wrap width equals the full box width of 500, so a long message breaks into lines
        // instead of running in one line past the box.
        message.setAutoWrapWidth(messageBg.getWidth());
        message.setHorizontalAlign(HorizontalAlign.CENTER);
        messageBg.attachChild(message);
    }

    public void show(final Runnable callback) {
        // The flags follow AndEngine's setChildScene(scene, modalDraw, modalUpdate, modalTouch)
        // order, so only touch is modal: the parent keeps drawing and updating but stops receiving
        // touches while the popup is open.
        scene.setChildScene(this, false, false, true);
        scene.registerTouchArea(this);
        // Each call replaces the Ok listener, so only the callback from the most recent show runs.
        button.setOnClickUpListener(new ButtonEx.OnClickListener() {
            @Override
            public void onClick(ButtonEx pButton, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                scene.unregisterTouchArea(ChipsLowPopWindow.this);
                // Cleanup happens before the callback, so a callback that opens another child
                // scene is not removed by this clearChildScene.
                scene.clearChildScene();
                if (callback != null)
                    callback.run();
            }
        });
    }
}
