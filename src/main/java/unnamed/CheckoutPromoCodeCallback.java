/*
 * Runs after a promo code is accepted. It logs an added_credit custom event and takes the newest
 * credit from the credit manager as the checkout credit. It then updates the discount, savings and
 * total views, and finally hides the keyboard.
 */
package unnamed;

import android.view.View;

import com.appboy.Appboy;
import com.velrivio.bottlestonight.activities.VenueDetails.CheckoutFragment;
import com.velrivio.bottlestonight.models.Credits.Credit;
import com.velrivio.bottlestonight.models.Credits.CreditManager;

import java.util.List;

public class CheckoutPromoCodeCallback implements CreditManager.PromoCodeCallback {
    final CheckoutFragment fragment;

    public CheckoutPromoCodeCallback(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void promoCodeCallBackFinishedWithSuccess() {

        Appboy.getInstance(this.fragment.getContext()).logCustomEvent("added_credit");

        List<Credit> creditList = CheckoutFragment.getCreditManager(this.fragment).getCreditList();
        // The credit just added is taken to be the list's last entry. An empty list would throw
        // IndexOutOfBoundsException here.
        CheckoutFragment.setCredit(this.fragment, creditList.get(creditList.size() - 1));

        if (CheckoutFragment.getCredit(this.fragment) != null) {
            CheckoutFragment.setDiscount(this.fragment, CheckoutFragment.getCredit(this.fragment).getDiscount());
            // %.2f needs a floating-point argument, hence the cast. For example, a discount of 5
            // shows as -5.00.
            CheckoutFragment.getDiscountAmountTextView(this.fragment).setText(String.format("-%.2f", (float) CheckoutFragment.getDiscount(this.fragment)));

            // Savings combine the cart's own savings with the discount: 3.00 plus 5.00 shows
            // "$8.00 " with a trailing space.
            CheckoutFragment.getSavingsTextView(this.fragment).setText(String.format("$%.2f", this.fragment.getCart().getSavings() + CheckoutFragment.getDiscount(this.fragment)) + " ");
            CheckoutFragment.getDiscountLabelTextView(this.fragment).setVisibility(View.VISIBLE);
            CheckoutFragment.getDiscountAmountTextView(this.fragment).setVisibility(View.VISIBLE);
            CheckoutFragment.getSavingsLayout(this.fragment).setVisibility(View.VISIBLE);
            // Total shown is the cart total less the discount: 40.00 minus 5.00 shows $35.00.
            CheckoutFragment.getTotalTextView(this.fragment).setText(String.format("$%.2f", this.fragment.getCart().getTotal() - CheckoutFragment.getDiscount(this.fragment)));
        }
        // Runs whether or not a credit was found.
        this.fragment.hideKeyboardAndClearFocus();
    }
}
