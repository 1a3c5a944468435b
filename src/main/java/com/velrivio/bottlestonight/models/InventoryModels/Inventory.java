/*
 * Holds the common base of inventory items: id, discount flag, stock flag and cost, read from
 * JSON. It also holds price figures derived from them. Subclasses give the display name,
 * description and type. The price getters return zero until calculateFeesGratuitySavings has been
 * called with the current rates.
 */
package com.velrivio.bottlestonight.models.InventoryModels;

import com.google.gson.annotations.SerializedName;

public abstract class Inventory {

    public enum INVENTORY_TYPE {
        FEATURED_PACKAGE, BOTTLE,
    }

    protected int id;
    @SerializedName("applies_discount")
    protected boolean appliesDiscount;
    @SerializedName("in_stock")
    protected boolean inStock;
    protected double cost;

    /**
     * Filled only by calculateFeesGratuitySavings.
     */
    protected float totalPrice;
    protected float gratuity;
    protected float fees;
    protected float originalPrice;
    protected float savings;
    protected float discountedPrice;

    public int getId() {
        return id;
    }

    public boolean isAppliesDiscount() {
        return appliesDiscount;
    }

    public boolean isInStock() {
        return inStock;
    }

    public double getCost() {
        return cost;
    }

    public float getTotalPrice() {
        return totalPrice;
    }
    public float getGratuity() {
        return gratuity;
    }

    public float getDiscountedPrice() {
        return discountedPrice;
    }

    public float getSavings() {
        return savings;
    }

    public float getFees() {
        return fees;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    /**
     * For cost 100, promoRate 0.1 and gratuityRate 1, the result is savings 10, discounted price
     * 90, gratuity 18 and fees 3.132. Total is 111.132 and original price is 121.132. Without a
     * discount, savings is 0 and the discounted price equals cost.
     */
    public void calculateFeesGratuitySavings(float promoRate, float gratuityRate) {
        if (appliesDiscount) {
            savings = (float) (cost * promoRate);
            discountedPrice = (float) (cost - savings);
        } else {
            savings = 0;
            discountedPrice = (float) cost;
        }
        // Gratuity is built from the discounted price. The fees then apply to the discounted price
        // plus that gratuity.
        gratuity = (discountedPrice * gratuityRate)*.2F;
        fees = (discountedPrice+ gratuity)*.029F;
        // The original price reuses the gratuity and fees from the discounted price, adding them
        // to the full cost.
        originalPrice = gratuity + fees + (float) cost;
        totalPrice = gratuity + fees + discountedPrice;
    }

    public abstract String getInventoryName();

    public abstract String getInventoryDescription();

    public abstract INVENTORY_TYPE getInventoryType();
}
