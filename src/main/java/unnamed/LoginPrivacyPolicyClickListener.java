package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Login.LoginActivity;

public class LoginPrivacyPolicyClickListener implements View.OnClickListener {
	final LoginActivity activity;

	public LoginPrivacyPolicyClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	/**
	 * Forwards the click to the login activity's privacy policy.
	 */
	@Override
	public void onClick(View v) {
		LoginActivity.openPrivacyPolicy(activity);
	}
}
