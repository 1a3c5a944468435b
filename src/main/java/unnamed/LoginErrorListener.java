/*
 * Reacts to a failed login request by logging the Volley error under "error" at debug level. It
 * then dismisses the activity's progress dialog and shows an error alert asking the user to try
 * again.
 */
package unnamed;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.velrivio.bottlestonight.activities.Login.LoginActivity;

public class LoginErrorListener implements com.android.volley.Response.ErrorListener {
	final LoginActivity activity;

	public LoginErrorListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("error", error.toString());
		LoginActivity.getProgressDialog(activity).dismiss();
		new SweetAlertDialog(LoginActivity.getAppContext(activity), SweetAlertDialog.ERROR_TYPE).setTitleText("Problem logging in!")
				.setContentText("Please try again!").show();
	}
}
