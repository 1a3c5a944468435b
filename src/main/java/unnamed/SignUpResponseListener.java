/*
 * Completes sign-up on success. It stores credentials from the response, runs the identify-user
 * step, hides the keyboard and progress dialog, then closes the activity with RESULT_OK.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Response;
import com.velrivio.bottlestonight.activities.SignUp.SignUpActivity;

import org.json.JSONObject;

public class SignUpResponseListener implements Response.Listener {
    final SignUpActivity activity;

    public SignUpResponseListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleSignUpResponse((JSONObject) response);
    }

    public void handleSignUpResponse(JSONObject response) {
        SignUpActivity.accessCredentialStore(activity).setCredentialsWithJsonObject(response);
        SignUpActivity.accessIdentifyAppboyUser(activity);
        SignUpActivity.accessHideKeyboard(activity);
        SignUpActivity.accessProgressDialog(activity).hide();
        // RESULT_OK tells the caller that sign-up completed.
        activity.setResult(Activity.RESULT_OK);
        // finish comes after setResult so that RESULT_OK reaches the caller.
        activity.finish();
    }
}
