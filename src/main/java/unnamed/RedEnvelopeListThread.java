/*
 * Worker thread that fetches one page of red envelopes from red_envelope/list.json, parsing the
 * reply into a new RedEnvelopeHandler. On success it posts code 2 with that parser in msg.obj,
 * which CashCouponHandler passes to handleRedEnvelopeList. On failure it stores a prompt text and
 * posts 444. It builds its own parameter map rather than using the activity's shared one.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.CashCouponActivity;
import com.jm.android.selrelor.handler.RedEnvelopeHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class RedEnvelopeListThread extends Thread {
  final CashCouponActivity activity;
  final String page;
  final String rowsPerPage;
  final String type;
  
  public RedEnvelopeListThread(CashCouponActivity activity, String page, String rowsPerPage, String type) {
    this.activity = activity;
    this.page = page;
    this.rowsPerPage = rowsPerPage;
    this.type = type;
  }
  
  @Override
  public void run() {
      RedEnvelopeHandler redEnvelopeHandler = new RedEnvelopeHandler();
      Map<String, String> param = new HashMap<String, String>();

      param.put("path", "red_envelope/list.json");
      param.put("page", page);
      param.put("rows_per_page", rowsPerPage);
      param.put("type", type);

      // This is a blocking network call on this thread. An errorCode of 1 is the success value.
      int errorCode = SelreLorConnective.PostRequestAndParse(activity,
              "red_envelope/list.json", param, redEnvelopeHandler);
      // Called after the request returns, on both the success and failure paths, before any
      // message is posted.
      CashCouponActivity.cleanupHandlerFor(activity);

      if (errorCode == 1) {
          Message msg = activity.handler.obtainMessage(2);
          // The parser travels in msg.obj, and case 2 of CashCouponHandler casts it back to
          // RedEnvelopeHandler.
          msg.obj = redEnvelopeHandler;
          activity.handler.sendMessage(msg);

      } else {
          CashCouponActivity.setRedEnvelopeKey(activity, SelreLorConnective.getPromptMsg(errorCode));
          activity.handler.sendMessage(
                  activity.handler.obtainMessage(444));
      }
  }
}
