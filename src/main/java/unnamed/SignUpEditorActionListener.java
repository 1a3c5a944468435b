/*
 * Submits sign-up when the keyboard's send action fires and reports the event as handled. Every
 * other action id is left unhandled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velrivio.bottlestonight.activities.SignUp.SignUpActivity;

public class SignUpEditorActionListener implements TextView.OnEditorActionListener {
    final SignUpActivity activity;

    public SignUpEditorActionListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        // Other actions return false so the default handling
        // still runs.
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            handled = false;
        } else {
            SignUpActivity.accessSubmitSignUp(activity);
            // Returning true after submitting stops any default handling of the send action.
            handled = true;
        }

        return handled;
    }
}
