/*
 * Click handler for a forward author's avatar. It posts an Android Message on the default
 * EventBus, with what set to 1002 and the user's uid as obj, leaving any subscriber to act on it.
 * The post sits between NBSEventTraceEngine enter and exit calls.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.os.Message;
import android.view.View;

import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
class ForwardAvatarClickListener implements View.OnClickListener {
    final ForwardHolder host;

    final SocialDetailTempUserInfo user;

        ForwardAvatarClickListener( ForwardHolder forwardHolder, SocialDetailTempUserInfo socialDetailTempUserInfo) {
        super();
        host = forwardHolder;
        user = socialDetailTempUserInfo;
    }

    public void onClick( View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Message.obtain takes a Message from the platform pool rather than allocating a new one.
        Message message = Message.obtain();
        message.what = 1002;
        message.obj = user.uid;
        EventBus.getDefault().post(message);
        NBSEventTraceEngine.onClickEventExit();
    }

}
