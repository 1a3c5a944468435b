package unnamed;

import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;
import com.velrivio.bottlestonight.models.Venues.BaseVenue;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken captures List<BaseVenue> as a runtime Type, which Gson needs to read a
 * JSON array as a list of venues.
 */
public class VenueListTypeToken extends  TypeToken<List<BaseVenue>> {
    final VenueListFragment fragment;

    public VenueListTypeToken(VenueListFragment fragment) {
        this.fragment = fragment;
    }
}
