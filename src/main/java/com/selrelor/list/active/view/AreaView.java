/*
 * A clickable hot-zone layout that binds a HotArea, can overlay a countdown child, and turns taps
 * into either a popup or navigation. initData binds the area and swaps the countdown overlay in or
 * out. onViewAttachedToWindowForActivity fills the shared paramsForSA map and schedules a delayed
 * view event; onClick later reads the same map for its click event and for the module_id query
 * value. Navigation either starts at once or is posted through a reusable EffortRunnable after a
 * random delay. After clearData drops the area, taps run only the instrumentation calls.
 */
package com.selrelor.list.active.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.addcart.tools.AddCartUtil;
import com.selrelor.list.active.SpecialListActivity;
import com.selrelor.list.active.listener.ISpecialLogic;
import com.selrelor.list.active.model.HotArea;
import com.selrelor.list.statistics.SAListConstant;
import com.selrelor.list.tools.EffortRunnable;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class AreaView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private HotArea hotArea;
    private CountdownView countdownView;

    /**
     * Analytics properties shared by the delayed view event and the click handler; only
     * onViewAttachedToWindowForActivity fills it.
     */
    private Map<String, String> paramsForSA = new HashMap<String, String>();
    private int position;

    /**
     * The pending view event, kept so onViewDetachedFromWindow can cancel it.
     */
    private Runnable mRunnableForSABrowse;

    private int scale;

    /**
     * This handler and effortRunnable are used only for delayed navigation, and one runnable is
     * reused across taps.
     */
    private Handler handler = new Handler();
    private EffortRunnable effortRunnable;

    public HotArea getHotArea() {
        return hotArea;
    }

    public AreaView(Context context) {
        super(context);
        init(context);
    }

    public AreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setClickable(true);
        setOnClickListener(this);
    }

    public void initData(HotArea hotArea, float scale, int hotWindowWidth) {
        this.hotArea = hotArea;

        if (this.hotArea != null) {
            // Any earlier overlay is removed first, so rebinding never stacks two overlays. For a
            // non-countdown area the overlay stays off, but the CountdownView object is kept for
            // reuse.
            if (countdownView != null) {
                removeView(countdownView.getCountdownView());
            }
            if (TextUtils.equals(this.hotArea.getHotType(), "countdown") && this.hotArea.getCountdownOptions() != null) { // 倒计时
                // The CountdownView is created once, so the area id and scale from its first
                // creation stay in effect on later binds.
                if (countdownView == null) {
                    countdownView = new CountdownView(context, this.hotArea.getAreaId(), scale);
                }
                countdownView.initData(this.hotArea.getCountdownOptions(), hotWindowWidth);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(countdownView.getCountdownView(), layoutParams);
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Context context = v.getContext();
        if (hotArea != null && context != null) {
            String href = hotArea.getHref();
            if (TextUtils.isEmpty(href)) { // andorid EXT为空时，就直接用h5 的
                href = hotArea.getH5Href();
            }
            if (!TextUtils.isEmpty(href)) {
                if (context instanceof ISellSource) {
                    ISellSource iSellSource = (ISellSource) context;
                    String sellParams = iSellSource.getSellParams();
                    // Sell parameters are appended after a pipe only when they are non-empty, are
                    // not the literal text null, and contain one of three spellings of the key. An
                    // empty href gets nothing appended.
                    if (!TextUtils.isEmpty(sellParams) && (sellParams.contains("sellParams") || sellParams.contains("sell_params") || sellParams.contains("sellparams")) && !TextUtils.equals("null", sellParams)) {
                        href += "|" + sellParams;
                    }
                }
            }

            // 埋点SA
            if (context instanceof SpecialListActivity) {
                // fixSAParams receives the map filled at attach time, which is still empty if that
                // call never ran.
                AnalyticsTracker.trackSensorsEvent("click_material", SAListConstant.fixSAParams(paramsForSA), context);
            }

            // The popup branch wins even when an href exists, but only for an ISpecialLogic host.
            // The image url, width and height are all passed as strings.
            if (TextUtils.equals(hotArea.getHotType(), "popup") && context instanceof ISpecialLogic) { // 弹窗处理
                Bundle bundle = new Bundle();
                bundle.putString("img_url", hotArea.getImageUrl());
                bundle.putString("width", String.valueOf(hotArea.getImageWidth()));
                bundle.putString("height", String.valueOf(hotArea.getImageHeight()));
                Router.create("jumeimall://page/pop-view")
                        .withExtras(bundle)
                        .start(context);
            } else if (!TextUtils.isEmpty(href)) {
                String lit = "";
                if (context instanceof SpecialListActivity) {
                    lit = ((SpecialListActivity) context).getLabel();
                }
                // module_id reads material_position, which only onViewAttachedToWindowForActivity
                // sets. Before that call, Java string concatenation writes the text null here.
                String parms = "&position=" + position +
                        "&module_id=" + paramsForSA.get("material_position") + "&activity_symbol=" + lit;
                String newHref = href + AddCartUtil.fixEncodeParams("frompageattri", parms);
                // 随机延迟后跳转
                long zeroLong = (long) (Math.random() * ServerUrls.maxRandomDelay);
                if (zeroLong <= 0) {
                    Router.create(newHref).start(context);
                } else {
                    if (effortRunnable == null) {
                        effortRunnable = new EffortRunnable(context);
                    }
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // The new target is handed over before the isRun check, and a tap while a run
                    // is pending posts no second run.
                    effortRunnable.setScheme(newHref, null);
                    if (!effortRunnable.isRun()) {
                        effortRunnable.setRun(true);
                        handler.postDelayed(effortRunnable, zeroLong);
                    }
                }
            }
        }
        // The exit hook and click tracking run on every tap, including when hotArea is null.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onViewDetachedFromWindow() {
        if (mRunnableForSABrowse != null) {
            // Cancels the view event if the view leaves within the 2 s delay; navigation posted on
            // handler is not touched here.
            removeCallbacks(mRunnableForSABrowse);
        }
    }

    /**
     * SpecialListActivity使用
     *
     * @param position 分组的位置
     */
    public void onViewAttachedToWindowForActivity(String position) {
        if (hotArea != null) {
            paramsForSA.put("material_position", position);
            String href = hotArea.getHref();
            if (TextUtils.isEmpty(href)) { // andorid EXT为空时，就直接用h5 的
                href = hotArea.getH5Href();
            }
            paramsForSA.put("material_link", href);
            paramsForSA.put("material_page", "activity_list");
            paramsForSA.put("material_id", hotArea.getAreaId());

            // Each call builds a fresh runnable that reads paramsForSA only when it fires, so
            // later changes to the map appear in the event.
            mRunnableForSABrowse = new Runnable() {

                @Override
                public void run() {
                    AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", paramsForSA, getContext());
                }
            };
            // The view event fires after 2000 ms unless onViewDetachedFromWindow removes it first.
            postDelayed(mRunnableForSABrowse, 2000);
        }
    }


    /**
     * 设置热区的位置
     */
    public void setPosition(int position) {
        this.position = position;
    }


    /**
     * Unbinds the area so onClick and attach tracking do nothing. It also discards the countdown
     * overlay, so the next countdown bind builds a new one.
     */
    public void clearData() {
        hotArea = null;
        if (countdownView != null) {
            removeView(countdownView.getCountdownView());
        }
        countdownView = null;
    }
}
