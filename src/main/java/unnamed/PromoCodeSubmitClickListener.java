/*
 * Forwards a click to the redeem fragment's submitPromoCode, the method
 * PromoCodeEditorActionListener also calls on the send action.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.fragments.Credits.CreditsRedeemFragment;

public class PromoCodeSubmitClickListener implements View.OnClickListener {
    final CreditsRedeemFragment fragment;

    public PromoCodeSubmitClickListener(CreditsRedeemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitPromoCode();
    }
}
