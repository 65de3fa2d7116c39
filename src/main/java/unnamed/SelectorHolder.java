/*
 * Holds a selectable row's label and indicator views for reuse.
 */
package unnamed;

import android.widget.TextView;

public class SelectorHolder {
	TextView label;
	TextView indicator;
}
