/*
 * Keeps the review rating at one star or more by resetting any lower rating to 1, whether the
 * change came from the user or from code.
 */
package unnamed;

import android.widget.RatingBar;

import com.velrivio.bottlestonight.fragments.Reviews.LeaveReviewFragment;

public class LeaveReviewRatingListener implements RatingBar.OnRatingBarChangeListener {
    final LeaveReviewFragment fragment;

    public LeaveReviewRatingListener(LeaveReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating < 1) {
            ratingBar.setRating(1);
        }
    }
}
