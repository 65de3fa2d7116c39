/*
 * Fills the four view fields of EditGenderActivity from its layout and clears them again. The
 * one-argument constructor searches the window's decor view. findRequiredView and
 * findRequiredViewAsType throw if an id is absent or, for the check icons, not an ImageView, so a
 * layout missing any of the four ids fails when binding rather than later in setGenderStatus.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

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
        // unbind works once: target is nulled below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFemaleLayout = null;
        target.mMaleLayout = null;
        target.mCheckFemale = null;
        target.mCheckMale = null;
    }
}
