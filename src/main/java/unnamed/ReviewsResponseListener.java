/*
 * Turns a successful reviews response into Review objects: it empties the fragment's reviews list,
 * builds one Review per element of the response's "bookings" array, then refreshes the list or
 * clears the review prompt when none came back.
 */
package unnamed;

import com.android.volley.Response;
import com.velrivio.bottlestonight.fragments.Reviews.ReviewsFragment;
import com.velrivio.bottlestonight.models.Reviews.Review;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewsResponseListener implements Response.Listener {
    final ReviewsFragment fragment;

    public ReviewsResponseListener(ReviewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        loadReviews((JSONObject) o);
    }

    /**
     * Callback method handling a successful response from the server.
     * @param response The server response
     */
    public void loadReviews(JSONObject response) {
        // Clear reviews
        ReviewsFragment.getReviews(fragment).clear();

        try {
            // Reviews are read from the "bookings" key; the list was cleared first, so entries
            // from an earlier response do not stay.
            JSONArray reviewArray = response.optJSONArray("bookings");

            // For each item, create a Review
            for (int i = 0; i < reviewArray.length(); i++) {
                JSONObject json = reviewArray.optJSONObject(i);
                Review review = new Review(json);
                ReviewsFragment.getReviews(fragment).add(review);
            }

            // An empty array leaves the list cleared and goes to clearReviewPrompt instead of a
            // refresh.
            if (ReviewsFragment.getReviews(fragment).size() > 0) {
                ReviewsFragment.refreshReviewList(fragment);
            } else {
                ReviewsFragment.clearReviewPrompt(fragment);
            }
        } catch (JSONException e) {}
    }
}
