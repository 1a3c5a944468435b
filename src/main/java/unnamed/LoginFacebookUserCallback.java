package unnamed;

import android.util.Log;

import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;

// This is the callback for when we get the Facebook user's details
public class LoginFacebookUserCallback implements GraphUserCallback {
	final LoginActivity activity;

	public LoginFacebookUserCallback(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onCompleted(GraphUser user, Response response) {
		// A null Response skips logging; exceptions while logging the user (a null user when Graph
		// fails) are printed and swallowed so this callback never throws, and close the progress
		// dialog.
		if (response != null) {
			try {
				LoginActivity.logFacebookUser(activity, user);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("taggg", "Exception e");
				LoginActivity.getProgressDialog(activity).dismiss();
			}
		}
	}
}
