package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.fragments.GiveGet.GiveGetFragment;

/**
 * Share button on the give/get screen. It forwards to the fragment's share handler.
 */
public class GiveGetShareClickListener implements View.OnClickListener {
    final GiveGetFragment fragment;

    public GiveGetShareClickListener(GiveGetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        GiveGetFragment.onShareClick(fragment);
    }
}
