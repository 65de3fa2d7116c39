/*
 * Opens an order tracking page from one encrypted query string instead of separate extras.
 * createFragment decrypts mQueryParams, pulls order_id, shipping_no and uid out of it, stores them
 * in the inherited mOrderId and mShippingNo and in mUid, and builds the fragment from those
 * values.
 */
package com.selrelor.usercenter.component.activities.order;

import android.net.Uri;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.util.RequestUtils;
import com.selrelor.usercenter.component.activities.order.fragment.PhoneSearchTrackFragment;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PhoneSearchTrackActivity extends OrderTrackActivity implements TraceFieldInterface {
    @Arg(a = "query_params")
    protected String mQueryParams;

    /**
     * Set only inside createFragment, from the uid parameter.
     */
    protected String mUid;

    @Override
    protected PhoneSearchTrackFragment createFragment() {
        // Parses the query params into a URI to read order_id, shipping_no and uid
        Uri uri = Uri.parse("shopapp://page/order_track_by_phone?" + RequestUtils.decryptParams(mQueryParams));
        // Absent keys come back as null; a decrypted string order_id=5&shipping_no=SF1&uid=9 gives
        // "5", "SF1" and "9".
        mOrderId = uri.getQueryParameter("order_id");
        mShippingNo = uri.getQueryParameter("shipping_no");
        mUid = uri.getQueryParameter("uid");

        // The fields are assigned first, so they hold the parsed values when the fragment is built
        // and after this method returns.
        return PhoneSearchTrackFragment.newInstance(mOrderId, mShippingNo, mUid);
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
