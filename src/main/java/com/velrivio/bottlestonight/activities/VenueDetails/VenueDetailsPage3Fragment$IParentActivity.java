package com.velrivio.bottlestonight.activities.VenueDetails;

import com.velrivio.bottlestonight.models.Venues.Venue;

//Parent Activity Interface
public interface VenueDetailsPage3Fragment$IParentActivity {
    /**
     * Contract for the activity hosting VenueDetailsPage3Fragment; the fragment casts its activity
     * to it in onAttach.
     */
    VenueDetailsHorizontalViewPagerController getVenueDetailsHorizontalViewPagerC();
    VenueDetailsPage2Fragment getVenueDetailsP2F();
    Venue getVenue();
    boolean isClosed();
    void showClosedSweetAlert();
    boolean isSoldOut();
    void showSoldOutSweetAlert();
}
