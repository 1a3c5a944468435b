/*
 * Loads the signed-in user's first name, last name, email and phone from the CredentialStore
 * singleton into four edit fields, then validates them and sends them as a PUT to "v2/users/<id>"
 * through VolleySingleton when the save button is pressed. The listener objects built with this
 * reach the private submitChanges and handleSaveError through the static accessors. submitChanges
 * keeps the progress dialog in a field so that the later error path can dismiss it. onCreate must
 * fill the fields before attaching the phone watchers, because those watchers are attached to
 * phoneField, which only populateFields assigns.
 */
package com.velrivio.bottlestonight.activities;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.VolleySingleton;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EditAccountDialogListener;
import unnamed.EditAccountErrorListener;
import unnamed.EditAccountSaveClickListener;
import unnamed.EditAccountSuccessListener;
import unnamed.PhoneFieldWatcher;

public class EditAccountInfoActivity extends FragmentActivity {

    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private EditText phoneField;

	/**
	 * Fetched in onCreate; it supplies the initial field values and the user ID used in the
	 * request URL, so it is null before onCreate runs.
	 */
	private CredentialStore credentials;
	/**
	 * Assigned only once validation passes in submitChanges; handleSaveError dismisses it.
	 */
	private SweetAlertDialog progressDialog;

	// Accessors used by the listener classes
	public static void submitChanges(EditAccountInfoActivity activity) {
		activity.submitChanges();
	}

	public static void handleSaveError(EditAccountInfoActivity activity, VolleyError error) {
		activity.handleSaveError(error);
	}

	public static void hideSoftKeyboard(EditAccountInfoActivity activity) {
		activity.hideSoftKeyboard();
	}

	public static CredentialStore getCredentials(EditAccountInfoActivity activity) {
		return activity.credentials;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

        // onResume runs after onCreate, so this title replaces the "Edit Account Info" set there
        // each time the screen comes back to the front.
        if (getActionBar() != null){
            getActionBar().setTitle("Edit Account");
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_change_account_info);

		credentials = CredentialStore.getInstance();

		if (getActionBar() != null){
            getActionBar().setTitle("Edit Account Info");
            getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.brown_pattern_bg));

        // Order matters: setupPhoneFormatting uses phoneField, which stays null until
        // populateFields has looked it up.
        populateFields();
        setupPhoneFormatting();

		((Button) findViewById(R.id.submitChangesBtn)).setOnClickListener(new EditAccountSaveClickListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The Up arrow enabled in onCreate just closes this screen.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

    private void populateFields() {
        firstNameField = (EditText) findViewById(R.id.changeUserFirstNameField);
        lastNameField = (EditText) findViewById(R.id.changeUserLastNameField);
        emailField = (EditText) findViewById(R.id.changeUserEmailField);
        phoneField = (EditText) findViewById(R.id.changeUserPhoneField);

        firstNameField.setText(credentials.getFirstName());
        lastNameField.setText(credentials.getLastName());
        emailField.setText(credentials.getEmail());
        // Filled before any text watcher is attached, so these initial values do not trigger
        // either phone watcher.
        phoneField.setText(credentials.getPhoneNumber());
    }

    private void setupPhoneFormatting() {
        // Android's formatter reformats the digits as the user types; the second watcher is given
        // the activity.
        phoneField.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        phoneField.addTextChangedListener(new PhoneFieldWatcher(this));
    }

	/**
	 * Invalid input only shows an error dialog. The progress dialog cannot be cancelled by the
	 * user; the success listener and handleSaveError close it.
	 */
	private void submitChanges()
	{
		if (validateInput()) {
			hideSoftKeyboard();

			final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("Submitting changes...");
			pDialog.setCancelable(false);
			pDialog.setConfirmText("OK");
			pDialog.show();
			progressDialog = pDialog;

			JSONObject params = buildAccountJson();
			// buildAccountJson returns null only when a JSONException occurred; then no request is
			// sent.
			if (params != null) {
				final SweetAlertDialog success = new SweetAlertDialog(EditAccountInfoActivity.this, SweetAlertDialog.SUCCESS_TYPE);
				// For example, a user ID of 42 gives the path "v2/users/42".
				String url = "v2/users/" + credentials.getUserID();

				VolleySingleton.getInstance().put(url, params, new EditAccountSuccessListener(this, pDialog, success), new EditAccountErrorListener(this));
			} else {
				showError("Problem saving account changes. Please try again!");
			}

		}

	}

	private JSONObject buildAccountJson() {
		JSONObject jsonFields = new JSONObject(),
					userJson = new JSONObject();

		try {
			userJson.put("first_name", firstNameField.getText().toString());
			userJson.put("last_name", lastNameField.getText().toString());
			userJson.put("email", emailField.getText().toString());

			// Fourteen characters is the length of a fully formatted number such as "(480)
			// 555-1234"; a partial or differently shaped entry is sent as an empty string.
			if (phoneField.getText().toString().length() == 14) { // Native formatted phone number
				userJson.put("phone_number", phoneField.getText().toString());
			} else {
				userJson.put("phone_number", "");
			}

			// The body has the shape {"user": {"first_name", "last_name", "email",
			// "phone_number"}}.
			jsonFields.put("user", userJson);
		} catch (JSONException e) {
			jsonFields = null;
		}

		return jsonFields;
	}

	/**
	 * Closes the progress dialog. A 422 whose JSON body has a non-empty "email" field means the
	 * address is taken; every other failure says the changes were not saved.
	 */
	private void handleSaveError(VolleyError error) {
		progressDialog.dismiss();
		try {
			// networkResponse is null when no HTTP response arrived, such as on a timeout, so
			// those failures get the generic message.
			if (error.networkResponse != null && error.networkResponse.statusCode == 422) {
				String json = new String(error.networkResponse.data, "utf-8");
				JSONObject errorJson = new JSONObject(json);
				// optString gives "" for a missing key, so only a present, non-empty "email" entry
				// selects the address-in-use message.
				String emailError = errorJson.optString("email");
				if (!emailError.isEmpty()) {
					showError("Email address is already in use!");
					return;
				}
			}
		} catch (JSONException | UnsupportedEncodingException ignored) {
		}
		// Reached for non-422 statuses, 422 bodies without an email error, and bodies that fail to
		// decode or parse.
		showError("Problem saving account changes. Please try again!");
	}

	private boolean validateInput() {
		boolean valid = false;

		// Checks run in order and stop at the first failure, so at most one dialog appears per
		// press.
		if (firstNameField.getText().length() == 0 || lastNameField.getText().length() == 0 || emailField.getText().length() == 0) {
			showError("Name and email are required!");
		} else if (!isValidEmail(emailField.getText())) {
			showError("Not a valid email address!");
		} else {
			valid = true;
		}

		return valid;
	}

	private boolean isValidEmail(CharSequence target)
	{
		return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	private void showError(String message)
	{
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(message);
		dialog.setButton("OK", new EditAccountDialogListener(this));
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.show();
	}

	private void hideSoftKeyboard() {
		// Any view in this window yields the same window token; the root layout is used.
		LinearLayout container = (LinearLayout) findViewById(R.id.editAccountBackground);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(container.getWindowToken(), 0);
	}

}
