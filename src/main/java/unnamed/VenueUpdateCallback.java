package unnamed;

import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.HeadersResponse;
import com.koushikdutta.ion.Response;

/**
 * Handles the venue_updates poll response. It keeps the handler only to reach the handler's
 * fragment.
 */
class VenueUpdateCallback implements FutureCallback<Response<String>> {
    final VenueUpdateHandler handler;

    VenueUpdateCallback(VenueUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        handleUpdateResponse(e, result);
    }

    /**
     * Callback method handling a venue update response from the server.
     * @param e An error object; null when request is successful
     * @param response An object containing the response
     */
    public void handleUpdateResponse(Exception e, Response<String> response) {
        // If we have an error, there's nothing to handle
        if (e != null) return;

        // Extract the response and header
        String result = response.getResult();
        HeadersResponse headers = response.getHeaders();

        // Only a 200 or a 422 body is parsed, as JSON; other codes are ignored, whatever their body.
        if (headers.code() != 200 && headers.code() != 422) return;
        JsonElement responseElement = new JsonParser().parse(result);

        // Switch over the response code
        switch(headers.code()) {
            // A 200 carries an array of availability updates for the fragment.
            case 200:
                handler.fragment.applyAvailability(responseElement.getAsJsonArray());
                break;

            // A 422 carries an object the fragment treats as a time zone response.
            case 422:
                handler.fragment.applyTimeZoneResponse(responseElement.getAsJsonObject());
                break;
        }
    }
}
