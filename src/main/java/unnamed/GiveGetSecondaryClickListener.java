package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.fragments.GiveGet.GiveGetFragment;

/**
 * Secondary button on the give/get screen. It forwards to the fragment's share handler.
 */
public class GiveGetSecondaryClickListener implements View.OnClickListener {
    final GiveGetFragment fragment;

    public GiveGetSecondaryClickListener(GiveGetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        GiveGetFragment.onShareClick(fragment);
    }
}
