/*
 * Handles a click on the PromoSalesDialog's more link. It logs a statistics event tagged with the
 * dialog's goods type name, then wraps the dialog's moreUrl and moreTitle in a JumpableImage and
 * passes it to the activity's jump dispatcher.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PromoMoreClickListener
  implements View.OnClickListener
{
  final PromoSalesDialog dialog;
  
  PromoMoreClickListener(PromoSalesDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    StatUtils.onEvent(this.dialog.activity, "详情页", "促销规则弹窗链接点击量", this.dialog.goodsType.getTypeName());
    JumpableImage image = new JumpableImage();
    // A URL counts only when it is non-null, non-empty and not the literal text "null"; otherwise
    // the jump is typed as plain text, though url is still copied below.
    if ((this.dialog.moreUrl != null) && (!"".equals(this.dialog.moreUrl)) && (!"null".equals(this.dialog.moreUrl))) {
      image.setType(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText());
    } else {
      image.setType(JumpableImage.JUMP_TYPE.TEXT.getTypeText());
    }
    image.url = this.dialog.moreUrl;
    image.name = this.dialog.moreTitle;
    this.dialog.activity.dispatchJumpableImageClickEvent(image, "");
    NBSEventTraceEngine.onClickEventExit();
  }
}
