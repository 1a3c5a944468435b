/*
 * Minimal row holder that caches a single text view reference.
 */
package unnamed;

import android.widget.TextView;

public class SingleTextViewHolder
{
    public TextView textView;
}
