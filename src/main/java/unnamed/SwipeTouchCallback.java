package unnamed;

/**
 * Told by TouchAwareSwipeDismissTouchListener when a touch on its view starts and when it ends
 * (lifted or cancelled).
 */
public interface SwipeTouchCallback {
	void onTouchDown();

	void onTouchUp();
}
