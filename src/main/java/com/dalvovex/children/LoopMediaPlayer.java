/*
 * Loops one raw audio resource without gaps by chaining two MediaPlayer instances. Each current
 * player has a second, prepared player attached with setNextMediaPlayer. When the current player
 * completes, it is released, the next one becomes current and a new next player is created. pause
 * releases both players and sets both fields to null.
 */
package com.dalvovex.children;

import android.content.Context;
import android.media.MediaPlayer;

public class LoopMediaPlayer {
	public static final String TAG = LoopMediaPlayer.class.getSimpleName();

	private Context mContext = null;
	private int mResId = 0;
	private int mCounter = 1;
	private MediaPlayer mCurrentPlayer = null;
	private MediaPlayer mNextPlayer = null;
	float vol;

	public LoopMediaPlayer(Context context, int resId, float volume) {

		mContext = context;
		mResId = resId;
		vol = volume;
		// Only the first pass can play R.raw.yy, when MusicPlayer.isMenuMusic is set. Every later
		// pass plays mResId, because createNextMediaPlayer always uses it.
		if (MusicPlayer.isMenuMusic) {
			mCurrentPlayer = MediaPlayer.create(mContext, R.raw.yy);
		} else {
			mCurrentPlayer = MediaPlayer.create(mContext, resId);
		}
		mCurrentPlayer.setVolume(vol, vol);

		mCurrentPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				mCurrentPlayer.start();

			}
		});
		createNextMediaPlayer();

	}

	public static LoopMediaPlayer create(Context context, int resId, float volume) {

		return new LoopMediaPlayer(context, resId, volume);
	}

	private void createNextMediaPlayer() {

		mNextPlayer = MediaPlayer.create(mContext, mResId);
		mNextPlayer.setVolume(vol, vol);
		mCurrentPlayer.setNextMediaPlayer(mNextPlayer);
		mCurrentPlayer.setOnCompletionListener(onCompletionListener);

	}

	/**
	 * createNextMediaPlayer moves this listener onto each new current player, which keeps the
	 * chain going.
	 */
	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

		public void onCompletion(MediaPlayer mp) {
			mp.release();
			mCurrentPlayer = mNextPlayer;
			createNextMediaPlayer();
		}
	};

	/**
	 * Releases both players for good. A later call finds them null and the NullPointerException is
	 * caught. true is returned either way.
	 */
	public boolean pause() {

		try {
			mCurrentPlayer.stop();
			mCurrentPlayer.reset();
			mCurrentPlayer.release();

			mNextPlayer.stop();
			mNextPlayer.reset();
			mNextPlayer.release();
			
			mCurrentPlayer = null;
			mNextPlayer = null;
		} catch (NullPointerException e) {

		}
		return true;

	}
}
