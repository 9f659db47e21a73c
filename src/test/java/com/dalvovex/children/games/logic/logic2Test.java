/*
 * Plays the pattern-matching game from the menu, where the sample picture has one twin among three
 * distinct images. The test taps a non-twin and checks the miss sound, the loss count and that the
 * sample is unchanged. It then taps the twin and checks the win and the praise sound, and that the
 * next round again holds a twin. Pictures are compared by the ids Play.picture returns.
 */
package com.dalvovex.children.games.logic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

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
public class logic2Test {

	@Test
	public void tapTheSamplesTwin() {
		ActivityController<?> c = Play.game(3, "Подбери узор");
		logic2 l = (logic2) c.get();
		ImageView[] three = { l.image1, l.image2, l.image3 };
		int sample = Play.picture(l.sample);
		// Three distinct pictures mean at most one can equal the sample, so twin and other cannot
		// be the same view.
		assertEquals(3, Arrays.stream(three).mapToInt(Play::picture).distinct().count());
		ImageView twin = Arrays.stream(three).filter(v -> Play.picture(v) == sample).findFirst().get();
		// Any image other than the twin is wrong; the first one in array order is used.
		ImageView other = Arrays.stream(three).filter(v -> v != twin).findFirst().get();

		other.performClick();
		assertEquals("Попробуй еще", l.status.getText().toString());
		assertEquals(169, Play.sound());
		assertEquals(1, l.loses);
		assertEquals(sample, Play.picture(l.sample));

		twin.performClick();
		assertEquals(1, l.wins);
		assertTrue(shadowOf(Main.sp).wasResourcePlayed(R.raw.b1));
		assertTrue(Arrays.asList(l.goods).contains(l.status.getText().toString()));
		// The same offset rule as the other games applies: praise index 0 maps to sound 6.
		assertEquals(6 + Arrays.asList(l.goods).indexOf(l.status.getText().toString()), Play.sound());
		Play.idle(400);
		// After 400 ms the new sample must again have a twin among the three images.
		assertTrue(Arrays.stream(three).anyMatch(v -> Play.picture(v) == Play.picture(l.sample)));

		Play.music(l, R.id.l2_music);
		c.pause().stop().destroy();
		// Stats row 2 must hold a 1 in both places, and the reopened activity must report the win.
		assertArrayEquals(new int[] { 1, 1 }, Play.stats(l, 2));
		assertEquals(1, ((logic2) Play.open(l.getIntent()).get()).wins);
	}
}
