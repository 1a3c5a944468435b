/*
 * Starts the add-card activity through the checkout fragment's parent activity when clicked. It
 * behaves like CheckoutAddCardButtonListener and keeps only the fragment reference.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.CheckoutFragment;

public class CheckoutAddCardClickListener implements View.OnClickListener {
    final CheckoutFragment fragment;

    public CheckoutAddCardClickListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CheckoutFragment.getParentActivity(this.fragment).startAddCardActivity();
    }
}
