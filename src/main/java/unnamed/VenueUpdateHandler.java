/*
 * Handles the poll message: when the fragment has venues it builds a status payload and posts it
 * as JSON to the venue_updates endpoint, and VenueUpdateCallback applies the reply. A null payload
 * stops the update timer instead; with no venues the message is ignored and the timer keeps
 * running.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

public class VenueUpdateHandler extends Handler {
    final VenueListFragment fragment;

    public VenueUpdateHandler(VenueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only poll when there are venues
        if (VenueListFragment.getVenues(fragment).size() > 0) {
            // Build the status request payload
            JsonObject payload = fragment.buildVenueStatusJson();

            // Send the status request to the server
            if (payload != null) {
                // The URL is the bsn_server_domain string resource with the path appended, so that
                // resource must end with a slash; the reply is read as a raw string and parsed in
                // the callback.
                Ion.with(fragment.getContext())
                        .load(fragment.getResources().getString(R.string.bsn_server_domain) + "v1/subdivisions/venue_updates")
                        .setJsonObjectBody(payload)
                        .asString()
                        .withResponse()
                        .setCallback(new VenueUpdateCallback(this));
            } else {
                // Nothing to request, so stop polling
                fragment.stopUpdateTimer();
            }
        }
    }
}
