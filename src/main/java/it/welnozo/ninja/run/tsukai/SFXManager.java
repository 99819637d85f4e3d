/*
 * Plays the shared looping menu music when LevelManager reports music on; otherwise it pauses
 * whatever track this class last started.
 */
package it.welnozo.ninja.run.tsukai;

import org.andengine.audio.music.Music;

public class SFXManager {

	private static Music music;

	public static void playMusic() {
		if(LevelManager.isMusicOn()) {
			if (music != null &&  music.isPlaying()) {
				music.pause();
			}
			// Any playing track is paused before it is replaced.
			music = ResourcesManager.getInstance().music_loop;
			music.setLooping(true);
			music.setVolume(1.1f);
			music.play();
		} else {
			if (music != null && music.isPlaying()) {
				music.pause();
			}
		}
	}
	
	public static void playSound() {
	}
}
