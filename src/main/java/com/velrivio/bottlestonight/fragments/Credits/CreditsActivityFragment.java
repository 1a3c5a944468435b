package com.velrivio.bottlestonight.fragments.Credits;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.Credits.Credit;

import java.util.List;

/**
 * Read-only list of the user's credits, drawn from the credit manager held by the CredentialStore
 * singleton.
 */
public class CreditsActivityFragment extends Fragment {

    public CreditsActivityFragment() {}

    /**
     * Renders the list of instances of Credit available from the CredentialStore singleton
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.credits_activity_fragment, container, false);
        // Our ListView's context
        Context context = container.getContext();
        ListView creditsListView = (ListView) rootView.findViewById(R.id.creditsListView);
        // The adapter reads this list by position, so its order is the display order below the
        // total row.
        List<Credit> credits = CredentialStore.getInstance().getCreditManager().getCreditList();
        // The adapter draws its own rows, so this resource is only handed to the base class
        creditsListView.setAdapter(new CreditsListViewAdapter(context,
                                                              2131362194,
                                                              credits));
        return rootView;
    }
}
