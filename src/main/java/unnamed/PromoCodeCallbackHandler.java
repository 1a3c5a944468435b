/*
 * After a promo code is redeemed, shows a success alert, dismisses the keyboard through the
 * fragment, then pops the redeem fragment off the back stack.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrivio.bottlestonight.fragments.Credits.CreditsRedeemFragment;
import com.velrivio.bottlestonight.models.Credits.CreditManager;

public class PromoCodeCallbackHandler implements CreditManager.PromoCodeCallback {
    final CreditsRedeemFragment fragment;

    public PromoCodeCallbackHandler(CreditsRedeemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void promoCodeCallBackFinishedWithSuccess() {
        // Show success alert and dismiss
        SweetAlertDialog pDialog = new SweetAlertDialog(fragment.getActivity(), SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText("Credit Redeemed!");
        // With setCancelable(false) the alert cannot be dismissed with back or a tap outside it.
        pDialog.setCancelable(false);
        pDialog.show();

        // The fragment manager is taken from the activity while the fragment is still attached to
        // it.
        FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
        CreditsRedeemFragment.onKeyboardDismiss(fragment);
        fm.popBackStack();
    }
}
