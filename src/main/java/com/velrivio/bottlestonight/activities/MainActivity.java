/*
 * Hosts a navigation drawer whose five rows swap cached fragments into the content frame, and
 * carries out the callbacks that login, card, bookings, share, review and venue screens use to
 * open other screens or close the drawer. Each fragment getter creates its fragment on first use
 * and then reuses it. onStart and onStop open and close an Appboy session, onResume and onPause
 * bracket Facebook app events, and onResume also registers crash reporting and may jump to the
 * venues list. The static accessors hand the drawer adapter, layout and image to the listener
 * objects built with this.
 */
package com.velrivio.bottlestonight.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.appboy.Appboy;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.velrivio.bottlestonight.activities.Payments.AddCardFragment;
import com.velrivio.bottlestonight.activities.Payments.SelectCardFragment;
import com.velrivio.bottlestonight.adapters.CustomDrawerAdapter;
import com.velrivio.bottlestonight.fragments.BookingsList.BookingsListFragment;
import com.velrivio.bottlestonight.fragments.GiveGet.GiveGetFragment;
import com.velrivio.bottlestonight.fragments.Reviews.ReviewsFragment;
import com.velrivio.bottlestonight.fragments.Settings.SettingsListFragment;
import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.DrawerItem;
import com.facebook.AppEventsLogger;

import java.util.ArrayList;
import java.util.List;

import net.hockeyapp.android.CrashManager;

import unnamed.MainDrawerToggle;
import unnamed.MainLogoLayoutListener;
import unnamed.MainItemClickListener;

public class MainActivity extends FragmentActivity
        implements LoginActivity.IParentActivity, AddCardFragment.IParentActivity,
                   SelectCardFragment.IParentActivity, BookingsListFragment.IParentActivity,
                   GiveGetFragment.IParentActivity, ReviewsFragment.IParentActivity, VenueListFragment.IParentActivity
{
	/**
	 * Passed to CrashManager.register on every resume.
	 */
	public static final String APP_ID = "YOUR_HOCKEYAPP_APP_ID";

	private DrawerLayout drawerLayout;

	private ActionBarDrawerToggle drawerToggle;

	private ListView drawerList;

	private RelativeLayout drawerContainer;

	private List<DrawerItem> drawerItems;

	private CustomDrawerAdapter drawerAdapter;

	private ImageView drawerImage;

	private FragmentManager fragmentManager;

	private VenueListFragment venuesListFragment;

    private SettingsListFragment settingsListFragment;
    private BookingsListFragment bookingsListFragment;
    private ReviewsFragment reviewsFragment;
    private GiveGetFragment giveGetFragment;
    private AddCardFragment addCardFragment;

    private String city = "Tempe";
    /**
     * When true, getVenuesListF builds a new venues fragment on each call instead of reusing the
     * cached one.
     */
    private boolean recreateVenuesList = false;

	public static CustomDrawerAdapter getDrawerAdapter(MainActivity activity) {
		return activity.drawerAdapter;
	}

    public static DrawerLayout getDrawerLayout(MainActivity activity) {
        return activity.drawerLayout;
    }

	public static ImageView getDrawerImage(MainActivity activity) {
		return activity.drawerImage;
	}

    @Override
    protected void onStart() {
        super.onStart();

        Appboy.getInstance(this).openSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        Appboy.getInstance(this).closeSession(this);
    }

	@Override
	protected void onResume() {
		super.onResume();

        // Logs 'app opened' App Event.
        AppEventsLogger.activateApp(this);

        // The flag defaults to false; while it stays true, each resume replaces the content with
        // the venues list without adding a back-stack entry.
        SharedPreferences prefs = getSharedPreferences(getString(R.string.bannerMessage), MODE_PRIVATE);
        if (prefs.getBoolean("deep_link_to_venue", false)) {
            showVenuesListFragmentNoBackStack();
        }

        registerCrashManager();
	}

	@Override
	protected void onPause() {
		// Logs 'app deactivate' App Event.
		AppEventsLogger.deactivateApp(this);
		super.onPause();
	}

    private void registerCrashManager() {
        CrashManager.register(this, APP_ID);
    }

    @Override
    public void onBackPressed() {
        // SelectItem pushes a back-stack entry even for the first screen, so one entry means only
        // that screen is left; finishing here keeps back from popping to an empty content frame.
        // For example, venues then bookings gives two entries: back returns to venues, and back
        // again finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        // Finish if launched from the launcher while the task already exists
        if (!isTaskRoot()) {
            // A second launcher start would stack another copy on the existing task; returning
            // here skips all view setup for that copy.
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // Window features have to be requested before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.hide();
        }

        setContentView(R.layout.activity_main);

        getActionBar().setDisplayShowTitleEnabled(false);

		drawerItems = new ArrayList<>();

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		drawerList = (ListView) findViewById(R.id.left_drawer);

        drawerContainer = (RelativeLayout) findViewById(R.id.drawerContainer);

		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // A fully transparent scrim leaves the content undimmed while the drawer is open.
        drawerLayout.setScrimColor(0x00000000);

        setupDrawerImage();

		// List order sets the positions SelectItem switches on: VENUES is 0, YOUR BOOKINGS 1,
		// SHARE 2, YOUR REVIEWS 3, SETTINGS 4.
		drawerItems.add(new DrawerItem("VENUES", R.drawable.venues));
		drawerItems.add(new DrawerItem("YOUR BOOKINGS", R.drawable.bookings));
		drawerItems.add(new DrawerItem("SHARE", R.drawable.share));
		drawerItems.add(new DrawerItem("YOUR REVIEWS", R.drawable.reviews));
		drawerItems.add(new DrawerItem("SETTINGS", R.drawable.settings));

		drawerAdapter = new CustomDrawerAdapter(this, R.layout.custom_drawer_item, drawerItems);
		drawerList.setAdapter(drawerAdapter);
		drawerList.setOnItemClickListener(new MainItemClickListener(this, null));

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		drawerToggle = new MainDrawerToggle(
				this,                  /* host Activity */
				this,                  /* host Activity */
				drawerLayout,         /* DrawerLayout object */
				R.drawable.ic_navigation_drawer,  /* nav drawer icon to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description */
				R.string.drawer_close  /* "close drawer" description */
		);

		// Registering the toggle as drawer listener lets its icon follow the drawer opening and
		// closing.
		drawerLayout.setDrawerListener(drawerToggle);

        fragmentManager = getSupportFragmentManager();

		// On recreation the fragment manager restores the shown fragment, so the first screen is
		// only selected on a fresh start.
		if (savedInstanceState == null) {
            SelectItem(0);
		}

        // User info is requested from the server on every creation, including recreations.
        CredentialStore.getInstance().requestUserInfoFromServer();
	}

	private void setupDrawerImage() {
		drawerImage = (ImageView) findViewById(R.id.drawer_image); //Get the drawer ImageView.

        // Setup layout change listener here.
        ViewTreeObserver vto = drawerLayout.getViewTreeObserver();
        // Attached after drawerImage is assigned, so the listener can find the image once layout
        // completes.
        vto.addOnGlobalLayoutListener(new MainLogoLayoutListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Maps a drawer position to its cached fragment, replaces the content frame with it, checks
	 * that row and closes the drawer. Any position outside 0 to 4 falls back to venues. Every call
	 * adds a back-stack entry, even when the same row is chosen again.
	 */
	public void SelectItem(int position)
	{
        Fragment fragment;

		switch (position) {
			case 0:
                fragment = getVenuesListF();
				break;
			case 1:
                fragment = getBookingsListF();
                break;
            case 2:
                fragment = getGiveGetF();
                break;
            case 3:
                fragment = getReviewsF();
                break;
            case 4:
                fragment = getSettingListF();
                break;
            default:
                fragment = getVenuesListF();

		}

        // Set in onCreate as well, so that showVenuesListFragmentNoBackStack and showAddCardFragment
        // also find it after a recreation, when SelectItem has not run.
        fragmentManager = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.addToBackStack(null);
        transaction.replace(R.id.content_frame, fragment);
        transaction.commit();

		// Highlights the chosen row so the drawer shows the current screen.
		drawerList.setItemChecked(position, true);

        // The container, not the list, is the drawer view that DrawerLayout opens and closes.
        drawerLayout.closeDrawer(drawerContainer);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Runs after the saved state is restored, so the toggle icon matches whether the drawer
		// came back open or closed.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Log.d("onOptionsItemSelected activity", "yes");
		// Pass the event to ActionBarDrawerToggle, if it returns true, the click was for the toggle.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		// Any item the toggle does not handle is reported as unhandled, without calling super.
		return false;
	}

    public void showVenuesListFragmentNoBackStack() {
        VenueListFragment fragment = getVenuesListF();
        // No back-stack entry is added, so the back-stack count and the finish rule in
        // onBackPressed stay as they were.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void showAddCardFragment() {
        // Builds a fresh instance each time rather than using the getAddCardF cache, and pushes it
        // on the back stack.
        AddCardFragment fragment = new AddCardFragment();

        fragmentManager.beginTransaction()
                .addToBackStack(null)
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    @Override
    public void showLoginActivity() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
        // Called right after startActivity so these animations replace the default transition into
        // the login screen.
        overridePendingTransition(R.anim.screen_show, R.anim.screen_hide);
    }

    @Override
    public void setDefaultCardCallback() {
        SweetAlertDialog success = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Card set as default!");
        success.show();

        // Pops the top back-stack entry, returning to the screen below it.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void hideNavigationDrawer() {
        drawerLayout.closeDrawer(drawerContainer);
    }

    // Lazy load the items
    public AddCardFragment getAddCardF()
    {
        if (addCardFragment == null) {
            addCardFragment = new AddCardFragment();
        }
        return addCardFragment;
    }

    public VenueListFragment getVenuesListF()
    {
        // Reuses the cached fragment unless none exists yet or recreateVenuesList is set.
        if (venuesListFragment == null || recreateVenuesList) {
            venuesListFragment = new VenueListFragment();
        }
        return venuesListFragment;
    }

    public BookingsListFragment getBookingsListF()
    {
        if (bookingsListFragment == null) {
            bookingsListFragment = new BookingsListFragment();
        }
        return bookingsListFragment;
    }

    public GiveGetFragment getGiveGetF()
    {
        if (giveGetFragment == null) {
            giveGetFragment = new GiveGetFragment();
        }
        return giveGetFragment;
    }

    public ReviewsFragment getReviewsF()
    {
        if (reviewsFragment == null) {
            reviewsFragment = new ReviewsFragment();
        }
        return reviewsFragment;
    }

    public SettingsListFragment getSettingListF()
    {
        if (settingsListFragment == null) {
            settingsListFragment = new SettingsListFragment();
        }
        return settingsListFragment;
    }
}
