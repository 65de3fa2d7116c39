/*
 * Floating vertical bar with a mine button and a shopping-cart view, styled differently when
 * hosted in the video activity and reporting show and click events to analytics. Construction
 * inflates the layout. Outside the home activity, it then shows the bar only when a network is
 * connected and the stored tab_bar_ab preference equals "a". A click on the mine button opens the
 * account page, logs an app_tab event and applies a fade transition. The setVisibility override
 * logs a show event each time the bar goes from not visible to visible.
 */
package com.selrelor.uiwidget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

@NBSInstrumented
public class FloatTabBar extends LinearLayout implements View.OnClickListener {
    public static final String TAB_BAR_A = "a";

    public static final String KEY_TAB_BAR_AB = "tab_bar_ab";

    public View btnMine;

    private ShoppingCartView mShopCart;

    private boolean isShowing;

    // VideoMainActivity uses the video-style button backgrounds
    private boolean isNotVideoPage = true;

    public FloatTabBar(Context context) {
        this(context, null);
    }

    public FloatTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        setOrientation(LinearLayout.VERTICAL);
        // The check uses the simple name of the context object's own class. Inside HomeActivity
        // the current visibility is kept. With the default VISIBLE state, a VISIBLE result here
        // logs no show event, and a GONE result hides the bar without logging.
        if (!context.getClass().getSimpleName().equals("HomeActivity")) {
            // A missing preference reads as an empty string, which does not equal "a", so the bar
            // is hidden.
            String tab_bar_ab = PrefsChangeDispatcher.getInstance(context).getPrefs().getString("tab_bar_ab", "");
            boolean isSchemeAB = "a".equals(tab_bar_ab);
            this.setVisibility(NetworkUtils3.isAnyNetworkConnected(getContext()) && isSchemeAB ? VISIBLE : GONE);
        }
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = layoutInflater.inflate(R.layout.jmwidget_float_tab_bar_layout, this, true);
        btnMine = content.findViewById(R.id.ftb_mine);

        // Video styling is chosen by the context's class simple name; any other class, including a
        // wrapper around the activity, gets the standard backgrounds.
        Class jumpClazz = context.getClass();
        isNotVideoPage = !"VideoMainActivity".equals(jumpClazz.getSimpleName());
        int id = isNotVideoPage ? R.drawable.new_mine_selector : R.drawable.v_new_mine_selector;
        btnMine.setBackground(getResources().getDrawable(id));

        mShopCart = (ShoppingCartView) content.findViewById(R.id.ftb_shop_cart);
        // The cart view gets the same flag, so its button background matches the mine button's
        // style.
        mShopCart.setBtnBackground(isNotVideoPage);

        btnMine.setOnClickListener(this);
    }


    public void setQBadgeViewBackground(int resId) {
        mShopCart.setQBadgeViewBackground(resId);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Only ftb_mine is handled; any other id runs just the instrumentation calls around it.
        if (id == R.id.ftb_mine) {
            String link = "jumeimall://page/account";
            Router.create(link).start(getContext());
            HashMap<String, String> props = new HashMap();
            props.put("material_name", "我的");
            props.put("material_link", link);
            props.put("material_style", "new");
            props.put("material_position", "float");
            AnalyticsTracker.trackSensorsEvent("app_tab", props, getContext());
            // overridePendingTransition applies to the activity start just requested, so it stays
            // after the route call; a non-activity context skips it.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public View getShopCart() {
        return this.mShopCart;
    }

    @Override
    public void setVisibility(int visibility) {
        // Logs only on a change into VISIBLE. VISIBLE to VISIBLE, and any change to GONE or
        // INVISIBLE, log nothing. The check runs before super, while getVisibility still returns
        // the old state.
        if (visibility == VISIBLE && this.getVisibility() != VISIBLE) {
            HashMap props = new HashMap();
            props.put("material_style", "new");
            props.put("action", "show");
            props.put("material_position", "float");
            AnalyticsTracker.trackSensorsEvent("app_tab", props, getContext());
        }
        super.setVisibility(visibility);
    }


}
