/*
 * Renders one tutorial page. onCreate reads the page number from the "page_num" argument, then
 * onCreateView inflates the layout, finds its views and fills them with the image and text for
 * that page. Values 0, 1 and 2 pick the three pages, and any other value shows the first.
 * Arguments must be set before the fragment is created, as TutorialActivity's obtain methods do,
 * because onCreate reads them without a null check.
 */
package com.velrivio.bottlestonight.activities.Tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;

public class TutorialFragment extends Fragment {

    LinearLayout headerLayout;
    LinearLayout footerLayout;

    ImageView illustration;
    TextView titleText;
    TextView subtitleText;
    TextView headlineText;
    TextView bodyText;
    TextView pageIndicatorText;

    /**
     * Stays at 0, the first page, unless onCreate finds a different value in the arguments.
     */
    private int pageNumber = 0;

    @Override public void onResume(){
        super.onResume();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 when "page_num" is absent, so a missing key shows the first
        // page.
        pageNumber = arguments.getInt("page_num");
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView;
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial, container, false);

        headerLayout = (LinearLayout) rootView.findViewById(R.id.fragment_tutorial_header_layout);
        footerLayout = (LinearLayout) rootView.findViewById(R.id.fragment_tutorial_footer_layout);

        illustration = (ImageView) rootView.findViewById(R.id.tutorial_image);

        titleText = (TextView) rootView.findViewById(R.id.tutorial_title);
        subtitleText = (TextView) rootView.findViewById(R.id.tutorial_subtitle);
        headlineText = (TextView) rootView.findViewById(R.id.tutorial_message);
        bodyText = (TextView) rootView.findViewById(R.id.tutorial_body);
        pageIndicatorText = (TextView) rootView.findViewById(R.id.tutorial_page_indicator);

        /** Display the correct tutorial pages **/
        switch (pageNumber) {
            case 0:
                showFirstPage();
                break;
            case 1:
                showSecondPage();
                break;
            case 2:
                showThirdPage();
                break;
            default:
                showFirstPage();
                break;
        }

        return rootView;
    }

    private void showFirstPage() {
        illustration.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_reservations));
        titleText.setText("The no hassle way");
        subtitleText.setText("...to book bottle service.");
        // The indicator text is fixed per page and assumes exactly three pages.
        pageIndicatorText.setText("1/3");
        headlineText.setText("Book In Two Taps");
        bodyText.setText("Payment is handled in the app, including tip.");
    }

    private void showSecondPage() {
        illustration.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_browsing));
        titleText.setText("Access Everywhere");
        // The second page has no subtitle, so it is cleared and set to GONE, which also removes
        // the space it would take in the layout.
        subtitleText.setText("");
        subtitleText.setVisibility(View.GONE);
        pageIndicatorText.setText("2/3");
        headlineText.setText("Customized Bottle Service");
        bodyText.setText("Choose your venue and desired bottles.");
    }

    private void showThirdPage() {
        illustration.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_location));
        titleText.setText("We'll get you to the club");
        subtitleText.setText("...the rest is up to you.");
        // Last page of three, matching the "3/3" indicator.
        pageIndicatorText.setText("3/3");
        headlineText.setText("Additional Perks");
        bodyText.setText("Skip the line, avoid cover, prices up to 70% off!");
    }
}
