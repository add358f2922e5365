/*
 * A static entry point for sound effects: play forwards to a replaceable SoundPlay strategy with
 * the Context given to init, unless denny has turned playback off. The default strategy creates a
 * MediaPlayer for each sound and releases it on completion, and it ignores failures.
 */
package com.syderio.gengine;

import android.content.Context;
import android.media.MediaPlayer;

/*游戏音效管理对外接口*/
public class SoundManager {


	static SoundPlay inst = new SoundPlay() {
		@Override
		public void play(Context context, int resource) {
			try{
				MediaPlayer mp = MediaPlayer.create(context, resource);
				mp.start();
				// Releasing on completion frees each one-shot player once its sound ends.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
			}catch(Exception e){}
		}
	};
	public interface SoundPlay {
		public void play(Context context, int resource);
	}
	public static void setSoundPlaye(SoundPlay soundPlay){
		SoundManager.inst = soundPlay;
	}
	static Context context = null;
	static boolean isAllow = true;
	public static void init(final Context ctx){
		context = ctx;
	}
	
	public static void play(int resource){
		if(SoundManager.isAllow){
			// Uses whatever Context init stored, which is null until init is called.
			inst.play(context,resource);
		}
	}
	public static void allow(){
		isAllow = true;
	}
	public static void denny(){
		isAllow = false;
	}
}
