package com.dalvovex.children;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;

/**
 * Plays the looping music tracks (raw musicN) and the numbered voice clips (raw sN): one clip at
 * a time, or a chain of up to three clips played one after another.
 */
public class MusicPlayer implements MediaPlayer.OnCompletionListener {

	/** Set when the menu track (0) starts, so LoopMediaPlayer opens with yy. */
	public static boolean isMenuMusic = false;

	Context context;
	LoopMediaPlayer music;
	boolean musicIsOn = true;
	float volumeMusic = 0.5f;

	MediaPlayer sound;
	int lastSound;
	/** Clips still to come in the chain; -1 is none. */
	int next = -1, afterNext = -1;
	boolean drob = false;
	/** isPlaying() also answers true until this moment. */
	long minusUntil = 0;

	public MusicPlayer(Context ctx) {
		context = ctx;
	}

	private int raw(String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}

	public void play(Context ctx, int track) {
		if (musicIsOn) {
			stop();
			isMenuMusic = track == 0;
			music = LoopMediaPlayer.create(ctx, raw("music" + track), volumeMusic);
		}
	}

	public void stop() {
		if (music != null) {
			music.pause();
			music = null;
		}
	}

	public boolean getMusicIsOn() {
		return musicIsOn;
	}

	public boolean changeMusicOn(Context ctx, int track) {
		musicIsOn = !musicIsOn;
		if (musicIsOn)
			play(ctx, track);
		else
			stop();
		return musicIsOn;
	}

	public void setVolumeMusic(float volume) {
		volumeMusic = volume;
	}

	public void playSound(int n) {
		breakAllSound();
		start(n);
	}

	public void repeatSound() {
		playSound(lastSound);
	}

	/** Plays a, then b when a ends, then c unless c is -1. */
	public void playSoundOffset(int a, int b, int c, Context ctx) {
		playSound(a);
		next = b;
		afterNext = c;
		drob = true;
	}

	public boolean isPlayingDrob() {
		return drob;
	}

	public void breakAllSound() {
		next = -1;
		afterNext = -1;
		drob = false;
		if (sound != null) {
			sound.release();
			sound = null;
		}
	}

	public boolean isPlaying() {
		return (sound != null && sound.isPlaying()) || SystemClock.uptimeMillis() < minusUntil;
	}

	public void setMinusForDuration(boolean on, int ms) {
		minusUntil = on ? SystemClock.uptimeMillis() + ms : 0;
	}

	private void start(int n) {
		lastSound = n;
		sound = MediaPlayer.create(context, raw("s" + n));
		sound.setOnCompletionListener(this);
		sound.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
		sound = null;
		if (next != -1) {
			start(next);
			next = afterNext;
			afterNext = -1;
		} else {
			drob = false;
		}
	}
}
