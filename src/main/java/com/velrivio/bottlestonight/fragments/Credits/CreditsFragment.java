/*
 * Shows the user's available credit total with two buttons: one swaps in the promo-code redeem
 * screen and the other swaps in the credit activity list. Each button gets a listener built with
 * this fragment. The public static helpers forward to the private transaction methods, so code
 * outside the class can trigger them. Both screens replace the shared content_frame container and
 * go onto the back stack, so Back returns here.
 */
package com.velrivio.bottlestonight.fragments.Credits;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CredentialStore;

import unnamed.CreditsRedeemClickListener;
import unnamed.CreditsActivityClickListener;

public class CreditsFragment extends Fragment {

    public CreditsFragment() {}

    /**
     * Static entry point that forwards to the private redeem transition. It reads getActivity(),
     * so the fragment must be attached when it is called.
     */
    public static void onRedeemClick(CreditsFragment fragment) {
        fragment.showRedeemFragment();
    }

    public static void onActivityClick(CreditsFragment fragment) {
        fragment.showActivityFragment();
    }

    /**
     * Sets the title on every resume, not only when the view is created. A null activity or action
     * bar throws NullPointerException, which is caught, so the title is simply left as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getActivity().getActionBar().setTitle("Your Credits");
        } catch (NullPointerException e) {
        }
    }

    /**
     * Render available credits, and set button click listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.credits_fragment, container, false);
        container.getContext();
        if (getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle("Your Credits");
        }
        CredentialStore store = CredentialStore.getInstance();
        // Render Available Credit value
        TextView availableCredits = (TextView) view.findViewById(R.id.availableCreditsView);
        // The amount is the credit manager's value as returned, with a dollar sign in front and no
        // other formatting. It is read once here, so the label only changes when the view is
        // rebuilt.
        availableCredits.setText("$" + store.getCreditManager().getAvailableCredits());
        // Redeem button click listener
        Button redeemBtn = (Button) view.findViewById(R.id.redeemBtn);
        redeemBtn.setOnClickListener(new CreditsRedeemClickListener(this));
        // Help button click listener
        Button activityBtn = (Button) view.findViewById(R.id.helpBtn);
        // The view with id helpBtn is wired to the activity-list transition.
        activityBtn.setOnClickListener(new CreditsActivityClickListener(this));
        return view;
    }

    /**
     * Replaces whatever is in content_frame and pushes onto the back stack, so Back
     * returns to this summary. The tag is the same one GiveGetFragment uses for this screen.
     */
    private void showRedeemFragment() {
        Fragment newFragment = new CreditsRedeemFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                                                       .beginTransaction();
        transaction.replace(R.id.content_frame, newFragment, "credit_redeem_fragment")
                   .addToBackStack(null)
                   .commit();
    }

    /**
     * Works the same way as the redeem transition, but opens the credit activity list under its
     * own tag. The null back-stack name means the entry can only be popped in order.
     */
    private void showActivityFragment() {
        Fragment newFragment = new CreditsActivityFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                                                       .beginTransaction();
        transaction.replace(R.id.content_frame, newFragment, "credit_activity_fragment")
                   .addToBackStack(null)
                   .commit();
    }
}
