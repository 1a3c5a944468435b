/*
 * Builds the settings screen as one flat list of section headers and tappable rows, then routes
 * each tap. setListViewItems fills the shared items list, which the adapter holds by reference, so
 * each rebuild must be followed by notifyDataSetChanged. Each row carries a tag string, an
 * optional string argument and an optional int argument; SelectItem picks an activity, an external
 * link or a reflectively created fragment from those three values. Rows depend on the login state
 * in CredentialStore, so the list is rebuilt on resume and after logout.
 */
package com.velrivio.bottlestonight.fragments.Settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.EditAccountInfoActivity;
import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.velrivio.bottlestonight.activities.Payments.PaymentActivity;
import com.velrivio.bottlestonight.activities.Support.SupportActivity;
import com.velrivio.bottlestonight.activities.Tutorial.TutorialActivity;
import com.velrivio.bottlestonight.activities.WebView.WebViewActivity;
import com.velrivio.bottlestonight.adapters.SettingsListViewAdapter;
import com.velrivio.bottlestonight.models.CredentialStore;
import com.velrivio.bottlestonight.models.Item;
import com.velrivio.bottlestonight.models.SectionItemVenues;
import com.velrivio.bottlestonight.models.SettingsRowItem;
import com.velrivio.bottlestonight.widgets.BounceListView;

import java.util.ArrayList;

import unnamed.SettingsItemClickListener;

/**
 * Fragment that contains the information that goes in the main settings list
 * main toolbar title and layout of the bar views
 */
public class SettingsListFragment extends Fragment {

    private Context context;
    private CredentialStore credentialStore;
    /**
     * Cleared and refilled in place rather than replaced, because the adapter built in
     * onCreateView keeps this same list instance.
     */
    ArrayList<Item> items = new ArrayList<Item>();

    private SettingsListViewAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle("Settings");
        }

        // Rebuilds on every return to the screen so that logging in or out in another activity
        // changes the Account rows and the Logout row; onCreateView has already created the
        // adapter by the time this runs.
        setListViewItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_list, container, false);

        // Kept for the adapter, dialogs and package lookups made later from SelectItem.
        context = container.getContext();
        credentialStore = CredentialStore.getInstance();
        BounceListView listView = (BounceListView) rootView.findViewById(R.id.fragment_settings_listview);

        // Fills items before the adapter is built, so the list shows real rows on first draw.
        setListViewItems();

        adapter = new SettingsListViewAdapter(context, 0, items);

        listView.setAdapter(adapter);
        // The listener gets the fragment itself and calls back into it; SelectItem takes a
        // position in items.
        listView.setOnItemClickListener(new SettingsItemClickListener(this));

        return rootView;
    }

    public void setListViewItems() {
        items.clear();

        // Header rows are SectionItemVenues; only SettingsRowItem rows carry a tag and arguments.
        items.add(new SectionItemVenues("ACCOUNT"));

        if (credentialStore.isLoggedIn()) {
            String name = credentialStore.getFirstName() + " " + credentialStore.getLastName();
            items.add(new SettingsRowItem(name, "activities.EditAccountInfoActivity"));
            items.add(new SettingsRowItem("Payment Information", "activities.Payments.PaymentInfoFragment"));
            items.add(new SettingsRowItem("Your Credits", "fragments.Credits.CreditsFragment"));
        } else {
            items.add(new SettingsRowItem("Login", "activities.Login.LoginFragment"));
        }

        items.add(new SectionItemVenues("ABOUT"));
        // The int argument is passed on as the "message" key, which MessageFragment reads to
        // choose between the About text (1) and the price matching text (2).
        items.add(new SettingsRowItem("Velvetlane", "fragments.Settings.MessageFragment", MessageFragment.ABOUT_MESSAGE));
        items.add(new SettingsRowItem("Price Matching", "fragments.Settings.MessageFragment", MessageFragment.ON_PAR_MESSAGE));
        items.add(new SettingsRowItem("Support", "activities.Support.SupportActivity"));
        items.add(new SettingsRowItem("FAQ", "activities.WebView.WebViewActivity", getResources().getString(R.string.intercom_faq_url)));
        items.add(new SettingsRowItem("Tutorial", "activities.Tutorial.TutorialActivity"));

        items.add(new SectionItemVenues("SOCIAL"));
        // URL here is for the facebookapp stuff
        items.add(new SettingsRowItem("Facebook", null, "fb://facewebmodal/f?href=https://www.facebook.com/Velvetlaneapp"));
        // And this one is for the twitter app, by user id
        items.add(new SettingsRowItem("Twitter", null, "twitter://user?user_id=0000000000"));
        // Rows with a null tag and a URL argument are treated as external links by SelectItem.
        items.add(new SettingsRowItem("Instagram", null, "http://instagram.com/velvetlane"));
        items.add(new SettingsRowItem("Google Play", null, "https://play.google.com/store/apps/details?id=com.velvetlaneapp.velvetlane"));

        items.add(new SectionItemVenues("TERMS"));
        items.add(new SettingsRowItem("Terms of Service", "activities.WebView.WebViewActivity", getResources().getString(R.string.tosURL)));
        items.add(new SettingsRowItem("Privacy Policy", "activities.WebView.WebViewActivity", getResources().getString(R.string.privacyURL)));

        if (credentialStore.isLoggedIn()) {
            // Null tag and no string argument is the exact shape SelectItem checks to detect
            // Logout, so no other row may be built this way.
            items.add(new SettingsRowItem("Logout", null));
        }
    }

    public void SelectItem(int position) {
        // Handle the selected row
        SettingsRowItem row = (SettingsRowItem) items.get(position);

        // Logout must be tested first, since the later branches call equals on the tag, which is
        // null for this row.
        if (credentialStore.isLoggedIn() && row.getFragmentName() == null
                && row.getStringArg1() == null) {
            // Clear credentials
            credentialStore.clearCredentials();

            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Logged out!")
                    .show();

            items.remove(position);
            // Rebuilds from the store after credentials are cleared, so the list reflects whatever
            // login state the store now reports.
            setListViewItems();
            adapter.notifyDataSetChanged();
        } else if (row.getFragmentName() == null && row.getStringArg1() != null) {
            startActivity(newSocialIntent(context.getPackageManager(), row.getStringArg1()));
        } else if (row.getFragmentName().equals("activities.Login.LoginFragment")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (row.getFragmentName().equals("activities.EditAccountInfoActivity")) {
            startActivity(new Intent(getActivity(), EditAccountInfoActivity.class));
        } else if (row.getFragmentName().equals("activities.WebView.WebViewActivity")) {
            Intent websiteView = new Intent(getActivity(), WebViewActivity.class);
            websiteView.putExtra("arg1", row.getStringArg1());
            startActivity(websiteView);
        } else if (row.getFragmentName().equals("activities.Support.SupportActivity")) {
            startActivity(new Intent(getActivity(), SupportActivity.class));
        } else if (row.getFragmentName().equals("activities.Tutorial.TutorialActivity")) {
            startActivity(new Intent(getActivity(), TutorialActivity.class));
        } else if (row.getFragmentName().equals("activities.Payments.PaymentInfoFragment")) {
            // Any tag not matched above, such as "fragments.Credits.CreditsFragment" or the two
            // MessageFragment rows, falls through to the reflective branch below.
            startActivity(new Intent(getActivity(), PaymentActivity.class));
        } else {
            // The tag is relative to the app package, so "fragments.Settings.MessageFragment"
            // becomes "com.velrivio.bottlestonight.fragments.Settings.MessageFragment".
            // The class needs a public no-argument constructor for newInstance.
            String mName = "com.velrivio.bottlestonight." + row.getFragmentName();

            // Instantiate the fragment from its class name
            Fragment fragment = null;
            try {
                fragment = (Fragment) Class.forName(mName).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }

            // One bundle collects both keys; calling setArguments a second time passes the same
            // bundle, which by then holds both.
            Bundle args = new Bundle();

            // Pass along any arguments the row carries
            if (row.getStringArg1() != null) {
                args.putString("arg1", row.getStringArg1());
                assert fragment != null;
                fragment.setArguments(args);
            }

            // Only rows whose int argument is zero or more get the "message" key; for Price
            // Matching this puts 2, so MessageFragment shows the price match header and body.
            if (row.getIntArg1() >= 0) {
                args.putInt("message", row.getIntArg1());
                assert fragment != null;
                fragment.setArguments(args);
            }

            // The tag doubles as the back stack name, so pressing back pops the fragment and
            // returns to this list.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            // Show the fragment in the main container
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment, row.getFragmentName())
                    .addToBackStack(row.getFragmentName())
                    .commit();
        }

    }

    /**
     * Probes for the matching installed app; getPackageInfo throws NameNotFoundException when it
     * is missing, which selects a web fallback.
     */
    public static Intent newSocialIntent(PackageManager pm, String url) {
        Uri uri;
        try {
            if (url.contains("facebook")) {
                pm.getPackageInfo("com.facebook.katana", 0);
            } else if (url.contains("instagram")) {
                pm.getPackageInfo("com.instagram.android", 0);
            } else {
                pm.getPackageInfo("com.twitter.android", 0);
            }

            uri = Uri.parse(url);
        } catch (PackageManager.NameNotFoundException e) {
            // The Twitter deep link maps to the web profile and the Facebook one to the web page;
            // other URLs, such as the Play Store link, are already web addresses and are used
            // unchanged.
            if (url.contains("twitter")) {
                uri = Uri.parse("https://twitter.com/velvetlane");
            } else if (url.contains("facebook")) {
                uri = Uri.parse("https://www.facebook.com/Velvetlaneapp");
            } else {
                uri = Uri.parse(url);
            }
        }

        // ACTION_VIEW lets the system choose the app or browser that handles the scheme.
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
