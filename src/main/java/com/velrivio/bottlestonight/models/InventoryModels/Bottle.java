/*
 * Models a bottle in the inventory, filled by Gson, with popular_item and alcohol_type mapped to
 * fields. The other fields map by name. It supplies the inventory name as brand and name joined by
 * a space, and uses the alcohol type as the description. deepCopy builds a separate Bottle, so a
 * bottle's quantity can be changed without touching the one it came from.
 */
package com.velrivio.bottlestonight.models.InventoryModels;

import com.google.gson.annotations.SerializedName;

public class Bottle extends Inventory {

    @SerializedName("popular_item")
    private boolean isPopular;
    private String brand;
    private String name;
    @SerializedName("alcohol_type")
    private String alcoholType;
    private int quantity;
    private boolean isFeaturedPackage;

    public boolean getIsPopular() {
        return isPopular;
    }

    public String getBrand() {
        return brand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlcoholType() {
        return alcoholType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isFeaturedPackage() {
        return isFeaturedPackage;
    }

    public void setIsFeaturedPackage(boolean featuredPackage) {
        this.isFeaturedPackage = featuredPackage;
    }

    @Override
    public String getInventoryName() {
        // String concatenation turns a null brand or name into the text null.
        return brand + " " + name;
    }

    @Override
    public String getInventoryDescription() {
        return alcoholType;
    }

    @Override
    public INVENTORY_TYPE getInventoryType() {
        return INVENTORY_TYPE.BOTTLE;
    }

    /**
     * Copies from the argument, not from this object. Popularity, the featured flag and all
     * computed price figures are not copied and keep their defaults, so price figures stay zero
     * until calculateFeesGratuitySavings runs on the copy.
     */
    public Bottle deepCopy(Bottle copyBottle) {
        Bottle deepCopyBottle = new Bottle();
        deepCopyBottle.alcoholType = copyBottle.alcoholType;
        // Fields inherited from Inventory can be read directly because they are protected and in
        // the same package.
        deepCopyBottle.appliesDiscount = copyBottle.appliesDiscount;
        deepCopyBottle.brand = copyBottle.brand;
        deepCopyBottle.cost = copyBottle.cost;
        deepCopyBottle.id = copyBottle.id;
        deepCopyBottle.inStock = copyBottle.inStock;
        deepCopyBottle.name = copyBottle.name;
        deepCopyBottle.quantity = copyBottle.quantity;

        return deepCopyBottle;
    }
}
