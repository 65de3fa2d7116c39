/*
 * Shows one session item as a row with an icon, a coloured title, a sale line and a detail button.
 * Binding stores the data and interceptor and then fills the views. The button and the row share
 * one click action, which reports a click_material event when an interceptor is set. It then opens
 * the item's scheme with its bundle, either at once or after a random stagger delay through a
 * reused EffortRunnable. Attaching schedules a view_material event two seconds out, and detaching
 * cancels it.
 */
package com.selrelor.storage.holders;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.storage.R;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.tools.EffortRunnable;
import com.selrelor.storage.views.JMCompactView;
import com.selrelor.ui.widget.JMTextView;
import com.selrelor.ui.widget.SelreLorButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SingleSessionHolder extends RecyclerView.ViewHolder implements IHolder {
    private JMCompactView mIconView;
    private JMTextView mTitle;
    private JMTextView mDes;
    private SelreLorButton mShowDetail;
    private Interceptor mInterceptor;
    private StorageData mData;

    protected EffortRunnable mEffortRunnable;
    protected Handler mHandler;
    private Context mContext;

    public SingleSessionHolder(Context context) {
        // Inflating with a null root drops the layout root's layout_ attributes, so the
        // RecyclerView supplies the row's layout params.
        super(LayoutInflater.from(context).inflate(R.layout.st_single_session_view, null));
        mContext = context;
        findView();
    }

    private void findView() {
        mIconView = (JMCompactView) ViewUtils.findView(itemView, R.id.goods_icon);
        mTitle = (JMTextView) ViewUtils.findView(itemView, R.id.tv_title);
        mDes = (JMTextView) ViewUtils.findView(itemView, R.id.tv_detail);
        mShowDetail = (SelreLorButton) ViewUtils.findView(itemView, R.id.btn_show);
    }

    @Override
    public void bindData(StorageData data) {
        bindData(data, null);
    }

    @Override
    public void bindData(StorageData data, Interceptor in) {
        mData = data;
        mInterceptor = in;
        bindView();
    }

    private void bindView() {
        // mData.img must not be null. A null mainTitle or sale word just skips that view, which
        // leaves text from an earlier binding in place on a recycled row.
        showImage(mData.img.singleUrl);
        if (mData.mainTitle != null) {
            mTitle.setText(mData.mainTitle.description);
            // fontColor must be a string that Color.parseColor accepts, such as #RRGGBB; otherwise
            // binding throws IllegalArgumentException.
            mTitle.setTextColor(Color.parseColor(mData.mainTitle.fontColor));
        }
        if (mData.activity_sale_word != null) {
            mDes.setText(mData.activity_sale_word);
        }
        // New listener objects are made on each bind. They read mData and mInterceptor when
        // clicked, so they act on the latest binding.
        mShowDetail.setOnClickListener(new ItemClickListener());
        itemView.setOnClickListener(new ItemClickListener());
    }

    @NBSInstrumented
    private class ItemClickListener implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Here the interceptor only reports the click; there is no clickAction check, so it
            // cannot stop the navigation step below.
            if (mInterceptor != null) {
                AnalyticsTracker.trackSensorsEvent("click_material", mInterceptor.statistics(mData), mContext);
            }
            if (mData != null) {
                // Random delay spreads navigation requests over time
                double v = Math.random();
                // A zero or negative maxStaggerDelay opens the scheme at once. Otherwise the wait
                // is a fraction v of the bound, so v = 0.5 waits half of it.
                long delayMills = (long) (v * ServerUrls.maxStaggerDelay);
                LogManager.getInstance().logInfo("SingleHolder 错峰时间", String.valueOf(delayMills));
                if (delayMills <= 0) {
                    Router.create(mData.scheme).withExtras(mData.bundle).start(mContext);
                } else {
                    if (mEffortRunnable == null) {
                        mEffortRunnable = new EffortRunnable(mContext);
                    }
                    if (mHandler == null) {
                        mHandler = new Handler();
                    }
                    // While a delayed navigation is marked running, further clicks only swap its
                    // scheme and bundle instead of posting again.
                    mEffortRunnable.setScheme(mData.scheme, mData.bundle);
                    if (!mEffortRunnable.isRun()) {
                        mEffortRunnable.setRun(true);
                        mHandler.postDelayed(mEffortRunnable, delayMills);
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public void showImage(String imgUrl) {
        // The placeholder id is set before any load, and an empty or null URL skips the loader
        // call.
        mIconView.setPlaceholderId(R.drawable.ls_zhanweitu);
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader2.getInstance().loadImage(imgUrl, mIconView);
        }
    }

    @Override
    public void setEndView(View v) {

    }

    @Override
    public StorageData getData() {
        return mData;
    }

    protected Runnable mSaRunnable;

    @Override
    public void viewAttachedToWindow() {
        if (mInterceptor != null) {
            mSaRunnable = new Runnable() {
                @Override
                public void run() {
                    AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", mInterceptor.statistics(mData), itemView.getContext());
                }
            };
            itemView.postDelayed(mSaRunnable, 2000);
        }
    }

    @Override
    public void viewDetachedFromWindow() {
        // Cancels the pending view_material event, so only rows attached for two seconds report an
        // exposure.
        itemView.removeCallbacks(mSaRunnable);
    }
}
