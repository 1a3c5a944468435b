package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velrivio.bottlestonight.activities.VenueDetails.CheckoutFragment;

/**
 * Formats the checkout phone number as it is typed: "(555) 123-4567", the 14 characters that
 * CheckoutPayClickListener counts as a complete number. A separator is only added once a digit
 * follows it, so backspace can still delete. More than ten digits are left as typed.
 */
public class PhoneNumberTextWatcher implements TextWatcher {
    final CheckoutFragment fragment;
    /**
     * Set while this watcher rewrites the text, so the change it makes is not formatted again.
     */
    boolean formatting;

    public PhoneNumberTextWatcher(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 10) {
            return;
        }
        String formatted = format(digits);
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            // Puts the cursor back at the end of the formatted number.
            CheckoutFragment.getPhoneNumberEditText(fragment).setSelection(s.length());
            formatting = false;
        }
    }

    /**
     * Formats up to ten digits: "555" becomes "(555", "5551234" becomes "(555) 123-4" and
     * "5551234567" becomes "(555) 123-4567".
     */
    static String format(String digits) {
        if (digits.length() > 6) {
            return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
        } else if (digits.length() > 3) {
            return "(" + digits.substring(0, 3) + ") " + digits.substring(3);
        } else if (digits.length() > 0) {
            return "(" + digits;
        }
        return digits;
    }
}
