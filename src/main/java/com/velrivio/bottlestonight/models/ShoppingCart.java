/*
 * Keeps the app's one shopping cart as a singleton list of CartItems, each pairing an Inventory
 * with a quantity. Adding or removing a line recomputes gratuity, fees, subtotal, savings and
 * total through updateTotal. count tracks distinct lines. cartQuantity, the sum of quantities, is
 * refreshed only by recalculateQuantity and is lowered in removeItem. reset swaps in a new
 * singleton, so references held to the old cart keep its contents.
 */
package com.velrivio.bottlestonight.models;

import com.velrivio.bottlestonight.models.InventoryModels.Inventory;
import com.velrivio.bottlestonight.models.Venues.Venue;

import java.io.Serializable;
import java.util.ArrayList;

public class ShoppingCart implements Serializable {

    /**
     * The list is set only by getInstance and reset. The protected constructor leaves it null.
     */
    private ArrayList<CartItem> cartItems;

    private int count;
    private float total;
    private float subtotal;
    private int cartQuantity;
    private float gratuity;
    private float fees;
    private float savings;
    private Venue venue;

    protected ShoppingCart() {
    }

    private static ShoppingCart instance = null;

    public static ShoppingCart getInstance() {
        if (instance == null) {
            instance = new ShoppingCart();
            instance.cartItems = new ArrayList<>();
        }
        return instance;
    }

    public void reset() {
        // Only the static instance is replaced. The object reset is called on keeps its items.
        instance = new ShoppingCart();
        instance.cartItems = new ArrayList<>();
    }

    /*** Getters and Setters **/


    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public Venue getVenue() {
        return venue;
    }

    public float getTotal() {
        return total;
    }

    public float getSubtotal() {
        return subtotal;
    }

    public float getGratuity() {
        return gratuity;
    }

    public float getFees() {
        return fees;
    }

    public float getSavings() {
        return savings;
    }

    public CartItem searchForItem(Inventory item) {
        for (CartItem c: cartItems) {
            Inventory cartItem = c.getBottle();
            // Lines match when both id and inventory type are equal, so the same id with a
            // different type becomes a separate line.
            if (cartItem.getId() == item.getId() &&
                    cartItem.getInventoryType() == item.getInventoryType()) {
                return c;
            }
        }
        return null;
    }

    public void updateTotal() {
        /**
         * Calculate the gratuity, fees, subtotal, savings and total of all the items in the cart
         * and store them in the state variables.
         */

        gratuity = 0;
        // A fixed base fee of 0.30 is added once per cart and also seeds total. For example, one
        // item with fees 1.00 and total price 10.00 at quantity 2 gives fees 2.30 and total 20.30.
        fees = 0.3f;
        subtotal = 0;
        total = fees;
        savings = 0;
        for (int i = 0; i < cartItems.size(); i++) {
            CartItem c = cartItems.get(i);
            Inventory inventory = c.getBottle();
            float quantity = c.getQuantity();
            gratuity += inventory.getGratuity() * quantity;
            fees += inventory.getFees() * quantity;
            subtotal += inventory.getDiscountedPrice() * quantity;
            savings += inventory.getSavings() * quantity;
            total += inventory.getTotalPrice() * quantity;
        }
    }

    public void recalculateQuantity() {
        cartQuantity = 0;
        for (int i = 0; i < cartItems.size(); i++) {
            CartItem c = cartItems.get(i);
            cartQuantity += c.getQuantity();
        }
    }

    public void addCartItem(Inventory bottle, int quantity) {

        // Adding an item already in the cart raises that line's quantity and leaves count
        // unchanged. cartQuantity is not updated here.
        CartItem exists = searchForItem(bottle);
        if (exists == null) {
            CartItem c = new CartItem(quantity, bottle);
            cartItems.add(c);
            count++;
        } else {
            exists.setQuantity(exists.getQuantity() + quantity);
        }
        updateTotal();

    }

    public void removeItem(int index) {
        // The quantity is read before removal, while the index still refers to the line. An
        // out-of-range index throws IndexOutOfBoundsException.
        cartQuantity -= cartItems.get(index).getQuantity();
        cartItems.remove(index);
        updateTotal();
        count--;
    }

    public void removeItemWithCartItem(CartItem cartItem) {
        for (int k = 0; k < cartItems.size(); k++) {
            CartItem in = cartItems.get(k);

            // Lines are compared by reference, not by equality.
            if (in == cartItem) {
                removeItem(k);
            }
        }
    }

    public void updateTotalWithItem() {

    }


    public ArrayList<CartItem> getCartItems() {
        // This returns the live list, so changes made through it skip the totals and count.
        return cartItems;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public CartItem getCartItemAtIndex(int indexPathRow) {
        return cartItems.get(indexPathRow);
    }

    public String printCart() {
        // For example, two items produce "[A descA, B descB, ]", which keeps a trailing comma.
        String string = "[";
        for (int i = 0; i < cartItems.size(); i++) {
            Inventory bt = cartItems.get(i).getBottle();
            string = string +  bt.getInventoryName() + " " + bt.getInventoryDescription() + ", ";
        }
        return string + "]";
    }



    public int getCartQuantity() {
        return cartQuantity;
    }

    public void setCartQuantity(int cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

}
