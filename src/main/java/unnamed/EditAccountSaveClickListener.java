/*
 * On a click, starts saving the edit account form by calling EditAccountInfoActivity.submitChanges
 * with the held activity. The view is ignored.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.EditAccountInfoActivity;

public class EditAccountSaveClickListener implements View.OnClickListener {
	final EditAccountInfoActivity activity;

	public EditAccountSaveClickListener(EditAccountInfoActivity editAccountInfoActivity) {
		activity = editAccountInfoActivity;
	}

	@Override
	public void onClick(View v) {
		EditAccountInfoActivity.submitChanges(activity);
	}
}
