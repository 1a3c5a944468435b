/*
 * Flags a delete key press on the card number field by setting the watcher's backspacePressed to
 * 1; returning false leaves the key to normal handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class CardNumberKeyListener implements View.OnKeyListener {
    final CardNumberFormatWatcher watcher;

    CardNumberKeyListener(CardNumberFormatWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DEL)
            watcher.backspacePressed = 1;
        return false;
    }
}
