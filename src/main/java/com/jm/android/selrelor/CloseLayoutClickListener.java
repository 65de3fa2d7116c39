/*
 * Closes a dismissible layout on the product details screen and sets a preference flag under the
 * given tag, so the close is recorded in the app preferences.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.jumeisdk.AppPreferences;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseLayoutClickListener implements View.OnClickListener {

    final ProductDetailsActivity activity ;
    final RelativeLayout layout ;
    final String tag ;

    CloseLayoutClickListener(ProductDetailsActivity activity, RelativeLayout heatedView, String tag){
        this.activity = activity ;
        this.layout = heatedView ;
        this.tag = tag ;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // GONE also removes the layout from measuring, so it stops taking up space.
        layout.setVisibility(View.GONE);
        // The preference context comes from the product details activity's own activity field, and
        // the tag is the key that gets marked true.
        AppPreferences.getInstance(this.activity.activity).markFlagTrue(tag);
        NBSEventTraceEngine.onClickEventExit();
    }
}
