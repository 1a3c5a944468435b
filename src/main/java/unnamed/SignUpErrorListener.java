/*
 * Handles a failed sign-up request. It hides the progress dialog on every error, and shows a
 * warning that the email is already in use only for HTTP 422.
 */
package unnamed;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrivio.bottlestonight.activities.SignUp.SignUpActivity;

public class SignUpErrorListener implements Response.ErrorListener {
    final SignUpActivity activity;
    final Context context;

    public SignUpErrorListener(SignUpActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        SignUpActivity.accessProgressDialog(activity).hide();
        // networkResponse is null when no server reply exists, such as on a timeout, so it is
        // checked first. All other failures show no alert.
        if (error.networkResponse != null && error.networkResponse.statusCode == 422) {
            new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText("Email address already in use!").show();
        }
    }
}
