package com.dalvovex.children;

import static org.junit.Assert.*;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: Main opens, and its button opens Choose. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void buttonOpensChoose() {
		Choose choose = Play.choose();
		ListView list = choose.findViewById(R.id.c_lv);
		assertEquals(6, list.getAdapter().getCount());
		// the music of the menu plays
		assertNotNull(Main.mPlayer.music);
		assertTrue(MusicPlayer.isMenuMusic);
		assertTrue(Play.musicPlays());
	}
}
