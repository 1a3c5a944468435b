/*
 * Shows a three-page tutorial in a ViewPager whose TutorialPagerAdapter asks this activity for
 * page fragments through the static access methods. Each obtain method builds its TutorialFragment
 * on the first request, using the argument bundle passed then, and returns that same instance
 * afterwards. Back moves the pager one page toward the start and leaves the activity only from
 * page 0. On every resume the sign-in button is hidden if the credential store reports a logged-in
 * user and shown otherwise.
 */
package com.velrivio.bottlestonight.activities.Tutorial;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.CredentialStore;

import unnamed.TutorialSignInClickListener;
import unnamed.TutorialPagerAdapter;

public class TutorialActivity extends FragmentActivity {

    private ViewPager viewPager;
    private Button signUpButton;
    private PagerAdapter pagerAdapter;

    /** Tutorial fragments - created once and reused **/
    TutorialFragment firstFragment;
    TutorialFragment secondFragment;
    TutorialFragment thirdFragment;

    /** Accessors used by the pager adapter **/
    public static TutorialFragment accessFirstFragment(TutorialActivity activity, Bundle args) {
        return activity.obtainFirstFragment(args);
    }

    public static TutorialFragment accessSecondFragment(TutorialActivity activity, Bundle args) {
        return activity.obtainSecondFragment(args);
    }

    public static TutorialFragment accessThirdFragment(TutorialActivity activity, Bundle args) {
        return activity.obtainThirdFragment(args);
    }

    @Override protected void onResume(){
        super.onResume();
        if (getActionBar() != null){
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setTitle("Tutorial");
        }
        // Running this on each resume updates the button after the user returns from another
        // screen, for example after logging in.
        updateButtonVisibility();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        viewPager = (ViewPager) findViewById(R.id.activity_tutorial_viewpager);
        // The adapter gets this activity so it can call the access methods to obtain page
        // fragments.
        pagerAdapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        /** Set SignUp button click listener **/
        signUpButton = (Button)findViewById(R.id.tutorial_sign_in_button);
        // The listener receives this activity as both of its constructor arguments.
        signUpButton.setOnClickListener(new TutorialSignInClickListener(this, this));
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override public void onBackPressed() {
        // From page 2, Back goes to page 1 and then page 0, and a third press runs the default
        // behaviour, which closes the screen.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    private void updateButtonVisibility() {
        // Finds the button again on each call; it is the same view that onCreate found.
        signUpButton = (Button)findViewById(R.id.tutorial_sign_in_button);
        if (CredentialStore.getInstance().isLoggedIn()) {
            signUpButton.setVisibility(View.GONE);
        } else {
            signUpButton.setVisibility(View.VISIBLE);
        }
    }

    /** Create each fragment once and reuse it **/
    private TutorialFragment obtainFirstFragment(Bundle args){
        // Arguments apply only when the fragment is first built; bundles passed on later calls are
        // ignored.
        if (firstFragment == null) {
            firstFragment = new TutorialFragment();
            firstFragment.setArguments(args);
        }
        return firstFragment;
    }

    private TutorialFragment obtainSecondFragment(Bundle args){
        // Same create-once rule as the first page.
        if (secondFragment == null) {
            secondFragment = new TutorialFragment();
            secondFragment.setArguments(args);
        }
        return secondFragment;
    }

    private TutorialFragment obtainThirdFragment(Bundle args){
        // Same create-once rule as the first page.
        if (thirdFragment == null) {
            thirdFragment = new TutorialFragment();
            thirdFragment.setArguments(args);
        }
        return thirdFragment;
    }
}
