package com.syderio.slotfriends.entity;

import org.andengine.engine.camera.hud.HUD;

/**
 * HUD of a running game, as told apart from the loading and progress HUDs by getGameHub().
 */
public class GameHud extends HUD {
}
