/*
 * Shows an itemized receipt for a booking rebuilt from the "booking" JSON extra, which
 * BookingDetailsActvitiy supplies. onCreate fills the header from the booking, the venue and the
 * user name held in CredentialStore. It then adds a pair of TextViews for each purchased item,
 * shows a credit line only when the booking has a credit, and prints the subtotal, gratuity, fees
 * and total. The support button's listener is built with this activity. The public methods open
 * the support screen or an email chooser.
 */
package com.velrivio.bottlestonight.activities.Bookings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.Support.SupportActivity;
import com.velrivio.bottlestonight.models.Bookings.Booking;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.Credits.Credit;
import com.velrivio.bottlestonight.models.PurchaseModels.ItemPurchase;
import com.velrivio.bottlestonight.models.Venues.Venue;

import java.util.List;

import unnamed.ReceiptSupportClickListener;

public class ReceiptActivity extends FragmentActivity {

    /**
     * Shared singleton, read only for the user's first and last name.
     */
    CredentialStore credentialStore;
    Booking booking;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        credentialStore = CredentialStore.getInstance();

        setContentView(R.layout.layout_receipt);

        Bundle bundle = getIntent().getExtras();
        // The launching Intent must carry a "booking" string extra; a missing extras Bundle fails
        // here.
        String bookingSrc = bundle.getString("booking");
        booking = Booking.getBookingFromJSONString(bookingSrc);

        // Venue instance
        Venue venue = booking.getVenue();

        // HomeUp Button and Action Bar title setup
        if(getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setTitle(venue.getName() + " " + booking.getBookingDateString());
        }


        // Instantiate Objects
        TextView dateTV = (TextView) findViewById(R.id.selected_venue_status);
        TextView venueNameTV = (TextView) findViewById(R.id.receipt_venue_name);
        TextView venueTotalTV = (TextView) findViewById(R.id.receipt_venue_total);
        TextView userNameTV = (TextView) findViewById(R.id.receipt_user_name);

        TextView itemsTV = (TextView) findViewById(R.id.receipt_items);
        TextView totalTV = (TextView) findViewById(R.id.receipt_total);
        TextView subtotalTV = (TextView) findViewById(R.id.receipt_subtotal);
        TextView gratuityTV = (TextView) findViewById(R.id.receipt_gratuity);
        TextView feesTV = (TextView) findViewById(R.id.receipt_fees);
        TextView totalAmountTV = (TextView) findViewById(R.id.receipt_total_amount);

        dateTV.setText(booking.getBookingDateString());
        venueNameTV.setText(venue.getName());
        // The header total uses the same value and format as the total line at the bottom.
        venueTotalTV.setText(String.format("$%.2f", booking.getTotal()));
        userNameTV.setText(credentialStore.getFirstName() + " " + credentialStore.getLastName());

        List<ItemPurchase> purchaseList = booking.getPurchaseList();

        LinearLayout itemsLayout = (LinearLayout) findViewById(R.id.receipt_list_items);
        LinearLayout totalLayout = (LinearLayout) findViewById(R.id.receipt_list_total);


        //Insert purchased items to layout
        for(int i = 0; i < purchaseList.size(); ++i) {
            ItemPurchase purchase = purchaseList.get(i);

            TextView items = new TextView(this);
            items.setTextAppearance(getApplicationContext(), R.style.RestaurantDescriptionText);
            // Single line with an end ellipsis, so a long name takes one line and stays level with
            // its quantity.
            items.setSingleLine(true);
            items.setEllipsize(TextUtils.TruncateAt.END);

            TextView total = new TextView(this);
            total.setTextAppearance(getApplicationContext(), R.style.RestaurantDescriptionText);
            total.setGravity(Gravity.END);

            // The static placeholder views are hidden on every pass; an empty purchase list never
            // enters the loop, so they stay visible.
            itemsTV.setVisibility(View.GONE);
            totalTV.setVisibility(View.GONE);

            items.setText(purchase.getItemName());
            // The right column shows the quantity, not a price, for example 2 becomes "2".
            total.setText(Integer.toString(purchase.getQuantity()));

            itemsLayout.addView(items);
            totalLayout.addView(total);
        }

        TextView credTV = (TextView) findViewById(R.id.receipt_credits);
        TextView credDiscountTV = (TextView) findViewById(R.id.receipt_credits_discount);

        Credit credits = booking.getCredit();
        // A booking without a credit hides both credit views, so no discount line appears.
        if( credits != null) {
            credTV.setVisibility(View.VISIBLE);
            credTV.setText("Credits" + " (" + credits.getName() + ')');

            credDiscountTV.setVisibility(View.VISIBLE);
            // Cast to float so "%.2f" always gets a floating-point argument, for example a
            // discount of 10 prints "-$10.00".
            credDiscountTV.setText(String.format("-$%.2f", (float) credits.getDiscount()));
        } else {
            credTV.setVisibility(View.GONE);
            credDiscountTV.setVisibility(View.GONE);
        }

        // Amounts are shown as the booking reports them; nothing is recomputed or checked against
        // the item list here.
        subtotalTV.setText(String.format("$%.2f", booking.getSubtotal()));
        gratuityTV.setText(String.format("$%.2f", booking.getGratuity()));
        feesTV.setText(String.format("$%.2f", booking.getFees()));
        totalAmountTV.setText(String.format("$%.2f", booking.getTotal()));

        Button supportButton = (Button) findViewById(R.id.receipt_contact_support_button);
        supportButton.setOnClickListener(new ReceiptSupportClickListener(this));
    }



    /**** Other Click Listeners ****/
    public void supportButtonOnClickSetup() {
        startActivity(new Intent(ReceiptActivity.this, SupportActivity.class));
        // Same transition pair as the support button on the booking details screen.
        overridePendingTransition(R.anim.bounce_up_enter, R.anim.slide_left_exit);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch(item.getItemId()) {
            case android.R.id.home:
                // Up finishes this screen and returns to the booking details that launched it.
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }


    /**** Utility Methods ****/
    public void emailTVOnClickSetup() {
        // ACTION_SENDTO with a mailto URI limits matches to email apps; the subject is added as an
        // extra.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "support@clubbooker.example", null));

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ClubBooker - Booking Support Request");

        try {
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } catch (android.content.ActivityNotFoundException ex)  {
            // Shown only if startActivity throws ActivityNotFoundException; setCancelable(false)
            // keeps back from closing it.
            SweetAlertDialog dialog = new SweetAlertDialog(ReceiptActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("No Email Client Found!");
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
