/*
 * Abstract ViewFlipper base that installs 500 ms marquee in and out animations, lets subclasses
 * set a list of child views that report clicks by position, and starts automatic flipping only
 * when flipping is enabled and there are at least two views. getCurrentPosition searches
 * childViews, which setViews does not fill, so it returns -1 unless a subclass adds the views
 * there too.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class JMViewFlipper extends ViewFlipper {
    private Context context;
    protected OnItemClickListener onItemClickListener = null;

    //Whether automatic flipping is disabled.
    protected boolean flippingDisabled = false;
    //Current Child View in the flipper.
    protected ArrayList<View> childViews = new ArrayList<>();
    //Layout inflater from android System Service.
    protected LayoutInflater layoutInflater = null;

    /**
     * Only an attribute-set constructor exists, so instances come from XML inflation or subclass
     * constructors.
     */
    public JMViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlipper(context);
    }

    private void initFlipper(final Context context) {
        this.context = context;
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        // setDuration overrides whatever duration the animation resource declares.
        animIn.setDuration(500);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        animOut.setDuration(500);
        setOutAnimation(animOut);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null or empty list is ignored and leaves the current children and flipping state
     * unchanged; otherwise existing children are replaced.
     */
    protected void setViews(List<View> views) {
        if (views == null || views.isEmpty()) {
            return;
        }

        if (getChildCount() > 0) {
            removeAllViews();
        }

        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            // Each listener captures its own index, so a click on the third view reports position
            // 2.
            final int position = i;
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The listener is read at click time, so it can be set before or after
                    // setViews.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            addView(v);
        }

        // A single view stops flipping so it does not animate onto itself; flippingDisabled must
        // be set before setViews to take effect here.
        if (!flippingDisabled && views.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    /**
     * Returns the index of the shown view in childViews, or -1 when there is no child or it is not
     * listed there.
     */
    public int getCurrentPosition() {
        View v = getCurrentView();
        int position = -1;
        for (int i = 0; i < childViews.size(); i++) {
            if (v == childViews.get(i)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * An empty string falls back to the color resource id; otherwise Color.parseColor is used,
     * e.g. "#ff0000" gives red, and it throws IllegalArgumentException for text it cannot parse.
     */
    protected int getColorOrDefault(String color, int defaultColor) {
        return isEmptyString(color) ? context.getResources().getColor(defaultColor)
                : Color.parseColor(color);
    }

    protected boolean isEmptyString(String s) {
        return TextUtils.isEmpty(s);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
