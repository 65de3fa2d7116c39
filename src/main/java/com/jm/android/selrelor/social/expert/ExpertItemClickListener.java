/*
 * Opens the owner screen for the tapped expert row and passes that expert's userId under the "uid"
 * extra. The NetworkBench enter and exit trace calls wrap the whole handler. The fragment is kept
 * so its experts list and context are read at click time, not at construction.
 */
package com.jm.android.selrelor.social.expert;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ExpertItemClickListener implements AdapterView.OnItemClickListener {
    final ExpertFragment expertList;

    ExpertItemClickListener(ExpertFragment expertFragment) {
        this.expertList = expertFragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Rapid repeat taps and positions with no matching expert (at or past experts.size()) are
        // ignored. The exit trace call still runs before returning, so every enter stays paired
        // with an exit.
        if (SocialUtils.isRapidRepeat() || position >= this.expertList.experts.size()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        Intent intent = new Intent(this.expertList.context, OwnerActivity.class);
        intent.putExtra("uid", this.expertList.experts.get(position).userId);
        this.expertList.context.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
