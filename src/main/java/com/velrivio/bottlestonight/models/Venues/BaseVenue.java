/*
 * Venue summary that Gson fills from listing JSON, with several keys renamed onto fields; fields
 * without an annotation map to keys of the same name. Two getters convert stored values when read:
 * the discount becomes a fraction and the average cost is truncated to an int.
 */
package com.velrivio.bottlestonight.models.Venues;

import com.google.gson.annotations.SerializedName;

public class BaseVenue {
    @SerializedName("id")
    private int venueID;

    @SerializedName("event_tonight")
    private boolean eventTonight;

    @SerializedName("locale3")
    private String city;

    @SerializedName("neighborhood_name")
    private String neighborhoodName;

    @SerializedName("club_type")
    private String clubType;

    @SerializedName("table_minimum")
    private int tableMinimum;

    @SerializedName("percent_discount")
    private double percentDiscount;

    @SerializedName("average_cost")
    private float averageBottleCost;

    @SerializedName("available_table_count")
    private int availableTableCount;

    @SerializedName("listed_before_noon")
    private boolean listedBeforeNoon;

    @SerializedName("thumb_image_url")
    private String thumbnailURL;

    /**
     * Has no annotation, so Gson reads a key literally named distance; it stays 0 when absent.
     */
    private double distance;

    private String name;
    /**
     * Holds raw JSON text only when set through setSrcJSON, unless the JSON itself has a srcJSON
     * key.
     */
    private String srcJSON;

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getClubType() {
        return clubType;
    }

    public int getTableMinimum() {
        return tableMinimum;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getNeighborhoodName() {
        return neighborhoodName;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * The discount is stored as a whole percent and returned as a fraction, so 25 gives 0.25.
     */
    public double getPercentDiscount() {
        return percentDiscount * .01;
    }

    public String getSrcJSON() {
        return srcJSON;
    }

    /**
     * The cast truncates toward zero, so an average of 49.9 reads as 49.
     */
    public int getAverageBottleCost() {
        return (int)averageBottleCost;
    }

    public int getAvailableTableCount() {
        return availableTableCount;
    }

    public int getVenueID() {
        return venueID;
    }

    public boolean isListedBeforeNoon() {
        return listedBeforeNoon;
    }

    public boolean hasEventTonight() {
        return eventTonight;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setSrcJSON(String srcJSON) {
        this.srcJSON = srcJSON;
    }

    public void setAvailableTableCount(final int availableTableCount) {
        this.availableTableCount = availableTableCount;
    }

    /**
     * Takes the whole-percent form, the same scale Gson reads, because the getter divides by 100.
     */
    public void setPercentDiscount(final double percentDiscount) {
        this.percentDiscount = percentDiscount;
    }
}
