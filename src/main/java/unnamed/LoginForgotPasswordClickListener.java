package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Login.LoginActivity;

public class LoginForgotPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;

	public LoginForgotPasswordClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	/**
	 * Forwards the click to the login activity's openPrivacyPolicy, as written.
	 */
	@Override
	public void onClick(View v) {
		LoginActivity.openPrivacyPolicy(activity);
	}
}
