/*
 * Runs a two-phase memory round: newRound shows three different pictures in order. The first tap
 * on any of them calls createAns, which shows the same pictures reordered, and from then on each
 * tap must pick the pictures in their first-shown order. isAsk tells the two phases apart, round
 * holds the image indexes, place maps each slot of the reordered row back to round, and step
 * counts correct taps. After three correct taps a_scr_off runs and its end listener starts the
 * next round; the counters are kept in row 12 of choose_db.
 */
package com.dalvovex.children.games.memory;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvovex.children.Main;
import com.dalvovex.children.R;
import com.dalvovex.children.dbase.choose_db;

import java.util.Random;

/**
 * Memory game: three pictures are shown in a row; a tap shows them in another order, and the
 * child taps them in the order first shown. Wins and losses are stored in the stats row of game
 * 12.
 */
public class memory1 extends Activity implements View.OnClickListener {
	/**
	 * False while the pictures are shown to remember, true once createAns has reordered them.
	 */
	boolean isAsk = false;
	Animation a_scr_on, a_scr_off, a_status;
	View screen;
	TextView status;
	ImageView[] imgs = new ImageView[3];
	Random random;
	ImageView musicBtn;
	int wins = 0, loses = 0;
	/** Pictures of the round, in the order first shown. */
	int[] round = new int[3];
	/** place[k]: which of round's pictures the asked row shows at position k. */
	int[] place = new int[3];
	/** How many pictures have been tapped in the right order. */
	int step = 0;

	String[] goods = { "Молодец", "Умница", "Классно", "Прекрасно", "Отлично",
			"Здорово", "Изумительно", "Чудесно" };

	choose_db db;

	int[] images = { R.drawable.bird, R.drawable.horse, R.drawable.cat,
			R.drawable.dog, R.drawable.fox, R.drawable.frog, R.drawable.apple,
			R.drawable.pig, R.drawable.rabbit, R.drawable.duck,
			R.drawable.tiger, R.drawable.panda };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memory1);

		a_scr_on = AnimationUtils.loadAnimation(this, R.anim.a_spawn_shish);
		a_scr_off = AnimationUtils.loadAnimation(this, R.anim.a_down_alph);
		a_scr_off.setAnimationListener(a_list);
		a_status = AnimationUtils.loadAnimation(this, R.anim.l1_status_alpha);

		screen = findViewById(R.id.m1_screen);
		status = (TextView) findViewById(R.id.m1_status);
		imgs[0] = (ImageView) findViewById(R.id.m1_img1);
		imgs[1] = (ImageView) findViewById(R.id.m1_img2);
		imgs[2] = (ImageView) findViewById(R.id.m1_img3);
		for (int k = 0; k < 3; k++)
			imgs[k].setOnClickListener(this);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		random = new Random();
		newRound();

		musicBtn = (ImageView) findViewById(R.id.m1_music);
		if (Main.mPlayer.getMusicIsOn()) {
			musicBtn.setImageDrawable(getResources().getDrawable(
					R.drawable.y_music));
		} else {
			musicBtn.setImageDrawable(getResources().getDrawable(
					R.drawable.n_music));
		}

		final Context ctx = this;
		musicBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Main.mPlayer.changeMusicOn(ctx, 2))
					musicBtn.setImageDrawable(getResources().getDrawable(
							R.drawable.y_music));
				else
					musicBtn.setImageDrawable(getResources().getDrawable(
							R.drawable.n_music));
			}
		});
	}

	Animation.AnimationListener a_list = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			newRound();
		}
	};

	/** Shows three different pictures to remember. */
	private void newRound() {
		isAsk = false;
		// Resets the count, and the loop below makes every picture visible again, since correct
		// taps in the last round hid them.
		step = 0;
		do {
			round[0] = random.nextInt(images.length);
			round[1] = random.nextInt(images.length);
			round[2] = random.nextInt(images.length);
		} while (round[0] == round[1] || round[0] == round[2] || round[1] == round[2]);
		for (int k = 0; k < 3; k++) {
			imgs[k].setImageResource(images[round[k]]);
			imgs[k].setVisibility(View.VISIBLE);
		}
		screen.startAnimation(a_scr_on);
	}

	/** Shows the same three pictures in another order. */
	private void createAns() {
		// Picks place[0], then a different place[1]; place[2] is what remains, because 0 + 1 + 2 =
		// 3. The outer loop rejects 0, 1, 2, so the row never repeats the order just shown.
		// Example: place {2, 0, 1} shows round[2], round[0], round[1].
		do {
			place[0] = random.nextInt(3);
			do {
				place[1] = random.nextInt(3);
			} while (place[1] == place[0]);
			place[2] = 3 - place[0] - place[1];
		} while (place[0] == 0 && place[1] == 1);
		for (int k = 0; k < 3; k++)
			imgs[k].setImageResource(images[round[place[k]]]);
		// From here on, taps are answers rather than a request to reorder.
		isAsk = true;
		screen.startAnimation(a_scr_on);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			int i = Integer.parseInt(Build.VERSION.SDK);
			if (!Main.isUiOn && i > 18)
				hideSystemUI();
		}
	}

	private void hideSystemUI() {
		getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	public void down(int id) {
		ContentValues cv = new ContentValues();
		cv.put("loses", loses);
		cv.put("wins", wins);
		db.setStat(id, cv);
		Main.mPlayer.stop();
	}

	public void init(Context ctx) {
		db = new choose_db(ctx);
		db.open();
		Cursor cursor = db.getWL(12);
		cursor.moveToFirst();
		wins = cursor.getInt(cursor.getColumnIndex("wins"));
		loses = cursor.getInt(cursor.getColumnIndex("loses"));
		cursor.close();
		Main.mPlayer.play(this, 2);
	}

	@Override
	protected void onPause() {
		down(12);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded because db is opened only in init, which runs from onResume.
		if (db != null) {
			db.close();
			db = null;
		}
	}

	@Override
	protected void onResume() {
		// The first resume opens the database and loads row 12; later resumes restart music track
		// 2, which down stopped in onPause.
		if (db == null) {
			init(this);
		} else {
			Main.mPlayer.play(this, 2);
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// In the showing phase, any tap on a picture only moves the round to the asking phase.
		if (!isAsk) {
			createAns();
			return;
		}
		// Maps the tapped view to its slot; anything other than imgs[0] or imgs[1] counts as slot
		// 2.
		int k = v == imgs[0] ? 0 : v == imgs[1] ? 1 : 2;
		// A tap is right when its slot holds the picture that was shown at position step. With
		// place {2, 0, 1}, the right answers are slot 1, then slot 2, then slot 0.
		if (place[k] == step) {
			// Hiding a correctly tapped picture leaves only the ones still to pick.
			v.setVisibility(View.INVISIBLE);
			step++;
			// On the third correct tap the fade-out starts, and its end listener calls newRound.
			if (step == 3) {
				wins++;
				int i = random.nextInt(goods.length);
				status.setText(goods[i]);
				Main.mPlayer.playSound(i + 6);
				status.startAnimation(a_status);
				screen.startAnimation(a_scr_off);
				Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
			}
		} else {
			// A wrong tap keeps step and the hidden pictures as they are, so the child continues
			// from where they were.
			status.setText("Попробуй еще");
			Main.mPlayer.playSound(169);
			status.startAnimation(a_status);
			loses++;
			Main.sp.play(Main.soundB2, 1, 1, 0, 0, 1);
		}
	}
}
