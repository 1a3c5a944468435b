/*
 * Shows the signed-in user's bookings from the booking manager held by the CredentialStore
 * singleton. The fragment shows a login button when no one is logged in, and an empty-state panel
 * when the list is empty. Both are refreshed in onCreateView and again in onResume, so returning
 * to the screen picks up new logins and bookings. Login clicks and item clicks go to separate
 * listener objects, which reach the host activity and the loaded list through this fragment.
 */
package com.velrivio.bottlestonight.fragments.BookingsList;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.Bookings.Booking;
import com.velrivio.bottlestonight.models.CredentialStore;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookingItemClickListener;
import unnamed.BookingsLoginClickListener;

/**
 * The bookings list starts empty, so the static accessor returns a non-null list even before the
 * first load.
 */
public class BookingsListFragment extends Fragment {

    private Context context;
    private View rootView;
    private List<Booking> bookings = new ArrayList<>();

    private RelativeLayout emptyView;
    private Button loginButton;
    private ListView listView;
    private BookingsListViewAdapter adapter;

    /**
     * The host activity must implement this; onAttach casts it and throws ClassCastException if it
     * does not.
     */
    public IParentActivity parentActivity;

    public interface IParentActivity{
        void showLoginActivity();
    }

    // Used by the item click listener to reach the loaded bookings
    public static List<Booking> getBookings(BookingsListFragment fragment) {
        return fragment.bookings;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentActivity = (IParentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The context is taken from the container, so a null container would throw here.
        context = container.getContext();
        rootView = inflater.inflate(R.layout.fragment_bookings, container, false);

        emptyView = (RelativeLayout)rootView.findViewById(R.id.EmptyList);
        loginButton = (Button)rootView.findViewById(R.id.EmptyListLogin);
        listView = (ListView)rootView.findViewById(R.id.BookingsListView);
        updateLoginButton();
        loadBookings();

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Activity parent = getActivity();
        if(parent != null) {
            ActionBar actionBar = parent.getActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Your Bookings");
            }
        }

        updateLoginButton();
        loadBookings();
    }

    /**
     * The click listener is attached only while logged out; the hidden button keeps any listener
     * set earlier.
     */
    private void updateLoginButton()
    {
        CredentialStore store = CredentialStore.getInstance();
        if(store.isLoggedIn())
        {
            loginButton.setVisibility(View.GONE);
        }
        else {
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(new BookingsLoginClickListener(this));
        }
    }

    private void loadBookings() {
        // The fragment's list is replaced with the manager's list on each load, so the item click
        // listener sees the latest result.
        bookings = CredentialStore.getInstance().getBookingManager().getBookingList();
        if(bookings.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
        } else{
            emptyView.setVisibility(View.GONE);
            // A new adapter is built on every non-empty load, tied to the freshly fetched list.
            adapter = new BookingsListViewAdapter(context, R.layout.item_bookings_row, bookings);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new BookingItemClickListener(this));
            adapter.notifyDataSetChanged();
        }
    }
}
