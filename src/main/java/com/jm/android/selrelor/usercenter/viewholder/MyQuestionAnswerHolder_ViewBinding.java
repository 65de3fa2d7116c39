package com.jm.android.selrelor.usercenter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jm.android.selrelor.R;

public class MyQuestionAnswerHolder_ViewBinding implements Unbinder {
  private MyQuestionAnswerHolder target;

  public MyQuestionAnswerHolder_ViewBinding(final MyQuestionAnswerHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.ll_question_item, "field 'layout'", LinearLayout.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_question_product, "field 'tvProduct'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_question_time, "field 'tvTime'", TextView.class);
    target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_question_answer_count, "field 'tvAnswerCount'", TextView.class);
  }

  @Override
  public void unbind() {
    MyQuestionAnswerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvProduct = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvAnswerCount = null;
  }
}
