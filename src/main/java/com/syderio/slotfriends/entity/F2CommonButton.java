/*
 * Builds an F2ButtonSprite from the common-button texture and centres the given label on it, using
 * the default font at size 28.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.constant.TextureEnum;
import com.syderio.slotfriends.util.ResourceManager;
import com.syderio.slotfriends.util.TextureFactory;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class F2CommonButton extends F2ButtonSprite {
    public F2CommonButton(final float pX, final float pY, String text, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, TextureFactory.getInstance().getAssetTextureRegion(TextureEnum.COMMON_BUTTON), pVertexBufferObjectManager);
        Font buttonTextFont = ResourceManager.getInstance().newFont(FontEnum.Default, 28);
        // Half the sprite's width and height is its centre, because AndEngine positions children
        // by their centre.
        Text saveText = new Text(getWidth() * 0.5f, getHeight() * 0.5f, buttonTextFont, text, pVertexBufferObjectManager);
        attachChild(saveText);
    }
}
