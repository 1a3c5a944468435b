package com.appboy.ui.slideups;

import android.view.MotionEvent;
import android.view.View;

import unnamed.SwipeTouchCallback;

public class TouchAwareSwipeDismissTouchListener extends SwipeDismissTouchListener {

	private SwipeTouchCallback touchCallback;

	public TouchAwareSwipeDismissTouchListener(View view, Object obj, SwipeDismissTouchListener.DismissCallbacks dismissCallbacks) {
		super(view, obj, dismissCallbacks);
	}

	public void setTouchListener(SwipeTouchCallback callback) {
		this.touchCallback = callback;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Action codes 0, 1 and 3 are DOWN, UP and CANCEL. CANCEL counts as an up, so the callback
		// still sees the touch end. Every event then goes on to the swipe logic.
		switch (motionEvent.getAction()) {
			case 0:
				if (this.touchCallback != null) {
					this.touchCallback.onTouchDown();
					break;
				}
				break;
			case 1:
			case 3:
				if (this.touchCallback != null) {
					this.touchCallback.onTouchUp();
					break;
				}
				break;
		}
		return super.onTouch(view, motionEvent);
	}
}
