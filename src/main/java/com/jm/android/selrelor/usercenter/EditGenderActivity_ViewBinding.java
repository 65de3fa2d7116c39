/*
 * Looks up the two row layouts and the two check images of an EditGenderActivity, stores them in
 * its fields, and clears them on unbind. The rows are bound as plain views, and the images are
 * checked to be ImageView. A missing id or a wrong type fails during construction.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class EditGenderActivity_ViewBinding implements Unbinder {
  private EditGenderActivity target;

  public EditGenderActivity_ViewBinding(EditGenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditGenderActivity_ViewBinding(EditGenderActivity target, View source) {
    this.target = target;

    target.mFemaleLayout = Utils.findRequiredView(source, R.id.layout_female, "field 'mFemaleLayout'");
    target.mMaleLayout = Utils.findRequiredView(source, R.id.layout_male, "field 'mMaleLayout'");
    target.mCheckFemale = Utils.findRequiredViewAsType(source, R.id.checked_female, "field 'mCheckFemale'", ImageView.class);
    target.mCheckMale = Utils.findRequiredViewAsType(source, R.id.checked_male, "field 'mCheckMale'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditGenderActivity target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFemaleLayout = null;
    target.mMaleLayout = null;
    target.mCheckFemale = null;
    target.mCheckMale = null;
  }
}
