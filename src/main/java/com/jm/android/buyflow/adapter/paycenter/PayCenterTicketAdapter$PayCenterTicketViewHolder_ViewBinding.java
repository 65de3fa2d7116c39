/*
 * Looks up every view the ticket row's holder uses in the inflated row, by resource id, and stores
 * each one in the holder's fields; unbind later sets them back to null. The constructor and unbind
 * work as a one-shot pair. The holder reference is the only state: the constructor sets it, the
 * first unbind clears it, and any further unbind throws. Each lookup is a required one, so a row
 * layout that lacks one of these ids, or has a view of the wrong type there, fails here instead of
 * leaving a field null.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflow.views.autofittextview.AutoFitTextView;
import com.jm.android.buyflowbiz.R;
import com.selrelor.uiwidget.UnableQuickClickTextView;

public class PayCenterTicketAdapter$PayCenterTicketViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields were filled. It is non-null only between construction and the first
     * unbind, and that is how a repeated unbind is detected.
     */
    private PayCenterTicketAdapter.PayCenterTicketViewHolder holder;

    public PayCenterTicketAdapter$PayCenterTicketViewHolder_ViewBinding(PayCenterTicketAdapter.PayCenterTicketViewHolder holder,
            View source) {
        this.holder = holder;
        // The field named 'source' gets the view with id desc. The quoted text only names the
        // field in the exception raised when the view is missing or has another type.
        holder.source = Utils.findRequiredViewAsType(source, R.id.desc, "field 'source'",
                TextView.class);
        holder.cardno = Utils.findRequiredViewAsType(source, R.id.cardno, "field 'cardno'",
                TextView.class);
        holder.time_desc = Utils.findRequiredViewAsType(source, R.id.expire_time, "field 'time_desc'",
                TextView.class);
        holder.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'",
                AutoFitTextView.class);
        holder.validity_condition = Utils.findRequiredViewAsType(source, R.id.mini_order_amount,
                "field 'validity_condition'",
                TextView.class);
        holder.use_time = Utils.findRequiredViewAsType(source, R.id.use_time, "field 'use_time'",
                TextView.class);
        holder.use_desc = Utils.findRequiredViewAsType(source, R.id.use_desc, "field 'use_desc'",
                TextView.class);
        holder.container_desc = Utils.findRequiredViewAsType(source,
                R.id.container_coupon_desc, "field 'container_desc'",
                LinearLayout.class);
        holder.use_bt = Utils.findRequiredViewAsType(source, R.id.ticket_choose, "field 'use_bt'",
                CheckBox.class);
        holder.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'",
                ImageView.class);
        holder.arrow_desc = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'arrow_desc'",
                TextView.class);
        holder.arrow_layout = Utils.findRequiredViewAsType(source, R.id.arrow_layout,
                "field 'arrow_layout'",
                RelativeLayout.class);
        holder.tvCondition = Utils.findRequiredViewAsType(source, R.id.tvCondition, "field 'tvCondition'",
                TextView.class);
        // The view must be declared as UnableQuickClickTextView in the layout, because the adapter
        // calls its fast-click check on this field.
        holder.tvScanAvailableProduct = Utils.findRequiredViewAsType(source,
                R.id.tv_scan_available_product,
                "field 'tvScanAvailableProduct'", UnableQuickClickTextView.class);
        holder.layoutScanAvailableProduct = Utils.findRequiredViewAsType(source,
                R.id.layout_scan_available_product,
                "field 'layoutScanAvailableProduct'", RelativeLayout.class);
        holder.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'",
                TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps the holder reachable so its fields can still be cleared after
        // this.holder is reset below.
        PayCenterTicketAdapter.PayCenterTicketViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields means any later call takes the exception path
        // above.
        this.holder = null;
        holder.source = null;
        holder.cardno = null;
        holder.time_desc = null;
        holder.amount = null;
        holder.validity_condition = null;
        holder.use_time = null;
        holder.use_desc = null;
        holder.container_desc = null;
        holder.use_bt = null;
        holder.arrow = null;
        holder.arrow_desc = null;
        holder.arrow_layout = null;
        holder.tvCondition = null;
        holder.tvScanAvailableProduct = null;
        holder.layoutScanAvailableProduct = null;
        holder.tvNotice = null;
    }
}
