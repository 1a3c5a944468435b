/*
 * Formats and checks a card expiry field as the user types. Each change is split on "/", and if
 * any part is longer than two characters the field is reset to the last accepted text. Otherwise a
 * slash is appended after the second digit, unless skipFormat asks to skip once. Once a month and
 * a two-digit year are present, the text turns red for a month outside 1 to 12 or a year below 14.
 * Any other date leaves the text white and moves focus to the next field.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.velrivio.bottlestonight.activities.Payments.AddCardFragment;

public class CardExpiryTextWatcher implements TextWatcher {
	final AddCardFragment fragment;
	String lastValue;
	/**
	 * A nonzero value makes the next valid change skip slash insertion, after which it is reset to
	 * 0. Nothing in this class sets it nonzero.
	 */
	int skipFormat;

	public CardExpiryTextWatcher(AddCardFragment addCardFragment) {
		fragment = addCardFragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String expiryText = AddCardFragment.getExpiryEditText(fragment).getText().toString();
		String[] splitExpiry = expiryText.split("/");
		boolean validFormat = true;
		for (int i = 0; i < splitExpiry.length; i++) {
			if (splitExpiry[i].length() > 2) {
				validFormat = false;
			}
		}
		if (validFormat) {
			AddCardFragment.getExpiryEditText(fragment).setOnKeyListener(new CardExpiryKeyListener(this));

			if (skipFormat == 0) {
				// Example: "12" has length 2, so (2 + 1) % 3 == 0 and there is no slash yet, which
				// gives "12/". For "12/34", 6 % 3 == 0 but the split has two parts, so no second
				// slash is added.
				if ((AddCardFragment.getExpiryEditText(fragment).getText().length() + 1) % 3 == 0
						&& AddCardFragment.getExpiryEditText(fragment).getText().toString().split("/").length <= 1) {
					AddCardFragment.getExpiryEditText(fragment).setText(AddCardFragment.getExpiryEditText(fragment).getText() + "/");
					AddCardFragment.getExpiryEditText(fragment).setSelection(AddCardFragment.getExpiryEditText(fragment).getText().length());
				}
				lastValue = AddCardFragment.getExpiryEditText(fragment).getText().toString();
			} else {
				lastValue = AddCardFragment.getExpiryEditText(fragment).getText().toString();
				skipFormat = 0;
			}
		} else {
			AddCardFragment.getExpiryEditText(fragment).setText(lastValue);
		}

		// Don't do validation unless expiration date fully entered
		if (splitExpiry.length < 2 || splitExpiry[0].isEmpty() || splitExpiry[1].length() < 2) {
			AddCardFragment.getExpiryEditText(fragment).setTextColor(Color.WHITE);
		} else {
			// Get month and year int values
			int month = Integer.parseInt(splitExpiry[0]);
			int year = Integer.parseInt(splitExpiry[1]);
			// Example: "12/34" gives month 12 and year 34, which is valid. "13/34" and "05/12"
			// turn red. "12/" splits to one part and stays white.
			if (month < 1 || month > 12 || year < 14) {
				AddCardFragment.getExpiryEditText(fragment).setTextColor(Color.RED);
			}

			else {
				// Valid date entered
				AddCardFragment.getNextInputField(fragment).requestFocus(); // Give focus to next
																			// field automatically
				AddCardFragment.getExpiryEditText(fragment).setTextColor(Color.WHITE);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
