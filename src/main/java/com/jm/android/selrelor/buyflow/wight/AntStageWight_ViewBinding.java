/*
 * Binds AntStageWight's RecyclerView field by id and clears it on unbind. Construction fails if
 * the id is missing or is not a RecyclerView, and a second unbind throws.
 */
package com.jm.android.selrelor.buyflow.wight;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class AntStageWight_ViewBinding implements Unbinder {
    private AntStageWight target;

    public AntStageWight_ViewBinding(AntStageWight target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.ant_pay_stage_rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AntStageWight target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
    }
}
