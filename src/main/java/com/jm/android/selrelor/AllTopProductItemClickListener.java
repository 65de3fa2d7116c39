/*
 * Switches the product list when a top-level label is tapped. The tapped TypeBean becomes a new
 * ProductListFragment placed in fragment_container. The slide animation depends on where the tap
 * lies relative to the previously selected label.
 */
package com.jm.android.selrelor;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.promocard.ProductListFragment;
import com.jm.android.selrelor.pojo.TypeBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AllTopProductItemClickListener implements AdapterView.OnItemClickListener {
    final AllTopProductActivity activity;

    AllTopProductItemClickListener(AllTopProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The trace engine's enter and exit calls bracket the whole click handling.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Highlights the tapped label in the label adapter before the content is replaced.
        this.activity.labelAdapter.setSelectedPosition(position);
        TypeBean type = (TypeBean) parent.getAdapter().getItem(position);
        this.activity.productFragment = null;
        this.activity.productFragment = ProductListFragment.newInstance(type.getTypeid(), type.getTypename());
        FragmentTransaction transaction = this.activity.fragmentManager.beginTransaction();
        // slide direction follows whether the new label lies right or left of the previous one
        if (position >= this.activity.labelIndex) {
            transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out);
        } else {
            transaction.setCustomAnimations(R.anim.left_in, R.anim.right_out);
        }
        // labelIndex is updated only after the animation is chosen, so the comparison above uses
        // the previous position; going from 2 to 0 picks left_in and right_out.
        this.activity.labelIndex = position;
        transaction.b(R.id.fragment_container, this.activity.productFragment);
        transaction.a();
        NBSEventTraceEngine.onItemClickExit();
    }
}
