/*
 * On the alert's confirm click, dismisses the dialog with animation and opens the cities screen,
 * the fallback VenueListCallback also uses when a venue load fails.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrivio.bottlestonight.fragments.VenuesList.VenueListFragment;

public class VenueAlertRetryListener implements SweetAlertDialog.OnSweetClickListener {
    final VenueListFragment fragment;

    public VenueAlertRetryListener(VenueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        fragment.openCitiesScreen();
    }
}
