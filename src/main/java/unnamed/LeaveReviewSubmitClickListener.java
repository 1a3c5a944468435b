/*
 * Forwards any click it receives to LeaveReviewFragment's static onSubmitClick, passing the
 * fragment held since construction.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.fragments.Reviews.LeaveReviewFragment;

public class LeaveReviewSubmitClickListener implements View.OnClickListener {
    final LeaveReviewFragment fragment;

    public LeaveReviewSubmitClickListener(LeaveReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LeaveReviewFragment.onSubmitClick(fragment);
    }
}
