/*
 * Shows one booking, rebuilt from the JSON string in the launching Intent's "booking" extra.
 * onCreate fills the venue image, name, city, total, date status and address views, and gives each
 * button a listener built with this activity. The public methods below are the actions those
 * buttons offer: the Uber app or its store page, the support screen, turn-by-turn navigation and a
 * share chooser. The receipt button in the options menu passes the same JSON on to
 * ReceiptActivity. A UiLifecycleHelper is forwarded each lifecycle callback and every activity
 * result. The Uber and directions buttons are shown only while the date string is "TONIGHT".
 */
package com.velrivio.bottlestonight.activities.Bookings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.NetworkImageView;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.Support.SupportActivity;
import com.velrivio.bottlestonight.models.Bookings.Booking;
import com.velrivio.bottlestonight.models.BottlesTonight;
import com.velrivio.bottlestonight.models.Venues.Venue;
import com.velrivio.bottlestonight.models.VolleySingleton;
import com.facebook.UiLifecycleHelper;

import unnamed.BookingUberClickListener;
import unnamed.BookingSupportClickListener;
import unnamed.BookingDirectionsClickListener;
import unnamed.BookingShareClickListener;
import unnamed.BookingFacebookDialogCallback;
import unnamed.BookingReceiptClickListener;

public class BookingDetailsActvitiy extends FragmentActivity {

    /**
     * Parsed in onCreate, and read by every later method, so it must be set before any listener or
     * onResume runs.
     */
    private Booking booking;
    /**
     * Taken from booking once; the title, address and navigation destination all read it.
     */
    private Venue venue;

    private Context context;
    private Menu menu;
    /**
     * Assigned in onCreateOptionsMenu; stays null until the menu has been created.
     */
    public MenuItem receiptItem;
    private Button receiptButton;

    private Button uberButton;
    private Button directionsButton;

    /**
     * Created in onCreate before any other override forwards to it, so the later lifecycle calls
     * always find it set.
     */
    private UiLifecycleHelper uiLifecycleHelper;


    /**** INITIALIZATION AND NAVIGATION ****/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = BottlesTonight.getContext();
        uiLifecycleHelper = new UiLifecycleHelper(this, null);
        uiLifecycleHelper.onCreate(savedInstanceState);

        // Bookings instance
        setContentView(R.layout.booking_details);
        // The launching Intent must carry a "booking" string extra holding the booking JSON; there
        // is no fallback when it is absent.
        Bundle bundle = getIntent().getExtras();
        String bookingSrc = bundle.getString("booking");
        booking = Booking.getBookingFromJSONString(bookingSrc);


        // Venue instance
        venue = booking.getVenue();

        // HomeUp Button and Action Bar title setup
        if(getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            // Title joins the venue name and the date string, for example a venue name followed by
            // "TONIGHT".
            getActionBar().setTitle(venue.getName() + " " + booking.getBookingDateString());
        }

        // Venue Selection
        NetworkImageView selectionNIV = (NetworkImageView) findViewById(R.id.selected_venue_thumbnail);
        // The image is fetched through the shared Volley ImageLoader, so the loader's cache is
        // shared with other screens that use it.
        selectionNIV.setImageUrl(venue.getThumbnailURL(), VolleySingleton.getInstance().getImageLoader());

        // Venue Name and Venue City
        TextView nameTV = (TextView) findViewById(R.id.selected_venue_name);
        nameTV.setText(venue.getName().toUpperCase());
        TextView cityTV = (TextView) findViewById(R.id.selected_venue_city);
        cityTV.setText(venue.getCity());

        // Total
        TextView totalTV = (TextView) findViewById(R.id.selected_venue_total);
        // Two decimals with a dollar sign, for example a total of 125.5 becomes "$125.50"; the
        // decimal separator follows the default locale.
        totalTV.setText(String.format("$%.2f", booking.getTotal()));

        // Status
        String date = booking.getBookingDateString();
        TextView statusTV = (TextView) findViewById(R.id.selected_venue_status);
        statusTV.setText(date);

        TextView statusMessage = (TextView) findViewById(R.id.selected_venue_status_message);
        // "TONIGHT" is the marker checked here and in updateButtonVisibility; any other date
        // string is treated as a past booking.
        if(date.equals("TONIGHT")) {
            statusMessage.setText("We hope you have a memorable evening! ");
        } else {
            statusMessage.setText("We hope you had a memorable evening! ");
        }

        // Address
        TextView addressTV = (TextView) findViewById(R.id.manage_receipt_address);
        // Two lines, for example "12 Main St" then "Austin, TX".
        addressTV.setText(venue.getAddress() + "\n" + venue.getCity() + ", " + venue.getState());

        // Buttons
        uberButton = (Button) findViewById(R.id.manage_modify_reservation_button);
        // The view with this layout id serves as the Uber button; its visibility is set later by
        // updateButtonVisibility.
        uberButton.setOnClickListener(new BookingUberClickListener(this));

        Button supportButton = (Button) findViewById(R.id.manage_contact_support_button);
        supportButton.setOnClickListener(new BookingSupportClickListener(this));

        // The view with this layout id serves as the directions button and is hidden together with
        // the Uber button.
        directionsButton = (Button) findViewById(R.id.manage_cancel_reservation_button);
        directionsButton.setOnClickListener(new BookingDirectionsClickListener(this));

        // Must run after uberButton and directionsButton are assigned, or it throws. It runs again
        // on every resume.
        updateButtonVisibility();

        Button shareFriendsButton = (Button) findViewById(R.id.manage_share_with_friends_button);
        shareFriendsButton.setOnClickListener(new BookingShareClickListener(this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first. The Facebook helper then gets it with a
        // callback bound to this activity.
        uiLifecycleHelper.onActivityResult(requestCode, resultCode, data, new BookingFacebookDialogCallback(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.booking_details_menu, menu);
        if(menu != null) {
            // Forces the receipt item visible whatever the menu resource declares.
            menu.findItem(R.id.booking_receipt_action_button).setVisible(true);
        }

        this.menu = menu;

        if(this.menu != null)
            receiptItem = this.menu.findItem(R.id.booking_receipt_action_button);

        // Requires the menu resource to give the receipt item an action view that contains
        // booking_details_receipt_button; otherwise this dereference fails.
        receiptButton = (Button) receiptItem.getActionView().findViewById(R.id.booking_details_receipt_button);

        receiptButton.setOnClickListener(new BookingReceiptClickListener(this));

        // Returning true makes the menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch(item.getItemId()) {
            case android.R.id.home:
                // Up simply finishes, returning to whichever screen launched this one rather than
                // a declared parent.
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        uiLifecycleHelper.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        uiLifecycleHelper.onResume();

        // Runs the visibility check again on each resume, reading the booking's date string
        // afresh.
        updateButtonVisibility();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiLifecycleHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiLifecycleHelper.onDestroy();
    }


    /**** Click Listeners ****/

    public void receiptButtonSetup() {
        Intent intent = new Intent(BookingDetailsActvitiy.this, ReceiptActivity.class);
        // Passes the booking's source JSON so ReceiptActivity can rebuild the same Booking with
        // getBookingFromJSONString.
        intent.putExtra("booking", booking.getSrcJSONString());
        startActivity(intent);

    }


    /**** Utility Methods ****/
    private void updateButtonVisibility() {
        String date = booking.getBookingDateString();

        // Both buttons follow the same rule: VISIBLE for "TONIGHT" and GONE otherwise. GONE also
        // frees their space in the layout.
        if(date.equals("TONIGHT")) {
            uberButton.setVisibility(Button.VISIBLE);
            directionsButton.setVisibility(Button.VISIBLE);
        } else {
            uberButton.setVisibility(Button.GONE);
            directionsButton.setVisibility(Button.GONE);
        }
    }

    public void requestUberButtonOnClickSetup() {
        PackageManager manager = getPackageManager();
        try {
            Intent i = manager.getLaunchIntentForPackage("com.ubercab");

            // A null launch intent means no launchable Uber package. Throwing here reuses the
            // store fallback in the catch block.
            if (i == null)
                throw new PackageManager.NameNotFoundException();

            i.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(i);
        } catch (PackageManager.NameNotFoundException exception) {
            try {
                // Use market:// URLS
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ubercab")));
            } catch (android.content.ActivityNotFoundException anfe) {
                // Fall back to 'normal' play store link
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ubercab")));
            }
        }
    }

    public void supportButtonOnClickSetup() {
        startActivity(new Intent(BookingDetailsActvitiy.this, SupportActivity.class));
        // The support screen enters with a custom transition pair.
        overridePendingTransition(R.anim.bounce_up_enter, R.anim.slide_left_exit);
    }

    public void directionsButtonOnClickSetup() {
        try {
            // Destination is defined by the address, encoded so that a '#' or '?' in it stays in it
            Intent i = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q="
                            + Uri.encode(venue.getAddress())
                            + "+"
                            + Uri.encode(venue.getCity())));
            // With an address of "12 Main St" and a city of "Austin", the URI becomes
            // "google.navigation:q=12%20Main%20St+Austin".
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            // When no app handles the navigation URI, a modal error dialog shows. Back cannot
            // dismiss it; only its DISMISS button can.
            SweetAlertDialog dialog = new SweetAlertDialog(BookingDetailsActvitiy.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("No maps application found!");
            dialog.setCancelable(false);
            dialog.setConfirmText("DISMISS")
                    .show();
        }
    }

    public void shareButtonOnClickSetup() {
        // Plain-text share of the site link with a subject line, shown through a chooser titled
        // "Share".
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "http://www.clubbooker.example/");
        // Adds the Facebook application id, read from a string resource, as an extra for the
        // Facebook app to read.
        share.putExtra("com.facebook.platform.extra.APPLICATION_ID", getResources().getString(R.string.facebook_app_id));
        share.putExtra(Intent.EXTRA_SUBJECT, "Have you heard of ClubBooker?");
        startActivity(Intent.createChooser(share, "Share"));
    }
}
