/*
 * Connects AttentionEmptyView to its inflated layout. The constructor looks up three required
 * child views and stores them in the target's fields, then attaches debounced click listeners to
 * the two import buttons that forward to the target's onClick. unbind reverses this once by
 * clearing the fields and listeners, and a second call throws.
 */
package com.jm.component.shortvideo.activities.main.attention;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.component.shortvideo.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AttentionEmptyView_ViewBinding implements Unbinder {
    private AttentionEmptyView target;

    private View view2131493339;
    private View view2131493340;

    public AttentionEmptyView_ViewBinding(final AttentionEmptyView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or has the wrong type, and the
        // description string names the field in the error.
        target.recommendList = Utils.findRequiredViewAsType(source, R.id.attention_recommend_list, "field 'recommendList'", ListView.class);
        target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.attention_recommend_layout, "field 'recommendLayout'", ViewGroup.class);
        target.empty_notify = Utils.findRequiredViewAsType(source, R.id.empty_notify, "field 'empty_notify'", TextView.class);
        view = Utils.findRequiredView(source, R.id.import_contacts, "method 'onClick'");
        // The button view is kept so unbind can detach its listener later.
        view2131493339 = view;
        // DebouncingOnClickListener ignores a click that follows too soon after one it has just
        // delivered. The tracing calls surround the forward to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.import_weibo, "method 'onClick'");
        view2131493340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        AttentionEmptyView target = this.target;
        // A null target means unbind already ran; throwing makes a repeated unbind visible instead
        // of letting it pass silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recommendList = null;
        target.recommendLayout = null;
        target.empty_notify = null;

        // Listeners are removed before the references are dropped, so the buttons stop holding
        // anonymous listeners that capture target.
        view2131493339.setOnClickListener(null);
        view2131493339 = null;
        view2131493340.setOnClickListener(null);
        view2131493340 = null;
    }
}
