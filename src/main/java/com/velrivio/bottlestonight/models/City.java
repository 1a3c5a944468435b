/*
 * Holds one city's postal and locale codes, two locale names, map coordinates and an image URL,
 * each exposed through a plain getter and setter.
 */
package com.velrivio.bottlestonight.models;

public class City {
    /**
     * The string fields stay null until their setters are called.
     */
    private String postal_code;
    private String locale_code;
    private String locale1;
    private String locale2;
    /**
     * Latitude and longitude default to 0.0 when unset, and no range is checked on either.
     */
    private double latitude;
    private String image_url;
    private double longitude;

    // Getters
    public String getLocale2() {
        return locale2;
    }
    public String getLocale1() {
        return locale1;
    }
    public double getLatitude() {
        return latitude;
    }
    public String getImageUrl() {
        return image_url;
    }
    public double getLongitude() {
        return longitude;
    }
    public String getLocaleCode() {
        return locale_code;
    }
    public String getPostalCode() {
        return postal_code;
    }

    //Setters
    public void setLocale1(String locale1) {
        this.locale1 = locale1;
    }
    public void setPostalCode(String postal_code) {
        this.postal_code = postal_code;
    }
    public void setLocale2(String locale2) {
        this.locale2 =  locale2;
    }
    public void setLocaleCode(String locale_code) {
        this.locale_code = locale_code;
    }
    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
