package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Login.LoginActivity;

public class LoginSignupClickListener implements View.OnClickListener {
	final LoginActivity activity;

	public LoginSignupClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	/**
	 * Forwards the click to the login activity's terms of service.
	 */
	@Override
	public void onClick(View v) {
		LoginActivity.openTermsOfService(activity);
	}

}
