/*
 * Hides the keyboard and clears focus on every touch, then returns false so the touched view still
 * receives the event for its own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.CheckoutFragment;

public class CheckoutTouchListener implements View.OnTouchListener {
    final CheckoutFragment fragment;

    public CheckoutTouchListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboardAndClearFocus();
        return false;
    }

}
