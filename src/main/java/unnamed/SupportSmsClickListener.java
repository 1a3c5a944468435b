/*
 * Opens an SMS compose screen addressed to the support number from string resources, with a
 * prefilled request message.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.Support.SupportActivity;

public class SupportSmsClickListener implements View.OnClickListener {
    final SupportActivity activity;

    public SupportSmsClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with an smsto: URI targets messaging apps, and sms_body is the extra they
        // read for the draft text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + activity.getResources().getString(R.string.bt_phone_number)));
        intent.putExtra("sms_body", "ClubHop Concierge Support Request -- How can we help you?: ");
        activity.startActivity(intent);
    }
}
