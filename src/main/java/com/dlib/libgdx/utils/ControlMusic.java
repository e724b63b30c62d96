/*
 * Static helpers that accept null. Only the play calls check musicEnable, so stop and pause still
 * work after it is turned off.
 */
package com.dlib.libgdx.utils;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/** Plays sounds and music only while DConfig.musicEnable is on. */
public class ControlMusic {

	public static void playSound(Sound sound, boolean loop) {
		if (!DConfig.musicEnable || sound == null)
			return;
		// The returned instance ids are dropped, so pauseSound and stopSound act on every instance
		// of the sound.
		if (loop)
			sound.loop();
		else
			sound.play();
	}

	public static void pauseSound(Sound sound) {
		if (sound != null)
			sound.pause();
	}

	public static void stopSound(Sound sound) {
		if (sound != null)
			sound.stop();
	}

	public static void playMusic(Music music, boolean loop) {
		if (!DConfig.musicEnable || music == null)
			return;
		music.setLooping(loop);
		music.play();
	}

	public static void stopMusic(Music music) {
		if (music != null)
			music.stop();
	}
}
