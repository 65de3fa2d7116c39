/*
 * Connects ImageVerifyDialogFragment to its layout. The constructor looks up required views in
 * source and stores the code input, code image, confirm button and clear control on the target. It
 * also attaches debounced click listeners that call the fragment's handler methods. The clicked
 * views are kept in fields so that unbind can detach their listeners and null the target's fields.
 * unbind may run only once.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;

public class ImageVerifyDialogFragment_ViewBinding implements Unbinder {
  private ImageVerifyDialogFragment target;

  private View view2131624139;

  private View view2131624308;

  private View view2131624316;

  private View view2131624079;

  public ImageVerifyDialogFragment_ViewBinding(final ImageVerifyDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The string argument names the field or method, and it is used in the error raised when the
    // view is missing from the layout.
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_code, "field 'mUrlImageView' and method 'imageCodeClicked'");
    target.mUrlImageView = Utils.castView(view, R.id.img_code, "field 'mUrlImageView'", ImageView.class);
    view2131624139 = view;
    // Debouncing drops repeat clicks that land before the current click is handled, so a double
    // tap reloads the image only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmButton' and method 'confirmClicked'");
    target.mConfirmButton = Utils.castView(view, R.id.confirm, "field 'mConfirmButton'", Button.class);
    view2131624308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_code, "field 'codeClear' and method 'clearCode'");
    target.codeClear = view;
    view2131624316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCode();
      }
    });
    // The cancel view is only wired for clicks and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClicked'");
    view2131624079 = view;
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
    // A second unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCode = null;
    target.mUrlImageView = null;
    target.mConfirmButton = null;
    target.codeClear = null;

    // Clearing listeners stops the views from holding the anonymous listeners, which reference the
    // fragment.
    view2131624139.setOnClickListener(null);
    view2131624139 = null;
    view2131624308.setOnClickListener(null);
    view2131624308 = null;
    view2131624316.setOnClickListener(null);
    view2131624316 = null;
    view2131624079.setOnClickListener(null);
    view2131624079 = null;
  }
}
