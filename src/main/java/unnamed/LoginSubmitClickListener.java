/*
 * Starts sign-in on a click by calling LoginActivity.signIn with the held activity, the same call
 * the keyboard's Send action makes.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Login.LoginActivity;

public class LoginSubmitClickListener implements View.OnClickListener {
	final LoginActivity activity;

	public LoginSubmitClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		LoginActivity.signIn(activity);
	}

}
