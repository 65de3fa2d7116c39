/*
 * Main-thread dispatcher for the coupon screen. The worker tasks in this package post result codes
 * here, and each code is routed to a CashCouponActivity method; the empty-list hint is then
 * updated. Codes 222 and 555 both depend on useType, which the posting task sets just before
 * sending: 0 selects a list path and 1 selects the use-cash result path. Codes 333 and 444 show
 * the text stored through setRedEnvelopeKey. Codes 2 and 3 carry a parsed server-data object in
 * msg.obj. While isLoaded is true, nothing runs except dismissing the progress dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.selrelor.CashCouponActivity;
import com.jm.android.selrelor.handler.RedEnvelopeHandler;
import com.jm.android.selrelor.handler.UseAndCancelRedEnvelopeServerDataHandler;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class CashCouponHandler extends Handler {
  final CashCouponActivity activity;

  public CashCouponHandler(CashCouponActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg) {
      // The dialog is dismissed first, so the spinner also goes away for unknown codes or when the
      // screen counts as loaded.
      activity.cancelProgressDialog();
      if (!CashCouponActivity.isLoaded(activity)) {
          switch (msg.what) {
              case 222:
                  if (activity.useType == 0) {
                      CashCouponActivity.handleCashCouponListFor(activity);
                  } else if (activity.useType == 1) {
                      CashCouponActivity.handleUseCashResultFor(activity);
                  }
              break;

              case 333:
                  SelreLorLogMng.getInstance().i("CashCouponActivity","返回现金券请求列表请求失败");
                  // A null or empty stored message is replaced with a fixed failure text, so this
                  // alert never shows a blank message.
                  if (CashCouponActivity.getRedEnvelopeKey(activity) == null
                          || "".equals(CashCouponActivity.getRedEnvelopeKey(activity))) {
                      CashCouponActivity.setRedEnvelopeKey(activity, "请求数据失败");
                  }
                  activity.alertDialog(CashCouponActivity.getRedEnvelopeKey(activity));
                  break;
              case 444:
                  activity.alertDialog(CashCouponActivity.getRedEnvelopeKey(activity));
                  break;
              case 555:
                  if (activity.useType == 0) {
                      CashCouponActivity.handleCouponListResultFor(activity);
                  } else if (activity.useType == 1) {
                      CashCouponActivity.handleUseCashResultFor(activity);
                  }
                  break;
              case 2:
                  activity.cancelProgressDialog();
                  // msg.obj is set by RedEnvelopeListThread. An object of another type here would
                  // throw ClassCastException.
                  CashCouponActivity.handleRedEnvelopeList(activity,
                          (RedEnvelopeHandler) msg.obj);
                  break;

              case 3:
                  activity.cancelProgressDialog();
                  // msg.obj comes from UseRedEnvelopeThread as a
                  // UseAndCancelRedEnvelopeServerDataHandler.
                  CashCouponActivity.handleUseAndCancelResult(activity,
                          (UseAndCancelRedEnvelopeServerDataHandler) msg.obj);
                  break;
          }
          // Show an empty hint when nothing is listed for the current mode
          if ((CashCouponActivity.getCashListLayout(activity).getVisibility() == View.GONE)
                  && (activity.envelopeListLayout.getVisibility() == View.GONE)
                  && CashCouponActivity.getUseMode(activity).equals("useCash")) {
              CashCouponActivity.getCashTipView(activity).setVisibility(View.VISIBLE);
              CashCouponActivity.getCashTipView(activity).setText("当前没有现金券");
          } else {
              CashCouponActivity.getCashTipView(activity).setVisibility(View.GONE);
          }

          // This check runs after the cash check. In useEnvelope mode the block above always hides
          // the hint, and this block may show it again with the no-red-envelope text. getUseMode
          // must not return null, since equals is called on it.
          if ((activity.redenvelopeLayout.getVisibility() == View.GONE)
                  && CashCouponActivity.getUseMode(activity).equals("useEnvelope")) {
              CashCouponActivity.getCashTipView(activity).setVisibility(View.VISIBLE);
              CashCouponActivity.getCashTipView(activity).setText("当前没有红包");
          }
      }
  }
}
