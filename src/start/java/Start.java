import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendStub;

/**
 * Starts the app as a phone would: the backend stand-in runs, the location service has a fix in
 * New York City, and the launcher intent opens MainActivity. Once the venue list has loaded (from
 * 04:00 to noon New York time: the countdown to noon) it prints the texts the screen shows and
 * writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {

    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(40.7306);
            fix.setLongitude(-73.9866);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(locationManager).simulateLocation(fix);

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, MainActivity.class.getName());
            Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

            ListView list = activity.findViewById(R.id.venue_listview);
            TextView countdown = activity.findViewById(R.id.countdown_text); // from 04:00 to noon in New York
            long end = System.currentTimeMillis() + 20000;
            while ((list.getChildCount() == 0 || !list.isShown()) && (countdown.length() == 0 || !countdown.isShown())) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("neither the venue list nor the countdown showed");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Let the row images that are on their way land.
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            View screen = activity.getWindow().getDecorView();
            printTexts(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /** Prints the shown texts in screen order, a blank line before each list row. */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view.getParent() instanceof AdapterView) {
            System.out.println();
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
