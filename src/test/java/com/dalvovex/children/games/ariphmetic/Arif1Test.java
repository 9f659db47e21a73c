/*
 * Drives the count-the-objects arithmetic game from the menu. It taps one wrong answer and then
 * the right one, and checks the counters, sounds, the next round and the saved stats. It reuses
 * arif3Test.answer, so both tests rely on the three answer views showing plain integers.
 */
package com.dalvovex.children.games.ariphmetic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dalvovex.children.Main;
import com.dalvovex.children.Play;
import com.dalvovex.children.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Arif1Test {

	@Test
	public void countTheObjects() {
		ActivityController<?> c = Play.game(5, "Посчитай предметы");
		Arif1 a = (Arif1) c.get();
		TextView[] answers = { a.otv1, a.otv2, a.otv3 };
		int shown = a.items.getChildCount();
		// The number of child views is the value the right answer must show, and it has to lie in
		// 1..10.
		assertTrue(shown >= 1 && shown <= 10);

		// After a wrong tap the child count is checked again, so the second tap still answers the
		// same question rather than a new round.
		arif3Test.answer(answers, shown, false).performClick();
		assertEquals("Попробуй еще", a.status.getText().toString());
		assertEquals(169, Play.sound());
		assertEquals(1, a.loses);
		assertEquals(shown, a.items.getChildCount());

		arif3Test.answer(answers, shown, true).performClick();
		assertEquals(1, a.wins);
		assertTrue(shadowOf(Main.sp).wasResourcePlayed(R.raw.b1));
		assertTrue(Arrays.asList(a.goods).contains(a.status.getText().toString()));
		// The praise sound id is 6 plus the index of the shown praise text in goods, so the third
		// entry (index 2) expects sound 8.
		assertEquals(6 + Arrays.asList(a.goods).indexOf(a.status.getText().toString()), Play.sound());
		Play.idle(400);
		// After 400 ms a new round has been drawn, and one of the three answers must match its
		// item count.
		assertTrue(Arrays.asList(answers).stream().anyMatch(t -> t.getText().toString().equals(Integer.toString(a.items.getChildCount()))));

		Play.music(a, R.id.a1_music);
		c.pause().stop().destroy();
		// Once the activity is destroyed, stats row 5 holds a 1 in both places; a fresh activity
		// from the same intent must report the saved loss.
		assertArrayEquals(new int[] { 1, 1 }, Play.stats(a, 5));
		assertEquals(1, ((Arif1) Play.open(a.getIntent()).get()).loses);
	}
}
