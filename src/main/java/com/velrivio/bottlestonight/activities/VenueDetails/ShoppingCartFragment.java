/*
 * Shows the full shopping cart: a list of its items plus the total, item count, savings and a
 * table-minimum label, all read from the ShoppingCart singleton. onCreateView builds the screen
 * and finds the text views, which updateCartActionItemAndListView and refreshTableMinTextView
 * later rewrite, so neither may run before it. The adapter gets a ShoppingCartUpdateListener and
 * the list rows a ShoppingCartItemClickListener, each holding this fragment. After a refresh the
 * host activity is told to update its cart text views, so the host must implement IParentActivity
 * and ChooseQuantityDialogFragment.OnCartItemUpdateListener.
 */
package com.velrivio.bottlestonight.activities.VenueDetails;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.appboy.Appboy;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.adapters.ShoppingCartListViewAdapter;
import com.velrivio.bottlestonight.models.ShoppingCart;

import unnamed.ShoppingCartItemClickListener;
import unnamed.ShoppingCartUpdateListener;

public class ShoppingCartFragment extends Fragment {

    // Container Activity must implement this interface
    public interface IParentActivity {
        public void unHideBackgroundImageView();
    }

    /**
     * This field is static, so all instances share it and each onCreateView replaces it;
     * updateCartActionItemAndListView notifies whichever adapter was created last.
     */
    private static ShoppingCartListViewAdapter adapter;
    private IParentActivity parentActivity;
    private TextView totalView;
    private TextView savingsView;
    private TextView quantityView;
    private TextView tableMinView;
    /**
     * Taken from the container in onCreateView and used for the adapter and the analytics call;
     * cleared in onDestroy.
     */
    private Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentActivity = (IParentActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
        parentActivity = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which hides search and shows the cart
        // action while this fragment is up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume, because the shared cart's total or venue can change while
        // this fragment is paused.
        refreshTableMinTextView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both items must exist in the activity's menu, because findItem returns null otherwise
        // and setVisible would then throw.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);

        MenuItem cartItem = menu.findItem(R.id.action_view_cart);
        cartItem.setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        context = container.getContext();
        // Logs the went_to_cart_view event through Appboy each time the view is built; it relies
        // on context being assigned on the line above.
        trackCartView();
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle("Shopping Cart");
        }
        view = inflater.inflate(R.layout.shopping_cart_fragment, container, false);
        parentActivity.unHideBackgroundImageView();
        tableMinView = (TextView) view.findViewById(R.id.shopping_cart_fragment_table_min);
        totalView = (TextView) view.findViewById(R.id.shopping_cart_fragment_total);
        // tableMinView must be assigned before this call, since refreshTableMinTextView writes to
        // it.
        refreshTableMinTextView();
        // %.0f rounds to whole dollars, so a total of 249.6 shows as $250.
        totalView.setText(String.format("$%.0f", getCart().getTotal()));
        quantityView = (TextView) view.findViewById(R.id.shopping_cart_fragment_quantity);
        quantityView.setText(Integer.toString(getCart().getCartQuantity()));
        savingsView = (TextView) view.findViewById(R.id.shopping_cart_fragment_savings);
        // With no savings, both the amount and its caption are hidden.
        // updateCartActionItemAndListView only sets the amount's text and never changes
        // visibility, so they stay hidden until the view is rebuilt.
        if (getCart().getSavings() > 0) {
            savingsView.setText(String.format("$%.0f", getCart().getSavings()));
        } else {
            TextView saved = (TextView) view.findViewById(R.id.shopping_cart_fragment_savings_text);
            saved.setVisibility(View.GONE);
            savingsView.setVisibility(View.GONE);
        }

        ListView listView = (ListView) view.findViewById(R.id.shopping_cart_fragment_listview);
        adapter = new ShoppingCartListViewAdapter(context, getCart(), new ShoppingCartUpdateListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ShoppingCartItemClickListener(this));
        return view;
    }

    public void refreshTableMinTextView() {
        // Compares the truncated total with the venue minimum. For example, 499.9 against a
        // minimum of 500 becomes 499 < 500 and shows " / $500"; at 500 or more the label is
        // hidden.
        if (getTotalAsInt() < getTableMinimum()) {
            tableMinView.setVisibility(View.VISIBLE);
            tableMinView.setText(" / $" + Integer.toString(getTableMinimum()));
        } else {
            tableMinView.setVisibility(View.GONE);
        }
    }

    private void trackCartView() {
        Appboy.getInstance(context).logCustomEvent("went_to_cart_view");
    }

    public void updateCartActionItemAndListView() {
        // When the cart holds no items, nothing is refreshed, and the list, totals and host text
        // views keep their previous contents.
        if (getCart().getCartQuantity() != 0) {
            adapter.notifyDataSetChanged();
            savingsView.setText(String.format("$%.0f", getCart().getSavings()));
            totalView.setText(String.format("$%.0f", getCart().getTotal()));
            quantityView.setText(Integer.toString(getCart().getCartQuantity()));
            refreshTableMinTextView();
            ((ChooseQuantityDialogFragment.OnCartItemUpdateListener) getActivity()).updateCartItemTextViews();
        }
    }

    private ShoppingCart getCart() {
        return ShoppingCart.getInstance();
    }

    /**
     * The cast truncates toward zero, so 349.99 becomes 349.
     */
    private int getTotalAsInt() {
        return (int) getCart().getTotal();
    }

    private int getTableMinimum() {
        // The cart must have a venue set, because the minimum is read from that venue.
        return getCart().getVenue().getTableMinimum();
    }

}
