package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velrivio.bottlestonight.activities.EditAccountInfoActivity;

/**
 * Formats the edit-account phone field as it is typed: the digits become "(555) 123-4567", the
 * 14-character form that EditAccountInfoActivity sends. Digits past the tenth are dropped, and a
 * separator is only added once a digit follows it, so backspace can still delete.
 */
public class PhoneFieldWatcher implements TextWatcher {
	final EditAccountInfoActivity activity;
	boolean formatting;

	public PhoneFieldWatcher(EditAccountInfoActivity editAccountInfoActivity) {
		activity = editAccountInfoActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The replace below calls back into this watcher, which must leave it alone.
		if (formatting) {
			return;
		}
		String digits = s.toString().replaceAll("\\D", "");
		if (digits.length() > 10) {
			digits = digits.substring(0, 10);
		}

		String formatted = PhoneNumberTextWatcher.format(digits);

		if (!formatted.equals(s.toString())) {
			formatting = true;
			s.replace(0, s.length(), formatted);
			formatting = false;
		}
	}
}
