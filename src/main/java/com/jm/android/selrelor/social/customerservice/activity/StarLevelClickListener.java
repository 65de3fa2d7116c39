/*
 * Handles taps on the five star-rating views of CustomServiceAppraiseActivity: ratings 1 to 3 show
 * the negative-reason list, 4 or 5 hide it, then the activity restyles the stars.
 */
package com.jm.android.selrelor.social.customerservice.activity;

import android.view.View;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StarLevelClickListener implements View.OnClickListener {


    final CustomServiceAppraiseActivity activity;

    StarLevelClickListener(CustomServiceAppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for the tracing engine; the exit runs only
        // if nothing before it throws.
        NBSEventTraceEngine.onClickEventEnter(v, this);

        int id = v.getId();
        switch (id) {
            case R.id.star_level_1:
            case R.id.star_level_2:
            case R.id.star_level_3:
                this.activity.mListNegativeReason.setVisibility(View.VISIBLE);
                break;
            case R.id.star_level_4:
            case R.id.star_level_5:
                this.activity.mListNegativeReason.setVisibility(View.GONE);
                break;
            // Any other view id leaves the list's visibility unchanged but is still passed to
            // changeStarLevelBg.
            default:
                break;
        }
        this.activity.changeStarLevelBg(id);

        NBSEventTraceEngine.onClickEventExit();
    }
};
