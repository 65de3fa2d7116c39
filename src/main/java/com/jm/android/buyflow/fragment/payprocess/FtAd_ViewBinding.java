/*
 * Fills FtAd's four view fields with the views found by id and clears them on unbind.
 * findRequiredViewAsType fails when an id is missing or has the wrong type, and its message names
 * the field.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class FtAd_ViewBinding implements Unbinder {
  private FtAd target;

  public FtAd_ViewBinding(FtAd target, View source) {
    this.target = target;

    target.mLinearLayoutNotice = Utils.findRequiredViewAsType(source, R.id.ll_paycenter_notice, "field 'mLinearLayoutNotice'", LinearLayout.class);
    target.mAdTv = Utils.findRequiredViewAsType(source, R.id.ad_tv, "field 'mAdTv'", TextView.class);
    target.mAdNotice = Utils.findRequiredViewAsType(source, R.id.tv_paycenter_notice, "field 'mAdNotice'", TextView.class);
    target.mAdLine = Utils.findRequiredView(source, R.id.view_ft_ad_line, "field 'mAdLine'");
  }

  @Override
  public void unbind() {
    FtAd target = this.target;
    // unbind can run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayoutNotice = null;
    target.mAdTv = null;
    target.mAdNotice = null;
    target.mAdLine = null;
  }
}
