package com.syderio.slotfriends.util;

import android.graphics.Color;
import android.graphics.Typeface;

import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;

/**
 * Loads the game-wide resources (global textures, fonts) of the running game activity and switches
 * the engine between scenes.
 */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    /**
     * Texture size of a font atlas when the caller gives none.
     */
    private static final int FONT_TEXTURE_SIZE = 512;

    private BaseSlotActivity activity;
    private final Map<String, Font> fonts = new HashMap<String, Font>();
    private BaseScene currentScene;

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Binds to the activity's engine and loads the global textures. Fonts of an earlier activity
     * belong to its engine, so the cache starts empty again.
     */
    public void loadGameResources(BaseSlotActivity activity) throws IOException {
        synchronized (fonts) {
            fonts.clear();
        }
        // This must be set before any getFont or newFont call, since those read its font and
        // texture managers.
        this.activity = activity;
        SlotResManager.getGlobalResMng().load(activity.getTextureManager(), activity.getAssets());
    }

    /**
     * Shared font of this face and size, built on first use.
     */
    public Font getFont(FontEnum fontEnum, int size) {
        // The key joins face and size, e.g. Bold at 24 gives "Bold_24", so each pair builds at
        // most one cached font.
        String key = fontEnum.name() + "_" + size;
        synchronized (fonts) {
            Font font = fonts.get(key);
            if (font == null) {
                // It is built while the lock is held, so two threads asking at once get the same
                // font.
                font = newFont(fontEnum, size);
                fonts.put(key, font);
            }
            return font;
        }
    }

    /**
     * Fonts from newFont are not cached, and the caller owns them.
     */
    public Font newFont(FontEnum fontEnum, int size) {
        return newFont(fontEnum, size, FONT_TEXTURE_SIZE);
    }

    /**
     * A new white font of its own (texts tint it with setColor), already loaded.
     */
    public Font newFont(FontEnum fontEnum, int size, int textureSize) {
        Font font = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), textureSize, textureSize,
                TextureOptions.BILINEAR, getTypeface(fontEnum), size, Color.WHITE);
        font.load();
        return font;
    }

    private Typeface getTypeface(FontEnum fontEnum) {
        switch (fontEnum) {
            // Bold and Battle share the bold default face, and every other face is plain.
            case Bold:
            case Battle:
                return Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            default:
                return Typeface.DEFAULT;
        }
    }

    /**
     * The scene shown before is left first, then the new one is shown on the engine and updated
     * (which loads its data).
     */
    public synchronized void setCurrentScene(BaseScene scene) throws IOException {
        // This is skipped on the first call, when no scene was shown yet.
        if (currentScene != null) {
            currentScene.leaveScene();
        }
        // It is assigned before updateScene, so if that throws, the new scene still counts as
        // current and is left on the next switch.
        currentScene = scene;
        scene.getActivity().getEngine().setScene(scene);
        scene.updateScene();
    }
}
