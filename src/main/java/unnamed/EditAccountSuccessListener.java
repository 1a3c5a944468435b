/*
 * Handles a successful account save from Volley. It closes the progress dialog, stores the
 * returned JSON as the new credentials, hides the keyboard and shows a success dialog. Both
 * dialogs are supplied by the caller. DismissDialogRunnable later reads successDialog and activity
 * to dismiss the dialog and finish the screen.
 */
package unnamed;

import android.os.Handler;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrivio.bottlestonight.activities.EditAccountInfoActivity;

import org.json.JSONObject;

public class EditAccountSuccessListener implements com.android.volley.Response.Listener {
	final EditAccountInfoActivity activity;
	final SweetAlertDialog progressDialog;
	final SweetAlertDialog successDialog;

	public EditAccountSuccessListener(EditAccountInfoActivity editAccountInfoActivity,
			SweetAlertDialog progressDialog, SweetAlertDialog successDialog) {
		activity = editAccountInfoActivity;
		this.progressDialog = progressDialog;
		this.successDialog = successDialog;
	}

	@Override
	public void onResponse(Object result) {
		// The cast assumes the request delivers a JSONObject, and any other type throws
		// ClassCastException.
		handleSuccess((JSONObject) result);
	}

	public void handleSuccess(JSONObject response) {
		progressDialog.dismiss();

		// updates the stored credentials with the response
		EditAccountInfoActivity.getCredentials(activity).setCredentialsWithJsonObject(response);

		EditAccountInfoActivity.hideSoftKeyboard(activity);
		successDialog.setTitleText("Changes Saved!");
		// Back presses cannot close this dialog, so the delayed runnable is what dismisses it.
		successDialog.setCancelable(false);
		successDialog.setConfirmText("OK");
		successDialog.show();

		// The success dialog and the screen close 1500 ms later on this thread's looper.
		new Handler().postDelayed(new DismissDialogRunnable(this), 1500);
	}
}
