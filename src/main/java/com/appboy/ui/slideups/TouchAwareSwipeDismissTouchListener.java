package com.appboy.ui.slideups;

import android.view.MotionEvent;
import android.view.View;

import unnamed.SwipeTouchCallback;

public class TouchAwareSwipeDismissTouchListener extends SwipeDismissTouchListener {

	private SwipeTouchCallback touchCallback;

	public TouchAwareSwipeDismissTouchListener(View view, Object token, SwipeDismissTouchListener.DismissCallbacks dismissCallbacks) {
		super(view, token, dismissCallbacks);
	}

	public void setTouchListener(SwipeTouchCallback callback) {
		this.touchCallback = callback;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// CANCEL counts as an up, so the callback still sees the touch end. Every event then goes on
		// to the swipe logic.
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (this.touchCallback != null) {
					this.touchCallback.onTouchDown();
					break;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (this.touchCallback != null) {
					this.touchCallback.onTouchUp();
					break;
				}
				break;
		}
		return super.onTouch(view, motionEvent);
	}
}
