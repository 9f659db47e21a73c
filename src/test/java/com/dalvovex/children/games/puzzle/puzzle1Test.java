/*
 * Plays the simple mosaic from the menu by sending made-up touch events to screen, dragging each
 * of three pieces onto a quadrant of the puzzle view. A wrong drop sends the piece back to its
 * place. Correct drops hide the pieces, and after the third the win is counted. After 700 ms
 * oldNum changes to a new picture. The test also checks that music resumes after pause and resume,
 * and that stats row 10 reads 1 and 0.
 */
package com.dalvovex.children.games.puzzle;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalvovex.children.Play;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class puzzle1Test {

	@Test
	public void dragThePiecesHome() {
		ActivityController<?> c = Play.game(4, "Простая мозаика");
		puzzle1 p = (puzzle1) c.get();
		// oldNum stands for the current picture, so a different value after the round means a new
		// picture.
		int picture = p.oldNum;
		ImageView[] pieces = { p.img1, p.img2, p.img3 };
		ImageView[] places = { p.place1, p.place2, p.place3 };

		// a drop on the wrong quadrant sends the piece back
		drag(p, p.img1, (p.arrayForparts[0] + 1) % 4);
		assertEquals(View.VISIBLE, p.img1.getVisibility());
		assertEquals(p.place1.getX(), p.img1.getX(), 0);
		assertEquals(p.place1.getY(), p.img1.getY(), 0);
		assertEquals(1, p.trueans);

		for (int k = 0; k < 3; k++) {
			drag(p, pieces[k], p.arrayForparts[k]);
			assertEquals(View.INVISIBLE, pieces[k].getVisibility());
			// A correct drop also leaves the piece at its place's X, so the hidden state is what
			// tells a correct drop from a rejected one.
			assertEquals(places[k].getX(), pieces[k].getX(), 0);
		}
		assertEquals(1, p.wins);
		assertTrue(Arrays.asList(p.goods).contains(p.status.getText().toString()));
		Play.idle(700);
		assertNotEquals(picture, p.oldNum);
		assertEquals(View.VISIBLE, p.img1.getVisibility());

		// the music that stops on pause plays again on resume
		c.pause().resume();
		// idle(0) runs the queued main-looper work, so the resumed music has started before it is
		// checked.
		Play.idle(0);
		assertTrue(Play.musicPlays());
		c.pause().stop().destroy();
		// Unlike the games that score a wrong tap, this row reads 1 and 0 even though a drop was
		// rejected.
		assertArrayEquals(new int[] { 1, 0 }, Play.stats(p, 10));
		assertEquals(1, ((puzzle1) Play.open(p.getIntent()).get()).wins);
	}

	/** Drags piece from its slot onto quadrant q of the picture (0 top left, 1 bottom right, 2 top right, 3 bottom left). */
	private void drag(puzzle1 p, ImageView piece, int q) {
		// A quadrant centre lies a quarter width in, plus half a width on the right or bottom;
		// with width 400 at x=y=100, q=2 gives x=400, y=200. y also uses the width.
		float half = p.puzzle.getWidth() / 2f;
		float x = p.puzzle.getX() + half / 2 + (q == 1 || q == 2 ? half : 0);
		float y = p.puzzle.getY() + half / 2 + (q == 1 || q == 3 ? half : 0);
		float px = piece.getX() + piece.getWidth() / 2f, py = piece.getY() + piece.getHeight() / 2f;
		touch(p, MotionEvent.ACTION_DOWN, px, py);
		touch(p, MotionEvent.ACTION_MOVE, px, py);
		touch(p, MotionEvent.ACTION_MOVE, x, y);
		touch(p, MotionEvent.ACTION_UP, x, y);
	}

	private void touch(puzzle1 p, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// MotionEvent times use the uptime clock, so down time and event time are both set to the
		// current uptime.
		p.screen.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}
}
