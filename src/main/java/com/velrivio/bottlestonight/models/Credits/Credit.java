/*
 * Turns one credit record from the server's JSON into an object with its name, description,
 * discount amount, id and an optional date it was used. A null used date marks the credit as still
 * available, and the credit manager relies on that. The used date is read as a UTC timestamp and
 * shown as a month/day/year string in the device's time zone.
 */
package com.velrivio.bottlestonight.models.Credits;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Credit {

    private String name;
    private String description;
    private int discount;
    private Integer creditID;
    private Date usedDate;

    /**
     * Any missing name, description, discount or id makes getString or getInt throw a
     * JSONException, which reaches the caller. Only the used date is optional.
     */
    public Credit(JSONObject creditJSONObject) throws JSONException {
        try {
            name = creditJSONObject.getString("name");
            description = creditJSONObject.getString("description");
            discount = creditJSONObject.getInt("discount");
            creditID = creditJSONObject.getInt("id");

            String used_date_dirty = creditJSONObject.optString("date_used");
            if (used_date_dirty != null) {
                // A UTC time, as the trailing Z says.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                // The pattern reads Z as a literal letter, so the time zone has to be set here.
                // Without it the time would be read in the device's zone.
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    usedDate = formatter.parse(used_date_dirty);
                } catch (ParseException e) {
                    // a missing or malformed date leaves the credit unused
                }
            } else {
                usedDate = null;
            }
        } catch (JSONException e) {
            throw e;
        }
    }

    public int getDiscount() {
        return discount;
    }

    public int getCreditID() {
        return creditID;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns null while the credit is unused. Otherwise it returns an unpadded month/day/year
     * string, so the fifth of March comes out as 3/5/yyyy.
     */
    public String getUsedOnDate() {
        if (usedDate == null) {
            return null;
        }
        // Calendar.getInstance uses the device's default zone. So a time of 02:00 UTC shows as the
        // previous day on a device five hours behind UTC.
        Calendar cal = Calendar.getInstance();
        cal.setTime(usedDate);
        // Calendar months are zero-based
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int year = cal.get(Calendar.YEAR);
        return month + "/" + day + "/" + year;
    }

    public void setUsedDate(Date usedDate) {
        this.usedDate = usedDate;
    }
}
