/*
 * Base list-item holder that routes a card's buy action and whole-item click to pages through
 * Router, with an optional Interceptor that can consume either action and supplies the analytics
 * parameters. A buy action first configures AddCartManager with the tapped image, an optional end
 * view and an optional listener, and then opens the given scheme with the bound data's bundle. A
 * click opens data.scheme either at once or after a random delay, through a lazily created
 * EffortRunnable posted on a Handler. Attaching to the window schedules a "view_material" event 2
 * seconds later, and detaching cancels it. Subclasses must set context, data and interceptor
 * before these callbacks run.
 */
package com.selrelor.storage.holders;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.tools.EffortRunnable;
import com.selrelor.storage.views.BuyActionListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public abstract class BaseAddCartHolder extends RecyclerView.ViewHolder implements View.OnClickListener, IHolder, BuyActionListener {
    protected Context context;
    protected StorageData data;
    protected EffortRunnable effortRunnable;
    protected Handler handler;
    /**
     * Null means no interception and no "view_material" or "click_material" events from this
     * holder.
     */
    protected Interceptor interceptor;
    /**
     * Pending delayed view event; each attach replaces it with a new Runnable.
     */
    protected Runnable saRunnable;

    protected View endView;

    protected AddCartListener mAddCartListener;

    public BaseAddCartHolder(View itemView) {
        super(itemView);
    }


    @Override
    public StorageData getData() {
        return data;
    }

    public void setAddCartListener(AddCartListener addCartListener) {
        this.mAddCartListener = addCartListener;
    }

    @Override
    public void buyAction(ImageView startView, String scheme) {
        // A true result from the interceptor consumes the buy action, so AddCartManager is not
        // touched and no page opens.
        if (interceptor != null) {
            if (interceptor.buyAction(startView, data)) {
                return;
            }
        }

        if (data != null) {
            // The scheme comes from the caller rather than data.scheme, and nothing happens when
            // it is empty or when data is null. The checker is configured before Router starts the
            // page.
            if (!TextUtils.isEmpty(scheme)) {
                AddCartManager checker = AddCartManager.getChecker().check(context).bindStartView(startView);
                if (endView != null) {
                    checker.bindEndView(endView);
                }
                if (mAddCartListener != null) {
                    checker.bindAddCartListener(mAddCartListener);
                }
                Router.create(scheme).withExtras(data.bundle).start(context);
            }
        }
    }

    @Override
    public void viewAttachedToWindow() {
        if (interceptor != null) {
            saRunnable = new Runnable() {
                @Override
                public void run() {
                    // Statistics are read when the event fires, 2000 ms after attach, so they
                    // reflect whatever data is bound at that moment.
                    AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", interceptor.statistics(data), itemView.getContext());
                }
            };
            itemView.postDelayed(saRunnable, 2000L);
        }

    }

    @Override
    public void viewDetachedFromWindow() {
        if (saRunnable != null) {
            // Cancelling on detach means an item scrolled away within 2 seconds is never reported
            // as viewed.
            itemView.removeCallbacks(saRunnable);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (interceptor != null) {
            // A consumed click still makes both exit instrumentation calls before returning,
            // matching the normal exit at the end of the method.
            if (interceptor.clickAction(data)) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            AnalyticsTracker.trackSensorsEvent("click_material", interceptor.statistics(data), context);
        }
        if (data != null) {
            // Random delay before opening the page, to stagger peak traffic
            long delay = (long) (Math.random() * ServerUrls.staggerDelayRange);
            // Math.random() is in [0, 1), so delay is in [0, staggerDelayRange). For example, a
            // range of 500 and a draw of 0.3 give 150 ms, while a range of 0 or less always opens
            // the page immediately.
            LogManager.getInstance().logInfo("SingleHolder 错峰时间", String.valueOf(delay));
            if (delay <= 0) {
                Router.create(data.scheme).withExtras(data.bundle).start(context);
            } else {
                // The runnable and Handler are created once and reused. Handler() binds to the
                // looper of the thread handling the click.
                if (effortRunnable == null) {
                    effortRunnable = new EffortRunnable(context);
                }
                if (handler == null) {
                    handler = new Handler();
                }
                // The scheme is set on the same EffortRunnable instance even when a run is already
                // pending.
                effortRunnable.setScheme(data.scheme, data.bundle);
                // While isRun is true, repeated clicks post nothing more, so at most one delayed
                // open is queued at a time.
                if (!effortRunnable.isRun()) {
                    effortRunnable.setRun(true);
                    handler.postDelayed(effortRunnable, delay);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setEndView(View view) {
        this.endView = view;
    }

}
