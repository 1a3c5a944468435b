/*
 * Holds the user's bookings in memory. The list is replaced wholesale from a JSON array, or grown
 * one booking at a time at the front.
 */
package com.velrivio.bottlestonight.models.Bookings;

import android.util.Log;

import io.gsonfire.GsonFireBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BookingManager {
    private List<Booking> bookingList;

    public BookingManager() {
        bookingList = new ArrayList<Booking>();
    }

    public void setBookingList(String stringJSONObject) {
        Log.i("stringJSONObject", stringJSONObject.toString());

        bookingList.clear();
        Gson gson = new GsonFireBuilder()
                .enableHooks(Booking.class)
                .createGson();
        // Gson returns a new list, so any list handed out earlier by getBookingList stays empty
        // after the clear above.
        bookingList = gson.fromJson(stringJSONObject, new TypeToken<List<Booking>>() {
        }.getType());
    }

    public void addBookingToBookingList(Booking b) {
        try {
            // Index 0 puts the newest booking first. Any exception is swallowed and the booking is
            // dropped.
            bookingList.add(0, b);
        } catch (Exception e) {
        }
    }

    public List<Booking> getBookingList() {
        return bookingList;
    }
}
