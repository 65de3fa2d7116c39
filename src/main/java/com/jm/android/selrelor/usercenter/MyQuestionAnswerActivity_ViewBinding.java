/*
 * Looks up the activity's tab layout and view pager by id inside a source view and stores them in
 * its fields, then clears those fields and its own reference on unbind.
 */
package com.jm.android.selrelor.usercenter;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorTabLayout;

public class MyQuestionAnswerActivity_ViewBinding implements Unbinder {
  private MyQuestionAnswerActivity target;

  public MyQuestionAnswerActivity_ViewBinding(MyQuestionAnswerActivity target) {
    // Searches the whole window through its decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MyQuestionAnswerActivity_ViewBinding(MyQuestionAnswerActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab, "field 'mTabLayout'", SelreLorTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyQuestionAnswerActivity target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
