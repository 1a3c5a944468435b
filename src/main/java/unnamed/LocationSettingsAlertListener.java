/*
 * On the alert's confirm click, dismisses the SweetAlert dialog with animation and opens the
 * system location source settings screen from the venue list fragment.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;

public class LocationSettingsAlertListener implements SweetAlertDialog.OnSweetClickListener {
    final VenueListFragment fragment;

    public LocationSettingsAlertListener(VenueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        fragment.startActivity(intent);
    }
}
