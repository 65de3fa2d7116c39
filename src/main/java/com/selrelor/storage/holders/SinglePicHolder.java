/*
 * Shows one banner image as a full-width list row whose height follows the screen width. A click
 * first lets the interceptor consume it or report a click_material event. It then opens the item's
 * scheme with its bundle through the Router, either at once or after a random stagger delay run by
 * a reused EffortRunnable. Attaching schedules a view_material event two seconds out, and
 * detaching cancels it.
 */
package com.selrelor.storage.holders;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.tools.EffortRunnable;
import com.selrelor.storage.views.JMCompactView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class SinglePicHolder extends RecyclerView.ViewHolder implements View.OnClickListener, IHolder {
    protected JMCompactView view;
    protected Context context;
    protected Interceptor interceptor;
    protected FrameLayout viewGroup;

    public SinglePicHolder(Context context) {
        // The FrameLayout is the row itself, and the image is added to it as a child so the row
        // can wrap the image's fixed height.
        super(new FrameLayout(context));
        this.context = context;
        viewGroup = (FrameLayout) itemView;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewGroup.setLayoutParams(params);
        int width = ViewUtils.getScreenWidth();
        // Keeps a 75:26 width-to-height ratio using integer division; a 1080-pixel-wide screen
        // gives 1080 * 26 / 75 = 374.
        int height = width * 26 / 75;
        ViewGroup.MarginLayoutParams params2 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view = new JMCompactView(context);
        view.setLayoutParams(params2);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setScaleTypeFitXY();
        viewGroup.addView(view);
        viewGroup.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (interceptor != null) {
            if (interceptor.clickAction(data)) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            AnalyticsTracker.trackSensorsEvent("click_material", interceptor.statistics(data), context);
        }
        if (data != null) {

            // Random delay spreads navigation requests over time
            double v = Math.random();
            // The delay falls between zero and maxStaggerDelay. If that bound is zero or less, the
            // delay is never positive and navigation starts at once.
            long delayMills = (long) (v * ServerUrls.maxStaggerDelay);
            if (delayMills <= 0)
                Router.create(data.scheme).withExtras(data.bundle).start(context);
            else {
                // The runnable and handler are made on the first delayed click and reused
                // afterwards. The Handler binds to the looper of the thread that handles the
                // click.
                if (effortRunnable == null) {
                    effortRunnable = new EffortRunnable(context);
                }
                if (handler == null) {
                    handler = new Handler();
                }
                // The scheme is updated on every click, but a post is made only when the runnable
                // is not already marked running. Clicks during the wait therefore retarget one
                // pending navigation instead of queuing more.
                effortRunnable.setScheme(data.scheme, data.bundle);
                if (!effortRunnable.isRun()) {
                    effortRunnable.setRun(true);
                    handler.postDelayed(effortRunnable, delayMills);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void bindData(StorageData data) {
        bindData(data, null);
    }

    protected EffortRunnable effortRunnable;

    protected StorageData data;
    protected Handler handler;

    @Override
    public void bindData(StorageData data, Interceptor in) {
        this.interceptor = in;
        this.data = data;
        // data.img must not be null, and the loader fills the child image view, not the
        // FrameLayout.
        ImageLoader2.getInstance().loadImage(data.img.singleUrl, view);
    }

    @Override
    public void setEndView(View v) {

    }

    @Override
    public StorageData getData() {
        return this.data;
    }

    protected Runnable saRunnable;

    @Override
    public void viewAttachedToWindow() {
        if (interceptor != null) {
            saRunnable = new Runnable() {
                @Override
                public void run() {
                    AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", interceptor.statistics(data), itemView.getContext());
                }
            };
            itemView.postDelayed(saRunnable, 2000);
        }
    }

    @Override
    public void viewDetachedFromWindow() {
        if (saRunnable != null) {
            // Removes the pending view_material event, so a row detached within two seconds
            // reports no exposure.
            itemView.removeCallbacks(saRunnable);
        }
    }
}
