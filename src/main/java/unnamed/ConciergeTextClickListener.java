/*
 * Confirm handler for a sweet alert dialog. It opens a messaging app with an SMS addressed to the
 * concierge number from string resources. The body is prefilled with a support request that names
 * the current venue, and then the dialog is dismissed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.VenueDetails.VenueDetailsPage1Fragment;

public class ConciergeTextClickListener implements SweetAlertDialog.OnSweetClickListener
{
    final VenueDetailsPage1Fragment fragment;
    final SweetAlertDialog dialog;

    public ConciergeTextClickListener(VenueDetailsPage1Fragment fragment, SweetAlertDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog dialog)
    {
        Intent messageIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + fragment.getResources().getString(R.string.concierge_phone)));

        messageIntent.putExtra("sms_body", "BottlesTonight Concierge Support Request for " + VenueDetailsPage1Fragment.getParentActivity(fragment).getVenue().getName() + " -- How can we help you?: ");

        fragment.startActivity(messageIntent);
        // This dismisses the dialog given to the constructor, not the one passed to onClick, since
        // the field is named explicitly.
        this.dialog.dismissWithAnimation();

    }
}
