/*
 * Connects the bottom delete dialog to its layout: it finds the delete and cancel buttons under a
 * root view, stores the delete button in the dialog's btnDelete field, and sends debounced clicks
 * to onConfirmDelete and onCancel. unbind removes both listeners and clears the references, and it
 * may run only once per binding.
 */
package com.jm.android.selrelor.usercenter.fragment.collect;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class CollectProductFragment$BottomDialog_ViewBinding
implements Unbinder {
    private CollectProductFragment.BottomDialog target;
    private View deleteButtonView;
    private View cancelButtonView;

    public CollectProductFragment$BottomDialog_ViewBinding(CollectProductFragment.BottomDialog bottomDialog) {
        // With no root given, views are looked up under the dialog window's decor view, so the
        // dialog's content view must already be set.
        this(bottomDialog, bottomDialog.getWindow().getDecorView());
    }

    public CollectProductFragment$BottomDialog_ViewBinding(final CollectProductFragment.BottomDialog bottomDialog, View view) {
        this.target = bottomDialog;
        // findRequiredView fails when the id is not in the tree, and its message names the field
        // and method given here.
        View view2 = Utils.findRequiredView(view, R.id.dialog_collect_product_btn_delete, "field 'btnDelete' and method 'onConfirmDelete'");
        bottomDialog.btnDelete = Utils.castView(view2, R.id.dialog_collect_product_btn_delete, "field 'btnDelete'", Button.class);
        // Kept so that unbind can remove the click listener later.
        this.deleteButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                bottomDialog.onConfirmDelete();
            }
        });
        // The cancel button only gets a click handler; no field of the dialog receives it.
        view2 = Utils.findRequiredView(view, R.id.dialog_collect_product_btn_cancel, "method 'onCancel'");
        this.cancelButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                bottomDialog.onCancel();
            }
        });
    }

    @Override
    public void unbind() {
        CollectProductFragment.BottomDialog bottomDialog = this.target;
        if (bottomDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a second unbind call throw.
        this.target = null;
        bottomDialog.btnDelete = null;
        this.deleteButtonView.setOnClickListener(null);
        this.deleteButtonView = null;
        this.cancelButtonView.setOnClickListener(null);
        this.cancelButtonView = null;
    }

}
