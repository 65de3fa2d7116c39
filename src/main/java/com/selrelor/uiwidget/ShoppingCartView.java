/*
 * Shows a cart image whose badge holds the cart item count, opens the cart page on click and
 * records an analytics event for that click. The count comes from CommonUtils2.getShopCartNum and
 * is refreshed after construction, on every attach, and whenever the content observer registered
 * in onAttachedToWindow reports a change under the user settings URI; the observer is removed on
 * detach. Only the constructor that takes attributes creates the badge view and sets the click
 * listener, so an instance built from code alone shows no badge and ignores clicks.
 */
package com.selrelor.uiwidget;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import q.rorbin.badgeview.QBadgeView;

@NBSInstrumented
public class ShoppingCartView extends CompactImageView implements View.OnClickListener {
    public static final String KEY_SHOPPING_CART_IMAGE = "shopping_cart_image";
    public static final String KEY_SCHEME = "shopping_cart_view_scheme";
    /**
     * Preference key read by isPlanA; an absent key counts as false.
     */
    public static final String KEY_IS_SHOW = "shopping_cart_view_show";
    private boolean isInit = false;
    private QBadgeView mQBadgeView;
    /**
     * Default badge background, kept in a field so initBadgeTarget applies a color given earlier
     * through setQBadgeViewBackground.
     */
    private int mQBadgeViewBackgroundColor = 0xfffe4070;
    private String mScheme;

    public ShoppingCartView(Context context) {
        super(context);
    }

    public ShoppingCartView(Context context, AttributeSet attrs) {
        super(context, attrs);


        if (!isInit) {
            isInit = true;
            mQBadgeView = new QBadgeView(context);
            init();
            setOnClickListener(this);
        }
    }

    public static boolean isPlanA(Context context) {
        return PrefsChangeDispatcher.getInstance(context).getPrefs().getBoolean(KEY_IS_SHOW, false);
    }

    private void init() {

        Drawable drawablePressed = getResources().getDrawable(R.drawable.new_cart_shop_pressed);
        final GenericDraweeHierarchy builder = new GenericDraweeHierarchyBuilder(getResources())
                .setPressedStateOverlay(drawablePressed)
                .setBackground(getResources().getDrawable(R.drawable.new_cart_shop_pressed))
                .build();
        setHierarchy(builder);


        // Posted rather than called directly, so the first count is read from the UI message queue
        // after construction has finished.
        post(new Runnable() {
            @Override
            public void run() {
                setBadgeNumber();
            }
        });

    }

    /**
     * Does nothing while the view is GONE, when no badge view exists or when the count is
     * negative; a count of 0 is still passed on. When mQBadgeView.a() returns null,
     * initBadgeTarget runs before mQBadgeView.a(num), and any exception is only printed, leaving
     * the badge as it was.
     */
    public void setBadgeNumber() {
        try {
            if (getVisibility() != View.GONE) {
                int num = CommonUtils2.getShopCartNum(getContext());
                if (null != mQBadgeView && num >= 0) {
                    if (null == mQBadgeView.a()) {
                        initBadgeTarget();
                    }
                    mQBadgeView.a(num);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets up the badge with this view, end-and-top gravity, the stored background color, opaque
     * white and the fixed numeric settings below; setBadgeNumber calls it before the first count
     * is applied.
     */
    private void initBadgeTarget() {
        mQBadgeView.a(ShoppingCartView.this);
        mQBadgeView.c(Gravity.END | Gravity.TOP);
        mQBadgeView.b(mQBadgeViewBackgroundColor);
        mQBadgeView.d(0xffffffff);
        mQBadgeView.b(9.0F, true);
        mQBadgeView.a(8.0F, 0.0F, true);

        mQBadgeView.a(false);
    }

    /**
     * The color is stored for a later initBadgeTarget and also applied at once when the badge view
     * exists.
     */
    public void setQBadgeViewBackground(int color) {
        mQBadgeViewBackgroundColor = color;
        if (null != mQBadgeView) {
            mQBadgeView.b(color);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The route is a fixed literal, and the same value is sent as material_link in the app_tab
        // event so both name one target.
        String scheme = "jumeimall://page/shopping-cart";
        Router.create(scheme).start(getContext());

        //神策埋点-设计 抽象化材料
        HashMap<String, String> sensorsParams = new HashMap<>();
        sensorsParams.put("material_name", "购物车");
        sensorsParams.put("material_link", scheme);
        sensorsParams.put("material_style", "new");
        sensorsParams.put("material_position", "float");
        AnalyticsTracker.trackSensorsEvent("app_tab", sensorsParams, getContext());
        if (getContext() instanceof Activity)
            ((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Its Handler is created on the thread that constructs the view, so onChange, and with it
     * setBadgeNumber, runs on that thread's looper.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            setBadgeNumber();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        // Registration is skipped when the settings manager has no URI, and descendants are
        // included, so changes below the KEY_SHOPCARTNUM path also refresh the badge.
        SettingManager sm = new SettingManager(getContext()).useDb(JmSettingConfig.DB_NAME.USER);
        if (sm.getUri() != null) {
            Uri uri = Uri.parse(sm.getUri() + "/KEY_SHOPCARTNUM");
            getContext().getContentResolver().registerContentObserver(uri, true, contentObserver);
        }
        setBadgeNumber();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().getContentResolver().unregisterContentObserver(contentObserver);
    }

    public void setBtnBackground(boolean isHome) {

        // Replaces the whole hierarchy with one that has only a background, so the pressed overlay
        // set in init no longer applies.
        int layoutID = isHome ? R.drawable.new_cart_shop_selector : R.drawable.v_new_cart_shop_selector;

        Drawable drawable = getResources().getDrawable(layoutID);
        final GenericDraweeHierarchy builder = new GenericDraweeHierarchyBuilder(getResources())
                .setBackground(drawable)
                .build();
        setHierarchy(builder);

    }
}
