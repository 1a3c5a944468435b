/*
 * Submits the sign-up form through SignUpActivity's accessor when clicked. This is the same path
 * the keyboard send action uses.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.SignUp.SignUpActivity;

public class SignUpClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    public SignUpClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SignUpActivity.accessSubmitSignUp(activity);
    }
}
