/*
 * On click, starts the forward-blog flow through ForwardBlogActivity's entrance helper, passing
 * the activity and its utilHelper, and then hides the bottom panel. Both steps run inside
 * NBSEventTraceEngine enter and exit calls.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.selrelor.social.activity.ForwardBlogActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PictureForwardClickListener implements View.OnClickListener {
    final PictureBrowseActivity activity;

    PictureForwardClickListener(PictureBrowseActivity pictureBrowseActivity) {
        this.activity = pictureBrowseActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ForwardBlogActivity.goToForwardBlogActivityEntrance(this.activity, this.activity.utilHelper);
        this.activity.hideBottomPanel();
        NBSEventTraceEngine.onClickEventExit();
    }
}
