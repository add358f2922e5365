/*
 * Holds three lists of tiled sprites, grouped as waiting to show, shown and removed.
 */
package com.syderio.slots.and;

import java.util.LinkedList;

import org.andengine.entity.sprite.TiledSprite;

public class WheelLinked {

	private LinkedList<TiledSprite> waitToShow = new LinkedList<>();
	private LinkedList<TiledSprite> removed = new LinkedList<>();
	private LinkedList<TiledSprite> showedSprites = new LinkedList<>();

}
