/*
 * Gson-fire post processor for venues: after each BaseVenue is deserialized, the JSON element it
 * came from is stored on it as text; after serialization nothing is changed.
 */
package unnamed;

import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;
import com.velrivio.bottlestonight.models.Venues.BaseVenue;
import io.gsonfire.PostProcessor;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class VenuePostProcessor implements PostProcessor {
    final VenueListFragment fragment;

    public VenuePostProcessor(VenueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void postDeserialize(Object result, JsonElement src, Gson gson) {
        applySrcJson((BaseVenue) result, src, gson);
    }

    @Override
    public void postSerialize(JsonElement result, Object src, Gson gson) {
        onVenueSerialized(result, (BaseVenue) src, gson);
    }

    public void applySrcJson(BaseVenue venue, JsonElement json, Gson gson) {
        // toString renders the element back to JSON text; the casts in the callbacks mean this
        // processor must be registered only for BaseVenue types.
        venue.setSrcJSON(json.toString());
    }

    public void onVenueSerialized(JsonElement json, BaseVenue venue, Gson gson) {}
}
