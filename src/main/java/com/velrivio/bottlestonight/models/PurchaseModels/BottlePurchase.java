/*
 * Bottle purchase that Gson fills from the name and brand keys; it reports itself as the BOTTLE
 * inventory type and displays as brand followed by name.
 */
package com.velrivio.bottlestonight.models.PurchaseModels;

import com.google.gson.annotations.SerializedName;

public class BottlePurchase extends ItemPurchase {

    @SerializedName("name")
    private String bottleName;

    @SerializedName("brand")
    private String bottleBrand;

    @Override
    public String toString() {
        return bottleBrand + " " + bottleName;
    }

    public void setBottleName(final String bottleName) {
        this.bottleName = bottleName;
    }

    public void setBottleBrand(final String bottleBrand) {
        this.bottleBrand = bottleBrand;
    }

    /**
     * Gives the same text as toString, so brand "X" and name "Y" give "X Y"; an unset field
     * appears as the text "null".
     */
    @Override
    public String getItemName() {
        return bottleBrand + " " + bottleName;
    }

    @Override
    public INVENTORY_TYPE getInventoryType() {
        return INVENTORY_TYPE.BOTTLE;
    }
}
