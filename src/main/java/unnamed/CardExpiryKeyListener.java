/*
 * Sets the shared watcher's skipFormat flag to 1 when the delete key arrives, then returns false
 * so the key still reaches the expiry field.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class CardExpiryKeyListener implements View.OnKeyListener {
    final CardExpiryTextWatcher watcher;

    CardExpiryKeyListener(CardExpiryTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DEL)
            watcher.skipFormat = 1;
        return false;
    }
}
