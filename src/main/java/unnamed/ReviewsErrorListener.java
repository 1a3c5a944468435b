/*
 * Ignores errors for the reviews request: onErrorResponse is empty, so the fragment and its
 * reviews list are left unchanged.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrivio.bottlestonight.fragments.Reviews.ReviewsFragment;

public class ReviewsErrorListener implements Response.ErrorListener {
    final ReviewsFragment fragment;

    public ReviewsErrorListener(ReviewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
