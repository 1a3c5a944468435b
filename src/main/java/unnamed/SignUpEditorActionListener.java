package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.velrivio.bottlestonight.activities.SignUp.SignUpActivity;

/**
 * Lets the keyboard's send action submit the sign-up form.
 */
public class SignUpEditorActionListener implements TextView.OnEditorActionListener {
    final SignUpActivity activity;

    public SignUpEditorActionListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean b = false;

        // 4 is EditorInfo.IME_ACTION_SEND. Other actions return false so the default handling
        // still runs.
        if (actionId != 4) {
            b = false;
        } else {
            SignUpActivity.accessSubmitSignUp(activity);
            b = true;
        }

        return b;
    }
}
