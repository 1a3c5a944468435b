/*
 * Collects a star rating and optional text for one booking and posts them to the v1/reviews
 * endpoint. ReviewsFragment opens this screen with venue_id, booking_id and review_tostring
 * arguments, which onCreateView reads into fields. Submitting needs a rating above zero and a
 * positive user id from the credential store; otherwise a warning or error dialog is shown and
 * nothing is sent. The response and error listeners are built with this fragment, and the static
 * helpers expose its context, store and error dialog.
 */
package com.velrivio.bottlestonight.fragments.Reviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LeaveReviewRatingListener;
import unnamed.LeaveReviewSubmitClickListener;
import unnamed.ReviewSubmittedResponseListener;
import unnamed.ReviewSubmitErrorListener;

public class LeaveReviewFragment extends Fragment {

    private RatingBar ratingBar;
    private Context context;
    private int venueId;
    private int bookingId;
    private CredentialStore store;
    private EditText reviewText;

    public LeaveReviewFragment() {}

    /**
     * These static helpers give code outside the class the submit action, the context and store
     * captured in onCreateView, and the error dialog. The context and store are null until the
     * view has been created.
     */
    public static void onSubmitClick(LeaveReviewFragment fragment) {
        fragment.submitReview();
    }
    public static Context getAppContext(LeaveReviewFragment fragment) {
        return fragment.context;
    }
    public static CredentialStore getStore(LeaveReviewFragment fragment) { return fragment.store; }
    public static void onSubmitError(LeaveReviewFragment fragment) { fragment.showSubmitError(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leave_review, container, false);
        if (getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle("Review");
        }
        context = container.getContext();
        store = CredentialStore.getInstance();
        // Requires an arguments bundle. A missing int key reads as 0.
        String justifyString = getArguments().getString("review_tostring");
        bookingId = getArguments().getInt("booking_id");
        venueId = getArguments().getInt("venue_id");
        TextView justifyLabel = (TextView) rootView.findViewById(R.id.fraglvReviewJustifyLabel);
        justifyLabel.setText(justifyString);

        reviewText = (EditText) rootView.findViewById(R.id.fraglvReviewInputEditText);
        // Stars rating bar
        ratingBar = (RatingBar) rootView.findViewById(R.id.fraglvReviewRatingBar);
        // In the rating bar's layered drawable, layer 0 is the empty-star background and layer 2
        // is the filled progress. Tinting both with SRC_ATOP recolours the stars while keeping
        // their shapes.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        Drawable bgDrawable = stars.getDrawable(0);
        bgDrawable.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
        Drawable primaryDrawable = stars.getDrawable(2);
        primaryDrawable.setColorFilter(getResources().getColor(R.color.bluePrimary), PorterDuff.Mode.SRC_ATOP);
        ratingBar.setOnRatingBarChangeListener(new LeaveReviewRatingListener(this));
        Button submitBtn = (Button) rootView.findViewById(R.id.fraglvReviewSubmitBtn);
        submitBtn.setOnClickListener(new LeaveReviewSubmitClickListener(this));
        return rootView;
    }

    private void submitReview() {
        // A rating of 0 means no star was chosen, so that case only shows the warning dialog.
        if (ratingBar.getRating() > 0) {
            VolleySingleton api = VolleySingleton.getInstance();
            // buildReviewJson returns null after showing the error dialog when the user id is not
            // positive; then nothing is posted.
            JSONObject review = buildReviewJson();
            if (review != null) {
                api.post("v1/reviews", review, new ReviewSubmittedResponseListener(this), new ReviewSubmitErrorListener(this));
            }
        } else {
            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText("Please Select A Rating")
                  .show();
        }

    }

    /**
     * Builds a payload shaped as user_review holding rating, user_id, venue_id and an optional
     * review, plus booking_id at the top level. The rating is cast to int, so 3.5 stars would be
     * sent as 3. The review text is added only when the field is not empty.
     */
    private JSONObject buildReviewJson() {
        JSONObject jsonPayload = new JSONObject();
        int userId = store.getUserID();
        // Build JSON params
        if (userId > 0) {
            JSONObject revParams = new JSONObject();
            try {
                revParams.put("rating", (int) ratingBar.getRating());
                revParams.put("user_id", userId);
                revParams.put("venue_id", venueId);
                if (this.reviewText.getText().toString().length() > 0) {
                    revParams.put("review", this.reviewText.getText().toString());
                }
                jsonPayload.put("user_review", revParams);
                jsonPayload.put("booking_id", bookingId);
            } catch (JSONException e) {
                // Literal value
            }
        } else {
            showSubmitError();
            jsonPayload = null;
        }
        return jsonPayload;
    }

    /**
     * Called by buildReviewJson when there is no positive user id, and also through the static
     * onSubmitError helper.
     */
    private void showSubmitError() {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText("Problem submitting review...")
              .setContentText("Please try again!")
              .show();
    }

    /**
     * Runs after onCreateView, so this title replaces the Review title set there.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle("Leave Review");
        }
    }
}
