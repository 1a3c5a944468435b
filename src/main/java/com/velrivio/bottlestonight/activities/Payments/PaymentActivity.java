package com.velrivio.bottlestonight.activities.Payments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrivio.bottlestonight.R;

/**
 * Payment cards screen, opened from checkout (for a result) and from Settings. It starts on the
 * card list; the add-card screen goes on the back stack above it. The result is RESULT_OK once a
 * card has been added or set as default.
 */
public class PaymentActivity extends FragmentActivity
        implements SelectCardFragment.IParentActivity, AddCardFragment.IParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        if (getActionBar() != null) {
            getActionBar().setTitle("Payment Information");
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new SelectCardFragment())
                    .commit();
        }
    }

    @Override
    public void showAddCardFragment() {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.content_frame, new AddCardFragment())
                .commit();
    }

    @Override
    public void setDefaultCardCallback() {
        setResult(RESULT_OK);
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Card set as default!")
                .show();

        // Back from the add-card screen to the card list; on the list itself there is nothing to
        // pop.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
