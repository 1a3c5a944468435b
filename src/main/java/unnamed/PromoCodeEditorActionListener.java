/*
 * Submits the promo code when the keyboard's send action fires in the code field, through the same
 * submitPromoCode the submit button uses.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velrivio.bottlestonight.fragments.Credits.CreditsRedeemFragment;

public class PromoCodeEditorActionListener implements TextView.OnEditorActionListener {
    final CreditsRedeemFragment fragment;

    public PromoCodeEditorActionListener(CreditsRedeemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // True consumes the send action; other actions return false so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            fragment.submitPromoCode();
            return true;
        }
        return false;
    }
}
