/*
 * Binds three views of a search screen, found by id in a source view, to fields of a
 * StoreProSearchActivity, and sets them back to null on unbind, in the usual ButterKnife binder
 * shape.
 */
package com.jm.android.selrelor.list.shop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.FlowLayout;

public class StoreProSearchActivity_ViewBinding implements Unbinder {
    private StoreProSearchActivity target;

    public StoreProSearchActivity_ViewBinding(StoreProSearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, so a
        // layout change fails here at bind time.
        target.fl_hot_label = Utils.findRequiredViewAsType(source, R.id.fl_hot_label, "field 'fl_hot_label'", FlowLayout.class);

        target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);

        target.btn_search_cancel = Utils.findRequiredViewAsType(source, R.id.btn_search_cancel, "field 'btn_search_cancel'", Button.class);
    }

    @Override
    public void unbind() {
        StoreProSearchActivity target = this.target;
        // target is nulled just below, so any second unbind reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_hot_label = null;

        target.et_keyword = null;

        target.btn_search_cancel = null;

    }
}
