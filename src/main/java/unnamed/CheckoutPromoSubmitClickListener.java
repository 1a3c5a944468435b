/*
 * Forwards a click on the promo submit control to the checkout fragment's submitPromoCode. It
 * keeps no state beyond the fragment reference.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.VenueDetails.CheckoutFragment;

public class CheckoutPromoSubmitClickListener implements View.OnClickListener {
    final CheckoutFragment fragment;

    public CheckoutPromoSubmitClickListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitPromoCode();
    }
}
