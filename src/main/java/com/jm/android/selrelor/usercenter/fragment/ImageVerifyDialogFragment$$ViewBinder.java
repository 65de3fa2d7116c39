/*
 * Wires an ImageVerifyDialogFragment to its layout. bind finds five required views by id, stores
 * four of them in the fragment's fields, and attaches debouncing click listeners that call back
 * into the fragment. unbind releases the stored fields.
 */
package com.jm.android.selrelor.usercenter.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class ImageVerifyDialogFragment$$ViewBinder<T extends ImageVerifyDialogFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.code, "field 'mEtCode'");
        target.mEtCode = finder.castView(view, R.id.code, "field 'mEtCode'");
        view = finder.findRequiredView(source, R.id.img_code, "field 'mUrlImageView' and method 'imageCodeClicked'");
        target.mUrlImageView = finder.castView(view, R.id.img_code, "field 'mUrlImageView'");
        view.setOnClickListener(new ImageCodeClickListener(this, target));

        view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirmButton' and method 'confirmClicked'");
        target.mConfirmButton = finder.castView(view, R.id.confirm, "field 'mConfirmButton'");
        view.setOnClickListener(new ConfirmClickListener(this, target));

        // codeClear is declared as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.clear_code, "field 'codeClear' and method 'clearCode'");

        target.codeClear = view;
        view.setOnClickListener(new ClearCodeClickListener(this, target));

        // The cancel view gets only a listener and no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.cancel, "method 'cancelClicked'");
        view.setOnClickListener(new CancelClickListener(this, target));

    }

    @Override
    public void unbind(T target) {
        // The click listeners stay attached to the views; only the fragment's references to those
        // views are released here.
        target.mEtCode = null;
        target.mUrlImageView = null;
        target.mConfirmButton = null;
        target.codeClear = null;
    }

}
