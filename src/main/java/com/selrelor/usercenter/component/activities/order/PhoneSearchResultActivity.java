/*
 * Shows the search keywords as a highlighted title, adds a PhoneSearchResultFragment, and reports
 * RESULT_OK to its caller when the user backs out. keywords and content come from
 * OrderSearchResultActivity; with empty or null keywords neither the title nor the fragment is set
 * up.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;
import android.text.TextUtils;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.fragment.PhoneSearchResultFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PhoneSearchResultActivity extends OrderSearchResultActivity implements TraceFieldInterface {

    @Override
    public void initPages() {
        if (!TextUtils.isEmpty(keywords)) {
            content.setText(getString(R.string.uc_text_order_search_result, keywords));
            content.setSpanColor(getResources().getColor(R.color.selrelor_gray_3));
            // Colours the keywords on the assumption that they start at index 3 of the formatted
            // string; keywords "138" give the range 3 to 6.
            content.setSpanRange(3, 3 + keywords.length());
            content.applySpan();
            PhoneSearchResultFragment fragment = PhoneSearchResultFragment.newInstance();
            addFragment(R.id.root_layout, fragment);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super runs the normal back handling, so it is already in place
        // if that handling finishes the activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
