/*
 * Binds the progress holder's fields to views in its layout and routes taps on layMore to
 * onClickMore. unbind clears those fields and the listener, and it may be called only once.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AfterShopProgressViewHolder_ViewBinding implements Unbinder {

    private AfterShopProgressViewHolder target;

    private View layMoreView;

    public AfterShopProgressViewHolder_ViewBinding(final AfterShopProgressViewHolder target, View source) {
        this.target = target;

        // Each required lookup fails if the id is missing or the view has the wrong type; the
        // quoted text names the field in that message.
        target.textID = Utils.findRequiredViewAsType(source, R.id.textID, "field 'textID'", TextView.class);
        target.textStatus = Utils.findRequiredViewAsType(source, R.id.textStatus, "field 'textStatus'", TextView.class);
        target.listProducts = Utils.findRequiredViewAsType(source, R.id.listProducts, "field 'listProducts'", LinearLayout.class);
        target.textMore = Utils.findRequiredViewAsType(source, R.id.textMore, "field 'textMore'", TextView.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.imgMore, "field 'imgMore'", ImageView.class);
        target.layInfo = Utils.findRequiredViewAsType(source, R.id.layInfo, "field 'layInfo'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layMore, "field 'layMore' and method 'onClickMore'");
        // layMore is typed as a plain View in this holder, so the found view is assigned without a
        // cast.
        target.layMore = view;
        layMoreView = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled. The handler call sits between the NBSActionInstrumentation enter and exit
        // calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClickMore(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        AfterShopProgressViewHolder target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textID = null;
        target.textStatus = null;
        target.listProducts = null;
        target.textMore = null;
        target.imgMore = null;
        target.layInfo = null;
        target.layMore = null;

        // Detaching the listener stops the layout from keeping the cleared holder reachable.
        layMoreView.setOnClickListener(null);
        layMoreView = null;
    }
}
