/*
 * Item-click listener for the cash list. It logs a statistics event, marks the tapped row as the
 * shared adapter selection, redraws the list, and requests red envelopes for the tapped entry's
 * start value.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.jm.android.selrelor.CashCouponActivity;
import com.jm.android.selrelor.statistics.Statistics;

import java.util.List;

public class CashCouponStatsClickListener implements AdapterView.OnItemClickListener {
  final CashCouponActivity activity;
  final List list;
  
  public CashCouponStatsClickListener(CashCouponActivity activity, List list) {
    this.activity = activity;
    this.list = list;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The event is logged before any state changes, so it is recorded even if the cast or the
      // request below throws.
      Statistics.onEvent(activity, "结算中心", "点击使用现金券", "使用现金券", "使用已有");
      CashCouponAdapter.selectedPosition = position;
      ((BaseAdapter) CashCouponActivity.getCashListView(activity).getAdapter()).notifyDataSetChanged();
      // list must hold TimeRange entries in the same order as the adapter rows, or the wrong start
      // value is sent.
      CashCouponActivity.requestRedEnvelopesFor(activity, activity.cartKey,
              ((TimeRange) list.get(position)).getStart());
  }
}
