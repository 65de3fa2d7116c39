/*
 * Binds views for BindAccountActivity using ButterKnife. It finds lv_account under the given root,
 * assigns it to the activity's lv field, and sends item clicks to onItemClick(position), wrapping
 * each call in NBSEventTraceEngine enter and exit hooks. unbind clears the field and the listener
 * and may run only once.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class BindAccountActivity_ViewBinding implements Unbinder {
    private BindAccountActivity target;
    private View lvAccountView;

    public BindAccountActivity_ViewBinding(BindAccountActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if lv_account is not in the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.lv_account, "field 'lv' and method 'onItemClick'");
        target.lv = Utils.castView(view, R.id.lv_account, "field 'lv'", ListView.class);
        lvAccountView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The hooks wrap the call with no try/finally, so if onItemClick throws, the exit
                // hook is skipped.
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                target.onItemClick(position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void unbind() {
        BindAccountActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv = null;

        ((AdapterView<?>) lvAccountView).setOnItemClickListener(null);
        lvAccountView = null;
    }
}
