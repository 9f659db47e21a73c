/*
 * Runs the picture-learning game for each category. Two categories are reached from the menu;
 * three are reached by setting Choose.education_type and opening educat1 directly. play goes
 * through four pictures on screen1, then on screen2 taps a wrong answer and a right one. It checks
 * isAsk, the counters, the closing of screen2 and a stats row that depends on the category.
 */
package com.dalvovex.children.games.educat;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalvovex.children.Choose;
import com.dalvovex.children.Main;
import com.dalvovex.children.Play;
import com.dalvovex.children.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class educat1Test {

	@Test
	public void animals() {
		play(Play.game(0, "Животные и птицы"), 14);
	}

	@Test
	public void food() {
		play(Play.game(0, "Овощи и фрукты"), 15);
	}

	// Behind the full-version gate: no menu entry starts these.
	@Test
	public void music() {
		play(direct(3), 16);
	}

	@Test
	public void professions() {
		play(direct(4), 14);
	}

	@Test
	public void transport() {
		play(direct(5), 14);
	}

	private ActivityController<?> direct(int type) {
		Main main = Play.main();
		// Set before the open so the new activity starts in the requested category.
		Choose.education_type = type;
		return Play.open(new Intent(main, educat1.class));
	}

	private void play(ActivityController<?> c, int row) {
		educat1 e = (educat1) c.get();
		// four pictures, one at a time; a tap on the picture moves on once its clips end
		for (int k = 0; k < 4; k++) {
			// Three clip lengths let the picture's sounds finish, since a tap only moves on once
			// they end.
			Play.idle(3 * Play.CLIP);
			assertEquals(View.VISIBLE, e.screen1.getVisibility());
			e.imgM.performClick();
			Play.idle(400);
		}
		assertEquals(View.VISIBLE, e.screen2.getVisibility());
		assertTrue(Main.mPlayer.isPlayingDrob());
		Play.idle(3 * Play.CLIP);

		ImageView[] ans = { e.ans1, e.ans2, e.ans3, e.ans4 };
		// trueans is 1-based (the right view is ans[trueans - 1]), so trueans % 4 picks the
		// following view and wraps around; trueans 4 taps ans[0], never the right one.
		ans[e.trueans % 4].performClick();
		assertEquals("Попробуй еще", e.status.getText().toString());
		assertEquals(1, e.loses);
		// A miss keeps the question open.
		assertTrue(e.isAsk);

		ans[e.trueans - 1].performClick();
		assertEquals(1, e.wins);
		assertTrue(Arrays.asList(e.goods).contains(e.status.getText().toString()));
		Play.idle(400);
		// After a right answer and 400 ms, screen2 closes and isAsk clears.
		assertEquals(View.GONE, e.screen2.getVisibility());
		assertFalse(e.isAsk);

		Play.music(e, R.id.e1_music);
		c.pause().stop().destroy();
		// row picks the category's stats line; animals, professions and transport all use 14.
		assertArrayEquals(new int[] { 1, 1 }, Play.stats(e, row));
		// Wins and loses are both checked on the reopened activity, so both counts must be
		// restored.
		educat1 again = (educat1) Play.open(e.getIntent()).get();
		assertEquals(1, again.wins);
		assertEquals(1, again.loses);
	}
}
