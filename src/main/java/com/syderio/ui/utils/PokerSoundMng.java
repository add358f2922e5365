/*
 * Plays short game sound effects and a vibration through static state: init stores the Context and
 * vibrator, and play checks two switches before handing the raw resource to a replaceable
 * SoundPlay. Calls made before init pass a null Context to the player.
 */
package com.syderio.ui.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import com.syderio.pokerengin.R;
import com.syderio.pokerking.util.DataCenter;

public class PokerSoundMng {

    public static interface SoundPlay {
        public void play(Context context, int res);
    }

    /**
     * Each sound gets its own MediaPlayer, so effects can overlap, and the player is released when
     * playback completes; any exception, including a failed create, is only logged.
     */
    static SoundPlay inst = new SoundPlay() {
		
		@Override
		public void play(Context context, int res) {
			 try {
                 MediaPlayer mediaPlayer = MediaPlayer.create(context, res);
                 mediaPlayer.start();

                 mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                     @Override
                     public void onCompletion(MediaPlayer mp) {
                         mp.release();
                     }

                 });
             } catch (Exception e) {
                 Log.e(PokerSoundMng.class.getSimpleName(), e.getMessage(), e);
             }
		}
	};
    
    public static void setSoundPlaye(SoundPlay sp) {
    	inst = sp;
    }
	
	static Context context = null;
	static boolean isAllow = true;
	private static Vibrator vibrator;
	
	public static void init(Context context) {
		PokerSoundMng.context = context;
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public static void play(int res) {		
		// Sound plays only when denny() has not been called since the last allow() and the
		// DataCenter.playingSound flag is set.
		if (isAllow && DataCenter.playingSound) {		
	        inst.play(context, res);			
		}		
	}
	
	public static void allow() {
		isAllow = true;
	}
	
	public static void denny() {
		isAllow= false;
	}

	/**
	 * Only cmd 1 (fold) and 2 (check) have sounds; any other value is silent.
	 */
	public static void playCMD(int cmd) {
		switch (cmd) {
		case 1:
			play(R.raw.desk_player_fold);
			break;
		case 2:
			play(R.raw.desk_player_check);
			break;
		}
	}

	public static void playBet() {
		play(R.raw.desk_post_bet);
	}
	
	public static void playNewCard() {
		play(R.raw.desk_new_card);
	}
	
	public static void playMoveChps() {
		play(R.raw.desk_move_chips);
	}
	
	public static void playBing() {
		play(R.raw.player_bing);
	}
	
	public static void playButtonClick() {
		play(R.raw.button_click);
	}
	
	public static void playWin() {
		play(R.raw.winner_applause);
	}

	public static void playTurn() {
		play(R.raw.desk_player_turn);
	}

	/**
	 * Vibrates for 500 ms when DataCenter.verbit is set; does nothing before init because vibrator
	 * is still null.
	 */
	public static void requestVerbit() {
		if (DataCenter.verbit && vibrator!= null)
			vibrator.vibrate(500);
	}

}
