/*
 * Makes back on the splash dialog leave the app: the task moves to the background and the hosting
 * activity finishes.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.velrivio.bottlestonight.fragments.DialogFragments.SplashDialogFragment;

public class SplashBackKeyListener implements View.OnKeyListener {
    final SplashDialogFragment fragment;

    public SplashBackKeyListener(SplashDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The event's action is not checked, so key down and key up both match; other keys return
        // false and are not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.getActivity().moveTaskToBack (true);
            fragment.getActivity().finish();
            return true;
        } else {
            return false;
        }
    }
}
