/*
 * Builds the checkout screen for the cart held by the shared ShoppingCart singleton. It shows the
 * cart lines through CheckoutListViewAdapter, then subtotal, gratuity, fees, any promotion credit
 * discount, the total and savings, a phone number field and the default payment method. Listener
 * classes from the unnamed package call back into the fragment through its public methods and
 * static accessors to submit promo codes, hide the keyboard, add a card and pay. Paying shows a
 * progress dialog, builds a JSON booking from the cart, credit, payment token and phone number,
 * and posts it to the bookings path. For error responses with status 422, the internal code in the
 * body picks which alert to show.
 */
package com.velrivio.bottlestonight.activities.VenueDetails;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.appboy.Appboy;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.Bookings.Booking;
import com.velrivio.bottlestonight.models.CartItem;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.Credits.Credit;
import com.velrivio.bottlestonight.models.Credits.CreditManager;
import com.velrivio.bottlestonight.models.InventoryModels.Bottle;
import com.velrivio.bottlestonight.models.InventoryModels.FeaturedPackage;
import com.velrivio.bottlestonight.models.InventoryModels.Inventory;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethod;
import com.velrivio.bottlestonight.models.PaymentMethods.PaymentMethodsManager;
import com.velrivio.bottlestonight.models.PurchaseModels.BottlePurchase;
import com.velrivio.bottlestonight.models.PurchaseModels.FeaturedPurchase;
import com.velrivio.bottlestonight.models.PurchaseModels.ItemPurchase;
import com.velrivio.bottlestonight.models.ShoppingCart;
import com.velrivio.bottlestonight.models.Venues.Venue;
import com.velrivio.bottlestonight.models.VolleySingleton;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CheckoutAddCardButtonListener;
import unnamed.CheckoutAddCardClickListener;
import unnamed.CheckoutBookingResponseListener;
import unnamed.CheckoutErrorListener;
import unnamed.CheckoutPayClickListener;
import unnamed.CheckoutPromoCodeCallback;
import unnamed.CheckoutPromoFocusListener;
import unnamed.CheckoutPromoSubmitClickListener;
import unnamed.CheckoutTouchListener;
import unnamed.PhoneNumberTextWatcher;

public class CheckoutFragment extends Fragment {


    /**
     * Root of the inflated layout; hideKeyboardAndClearFocus looks up the outer layout through it,
     * so that method needs onCreateView to have run.
     */
    private View rootView;

    /**
     * Set by onAttach and cleared in onDestroy; onCreateView, constructBookingObject and
     * buildBookingJson read the venue through it.
     */
    private IParentActivity parentActivity;

    private Context context;
    private TextView totalTextView;



    private Button applyPromoButton;
    private TextView discountLabelTextView;
    private TextView discountAmountTextView;
    private EditText promoCodeEditText;

    /**
     * The promotion credit applied to this order, or null when none is applied; when null,
     * buildBookingJson sends the undiscounted total and no promotion_id.
     */
    private Credit credit;
    private CreditManager creditManager;
    /**
     * Must be set through setCameFromVenueDetails before the view is built. It decides whether the
     * action bar and footer image are shown and whether the checkout menu item is visible.
     */
    private boolean cameFromVenueDetails;
    /**
     * Discount from the applied credit, in the same units as the cart amounts; 0 when no credit
     * applies. It is subtracted from the shown total and added to the shown savings.
     */
    private int discount;
    private LinearLayout savingsLayout;
    private TextView savingsTextView;

    private PaymentMethodsManager paymentMethodsManager;
    private EditText phoneNumberEditText;




    private LinearLayout paymentMethodLayout;
    private TextView paymentMethodTextView;
    /**
     * Default payment method, read again on every resume; buildBookingJson sends its token.
     */
    private PaymentMethod paymentMethod;
    private CredentialStore credentialStore;
    /**
     * Relative path handed to VolleySingleton.post when the booking is submitted.
     */
    private final String bookingsPath = "v2/bookings/";

    /**
     * These static accessors give the listener classes access to private state; they return the
     * raw fields, so view fields are null until onCreateView has run.
     */
    public static IParentActivity getParentActivity(CheckoutFragment fragment) {
        return fragment.parentActivity;
    }

    public static Credit getCredit(CheckoutFragment fragment) {
        return fragment.credit;
    }

    /**
     * Replaces the applied credit without touching the views; setUpPromoCodeViews reads this
     * field, so set the credit before calling it.
     */
    public static void setCredit(CheckoutFragment fragment, Credit credit) {
        fragment.credit = credit;
    }

    public static int getDiscount(CheckoutFragment fragment) {
        return fragment.discount;
    }

    public static void setDiscount(CheckoutFragment fragment, int discount) {
        fragment.discount = discount;
    }

    public static CreditManager getCreditManager(CheckoutFragment fragment) {
        return fragment.creditManager;
    }

    public static TextView getTotalTextView(CheckoutFragment fragment) {
        return fragment.totalTextView;
    }

    public static TextView getDiscountLabelTextView(CheckoutFragment fragment) {
        return fragment.discountLabelTextView;
    }

    public static TextView getDiscountAmountTextView(CheckoutFragment fragment) {
        return fragment.discountAmountTextView;
    }

    public static EditText getPromoCodeEditText(CheckoutFragment fragment) {
        return fragment.promoCodeEditText;
    }

    public static LinearLayout getSavingsLayout(CheckoutFragment fragment) {
        return fragment.savingsLayout;
    }

    public static TextView getSavingsTextView(CheckoutFragment fragment) {
        return fragment.savingsTextView;
    }

    public static EditText getPhoneNumberEditText(CheckoutFragment fragment) {
        return fragment.phoneNumberEditText;
    }

    public static PaymentMethod getPaymentMethod(CheckoutFragment fragment) {
        return fragment.paymentMethod;
    }

    @Override
    public void onDetach(){
        super.onDetach();
    }
    /**
     * Drops the references to the context, host and managers. getCredentialStore and
     * getPaymentMethodsManager reload their values lazily, but context and parentActivity stay
     * null until onCreateView and onAttach set them again.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        this.context = null;
        parentActivity = null;
        creditManager = null;
        paymentMethodsManager = null;
        credentialStore = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        menu.findItem(R.id.action_bottles).setVisible(false);
        if (cameFromVenueDetails){
            menu.findItem(R.id.checkout_menu).setVisible(true);
            menu.findItem(R.id.checkout_menu).getActionView().findViewById(R.id.top_img).setVisibility(View.GONE);
        }else{
            menu.findItem(R.id.checkout_menu).setVisible(false);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    /**
     * The minimum check runs first. setDefaultPaymentInfoAndTextViews already finishes by calling
     * checkoutPromoCodeEditTextOnFocusChangeSetup, so the promo views are set up a second time
     * here.
     */
    @Override
    public void onResume(){
        super.onResume();

        popBackStackIfBelowMinimum();

        setDefaultPaymentInfoAndTextViews();

        checkoutPromoCodeEditTextOnFocusChangeSetup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        // The context comes from the container, so this fragment must be added into a real parent
        // view.
        context = container.getContext();
        credentialStore = CredentialStore.getInstance();


        ActionBar ab = getActivity().getActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle("Checkout");
        }

        logCheckoutViewEvent();

        rootView = inflater.inflate(R.layout.fragment_checkout, container, false);

        // Attaches the keyboard-hiding touch listener across the whole tree before any field is
        // looked up.
        setupUI(rootView.findViewById(R.id.fragment_checkout_layout));

        // The host was cast in onAttach, which the fragment lifecycle runs before onCreateView.
        parentActivity.unHideBackgroundImageView();

        View actionBarFooter = rootView.findViewById(R.id.top_img_no_header);

        if(cameFromVenueDetails) {
            actionBarFooter.setVisibility(View.VISIBLE);
            ab.show();
        }
        else {
            actionBarFooter.setVisibility(View.GONE);
            ab.hide();
        }

        ListView listView = (ListView)rootView.findViewById(R.id.checkout_listview);
        listView.setAdapter(new CheckoutListViewAdapter(context, getCart()));

        setHasOptionsMenu(true);
        Venue venue = parentActivity.getVenue();

        TextView venueNameTextView = (TextView)rootView.findViewById(R.id.checkout_venue_name);
        venueNameTextView.setText(venue.getName().toUpperCase());

        TextView venueNeighborhoodTextView = (TextView)rootView.findViewById(R.id.checkout_neighborhood);
        venueNeighborhoodTextView.setText(venue.getNeighborhoodName());

        TextView subtotalTextView = (TextView)rootView.findViewById(R.id.checkout_subtotal_amount);
        // Amounts are printed with a dollar sign and two decimals; for example, 512.5 becomes
        // "$512.50".
        subtotalTextView.setText(String.format("$%.2f",getCart().getSubtotal()));

        TextView gratuityTextView = (TextView)rootView.findViewById(R.id.checkout_gratuities_amount);
        gratuityTextView.setText(String.format("$%.2f",getCart().getGratuity()));

        TextView feesTextView = (TextView)rootView.findViewById(R.id.checkout_fees_amount);
        feesTextView.setText(String.format("$%.2f",getCart().getFees()));

        creditManager = getCredentialStore().getCreditManager();
        discountLabelTextView = (TextView)rootView.findViewById(R.id.checkout_discount_label);
        discountAmountTextView = (TextView)rootView.findViewById(R.id.checkout_discount_amount);
        applyPromoButton = (Button)rootView.findViewById(R.id.checkout_apply_promo_code_button);
        promoCodeEditText = (EditText)rootView.findViewById(R.id.checkout_add_promo_code_edittext);

        promoCodeEditText.clearFocus();
        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.fragment_checkout_layout2);
        layout.clearFocus();


        // Reset on every view creation; it becomes non-zero only when a credit is found below.
        discount = 0;
        // With no credits, the promo field stays empty with a hint and Apply is enabled. Otherwise
        // the largest credit is prefilled and Apply is disabled, so only one credit is applied at
        // a time.
        if (creditManager.getAvailableCredits() == 0){
            promoCodeEditText.setHint("Optional");

            discountLabelTextView.setVisibility(View.GONE);
            discountAmountTextView.setVisibility(View.GONE);
            enableButton(applyPromoButton);

        }else{


            credit = creditManager.getLargestCredit();

            // When getLargestCredit returns null, the discount stays 0 and the discount views keep
            // their layout visibility.
            if (credit != null) {
                String creditTitle = credit.getName();
                promoCodeEditText.setText(creditTitle);

                discount = credit.getDiscount();
                // For example, a discount of 25 is shown as "-$25.00".
                discountAmountTextView.setText(String.format("-$%.2f",(float)(discount)));

                discountLabelTextView.setVisibility(View.VISIBLE);
                discountAmountTextView.setVisibility(View.VISIBLE);

                disableButton(applyPromoButton);
            }
        }

        promoCodeEditText.setOnFocusChangeListener(new CheckoutPromoFocusListener(this));
        applyPromoButton.setOnClickListener(new CheckoutPromoSubmitClickListener(this));




        totalTextView = (TextView)rootView.findViewById(R.id.checkout_total);


        // For example, a cart total of 550.0 with a discount of 25 is shown as "$525.00".
        totalTextView.setText(String.format("$%.2f",getCart().getTotal() - discount));

        savingsTextView = (TextView)rootView.findViewById(R.id.checkout_savings_textview);
        savingsLayout = (LinearLayout)rootView.findViewById(R.id.checkout_savings_layout);

        // The savings row appears when either cart savings or the discount is positive, and the
        // text is their sum plus a trailing space; for example, savings of 40 and a discount of 25
        // give "$65.00 ".
        if ((getCart().getSavings() > 0) || (discount > 0)){

            savingsTextView.setText(String.format("$%.2f",getCart().getSavings()+discount) + " ");

        }else{
            savingsLayout.setVisibility(View.GONE);
        }
        String phoneNumber = getCredentialStore().getPhoneNumber();

        phoneNumberEditText = (EditText)rootView.findViewById(R.id.checkout_phonenumber);

        // The stored number is prefilled unless it is null, empty or the literal text "null".
        if (phoneNumber != null && !phoneNumber.equals("") ) {
            if (!phoneNumber.equals("null")){
                phoneNumberEditText.setText(phoneNumber);
            }
        }

        // The platform formatter and PhoneNumberTextWatcher are both attached, so each edit passes
        // through both.
        phoneNumberEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        phoneNumberEditText.addTextChangedListener(new PhoneNumberTextWatcher(this));

        TextView maxTablePartySizeTextView = (TextView)rootView.findViewById(R.id.venue_max_table_size);
        maxTablePartySizeTextView.setText(Integer.toString(venue.getMaxTableCapacity()));



        // These locals shadow the fields of the same names; only the paymentMethod field is
        // assigned, and only when a default exists.
        PaymentMethodsManager paymentMethodsManager = credentialStore.getPaymentMethodsManager();

        PaymentMethod paymentMethod = paymentMethodsManager.getDefaultPaymentMethod();

        paymentMethodLayout = (LinearLayout)rootView.findViewById(R.id.payment_method_layout);
        paymentMethodTextView = (TextView)rootView.findViewById(R.id.checkout_payment_method_textview);

        if (paymentMethod != null){
            paymentMethodTextView.setText(paymentMethod.toString());
            this.paymentMethod = paymentMethod;
        }else{
            paymentMethodTextView.setText("Add credit card");
            paymentMethodLayout.setVisibility(View.VISIBLE);
        }

        //add card for payment listener...
        paymentMethodLayout.setOnClickListener(new CheckoutAddCardButtonListener(this));

        paymentMethodLayout = (LinearLayout)rootView.findViewById(R.id.payment_method_layout);
        paymentMethodTextView = (TextView)rootView.findViewById(R.id.checkout_payment_method_textview);

        // Repeats the payment lookup through the lazy manager and sets
        // CheckoutAddCardClickListener on the layout. A view holds one click listener, so this
        // replaces the CheckoutAddCardButtonListener set above.
        setDefaultPaymentInfoAndTextViews();

        Button button = (Button)rootView.findViewById(R.id.checkout_purchase_table_button);
        button.setOnClickListener(new CheckoutPayClickListener(this));

        return rootView;
    }

    /**
     * Only below the minimum counts, e.g. minimum 500 and total 500 stays, as the gate lets it in.
     */
    private void popBackStackIfBelowMinimum(){
        // popBackStack is asynchronous, so the rest of onResume still runs on this fragment after
        // the pop is queued.
        if (getCart().getTotal() < getCart().getVenue().getTableMinimum()){
            FragmentManager manager = getActivity().getSupportFragmentManager();
            manager.popBackStack();
        }
    }
    /**
     * Keeps the enabled state and text colour in step; disableButton uses the dimmed colour for
     * the disabled state.
     */
    public void enableButton(Button button){
        button.setEnabled(true);
        button.setTextColor(getResources().getColor(R.color.bt_blue_color));
    }
    public void disableButton(Button button){
        button.setEnabled(false);
        button.setTextColor(getResources().getColor(R.color.bt_blue_color_dimmed));
    }
    /**
     * Requires credit to be non-null. The total and savings take the credit's discount in, as in
     * onCreateView.
     */
    public void setUpPromoCodeViews(){
        discount = credit.getDiscount();
        discountAmountTextView.setText(String.format("-$%.2f",(float)(discount)));

        discountLabelTextView.setVisibility(View.VISIBLE);
        discountAmountTextView.setVisibility(View.VISIBLE);
        totalTextView.setText(String.format("$%.2f",getCart().getTotal() - discount));
        savingsTextView.setText(String.format("$%.2f",getCart().getSavings()+discount) + " ");
        // Shows the savings row even if onCreateView hid it because there were no savings and no
        // discount.
        savingsLayout.setVisibility(View.VISIBLE);

        promoCodeEditText.setText(credit.getName());
        disableButton(applyPromoButton);
    }
    /**
     * Clears the field and enables Apply so a new code can be typed. The credit and discount
     * fields are left as they are, so the shown total keeps the old discount until another code is
     * applied.
     */
    public void checkoutPromoCodeEditTextOnClickSetup(){
        promoCodeEditText.setText("");

        enableButton(applyPromoButton);
    }
    /**
     * Reuses the credit already applied if there is one. Otherwise it tries the largest available
     * credit, and if that is also null, it clears the field and enables Apply.
     */
    public void checkoutPromoCodeEditTextOnFocusChangeSetup(){
        if (credit != null){
            setUpPromoCodeViews();
        }else {
            credit = creditManager.getLargestCredit();
            if (credit != null) {
                setUpPromoCodeViews();
            } else {
                promoCodeEditText.setText("");

                enableButton(applyPromoButton);
            }
        }
    }

    /**
     * Builds a Booking model from the cart. Its total is the cart total without any credit
     * discount, unlike the total sent by buildBookingJson.
     */
    public Booking constructBookingObject(){

        Venue venue = parentActivity.getVenue();

        Booking booking = new Booking();

        booking.setBookingDate(new Date());
        booking.setFees(getCart().getFees());
        booking.setGratuity(getCart().getGratuity());
        booking.setSubtotal(getCart().getSubtotal());
        booking.setTotal(getCart().getTotal());
        booking.setVenue(venue);

        ArrayList<CartItem> cartArray = getCart().getCartItems();

        //ITERATE THROUGH ITEMS AND CREATE CORRECT PURCHASE OBJECTS

        ArrayList<ItemPurchase> arrayList = new ArrayList<ItemPurchase>();


        for (int i = 0; i < cartArray.size(); i++){

            CartItem cartItem = cartArray.get(i);

            Inventory inventory = cartItem.getBottle();



            ItemPurchase itemPurchase;

            // Any inventory that is not a FeaturedPackage is cast to Bottle, so other Inventory
            // subtypes would throw ClassCastException here.
            if (inventory instanceof FeaturedPackage){
                itemPurchase = new FeaturedPurchase();
                FeaturedPackage featuredPackage = (FeaturedPackage)inventory;
                ((FeaturedPurchase) itemPurchase).setPackageName(featuredPackage.getInventoryName());
            }
            else {
                itemPurchase = new BottlePurchase();
                Bottle bottle = (Bottle)inventory;
                ((BottlePurchase)itemPurchase).setBottleName(bottle.getName());
                ((BottlePurchase)itemPurchase).setBottleBrand(bottle.getBrand());
            }
            // The amount charged here is the inventory's total price, while buildBookingJson sends
            // the discounted price.
            itemPurchase.setAmountCharged(inventory.getTotalPrice());
            itemPurchase.setQuantity(cartItem.getQuantity());
            arrayList.add(itemPurchase);

        }

        booking.setPurchaseList(arrayList);

        return booking;
    }
    public void showPurchasingDialog(){


        // The dialog cannot be cancelled and is handed to both the response and error listeners so
        // they can reach it.
        final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Purchasing Table!");
        pDialog.setCancelable(false);
        pDialog.show();

        JSONObject object = buildBookingJson();

        // buildBookingJson returns null after a JSON error, and in that case no request is sent.
        if (object != null) {

            VolleySingleton.getInstance().post(bookingsPath,
                    object,
                    new CheckoutBookingResponseListener(this, pDialog),
                    new CheckoutErrorListener(this,pDialog));
        }
    }

    /**
     * Alerts are shown only for status 422. The body is decoded as UTF-8 JSON and its "code" value
     * picks the alert; optInt yields 0 when the key is missing, which falls to the default
     * message. Other statuses and unreadable bodies produce no alert.
     */
    public void handleBookingError(VolleyError error){
        int code = error.networkResponse.statusCode;
        try {
            if (code == 422){

                String json = new String(error.networkResponse.data, "utf-8");
                JSONObject jsonObject = new JSONObject(json);
                int internalErrorCode = jsonObject.optInt("code");

                switch (internalErrorCode){

                        case 1://fraud detected
                            showAlert("Fraud Detected","Please contact customer support if you have reached this message in error");
                            break;
                        case 2://sold out
                            showAlert("Venue Sold Out!","Just missed it, sorry this venue has sold out tonight!");
                            break;
                        case 3:
                            showAlert("Problem Processing Payment Method","Please try again or try another payment method!");
                            break;
                        default:
                            showAlert("Oops...", "Problem completing booking. Please contact customer support!");
                            break;
                    }
            }
        } catch (JSONException e) {

        } catch (UnsupportedEncodingException e) {

        }
    }
    private void showAlert(String title, String message){
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(title).setContentText(message).show();
    }
    /**
     * Called from onCreateView after the context is set, since the Appboy instance is looked up
     * from it.
     */
    private void logCheckoutViewEvent(){
        Appboy.getInstance(context).logCustomEvent("went_to_checkout_view");
    }
    /**
     * Logs one purchase for the undiscounted cart total with the cart count as quantity; new
     * BigDecimal(double) keeps the exact binary value of the double.
     */
    public void logPurchaseEvent(){
        Appboy.getInstance(context).logPurchase("Purchase",
                "USD",
                new BigDecimal(getCart().getTotal()),
                getCart().getCount());
    }
    /**
     * Requires a non-null paymentMethod, because its token is read unconditionally. With a credit,
     * a cart total of 550 and a discount of 25 send total 525 together with the credit's
     * promotion_id.
     */
    private JSONObject buildBookingJson(){

        Venue venue = parentActivity.getVenue();

        JSONObject object = new JSONObject();
        try {
            object.put("venue_id",venue.getVenueID());
            object.put("subtotal",getCart().getSubtotal());
            object.put("gratuity", getCart().getGratuity());
            object.put("fees", getCart().getFees());
            object.put("payment_method_token", paymentMethod.getToken());
            object.put("savings", getCart().getSavings());

            if (credit != null) {
                object.put("total", getCart().getTotal() - credit.getDiscount());
                object.put("promotion_id", credit.getCreditID());
            }
            else {
                object.put("total", getCart().getTotal());
            }

            // The number is sent as typed, including the formatter's punctuation, and it is saved
            // to the credential store before the request is made.
            String phoneNumber = phoneNumberEditText.getText().toString();
            object.put("phone_number", phoneNumber);

            // Update saved phone number.
            getCredentialStore().setPhoneNumber(phoneNumber);

            //add purchase objects...
            JSONArray purchases = new JSONArray();

            JSONArray featuredPurchases = new JSONArray();

            List<CartItem> itemList = getCart().getCartItems();

            // Each cart line becomes an object with its quantity and discounted price. Featured
            // packages go into featured_purchases keyed by featured_package_id, and everything
            // else goes into inventories keyed by inventory_id.
            for (int i = 0; i < itemList.size(); i++){
                JSONObject obj = new JSONObject();

                Inventory inventory = itemList.get(i).getBottle();

                obj.put("quantity", itemList.get(i).getQuantity());
                obj.put("amount_charged", inventory.getDiscountedPrice());

                if (inventory instanceof FeaturedPackage){
                    obj.put("featured_package_id", inventory.getId());
                    featuredPurchases.put(obj);
                }else {
                    obj.put("inventory_id", inventory.getId());
                    purchases.put(obj);
                }
            }
            // Arrays with no entries are left out of the request instead of being sent empty.
            if (purchases.length() > 0){
                object.put("inventories",purchases);
            }
            if(featuredPurchases.length() > 0){
                object.put("featured_purchases", featuredPurchases);
            }
        }catch (org.json.JSONException e){
            Log.d("exception", e.toString());
            // A JSONException from any step discards the partly built object, and callers treat
            // null as "do not send".
            object = null;
        }
        return object;
    }
    /**
     * These three warnings cannot be cancelled and are built on the host activity; callers choose
     * which one fits the missing input.
     */
    public void noPhoneNumberAndNoCardAddedAlert(){
        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Missing Phone & Card!");
        pDialog.setContentText("You must enter a valid phone number and add a form of payment to complete your order.");
        pDialog.setCancelable(false);
        pDialog.show();
    }
    public void noCardAddedAlert(){
        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Missing Card!");
        pDialog.setContentText("Please add a credit card to continue.");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void noPhoneNumberAlert(){
        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Missing Phone Number!");
        pDialog.setContentText("Please add a phone number to continue.");
        pDialog.setCancelable(false);
        pDialog.show();

    }
    /**
     * An empty field gets a warning. Otherwise the CreditManager checks the code and reports back
     * through CheckoutPromoCodeCallback.
     */
    public void submitPromoCode(){

        if (promoCodeEditText.getText().length() == 0){
            SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
            pDialog.setTitleText("Enter A Promo Code!").show();
        }else{
            creditManager.inputPromoCode(promoCodeEditText.getText().toString(),context, new CheckoutPromoCodeCallback(this));
        }
    }



    public void hideKeyboardAndClearFocus() {

        // The root layout's window token identifies the window whose soft keyboard is hidden.
        RelativeLayout layout = (RelativeLayout)rootView.findViewById(R.id.fragment_checkout_layout);
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(layout.getWindowToken(),0);
        removeFocusAllEditTextViews();

    }
    /**
     * Walks the whole view tree. Every non-EditText view gets the touch listener, while EditTexts
     * keep their own touch handling so they can take focus. Apply is left out too: clearing the
     * promo field's focus resets its text, which Apply has yet to read.
     */
    public void setupUI(View view) {
        //Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText) && view.getId() != R.id.checkout_apply_promo_code_button) {
            view.setOnTouchListener(new CheckoutTouchListener(this));
        }


        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Depth-first recursion, so nested containers and their children are all reached.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }
    /**
     * Clears focus only on fields that hold it; the null checks let this run before onCreateView
     * has found the fields.
     */
    public void removeFocusAllEditTextViews(){
        if (promoCodeEditText != null && promoCodeEditText.hasFocus()){
            promoCodeEditText.clearFocus();;
        }
        if (phoneNumberEditText != null && phoneNumberEditText.hasFocus()){
            phoneNumberEditText.clearFocus();
        }
    }
    public void setCameFromVenueDetails(boolean cameFromVenueDetails){
        this.cameFromVenueDetails = cameFromVenueDetails;
    }
    /**
     * Reads the default payment method each time it runs, so a change made while the fragment was
     * paused shows on resume. The layout is made visible when no card exists but is never hidden
     * here.
     */
    public void setDefaultPaymentInfoAndTextViews(){//called onResume()...

        paymentMethod = getPaymentMethodsManager().getDefaultPaymentMethod();
        if (paymentMethod != null){
            paymentMethodTextView.setText(paymentMethod.toString());
        }else{
            paymentMethodTextView.setText("Add credit card");
            paymentMethodLayout.setVisibility(View.VISIBLE);
        }
        paymentMethodLayout.setOnClickListener(new CheckoutAddCardClickListener(this) );



        checkoutPromoCodeEditTextOnFocusChangeSetup();
    }
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement IParentActivity.
        parentActivity = (IParentActivity)activity;
    }
    /**
     * Lazy lookup, needed because onDestroy clears the cached reference.
     */
    public CredentialStore getCredentialStore(){
        if(credentialStore == null) {
            credentialStore = CredentialStore.getInstance();
        }
        return credentialStore;
    }
    public PaymentMethodsManager getPaymentMethodsManager(){
        if(paymentMethodsManager == null) {
            paymentMethodsManager = getCredentialStore().getPaymentMethodsManager();
        }
        return paymentMethodsManager;
    }
    /**
     * Fetches the singleton on every call instead of caching it, so all reads see the current
     * cart.
     */
    public ShoppingCart getCart(){return ShoppingCart.getInstance();}

    /**
     * Callbacks the host activity must provide. getVenue supplies the venue name, neighborhood,
     * capacity, minimum-check data and booking venue.
     */
    public interface IParentActivity {
        void startAddCardActivity();
        void unHideBackgroundImageView();
        void showBookingDetailsActivity(Credit credit);
        Venue getVenue();
    }
}
