/*
 * Shows the user's average rating as text and as stars, a login button when logged out, and a list
 * of bookings waiting for review. The bookings come from a GET to v1/bookings/needs_review, whose
 * response and error listeners are built with this fragment. The static helpers let code outside
 * the class reach the reviews list, refresh the list view, hide the prompt and open
 * LeaveReviewFragment for a chosen review. Login state is read from the credential store and
 * reapplied on every resume. The host activity must implement IParentActivity.
 */
package com.velrivio.bottlestonight.fragments.Reviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.Reviews.Review;
import com.velrivio.bottlestonight.models.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReviewsLoginClickListener;
import unnamed.ReviewItemClickListener;
import unnamed.ReviewsResponseListener;
import unnamed.ReviewsErrorListener;

public class ReviewsFragment extends Fragment {

    /** Contracted functionality implemented by the activity displaying this fragment */
    public interface IParentActivity {
        public void showLoginActivity();
    }

    private Context context;
    private RatingBar ratingBar;
    private CredentialStore store;
    private Button loginButton;
    private TextView ratingText;
    private View rootView;
    /**
     * Starts empty, and getReviews returns this same list object. populateReviewList labels
     * whatever the list holds at the moment it is called.
     */
    private List<Review> reviews = new ArrayList<>();
    private IParentActivity parentActivity;

    public static IParentActivity getParentActivity(ReviewsFragment fragment) {
        return fragment.parentActivity;
    }

    public static void onReviewClick(ReviewsFragment fragment, Review review) {
        fragment.openLeaveReview(review);
    }

    public static List<Review> getReviews(ReviewsFragment fragment) {
        return fragment.reviews;
    }

    /**
     * Builds a new adapter from the current reviews each time, so call it after the list contents
     * change.
     */
    public static void refreshReviewList(ReviewsFragment fragment) {
        fragment.populateReviewList();
    }

    public static void clearReviewPrompt(ReviewsFragment fragment) {
        fragment.hideReviewPrompt();
    }

    public ReviewsFragment() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement IParentActivity fails here with
        // ClassCastException.
        parentActivity = (IParentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reviews, container, false);
        context = container.getContext();
        if (getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle("Your Reviews");
        }
        store = CredentialStore.getInstance();
        loginButton = (Button) rootView.findViewById(R.id.loginBtn);
        setupLoginButton();
        ratingText = (TextView) rootView.findViewById(R.id.reviewsFragRatingLabel);
        updateRatingText();
        ratingBar = (RatingBar) rootView.findViewById(R.id.reviewsFragRatingBar);
        updateRatingBar();

        // The store flag decides whether to ask the server for bookings to review; when the flag
        // is false, the prompt is hidden right away.
        if (store.getNeedsToReview()) {
            fetchNeedsReview();
        } else {
            hideReviewPrompt();
        }
        return rootView;
    }

    private void setupLoginButton() {
        if (store.isLoggedIn()) {
            loginButton.setVisibility(View.GONE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            // The listener is attached only in the logged-out branch, the only case where the
            // button is visible.
            loginButton.setOnClickListener(new ReviewsLoginClickListener(this));
        }
    }

    private void updateRatingText() {
        if (store.isLoggedIn()) {
            int reviewCount = store.getReviewCount();
            // Example: with 2 reviews the text ends "from 2 bookings!", with the average inserted
            // as returned. With 0 reviews the string resource is shown instead.
            if (reviewCount > 0) {
                ratingText.setText("You currently have a " + store.getAverageRating() + " from " + reviewCount + " bookings!");
            } else {
                String topline = getResources().getString(R.string.toplineRating_noReviews);
                ratingText.setText(topline);
            }
        } else {
            ratingText.setText("Login to see your rating!");
        }
    }

    private void updateRatingBar() {
        float rating;
        if (this.store.isLoggedIn()) {
            rating = this.store.getAverageRating();
        } else {
            // Logged-out users see a full five stars rather than an empty bar.
            rating = 5;
        }
        // Uses the same layer tinting as the leave-review screen: the background is dark gray and
        // the filled stars are the primary blue.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        Drawable bgDrawable = stars.getDrawable(0);
        bgDrawable.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
        Drawable primaryDrawable = stars.getDrawable(2);
        primaryDrawable.setColorFilter(getResources().getColor(R.color.bluePrimary), PorterDuff.Mode.SRC_ATOP);
        ratingBar.setRating(rating);
    }

    private void populateReviewList() {
        String[] reviewLabels = buildReviewLabels();
        ListView reviewList = (ListView) rootView.findViewById(R.id.reviewsList);
        ArrayAdapter<String> reviewListAdapter = new ArrayAdapter<>(context,
                                                                    android.R.layout.simple_list_item_1,
                                                                    android.R.id.text1,
                                                                    reviewLabels);
        reviewList.setAdapter(reviewListAdapter);
        reviewList.setOnItemClickListener(new ReviewItemClickListener(this));
    }

    /**
     * Makes one label per review, in list order, from Review.toString, so list item i corresponds
     * to reviews.get(i).
     */
    private String[] buildReviewLabels() {
        String[] reviewLabels = new String[reviews.size()];
        for (int i = 0; i < reviews.size(); i++) {
            reviewLabels[i] = reviews.get(i).toString();
        }
        return reviewLabels;
    }

    /**
     * Passes the venue name and id, the booking id and the review's string form.
     * LeaveReviewFragment reads everything except venue_name.
     */
    private void openLeaveReview(Review review) {
        Fragment newFragment = new LeaveReviewFragment();
        Bundle bundledData = new Bundle();
        bundledData.putString("venue_name", review.getVenueName());
        bundledData.putInt("venue_id", review.getVenueID());
        bundledData.putInt("booking_id", review.getBookingID());
        bundledData.putString("review_tostring", review.toString());
        newFragment.setArguments(bundledData);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, newFragment, "leaveReviewFragment")
                   .addToBackStack(null)
                   .commit();
    }

    /**
     * Sends no request body; the response and error listeners handle the result.
     */
    private void fetchNeedsReview() {
        VolleySingleton api = VolleySingleton.getInstance();
        api.get("v1/bookings/needs_review", null, new ReviewsResponseListener(this), new ReviewsErrorListener(this));
    }

    /**
     * INVISIBLE keeps the prompt's layout space. Clearing the store flag stops the next
     * onCreateView from fetching again.
     */
    private void hideReviewPrompt() {
        TextView prompt = (TextView) rootView.findViewById(R.id.reviewPromptLabel);
        prompt.setVisibility(View.INVISIBLE);
        store.setNeedsToReview(false);
    }

    /**
     * Fetches on every resume regardless of the store flag, in addition to any fetch already made
     * in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle("Your Reviews");
        }
        setupLoginButton();
        updateRatingBar();
        updateRatingText();
        fetchNeedsReview();
    }
}
