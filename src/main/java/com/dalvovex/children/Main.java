package com.dalvovex.children;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;

/**
 * Start screen. Holds what every screen shares: the click sounds in sp and the music player.
 */
public class Main extends Activity implements View.OnClickListener {

	public static SoundPool sp;
	public static int soundB1, soundB2, soundChange;
	public static MusicPlayer mPlayer;
	/** false: the screens hide the system bars. */
	public static boolean isUiOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundB1 = sp.load(this, R.raw.b1, 1);
		soundB2 = sp.load(this, R.raw.b2, 1);
		soundChange = sp.load(this, R.raw.change, 1);
		mPlayer = new MusicPlayer(getApplicationContext());

		findViewById(R.id.main_start).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		sp.play(soundB2, 0.5f, 0.5f, 0, 0, 1);
		startActivity(new Intent(this, Choose.class));
	}
}
