/*
 * Reacts to focus changes on the promo code field. When the field gains focus, it asks the input
 * method manager to show the soft keyboard for that field and then calls the fragment's click
 * setup. When the field loses focus, it calls the fragment's focus-change setup and clears the
 * field's focus.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velrivio.bottlestonight.activities.VenueDetails.CheckoutFragment;

public class CheckoutPromoFocusListener implements View.OnFocusChangeListener {
    final CheckoutFragment fragment;

    public CheckoutPromoFocusListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        Log.i("hasFocus", Boolean.toString(hasFocus));

        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) this.fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(CheckoutFragment.getPromoCodeEditText(this.fragment), InputMethodManager.SHOW_IMPLICIT);
            fragment.checkoutPromoCodeEditTextOnClickSetup();
        } else {
            fragment.checkoutPromoCodeEditTextOnFocusChangeSetup();
            CheckoutFragment.getPromoCodeEditText(fragment).clearFocus();
        }
    }
}
