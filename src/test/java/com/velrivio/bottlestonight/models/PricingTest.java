/*
 * Checks the money arithmetic of items, the cart and a venue against hand-worked numbers. A Bottle
 * or FeaturedPackage is priced by calculateFeesGratuitySavings with a discount and a merchant cut,
 * and ShoppingCart sums its priced lines. A Venue parsed with GsonFire hooks supplies the discount
 * and cut to price with. The cart is a shared singleton, so each cart test resets it first.
 */
package com.velrivio.bottlestonight.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.velrivio.bottlestonight.models.InventoryModels.Bottle;
import com.velrivio.bottlestonight.models.InventoryModels.FeaturedPackage;
import com.velrivio.bottlestonight.models.Venues.Venue;

import io.gsonfire.GsonFireBuilder;
import org.junit.Test;

/** Item prices, cart totals and a venue's own rates, as the venue screens use them. */
public class PricingTest {
    /**
     * Tolerance for float comparisons, since the expected sums carry float rounding.
     */
    private static final float D = 0.001f;

    private static Bottle bottle(String json) {
        return new Gson().fromJson(json, Bottle.class);
    }

    private static ShoppingCart emptyCart() {
        ShoppingCart.getInstance().reset();
        return ShoppingCart.getInstance();
    }

    @Test
    public void itemPriceDiscountsOnlyWhereItAppliesAndBasesGratuityAndFeesOnTheDiscountedPrice() {
        Bottle discounted = bottle("{\"id\":1,\"cost\":100,\"applies_discount\":true}");
        discounted.calculateFeesGratuitySavings(0.1f, 1f);
        assertEquals(10, discounted.getSavings(), D);
        assertEquals(90, discounted.getDiscountedPrice(), D);
        // The expected numbers work out so: 10% off 100 saves 10 and leaves 90. Gratuity 18 is 20%
        // of 90 times the cut of 1. Fees 3.132 are 2.9% of 90 + 18. The total is 111.132, and the
        // original price adds back the 10 saved.
        assertEquals(18, discounted.getGratuity(), D);
        assertEquals(3.132f, discounted.getFees(), D);
        assertEquals(111.132f, discounted.getTotalPrice(), D);
        assertEquals(121.132f, discounted.getOriginalPrice(), D);

        Bottle full = bottle("{\"id\":2,\"cost\":100,\"applies_discount\":false}");
        // Without applies_discount nothing is saved; at a cut of 0.5 the gratuity is 20% of 100 ×
        // 0.5 = 10, and fees are 2.9% of 110 = 3.19.
        full.calculateFeesGratuitySavings(0.1f, 0.5f);
        assertEquals(0, full.getSavings(), D);
        assertEquals(100, full.getDiscountedPrice(), D);
        assertEquals(10, full.getGratuity(), D);
        assertEquals(3.19f, full.getFees(), D);
        assertEquals(113.19f, full.getTotalPrice(), D);
    }

    @Test
    public void cartSumsLinesTimesQuantityPlusOneBaseFeeAndMergesOnlySameIdAndType() {
        ShoppingCart cart = emptyCart();
        cart.updateTotal();
        // An empty cart still totals 0.3, a base fee counted once per cart.
        assertEquals(0.3f, cart.getTotal(), D);

        Bottle b = bottle("{\"id\":1,\"cost\":100,\"applies_discount\":true}");
        b.calculateFeesGratuitySavings(0.1f, 1f); // total 111.132 as above
        FeaturedPackage p = new Gson().fromJson("{\"id\":1,\"cost\":50}", FeaturedPackage.class);
        p.calculateFeesGratuitySavings(0.1f, 1f); // 50 + 10 + 1.74 = 61.74
        // The same bottle added twice merges into one line of quantity 3; the package shares id 1
        // but is another type, so it stays a second line.
        cart.addCartItem(b, 2);
        cart.addCartItem(b, 1);
        cart.addCartItem(p, 1);
        cart.recalculateQuantity();

        assertEquals(2, cart.getCount());
        assertEquals(3, cart.getCartItemAtIndex(0).getQuantity());
        assertEquals(4, cart.getCartQuantity());
        // Subtotal is 3 × 90 + 50 = 320, gratuity is 3 × 18 + 10 = 64, and savings are 3 × 10 =
        // 30; fees are 0.3 + 3 × 3.132 + 1.74.
        assertEquals(320, cart.getSubtotal(), D);
        assertEquals(64, cart.getGratuity(), D);
        assertEquals(30, cart.getSavings(), D);
        assertEquals(0.3f + 9.396f + 1.74f, cart.getFees(), D);
        assertEquals(0.3f + 3 * 111.132f + 61.74f, cart.getTotal(), D);
        assertEquals(cart.getSubtotal() + cart.getGratuity() + cart.getFees(), cart.getTotal(), D);

        // Removing the bottle line drops all three of its units at once.
        cart.removeItemWithCartItem(cart.getCartItemAtIndex(0));
        assertEquals(1, cart.getCount());
        assertEquals(1, cart.getCartQuantity());
        assertEquals(0.3f + 61.74f, cart.getTotal(), D);
    }

    @Test
    public void venueRatesFromItsJsonPriceItsBottlesAndTheCartReachesTheTableMinimum() {
        Venue venue = new GsonFireBuilder().enableHooks(Venue.class).createGson().fromJson(
                "{\"id\":101,\"table_minimum\":200,\"percent_discount\":10,\"inventories\":["
                        + "[{\"id\":1,\"cost\":100,\"applies_discount\":true,\"in_stock\":true,\"popular_item\":true}],"
                        + "[{\"id\":2,\"cost\":80,\"in_stock\":false}]],\"featured_packages\":[]}", Venue.class);
        assertEquals(0.1, venue.getPercentDiscount(), 1e-9);
        assertEquals(0.85f, venue.getMerchantCut(), 1e-6f); // no bt_cut counts as 15
        assertEquals(1, venue.getBottleList().size()); // the out-of-stock group is gone
        assertEquals(1, venue.getTopThreeItemsList().size());

        // As VenueDetailsFragment.setDiscountOnItems prices them.
        Bottle b = venue.getBottleList().get(0).get(0);
        // A cut of 0.85 gives a gratuity of 20% of 90 × 0.85 = 15.3 and fees of 2.9% of 105.3 =
        // 3.0537.
        b.calculateFeesGratuitySavings((float) venue.getPercentDiscount(), venue.getMerchantCut());
        assertEquals(90 + 15.3f + 3.0537f, b.getTotalPrice(), D);

        ShoppingCart cart = emptyCart();
        cart.setVenue(venue);
        cart.addCartItem(b, 1);
        // One bottle makes 0.3 + 108.3537, under the minimum of 200; two make 0.3 + 2 × 108.3537 =
        // 217.0074.
        assertTrue(cart.getTotal() < venue.getTableMinimum());
        cart.addCartItem(b, 1);
        assertEquals(217.0074f, cart.getTotal(), D);
        assertTrue(cart.getTotal() >= venue.getTableMinimum());
    }
}
