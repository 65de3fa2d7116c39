/*
 * The onItemClick body is empty, so row taps on the pull-down list through this listener trigger
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.BrandDiscountDetailActivity;
import com.jm.android.selrelor.controls.PullDownViewForSearch.OnItemClickListener;

public class PullItemClickListener implements OnItemClickListener {
    final BrandDiscountDetailActivity activity;

    public PullItemClickListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
