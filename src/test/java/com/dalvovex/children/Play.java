package com.dalvovex.children;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvovex.children.dbase.choose_db;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as a child does: Main, its button, a category, a game. */
public class Play {

	/** Every clip lasts this long here. */
	public static final int CLIP = 300;

	public static Main main() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP, 0));
		// Choose's list loads in an AsyncTask: here it runs at once.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	public static Choose choose() {
		Main main = main();
		main.findViewById(R.id.main_start).performClick();
		return (Choose) next(main).get();
	}

	/** Opens a category (its row in Choose's list) and taps the game named in its submenu. */
	public static ActivityController<? extends Activity> game(int category, String name) {
		Choose choose = choose();
		shadowOf((ListView) choose.findViewById(R.id.c_lv)).performItemClick(category);
		ListView games = choose.findViewById(R.id.c_lv_2);
		for (int i = 0; i < games.getAdapter().getCount(); i++)
			if (games.getAdapter().getItem(i).equals(name))
				shadowOf(games).performItemClick(i);
		return next(choose);
	}

	/** The activity that from started, running and in focus. */
	public static ActivityController<? extends Activity> next(Activity from) {
		return open(shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	public static ActivityController<? extends Activity> open(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			c.windowFocusChanged(true);
			idle(0);
			return c;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Wins and losses in choose_db's stats row. */
	public static int[] stats(Activity a, int row) {
		choose_db db = new choose_db(a);
		db.open();
		Cursor c = db.getWL(row);
		c.moveToFirst();
		int[] wl = { c.getInt(c.getColumnIndex("wins")), c.getInt(c.getColumnIndex("loses")) };
		db.close();
		return wl;
	}

	/** The music button switches the music off and on, and its picture with it. */
	public static void music(Activity a, int button) {
		ImageView b = a.findViewById(button);
		b.performClick();
		assertEquals(false, Main.mPlayer.getMusicIsOn());
		assertEquals(null, Main.mPlayer.music);
		assertEquals(R.drawable.n_music, picture(b));
		b.performClick();
		assertEquals(true, Main.mPlayer.getMusicIsOn());
		assertNotNull(Main.mPlayer.music);
		assertEquals(R.drawable.y_music, picture(b));
	}

	/** Whether the music's current player plays. */
	public static boolean musicPlays() {
		return Main.mPlayer.music != null && ReflectionHelpers.<MediaPlayer>getField(Main.mPlayer.music, "mCurrentPlayer").isPlaying();
	}

	/** The clip that plays, or played last. */
	public static int sound() {
		return Main.mPlayer.lastSound;
	}

	public static int picture(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}
}
