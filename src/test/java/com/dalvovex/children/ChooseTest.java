/*
 * Drives Choose through Play, which starts Main and taps its start button, and checks the category
 * list, the submenu c_menu and the games it starts. Taps and swipes are raw MotionEvents
 * dispatched to the activity. Play.idle lets the main looper run for the given time, so animations
 * and delayed work finish before the checks.
 */
package com.dalvovex.children;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvovex.children.games.gramota.gramota1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseTest {

	/**
	 * Expected label of each row of c_lv, in order; pictures holds the matching drawable for each
	 * row.
	 */
	String[] categories = { "Расширяем кругозор", "Внимание и память", "Грамматика", "Развиваем логику", "Мозаика",
			"Арифметика" };
	int[] pictures = { R.drawable.world_logo, R.drawable.memory_logo, R.drawable.book_logo, R.drawable.logic_logo,
			R.drawable.puzzle_logo, R.drawable.arif_logo };

	@Test
	public void listsTheCategories() {
		Choose choose = Play.choose();
		ListView list = choose.findViewById(R.id.c_lv);
		for (int i = 0; i < 6; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(categories[i], ((TextView) row.findViewById(R.id.c_label)).getText().toString());
			assertFalse(((TextView) row.findViewById(R.id.c_desc)).getText().toString().isEmpty());
			assertEquals(pictures[i], Play.picture((ImageView) row.findViewById(R.id.c_image)));
		}
	}

	@Test
	public void submenuOpensAndCloses() {
		Choose choose = Play.choose();
		View menu = choose.findViewById(R.id.c_menu);
		ListView games = choose.findViewById(R.id.c_lv_2);

		// Category 2 opens the submenu; a vertical fling is expected to leave it open, while a
		// left or right fling closes it.
		open(choose, 2);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals("Учим буквы", games.getAdapter().getItem(0));
		fling(choose, 0, -150);
		assertEquals(View.VISIBLE, menu.getVisibility());
		fling(choose, -150, 0);
		assertEquals(View.GONE, menu.getVisibility());

		open(choose, 2);
		fling(choose, 150, 0);
		assertEquals(View.GONE, menu.getVisibility());

		open(choose, 2);
		long t = SystemClock.uptimeMillis();
		// Two taps at the same point 100 ms apart form a double tap, which is expected to close
		// the submenu.
		for (int i = 0; i < 2; i++) {
			touch(choose, MotionEvent.ACTION_DOWN, t + i * 100, 100, 100);
			touch(choose, MotionEvent.ACTION_UP, t + i * 100 + 20, 100, 100);
		}
		assertEquals(View.GONE, menu.getVisibility());

		open(choose, 2);
		// Back first closes the submenu and must not finish the activity.
		choose.onBackPressed();
		assertEquals(View.GONE, menu.getVisibility());
		assertFalse(choose.isFinishing());
	}

	@Test
	public void backButtonClosesTheSubmenuThenLeaves() {
		Choose choose = Play.choose();
		open(choose, 0);
		choose.findViewById(R.id.c_btn_back).performClick();
		assertEquals(View.GONE, choose.findViewById(R.id.c_menu).getVisibility());
		assertFalse(choose.isFinishing());
		// With the submenu closed, the same button finishes Choose.
		choose.findViewById(R.id.c_btn_back).performClick();
		assertTrue(choose.isFinishing());
	}

	@Test
	public void startsOnlyTheFreeGames() {
		Choose choose = Play.choose();
		ListView games = choose.findViewById(R.id.c_lv_2);
		open(choose, 2);
		// The second game of category 2 starts nothing, while the first starts gramota1.
		shadowOf(games).performItemClick(1);
		assertNull(shadowOf(choose).getNextStartedActivity());
		shadowOf(games).performItemClick(0);
		assertEquals(gramota1.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
	}

	private void open(Choose choose, int category) {
		shadowOf((ListView) choose.findViewById(R.id.c_lv)).performItemClick(category);
	}

	private void fling(Choose choose, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		// Sends three events 10 ms apart starting at (160, 200): the move goes halfway and the up
		// event reaches the full offset, so 150 px is covered in 20 ms, a fast motion. The second
		// of idle that follows lets the submenu's reaction finish.
		touch(choose, MotionEvent.ACTION_DOWN, t, 160, 200);
		touch(choose, MotionEvent.ACTION_MOVE, t + 10, 160 + dx / 2, 200 + dy / 2);
		touch(choose, MotionEvent.ACTION_UP, t + 20, 160 + dx, 200 + dy);
		Play.idle(1000);
	}

	private void touch(Choose choose, int action, long time, float x, float y) {
		choose.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
	}
}
