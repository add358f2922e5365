/*
 * Shows a modal "left the table" popup over a host scene as its child scene. The constructor
 * builds the whole layout once: a dimmed full-camera rectangle, a 500x400 nine-slice panel, a
 * Leave button, a ReJoin button, a title and a wrapped message. show() attaches the popup to the
 * host and binds the two button callbacks. ReJoin detaches the popup before running its callback;
 * the Leave listener only runs its callback.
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

public class LeavedPopWindow extends Scene {
    private ButtonEx button;
    private Text title;

    private Text message;

    /**
     * Host scene: it supplies the vertex buffer manager, receives this popup as its child scene,
     * and holds this popup's touch area.
     */
    private BaseScene scene;

    private ButtonEx rejoinBtn;

    public LeavedPopWindow(BaseScene scene) {
        this.scene = scene;
        ConfigHelper configHelper = ConfigHelper.getInstance();
        // Camera size is read as an int and widened to float, so halving gives the exact centre of
        // the full-screen rectangle.
        float cameraWidth = configHelper.getInt(ConfigEnum.CameraWidth);
        float cameraHeight = configHelper.getInt(ConfigEnum.CameraHeight);

        Rectangle rect = new Rectangle(cameraWidth / 2, cameraHeight / 2,
                cameraWidth, cameraHeight, scene.getVbom());
        attachChild(rect);
        rect.setColor(Color.BLACK);
        // Half-transparent black dims the host scene, which still shows through because this
        // scene's own background is disabled below.
        rect.setAlpha(0.5f);

        setBackgroundEnabled(false);

        // The nine-slice insets (11, 11, 18, 23) keep the panel's border unstretched when it is
        // resized to 500x400.
        NineSliceSprite messageBg = new NineSliceSprite(cameraWidth / 2,
                cameraHeight / 2, SlotResManager.getInst()
                .getTextureRegion("message_bk.png"), 11, 11, 18, 23,
                scene.getVbom());
        this.attachChild(messageBg);
        messageBg.setSize(500, 400);

        ITextureRegion btn = SlotResManager.getInst().getTextureRegion(
                "btn.png");
        // Both buttons share one texture region and one set of insets at 200x70. Their positions
        // are local to messageBg, because they are attached to it further down.
        button = new ButtonEx(200, 70, 200, 70, btn, 11, 8, 18,
                21, scene.getVbom());
        // Inside the 500-wide panel, Leave sits at x=125 and ReJoin at 125 + 250 = 375, both at
        // y=49.7, near the bottom edge.
        button.setPosition(125, -10 + 59.7f);
        // Touch areas are registered on the popup scene itself, so they only receive input once it
        // is the active child scene.
        this.registerTouchArea(button);

        rejoinBtn=new ButtonEx(200, 70, 200, 70, btn, 11, 8, 18,
                21, scene.getVbom());

        rejoinBtn.setPosition(125 + messageBg.getWidth() / 2, -10 + 59.7f);
        this.registerTouchArea(rejoinBtn);

        Font mFont = ResourceManager.getInstance().getFont(FontEnum.Bold, 26);

        Text btnText = new Text(
                button.getWidth() / 2 - 5, button.getHeight() / 2 + 5, mFont,
                "Leave", scene.getVbom());
        btnText.setColor(Color.WHITE);
        button.attachChild(btnText);


        // Uses button's size rather than rejoinBtn's; both are 200x70, so the label still lands at
        // (95, 40).
        Text rejoinText = new Text(
                button.getWidth() / 2 - 5, button.getHeight() / 2 + 5, mFont,
                "ReJoin", scene.getVbom());
        rejoinText.setColor(Color.WHITE);
        rejoinBtn.attachChild(rejoinText);

        messageBg.attachChild(button);

        messageBg.attachChild(rejoinBtn);

        Font titleFont = ResourceManager.getInstance().getFont(FontEnum.Bold,
                30);
        String tempStr = "Leave Table";
        // Title centre in panel space is (500/2 - 11, 400 - 30) = (239, 370).
        title = new Text(messageBg.getWidth() / 2 - 11, messageBg.getHeight()
                - 30, titleFont, tempStr, scene.getVbom());

        messageBg.attachChild(title);

        Font messageFont = ResourceManager.getInstance().getFont(
                FontEnum.Default, 30);
        // Message centre is (239, 189). The wrap width equals the full panel width, and the lines
        // are centred.
        message = new Text(messageBg.getWidth() / 2 - 11,
                messageBg.getHeight() / 2 - 11, messageFont,
                "You have left the table!", scene.getVbom());
        message.setAutoWrap(AutoWrap.WORDS);
        message.setAutoWrapWidth(messageBg.getWidth());
        message.setHorizontalAlign(HorizontalAlign.CENTER);
        messageBg.attachChild(message);

    }

    /**
     * Both callbacks are invoked without a null check, so callers must pass non-null Runnables.
     */
    public void show(final Runnable leaveCallback,final Runnable rejoinCallback) {

        // The AndEngine flags make the child modal for touch only, so the host keeps drawing and
        // updating underneath but stops taking touches.
        scene.setChildScene(this, false, false, true);
        scene.registerTouchArea(this);
        button.setOnClickUpListener(new ButtonEx.OnClickListener() {

            @Override
            public void onClick(ButtonEx pButton, float pTouchAreaLocalX,
                                float pTouchAreaLocalY) {
                leaveCallback.run();
            }
        });

        rejoinBtn.setOnClickUpListener(new ButtonEx.OnClickListener() {

            @Override
            public void onClick(ButtonEx pButton, float pTouchAreaLocalX,
                                float pTouchAreaLocalY) {

                // Undoes both registrations from show() before the callback runs, so the host is
                // interactive again when rejoining starts.
                scene.unregisterTouchArea(LeavedPopWindow.this);
                scene.clearChildScene();
                rejoinCallback.run();

            }
        });

    }

}
