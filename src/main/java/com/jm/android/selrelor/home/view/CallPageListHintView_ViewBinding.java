/*
 * Finds the hint text and animation image of a CallPageListHintView by id, stores them in its
 * fields, and nulls them on unbind. Both ids must exist with the stated types, or the constructor
 * throws.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class CallPageListHintView_ViewBinding implements Unbinder {
    private CallPageListHintView target;

    public CallPageListHintView_ViewBinding(CallPageListHintView target, View source) {
        this.target = target;

        target.mHintTextView = Utils.findRequiredViewAsType(source, R.id.cal_page_list_hint_tv, "field 'mHintTextView'", TextView.class);
        target.mHintAnimationView = Utils.findRequiredViewAsType(source, R.id.cal_page_list_hint_iv, "field 'mHintAnimationView'", ImageView.class);
    }

    @Override
    public void unbind() {
        CallPageListHintView target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHintTextView = null;
        target.mHintAnimationView = null;
    }
}
