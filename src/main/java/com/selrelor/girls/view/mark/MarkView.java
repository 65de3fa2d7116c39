/*
 * A TextView that shows one MarkItem. The constructor applies a 10dp right padding, 14dp text, a
 * default color and a background. setData then applies the item's color and text, installs the
 * click handler and optionally adds the view to a parent. setCommentId and setIndex only feed the
 * analytics event sent on click, so they must be set before the user taps, either before or after
 * setData.
 */
package com.selrelor.girls.view.mark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.girls.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("AppCompatCustomView")
public class MarkView extends TextView {

    public MarkView(Context context) {
        this(context, null);
    }

    public MarkView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPadding(0, 0, ViewUtils.dpToPx(10.0F), 0);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setTextColor(getResources().getColor(R.color.gb_507daf));
        setBackgroundDrawable(getResources().getDrawable(R.drawable.gb_mark_text_bg));
    }

    /**
     * Sent as "comment_id" in the click event, and null if never set.
     */
    private String commentId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Sent as "order" in the click event; it defaults to 0.
     */
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public interface MarkClickListener {
        void markOnClick(MarkItem item);
    }

    public void setData(final MarkItem item, ViewGroup viewGroup, final MarkClickListener listener) {
        // A null item leaves the view unchanged and unattached.
        if (item == null) return;

        // An empty color keeps the current text color. A value that Color.parseColor rejects falls
        // back to the default color from the constructor.
        if (!TextUtils.isEmpty(item.color)) {
            int color;
            try {
                color = Color.parseColor(item.color);
            } catch (Exception e) {
                color = getResources().getColor(R.color.gb_507daf);
            }
            setTextColor(color);
        }
        setText(item.desc);

        // Replaces any earlier listener, so a repeat call to setData rebinds clicks to the new
        // item and listener.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LogManager.getInstance().logInfo("ssl", item.desc + "被点击");
                // The listener runs before the analytics event. The item fields come from setData,
                // while commentId and index are read at click time.
                if (listener != null) listener.markOnClick(item);

                Map<String, String> saParams = new HashMap<>();
                saParams.put("name", item.desc);
                saParams.put("position", "end");
                saParams.put("comment_id", commentId);
                saParams.put("order", String.valueOf(index));
                AnalyticsTracker.trackSensorsEvent("click_comment_content_tag", saParams, getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // addView throws if this view already has a parent, so a viewGroup may be passed only on
        // the first setData call.
        if (viewGroup != null) viewGroup.addView(this);
    }
}
