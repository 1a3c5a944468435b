/*
 * Opens the feedback fragment through SupportActivity's accessor when clicked.
 * SupportFeedbackFinishedListener pops the back stack once feedback ends.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Support.SupportActivity;

public class SupportContactClickListener implements View.OnClickListener {
    final SupportActivity activity;

    public SupportContactClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SupportActivity.accessShowFeedbackFragment(this.activity);
    }
}
