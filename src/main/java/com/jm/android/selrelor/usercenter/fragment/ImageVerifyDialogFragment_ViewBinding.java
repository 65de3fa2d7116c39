/*
 * Connects the dialog's view fields to views in its inflated layout and sends the clicks on the
 * image, confirm, clear and cancel views to its handler methods. The constructor finds and assigns
 * each view and stores the clicked ones, and unbind later nulls the fields and removes those
 * listeners.
 */
package com.jm.android.selrelor.usercenter.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class ImageVerifyDialogFragment_ViewBinding implements Unbinder {
  private ImageVerifyDialogFragment target;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View view2131756683;

  private View view2131755431;

  private View view2131756682;

  private View view2131755494;

  public ImageVerifyDialogFragment_ViewBinding(final ImageVerifyDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description if the layout lacks that id, so missing
    // views fail here rather than later.
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_code, "field 'mUrlImageView' and method 'imageCodeClicked'");
    target.mUrlImageView = Utils.castView(view, R.id.img_code, "field 'mUrlImageView'", ImageView.class);
    view2131756683 = view;
    // The debouncing listener drops a second click that arrives right after a handled one, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmButton' and method 'confirmClicked'");
    target.mConfirmButton = Utils.castView(view, R.id.confirm, "field 'mConfirmButton'", Button.class);
    view2131755431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_code, "field 'codeClear' and method 'clearCode'");
    target.codeClear = view;
    view2131756682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCode();
      }
    });
    // Cancel has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClicked'");
    view2131755494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImageVerifyDialogFragment target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners stops the fragment and the views from referencing each
    // other after unbinding.
    target.mEtCode = null;
    target.mUrlImageView = null;
    target.mConfirmButton = null;
    target.codeClear = null;

    view2131756683.setOnClickListener(null);
    view2131756683 = null;
    view2131755431.setOnClickListener(null);
    view2131755431 = null;
    view2131756682.setOnClickListener(null);
    view2131756682 = null;
    view2131755494.setOnClickListener(null);
    view2131755494 = null;
  }
}
