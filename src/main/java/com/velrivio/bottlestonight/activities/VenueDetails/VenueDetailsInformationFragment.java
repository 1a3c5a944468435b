/*
 * Shows a venue's name as the activity title and its description in a WebView. onCreate reads the
 * venue from the host activity and wraps the description in a fixed HTML page. onCreateView shows
 * the action bar, un-hides the background image and loads that page. Because it opts into the
 * options menu, the photos and favorite actions are hidden while it is shown.
 */
package com.velrivio.bottlestonight.activities.VenueDetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.Venues.Venue;

public class VenueDetailsInformationFragment extends Fragment {
    private String venueName, description, html;
    private IParentActivity parentActivity;
    /**
     * The header and footer are placed around the venue description to form a complete HTML page.
     */
    private final String htmlHeader = "<!DOCTYPE html><html><body>";
    private final String htmlFooter = "</body></html>";

    public interface IParentActivity {
        Venue getVenue();
        void unHideBackgroundImageView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Each item is null-checked because the menu the activity inflated may not contain it.
        if (menu.findItem(R.id.action_photos) != null) {
            menu.findItem(R.id.action_photos).setVisible(false);
        }
        if (menu.findItem(R.id.action_fav) != null) {
            menu.findItem(R.id.action_fav).setVisible(false);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentActivity = (IParentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        parentActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after onAttach, so the activity has already been cast and stored. The
        // description is concatenated in as raw markup, and a null description would appear as the
        // text "null".
        Venue venue = parentActivity.getVenue();
        description = venue.getDescription();
        venueName = venue.getName();
        html = htmlHeader + description + htmlFooter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        getActivity().getActionBar().show();
        View rootView = inflater.inflate(R.layout.fragment_venue_details_info, container, false);
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        getActivity().setTitle(venueName);
        // Reverses the hideBackgroundImageView call that VenueDetailsFragment makes.
        parentActivity.unHideBackgroundImageView();
        // Turns on options-menu callbacks, so onCreateOptionsMenu runs and hides the photos and
        // favorite actions.
        setHasOptionsMenu(true);
        WebView webView = (WebView) rootView.findViewById(R.id.description_web_view);
        webView.loadData(html, "text/html", "UTF-8");
        webView.setBackgroundColor(getResources().getColor(R.color.vip_price));
        return rootView;
    }
}
