/*
 * Fills DetailCertView's tvCertTitle and civCert from the source view by id, requiring a TextView
 * and a CompactImageView respectively. unbind sets both back to null. A second unbind throws
 * IllegalStateException, because the first call nulls the stored target.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class DetailCertView_ViewBinding implements Unbinder {
  private DetailCertView target;

  public DetailCertView_ViewBinding(DetailCertView target, View source) {
    this.target = target;

    target.tvCertTitle = Utils.findRequiredViewAsType(source, R.id.tv_cert_title, "field 'tvCertTitle'", TextView.class);
    target.civCert = Utils.findRequiredViewAsType(source, R.id.civ_cert, "field 'civCert'", CompactImageView.class);
  }

  @Override
  public void unbind() {
    DetailCertView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCertTitle = null;
    target.civCert = null;
  }
}
