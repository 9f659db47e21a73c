/*
 * Checks MusicPlayer's clip chain and its isPlaying window under Robolectric, where Play makes
 * every clip last CLIP ms and Play.idle advances the clock and runs the completions.
 */
package com.dalvovex.children;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

	@Test
	public void playsTheChainOneAfterAnother() {
		Main main = Play.main();
		Main.mPlayer.playSoundOffset(1, 2, 3, main);
		for (int n = 1; n <= 3; n++) {
			assertEquals(n, Play.sound());
			assertTrue(Main.mPlayer.isPlayingDrob());
			Play.idle(Play.CLIP);
		}
		assertFalse(Main.mPlayer.isPlayingDrob());
		assertFalse(Main.mPlayer.isPlaying());

		// With c set to -1 the chain ends after 5: the completion of 4 starts 5 and moves -1 into
		// next, so the completion of 5 clears drob.
		Main.mPlayer.playSoundOffset(4, 5, -1, main);
		Play.idle(2 * Play.CLIP);
		assertEquals(5, Play.sound());
		assertFalse(Main.mPlayer.isPlayingDrob());
	}

	@Test
	public void breakAllSoundDropsTheRest() {
		Main main = Play.main();
		Main.mPlayer.playSoundOffset(1, 2, 3, main);
		Main.mPlayer.breakAllSound();
		assertFalse(Main.mPlayer.isPlayingDrob());
		assertFalse(Main.mPlayer.isPlaying());
		// The released player never completes, so no later clip starts and lastSound stays 1.
		Play.idle(3 * Play.CLIP);
		assertEquals(1, Play.sound());
	}

	@Test
	public void isPlayingHoldsForTheWindow() {
		Play.main();
		Main.mPlayer.setMinusForDuration(true, 1200);
		assertTrue(Main.mPlayer.isPlaying());
		Play.idle(1300);
		assertFalse(Main.mPlayer.isPlaying());
		Main.mPlayer.setMinusForDuration(true, 1200);
		// Turning it off zeroes minusUntil whatever ms is passed.
		Main.mPlayer.setMinusForDuration(false, 1100);
		assertFalse(Main.mPlayer.isPlaying());
	}
}
