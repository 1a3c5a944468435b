/*
 * Sets the default time zone to Berlin and checks that Booking and Review show a UTC server time
 * as the local calendar day. It also checks that the day survives rebuilding a booking from its
 * stored JSON, and what each class shows when the time can't be read or is absent. The zone is
 * process-wide, so the original is restored after each test.
 */
package com.velrivio.bottlestonight.models;

import static org.junit.Assert.assertEquals;

import com.velrivio.bottlestonight.models.Bookings.Booking;
import com.velrivio.bottlestonight.models.Reviews.Review;

import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's UTC times (receipts' created_at, reviews' booking_date) as a phone in Berlin shows them. */
@RunWith(RobolectricTestRunner.class)
public class ServerDatesTest {
    /**
     * Captured when JUnit creates the test instance, before the test changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void zoneBack() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void aUtcTimeShowsTheDayItIsHereAndAnUnreadableOneShowsNone() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        // 23:30 UTC is 00:30 the next day in Berlin.
        Booking booking = Booking.getBookingFromJSONString("{\"created_at\":\"2024-03-05T23:30:00Z\"}");
        assertEquals("3/6/2024", booking.getBookingDateString());
        // Rebuilding the booking from its getSrcJSONString shows the same day again.
        assertEquals("3/6/2024", Booking.getBookingFromJSONString(booking.getSrcJSONString()).getBookingDateString());
        Review review = new Review(new JSONObject("{\"venue_name\":\"Roof\",\"booking_date\":\"2024-03-05T23:30:00Z\"}"));
        assertEquals("Roof on 3/6/2024", review.toString());

        Booking unreadable = Booking.getBookingFromJSONString("{\"created_at\":\"2024-03-05 23:30\"}");
        // A time in another format shows an empty date, while the source JSON keeps the text as
        // given; a review without booking_date shows only the venue name.
        assertEquals("", unreadable.getBookingDateString());
        assertEquals("2024-03-05 23:30", new JSONObject(unreadable.getSrcJSONString()).getString("created_at"));
        assertEquals("Roof", new Review(new JSONObject("{\"venue_name\":\"Roof\"}")).toString());
    }
}
