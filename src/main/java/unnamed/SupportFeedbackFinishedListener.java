/*
 * When the feedback form reports it is finished, pops the top entry off the support activity's
 * fragment back stack, returning to the screen shown before it.
 */
package unnamed;

import com.appboy.ui.AppboyFeedbackFragment;
import com.velrivio.bottlestonight.activities.Support.SupportActivity;

public class SupportFeedbackFinishedListener implements AppboyFeedbackFragment.FeedbackFinishedListener {
    final SupportActivity activity;

    public SupportFeedbackFinishedListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedbackFinished() {
        SupportActivity.accessFragmentManager(activity).popBackStack();
    }
}
