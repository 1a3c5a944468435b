/*
 * Runs when a card delete request fails. It dismisses the card screen's progress dialog and shows
 * an error alert titled "Problem Deleting Card" that asks the user to try again, built on the
 * fragment's host context.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrivio.bottlestonight.activities.Payments.SelectCardFragment;

public class DeleteCardErrorListener implements Response.ErrorListener {
    final SelectCardFragment fragment;

    public DeleteCardErrorListener(SelectCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        SelectCardFragment.getProgressDialog(fragment).dismiss();
        new SweetAlertDialog(SelectCardFragment.getHostContext(fragment), SweetAlertDialog.ERROR_TYPE).setTitleText("Problem Deleting Card").setContentText("Please Try Again!!").show();
    }
}
