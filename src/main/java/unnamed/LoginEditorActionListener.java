/*
 * Treats the keyboard's Send action as a sign-in. On IME_ACTION_SEND it calls LoginActivity.signIn
 * and returns true to consume the event. Any other action returns false, so the event is not
 * consumed here.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velrivio.bottlestonight.activities.Login.LoginActivity;

public class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;

	public LoginEditorActionListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			LoginActivity.signIn(activity);
			handled = true;
		}
		return handled;
	}
}
