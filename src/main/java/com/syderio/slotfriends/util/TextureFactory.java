/*
 * Singleton lookup: getAssetTextureRegion turns a TextureEnum into its key and asks the global
 * SlotResManager for that region. That is the same manager ResourceManager.loadGameResources
 * loads. Nothing is cached here, so each call asks again.
 */
package com.syderio.slotfriends.util;

import com.syderio.slotfriends.constant.TextureEnum;
import com.syderio.slotfriends.res.SlotResManager;

import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Looks up the fixed textures of TextureEnum among the global asset textures.
 */
public class TextureFactory {
    private static final TextureFactory INSTANCE = new TextureFactory();

    private TextureFactory() {
    }

    public static TextureFactory getInstance() {
        return INSTANCE;
    }

    public ITextureRegion getAssetTextureRegion(TextureEnum textureEnum) {
        return SlotResManager.getGlobalResMng().getTextureRegion(textureEnum.getKey());
    }
}
