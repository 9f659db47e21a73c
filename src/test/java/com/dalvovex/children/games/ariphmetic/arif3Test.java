/*
 * Holds the shared answer finder and a subtraction test that opens arif3 directly by intent
 * instead of through the menu. The test checks the prompt sound and replays it with repeatIt. It
 * then answers wrong and then right against sum1 minus sum2. It checks that a miss keeps the
 * question and a hit brings praise, and that counters and stats survive a reopen.
 */
package com.dalvovex.children.games.ariphmetic;

import static org.junit.Assert.*;

import android.content.Intent;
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
public class arif3Test {

	/** Taps the answer showing n, or, when right is false, one that does not. */
	static TextView answer(TextView[] answers, int n, boolean right) {
		// Scans in array order and returns the first view whose "shows n" test equals right; with
		// texts "3","5","7" and n=5, right=false gives "3" and right=true gives "5".
		for (TextView t : answers)
			if (t.getText().toString().equals(Integer.toString(n)) == right)
				return t;
		// Reached when nothing matches, for example when no view shows n and the right one is
		// asked for.
		throw new AssertionError("no such answer");
	}

	// Behind the full-version gate: no menu entry starts it.
	@Test
	public void subtraction() {
		Main main = Play.main();
		ActivityController<?> c = Play.open(new Intent(main, arif3.class));
		arif3 a = (arif3) c.get();
		assertEquals(177, Play.sound());
		// Waits one clip length so the first prompt has ended, making the sound and isPlaying
		// checks after repeatIt reflect the replay.
		Play.idle(Play.CLIP);
		a.repeatIt.performClick();
		assertEquals(177, Play.sound());
		assertTrue(Main.mPlayer.isPlaying());

		TextView[] answers = { a.otv1, a.otv2, a.otv3 };
		// The expected answer comes from the shown operands, so 8 and 3 give 5.
		int diff = Integer.parseInt(a.sum1.getText().toString()) - Integer.parseInt(a.sum2.getText().toString());
		// Captured to prove that a wrong answer leaves the same operands on screen.
		String question = a.sum1.getText() + "-" + a.sum2.getText();
		answer(answers, diff, false).performClick();
		assertEquals("Попробуй еще", a.status.getText().toString());
		assertEquals(1, a.loses);
		assertEquals(question, a.sum1.getText() + "-" + a.sum2.getText());

		answer(answers, diff, true).performClick();
		assertEquals(1, a.wins);
		assertTrue(Arrays.asList(a.goods).contains(a.status.getText().toString()));

		Play.music(a, R.id.a3_music);
		c.pause().stop().destroy();
		assertArrayEquals(new int[] { 1, 1 }, Play.stats(a, 7));
		// A fresh activity from the same intent must report the saved win.
		assertEquals(1, ((arif3) Play.open(a.getIntent()).get()).wins);
	}
}
