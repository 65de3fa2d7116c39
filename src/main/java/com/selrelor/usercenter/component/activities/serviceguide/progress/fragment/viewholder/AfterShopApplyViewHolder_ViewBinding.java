/*
 * Connects the applied-list holder's annotated fields to views in the item layout, wires taps on
 * layMore to onClickMore, and undoes all of this in unbind. The constructor runs once per holder.
 * unbind may run only once, because a second call throws.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AfterShopApplyViewHolder_ViewBinding implements Unbinder {

    private AfterShopApplyViewHolder target;

    private View layMoreView;

    public AfterShopApplyViewHolder_ViewBinding(final AfterShopApplyViewHolder target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the quoted string names the
        // field in the failure message.
        target.textID = Utils.findRequiredViewAsType(source, R.id.textID, "field 'textID'", TextView.class);
        target.textTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'", TextView.class);
        target.layInfo = Utils.findRequiredViewAsType(source, R.id.layInfo, "field 'layInfo'", LinearLayout.class);
        target.textMore = Utils.findRequiredViewAsType(source, R.id.textMore, "field 'textMore'", TextView.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.imgMore, "field 'imgMore'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layMore, "field 'layMore' and method 'onClickMore'");
        target.layMore = Utils.castView(view, R.id.layMore, "field 'layMore'", ConstraintLayout.class);
        // Kept separately so that unbind can still detach the listener after the holder's field
        // has been cleared.
        layMoreView = view;
        // The debouncing listener ignores further taps until the current one has been handled. The
        // handler call sits between the NBSActionInstrumentation enter and exit calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClickMore(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.layExtra = Utils.findRequiredViewAsType(source, R.id.layExtra, "field 'layExtra'", LinearLayout.class);
        target.lineTop = Utils.findRequiredView(source, R.id.lineTop, "field 'lineTop'");
    }

    @Override
    public void unbind() {
        AfterShopApplyViewHolder target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textID = null;
        target.textTime = null;
        target.layInfo = null;
        target.textMore = null;
        target.imgMore = null;
        target.layMore = null;
        target.layExtra = null;
        target.lineTop = null;

        // Removing the listener stops layMore from holding a reference to the cleared holder.
        layMoreView.setOnClickListener(null);
        layMoreView = null;
    }
}
