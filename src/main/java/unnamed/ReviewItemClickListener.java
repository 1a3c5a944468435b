/*
 * Passes the tapped row's review, looked up by position in the fragment's reviews list, to
 * ReviewsFragment's static onReviewClick; list order must match the rows.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velrivio.bottlestonight.fragments.Reviews.ReviewsFragment;

public class ReviewItemClickListener implements AdapterView.OnItemClickListener {
    final ReviewsFragment fragment;

    public ReviewItemClickListener(ReviewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReviewsFragment.onReviewClick(fragment, ReviewsFragment.getReviews(fragment).get(position));
    }
}
