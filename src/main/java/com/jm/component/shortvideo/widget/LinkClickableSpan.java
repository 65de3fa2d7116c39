/*
 * A clickable text span that opens its URL through the app Router when tapped, with click hooks
 * from two analytics agents wrapped around the handler; setUrl lets one span instance be pointed
 * at a new URL.
 */
package com.jm.component.shortvideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jm.android.selrelor.baselib.router.Router;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class LinkClickableSpan extends ClickableSpan {
    private String url;
    private Context context;

    public LinkClickableSpan(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Does not call super, so only these paint fields and the underline are set; the paint's own
     * text color is left as it was.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.linkColor = Color.parseColor("#ffffff");
        ds.bgColor = Color.parseColor("#ffffff");
        ds.setUnderlineText(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // A null or empty URL skips routing, but the analytics exit and tracking calls below still
        // run.
        if (!TextUtils.isEmpty(url))
            Router.create(url).start(context);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}
