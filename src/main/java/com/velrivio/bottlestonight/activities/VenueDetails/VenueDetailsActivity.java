/*
 * Shows one venue, passed as JSON in the launching intent, and swaps its screens in and out of a
 * single container: the paged venue details view, the venue information view, the shopping cart
 * and checkout. Each screen is built on first request by a getter, kept in a field and reused, and
 * the screens call back into this activity through their IParentActivity interfaces. The cart is a
 * shared ShoppingCart bound to this venue in onCreate and reset on the exit paths. The cart and
 * checkout actions first require login and then check for an empty cart or an unmet table minimum.
 * A completed checkout becomes a Booking, sent as JSON to the booking details screen.
 */
package com.velrivio.bottlestonight.activities.VenueDetails;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.appboy.Appboy;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.Bookings.BookingDetailsActvitiy;
import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.velrivio.bottlestonight.activities.Payments.PaymentActivity;
import com.velrivio.bottlestonight.models.Bookings.Booking;
import com.velrivio.bottlestonight.models.CartItem;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.Credits.Credit;
import com.velrivio.bottlestonight.models.InventoryModels.Bottle;
import com.velrivio.bottlestonight.models.InventoryModels.FeaturedPackage;
import com.velrivio.bottlestonight.models.InventoryModels.Inventory;
import com.velrivio.bottlestonight.models.PurchaseModels.BottlePurchase;
import com.velrivio.bottlestonight.models.PurchaseModels.FeaturedPurchase;
import com.velrivio.bottlestonight.models.PurchaseModels.ItemPurchase;
import com.velrivio.bottlestonight.models.ShoppingCart;
import com.velrivio.bottlestonight.models.Venues.Venue;
import io.gsonfire.GsonFireBuilder;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.CartActionItemClickListener;
import unnamed.CheckoutActionItemClickListener;

/**
 * The venue details activity is the encompassing activity class that houses:
 * 		- VenueDetailsFragment (encompasses pages 1,2,3)
 * 			- Page1Fragment (list of featured packages)
 * 			- Page2Fragment
 * 			- Page3Fragment (list of inventory items)
 *
 * 			* ShoppingCartFragment (only shown when click on Shopping cart action icon)
 * 			* CheckoutFragment (only shown when the user clicks the checkout action icon)
 */
public class VenueDetailsActivity extends FragmentActivity implements
        VenueDetailsHorizontalViewPagerController.IParentActivity,
        VenueDetailsPage1Fragment.IParentActivity,
        VenueDetailsPage2Fragment.IParentActivity,
        VenueDetailsPage3Fragment.IParentActivity,
        ShoppingCartFragment.IParentActivity,
        CheckoutFragment.IParentActivity,
        ShoppingCartChangeQuantityDialogFragment.IParentActivity,
        ChooseQuantityDialogFragment.OnCartItemUpdateListener,
        VenueDetailsFragment.IParentActivity, VenueDetailsInformationFragment.IParentActivity {

    // -------------------- Views --------------------
    private TextView cartQuantityTextView;
    /**
     * Set only in onCreateOptionsMenu, so it and the other action bar text views stay null until
     * the menu is inflated, and for good if the venue is sold out or closed.
     */
    private TextView cartTotalTextView;
    /**
     * Shown as " / $min" next to the cart total only while the total is below the venue's table
     * minimum.
     */
    private TextView tableMinTextView;

    // -------------------- Misc --------------------
    private Venue venue;
    /**
     * Built on first use by getVenueDetailsHorizontalViewPagerC; onBackPressed uses its pager to
     * send page 3 back to its first item.
     */
    private VenueDetailsHorizontalViewPagerController venueDetailsHorizontalViewPagerController;
    /**
     * Read from the intent extra "is_user_out_of_location"; a missing extra reads as false.
     */
    private boolean isUserOutOfLocation;

    // -------------------- Fragment Instances --------------------
    private FragmentManager fragmentManager;
    /**
     * Each screen is made once by its getter and reused, so the same instance goes back into
     * mainContainer every time it is shown.
     */
    private VenueDetailsFragment venueDetailsFragment;
    private VenueDetailsPage1Fragment venueDetailsPage1Fragment;
    private VenueDetailsPage2Fragment venueDetailsPage2Fragment;
    private VenueDetailsPage3Fragment venueDetailsPage3Fragment;
    private VenueDetailsInformationFragment venueDetailsInformationFragment;
    private ShoppingCartFragment shoppingCartFragment;
    private CheckoutFragment checkoutFragment;

    // -------------------- ShoppingCart --------------------
    private ShoppingCart shoppingCart;

    // -------------------- Image --------------------
    private DisplayImageOptions imageDisplayOptions;
    /**
     * The shared loader instance; setBackgroundImage uses it with imageDisplayOptions to fill
     * backgroundImageView.
     */
    private ImageLoader imageLoader;
    private ImageView backgroundImageView;

    /**
     * Drops the references to the venue, fragments and view. The ShoppingCart field is left as it
     * is, because the cart instance is shared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        venue = null;
        fragmentManager = null;
        venueDetailsFragment = null;
        venueDetailsHorizontalViewPagerController = null;
        venueDetailsPage1Fragment = null;
        venueDetailsPage2Fragment = null;
        venueDetailsPage3Fragment = null;
        venueDetailsInformationFragment = null;
        shoppingCartFragment = null;
        checkoutFragment = null;
        backgroundImageView = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen's fragments are kept in fields and built from the intent's venue below, so
        // saved ones are not restored: made again, the screen starts with its one venue entry.
        super.onCreate(null);
        // The layout must be set before findViewById and before any fragment is added to
        // mainContainer.
        setContentView(R.layout.activity_venuedetails);

        // Show the Up button in the action bar.
        if (getActionBar() != null) {
            getActionBar().setDisplayShowTitleEnabled(true);
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Initialize imageDisplayOptions
        imageDisplayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(true)
                .build();
        // The options cache on disk and in memory, decode as RGB_565 (2 bytes per pixel instead of
        // 4) and clear the view before each load, so a new background never shows on top of the
        // previous photo.
        imageLoader = ImageLoader.getInstance();

        // Unpack the venue and whether the user is out of location
        Bundle bundle = this.getIntent().getExtras();
        // The intent must carry a "venue" JSON string, because the venue's name is read right
        // after parsing.
        isUserOutOfLocation = bundle.getBoolean("is_user_out_of_location");
        String venueJSONStr = bundle.getString("venue");

        // Construct Venue instance using Gson
        Gson gsonFire = new GsonFireBuilder().enableHooks(Venue.class).createGson();
        // Hooks are enabled for Venue, so GsonFire runs Venue's own pre-serialize and
        // post-deserialize hook methods during parsing.
        venue = gsonFire.fromJson(venueJSONStr, Venue.class);
        // Records the venue's name as a custom attribute on the current Appboy user.
        Appboy.getInstance(this).getCurrentUser().setCustomUserAttribute("last_viewed_venue", venue.getName());
        // Binds the shared cart to this venue before any screen can add items to it.
        getShoppingCart().setVenue(venue);

        // [1] Views
        backgroundImageView = (ImageView) findViewById(R.id.background_image_view);

        // FirstTime Start -> Setup VenueDetailsFragment
        VenueDetailsFragment VListFragment = getVenueDetailsF();

        // Setup Fragment Manager and Transaction
        fragmentManager = getSupportFragmentManager();
        // Later transactions reuse this manager through the fragmentManager field.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Only the pop animations are customized
        fragmentTransaction.setCustomAnimations( 0, 0,
                R.anim.anim_fragment_transition_slide_in_right, R.anim.anim_fragment_transition_slide_out_left);

        // Add a fragment (VenueDetailsFragment) in the container in the layout
        fragmentTransaction.add(R.id.mainContainer, VListFragment);
        // The first screen goes on the back stack, so a count of 1 means only the details view is
        // there. onBackPressed finishes at that point instead of popping to an empty container.
        fragmentTransaction.addToBackStack("venueDetailsF");
        fragmentTransaction.commit();
    }

    @Override
    public void onStart() {
        // Paired with closeSession in onStop, so each visible period of the screen is one Appboy
        // session.
        super.onStart();
        // Notify Appboy to open the session.
        Appboy.getInstance(this).openSession(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Notify Appboy to close the session.
        Appboy.getInstance(this).closeSession(this);
    }

    @Override
    public void onBackPressed() {
        // Works by page flag and visibility. Page 1, with only the first back stack entry and the
        // details view showing, finishes the activity and clears the cart. Page 2 scrolls the
        // vertical pager back to item 0. Page 3 returns the horizontal pager to item 0. Anything
        // else, such as the cart, checkout or info view sitting on top, pops one back stack entry.
        boolean isVenueDetailsFVisible = getVenueDetailsF().isVisible();
        int activePage = getVenueDetailsF().getActivePageFlag();
        if (activePage == 1 && getSupportFragmentManager().getBackStackEntryCount() == 1 && isVenueDetailsFVisible) {
            this.finish();
            getShoppingCart().reset();
        } else if (activePage == 2 && isVenueDetailsFVisible) {
            getVenueDetailsF().getmVerticalPager().setCurrentItem(0);
        } else if (activePage == 3 && isVenueDetailsFVisible) {
            getVenueDetailsHorizontalViewPagerC().getmPager().setCurrentItem(0);
        } else {
            super.onBackPressed();
            // getCheckoutF builds a checkout fragment if none exists yet, so this runs even when
            // checkout was never opened.
            getCheckoutF().removeFocusAllEditTextViews();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu, so the cart and checkout actions are unreachable for a
        // sold out or closed venue.
        if (isSoldOut() || isClosed()) {
            return false; // If the venue is sold out or closed, don't show any options in the action bar
        } else {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_main_cart_actionbar, menu);
            if (menu != null) {
                // Both actions are made visible whenever the menu is inflated at all.
                menu.findItem(R.id.action_cart).setVisible(true);
                menu.findItem(R.id.action_checkout).setVisible(true);
            }

            // Custom Action Bar
            LinearLayout wrapLayout = ((LinearLayout) menu.findItem(R.id.action_cart).getActionView());
            TextView cartQuantityTextView = ((TextView) wrapLayout.findViewById(R.id.actionbar_notifcation_textview));
            cartQuantityTextView.setText("0");
            MenuItem cartMenuItem = menu.findItem(R.id.action_cart);
            // The quantity badge is kept in a field so updateCartItemTextViews can refresh it
            // later.
            this.cartQuantityTextView = (TextView) cartMenuItem.getActionView().findViewById(R.id.actionbar_notifcation_textview);
            this.cartQuantityTextView.setText(Integer.toString(getShoppingCart().getCartQuantity()));
            LinearLayout cartLayoutInActionBar = ((LinearLayout) cartMenuItem.getActionView().findViewById(R.id.action_cart_layout));
            // Each listener receives this activity.
            CartActionItemClickListener cartActionItemClickListener = new CartActionItemClickListener(this);
            cartLayoutInActionBar.setOnClickListener(cartActionItemClickListener);
            Button checkoutButton = (Button) menu.findItem(R.id.action_checkout).getActionView().findViewById(R.id.actionbar_checkout_button);
            CheckoutActionItemClickListener checkoutActionItemClickListener = new CheckoutActionItemClickListener(this);
            checkoutButton.setOnClickListener(checkoutActionItemClickListener);
            cartTotalTextView = (TextView) cartMenuItem.getActionView().findViewById(R.id.actionbar_cart_total_textview);
            tableMinTextView = (TextView) cartMenuItem.getActionView().findViewById(R.id.actionbar_cart_table_min_textview);

            // Fills the badge, total and table minimum right away, now that the views exist.
            updateCartItemTextViews();
            return true;
        }
    }

    /**
     * Without login this opens LoginActivity with request code 3, and onActivityResult calls this
     * method again on RESULT_OK. With an empty cart only an alert is shown. Otherwise the cart
     * replaces the current screen under the back stack name "cartFrag".
     */
    public void setUpCartActionItemOnClick() {
        if (!CredentialStore.getInstance().isLoggedIn()) {
            showLoginActivity(3);
        } else {
            if (getShoppingCart().getCartQuantity() != 0) {
                ShoppingCartFragment SCFragment = getShoppingCartF();
                // Manage Fragment Display
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The arguments are enter, exit, pop enter and pop exit in that order, so the cart
                // slides in from the left and leaves to the right when popped.
                fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_transition_slide_in_left, R.anim.anim_fragment_transition_slide_out_right,
                        R.anim.anim_fragment_transition_slide_in_right, R.anim.anim_fragment_transition_slide_out_left);
                // Replace the fragment in the container in the main layout with the shopping cart
                fragmentTransaction.replace(R.id.mainContainer, SCFragment);
                fragmentTransaction.addToBackStack("cartFrag");
                fragmentTransaction.commit();
            } else {
                // Show alert dialog that there are no items in the cart.
                noCartItemsAlert();
            }
        }
    }

    /**
     * Without login this opens LoginActivity with request code 2, and a successful login retries
     * this method. Checkout opens only when the cart total is at least the table minimum. For
     * example, with a $500 minimum a $450 total shows the alert and $500 proceeds.
     */
    public void setUpCheckoutActionItemOnClick() {
        if (!CredentialStore.getInstance().isLoggedIn()) {
            showLoginActivity(2);
        } else {
            if (getShoppingCart().getTotal() >= venue.getTableMinimum()) {
                CheckoutFragment checkoutFragment = getCheckoutF();
                // Manage Fragment Display
                boolean isVenueDetailsFVisible = getVenueDetailsF().isVisible();
                // Tells checkout whether it was opened from the details view or from another
                // screen, such as the cart.
                if (isVenueDetailsFVisible) {
                    checkoutFragment.setCameFromVenueDetails(true);
                } else {
                    checkoutFragment.setCameFromVenueDetails(false);
                }
                // getSupportFragmentManager returns the manager already held in the field;
                // assigning it here keeps the field set.
                fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_transition_slide_in_left, R.anim.anim_fragment_transition_slide_out_right, R.anim.anim_fragment_transition_slide_in_right,
                        R.anim.anim_fragment_transition_slide_out_left);
                // Replace the fragment in the container in the main layout with Checkout Fragment
                fragmentTransaction.replace(R.id.mainContainer, checkoutFragment);
                // Pushed under "checkoutFrag", so Back or Up returns to the screen checkout was
                // opened from.
                fragmentTransaction.addToBackStack("checkoutFrag");
                fragmentTransaction.commit();
            } else {
                // Display table min not met alert
                tableMinNotMetAlert();
            }
        }
    }

    public void verticalPagerScrollHandler(MotionEvent tempMotionEvent) {
        // Passes a touch event received elsewhere to the vertical pager, so that gesture can
        // scroll it.
        getVenueDetailsF().getmVerticalPager().onTouchEvent(tempMotionEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up is matched against the visible screen. On the details view it leaves the venue and
        // clears the cart. On the cart, checkout or info view it pops one back stack entry. The
        // getters create instances as needed, and a new instance is not visible, so its check
        // fails.
        boolean wasHomeActionItemSelected = menuItem.getItemId() == android.R.id.home;
        //noinspection SimplifiableIfStatement
        if (wasHomeActionItemSelected && getVenueDetailsF().isVisible()) {
            finish();
            getShoppingCart().reset();
            return true;
        } else if (wasHomeActionItemSelected && getShoppingCartF().isVisible()) {
            fragmentManager.popBackStack();
            return true;
        } else if (wasHomeActionItemSelected && getCheckoutF().isVisible()) {
            fragmentManager.popBackStack();
            return true;
        } else if (wasHomeActionItemSelected && getVenueDetailsInformationF().isVisible()) {
            fragmentManager.popBackStack();
            return true;
        } else if (menuItem.getItemId() == R.id.action_settings) {
            // The settings item is consumed and does nothing else.
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    public void noCartItemsAlert() {
        SweetAlertDialog emptyCartDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        emptyCartDialog.setTitleText("No Items!");
        emptyCartDialog.setContentText("Please add at least one item to your cart.");
        // Not cancelable, so Back or a touch outside won't close it; only the dialog's own button
        // will.
        emptyCartDialog.setCancelable(false);
        emptyCartDialog.show();
    }

    public void tableMinNotMetAlert() {
        SweetAlertDialog tableMinNotMetDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        tableMinNotMetDialog.setTitleText("Table Min Not Met!");
        // The minimum is an int, so it reads as whole dollars, for example "$500".
        tableMinNotMetDialog.setContentText("The table minimum for this venue is $" + venue.getTableMinimum());
        tableMinNotMetDialog.setCancelable(false);
        tableMinNotMetDialog.show();
    }

    @Override
    public void updateCartItemTextViews() {
        // The cast drops any fraction, so a 499.99 total with a 500 minimum shows "$499 / $500".
        int cartTotal = (int) getShoppingCart().getTotal();
        int tableMinimum = getVenue().getTableMinimum();
        int cartQuantity = getShoppingCart().getCartQuantity();
        if (cartTotal < tableMinimum) {
            tableMinTextView.setVisibility(View.VISIBLE);
            tableMinTextView.setText(" / $" + Integer.toString(tableMinimum));
        } else {
            tableMinTextView.setVisibility(View.GONE);
        }
        cartTotalTextView.setText("$" + Integer.toString(cartTotal));
        cartQuantityTextView.setText(Integer.toString(cartQuantity));
        // Redraws the package and inventory lists so their rows reflect the new cart. The page 3
        // list adapter may not exist yet, so it is checked first.
        if (venueDetailsPage1Fragment != null) {
            venueDetailsPage1Fragment.getFeaturedPackagesListViewAdapter().notifyDataSetChanged();
        }
        if (venueDetailsPage3Fragment != null) {
            if (venueDetailsPage3Fragment.getInventoryItemsListViewAdapter() != null) {
                venueDetailsPage3Fragment.getInventoryItemsListViewAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Takes the values in the shopping cart and create the booking object for reference in the ui.
     * @param creditUsed - The credit applied to the booking.
     * @return - The booking object.
     */
    public Booking constructBookingObject(Credit creditUsed) {
        Booking booking = new Booking();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // The booking is stamped with the current time on the device.
        booking.setBookingDate(new Date());
        booking.setFees(getShoppingCart().getFees());
        booking.setGratuity(getShoppingCart().getGratuity());
        booking.setSubtotal(getShoppingCart().getSubtotal());
        // The total paid, as posted by checkout: the credit's discount comes off.
        booking.setTotal(getShoppingCart().getTotal() - (creditUsed == null ? 0 : creditUsed.getDiscount()));
        booking.setVenue(venue);
        booking.setCredit(creditUsed);
        // Every cart item whose inventory is not a FeaturedPackage is cast to Bottle, so the cart
        // must hold only these two kinds.
        ArrayList<CartItem> scCopyList = getShoppingCart().getCartItems();
        ArrayList<ItemPurchase> purchases = new ArrayList<ItemPurchase>();
        for (int i = 0; i < scCopyList.size(); i++) {
            CartItem item = scCopyList.get(i);
            Inventory inventory = item.getBottle();
            ItemPurchase itemPurchase;
            // Featured packages record the package name; bottles record their name and brand.
            if (inventory instanceof FeaturedPackage) {
                itemPurchase = new FeaturedPurchase();
                FeaturedPackage featuredPackage = (FeaturedPackage) inventory;
                ((FeaturedPurchase)itemPurchase).setPackageName(featuredPackage.getInventoryName());
            } else {
                itemPurchase = new BottlePurchase();
                Bottle bottle = (Bottle) inventory;
                ((BottlePurchase)itemPurchase).setBottleName(bottle.getName());
                ((BottlePurchase)itemPurchase).setBottleBrand(bottle.getBrand());
            }
            // The amount charged is the discounted price, as posted by checkout. The quantity
            // comes from the cart item.
            itemPurchase.setAmountCharged(inventory.getDiscountedPrice());
            itemPurchase.setQuantity(item.getQuantity());
            purchases.add(itemPurchase);
        }
        booking.setPurchaseList(purchases);
        return booking;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Code 1 comes from startAddCardActivity and
        // reloads the default payment shown in checkout. Codes 2 and 3 come from showLoginActivity
        // and retry the checkout or cart action after login.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: getCheckoutF().setDefaultPaymentInfoAndTextViews();
                    break;
                case 2: setUpCheckoutActionItemOnClick();
                    break;
                case 3: setUpCartActionItemOnClick();
                    break;
            }
        }
    }

    @Override
    public boolean isSoldOut() {
        // A venue with zero available tables counts as sold out.
        return venue.getAvailableTableCount() == 0;
    }

    @Override
    public boolean isClosed() {
        // A venue not listed before noon counts as closed for the night.
        return !venue.isListedBeforeNoon();
    }

    @Override
    public void setActivePageFlagCallback(int activePageFlag) {
        // Stores the page flag that onBackPressed reads to decide between paging back and popping.
        getVenueDetailsF().setActivePageFlag(activePageFlag);
    }

    @Override
    public boolean isUserBrowsingOutOfLocation() {
        return isUserOutOfLocation;
    }

    @Override
    public void showVenueInfoFragment() {

        if (getActionBar() != null) {
            // The action bar title becomes the venue's name in upper case while the info view is
            // shown.
            getActionBar().setTitle(venue.getName().toUpperCase());
        }

        VenueDetailsInformationFragment venueDetailsInformationF = getVenueDetailsInformationF();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Manage Fragment Display
        fragmentTransaction.setCustomAnimations(R.anim.anim_fragment_transition_slide_in_left, R.anim.anim_fragment_transition_slide_out_right,
                R.anim.anim_fragment_transition_slide_in_right, R.anim.anim_fragment_transition_slide_out_left);

        // Added with a tag and an unnamed back stack entry, so Back or Up pops straight back to
        // the previous screen.
        fragmentTransaction.replace(R.id.mainContainer, venueDetailsInformationF, "FragmentVenueDetailsInformationTag");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void updateShoppingCart() {
        // Forwards to the cart fragment, which refreshes its action item and list.
        getShoppingCartF().updateCartActionItemAndListView();
    }

    @Override
    public void updateShoppingCartTableMinTextView() {
        // Forwards to the cart fragment, which refreshes its table minimum text.
        getShoppingCartF().refreshTableMinTextView();
    }

    @Override
    public void goToPageOnVerticalPager(int pageNumber) {
        // Lets the pages jump the vertical pager to a given item.
        getVenueDetailsF().getmVerticalPager().setCurrentItem(pageNumber);
    }

    @Override
    public void startAddCardActivity() {
        // Request code 1 makes onActivityResult refresh the checkout's payment details when a card
        // is added.
        startActivityForResult(new Intent(this, PaymentActivity.class), 1);
    }

    @Override
    public void showBookingDetailsActivity(Credit creditUsed) {
        getShoppingCart().reset();
        Intent intent = new Intent(this, BookingDetailsActvitiy.class);
        Booking justCompletedBooking = constructBookingObject(creditUsed);
        // The new booking is added to the booking manager's list, then passed as its JSON string
        // in the "booking" extra.
        CredentialStore.getInstance().getBookingManager().addBookingToBookingList(justCompletedBooking);
        intent.putExtra("booking", justCompletedBooking.getSrcJSONString());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_fragment_transition_slide_in_left, R.anim.anim_fragment_transition_slide_out_right);
        // Finishing removes this venue screen, so Back from the booking details does not return to
        // the finished checkout.
        finish();
    }

    // -------------------- Helpers --------------------
    public void showLoginActivity(int requestCode) {
        // The request code tells onActivityResult which action to retry after login: 2 for
        // checkout, 3 for the cart.
        Intent loginActivity = new Intent(this, LoginActivity.class);
        startActivityForResult(loginActivity, requestCode);
    }

    @Override
    public void setBackgroundImage() {
        // Shows the photo at the photo pager's current index. The details fragment field must
        // already be set (onCreate sets it), and the pager index must be within the URL array.
        String[] urlArray = venueDetailsFragment.getPhotoUrlArray();
        String url = urlArray[venueDetailsFragment.getPhotoPager().getCurrentItem()];
        imageLoader.displayImage(url, backgroundImageView, imageDisplayOptions);
    }

    @Override
    public void hideBackgroundImageView() {
        // GONE also removes the view from layout; unHideBackgroundImageView brings it back.
        backgroundImageView.setVisibility(View.GONE);
    }

    @Override
    public void unHideBackgroundImageView() {
        backgroundImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSoldOutSweetAlert() {
        SweetAlertDialog soldOutAlert = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        soldOutAlert.setTitleText("Sold Out!");
        soldOutAlert.setContentText("This venue is sold out for tonight. Please try again tomorrow!");
        // Not cancelable, so Back or a touch outside won't close it.
        soldOutAlert.setCancelable(false);
        soldOutAlert.show();
    }

    @Override
    public void showClosedSweetAlert() {
        SweetAlertDialog closedAlert = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        closedAlert.setTitleText("Closed");
        closedAlert.setContentText("This venue is closed for tonight. Please try again tomorrow!");
        closedAlert.setCancelable(false);
        closedAlert.show();
    }

    // -------------------- Getters --------------------
    @Override
    public Venue getVenue() {
        return venue;
    }

    public ShoppingCart getShoppingCart() {
        // Caches the shared ShoppingCart instance, so reset here clears the cart everywhere that
        // instance is used.
        if (shoppingCart == null) {
            shoppingCart = ShoppingCart.getInstance();
        }
        return shoppingCart;
    }

    @Override
    public VenueDetailsFragment getVenueDetailsF() {
        // Created on first call and kept, so the onCreate transaction, onBackPressed and the page
        // callbacks all work on the same details fragment.
        if (venueDetailsFragment == null) {
            venueDetailsFragment = new VenueDetailsFragment();
        }
        return venueDetailsFragment;
    }

    @Override
    public VenueDetailsHorizontalViewPagerController getVenueDetailsHorizontalViewPagerC() {
        if (venueDetailsHorizontalViewPagerController == null) {
            venueDetailsHorizontalViewPagerController = new VenueDetailsHorizontalViewPagerController();
        }
        return venueDetailsHorizontalViewPagerController;
    }

    @Override
    public VenueDetailsPage1Fragment getVenueDetailsP1F() {
        if (venueDetailsPage1Fragment == null) {
            venueDetailsPage1Fragment = new VenueDetailsPage1Fragment();
        }
        return venueDetailsPage1Fragment;
    }

    @Override
    public VenueDetailsPage2Fragment getVenueDetailsP2F() {
        if (venueDetailsPage2Fragment == null) {
            venueDetailsPage2Fragment = new VenueDetailsPage2Fragment();
        }
        return venueDetailsPage2Fragment;
    }

    @Override
    public VenueDetailsPage3Fragment getVenueDetailsP3F() {
        if (venueDetailsPage3Fragment == null) {
            venueDetailsPage3Fragment = new VenueDetailsPage3Fragment();
        }
        return venueDetailsPage3Fragment;
    }

    public VenueDetailsInformationFragment getVenueDetailsInformationF() {
        // Called from onOptionsItemSelected even when the info view was never opened; the new
        // instance is not visible, so the Up check for it fails.
        if (venueDetailsInformationFragment == null) {
            venueDetailsInformationFragment = new VenueDetailsInformationFragment();
        }
        return venueDetailsInformationFragment;
    }

    public ShoppingCartFragment getShoppingCartF() {
        // Called by updateShoppingCart and the Up handling even before the cart was ever shown;
        // the new instance is not yet in the container.
        if (shoppingCartFragment == null) {
            shoppingCartFragment =  new ShoppingCartFragment();
        }
        return shoppingCartFragment;
    }

    /**
     * This funcion returns the lazily created CheckoutFragment of this activity.
     * @return - Instance of CheckoutFragment
     */
    public CheckoutFragment getCheckoutF() {
        if (checkoutFragment == null) {
            checkoutFragment = new CheckoutFragment();
        }
        return checkoutFragment;
    }
}
