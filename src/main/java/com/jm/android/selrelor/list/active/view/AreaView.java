/*
 * A clickable rectangle bound to one HotArea. scheduleClick fills the material parameters for the
 * area and posts a runnable two seconds later, replacing any earlier one. onClick tracks a click
 * with those parameters when hosted by SpecialListActivity, then either shows a popup anchored on
 * the host activity or appends position, module and activity-symbol parameters to the area's URL.
 * That URL is opened at once or, after a random delay, handed to a ClickHandler posted on the
 * handler.
 */
package com.jm.android.selrelor.list.active.view;

import com.common.log.ClickHandler;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.buy.BuyParams;
import com.jm.android.selrelor.list.active.SpecialListActivity;
import com.jm.android.selrelor.list.active.listener.SellInfoListener;
import com.jm.android.selrelor.list.active.model.HotArea;
import com.jm.android.selrelor.list.util.ParamEncoder;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class AreaView extends RelativeLayout implements View.OnClickListener {
    private HotArea area;
    private AreaPopup popup;
    /**
     * Runnable posted by scheduleClick; kept so that cancelPending and the next scheduleClick can
     * remove it.
     */
    private Runnable pendingClick;
    private int position;
    private String materialPosition;
    Context context;
    /**
     * Filled by scheduleClick and read by onClick, so a click before the first scheduleClick
     * tracks an empty map and appends the text null as module_id.
     */
    Map<String, String> materialParams = new HashMap<>();
    /**
     * The no-argument constructor binds it to the looper of the thread that constructs the view;
     * cancelPending only removes pendingClick from the view's own queue and does not touch what
     * onClick posts here.
     */
    private Handler handler = new Handler();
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

    public HotArea getArea() {
        return area;
    }

    public void setArea(HotArea area) {
        this.area = area;
    }

    private void init(Context context) {
        this.context = context;
        setClickable(true);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no area bound, which HotAreaLayout arranges for hidden views, a click only emits
        // the trace enter and exit calls.
        if (area != null) {
            if (v != null && v.getContext() != null) {
                String url = area.getUrl();
                // An empty primary URL falls back to the backup URL; if both are empty, only the
                // popup branch can act.
                if (TextUtils.isEmpty(url)) {
                    url = area.getBackupUrl();
                }
                //摸底
                if (context instanceof SpecialListActivity) {
                    StatisticsTracker.track("click_material", ParamEncoder.encode(materialParams), context);
                }
                // The popup branch needs both the type "popup" and a host that implements
                // SellInfoListener; a popup-type area in any other host falls through to the URL
                // branch.
                if (TextUtils.equals(area.getType(), "popup") && context instanceof SellInfoListener) {
                    // A new popup is built on every click and replaces the earlier field value.
                    popup = new AreaPopup(context);
                    String title = area.getTitle();
                    popup.bind(title, area.getDetail(), area.getTip());
                    View sortAnchor = ((SellInfoListener) context).getAnchorView();
                    popup.showAtLocation(sortAnchor, Gravity.CENTER, 0, 0);
                } else if (!TextUtils.isEmpty(url)) {
                    String symbol = "";
                    if (context instanceof SpecialListActivity) {
                        symbol = ((SpecialListActivity) context).getActivitySymbol();
                    }
                    String encodedParams = "&position=" + this.position
                            + "&module_id=" + materialParams.get("material_position")
                            + "&activity_symbol=" + symbol;
                    url = new StringBuilder(url).append(BuyParams.wrap("frompageattri", encodedParams)).toString();
                    long delay;
                    // Math.random is in [0, 1), so the truncated delay lies in [0,
                    // maxRandomDelay); with 500, a draw of 0.001 gives 0 and opens at once, while
                    // 0.4 gives 200 ms.
                    if ((delay = (long) (Math.random() * ApiConfig2.maxRandomDelay)) <= 0) {
                        URLSchemeEngine.openScheme(context, url);
                    } else {
                        if (context instanceof SelreLorBaseActivity) {
                            ((SelreLorBaseActivity) context).showProgressDialog();
                        }
                        handler.postDelayed(new ClickHandler(this, url), delay);
                    }
                }

            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void cancelPending() {
        if (pendingClick != null) {
            removeCallbacks(pendingClick);
        }
    }
    public void scheduleClick() {
        if (area != null) {
            Logger.getInstance().log("AreaView --> ", "热区浏览事件  hotarea 不为 null");
            String url = area.getUrl();
            if (TextUtils.isEmpty(url)) {
                url = area.getBackupUrl();
            }
            // The material position is the symbol HotAreaLayout passes in, and onClick reuses it
            // as module_id.
            materialParams.put("material_position", this.materialPosition);
            materialParams.put("material_order", "");
            materialParams.put("material_id", area.getId());
            materialParams.put("material_link", url);
            materialParams.put("material_page", "activity_list");
            // Cancelling first means repeated calls leave at most one pending runnable per view.
            cancelPending();
            pendingClick = new TextMeasurer(this);
            postDelayed(pendingClick, 2 * 1000);
        }
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public void setMaterialPosition(String materialPosition) {
        this.materialPosition = materialPosition;
    }
}
