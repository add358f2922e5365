/*
 * Abstract AndEngine scene base that caches camera and screen metrics from ConfigHelper once at
 * construction and keeps the activity's vertex buffer manager for making sprites. Its factory
 * methods accept either a left-bottom corner (ALB) or a centre (AC) and convert corners to the
 * centre positions that AndEngine sprites use. Two one-shot hooks run from the update loop:
 * onStarted on the first managed update, and playAnimation after the eleventh tick of a
 * self-removing handler. Subclasses supply init, updateScene and leaveScene.
 */
package com.syderio.slotfriends.scene;

import android.widget.Toast;

import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.TextureEnum;
import com.syderio.slotfriends.entity.F2ButtonSprite;
import com.syderio.slotfriends.entity.F2CommonButton;
import com.syderio.slotfriends.entity.GameUserSession;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.TextureFactory;

import java.io.IOException;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {

    /**
     * Ensures that onManagedUpdate calls onStarted only once.
     */
    private boolean isStarted = false;
    protected GameUserSession session = GameUserSession.getInstance();

    protected final BaseSlotActivity activity;
    protected VertexBufferObjectManager vbom;

    protected final float cameraCenterX;
    protected final float cameraCenterY;
    protected final int cameraWidth;
    protected final int cameraHeight;
    protected final int deviceWidth;
    protected final int deviceHeight;
    protected final int simulatedWidth;
    protected final int simulatedHeight;
    protected final float simulatedLeftX;
    protected final float simulatedRightX;

    public BaseScene(BaseSlotActivity activity) {
        this.activity = activity;
        this.vbom = activity.getVertexBufferObjectManager();
        // 设置config值
        ConfigHelper configHelper = ConfigHelper.getInstance();
        // Every metric is read once here and kept in a final field, so a later change in
        // ConfigHelper does not reach an existing scene.
        cameraCenterX = configHelper.getFloat(ConfigEnum.CameraCenterX);
        cameraCenterY = configHelper.getFloat(ConfigEnum.CameraCenterY);
        cameraWidth = configHelper.getInt(ConfigEnum.CameraWidth);
        cameraHeight = configHelper.getInt(ConfigEnum.CameraHeight);
        deviceWidth = configHelper.getInt(ConfigEnum.DeviceWidth);
        deviceHeight = configHelper.getInt(ConfigEnum.DeviceHeight);
        simulatedWidth = configHelper.getInt(ConfigEnum.SimulatedWidth);
        simulatedHeight = configHelper.getInt(ConfigEnum.SimulatedHeight);
        simulatedLeftX = configHelper.getFloat(ConfigEnum.SimulatedLeftX);
        simulatedRightX = configHelper.getFloat(ConfigEnum.SimulatedRightX);
        // Registered during construction, so the countdown starts with the scene's first update
        // ticks.
        registerUpdateHandler(new AnimationWorkarroundHandler(this));

    }

    protected abstract void init() throws IOException;

    /**
     * No-op hook that AnimationWorkarroundHandler calls once. Subclasses override it to start
     * their animations.
     */
    protected void playAnimation() {

    }

    // Calls playAnimation once after the first few update ticks, then unregisters itself
    private static class AnimationWorkarroundHandler implements IUpdateHandler {
        /**
         * Counts onUpdate calls. Reset does nothing, so the count is never cleared.
         */
        private int updates = 0;
        private final BaseScene baseScene;

        public AnimationWorkarroundHandler(BaseScene baseScene) {
            this.baseScene = baseScene;
        }

        @Override
        public void onUpdate(float pSecondsElapsed) {
            updates++;
            // True first on the eleventh call, when the count reaches 11. The handler removes
            // itself before calling playAnimation, so the animation starts only once.
            if (updates > 10) {
                baseScene.unregisterUpdateHandler(this);
                baseScene.playAnimation();
            }
        }

        @Override
        public void reset() {
        }
    }

    /**
     * Builds a new texture from the asset path on every call, without caching. The region is taken
     * from it before load(), which then loads it through the activity's texture manager.
     */
    protected ITextureRegion createCardTexture(String imageUrl) throws IOException {
        ITexture mCachedTexture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), imageUrl);
        ITextureRegion mCachedTextureRegion = TextureRegionFactory.extractFromTexture(mCachedTexture);
        mCachedTexture.load();
        return mCachedTextureRegion;
    }

    /**
     * Takes the bottom-left corner and shifts it by half the normal texture's size to get the
     * centre. For example, a 100x40 texture at (10, 20) is centred at (60, 40). The pressed
     * texture's size is not checked.
     */
    public F2ButtonSprite createALBF2ButtonSprite(String normalTextureEnum, String pressedTextureEnum, float x, float y) {
        ITextureRegion normalTexture = SlotResManager.getInst().getTextureRegion(normalTextureEnum);
        ITextureRegion pressedTexture = SlotResManager.getInst().getTextureRegion(pressedTextureEnum);
        float width = normalTexture.getWidth();
        float height = normalTexture.getHeight();
        x = x + width * 0.5f;
        y = y + height * 0.5f;
        F2ButtonSprite sprite = new F2ButtonSprite(x, y, normalTexture, pressedTexture, vbom);
        return sprite;
    }

    /**
     * The x and y given are used directly as the button centre.
     */
    public F2ButtonSprite createACF2ButtonSprite(TextureEnum normalTextureEnum, TextureEnum pressedTextureEnum, float x, float y) {
        TextureFactory textureFactory = TextureFactory.getInstance();
        ITextureRegion normalTexture = textureFactory.getAssetTextureRegion(normalTextureEnum);
        ITextureRegion pressedTexture = textureFactory.getAssetTextureRegion(pressedTextureEnum);
        F2ButtonSprite sprite = new F2ButtonSprite(x, y, normalTexture, pressedTexture, vbom);
        return sprite;
    }

    public F2CommonButton createALBF2CommonButton(float x, float y, String text) {
        // The size comes from the COMMON_BUTTON enum entry, not from a loaded region, and is used
        // to turn the corner into a centre.
        float width = TextureEnum.COMMON_BUTTON.getWidth();
        float height = TextureEnum.COMMON_BUTTON.getHeight();
        x = x + width * 0.5f;
        y = y + height * 0.5f;
        F2CommonButton sprite = new F2CommonButton(x, y, text, vbom);
        return sprite;
    }

    public F2CommonButton createACF2CommonButton(float x, float y, String text) {
        F2CommonButton sprite = new F2CommonButton(x, y, text, vbom);
        return sprite;
    }

    /**
     * Converts the corner to a centre using the region's own width and height, and sizes the
     * sprite to match.
     */
    public Sprite createALBImageSprite(String textureEnum, float x, float y) {
        ITextureRegion texture = SlotResManager.getInst().getTextureRegion(textureEnum);
        float width = texture.getWidth();
        float height = texture.getHeight();
        x = x + width * 0.5f;
        y = y + height * 0.5f;

        Sprite sprite = new Sprite(x, y, width, height, texture, vbom);
        return sprite;
    }

    public Sprite createALBImageSprite(TextureEnum textureEnum, float x, float y, final F2ButtonSprite.F2OnClickListener onClickListener) {
        TextureFactory textureFactory = TextureFactory.getInstance();
        ITextureRegion texture = textureFactory.getAssetTextureRegion(textureEnum);
        // Width and height come from the enum entry, not the texture region, so the two must agree
        // or the image stretches.
        float width = textureEnum.getWidth();
        float height = textureEnum.getHeight();
        x = x + width * 0.5f;
        y = y + height * 0.5f;
        Sprite sprite = new Sprite(x, y, width, height, texture, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                boolean pHandled = false;
                // Only an action-down event fires the listener and counts as handled. Moves and
                // ups return false and pass on to other handlers.
                if (pSceneTouchEvent.isActionDown()) {
                    onClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
                    pHandled = true;
                }
                return pHandled;
            }
        };
        return sprite;
    }

    /**
     * Places the sprite with its centre at the given point, sized from the enum entry.
     */
    public Sprite createACImageSprite(TextureEnum textureEnum, float x, float y) {
        TextureFactory textureFactory = TextureFactory.getInstance();
        ITextureRegion texture = textureFactory.getAssetTextureRegion(textureEnum);
        float width = textureEnum.getWidth();
        float height = textureEnum.getHeight();
        Sprite sprite = new Sprite(x, y, width, height, texture, vbom);
        return sprite;
    }

    public abstract void updateScene();

    public abstract void leaveScene();

    public BaseSlotActivity getActivity() {
        return activity;
    }

    public VertexBufferObjectManager getVbom() {
        return vbom;
    }

    protected void onStarted(){

    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Runs onStarted before the superclass update, so it comes before the first update of
        // children and handlers.
        if(!isStarted) {
            isStarted = true;
            onStarted();
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    /**
     * Posts the toast to the activity's UI thread because scene code normally runs on the engine's
     * update thread.
     */
    public void alert(final String message) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * AndEngine places entities by centre with y increasing upward, so the centre is put half the
     * height below y. For example, height 40 and y 500 give centre 480, with the top edge at 500.
     */
    public void topAlignEntity(IEntity entity, float y){
        entity.setY( y - entity.getHeight() * 0.5f );
    }

    /**
     * Puts the bottom edge at y by placing the centre half the height above it.
     */
    public void bottomAlignEntity(IEntity entity, float y){
        entity.setY( entity.getHeight() * 0.5f + y );
    }

    /**
     * Puts the left edge at x by moving the centre half the width to the right.
     */
    public void leftAlignEntity(IEntity entity, float x){
        entity.setX( entity.getWidth() * 0.5f + x );
    }

    /**
     * Puts the right edge at x by moving the centre half the width to the left.
     */
    public void rightAlignEntity(IEntity entity, float x){
        entity.setX( x - entity.getWidth() * 0.5f);
    }
}
