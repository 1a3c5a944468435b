package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.HeadersResponse;
import com.koushikdutta.ion.Response;

/**
 * Handles the venue list load. The progress dialog is dismissed on every path, and a request error
 * falls back to the cities list.
 */
public class VenueListCallback implements FutureCallback<Response<JsonObject>> {
    final VenueListFragment fragment;

    final boolean refreshTitle;

    public VenueListCallback(VenueListFragment fragment, boolean refreshTitle) {
        this.fragment = fragment;
        this.refreshTitle = refreshTitle;
    }

    @Override
    public void onCompleted(Exception e, Response<JsonObject> result) {
        handleVenueResponse(e, result);
    }

    /**
     * Callback method handling a venue load response from the server.
     * @param e An error object; null when request is successful
     * @param response An object containing the response
     */
    public void handleVenueResponse(Exception e, Response<JsonObject> response) {
        // Dismiss the dialog
        VenueListFragment.getProgressDialog(fragment).dismiss();

        // Inspect the response
        if (e != null) {
            // Fall back to the cities list
            fragment.openCitiesScreen();
        } else {
            // Extract the response and header
            JsonObject result = response.getResult();
            HeadersResponse headers = response.getHeaders();

            // Switch over the response code
            switch(headers.code()) {
                // On 200 the venues are parsed before status updates start, because the update
                // handler polls only when the venue list is non-empty.
                case 200:
                    fragment.parseVenues(result);

                    // Update view visibility and scroll to the top
                    VenueListFragment.getLoadingLayout(fragment).setVisibility(View.INVISIBLE);
                    VenueListFragment.getListView(fragment).setVisibility((View.VISIBLE));
                    VenueListFragment.getListView(fragment).smoothScrollToPosition(0);

                    // The title is refreshed only when this load was started with refreshTitle.
                    if (refreshTitle) { fragment.refreshTitleFromVenues(); }
                    fragment.dismissSplashScreen();

                    // Start the venue status updates
                    fragment.startUpdateTimer();

                    break;

                // Let the fragment handle the reported step code
                case 422:
                    // A 422 body must contain an integer "code" field. Any status other than 200
                    // or 422 only dismisses the dialog.
                    int code = result.get("code").getAsInt();
                    fragment.handleStep(code, result);
                    break;
            }
        }
    }
}
