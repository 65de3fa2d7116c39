/*
 * Opens a contributor's OwnerActivity page when that user's view is clicked. It passes the
 * contributor's uid and marks the label detail page as the source. Each listener is bound to one
 * UsersEntity when it is constructed.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.social.bean.SocialLabelDetailRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OwnerClickListener
    implements View.OnClickListener
{
    final SocialLabelActivity activity;
    final SocialLabelDetailRsp.UsersEntity contributor;

    @Override
    public void onClick(View view)
    {
        // The NBSEventTraceEngine enter and exit calls bracket the whole handler, so the tracing
        // agent records the click from the intent build through startActivity.
        NBSEventTraceEngine.onClickEventEnter(view,this);
        Intent intent = new Intent(activity, OwnerActivity.class);
        intent.putExtra("uid", contributor.uid);
        intent.putExtra("key_from_where", "c_page_label_detail");
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

    OwnerClickListener(SocialLabelActivity socialLabelActivity, SocialLabelDetailRsp.UsersEntity usersEntity)
    {
        activity = socialLabelActivity;
        contributor = usersEntity;
    }
}
