package unnamed;

import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

/**
 * The callback fired when a Volley request finishes successfully for a Facebook user.
 */
public class LoginUserResponseListener implements com.android.volley.Response.Listener {
	final LoginActivity activity;
	final GraphUser user;

	public LoginUserResponseListener(LoginActivity loginActivity, GraphUser graphUser) {
		activity = loginActivity;
		user = graphUser;
	}

	@Override
	public void onResponse(Object result) {
		handleUserResponse((JSONObject) result);
	}

	/**
	 * Order: store credentials from the response, track the Facebook user held since
	 * construction, close the progress dialog, then finish login.
	 */
	public void handleUserResponse(JSONObject response) {
		LoginActivity.getCredentialStore(activity).setCredentialsWithJsonObject(response);
		LoginActivity.trackFacebookUser(activity, user);
		LoginActivity.getProgressDialog(activity).dismiss();
		LoginActivity.finishLoginFromActivity(activity);
	}
}
