/*
 * Describes one texture by key and URL, together with either a pixel size or a tile grid, plus a
 * scale factor. scaleEntity applies the inverse of that scale to an entity.
 */
package com.syderio.slotfriends.util;

import org.andengine.entity.Entity;

public class TextureData {
	private final String key;
	private final String url;
	private float width;
	private float height;
	private float scale = 1.0f;

	private int tileColumns;
	private int tileRows;

	public TextureData(String key, String url, float width, float height) {
		this.key = key;
		this.url = url;
		this.width = width;
		this.height = height;
	}

	/**
	 * Tiled form; width and height stay 0.
	 */
	public TextureData(String key, String url, int tileColumns, int tileRows) {
		this.key = key;
		this.url = url;
		this.tileColumns = tileColumns;
		this.tileRows = tileRows;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	/**
	 * The int literals select the tiled constructor, giving a 0 by 0 grid and zero size.
	 */
	public TextureData(String key, String url) {
		this(key, url, 0, 0);
	}

	public String getKey() {
		return key;
	}

	public String getUrl() {
		return url;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public int getTileColumns() {
		return tileColumns;
	}

	public int getTileRows() {
		return tileRows;
	}

	/**
	 * With scale 2 the entity gets 0.5; a scale of exactly 1 leaves the entity's scale untouched.
	 */
	public void scaleEntity(Entity entity) {
		if (getScale() != 1) {
			entity.setScale(1.0f / getScale());
		}
	}
}
