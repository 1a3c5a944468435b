package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrivio.bottlestonight.fragments.Reviews.LeaveReviewFragment;

public class ReviewSubmitErrorListener implements Response.ErrorListener {
    final LeaveReviewFragment fragment;

    public ReviewSubmitErrorListener(LeaveReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every Volley error, whatever its cause, goes to the fragment's submit error handler.
        LeaveReviewFragment.onSubmitError(fragment);
    }
}
