/*
 * Checks the library's swipe-to-dismiss touch listener on a plain View inside an empty activity.
 * Synthetic MotionEvents are fed to the listener directly rather than through the view. A
 * StringBuilder records the order of callbacks: down and up go to the SwipeTouchCallback, and the
 * dismiss callback appends the listener's token.
 */
package com.velrivio.bottlestonight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.appboy.ui.slideups.TouchAwareSwipeDismissTouchListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SwipeTouchCallback;

/** J23: the library's swipe-to-dismiss listener tells its callback of touches, and a swipe dismisses. */
@RunWith(RobolectricTestRunner.class)
public class TouchAwareSwipeDismissTest {

    @Test
    public void touchesReachTheCallbackAndASwipeDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // Idling lets layout give the view its width, which the swipe distance below is measured
        // against.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder seen = new StringBuilder();
        TouchAwareSwipeDismissTouchListener listener = new TouchAwareSwipeDismissTouchListener(view, "card",
                (dismissed, token) -> seen.append("dismissed ").append(token));
        listener.setTouchListener(new SwipeTouchCallback() {
            @Override
            public void onTouchDown() {
                seen.append("down ");
            }

            @Override
            public void onTouchUp() {
                seen.append("up ");
            }
        });

        // A press and release at the same x is a tap, so only the down and up callbacks fire and
        // nothing is dismissed.
        touch(listener, view, MotionEvent.ACTION_DOWN, 20);
        touch(listener, view, MotionEvent.ACTION_UP, 20);
        assertEquals("down up ", seen.toString());

        touch(listener, view, MotionEvent.ACTION_DOWN, 20);
        // Moving from x = 20 to 80% of the width is far enough to dismiss. The dismiss callback
        // runs only after the main looper advances, hence the one-second idle.
        touch(listener, view, MotionEvent.ACTION_MOVE, view.getWidth() * 0.8f);
        touch(listener, view, MotionEvent.ACTION_UP, view.getWidth() * 0.8f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("down up down up dismissed card", seen.toString());
    }

    private static void touch(TouchAwareSwipeDismissTouchListener listener, View view, int action, float x) {
        // Both times are 0 and y stays at 50, so only x and the action vary. Each event is
        // recycled after the listener has seen it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 50, 0);
        listener.onTouch(view, event);
        event.recycle();
    }
}
