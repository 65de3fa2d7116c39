/*
 * Binds the six TaxDialogContentView fields to their views in the given source by id, and unbind
 * clears them again. Construction fails if any id is missing or its view is not of the field's
 * type, and the quoted field name appears in the message.
 */
package com.jm.android.selrelor.buyflow.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class TaxDialogContentView_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; that is what the second-call check tests.
     */
    private TaxDialogContentView target;

    public TaxDialogContentView_ViewBinding(TaxDialogContentView target, View source) {
        this.target = target;

        target.tvPriceDesc = Utils.findRequiredViewAsType(source, R.id.price_desc, "field 'tvPriceDesc'", TextView.class);
        target.layoutDesc = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field 'layoutDesc'", LinearLayout.class);
        target.layoutTax = Utils.findRequiredViewAsType(source, R.id.layout_tax, "field 'layoutTax'", LinearLayout.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'tvDescription'", TextView.class);
        target.tvTaxTitle = Utils.findRequiredViewAsType(source, R.id.tv_tax_title, "field 'tvTaxTitle'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        TaxDialogContentView target = this.target;
        // unbind works once: target is cleared first, so a second call throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPriceDesc = null;
        target.layoutDesc = null;
        target.layoutTax = null;
        target.tvDescription = null;
        target.tvTaxTitle = null;
        target.listView = null;
    }
}
