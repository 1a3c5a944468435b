/*
 * Forwards a click to the give/get fragment's parent activity, fetched through the fragment's
 * static accessor, so it shows the login activity.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.fragments.GiveGet.GiveGetFragment;

public class GiveGetLoginClickListener implements View.OnClickListener {
    final GiveGetFragment fragment;

    public GiveGetLoginClickListener(GiveGetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        GiveGetFragment.getParentActivity(fragment).showLoginActivity();
    }
}
