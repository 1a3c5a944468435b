/*
 * Forwards each click on the view it is set on to AddCardFragment.onAddCardClicked, passing the
 * fragment held since construction.
 */
package unnamed;

import android.view.View;

import com.velrivio.bottlestonight.activities.Payments.AddCardFragment;

public class AddCardClickListener implements View.OnClickListener {
	final AddCardFragment fragment;

	public AddCardClickListener(AddCardFragment addCardFragment) {
		fragment = addCardFragment;
	}

	@Override
	public void onClick(View view) {
		AddCardFragment.onAddCardClicked(fragment);

	}

}
