package unnamed;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.velrivio.bottlestonight.activities.MainActivity;

/**
 * Drawer toggle that refreshes the options menu whenever the drawer settles open or closed.
 */
public class MainDrawerToggle extends ActionBarDrawerToggle {
	final MainActivity activity;

	public MainDrawerToggle(MainActivity mainActivity, Activity host, DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(host, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		activity = mainActivity;
	}

	/**
	 * Called when a drawer has settled in a completely closed state.
	 */
	@Override
	public void onDrawerClosed(View view) {
		activity.invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
	}

	/**
	 * Called when a drawer has settled in a completely open state.
	 */
	@Override
	public void onDrawerOpened(View drawerView) {
		// The drawer list is refreshed before the menu is invalidated, so its contents are current
		// while the drawer is shown.
		MainActivity.getDrawerAdapter(activity).notifyDataSetChanged(); // recreate
																		// dropdown
																		// data

		activity.invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
	}
}
