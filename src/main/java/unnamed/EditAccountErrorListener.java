/*
 * Passes a failed Volley request's error, together with the held edit account activity, to
 * EditAccountInfoActivity.handleSaveError.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.velrivio.bottlestonight.activities.EditAccountInfoActivity;

public class EditAccountErrorListener implements com.android.volley.Response.ErrorListener {
	final EditAccountInfoActivity activity;

	public EditAccountErrorListener(EditAccountInfoActivity editAccountInfoActivity) {
		activity = editAccountInfoActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		EditAccountInfoActivity.handleSaveError(activity, error);
	}
}
