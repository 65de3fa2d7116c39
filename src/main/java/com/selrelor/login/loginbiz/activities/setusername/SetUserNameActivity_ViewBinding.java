/*
 * Binds SetUserNameActivity's annotated view fields and submit click handler to views found in a
 * layout, and clears them again. The constructor looks up each view by id, failing if a required
 * view is missing or of the wrong type. It also wires the submit button to onConfirmBtnClicked
 * through a debouncing listener. unbind may run only once: it nulls the fields and detaches the
 * click listener.
 */
package com.selrelor.login.loginbiz.activities.setusername;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.jm.android.selrelor.views.AutoMeasureHeightListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SetUserNameActivity_ViewBinding implements Unbinder {
  private SetUserNameActivity target;

  private View mBtnSubmitView;

  public SetUserNameActivity_ViewBinding(SetUserNameActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SetUserNameActivity_ViewBinding(final SetUserNameActivity target, View source) {
    this.target = target;

    target.mTvTitleDesc = Utils.findRequiredViewAsType(source, R.id.set_username_tv_title_description, "field 'mTvTitleDesc'", TextView.class);
    target.mEdtUserName = Utils.findRequiredViewAsType(source, R.id.set_username_edt_name, "field 'mEdtUserName'", SelreLorCompoundEditText.class);
    target.mImgWarning = Utils.findRequiredView(source, R.id.set_username_img_warning, "field 'mImgWarning'");
    target.mTvHintDesc = Utils.findRequiredViewAsType(source, R.id.set_username_tv_hint_description, "field 'mTvHintDesc'", TextView.class);
    target.mLvRecommendNames = Utils.findRequiredViewAsType(source, R.id.set_username_lv_recommend, "field 'mLvRecommendNames'", AutoMeasureHeightListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.set_username_btn_submit, "field 'mBtnSubmit' and method 'onConfirmBtnClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.set_username_btn_submit, "field 'mBtnSubmit'", Button.class);
    // The raw button view is kept so unbind can remove its listener.
    mBtnSubmitView = view;
    // The debouncing listener drops repeat clicks that follow too closely, so a quick double tap
    // submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onConfirmBtnClicked();
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    SetUserNameActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleDesc = null;
    target.mEdtUserName = null;
    target.mImgWarning = null;
    target.mTvHintDesc = null;
    target.mLvRecommendNames = null;
    target.mBtnSubmit = null;

    mBtnSubmitView.setOnClickListener(null);
    mBtnSubmitView = null;
  }
}
