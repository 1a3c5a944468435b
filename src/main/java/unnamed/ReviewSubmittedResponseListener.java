package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.velrivio.bottlestonight.fragments.Reviews.LeaveReviewFragment;

import org.json.JSONObject;

public class ReviewSubmittedResponseListener implements Response.Listener {
    final LeaveReviewFragment fragment;

    public ReviewSubmittedResponseListener(LeaveReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        // Volley delivers an untyped Object here. The cast assumes the request was made for a JSON
        // object.
        showReviewSubmitted((JSONObject) o);
    }

    /**
     * Callback method handling a successful submit response from the server.
     * @param response The server response
     */
    public void showReviewSubmitted(JSONObject response) {
        new SweetAlertDialog(LeaveReviewFragment.getAppContext(fragment), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Review Submitted!")
                .show();

        // Decrement the pending review count and pop the fragment
        LeaveReviewFragment.getStore(fragment).decrementNeedsReviewCount();
        // The review screen is closed only after the pending review count has been decremented.
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
