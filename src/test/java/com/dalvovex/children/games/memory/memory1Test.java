/*
 * Plays the remember-and-repeat game from the menu. It records the three distinct pictures, then
 * taps the first one, which brings them back rearranged. The pictures are then tapped in the
 * recorded order, with one out-of-order tap at the second step. Each right tap hides its picture,
 * and after the third tap the win is counted. 400 ms later the round resets.
 */
package com.dalvovex.children.games.memory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.dalvovex.children.Main;
import com.dalvovex.children.Play;
import com.dalvovex.children.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class memory1Test {

	@Test
	public void repeatTheOrder() {
		ActivityController<?> c = Play.game(1, "Запомни и повтори");
		memory1 m = (memory1) c.get();
		int[] shown = Arrays.stream(m.imgs).mapToInt(Play::picture).toArray();
		assertEquals(3, Arrays.stream(shown).distinct().count());

		// Tapping the first picture starts the question, which shows the same three ids in a
		// different order, checked by comparing the sorted arrays.
		m.imgs[0].performClick();
		int[] asked = Arrays.stream(m.imgs).mapToInt(Play::picture).toArray();
		assertFalse(Arrays.equals(shown, asked));
		assertArrayEquals(Arrays.stream(shown).sorted().toArray(), Arrays.stream(asked).sorted().toArray());

		for (int k = 0; k < 3; k++) {
			// The expected view is found by picture id because positions changed after the
			// rearranging.
			ImageView right = find(m, shown[k]);
			if (k == 1) {
				// At the second step the third remembered picture is tapped first; this miss must
				// leave the expected picture visible.
				find(m, shown[2]).performClick();
				assertEquals("Попробуй еще", m.status.getText().toString());
				assertEquals(169, Play.sound());
				assertEquals(1, m.loses);
				assertEquals(View.VISIBLE, right.getVisibility());
			}
			right.performClick();
			assertEquals(View.INVISIBLE, right.getVisibility());
		}
		assertEquals(1, m.wins);
		assertTrue(shadowOf(Main.sp).wasResourcePlayed(R.raw.b1));
		assertTrue(Arrays.asList(m.goods).contains(m.status.getText().toString()));
		assertEquals(6 + Arrays.asList(m.goods).indexOf(m.status.getText().toString()), Play.sound());
		Play.idle(400);
		assertFalse(m.isAsk);
		// After the reset isAsk is false and the first picture is visible again.
		assertEquals(View.VISIBLE, m.imgs[0].getVisibility());

		Play.music(m, R.id.m1_music);
		c.pause().stop().destroy();
		// Stats row 12 must hold a 1 in both places, and the reopened activity must report the
		// win.
		assertArrayEquals(new int[] { 1, 1 }, Play.stats(m, 12));
		assertEquals(1, ((memory1) Play.open(m.getIntent()).get()).wins);
	}

	/**
	 * Returns the first view showing the given picture id; get() throws if no view shows it.
	 */
	private ImageView find(memory1 m, int picture) {
		return Arrays.stream(m.imgs).filter(v -> Play.picture(v) == picture).findFirst().get();
	}
}
