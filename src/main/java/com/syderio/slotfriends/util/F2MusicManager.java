/*
 * Singleton cache of AndEngine music and sound effects, loaded by key from TextureData entries
 * through the audio managers and assets of the activity given to prepare. At most one music track
 * is tracked as current: playMusic pauses and rewinds the previous track before starting the new
 * one. Load and play errors go to LogUtils instead of being thrown, and unloadAll releases and
 * forgets every entry.
 */
package com.syderio.slotfriends.util;

import com.syderio.slotfriends.BaseSlotActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;

public class F2MusicManager {
    private static F2MusicManager INSTANCE = new F2MusicManager();

    private final Map<String, Music> datas = new HashMap<String, Music>();
    private final Map<String, Sound> sound_datas = new HashMap<String, Sound>();

    private Music currentMusic;

    private F2MusicManager() {
    }

    private BaseSlotActivity activity;

    /**
     * Must be called before any load, since both loaders read the activity's managers.
     */
    public void prepare(BaseSlotActivity activity) throws IOException {
        this.activity = activity;
    }

    public void loadMusic(TextureData td) {
        try {
            // A url starting with the separator is read as an absolute file; any other url is
            // treated as an asset path.
            if (td.getUrl().startsWith(File.separator)) {
                Music music = MusicFactory.createMusicFromFile(activity.getMusicManager(),
                        new File(td.getUrl()));
                datas.put(td.getKey(), music);
            } else {
                Music music = MusicFactory.createMusicFromAsset(activity.getMusicManager(),
                        activity, td.getUrl());
                datas.put(td.getKey(), music);
            }
        } catch (Throwable e) {
            // On failure nothing is stored, so later plays of this key find null.
            LogUtils.e(e);
        }
    }

    public void loadSound(TextureData td) {
        try {
            if (td.getUrl().startsWith(File.separator)) {
                Sound sound = SoundFactory.createSoundFromFile(activity.getSoundManager(), new File(td.getUrl()));
                sound_datas.put(td.getKey(), sound);
            } else {
                Sound sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, td.getUrl());
                sound_datas.put(td.getKey(), sound);
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    public void unloadAll() {
        for (String key : this.datas.keySet()) {
            try {
                datas.get(key).release();
            } catch (Throwable e) {
            }
        }
        this.datas.clear();

        for (String key : this.sound_datas.keySet()) {
            try {
                sound_datas.get(key).release();
            } catch (Throwable e) {
            }
        }
        // currentMusic is not cleared here; the isReleased check in stopMusic keeps it from
        // touching a released track.
        this.sound_datas.clear();
    }

    public static F2MusicManager getInstance() {
        return INSTANCE;
    }

    public void playMusic(String musicEnum) {
        playMusic(musicEnum, false);
    }

    public void stopMusic() {
        Music oldMusic = currentMusic;
        if (oldMusic != null && !oldMusic.isReleased()) {
            oldMusic.pause();
            oldMusic.seekTo(0);
        }
    }

    public void stopMusic(String musicEnum) {
        // Unlike the other play and stop methods there is no try block, so an unknown key throws
        // NullPointerException.
        Music music = datas.get(musicEnum);
        music.pause();
        music.seekTo(0);
    }

    public void playMusic(String musicEnum, boolean looping) {
        try {
            Music oldMusic = currentMusic;
            // The current track is replaced before the old one is stopped. An unknown key leaves
            // currentMusic null, and the following setLooping throws and is logged. Playing the
            // current key again rewinds it and restarts it.
            currentMusic = datas.get(musicEnum);
            if (oldMusic != null && !oldMusic.isReleased()) {
                oldMusic.pause();
                oldMusic.seekTo(0);
            }

            currentMusic.setLooping(looping);
            currentMusic.play();
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    public void playSound(String musicEnum) {
        try {
            Sound sound = sound_datas.get(musicEnum);
            sound.play();
            sound.setLoopCount(0);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }


}
