/*
 * Forwards a click to the adapter's toggleFollow for one expert, but only when the clicked view is
 * a TextView whose id is the follow button. Clicks on any other view only pass through the tracing
 * calls.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.FindExpert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FollowClickListener implements View.OnClickListener {
    final FindExpertAdapter owner;
    final FindExpert expert;

    FollowClickListener(FindExpertAdapter owner, FindExpert expert) {
        this.owner = owner;
        this.expert = expert;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The tag is unboxed from Integer, so the clicked view must carry an Integer tag;
        // otherwise this line throws before either check runs.
        int tag = (Integer) v.getTag();
        boolean isindex = false;
        if (v instanceof TextView) {
            isindex = true;
        }
        // Both conditions must hold. The TextView check above makes the cast passed to
        // toggleFollow valid.
        if (v.getId() == R.id.follow_button & isindex) {
            owner.toggleFollow(expert, (TextView) v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
