/*
 * Binds one StorageData item into a card with a title, a sale line, a button and an image area
 * sized from the screen width. The image area shows either one image or a 2x2 grid of four images.
 * bindData stores the data and the optional Interceptor, then bindView fills the text, sets the
 * click listeners and calls showImage. A click on the card or the button reports an event when an
 * interceptor is set, then opens the item's scheme either at once or after a random delay.
 * Attaching the view posts a view event after two seconds, and detaching removes it.
 */
package com.selrelor.storage.holders;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.storage.R;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.tools.EffortRunnable;
import com.selrelor.storage.views.JMCompactView;
import com.selrelor.ui.widget.JMFrameLayout;
import com.selrelor.ui.widget.JMRelativeLayout;
import com.selrelor.ui.widget.JMTextView;
import com.selrelor.ui.widget.SelreLorButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DoubleSessionHolder extends RecyclerView.ViewHolder implements IHolder {

    private JMCompactView mIconView;
    /**
     * The four grid cells follow the 0 1 / 2 3 layout noted in findView and are shown only in the
     * four-image mode of showImage.
     */
    private JMCompactView mIconView0;
    private JMCompactView mIconView1;
    private JMCompactView mIconView2;
    private JMCompactView mIconView3;

    private JMTextView mTitle;
    private JMTextView mDes;
    private SelreLorButton mShowDetail;
    private JMRelativeLayout mIconContainer;

    /**
     * Set by bindData and read later by the click listener and the attach runnable, so those
     * always see the most recent binding.
     */
    private StorageData mData;
    private Interceptor mInterceptor;

    /**
     * Created on the first delayed click and then reused by every later click on this holder.
     */
    protected EffortRunnable mEffortRunnable;
    protected Handler mHandler;

    /**
     * Fetched once in findView and changed on every bind; each one is passed back through
     * setLayoutParams so the view is laid out again.
     */
    private ViewGroup.LayoutParams mIcon0ItemParams;
    private ViewGroup.LayoutParams mIcon1ItemParams;
    private ViewGroup.LayoutParams mIcon2ItemParams;
    private ViewGroup.LayoutParams mIcon3ItemParams;
    private ViewGroup.LayoutParams mIconParams;
    private ViewGroup.LayoutParams mContainerLayoutParams;
    private ViewGroup.LayoutParams mButtonParams;
    private ViewGroup.LayoutParams mFrameLayoutParams;

    /**
     * Half of the screen width after 12dp is taken off. For example, a 1080px screen at density 3
     * gives (1080 - 36) / 2 = 522px.
     */
    private int mBaseWidth;
    private JMFrameLayout mFramelayout;
    private Context mContext;

    public DoubleSessionHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent only
        // supplies layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.st_double_session_view, parent, false));

        mContext = parent.getContext();

        findView();
    }

    private void findView() {
        mIconView = (JMCompactView) ViewUtils.findView(itemView, R.id.goods_icon);
        mTitle = (JMTextView) ViewUtils.findView(itemView, R.id.tv_title);
        mDes = (JMTextView) ViewUtils.findView(itemView, R.id.tv_detail);
        mShowDetail = (SelreLorButton) ViewUtils.findView(itemView, R.id.btn_show);

        // 0  1
        // 2  3
        mIconContainer = (JMRelativeLayout) ViewUtils.findView(itemView, R.id.goods_icon_container);
        mIconView0 = (JMCompactView) ViewUtils.findView(itemView, R.id.goods_icon1);
        mIconView1 = (JMCompactView) ViewUtils.findView(itemView, R.id.goods_icon2);
        mIconView2 = (JMCompactView) ViewUtils.findView(itemView, R.id.goods_icon3);
        mIconView3 = (JMCompactView) ViewUtils.findView(itemView, R.id.goods_icon4);
        mFramelayout = (JMFrameLayout) ViewUtils.findView(itemView, R.id.fl_bottom);

        // The params are cached here so showImage can change their sizes without looking the views
        // up again.
        mFrameLayoutParams = ViewUtils.getLayoutParams(mFramelayout);
        mContainerLayoutParams = ViewUtils.getLayoutParams(mIconContainer);
        mIconParams = ViewUtils.getLayoutParams(mIconView);
        mIcon0ItemParams = ViewUtils.getLayoutParams(mIconView0);
        mIcon1ItemParams = ViewUtils.getLayoutParams(mIconView1);
        mIcon2ItemParams  = ViewUtils.getLayoutParams(mIconView2);
        mIcon3ItemParams  = ViewUtils.getLayoutParams(mIconView3);
        mButtonParams = ViewUtils.getLayoutParams(mShowDetail);

        mBaseWidth = (ViewUtils.getScreenWidth() - ViewUtils.dpToPx(12.0F))/2;
    }

    @Override
    public void bindData(StorageData data) {
        bindData(data, null);
    }

    @Override
    public void bindData(StorageData data, Interceptor interceptor) {
        // Both fields are set before bindView, because the listeners it installs read them when a
        // click happens.
        mData = data;
        mInterceptor = interceptor;

        bindView();
    }

    private void bindView() {
        // 第一行
        // title font color
        if (mData.mainTitle != null) {
            mTitle.setText(mData.mainTitle.description);
            // fontColor must be a string that Color.parseColor accepts, such as #RRGGBB; otherwise
            // parseColor throws IllegalArgumentException.
            mTitle.setTextColor(Color.parseColor(mData.mainTitle.fontColor));
        }

        // When activity_sale_word is null, the text view keeps whatever text it showed from an
        // earlier binding.
        if (mData.activity_sale_word != null) {
            mDes.setText(mData.activity_sale_word);
        }

        // A new listener is made on each bind. The button and the whole card run the same click
        // logic.
        mShowDetail.setOnClickListener(new ItemClickListener());
        itemView.setOnClickListener(new ItemClickListener());

        showImage();
    }

    public void showImage() {

        // The bottom frame is square-sized to mBaseWidth in both image modes.
        mFrameLayoutParams.height = mBaseWidth;
        mFramelayout.setLayoutParams(mFrameLayoutParams);

        // The mode is chosen by the fourth URL alone: a non-empty doubleUrl3 selects the grid, and
        // anything else selects the single image from doubleUrl. mData.img must be non-null here.
        if (!TextUtils.isEmpty(mData.img.doubleUrl3)) {
            // 图片容器
            // 高度等于宽度
            mContainerLayoutParams.height = mBaseWidth;
            mIconContainer.setLayoutParams(mContainerLayoutParams);

            mIconView.setVisibility(View.GONE);
            mIconContainer.setVisibility(View.VISIBLE);
            //四合一图片

            // 单个item 宽高等于容器的一半
            mIcon0ItemParams.width = mIcon0ItemParams.height = mBaseWidth / 2;
            mIcon1ItemParams.width = mIcon1ItemParams.height = mBaseWidth / 2;
            mIcon2ItemParams.width = mIcon2ItemParams.height = mBaseWidth / 2;
            mIcon3ItemParams.width = mIcon3ItemParams.height = mBaseWidth / 2;

            mIconView0.setLayoutParams(mIcon0ItemParams);
            mIconView1.setLayoutParams(mIcon1ItemParams);
            mIconView2.setLayoutParams(mIcon2ItemParams);
            mIconView3.setLayoutParams(mIcon3ItemParams);

            mIconView0.setPlaceholderId(R.drawable.ls_zhanweitu);
            mIconView1.setPlaceholderId(R.drawable.ls_zhanweitu);
            mIconView2.setPlaceholderId(R.drawable.ls_zhanweitu);
            mIconView3.setPlaceholderId(R.drawable.ls_zhanweitu);

            // For cells 0, 2 and 3, an empty URL is skipped and the placeholder stays in place.
            if(!TextUtils.isEmpty(mData.img.doubleUrl)) ImageLoader2.getInstance().displayImage(mData.img.doubleUrl, mIconView0);
            ImageLoader2.getInstance().displayImage(mData.img.doubleUrl1, mIconView1);
            if(!TextUtils.isEmpty(mData.img.doubleUrl2)) ImageLoader2.getInstance().displayImage(mData.img.doubleUrl2, mIconView2);
            if(!TextUtils.isEmpty(mData.img.doubleUrl3)) ImageLoader2.getInstance().displayImage(mData.img.doubleUrl3, mIconView3);

        } else {
            // 单图
            mIconParams.height = mBaseWidth;
            mIconView.setLayoutParams(mIconParams);
            mIconView.setVisibility(View.VISIBLE);
            mIconContainer.setVisibility(View.GONE);

            mIconView.setPlaceholderId(R.drawable.ls_zhanweitu);
            // An empty doubleUrl leaves only the placeholder.
            if(!TextUtils.isEmpty(mData.img.doubleUrl)) ImageLoader2.getInstance().displayImage(mData.img.doubleUrl, mIconView);

        }
    }

    @Override
    public StorageData getData() {
        return mData;
    }

    @Override
    public void setEndView(View endView) {

    }

    @NBSInstrumented
    private class ItemClickListener implements View.OnClickListener {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // The NBS enter and exit calls bracket the whole body, and the Sensors click is
            // recorded last.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (mInterceptor != null) {
                AnalyticsTracker.trackSensorsEvent("click_material",
                        mInterceptor.statistics(mData), mContext);
            }

            if (mData != null) {
                // The delay is uniform in [0, maxStaggerDelay) milliseconds, truncated by the
                // cast. For example, a max of 3000 with a random value of 0.4 gives 1200 ms. A max
                // of 0 or less always gives a time of 0 or below.
                long time = (long)(Math.random() * ServerUrls.maxStaggerDelay);
                LogManager.getInstance().logInfo("SingleHolder 错峰时间", String.valueOf(time));
                // A delay of zero or less navigates at once, with no Handler involved.
                if ( time <= 0) {
                    Router.create(mData.scheme)
                            .withExtras(mData.bundle)
                            .start(mContext);
                }else{
                    if(mEffortRunnable == null){
                        mEffortRunnable = new EffortRunnable(mContext);
                    }
                    if(mHandler == null){
                        mHandler = new Handler();
                    }
                    // The scheme is set before the isRun check. A click made while a post is
                    // pending therefore hands its scheme to the same runnable and posts nothing
                    // new.
                    mEffortRunnable.setScheme(mData.scheme,mData.bundle);
                    // The run flag keeps a second postDelayed from queuing while one is
                    // outstanding.
                    if(!mEffortRunnable.isRun()){
                        mEffortRunnable.setRun(true);
                        mHandler.postDelayed(mEffortRunnable,time);
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Replaced on every attach, so detach removes only the runnable from the latest attach.
     */
    protected Runnable mSaRunnable;

    @Override
    public void viewAttachedToWindow() {
        // Without an interceptor there is no statistics map, so no view event is scheduled.
        if (mInterceptor != null) {
            mSaRunnable = new Runnable() {
                @Override
                public void run() {
                    AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material",
                            mInterceptor.statistics(mData), itemView.getContext());
                }
            };

            // The view event fires only if the item stays attached for 2000 ms.
            itemView.postDelayed(mSaRunnable, 2000);
        }
    }

    @Override
    public void viewDetachedFromWindow() {
        // Detaching before the two seconds pass cancels the pending view event.
        itemView.removeCallbacks(mSaRunnable);
    }
}
