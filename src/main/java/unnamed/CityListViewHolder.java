/*
 * Holds the four child views of one city row, so CityListAdapter can fill them in getView without
 * looking them up again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class CityListViewHolder {
  final CityListAdapter adapter;
  
  TextView nameView;
  TextView labelView;
  View topLine;
  View bottomLine;
  
  CityListViewHolder(CityListAdapter adapter) {
    this.adapter = adapter;
  }
}
