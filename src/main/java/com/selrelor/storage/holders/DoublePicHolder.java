/*
 * Shows one image as a list item: a FrameLayout wrapping a rounded JMCompactView stretched to
 * fill, with a 310 dp minimum height. Binding stores data and interceptor, sets the item's margins
 * and loads data.img.doubleUrl into the image. The whole frame is the click target. Clicks and
 * view events follow the same interceptor, analytics and staggered-routing flow as
 * BaseAddCartHolder, without extending it. There is no buy action, and setEndView does nothing.
 */
package com.selrelor.storage.holders;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
public class DoublePicHolder extends RecyclerView.ViewHolder implements View.OnClickListener, IHolder {

    protected StorageData data;
    protected Interceptor interceptor;
    protected Runnable saRunnable;
    /**
     * Created on the first delayed click and reused for later ones, together with handler.
     */
    protected EffortRunnable effortRunnable;

    protected Handler handler;
    protected Context context;
    protected FrameLayout viewGroup;
    protected JMCompactView view;

    public DoublePicHolder(Context context) {
        super(new FrameLayout(context));
        this.context = context;
        viewGroup = (FrameLayout) itemView;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        viewGroup.setLayoutParams(layoutParams);
        // The image matches the frame in both directions, while the frame's height wraps its
        // content.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view = new JMCompactView(context);
        view.roundedCornerRadius(ViewUtils.dpToPx(2.0f));
        view.setScaleTypeFitXY();
        view.setLayoutParams(layoutParams1);
        // The 310 dp minimum keeps the cell tall before the image has loaded.
        view.setMinimumHeight(ViewUtils.dpToPx(310.0f));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setScaleTypeFitXY();
        viewGroup.addView(view);
        viewGroup.setOnClickListener(this);
    }

    @Override
    public void bindData(StorageData data) {
        this.bindData(data, null);
    }

    @Override
    public void bindData(StorageData data, Interceptor interceptor) {
        this.interceptor = interceptor;
        this.data = data;
        // The cast relies on the RecyclerView.LayoutParams set in the constructor. The margins are
        // 3.5 dp on each side and 7 dp on top, so at 2x density that is 7 px and 14 px.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.leftMargin = ViewUtils.dpToPx(3.5f);
        lp.rightMargin = ViewUtils.dpToPx(3.5f);
        lp.topMargin = ViewUtils.dpToPx(7.0f);
        itemView.setLayoutParams(lp);
        // data.img must be non-null. The image is requested again on every bind.
        ImageLoader2.getInstance().load(data.img.doubleUrl, view);
    }

    @Override
    public StorageData getData() {
        return data;
    }

    @Override
    public void viewAttachedToWindow() {
        if (interceptor != null) {
            saRunnable = new Runnable() {
                @Override
                public void run() {
                    AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", interceptor.statistics(data), itemView.getContext());
                }
            };
            // The view event fires only if the item stays attached for 2000 ms.
            itemView.postDelayed(saRunnable, 2000L);
        }
    }

    @Override
    public void viewDetachedFromWindow() {
        if (saRunnable != null) {
            // saRunnable is not cleared here, so a later detach removes an already finished or
            // already removed callback, which has no effect.
            itemView.removeCallbacks(saRunnable);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (interceptor != null) {
            // A true clickAction consumes the click. Both exit instrumentation calls still run
            // before returning.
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
            // delay is in [0, staggerDelayRange). For example, a range of 800 and a draw of 0.25
            // give 200 ms, and a non-positive range routes immediately.
            if (delay <= 0) {
                Router.create(data.scheme).withExtras(data.bundle).start(context);
            } else {
                if (effortRunnable == null) {
                    effortRunnable = new EffortRunnable(context);
                }
                if (handler == null) {
                    handler = new Handler();
                }
                effortRunnable.setScheme(data.scheme, data.bundle);
                // The isRun guard lets only one delayed open be queued, however often the item is
                // tapped during the delay.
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

    }

}
