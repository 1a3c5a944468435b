package com.velrivio.bottlestonight.models.Venues;

import com.google.gson.annotations.SerializedName;

/**
 * Reads one venue image URL from "photo_url" for Venue.getPhotoUrls.
 */
public class Image {

    @SerializedName("photo_url")
    private String photoURL;

    // [GETTERS]
    public String getPhotoURL() {
        return photoURL;
    }
}
