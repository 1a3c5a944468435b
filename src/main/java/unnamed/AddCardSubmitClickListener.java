/*
 * Routes a click on its view to AddCardFragment.onSubmitClicked for the fragment held since
 * construction. The clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Payments.AddCardFragment;

public class AddCardSubmitClickListener implements View.OnClickListener {
	final AddCardFragment fragment;

	public AddCardSubmitClickListener(AddCardFragment addCardFragment) {
		fragment = addCardFragment;
	}

	@Override
	public void onClick(View view) {
		AddCardFragment.onSubmitClicked(fragment);
		
	}

}
