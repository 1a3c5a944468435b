/*
 * Support screen whose three buttons get listener objects that each receive this activity. Through
 * the static accessors those listeners can open the FAQ web view, show the Appboy feedback form,
 * or use the fragment manager. The feedback fragment replaces the support layout's content and
 * goes on the back stack, so Back removes it before leaving the screen. Leaving through Up or Back
 * plays a fade-in/slide-down transition, the reverse of the slide-up used when opening the web
 * view.
 */
package com.velrivio.bottlestonight.activities.Support;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.Button;

import com.appboy.ui.AppboyFeedbackFragment;
import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.WebView.WebViewActivity;

import unnamed.SupportSmsClickListener;
import unnamed.SupportHelpClickListener;
import unnamed.SupportContactClickListener;
import unnamed.SupportFeedbackFinishedListener;

public class SupportActivity extends FragmentActivity {

    /**
     * Cached in onCreate; showFeedbackFragment uses it, and listeners reach it through
     * accessFragmentManager.
     */
    private FragmentManager fragmentManager;

    /** Accessors used by the listener classes **/
    public static void accessOpenWebView(SupportActivity activity) {
        activity.openWebView();
    }

    public static void accessShowFeedbackFragment(SupportActivity activity) {
        activity.showFeedbackFragment();
    }

    public static FragmentManager accessFragmentManager(SupportActivity activity) {
        return activity.fragmentManager;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_support);

        /** Style ActionBar **/
        if (getActionBar() != null) {
            getActionBar().setTitle("Support");
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        /** Set button listeners **/
        Button smsTextButton = (Button) findViewById(R.id.activity_support_text_button);
        smsTextButton.setOnClickListener(new SupportSmsClickListener(this));
        Button faqButton = (Button) findViewById(R.id.activity_support_FAQ_button);
        faqButton.setOnClickListener(new SupportHelpClickListener(this));
        Button sendButton = (Button) findViewById(R.id.activity_support_send_button);
        sendButton.setOnClickListener(new SupportContactClickListener(this));
    }

    private void showFeedbackFragment() {
        AppboyFeedbackFragment feedbackFragment = new AppboyFeedbackFragment();
        // The finished listener receives this activity so it can act on the screen when feedback
        // ends.
        feedbackFragment.setFeedbackFinishedListener(new SupportFeedbackFinishedListener(this));

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag lets the fragment be found later with findFragmentByTag. The back-stack entry
        // lets Back undo the replace and restore the buttons.
        transaction.replace(R.id.activity_support_linear_layout, feedbackFragment, "appboy_feedback_fragment")
                .addToBackStack(null);
        transaction.commit();
    }

    private void openWebView() {
        /** Launch web view **/
        Intent launchBrowser = new Intent(this, WebViewActivity.class);
        // The FAQ URL comes from a string resource and travels under the extra key "arg1".
        launchBrowser.putExtra("arg1", getResources().getString(R.string.intercom_faq_url));
        startActivity(launchBrowser);
        // Must follow startActivity so the slide-up and fade-out apply to this launch.
        overridePendingTransition(R.anim.slide_up, R.anim.fade_out);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Called right after finish so the closing animation replaces the default one.
                overridePendingTransition(R.anim.fade_in, R.anim.slide_down);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Runs after the super call so it applies to any exit transition that call starts.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_down);
    }

    @Override public void onResume() {
        super.onResume();
        if (getActionBar() != null) {
            getActionBar().setTitle("Support");
        }
    }
}
