/*
 * Signs the user in with email and password, or through Facebook, and returns RESULT_OK to the
 * caller once login completes. Email sign-in posts the fields to v2/users/sign_in. An opened
 * Facebook session triggers a /me request, and the returned user is registered by posting to
 * v2/users. Sign-up, terms and privacy screens start for result with request codes 1, 2 and 3, and
 * an OK result from any of them also finishes login. Every lifecycle callback is forwarded to
 * lifecycleHelper, which is created in onCreate. Listener objects built with this activity reach
 * its private steps through the static methods at the bottom.
 */
package com.velrivio.bottlestonight.activities.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.appboy.Appboy;
import com.appboy.AppboyUser;
import com.appboy.enums.Gender;
import com.appboy.models.outgoing.FacebookUser;
import com.velrivio.bottlestonight.BuildConfig;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.SignUp.SignUpActivity;
import com.velrivio.bottlestonight.activities.WebView.WebViewActivity;
import com.velrivio.bottlestonight.models.BottlesTonight;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.VolleySingleton;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginSessionCallback;
import unnamed.LoginUserResponseListener;
import unnamed.LoginErrorListener;
import unnamed.LoginEditorActionListener;
import unnamed.LoginSubmitClickListener;
import unnamed.LoginOpenSignUpClickListener;
import unnamed.LoginTermsClickListener;
import unnamed.LoginPrivacyPolicyClickListener;
import unnamed.LoginSuccessListener;
import unnamed.LoginFailureListener;
import unnamed.LoginFacebookUserCallback;

public class LoginActivity extends FragmentActivity {

    public interface IParentActivity {}

    private Button signUpButton;
    private Button signInButton;

    private EditText emailField;
    private EditText passwordField;

    /**
     * Shared by email and Facebook sign-in. Each attempt replaces it, and onPause cancels it if it
     * is showing.
     */
    private SweetAlertDialog progressDialog;
    private CredentialStore credentialStore;
    /**
     * Holds this activity once onCreate has run; getAppContext returns it.
     */
    private Context context;

    private UiLifecycleHelper lifecycleHelper;
    /**
     * Built at field initialization, so it exists when onCreate passes it to the
     * UiLifecycleHelper.
     */
    private Session.StatusCallback sessionCallback = new LoginSessionCallback(this);
    private static final List<String> readPermissions = Arrays.asList("email");



    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
        if(getActionBar() != null) getActionBar().setTitle("Login");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The Facebook helper sees every result first, whatever the request code.
        lifecycleHelper.onActivityResult(requestCode, resultCode, data);

        // Codes 1, 2 and 3 are the ones used by startSignUp, openTermsOfServiceWeb and
        // openPrivacyPolicyWeb, and an OK result from any of them ends login. All other codes are
        // passed to the active Facebook session.
        if (requestCode == 1
                ||requestCode == 2
                || requestCode == 3){

            if (resultCode == Activity.RESULT_OK){
                finishLogin();
            }

        } else {

            Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);

        }
    }

    /**
     * overridePendingTransition after finish makes the exit slide to the right, the reverse of the
     * slide used when the web pages open.
     */
    private void finishLogin() {
        setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
        // A showing progress dialog is cancelled so it doesn't remain on screen after the activity
        // leaves the foreground.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleHelper.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue;

        // The Up button closes the activity without setting a result; other items go to the
        // default handling.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();

                returnValue = true;
                break;
            default:

                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // access tokens are only logged in debug builds
        if (BuildConfig.DEBUG) {
            Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
        }

        // The helper must exist and receive onCreate before onResume, onPause and the other
        // forwarded callbacks use it.
        lifecycleHelper = new UiLifecycleHelper(this, sessionCallback);
        lifecycleHelper.onCreate(savedInstanceState);

        credentialStore = CredentialStore.getInstance();

        setContentView(R.layout.activity_login);

        context = this;

        if (getActionBar() != null) {
            getActionBar().setTitle("Login");
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.login_background));

        emailField = (EditText)findViewById(R.id.login_email);
        passwordField = (EditText)findViewById(R.id.login_password);
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));
        signInButton = (Button)findViewById(R.id.login_submit);
        signInButton.setOnClickListener(new LoginSubmitClickListener(this));
        signUpButton = (Button)findViewById(R.id.login_signup_button);
        signUpButton.setOnClickListener(new LoginOpenSignUpClickListener(this));


        LoginButton fbSignInButton = (LoginButton)findViewById(R.id.fb_login_button);
        // The Facebook login button requests only the email read permission.
        fbSignInButton.setReadPermissions("email");
        // The button with id fb_login_fake_button opens the terms-of-service page.
        Button termsButton = (Button)findViewById(R.id.fb_login_fake_button);
        termsButton.setOnClickListener(new LoginTermsClickListener(this));

        // The button with id forgot_password_link opens the privacy policy page.
        Button privacyPolicyButton = (Button)findViewById(R.id.forgot_password_link);
        privacyPolicyButton.setOnClickListener((new LoginPrivacyPolicyClickListener(this)));

    }

    private void showSignInDialog() {

        // Only empty fields are rejected, and in that case a warning shows and no request or
        // progress dialog follows. Fields holding only whitespace pass this check.
        if (emailField.getText().length() == 0 || passwordField.getText().length() == 0) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Missing Fields!")
                    .setContentText("Email and password are required.")
                    .show();
            return;
        }

        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Signing in...");
        // Not cancelable, so the dialog stays until code cancels it, for example in onPause.
        progressDialog.setCancelable(false);
        progressDialog.show();


        JSONObject parameters = new JSONObject();

        try {
            parameters.put("email", emailField.getText().toString());
            parameters.put("password", passwordField.getText().toString());

        } catch (JSONException e) {
            //TODO: Handle Exception
        }

        // The path is relative to the API root used by VolleySingleton, and the success and
        // failure listeners receive this activity.
        VolleySingleton.getInstance().post("v2/users/sign_in", parameters,
                new LoginSuccessListener(this),
                new LoginFailureListener(this)
        );

    }

    private void startSignUp() {
        Intent intent = new Intent(this, SignUpActivity.class);
        // Request code 1 is one of the codes onActivityResult treats as a completed login when the
        // result is OK.
        startActivityForResult(intent, 1);
    }

    private void openTermsOfServiceWeb() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The web page URL is passed in the "arg1" extra from a string resource. Request code 2
        // marks the terms page.
        intent.putExtra("arg1", getResources().getString(R.string.terms_of_service_link));
        startActivityForResult(intent, 2);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    private void openPrivacyPolicyWeb() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("arg1", getResources().getString(R.string.privacy_policy_link));
        // Request code 3 marks the privacy page, and the slide animations match the terms page.
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    private void hideSoftKeyboard() {
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.login_layout);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the window token of the root login layout.
        imm.hideSoftInputFromWindow(layout.getWindowToken(), 0); //hide keyboard
    }


    /**
     * Only an opened session acts: it shows a progress dialog and requests the Facebook profile.
     * Closed and intermediate states, and the passed exception, are ignored.
     */
    private void handleFacebookSession(Session session, SessionState state, Exception exception) {

        if (state.isOpened()) {

            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            progressDialog.setTitleText("Signing In");
            progressDialog.setCancelable(false);
            progressDialog.show();

            requestFacebookMe(session, state);

        } else if (state.isClosed()) {
            // Closed / Error
        }
    }

    private void requestFacebookMe(final Session session, SessionState state) {

        // The state is checked again, so the /me request is sent only for an opened session.
        if (state.isOpened()) {
            Request request = Request.newMeRequest(session, new LoginFacebookUserCallback(this));
            request.executeAsync();
        }
    }

    /**
     * Builds a body like {"user": {...}, "birth_date": ...}, with birth_date at the top level
     * rather than inside "user". For a null or empty birthday, the body holds only "user". Both
     * facebook_user_name and facebook_token carry the Facebook user id.
     */
    private void postFacebookRegistration(GraphUser user) {

        JSONObject parameters = new JSONObject();
        JSONObject userObject = new JSONObject();

        try {
            userObject.put("first_name", user.getFirstName());
            userObject.put("last_name", user.getLastName());
            userObject.put("email", (String) user.getProperty("email"));
            userObject.put("facebook_user_name", user.getId());
            userObject.put("facebook_token", user.getId());

            String birthDate = user.getBirthday();

            if (birthDate != null && birthDate.length() > 0) {
                parameters.put("birth_date", birthDate);
            }

            parameters.put("user", userObject);

        } catch (JSONException e) {

        }

        // The response listener keeps the GraphUser, so the profile stays available after the
        // server replies.
        VolleySingleton.getInstance().post("v2/users", parameters,
            new LoginUserResponseListener(this, user),
            new LoginErrorListener(this)
        );
    }

    private void trackFacebookUser(GraphUser user) {

        // Profile fields come from credentialStore, not from the GraphUser, so this needs the
        // store to already hold the signed-in user. The numeric id becomes the Appboy user id
        // through string concatenation.
        Appboy.getInstance(BottlesTonight.getContext()).changeUser(""+credentialStore.getUserID());
        AppboyUser appboyUser = Appboy.getInstance(BottlesTonight.getContext()).getCurrentUser();
        appboyUser.setFirstName(credentialStore.getFirstName());
        appboyUser.setLastName(credentialStore.getLastName());
        appboyUser.setEmail(credentialStore.getEmail());
        try {
            if (user != null) {
                // Any gender value other than "male", including a missing one, is recorded as
                // FEMALE.
                Gender gender = "male".equals(user.getProperty("gender")) ? Gender.MALE : Gender.FEMALE;
                appboyUser.setFacebookData(new FacebookUser(user.getUsername(), user.getFirstName(), user.getLastName(), (String) user.getProperty("email"), "", "", gender, 0, null, user.getBirthday()));
                // The registration event is logged only when a GraphUser was given.
                Appboy.getInstance(BottlesTonight.getContext()).logCustomEvent("registration");
            }
        } catch (NullPointerException e) {
            // ignore incomplete Facebook user data
        }
    }

    /**
     * Entry point for the listeners, which cannot call the private showSignInDialog directly.
     */
    public static void signIn(LoginActivity activity){
        activity.showSignInDialog();
    }

    public static void onFacebookSessionChanged(LoginActivity activity, Session session, SessionState state, Exception e) {
        activity.handleFacebookSession(session, state, e);
    }

    public static void trackFacebookUser(LoginActivity activity, GraphUser user) {
        activity.trackFacebookUser(user);
    }

    public static void openSignUp(LoginActivity activity) {
        activity.startSignUp();
    }

    /**
     * Registers the Facebook user with the server by calling postFacebookRegistration.
     */
    public static void logFacebookUser(LoginActivity activity, GraphUser user) { activity.postFacebookRegistration(user); }

    public static void openTermsOfService(LoginActivity activity) {
        activity.openTermsOfServiceWeb();
    }

    public static void openPrivacyPolicy(LoginActivity activity) {
        activity.openPrivacyPolicyWeb();
    }

    public static SweetAlertDialog getProgressDialog(LoginActivity activity) { return activity.progressDialog; }

    public static CredentialStore getCredentialStore(LoginActivity activity) {
        return activity.credentialStore;
    }

    public static void hideKeyboard(LoginActivity activity) {
        activity.hideSoftKeyboard();
    }

    /**
     * Lets a listener end login with RESULT_OK and the exit animation.
     */
    public static void finishLoginFromActivity(LoginActivity activity) { activity.finishLogin(); }

    public static Context getAppContext(LoginActivity activity) {
        return activity.context;
    }

}
