/*
 * Connects a CallToutiaoViewHolder to its item view: the constructor finds the icon, flipper and
 * clickable layout by id and stores them in the holder's fields, and sends the layout's clicks to
 * the holder's onClick. unbind reverses this once, clearing the fields and detaching the listener;
 * a second call throws because the first one nulls target.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.ToutiaoViewFlipper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CallToutiaoViewHolder_ViewBinding implements Unbinder {
    private CallToutiaoViewHolder target;

    /**
     * Kept only so unbind can remove the click listener from the same view it was attached to.
     */
    private View viewItemLayout;

    public CallToutiaoViewHolder_ViewBinding(CallToutiaoViewHolder target, View source) {
        this.target = target;

        View view;
        target.icon = Utils.findRequiredViewAsType(source, R.id.tt_icon, "field 'icon'", CompactImageView.class);
        target.newsFlipper = Utils.findRequiredViewAsType(source, R.id.tt_flipper, "field 'newsFlipper'", ToutiaoViewFlipper.class);
        // One lookup serves both the itemLayout field and the click listener, so the description
        // names both uses if the view is missing.
        view = Utils.findRequiredView(source, R.id.toutiao_layout, "field 'itemLayout' and method 'onClick'");
        target.itemLayout = Utils.castView(view, R.id.toutiao_layout, "field 'itemLayout'", LinearLayout.class);
        viewItemLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        CallToutiaoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.newsFlipper = null;
        target.itemLayout = null;

        viewItemLayout.setOnClickListener(null);
        viewItemLayout = null;
    }
}
