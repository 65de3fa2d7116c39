/*
 * Connects BindSuccessFragment to its inflated layout. The constructor finds the notice TextView
 * and the two buttons in the source view and stores the TextView in the fragment. It gives each
 * button a debouncing click listener that calls backClicked or backToHome between instrumentation
 * enter and exit hooks. unbind reverses all of this and may run only once.
 */
package com.selrelor.login.loginbiz.activities.changebind.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BindSuccessFragment_ViewBinding implements Unbinder {
    private BindSuccessFragment target;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View backView;
    private View homeView;

    public BindSuccessFragment_ViewBinding(final BindSuccessFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the string names the field in
        // that error.
        target.tvNotice = Utils.findRequiredViewAsType(source, 
              R.id.bind_success_tv_notice, "field 'tvNotice'",
              TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bind_success_btn_back, "method 'backClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
              NBSActionInstrumentation.onClickEventEnter(clicked, this);
              target.backClicked();
              NBSActionInstrumentation.onClickEventExit();
            }
          });
        view = Utils.findRequiredView(source, R.id.bind_success_btn_home, "method 'backToHome'");
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
              NBSActionInstrumentation.onClickEventEnter(clicked, this);
              target.backToHome();
              NBSActionInstrumentation.onClickEventExit();
            }
          });
    }

    @Override
    public void unbind() {
        BindSuccessFragment target = this.target;
        // A second call throws instead of doing nothing, because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNotice = null;

        // Removing the listeners drops the anonymous classes' references to the fragment.
        backView.setOnClickListener(null);
        backView = null;
        homeView.setOnClickListener(null);
        homeView = null;
    }
}
