/*
 * Binds AntItemChooseWight's row group and two text views by id, and wires the row's click to its
 * onClick method through a debouncing listener. unbind nulls the fields and detaches that click
 * listener, and it may be called only once.
 */
package com.jm.android.selrelor.buyflow.wight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class AntItemChooseWight_ViewBinding implements Unbinder {
    private AntItemChooseWight target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was set on.
     */
    private View antPayStageVgView;

    public AntItemChooseWight_ViewBinding(final AntItemChooseWight target, View source) {
        this.target = target;

        View view;
        // Looked up as a plain View first because the same view serves both the field and the
        // click handler.
        view = Utils.findRequiredView(source, R.id.ant_pay_stage_vg, "field 'antPayStageVg' and method 'onClick'");
        target.antPayStageVg = Utils.castView(view, R.id.ant_pay_stage_vg, "field 'antPayStageVg'", ViewGroup.class);
        antPayStageVgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.antPayStage = Utils.findRequiredViewAsType(source, R.id.ant_pay_stage, "field 'antPayStage'", TextView.class);
        target.antPayTax = Utils.findRequiredViewAsType(source, R.id.ant_pay_tax, "field 'antPayTax'", TextView.class);
    }

    @Override
    public void unbind() {
        AntItemChooseWight target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.antPayStageVg = null;
        target.antPayStage = null;
        target.antPayTax = null;

        antPayStageVgView.setOnClickListener(null);
        antPayStageVgView = null;
    }
}
