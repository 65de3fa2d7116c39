/*
 * Confirm action of the send-red-envelope dialog. It logs a statistics event and then has the
 * adapter send the envelope held by the originating click listener.
 */
package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.StatUtils;

class SendConfirmClickListener
  implements SelreLorDialog.OnClickListener
{
  final RedEnvelopeAdapter.SendEnvelopeClickListener holder;

  SendConfirmClickListener(RedEnvelopeAdapter.SendEnvelopeClickListener paramSendEnvelopeClickListener)
  {
    this.holder = paramSendEnvelopeClickListener;
  }

  public void onClick()
  {
    // The click is tracked before the send, so it is counted whether or not sending succeeds.
    StatUtils.trackWithValue(this.holder.adapter.context, "超级客服会话页", "发送红包按钮点击量");
    RedEnvelopeAdapter.sendEnvelope(this.holder.adapter, this.holder.envelope);
  }
}
