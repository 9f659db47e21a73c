/*
 * Plays the compare-the-objects game from the menu. The test checks the spoken prompt and its
 * replay. It then works out the right image from the desc text and the two curWeight fields, and
 * taps the wrong image before the right one. Whether image1 keeps the same drawable object shows
 * whether a new pair was dealt.
 */
package com.dalvovex.children.games.logic;

import static org.junit.Assert.*;

import android.graphics.drawable.Drawable;

import com.dalvovex.children.Main;
import com.dalvovex.children.Play;
import com.dalvovex.children.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class logic3Test {

	@Test
	public void tapTheOneAskedFor() {
		ActivityController<?> c = Play.game(3, "Сравни предметы");
		logic3 l = (logic3) c.get();
		int prompt = Play.sound();
		// The prompt sound id must fall in 30..33, and the replay must give back that same id.
		assertTrue(prompt >= 30 && prompt <= 33);
		Play.idle(Play.CLIP);
		l.repeatIt.performClick();
		assertEquals(prompt, Play.sound());
		assertTrue(Main.mPlayer.isPlaying());

		String ask = l.desc.getText().toString();
		boolean bigger = ask.contains("тяжелее") || ask.contains("длиннее");
		// == binds more loosely than >, so this reads bigger == (curWeight > curWeight1); with
		// weights 5 and 3, a "bigger" question makes image1 right and the opposite question makes
		// image2 right.
		boolean firstRight = bigger == l.curWeight > l.curWeight1;
		Drawable shown = l.image1.getDrawable();
		(firstRight ? l.image2 : l.image1).performClick();
		assertEquals("Попробуй еще", l.status.getText().toString());
		assertEquals(1, l.loses);
		// A miss must keep the very same drawable object in image1.
		assertSame(shown, l.image1.getDrawable());

		(firstRight ? l.image1 : l.image2).performClick();
		assertEquals(1, l.wins);
		assertTrue(Arrays.asList(l.goods).contains(l.status.getText().toString()));
		Play.idle(400);
		// After a hit and 400 ms, image1 holds a different drawable object, meaning a new pair was
		// dealt.
		assertNotSame(shown, l.image1.getDrawable());

		Play.music(l, R.id.l3_music);
		c.pause().stop().destroy();
		assertArrayEquals(new int[] { 1, 1 }, Play.stats(l, 3));
		assertEquals(1, ((logic3) Play.open(l.getIntent()).get()).loses);
	}
}
