/*
 * Links each ButterKnife-annotated field of a GroupProcessView to the child with the matching id
 * under a given view, and clears these links on unbind. The constructor assigns all sixteen fields
 * in one pass. unbind nulls the target reference first and then each field, and a second unbind
 * throws.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class GroupProcessView_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private GroupProcessView target;

    public GroupProcessView_ViewBinding(GroupProcessView target, View source) {
        this.target = target;

        // Every lookup is required. A missing id, or a view of another class, throws with the
        // quoted field name in the message, so the inflated layout must hold all of these ids.
        target.tvProcess1 = Utils.findRequiredViewAsType(source, R.id.tv_process_1, "field 'tvProcess1'", TextView.class);
        target.ivProcess1 = Utils.findRequiredViewAsType(source, R.id.iv_process_1, "field 'ivProcess1'", ImageView.class);
        target.tvProcess2 = Utils.findRequiredViewAsType(source, R.id.tv_process_2, "field 'tvProcess2'", TextView.class);
        target.ivProcess2 = Utils.findRequiredViewAsType(source, R.id.iv_process_2, "field 'ivProcess2'", ImageView.class);
        target.tvProcess3 = Utils.findRequiredViewAsType(source, R.id.tv_process_3, "field 'tvProcess3'", TextView.class);
        target.ivArrowRule = Utils.findRequiredViewAsType(source, R.id.iv_arrow_rule, "field 'ivArrowRule'", ImageView.class);
        // The rule row and the product-name row bound here are the two that GroupProcessView
        // registers as click sources. They must therefore be bound before its bindListeners runs.
        target.llLookforRule = Utils.findRequiredViewAsType(source, R.id.ll_lookfor_rule, "field 'llLookforRule'", LinearLayout.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.ct_product_name, "field 'productName'", TextView.class);
        target.productNameLayout = Utils.findRequiredViewAsType(source, R.id.ct_product_name_layout, "field 'productNameLayout'", LinearLayout.class);
        target.consignee = Utils.findRequiredViewAsType(source, R.id.ct_consignee, "field 'consignee'", TextView.class);
        target.consigneeLayout = Utils.findRequiredViewAsType(source, R.id.ct_consignee_layout, "field 'consigneeLayout'", LinearLayout.class);
        target.addressee = Utils.findRequiredViewAsType(source, R.id.ct_addressee, "field 'addressee'", TextView.class);
        target.addresseeLayout = Utils.findRequiredViewAsType(source, R.id.ct_addressee_layout, "field 'addresseeLayout'", LinearLayout.class);
        target.beginTime = Utils.findRequiredViewAsType(source, R.id.ct_begin_time, "field 'beginTime'", TextView.class);
        target.beginTimeLayout = Utils.findRequiredViewAsType(source, R.id.ct_begin_time_layout, "field 'beginTimeLayout'", LinearLayout.class);
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.ct_info_layout, "field 'infoLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GroupProcessView target = this.target;
        // Guards against unbinding twice, when the target's fields would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, calling the view's setters or onClick would dereference null fields.
        target.tvProcess1 = null;
        target.ivProcess1 = null;
        target.tvProcess2 = null;
        target.ivProcess2 = null;
        target.tvProcess3 = null;
        target.ivArrowRule = null;
        target.llLookforRule = null;
        target.productName = null;
        target.productNameLayout = null;
        target.consignee = null;
        target.consigneeLayout = null;
        target.addressee = null;
        target.addresseeLayout = null;
        target.beginTime = null;
        target.beginTimeLayout = null;
        target.infoLayout = null;
    }
}
