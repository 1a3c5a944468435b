/*
 * Full venue detail that gson-fire hooks around Gson binding. After deserializing, it turns the
 * stored merchant cut into a fraction, drops out-of-stock bottles from the grouped inventory, and
 * derives a top-three list capped at three items and a most-popular list. Before serializing, it
 * empties those derived lists and the raw inventory lists. Callers read the derived lists through
 * getters that return the live ArrayLists.
 */
package com.velrivio.bottlestonight.models.Venues;

import com.velrivio.bottlestonight.models.InventoryModels.Bottle;
import com.velrivio.bottlestonight.models.InventoryModels.FeaturedPackage;
import com.velrivio.bottlestonight.models.InventoryModels.Inventory;
import io.gsonfire.annotations.PostDeserialize;
import io.gsonfire.annotations.PreSerialize;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Venue extends BaseVenue {

    @SerializedName("inventories")
    private ArrayList<ArrayList<Bottle>> bottleList = new ArrayList<>();

    @SerializedName("featured_packages")
    private ArrayList<FeaturedPackage> featuredPackages = new ArrayList<>();

    /**
     * Derived list capped at three by addToTopThreeList and filled with in-stock featured packages
     * before popular bottles.
     */
    private ArrayList<Inventory> topThreeItemsList = new ArrayList<>();
    private ArrayList<Bottle> mostPopularList = new ArrayList<>();

    private boolean discountFeesGratuityCalculated;

    @SerializedName("images")
    private List<Image> images;

    @SerializedName("locale_code")
    private String state;

    @SerializedName("bt_insider")
    private BTInsider btInsider;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("address1")
    private String address;

    @SerializedName("quote")
    private String btInsiderQuote;

    private String description;

    @SerializedName("crowd_description")
    private String crowdDescription;

    @SerializedName("music_description")
    private String musicDescription;

    @SerializedName("max_table_capacity")
    private int maxTableCapacity;

    @SerializedName("bt_cut")
    private float merchantCut;

    private float latitude;
    private float longitude;

    @PreSerialize
    public void preSerializeLogic() {
        if(topThreeItemsList != null) {
            topThreeItemsList.clear();
        }

        if(mostPopularList != null) {
            mostPopularList.clear();
        }

        if(featuredPackages != null) {
            featuredPackages.clear();
        }

        if(bottleList != null){
            bottleList.clear();
        }
    }

    @PostDeserialize
    public void postDeserializeLogic() {
        // Turns the cut into the venue's share as a fraction: bt_cut 20 gives (100-20)*0.01 =
        // 0.80, and an absent or zero cut falls back to 15, giving 0.85.
        merchantCut = 100 - (merchantCut == 0 ? 15 : merchantCut);
        merchantCut =  merchantCut * .01f;

        //Only adds available featured packages
        for(final Inventory inventory : featuredPackages) {
            // Out-of-stock featured packages are skipped here but stay in featuredPackages.
            if(inventory.isInStock()) {
                this.addToTopThreeList(inventory);
            }
        }

        for(int i = 0; i < bottleList.size(); i++) {
            ArrayList<Bottle> innerList = bottleList.get(i);

            for(int k = 0; k < innerList.size(); k++) {
                Bottle inventoryItem = innerList.get(k);

                // Each removal shifts later items down, so k steps back to revisit the same index;
                // when a group empties, i steps back the same way, and the inner loop ends because
                // the group's size is 0.
                if(!inventoryItem.isInStock()) {
                    innerList.remove(inventoryItem);
                    k--;

                    // An inner list left empty is dropped by its index, so an earlier empty group
                    // that equals it stays.
                    if(innerList.size() == 0) {
                        bottleList.remove(i);
                        i--;
                    }
                } else {
                    // Every in-stock popular bottle goes into mostPopularList; the first ones also
                    // reach topThreeItemsList, but only while it holds fewer than three items,
                    // featured packages included.
                    if(inventoryItem.getIsPopular() && topThreeItemsList.size() < 3) {
                        addToMostPopularList(inventoryItem);
                        addToTopThreeList(inventoryItem);
                    } else if(inventoryItem.getIsPopular()) {
                        addToMostPopularList(inventoryItem);
                    }
                }
            }
        }
    }

    public void setDiscountFeesGratuityCalculated(final boolean discountFeesGratuityCalculated) {
        this.discountFeesGratuityCalculated = discountFeesGratuityCalculated;
    }

    /**
     * The flag is set only by callers through the setter; nothing in this class computes it.
     */
    public boolean getDiscountFeesGratuityCalculated() {
        return discountFeesGratuityCalculated;
    }

    public BTInsider getBtInsider() {
        return btInsider;
    }

    public float getMerchantCut() {
        return merchantCut;
    }

    public String getCrowdDescription() {
        return crowdDescription;
    }

    public String getMusicDescription() {
        return musicDescription;
    }

    public int getMaxTableCapacity() {
        return maxTableCapacity;
    }

    public ArrayList<Inventory> getTopThreeItemsList() {
        return topThreeItemsList;
    }

    public ArrayList<Bottle> getMostPopularList() {
        return mostPopularList;
    }

    public void addToMostPopularList(final Bottle inventory) {
        mostPopularList.add(inventory);
    }

    public ArrayList<ArrayList<Bottle>> getBottleList() {
        return bottleList;
    }

    public String getBtInsiderQuote() {
        return btInsiderQuote;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Expects images to be non-null, since a reply without an images key leaves the field null;
     * the URLs keep the order of the JSON array.
     */
    public String[] getPhotoUrls() {
        final String[] imageUrls = new String[images.size()];

        for(int i = 0; i < imageUrls.length; i++) {
            imageUrls[i] = images.get(i).getPhotoURL();
        }

        return imageUrls;
    }

    public Inventory getTopThreeItemAtIndex(final int index) {
        // Returns null for any index at or past the end, for example index 2 when there are two
        // items.
        return index > topThreeItemsList.size() - 1 ? null : topThreeItemsList.get(index);
    }

    public void addToTopThreeList(final Inventory item) {
        // Items past the third are silently ignored.
        if(topThreeItemsList.size() < 3) {
            topThreeItemsList.add(item);
        }
    }

    public class BTInsider {

        @SerializedName("insider_image")
        private String imageURL;

        private String name;

        public String getImageURL() {
            return imageURL;
        }

        public String getName() {
            return name;
        }
    }
}
