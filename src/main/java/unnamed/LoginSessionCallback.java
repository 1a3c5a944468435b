/*
 * Relays every Facebook Session state change to LoginActivity.onFacebookSessionChanged for the
 * held activity, passing the session, the new state and any exception.
 */
package unnamed;

import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.facebook.Session;
import com.facebook.SessionState;

// This is the callback for when the Session changes state
public class LoginSessionCallback implements Session.StatusCallback {
	final LoginActivity activity;

	public LoginSessionCallback(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		LoginActivity.onFacebookSessionChanged(activity, session, state, exception);
	}
}
