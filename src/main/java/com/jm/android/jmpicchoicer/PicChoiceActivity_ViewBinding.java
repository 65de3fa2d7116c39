/*
 * Connects PicChoiceActivity's annotated fields and click handler to its layout, following
 * ButterKnife's binding pattern. The constructor looks up the Next button, the grid and the back
 * view, and assigns the first two to the target's fields. It routes clicks on Next and back
 * through debounced listeners into onViewClick, with NBS instrumentation around each call. unbind
 * undoes all of this and may run only once.
 */
package com.jm.android.jmpicchoicer;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PicChoiceActivity_ViewBinding implements Unbinder {
    private PicChoiceActivity target;

    private View viewNext;
    private View viewBack;

    public PicChoiceActivity_ViewBinding(PicChoiceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the description string names the binding
        // in that error.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mNextView' and method 'onViewClick'");
        target.mNextView = Utils.castView(view, R.id.tv_next, "field 'mNextView'", TextView.class);
        viewNext = view;
        // The debouncing listener drops clicks that follow too quickly, so Next cannot start the
        // editor twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mPhotosGridView = Utils.findRequiredViewAsType(source, R.id.gv_choice, "field 'mPhotosGridView'", GridView.class);
        // The back view is kept only so unbind can detach its listener; no target field holds it.
        view = Utils.findRequiredView(source, com.selrelor.tiezi.R.id.v_back, "method 'onViewClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        PicChoiceActivity target = this.target;
        // The target is cleared first, so a second unbind call fails here instead of touching the
        // nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNextView = null;
        target.mPhotosGridView = null;

        // Removing the listeners lets the views drop their reference to the activity.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
