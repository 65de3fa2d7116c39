/*
 * Holds the row GridView that ActiveGroupAdapter keeps in a recycled row view's tag.
 */
package unnamed;

import android.widget.GridView;

class ActiveGroupRowHolder {
    GridView gridView;
}
