/*
 * Invite screen. When the credential store reports a logged-in user it shows the invite code and
 * share buttons; otherwise it shows only a login button. Share opens the system chooser with a
 * promo message built around the code and logs a custom analytics event, while redeem swaps in the
 * promo-code screen on the back stack. onAttach casts the host to IParentActivity, and
 * getParentActivity exposes it to code outside the class. store and the view fields are set in
 * onCreateView, and refreshLoginState runs again on every resume.
 */
package com.velrivio.bottlestonight.fragments.GiveGet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appboy.Appboy;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.fragments.Credits.CreditsRedeemFragment;
import com.velrivio.bottlestonight.models.CredentialStore;

import unnamed.GiveGetRedeemClickListener;
import unnamed.GiveGetShareClickListener;
import unnamed.GiveGetLoginClickListener;

public class GiveGetFragment extends Fragment {

    /** Contracted functionality implemented by the activity displaying this fragment */
    public interface IParentActivity {
        public void showLoginActivity();
    }

    public GiveGetFragment() {}

    private IParentActivity parentActivity;
    private Button loginButton;
    private CredentialStore store;
    private Context context;
    private LinearLayout codeLayout;
    private TextView inviteCodeView;
    private LinearLayout shareLayout;

    public static void onRedeemClick(GiveGetFragment fragment) {
        fragment.showRedeemFragment();
    }
    public static void onShareClick(GiveGetFragment fragment) {
        fragment.shareInviteCode();
    }

    public static IParentActivity getParentActivity(GiveGetFragment fragment) {
        return fragment.parentActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentActivity = (IParentActivity) activity;
    }

    /**
     * Set listeners to call appropriate methods
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // context is kept for the analytics call in shareInviteCode, and store is kept for the
        // login checks and for reading the invite code.
        context = container.getContext();
        View view = inflater.inflate(R.layout.give_get_fragment, container, false);
        if (getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle("Share");
        }
        store = CredentialStore.getInstance();

        Button redeemBtn = (Button) view.findViewById(R.id.giveGetFrag_RedeemBtn);
        redeemBtn.setOnClickListener(new GiveGetRedeemClickListener(this));
        Button shareBtn = (Button) view.findViewById(R.id.giveGetFrag_ShareBtn);
        shareBtn.setOnClickListener(new GiveGetShareClickListener(this));

        TextView mainMessage = (TextView) view.findViewById(R.id.giveGetFrag_MainMessageView);
        String message = "GIVE your friends $50 off their first booking by sharing your code. " +
                "Once they book, you GET $50 off your next booking!";
        mainMessage.setText(message);

        loginButton = (Button) view.findViewById(R.id.loginBtn);
        loginButton.setOnClickListener(new GiveGetLoginClickListener(this));

        codeLayout = (LinearLayout) view.findViewById(R.id.giveGetFrag_CodeTextLayout);
        inviteCodeView = (TextView) view.findViewById(R.id.giveGetFrag_InvitationTextView);
        shareLayout = (LinearLayout) view.findViewById(R.id.giveGetFrag_BtnLayout);

        // Must run after the three layouts and the login button are looked up above, since it
        // toggles their visibility.
        refreshLoginState();
        return view;
    }

    /**
     * Logged in: the code and share rows are visible and the login button is gone. Logged out: the
     * reverse. The invite code text is only set in the logged-in branch, so it is left as it was
     * when logged out.
     */
    private void refreshLoginState() {
        if (store.isLoggedIn()) {
            codeLayout.setVisibility(View.VISIBLE);
            inviteCodeView.setText(store.getInviteCode());
            shareLayout.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
        } else {
            codeLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same tag and back-stack behaviour as the redeem transition in CreditsFragment, so
     * both entry points open the redeem screen the same way.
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
     * The code is read from the store when share is tapped, not taken from the view. The event is
     * logged as soon as the chooser is started, whether or not the user goes on to send anything.
     */
    private void shareInviteCode() {
        String code = store.getInviteCode();
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBody = "Use promo code " + code + " for $50 off your first booking through " +
                "PartyHopper.  Download: http://www.partyhopper.example/";
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "PartyHopper App - $50 off first booking!");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(intent, "Share via"));

        // Log share metric to braze
        Appboy.getInstance(context).logCustomEvent("give_get_share_button_pressed");
    }

    /**
     * Reapplies the title and login state each time the screen comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle("Share");
        }
        refreshLoginState();
    }
}
