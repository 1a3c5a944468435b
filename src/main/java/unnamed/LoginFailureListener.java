package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.velrivio.bottlestonight.activities.Login.LoginActivity;

public class LoginFailureListener implements com.android.volley.Response.ErrorListener {
	final LoginActivity activity;

	public LoginFailureListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LoginActivity.getProgressDialog(activity).dismiss();
		// A 401 says the pair is wrong. No server reply, as when the connection fails, and every
		// other status show the generic alert.
		if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
			new SweetAlertDialog(LoginActivity.getAppContext(activity), SweetAlertDialog.ERROR_TYPE).setTitleText(
					"Email or password is incorrect!").show();
			return;
		}
		new SweetAlertDialog(LoginActivity.getAppContext(activity), SweetAlertDialog.ERROR_TYPE).setTitleText("Something went wrong!")
				.setContentText("Please check your username and password.").show();
	}

}
