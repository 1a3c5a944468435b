/*
 * Featured-package purchase read from the package_name key; its display name and string form are
 * that name alone, and its type is FEATURED_PACKAGE.
 */
package com.velrivio.bottlestonight.models.PurchaseModels;

import com.google.gson.annotations.SerializedName;

public class FeaturedPurchase extends ItemPurchase {

    @SerializedName("package_name")
    private String packageName;

    @Override
    public String toString() {
        return packageName;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    /**
     * Returns null when package_name was absent and no setter ran.
     */
    @Override
    public String getItemName() {
        return packageName;
    }

    @Override
    public INVENTORY_TYPE getInventoryType() {
        return INVENTORY_TYPE.FEATURED_PACKAGE;
    }
}
