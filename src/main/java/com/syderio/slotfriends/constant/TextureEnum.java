package com.syderio.slotfriends.constant;

/**
 * Fixed textures with their file key in the global resources and their declared size.
 */
public enum TextureEnum {
    /**
     * Key btn.png, declared 200 wide and 80 high.
     */
    COMMON_BUTTON("btn.png", 200, 80);

    private final String key;
    private final int width;
    private final int height;

    TextureEnum(String key, int width, int height) {
        this.key = key;
        this.width = width;
        this.height = height;
    }

    public String getKey() {
        return key;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
