/*
 * Describes a featured package in the inventory. Gson fills its name and description from
 * package_name and package_description, and it passes them through as the inventory name and
 * description.
 */
package com.velrivio.bottlestonight.models.InventoryModels;

import com.google.gson.annotations.SerializedName;

public class FeaturedPackage extends Inventory {
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("package_description")
    private String packageDescription;

    @Override
    public String getInventoryName() {
        return packageName;
    }

    @Override
    public String getInventoryDescription() {
        return packageDescription;
    }

    @Override
    public INVENTORY_TYPE getInventoryType() {
        return INVENTORY_TYPE.FEATURED_PACKAGE;
    }
}
