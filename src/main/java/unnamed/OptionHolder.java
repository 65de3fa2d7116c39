/*
 * Caches the single label view of an OptionAdapter cell for reuse.
 */
package unnamed;

import android.widget.TextView;

public class OptionHolder {
    public TextView label;
}
