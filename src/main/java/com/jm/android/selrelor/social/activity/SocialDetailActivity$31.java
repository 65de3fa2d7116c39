/*
 * Click handler that opens SocialImgLookBigActivity for one BlogMajor image, sending its url as
 * img_path along with two boolean flags.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.social.bean.BlogMajor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$31 implements View.OnClickListener {
    final /* synthetic */ SocialDetailActivity activity;
    /**
     * The BlogMajor is captured at construction, so the click opens the image this listener was
     * built for, not whichever one the activity shows later.
     */
    final /* synthetic */ BlogMajor blogMajor;

    SocialDetailActivity$31(SocialDetailActivity socialDetailActivity, BlogMajor blogMajor) {
        this.activity = socialDetailActivity;
        this.blogMajor = blogMajor;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(this.activity, SocialImgLookBigActivity.class);
        intent.putExtra("img_path", this.blogMajor.url);
        // is_url and SHOULD_FINISH_WHEN_CLICK are always sent as true, so the viewer gets the same
        // flags on every click, alongside the image url.
        intent.putExtra("is_url", true);
        intent.putExtra("SHOULD_FINISH_WHEN_CLICK", true);
        this.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
