/*
 * Leaves the tutorial for the login screen. It builds an intent to LoginActivity from the stored
 * context, starts it from the activity, then finishes the tutorial so the back button does not
 * return to it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velrivio.bottlestonight.activities.Login.LoginActivity;
import com.velrivio.bottlestonight.activities.Tutorial.TutorialActivity;

public class TutorialSignInClickListener implements View.OnClickListener {
    final TutorialActivity activity;
    final Context context;

    public TutorialSignInClickListener(TutorialActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.context, LoginActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
