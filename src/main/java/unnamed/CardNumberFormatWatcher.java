/*
 * Formats and checks a card number as it is typed on the add-card screen. On each change it
 * validates a full 19-character entry, which is 16 digits in four groups with three spaces. A
 * valid number turns the text white and moves focus to the expiry field; an invalid one turns it
 * red. For numbers not starting with 34 or 37, it adds a space after each completed block of four
 * digits and restores the last accepted text if any block grows past four. A key listener it
 * installs sets backspacePressed, so the change that follows a delete skips the space insertion
 * once.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.velrivio.bottlestonight.activities.Payments.AddCardFragment;
import com.velrivio.bottlestonight.models.PaymentMethods.CardValidator;

public class CardNumberFormatWatcher implements TextWatcher {
    /**
     * Set to 1 by CardNumberKeyListener on a delete key; reset to 0 after one change is handled
     * without adding a space.
     */
    int backspacePressed;
    final AddCardFragment fragment;
    /**
     * Text from the last change whose space-separated blocks were all four characters or fewer; it
     * is written back when a block overflows.
     */
    String lastValidText;

    public CardNumberFormatWatcher(AddCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String editText = AddCardFragment.getCardNumberEditText(fragment).getText().toString();

        // Only a 19-character entry that leaves exactly 16 characters once spaces are removed is
        // validated. A length-19 entry with any other digit count keeps its current colour, and
        // every other length resets the colour to white.
        if (editText.length() == 19) {
            String digits = editText.replace(" ", "");
            if (digits.length() == 16) {
                boolean validCard = CardValidator.validate(digits);

                if (validCard) {
                    AddCardFragment.getCardNumberEditText(fragment).setTextColor(Color.WHITE);
                    AddCardFragment.getExpiryEditText(fragment).requestFocus();
                    Log.d("validation: ", "passed " + AddCardFragment.getCardNumberEditText(fragment).getText().length());
                } else {
                    Log.d("validation: ", "failed" + count);
                    AddCardFragment.getCardNumberEditText(fragment).setTextColor(Color.RED);
                }
            }
        } else {
            AddCardFragment.getCardNumberEditText(fragment).setTextColor(Color.WHITE);
        }

        /**
         * American Express numbers (starting with 34 or 37) are left as typed;
         * all other numbers are grouped in blocks of four digits.
         */
        if (editText.length() >= 2 && (editText.startsWith("34") || editText.startsWith("37"))) {

        } else {
            String[] elements = AddCardFragment.getCardNumberEditText(fragment).getText().toString().split(" ");
            boolean groupsOfFour = true;
            for (int i = 0; i < elements.length; i++) {
                if (elements[i].length() > 4)
                    groupsOfFour = false;
            }
            if (groupsOfFour) {
                // A new key listener is set on every qualifying change; setOnKeyListener replaces
                // any earlier one.
                AddCardFragment.getCardNumberEditText(fragment).setOnKeyListener(new CardNumberKeyListener(this));
                if (backspacePressed == 0) {
                    // Length plus one divisible by 5 means a block has just been filled: lengths
                    // 4, 9 and 14, as in "1234" or "1234 5678". The limit of three blocks stops a
                    // space after the fourth block: at length 19 the split gives 4 blocks, so
                    // nothing is added.
                    if (((AddCardFragment.getCardNumberEditText(fragment).getText().length() + 1) % 5 == 0) && (AddCardFragment.getCardNumberEditText(fragment).getText().toString().split(" ").length <= 3)) {
                        AddCardFragment.getCardNumberEditText(fragment).setText(AddCardFragment.getCardNumberEditText(fragment).getText() + " ");
                        AddCardFragment.getCardNumberEditText(fragment).setSelection(AddCardFragment.getCardNumberEditText(fragment).getText().length());
                    }
                    lastValidText = AddCardFragment.getCardNumberEditText(fragment).getText().toString();
                } else {
                    lastValidText = AddCardFragment.getCardNumberEditText(fragment).getText().toString();
                    // Clearing the flag means only the single change right after a delete skips
                    // the spacing.
                    backspacePressed = 0;
                }
            } else {
                AddCardFragment.getCardNumberEditText(fragment).setText(lastValidText);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
