/*
 * Binds a DgAntHb's close button and RecyclerView from its inflated view tree, and undoes that in
 * unbind. The constructor looks up each view by id and fails if one is missing or has the wrong
 * type. Clicks on the close button go through a debouncing listener to target.onClick. unbind
 * clears the fields and the listener, and can run only once.
 */
package com.jm.android.selrelor.buyflow.dialog.payprocess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class DgAntHb_ViewBinding implements Unbinder {
    private DgAntHb target;

    private View closeBtnView;

    public DgAntHb_ViewBinding(DgAntHb target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ant_pay_stage_detail_close_btn, "field 'antPayStageDetailCloseBtn' and method 'onClick'");
        target.antPayStageDetailCloseBtn = Utils.castView(view, R.id.ant_pay_stage_detail_close_btn, "field 'antPayStageDetailCloseBtn'", ImageButton.class);
        // Kept so unbind can still detach the listener after the target's field has been nulled.
        closeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRv = Utils.findRequiredViewAsType(source, R.id.ant_pay_stage_lv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DgAntHb target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.antPayStageDetailCloseBtn = null;
        target.mRv = null;

        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
    }
}
