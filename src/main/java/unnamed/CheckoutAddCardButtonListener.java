/*
 * When clicked, asks the checkout fragment's parent activity to start the add-card activity. It
 * stores only the fragment and looks up the activity at click time.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.CheckoutFragment;

public class CheckoutAddCardButtonListener implements View.OnClickListener {
    final CheckoutFragment fragment;

    public CheckoutAddCardButtonListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CheckoutFragment.getParentActivity(fragment).startAddCardActivity();
    }
}
