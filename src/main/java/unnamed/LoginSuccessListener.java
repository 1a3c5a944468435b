package unnamed;

import com.velrivio.bottlestonight.activities.Login.LoginActivity;

import org.json.JSONObject;

public class LoginSuccessListener implements com.android.volley.Response.Listener {
	final LoginActivity activity;

	public LoginSuccessListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onResponse(Object result) {
		handleLoginResponse((JSONObject) result);
	}

	/**
	 * Unlike the Facebook path, Appboy tracking gets a null user, and the keyboard is hidden before
	 * login finishes.
	 */
	public void handleLoginResponse(JSONObject response) {
		LoginActivity.getProgressDialog(activity).dismiss();
		LoginActivity.getCredentialStore(activity).setCredentialsWithJsonObject(response);
		LoginActivity.trackFacebookUser(activity, null);
		LoginActivity.hideKeyboard(activity);
		LoginActivity.finishLoginFromActivity(activity);
	}
}
