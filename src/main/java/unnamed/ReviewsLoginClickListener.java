/*
 * Forwards a click to the reviews fragment's parent activity, fetched through the fragment's
 * static accessor, so it shows the login activity.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.fragments.Reviews.ReviewsFragment;

public class ReviewsLoginClickListener implements View.OnClickListener {
    final ReviewsFragment fragment;

    public ReviewsLoginClickListener(ReviewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ReviewsFragment.getParentActivity(fragment).showLoginActivity();
    }
}
