/*
 * Calls SupportActivity's accessor to open its web view when clicked. No arguments are passed, so
 * the page is chosen inside the activity.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Support.SupportActivity;

public class SupportHelpClickListener implements View.OnClickListener {
    final SupportActivity activity;

    public SupportHelpClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SupportActivity.accessOpenWebView(this.activity);
    }
}
