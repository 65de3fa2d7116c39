/*
 * Shows a set of tappable keyword chips in a FlowLayout inflated from st_holder_relate_key.
 * bindView clears the earlier chips, adds one rounded chip per non-null guide key and ends with a
 * full-width spacer 10 dp tall. Tapping a chip does several things: it stores the name in search
 * history, logs a click_material event carrying the scheme, and routes to the scheme with a
 * search_source_ex parameter appended. It then pops SearchResultContainer and finishes the host
 * Activity.
 */
package com.selrelor.storage.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.views.FlowLayout;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.protocol.pipe.ListPip;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.storage.R;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.others.SearchResultContainer;
import com.selrelor.ui.widget.JMLinerLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleRelateView extends JMLinerLayout {

    private Runnable saRunnable;
    private FlowLayout mFlowLayout;
    /**
     * Set by bindView and read when a chip is clicked, so every chip uses the name from the latest
     * bind.
     */
    private String attachActivityName;

    public SingleRelateView(Context context) {
        this(context, null);
    }

    public SingleRelateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleRelateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because attachToRoot is true, the inflated children become children of this view, which
        // lets findViewById locate flow_relate.
        LayoutInflater.from(context).inflate(R.layout.st_holder_relate_key, this, true);
        mFlowLayout = findViewById(R.id.flow_relate);
    }

    /**
     * The list itself must not be null, but null entries in it are skipped by addItem. The spacer
     * is added after the loop so it always sits last.
     */
    public void bindView(List<StorageData.GuideKey> guideKey, String attachActivityName) {
        mFlowLayout.removeAllViews();
        this.attachActivityName = attachActivityName;
        for (int i = 0; i < guideKey.size(); i++) {
            addItem(mFlowLayout, guideKey.get(i));
        }
        View v = new View(getContext());
        // A MATCH_PARENT width makes the spacer fill a whole row of the flow, adding 10 dp below
        // the last chip.
        android.view.ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils2.dpToPx(getContext(), 10));
        v.setLayoutParams(params);
        mFlowLayout.addView(v);

    }

    private void addItem(FlowLayout flowLayout, StorageData.GuideKey guideKey) {
        if (guideKey != null) {
            // The height is fixed at 26.67 dp. The top and right
            // margins of 13.33 dp space the chips apart.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, NetworkUtils2.dpToPx(getContext(), 26.67f));
            params.setMargins(0, NetworkUtils2.dpToPx(getContext(), 13.33f), NetworkUtils2.dpToPx(getContext(), 13.33f), 0);
            TextView tv = getItemTextView(guideKey.name, guideKey.scheme, params);
            // 5 dp of horizontal padding only; the fixed chip height takes care of the vertical
            // sizing.
            int p = NetworkUtils2.dpToPx(getContext(), 5);
            tv.setPadding(p, 0, p, 0);
            flowLayout.addView(tv);
        }
    }

    /**
     * Each chip is one line of 12 sp text, at most 20 ems wide and at least 60 dp, and ends with
     * an ellipsis when it overflows. The click handler captures the name and scheme.
     */
    private TextView getItemTextView(final String itemName, final String scheme, ViewGroup.MarginLayoutParams params) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(params);
        tv.setTextSize(12);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.st_shape_corner_6_f5f5f5);
        tv.setText(itemName);
        tv.setTag(itemName);
        tv.setMaxEms(20);
        tv.setMaxLines(1);
        tv.setMinWidth(NetworkUtils2.dpToPx(getContext(), 60));
        tv.setEllipsize(TextUtils.TruncateAt.END);
        //点击事件
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is kept out of history, but the event is still logged and the
                // navigation still happens.
                if (!TextUtils.isEmpty(itemName)) {
                    PipeManager.get(ListPip.class).addHistoryWord(itemName);
                }
                Map<String, String> map = new HashMap<>();
                map.put("material_link", scheme);
                Context context = getContext();
                AnalyticsTracker.trackSensorsEvent("click_material", map, context);

                // A null scheme becomes an empty string, so the appends below still work.
                StringBuilder schemeBuilder = new StringBuilder(scheme == null ? "" : scheme);
                if (!TextUtils.isEmpty(attachActivityName)) {
                    if (schemeBuilder.indexOf("?") >= 0) {
                        schemeBuilder.append("&search_source_ex=" + attachActivityName);
                    } else {
                        schemeBuilder.append("?search_source_ex=" + attachActivityName);
                    }
                }
                Router.create(schemeBuilder.toString())
                        .start(getContext());
                SearchResultContainer.INSTANCE.pop();
                // The host screen is finished only when the context is really an Activity. A
                // wrapped context leaves it open.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        return tv;
    }

}
