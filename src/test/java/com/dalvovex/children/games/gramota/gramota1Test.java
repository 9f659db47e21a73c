/*
 * Plays the letter-learning game from the menu. Four letter cards appear in alphabet order on
 * screen, then a question on screen1 is answered wrong and then right, after which the fifth
 * letter card appears. Waits of four clip lengths let the audio finish before each tap. The test
 * ends by checking stats row 8 and the restored wins.
 */
package com.dalvovex.children.games.gramota;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.dalvovex.children.Play;
import com.dalvovex.children.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class gramota1Test {

	@Test
	public void lettersThenQuestion() {
		ActivityController<?> c = Play.game(2, "Учим буквы");
		gramota1 g = (gramota1) c.get();
		// four letters with their pictures, a tap on the letter moves on once its clips end
		for (String letter : new String[] { "Аа", "Бб", "Вв", "Гг" }) {
			assertEquals(View.VISIBLE, g.screen.getVisibility());
			assertEquals(letter, g.tv1.getText().toString());
			assertNotNull(g.img1.getDrawable());
			// Four clip lengths cover the card's audio, since the letter only moves on once its
			// clips end.
			Play.idle(4 * Play.CLIP);
			g.screen.performClick();
			Play.idle(400);
		}
		assertEquals(View.GONE, g.screen.getVisibility());
		assertEquals(View.VISIBLE, g.screen1.getVisibility());
		Play.idle(4 * Play.CLIP);

		TextView[] ans = { g.ans1, g.ans2, g.ans3, g.ans4 };
		// trueans is 1-based, so trueans % 4 taps the view after the right one; trueans 2 taps
		// ans[2], and trueans 4 wraps to ans[0].
		ans[g.trueans % 4].performClick();
		assertEquals("Попробуй еще", g.status.getText().toString());
		assertEquals(1, g.loses);
		Play.idle(4 * Play.CLIP);
		// After a miss and the wait, screen1 is still showing, so the same question can be
		// answered.
		assertEquals(View.VISIBLE, g.screen1.getVisibility());

		ans[g.trueans - 1].performClick();
		assertEquals(1, g.wins);
		assertTrue(Arrays.asList(g.goods).contains(g.status.getText().toString()));
		Play.idle(400);
		// A right answer brings the fifth letter card, so teaching continues after the question.
		assertEquals("Дд", g.tv1.getText().toString());
		assertEquals(View.VISIBLE, g.screen.getVisibility());

		Play.music(g, R.id.g1_music);
		c.pause().stop().destroy();
		assertArrayEquals(new int[] { 1, 1 }, Play.stats(g, 8));
		assertEquals(1, ((gramota1) Play.open(g.getIntent()).get()).wins);
	}
}
