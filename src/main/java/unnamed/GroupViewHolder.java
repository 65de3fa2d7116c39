/*
 * Holds a group row's looked-up views so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupViewHolder {
    TextView countText;
    TextView titleText;
    TextView moreText;
    RelativeLayout header;
    
    GridView gridView;
}
