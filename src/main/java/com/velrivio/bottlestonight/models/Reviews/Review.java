/*
 * Builds a booking review from an org.json object, reading the ids, the venue name and a UTC
 * booking timestamp, and formats it for display as the venue plus a month/day/year date.
 */
package com.velrivio.bottlestonight.models.Reviews;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Review {

    private int bookingID;
    private Date bookingDate;
    private int venueID;
    private String venueName;


    public Review(JSONObject jsonObject) throws JSONException {
        // optInt yields 0 and optString yields an empty string for absent keys, so missing fields
        // never throw here.
        bookingID = jsonObject.optInt("id");
        venueID = jsonObject.optInt("venue_id");
        venueName = jsonObject.optString("venue_name");

        String dateString = jsonObject.optString("booking_date");
        // A UTC time, as the trailing 'Z' says.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // A missing or malformed booking_date leaves bookingDate null instead of failing
        // construction; toString then shows the venue name without a date.
        try {
            bookingDate = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {}
    }

    public int getBookingID() {
        return bookingID;
    }

    public int getVenueID() {
        return venueID;
    }

    public String getVenueName() {
        return venueName;
    }

    /**
     * The venue name alone when the booking date could not be read.
     */
    @Override
    public String toString() {
        if (bookingDate == null) {
            return venueName;
        }
        // The Calendar uses the device's default time zone, so the day shown is local and can
        // differ from the UTC day that was parsed.
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(bookingDate);

        // Calendar.MONTH is zero-based
        String simpleDateToShow =
                (tempCalendar.get(Calendar.MONTH) + 1) + "/" + tempCalendar.get(Calendar.DAY_OF_MONTH) + "/" + tempCalendar.get(Calendar.YEAR);
        return venueName + " on " + simpleDateToShow;
    }
}
