/*
 * Maps a string from the alphabet index to a row of the activity's city list, using a linear
 * search over SortableEntry names.
 */
package unnamed;

import com.jm.android.selrelor.CitySelectActivity;
import com.jm.android.selrelor.tools.AlphabetListView;

public class CityAlphabetPositionListener implements AlphabetListView.AlphabetPositionListener {
  final CitySelectActivity activity;

  public CityAlphabetPositionListener(CitySelectActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public int getPosition(String str) {
      // Returns the first exact match on name. An entry whose name is null throws
      // NullPointerException here.
      for (int i = 0, count = CitySelectActivity.getCityList(activity).size(); i < count; i++) {
          if (((SortableEntry) CitySelectActivity.getCityList(activity).get(i)).name.equals(str))
              return i;
      }

      // -1 means no entry matched, which includes the case of an empty list.
      return -1;
  }
}
