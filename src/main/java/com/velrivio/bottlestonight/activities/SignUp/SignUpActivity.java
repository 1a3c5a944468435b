/*
 * Collects first name, last name, email and password, checks them locally, and posts a nested JSON
 * "user" object to the users endpoint through the shared VolleySingleton while a non-cancelable
 * progress dialog is shown. Submission is started by listener objects attached in onCreate to the
 * password field's editor action and the submit button. The static access methods let those
 * listeners reach the private submit, keyboard-hiding and Appboy identification steps, the
 * credential store and the current progress dialog. The progress dialog is created anew on each
 * valid submit and is cancelled in onPause if it is still showing.
 */
package com.velrivio.bottlestonight.activities.SignUp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.appboy.Appboy;
import com.appboy.AppboyUser;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.BottlesTonight;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SignUpEditorActionListener;
import unnamed.SignUpClickListener;
import unnamed.SignUpResponseListener;
import unnamed.SignUpErrorListener;

public class SignUpActivity extends FragmentActivity {

    /**
     * Fetched from the CredentialStore singleton in onCreate and handed to the listeners through
     * accessCredentialStore.
     */
    private CredentialStore credentialStore;
    private EditText firstNameField, lastNameField, emailField, passwordField;
    private Button submitButton;
    /**
     * Stays null until the first valid submission and is replaced by a new dialog on every later
     * one, so onPause must null-check it.
     */
    private SweetAlertDialog progressDialog;

    //API endpoints
    private final String usersUrl = "v2/users/";

    /** Accessors used by the listener classes **/
    public static void accessSubmitSignUp(SignUpActivity activity) {
        activity.submitSignUp();
    }

    public static CredentialStore accessCredentialStore(SignUpActivity activity) {
        return activity.credentialStore;
    }

    public static void accessIdentifyAppboyUser(SignUpActivity activity) {
        activity.identifyAppboyUser();
    }

    public static void accessHideKeyboard(SignUpActivity activity) {
        activity.hideKeyboard();
    }

    public static SweetAlertDialog accessProgressDialog(SignUpActivity activity) {
        return activity.progressDialog;
    }

    @Override public void onResume() {
        super.onResume();
        if (getActionBar() != null) {
            // The title is set again on each resume as well as in onCreate.
            getActionBar().setTitle("Sign Up");
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        credentialStore = CredentialStore.getInstance();
        setContentView(R.layout.activity_signup);

        /** Style ActionBar **/
        if (getActionBar() != null) {
            getActionBar().setTitle("Sign Up");
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        /** Set background image **/
        Drawable draw = getResources().getDrawable(R.drawable.login_background_alt);
        // The drawable fills the whole window behind the form layout.
        getWindow().setBackgroundDrawable(draw);

        /** Grab EditText fields **/
        firstNameField = (EditText) findViewById(R.id.activity_signup_first_name_field);
        lastNameField = (EditText) findViewById(R.id.activity_signup_last_name_field);
        emailField = (EditText) findViewById(R.id.activity_signup_email_field);
        passwordField = (EditText) findViewById(R.id.activity_signup_password_field);

        /** Handle onscreen keyboard actions on the password field **/
        passwordField.setOnEditorActionListener(new SignUpEditorActionListener(this));

        /** Submit button click listener **/
        submitButton = (Button) findViewById(R.id.activity_signup_submit_button);
        // The click listener receives this activity so it can call the static access methods.
        submitButton.setOnClickListener(new SignUpClickListener(this));
    }

    @Override protected void onPause(){
        super.onPause();
        // Cancels a dialog left open by a pending request when the activity leaves the foreground;
        // the dialog was made non-cancelable, so the user cannot close it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation simply finishes this screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    private void submitSignUp() {
        // Checks run in order and the first failure wins. An empty email reports "All text fields
        // are required!", not the email message. A valid email with the 7-character password
        // "abcdefg" gets the length message.
        String validationErrorMessage = null;

        if (firstNameField.getText().length() == 0 || lastNameField.getText().length() == 0 || emailField.getText().length() == 0 || passwordField.getText().length() == 0) {
            validationErrorMessage = "All text fields are required!";
        } else if (!isValidEmail(emailField.getText())) {
            validationErrorMessage = "Not a valid email address!";
        } else if (passwordField.getText().length() < 8) {
            validationErrorMessage = "Password must be at least 8 characters long!";
        }

        if (validationErrorMessage != null) {
            // On a validation error only a warning dialog appears, and no request or progress
            // dialog is created.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Invalid Input")
                    .setContentText(validationErrorMessage)
                    .show();
        } else {
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            progressDialog.setTitleText("Creating Account!");
            // Besides onPause, listeners can reach the dialog through accessProgressDialog to
            // close it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Body shape: {"user": {"first_name", "last_name", "email", "password",
            // "password_confirmation"}}.
            JSONObject params = new JSONObject();
            try {
                JSONObject userData = new JSONObject();
                userData.put("first_name", firstNameField.getText().toString());
                userData.put("last_name", lastNameField.getText().toString());
                userData.put("email", emailField.getText().toString());
                userData.put("password", passwordField.getText().toString());
                // The form has one password field, so its value is sent as both password and
                // confirmation.
                userData.put("password_confirmation", passwordField.getText().toString());
                params.put("user", userData);
            } catch (JSONException jsone) {

            }

            // The error listener receives this activity as both of its constructor arguments.
            VolleySingleton.getInstance()
                    .post(usersUrl, params, new SignUpResponseListener(this), new SignUpErrorListener(this, this));
        }
    }

    private void identifyAppboyUser() {
        // The numeric user ID becomes the Appboy user key through string concatenation, so an ID
        // of 42 becomes "42".
        Appboy.getInstance(BottlesTonight.getContext()).changeUser(credentialStore.getUserID() + "");
        AppboyUser user = Appboy.getInstance(BottlesTonight.getContext()).getCurrentUser();
        user.setFirstName(credentialStore.getFirstName());
        user.setLastName(credentialStore.getLastName());
        user.setEmail(credentialStore.getEmail());
        // The event is logged after the name and email attributes are set on the current user.
        Appboy.getInstance(BottlesTonight.getContext()).logCustomEvent("registration");
    }

    private void hideKeyboard() {
        // The root layout's window token identifies the window whose soft keyboard is hidden; flag
        // 0 requests no special hide mode.
        LinearLayout parent = (LinearLayout) findViewById(R.id.activity_signup_linear_layout);
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(parent.getWindowToken(), 0);
    }

    private boolean isValidEmail(CharSequence email) {
        // TextUtils.isEmpty rejects null and empty input before the pattern is tried, and
        // matches() requires the whole text to be an address.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
