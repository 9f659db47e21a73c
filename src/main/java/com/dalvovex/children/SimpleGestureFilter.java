/*
 * Wraps a GestureDetector whose callbacks come back into this class. The owner must forward each
 * MotionEvent to onTouchEvent, and flings and double taps then reach the SimpleGestureListener as
 * a direction code or an onDoubleTap call.
 */
package com.dalvovex.children;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches it is fed into swipes (1 up, 2 down, 3 left, 4 right) and double taps.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

	public static final int SWIPE_UP = 1;
	public static final int SWIPE_DOWN = 2;
	public static final int SWIPE_LEFT = 3;
	public static final int SWIPE_RIGHT = 4;

	private GestureDetector detector;
	private SimpleGestureListener listener;

	public SimpleGestureFilter(Activity context, SimpleGestureListener sgl) {
		detector = new GestureDetector(context, this);
		listener = sgl;
	}

	public void onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The direction comes from the start-to-end displacement, not from the velocities, and
		// ties go to the vertical branch. Example: dx -150 and dy 0 give SWIPE_LEFT (3), while dx
		// 0 and dy -150 give SWIPE_UP, since screen y grows downward.
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		if (Math.abs(dx) > Math.abs(dy))
			listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
		else
			listener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		listener.onDoubleTap();
		return true;
	}

	public interface SimpleGestureListener {
		void onSwipe(int direction);

		void onDoubleTap();
	}
}
