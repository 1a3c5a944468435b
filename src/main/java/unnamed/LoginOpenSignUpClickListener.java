/*
 * Forwards a click to LoginActivity.openSignUp with the held login activity. The clicked view is
 * not read.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Login.LoginActivity;

public class LoginOpenSignUpClickListener implements View.OnClickListener {
	final LoginActivity activity;

	public LoginOpenSignUpClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		LoginActivity.openSignUp(activity);
	}
}
