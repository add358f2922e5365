/*
 * Global static holders for reel-spin music and stop, coin-drop and click sounds, null until
 * assigned.
 */
package com.syderio.slots.and;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;

public class SlotSound {

  public static  Music mReelsStartspin;
  public static  Sound mStopRoll;
  public static  Sound mDropcoin;
  public static  Sound mClickSound;
}
