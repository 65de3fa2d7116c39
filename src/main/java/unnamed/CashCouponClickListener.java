/*
 * Item-click listener for the cash coupon list. It records the tapped row as the adapter's
 * selection, redraws the list, and asks the activity to request red envelopes for that row's start
 * value.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.jm.android.selrelor.CashCouponActivity;

import java.util.List;

public class CashCouponClickListener implements AdapterView.OnItemClickListener {
  final CashCouponActivity activity;
  final List list;
  
  public CashCouponClickListener(CashCouponActivity activity, List list) {
    this.activity = activity;
    this.list = list;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // This is a static field, so one selection is shared across all CashCouponAdapter instances.
      // It is set before the redraw below.
      CashCouponAdapter.selectedPosition = position;
      ((BaseAdapter) CashCouponActivity.getCashCouponListView(activity).getAdapter()).notifyDataSetChanged();
      // Entries of list must be TimeRange objects, or the cast throws ClassCastException. The
      // position indexes list directly, so list must be in the same order as the adapter rows.
      CashCouponActivity.requestRedEnvelopesFor(activity, activity.cartKey,
              ((TimeRange) list.get(position)).getStart());
  }
}
