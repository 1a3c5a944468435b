/*
 * Base for one purchased line: Gson fills the charged amount and the quantity, and each subclass
 * supplies the display name and the inventory type tag.
 */
package com.velrivio.bottlestonight.models.PurchaseModels;

import com.google.gson.annotations.SerializedName;

public abstract class ItemPurchase {

    public enum INVENTORY_TYPE {
        FEATURED_PACKAGE, BOTTLE;
    }

    @SerializedName("amount_charged")
    private float amountCharged;

    /**
     * Has no annotation, so Gson maps it from a key named quantity; it stays 0 when that key is
     * absent.
     */
    private int quantity;

    public int getQuantity() {
        return quantity;
    }

    public float getAmountCharged() {
        return amountCharged;
    }


    public void setQuantity(final int quantity) {
        this.quantity = quantity;
    }

    public void setAmountCharged(final float amountCharged) {
        this.amountCharged = amountCharged;
    }

    public abstract String getItemName();

    public abstract INVENTORY_TYPE getInventoryType();
}
