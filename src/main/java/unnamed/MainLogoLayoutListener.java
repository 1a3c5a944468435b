/*
 * Fills the drawer image once the drawer layout has been measured. On the first global layout it
 * decodes the navigation drawer bitmap, sampled to the layout's size, and then unregisters itself
 * so it runs only once.
 */
package unnamed;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.MainActivity;
import com.velrivio.bottlestonight.models.BottlesTonight;

public class MainLogoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainActivity activity;

	public MainLogoLayoutListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// Width and height are divided by density, so the requested size is in dp. For example, a
		// 1080-pixel-wide layout at density 3.0 asks for 360.
		MainActivity.getDrawerImage(activity).setImageBitmap(
				BottlesTonight.decodeSampledBitmapFromResource(activity.getResources(), R.drawable.navigation_drawer,
						(int) (MainActivity.getDrawerLayout(activity).getWidth() / metrics.density),
						(int) (MainActivity.getDrawerLayout(activity).getHeight() / metrics.density)));
		ViewTreeObserver obs = MainActivity.getDrawerLayout(activity).getViewTreeObserver();

		// removeOnGlobalLayoutListener exists from API 16 (Jelly Bean). Older versions need the
		// deprecated removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			obs.removeOnGlobalLayoutListener(this);
		} else {
			obs.removeGlobalOnLayoutListener(this);
		}
	}

}
