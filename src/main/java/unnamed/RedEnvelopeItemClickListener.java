/*
 * Item-click listener for the red envelope list. It shows a progress dialog and asks the activity
 * to apply the tapped envelope's card number to the current cart key.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.CashCouponActivity;
import java.util.List;
import com.jm.android.selrelor.pojo.RedEnvelope;

public class RedEnvelopeItemClickListener implements AdapterView.OnItemClickListener {
  final CashCouponActivity activity;
  final List<RedEnvelope> cards;
  
  public RedEnvelopeItemClickListener(CashCouponActivity activity, List<RedEnvelope> cards) {
    this.activity = activity;
    this.cards = cards;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // CashCouponHandler dismisses this dialog on any message it receives.
      activity.showProgressDialog();
      // The position indexes cards directly, so cards must be in the same order as the adapter
      // rows.
      CashCouponActivity.requestEnvelopeUseFor(activity,
              cards.get(position).getCardNo(),
              activity.cartKey);
  }
}
