/*
 * Forwards a click to LoginActivity.openTermsOfService for the held login activity. The view
 * argument is ignored.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Login.LoginActivity;

public class LoginTermsClickListener implements View.OnClickListener {
	final LoginActivity activity;

	public LoginTermsClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		LoginActivity.openTermsOfService(activity);
	}

}
