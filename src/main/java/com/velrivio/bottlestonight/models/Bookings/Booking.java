/*
 * Models one booking as exchanged in JSON: venue, amounts, credit, creation time, and bottle and
 * featured purchases. Gson-fire hooks keep two forms of the time in step. Before serialization,
 * bookingDate is written into the created_at string, and after deserialization that string is
 * parsed back. Any Gson used with this class therefore needs Booking hooks enabled. The two
 * purchase lists are created on first use, and setPurchaseList and getPurchaseList split them
 * from, or merge them into, one ItemPurchase list with bottles first.
 */
package com.velrivio.bottlestonight.models.Bookings;

import com.velrivio.bottlestonight.models.Credits.Credit;
import com.velrivio.bottlestonight.models.PurchaseModels.BottlePurchase;
import com.velrivio.bottlestonight.models.PurchaseModels.FeaturedPurchase;
import com.velrivio.bottlestonight.models.PurchaseModels.ItemPurchase;
import com.velrivio.bottlestonight.models.Venues.Venue;
import io.gsonfire.GsonFireBuilder;
import io.gsonfire.annotations.PostDeserialize;
import io.gsonfire.annotations.PreSerialize;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Booking {

    private Venue venue;
    /**
     * Parsed form of created_at. Gson also writes this field under its own name, because it is
     * neither transient nor annotated.
     */
    private Date bookingDate;
    private float total;
    private float gratuity;
    private float subtotal;
    private float fees;
    @SerializedName("credit")
    private Credit credit;
    @SerializedName("created_at")
    private String dateString;
    @SerializedName("bottle_purchases")
    private List<BottlePurchase> bottlePurchaseList;
    @SerializedName("featured_purchases")
    private List<FeaturedPurchase> featuredPurchaseList;


    /**
     * The time is written in UTC, as the trailing 'Z' says. Without a bookingDate, as after an
     * unreadable created_at, created_at is kept as it came.
     */
    @PreSerialize
    public void preSerializeLogic() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (bookingDate != null) {
            dateString = format.format(bookingDate);
        }
    }

    /**
     * Parses created_at, a UTC time, back into bookingDate. If parsing fails, bookingDate keeps its
     * previous value, which is null on a freshly deserialized object.
     */
    @PostDeserialize
    public void postDeserializeLogic() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Text must follow the pattern up to the literal Z. Seconds with a fraction, or an
            // offset such as +00:00, throw ParseException, which is ignored below.
            bookingDate = format.parse(dateString);
        } catch (ParseException e) {
        }
    }

    public void setBookingDate(Date bookingDate) {
        this.bookingDate = bookingDate;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setSubtotal(float subtotal) {
        this.subtotal = subtotal;
    }

    public void setFees(float fees) {
        this.fees = fees;
    }

    public void setGratuity(float gratuity) {
        this.gratuity = gratuity;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public Venue getVenue() {
        return venue;
    }

    public float getTotal() {
        return total;
    }

    public float getSubtotal() {
        return subtotal;
    }

    public float getFees() {
        return fees;
    }

    public float getGratuity() {
        return gratuity;
    }

    public Credit getCredit() {
        return credit;
    }

    public void setCredit(Credit c) {
        this.credit = c;
    }

    public void setPurchaseList(List<ItemPurchase> purchaseList) {
        // Both lists are emptied first, so afterwards they hold exactly the given purchases, split
        // by inventory type.
        getFeaturePurchaseList().clear();
        getBottlePurchaseList().clear();
        for (ItemPurchase purchase : purchaseList) {
            // Every type other than BOTTLE is filed as featured. An object whose type and class
            // disagree throws ClassCastException, leaving the lists partly filled.
            if (purchase.getInventoryType() == ItemPurchase.INVENTORY_TYPE.BOTTLE) {
                getBottlePurchaseList().add((BottlePurchase) purchase);
            } else {
                getFeaturePurchaseList().add((FeaturedPurchase) purchase);
            }
        }
    }

    public List<ItemPurchase> getPurchaseList() {
        // Builds a fresh list, so adding or removing entries does not change the booking. The
        // purchase objects themselves are shared.
        List<ItemPurchase> list = new ArrayList<ItemPurchase>();
        for (ItemPurchase bottlePurchase : getBottlePurchaseList()) {
            list.add(bottlePurchase);
        }
        for (ItemPurchase featuredPurchase : getFeaturePurchaseList()) {
            list.add(featuredPurchase);
        }
        return list;
    }

    public List<FeaturedPurchase> getFeaturePurchaseList() {
        // Gson leaves this field null when the JSON has no featured_purchases key, so it is
        // created here on first use.
        if (featuredPurchaseList == null) {
            featuredPurchaseList = new ArrayList<FeaturedPurchase>();
        }
        return featuredPurchaseList;
    }

    public List<BottlePurchase> getBottlePurchaseList() {
        if (bottlePurchaseList == null) {
            bottlePurchaseList = new ArrayList<BottlePurchase>();
        }
        return bottlePurchaseList;
    }

    public String getSrcJSONString() {
        Gson gson = new GsonFireBuilder()
                .enableHooks(Booking.class)
                .enableHooks(Venue.class)
                .createGson();
        return gson.toJson(this);
    }

    public static Booking getBookingFromJSONString(String jsonString) {
        // Only Booking hooks are enabled, so postDeserializeLogic fills bookingDate from
        // created_at while reading.
        Gson gson = new GsonFireBuilder()
                .enableHooks(Booking.class)
                .createGson();
        return gson.fromJson(jsonString, Booking.class);
    }

    /**
     * Empty when created_at could not be read.
     */
    public String getBookingDateString() {
        SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd");
        String result;
        if (bookingDate == null)
            result = "";
        else if (ft.format(new Date()).equals(ft.format(this.bookingDate)))
            result = "TONIGHT";
        else {
            Calendar bookingCal = Calendar.getInstance();
            bookingCal.setTime(bookingDate);
            // Calendar.MONTH counts from zero, and the ints are added before the string is joined.
            // A booking on 5 March thus gives "3/5/" followed by the year, with no zero padding.
            result = bookingCal.get(Calendar.MONTH) + 1 + "/" +
                    bookingCal.get(Calendar.DAY_OF_MONTH) + "/" +
                    bookingCal.get(Calendar.YEAR);
        }
        return result;
    }
}
