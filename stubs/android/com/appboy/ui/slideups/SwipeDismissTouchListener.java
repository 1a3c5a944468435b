package com.appboy.ui.slideups;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Stand-in for the Appboy SDK's swipe-to-dismiss touch listener (see com.appboy.Appboy), which no
 * registry serves. A horizontal drag moves and fades the view; released past half its width, the
 * view slides out and the callbacks' onDismiss runs, otherwise it slides back. Touches that are
 * not a drag go on to the view itself, so taps still click.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        void onDismiss(View view, Object token);
    }

    private final View view;
    private final Object token;
    private final DismissCallbacks callbacks;
    private final int touchSlop;
    private float downX;
    private boolean swiping;

    public SwipeDismissTouchListener(View view, Object token, DismissCallbacks callbacks) {
        this.view = view;
        this.token = token;
        this.callbacks = callbacks;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View touchedView, MotionEvent motionEvent) {
        float deltaX = motionEvent.getRawX() - downX;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getRawX();
                swiping = false;
                view.onTouchEvent(motionEvent);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && Math.abs(deltaX) > touchSlop) {
                    swiping = true;
                    // The view stops treating the touch as a press.
                    MotionEvent cancel = MotionEvent.obtain(motionEvent);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    view.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    view.setTranslationX(deltaX);
                    view.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / view.getWidth()));
                    return true;
                }
                return view.onTouchEvent(motionEvent);
            case MotionEvent.ACTION_UP:
                if (swiping && Math.abs(deltaX) > view.getWidth() / 2) {
                    view.animate().translationX(Math.signum(deltaX) * view.getWidth()).alpha(0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    callbacks.onDismiss(view, token);
                                }
                            });
                    swiping = false;
                    return true;
                }
                // Falls through: a short drag slides back, and a tap reaches the view.
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    view.animate().translationX(0f).alpha(1f).setListener(null);
                    swiping = false;
                    return true;
                }
                return view.onTouchEvent(motionEvent);
        }
        return false;
    }
}
