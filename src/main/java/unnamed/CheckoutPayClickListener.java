/*
 * Gates the pay button on two checks: a phone field holding exactly 14 characters, and a payment
 * method chosen on the fragment. When both pass it shows the purchasing dialog; otherwise it shows
 * the alert that names what is missing.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.velrivio.bottlestonight.activities.VenueDetails.CheckoutFragment;

public class CheckoutPayClickListener implements View.OnClickListener {
    final CheckoutFragment fragment;
    final EditText phoneNumberField;

    public CheckoutPayClickListener(CheckoutFragment fragment) {
        this.fragment = fragment;
        // The phone field is fetched once here and reused on every click.
        this.phoneNumberField = CheckoutFragment.getPhoneNumberEditText(fragment);
    }

    @Override
    public void onClick(View v) {

        // a complete phone number in the field is 14 characters long
        int phoneNumberSize = this.phoneNumberField.getText().length();
        boolean phonePresent = phoneNumberSize == 14;
        boolean phoneAbsent = phoneNumberSize < 14;
        boolean cardAdded = CheckoutFragment.getPaymentMethod(this.fragment) != null;
        boolean cardAbsent = CheckoutFragment.getPaymentMethod(this.fragment) == null;

        // Example: a phone entry longer than 14 characters makes both phone flags false. With a
        // card, no branch fires and the click does nothing; without a card, only the no-card alert
        // shows.
        if (phonePresent && cardAdded) {
            this.fragment.showPurchasingDialog();
        } else if (phoneAbsent && cardAbsent) {
            fragment.noPhoneNumberAndNoCardAddedAlert();
        } else if (phoneAbsent) {
            fragment.noPhoneNumberAlert();
        } else if (cardAbsent) {
            fragment.noCardAddedAlert();
        }
    }
}
