package com.velrivio.bottlestonight.models;

import com.velrivio.bottlestonight.models.InventoryModels.Inventory;

/**
 * One line of the ShoppingCart: an inventory item and how many of it.
 */
public class CartItem {

    private int quantity;
    private Inventory bottle;

    public CartItem(int quantity, Inventory bottle) {
        this.quantity = quantity;
        this.bottle = bottle;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Inventory getBottle() {
        return bottle;
    }
}
