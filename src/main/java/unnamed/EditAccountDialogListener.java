/*
 * Dialog button listener for the edit account screen. Its onClick body is empty, so neither the
 * pressed button nor the held activity is used.
 */
package unnamed;

import android.content.DialogInterface;

import com.velrivio.bottlestonight.activities.EditAccountInfoActivity;

public class EditAccountDialogListener implements DialogInterface.OnClickListener {
	final EditAccountInfoActivity activity;

	public EditAccountDialogListener(EditAccountInfoActivity editAccountInfoActivity) {
		activity = editAccountInfoActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
