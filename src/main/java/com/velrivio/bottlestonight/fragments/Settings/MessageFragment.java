package com.velrivio.bottlestonight.fragments.Settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;

/**
 * Shows one of two fixed texts, picked by the int stored under "message" in the arguments;
 * SettingsListFragment sets it from the constants below.
 */
public class MessageFragment extends Fragment {

    public static final int ABOUT_MESSAGE = 1;
    public static final int ON_PAR_MESSAGE = 2;

    private int messageType = ABOUT_MESSAGE; // 1 = about message, 2 = price matching message

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        final View view = inflater.inflate(R.layout.fragment_message, container, false);

        // Get data from bundles, which is what we use to pass parameters from the list to open the various
        // different message types in this.
        Bundle args = getArguments();

        messageType = ABOUT_MESSAGE;
        if (args != null) {
            // A bundle without the "message" key gives 0, which matches no case below, so both
            // text views keep their layout text.
            messageType = args.getInt("message", 0);
        }

        // Determines which message to set
        // If your adding new messages, increase the number and this switch accordingly
        final TextView headerText = (TextView) view.findViewById(R.id.headerText);
        final TextView message = (TextView) view.findViewById(R.id.fragment_message_body);

        switch (messageType) {
            // Only the body is set here; the header keeps its layout text.
            case ABOUT_MESSAGE:
                if (getActivity().getActionBar() != null) {
                    getActivity().getActionBar().setTitle("About Velvetlane");
                }
                message.setText(getString(R.string.aboutText));
                break;

            case ON_PAR_MESSAGE:
                if (getActivity().getActionBar() != null) {
                    getActivity().getActionBar().setTitle("Price Matching");
                }
                headerText.setText(getString(R.string.priceMatchHeaderText));
                message.setText(getString(R.string.priceMatchBodyText));
                break;
        }

        return view;
    }


    // Set the action bar title again when returning to this fragment
    @Override
    public void onResume() {
        super.onResume();

        if (getActivity().getActionBar() == null) {
            return;
        }
        // Every value other than ABOUT_MESSAGE, including 0, gets the price-matching title.
        if (messageType == ABOUT_MESSAGE) {
            getActivity().getActionBar().setTitle("About Velvetlane");
        } else {
            getActivity().getActionBar().setTitle("Price Matching");
        }
    }
}
