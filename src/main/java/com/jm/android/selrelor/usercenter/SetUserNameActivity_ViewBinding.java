/*
 * Connects SetUserNameActivity's view fields to the views in its layout and routes submit-button
 * clicks to onConfirmBtnClicked. The constructor looks up each view by id and fails if any view is
 * missing or of the wrong type. unbind clears the fields and the click listener, and it can run
 * only once.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class SetUserNameActivity_ViewBinding implements Unbinder {
  private SetUserNameActivity target;

  private View viewBtnSubmit;

  public SetUserNameActivity_ViewBinding(SetUserNameActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetUserNameActivity_ViewBinding(final SetUserNameActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitleDesc = Utils.findRequiredViewAsType(source, R.id.set_username_tv_title_description, "field 'mTvTitleDesc'", TextView.class);
    target.mEdtUserName = Utils.findRequiredViewAsType(source, R.id.set_username_edt_name, "field 'mEdtUserName'", SelreLorCompoundEditText.class);
    target.mImgWarning = Utils.findRequiredView(source, R.id.set_username_img_warning, "field 'mImgWarning'");
    target.mTvHintDesc = Utils.findRequiredViewAsType(source, R.id.set_username_tv_hint_description, "field 'mTvHintDesc'", TextView.class);
    target.mLvRecommendNames = Utils.findRequiredViewAsType(source, R.id.set_username_lv_recommend, "field 'mLvRecommendNames'", ListView.class);
    // The submit view is looked up once and kept, so the field, the click handler and unbind all
    // use the same view.
    view = Utils.findRequiredView(source, R.id.set_username_btn_submit, "field 'mBtnSubmit' and method 'onConfirmBtnClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.set_username_btn_submit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap triggers at most
    // one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetUserNameActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleDesc = null;
    target.mEdtUserName = null;
    target.mImgWarning = null;
    target.mTvHintDesc = null;
    target.mLvRecommendNames = null;
    target.mBtnSubmit = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
