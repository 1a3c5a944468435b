/*
 * Runs when the card list request fails. It dismisses the card screen's progress dialog and shows
 * a title-only error alert on the fragment's host context. The card adapter and stored rows are
 * left untouched.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrivio.bottlestonight.activities.Payments.SelectCardFragment;

public class PaymentMethodsErrorListener implements Response.ErrorListener {
    final SelectCardFragment fragment;

    public PaymentMethodsErrorListener(SelectCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        SelectCardFragment.getProgressDialog(fragment).dismiss();
        new SweetAlertDialog(SelectCardFragment.getHostContext(fragment), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Please Try Again!")
                .show();
    }
}
