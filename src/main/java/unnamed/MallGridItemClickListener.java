/*
 * Item click listener for the brand grid that turns a position on the current page into a list
 * index, with 12 items per page. For example, screen 2 and position 5 give index 29.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SelreLorMallActivity;

public class MallGridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public MallGridItemClickListener(SelreLorMallActivity activity) {
        this.activity = activity;

    }

    final SelreLorMallActivity activity;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        int i = SelreLorMallActivity.getBrandScrollLayout(activity).getCurScreen() * 12 + position;
        SelreLorMallActivity.getBrandRecommendList(activity).get(i);
    }
}
