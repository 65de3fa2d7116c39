/*
 * Abstract base for shopping screens: it builds a bottom tab bar, routes tab taps to target
 * screens, and keeps the bar's badges in step with values stored in shared preferences. onCreate
 * calls the subclass hooks initModulePageActivity and setBottomBarViewId before setBottomBarView,
 * so tab ids and target classes must be set by then. onResume redraws the cart badge and then
 * either requests dynamic data or rebuilds the bar. Cart count, upgrade flag and community
 * counters are read from the "user" and "app" preference files each time a view is refreshed. On
 * the home activity, back only exits on a second press within two seconds, and any touch in
 * between resets that window.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.app.AppExitHelper;
import com.jm.android.selrelor.api.LoginPointChecker;
import com.jm.android.selrelor.broadcastreciever.BottomRefreshListener;
import com.jm.android.selrelor.broadcastreciever.BottomRefreshReceiver;
import com.jm.android.selrelor.floatwindow.FloatWindowService;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.home.request.DynamicDataRequest;
import com.jm.android.selrelor.home.request.RequestParamsBuilder;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ImageCacheManager;
import com.jm.android.selrelor.tools.PushManager;
import com.jm.android.selrelor.tools.ServiceChecker;
import com.jm.android.selrelor.tools.TabIndexHolder;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.views.BadgeView;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.LoginStateHelper;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.stack.ActivityStackManager;
import com.jm.android.jumeisdk.mqtt.MqttServiceDelegate;
import com.jm.android.jumeisdk.mqtt.message.MessageConstants;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * Implements View.OnClickListener so the tab views can use the activity itself as their listener,
 * and BottomRefreshListener, whose getDynamicData is overridden below.
 */
public abstract class ShoppingBaseActivity extends BaseActivity implements View.OnClickListener, BottomRefreshListener {
    /**
     * Values for the visibleGoto argument of showEmptyLayout; any other value hides the goto view
     * just as HIDE_EMPTY_GOTO does.
     */
    protected final static int SHOW_EMPTY_GOTO = 1;
    protected final static int HIDE_EMPTY_GOTO = 0;
    /**
     * While true, maybeRequestDynamicData neither sends the request nor registers the connectivity
     * receiver.
     */
    public static boolean preLoading = false;// 控制动态数据预加载的全局变量

    /**
     * Optional callbacks around onCreate: onBeforeCreate runs after the window feature request but
     * before the content view is set, and onAfterCreate runs after the activity is added to the
     * stack manager.
     */
    public interface CreateHook{
        void onBeforeCreate(Context context);
        void onAfterCreate(Context context);
    };

    /**
     * Static, so a single hook serves every instance; null means neither callback is invoked.
     */
    public static CreateHook StaticInit = null;
    protected final int INDEX_ID = 100;
    protected final int CLASSIFY_ID = 101;
    protected final int SEARCH_ID = 102;
    protected final int SHOPCAR_ID = 103;
    protected final int MORE_ID = 104;

    protected int topShopCarId ;
    protected int topMoreId;
    /**
     * Static flags shared across activities; the logged-out branch of
     * updateRedPointWhenLoginStateCanged resets both to false.
     */
    public static boolean IS_UNPAYED_POINT_CLICKED = false;
    public static boolean IS_FORCE_SHOW_POINT = false;

    protected TextView back, title, action;
    protected TextView mGroupBuyingTabLayout;
    protected TextView mBrandTabLayout;
    protected TextView mMallTabLayout;
    protected TextView mGlobalTabLayout;
    public RelativeLayout mMySelrelorTabLayout;
    public RelativeLayout mShopCarTabLayout;
    /**
     * View ids of the bottom tabs, filled in by setBottomBarViewId; onClickListener(View) compares
     * the clicked id against each in turn, in a fixed order.
     */
    protected int indexId;
    protected int classifyId;
    protected int globalId;
    protected int searchId;
    protected int shopcarId;
    protected int moreId;
    protected int shopcarNumId;

    /**
     * Target screen for each tab, set by initModulePageActivity; a null entry makes a tap on that
     * tab show a toast, and a match with the running class makes the tap end early.
     */
    protected Class<?> indexActivity;
    protected Class<?> classifyActivity;
    protected Class<?> globalActivity;
    protected Class<?> searchActivity;
    protected Class<?> shopcarActivity;
    protected Class<?> moreActivity;
    protected Class<?> otherActivity;



    /**
     * Image view for the bitmap badge built by drawShopCarNum or drawGlaobalShopCarNum; while it
     * is null both skip the bitmap drawing.
     */
    public ImageView shopcar_num = null;
    /**
     * Text badge for the cart count; drawShopCarNum does nothing at all while this is null.
     */
    public BadgeView mBadgeView = null;
    public TextView mUpgradeNew = null;
    /**
     * Filled in onCreate from the default display; drawShopCarNum scales every badge size by its
     * scaledDensity, so it must not run before onCreate.
     */
    public DisplayMetrics outMetrics ;
    public BadgeView mMessageCount = null;
    /**
     * Badge bitmap from the last draw; replaced on each redraw and recycled in onDestroy.
     */
    protected Bitmap newb;
    public ImageView unpaidOrderPoint;
    /**
     * Drawable resource ids for the single-digit and the 10-and-above badge backgrounds; 0 means
     * unset, which makes the badge drawers show a toast and stop.
     */
    protected int shopcar_number_bg ;
    protected int shopcar_number_bg_100 ;
    protected int nowId = -1;                // 当前页引用的Tab id
    /**
     * Background bitmap for the current badge, taken from the drawable or, in
     * drawGlaobalShopCarNum, a scaled copy of it.
     */
    private Bitmap bitmap_bg = null;
    /**
     * Must assign indexId, classifyId and the other tab ids; it is called in onCreate before
     * setBottomBarView looks those views up.
     */
    public abstract void setBottomBarViewId();
    /**
     * 设置功能模块页面的ACTIVITY
     */
    public abstract void initModulePageActivity();

    /**
     * 底部导航的点击事件
     */
    protected abstract void onClickListener(int viewId);

    public abstract int setIsFullScreen();

    public abstract int setModelId();

    /**
     * Order matters here: requestWindowFeature has to come before setContentView, and the subclass
     * hooks must set ids and classes before setBottomBarView and initEmptyLayout search the
     * inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedFeature()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if(null != StaticInit) {
            StaticInit.onBeforeCreate(this);
        }
        // Publishes the package name to a static config field.
        SdkConfig.packageName = getPackageName();
        setContentView(setLayoutId());
        outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        initModulePageActivity();
        setBottomBarViewId();
        // Returning false from isShowBottom only skips this first wiring; onResume can still call
        // setBottomBarView later.
        if (isShowBottom()) {
            setBottomBarView();
        }

        //空布局相关
        initEmptyLayout();

        // Only the hooks above have run so far, so the point is drawn here only if one of them
        // assigned unpaidOrderPoint.
        if (unpaidOrderPoint != null) {
            updateBottomUnpaidOrderPoint();
        }
        //将ShoppingBaseActivity加入当前任务栈
        ActivityStackManager.getInstance().addActivity(this);

        Log.i("cxtest","isvisible1");
        if(StaticInit != null){
            Log.i("cxtest","isvisible2");
            StaticInit.onAfterCreate(this);
        }

        // Created once per activity, but registered only in maybeRequestDynamicData and
        // unregistered in every onPause.
        if (bottomRfreshReciever == null) {
            bottomRfreshReciever = new BottomRefreshReceiver(this);
        }
        // Snapshot taken at creation; onResume compares it with the live value to decide whether
        // to rebuild the bar.
        is_bottom_success = AdClosedRecord.getInstance(ShoppingBaseActivity.this).isBottomLoaded();

        // Registered on every create and unregistered only in onDestroy, so this receiver stays
        // active while the activity is in the background as well.
        waitReceiver = new WaitForQuitMqttServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jm.android.jumeisdk.mqtt.service.mqtt.action.QUITMQTT");
        registerReceiver(waitReceiver, filter);
    }

    /**
     * Subclasses override this to keep the title bar; the default removes it.
     */
    protected boolean isNeedFeature() {
        return true;
    }

    /**
     * 是否显示底部导航
     */
    public boolean isShowBottom() {
        return true;
    }

    /**
     * Views of the shared empty-state layout, looked up by initEmptyLayout; any may be null when
     * the content view lacks it, and showEmptyLayout and hideEmptyLayout null-check each one.
     */
    protected RelativeLayout mEmptyLayout;
    protected ImageView mImgEmpty;
    protected TextView mEmptyText;
    protected TextView mEmptyGoto;
    protected LinearLayout mLayoutEmptyContent;

    //空布局相关
    private void initEmptyLayout() {
        mEmptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        if (mEmptyLayout != null) {
            mEmptyLayout.setOnTouchListener(new EmptyLayoutTouchListener(ShoppingBaseActivity.this));
        }
        mLayoutEmptyContent = (LinearLayout) findViewById(R.id.empty_content);
        mImgEmpty = (ImageView) findViewById(R.id.empty_img);
        mEmptyText = (TextView) findViewById(R.id.empty_text);
        mEmptyGoto = (TextView) findViewById(R.id.empty_goto);
    }

    /**
     * Not called from onCreate; back, title and action stay null until a subclass calls this.
     */
    public void initTitleBar() {
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        action = (TextView) findViewById(R.id.action);
    }

    /**
     * Unregistering throws if the receiver is not registered, so the exception is swallowed to let
     * the rest of the teardown run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (waitReceiver != null) {
                unregisterReceiver(waitReceiver);
            }
        } catch (Exception e) {

        }

        if (bitmap_bg != null) {
            bitmap_bg = null;
            System.gc();
        }
        // Recycles the last badge bitmap and clears the reference so it is not reused.
        if (null != newb) {
            newb.recycle();
            newb = null;
        }
        //将ShoppingBaseActivity移除任务栈
        ActivityStackManager.getInstance().removeActivity(this);
    }

    /**
     * The connectivity receiver is registered only when maybeRequestDynamicData sent a request, so
     * on other pauses this unregister throws IllegalArgumentException, which is caught and
     * ignored.
     */
    @Override
    protected void onPause() {
        try {
            unregisterReceiver(bottomRfreshReciever);
        } catch (java.lang.IllegalArgumentException e) {
        }
        super.onPause();
    }

    /**
     * Refreshes badges that may have changed while another screen was in front; onResume runs
     * right after and repeats the cart and upgrade refresh.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (shopcar_num != null) {
            drawShopCarNum();
        }
        drawShopCarNum();

        if (mUpgradeNew != null) {
            initUpgradeNew();
        }

        if (unpaidOrderPoint != null) {
            updateBottomUnpaidOrderPoint();
        }
    }

    /**
     * Three cases after the badges: if the bottom bar is not loaded yet, dynamic data is
     * requested; if it loaded only after this activity was created, the bar is rebuilt on every
     * resume; otherwise it is rebuilt until is_bottom_refresh reaches
     * SdkConfig.bottomRefreshCount.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shopcar_num != null) {
            drawShopCarNum();
        }
        drawShopCarNum();

        if (mUpgradeNew != null) {
            initUpgradeNew();
        }

        if (!AdClosedRecord.getInstance(this).isBottomLoaded()) {
            maybeRequestDynamicData();
        } else {
            if (!is_bottom_success) {
                setBottomBarView();
            } else {
                // Example: with bottomRefreshCount 2 and is_bottom_refresh starting at 0, the
                // first two resumes rebuild the bar and raise the counter to 2, after which
                // resumes leave the bar alone.
                if (is_bottom_refresh != SdkConfig.bottomRefreshCount) {
                    setBottomBarView();
                    is_bottom_refresh++;
                }
            }
        }
    }

    /**
     * Pairs the request with registering the connectivity receiver, which onPause later
     * unregisters; with preLoading set, neither step happens.
     */
    protected void maybeRequestDynamicData() {
        if (!preLoading) {
            getDynamicData();

            registerReceiver(bottomRfreshReciever,
                    new IntentFilter(
                            ConnectivityManager.CONNECTIVITY_ACTION));

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Each tab sets TabIndexHolder.index first, then returns if the running activity already is
     * that tab's target, so a tap on the open tab goes no further. A null target only adds a
     * toast, and onClickListener(int) still runs; ids that match no tab go straight to it.
     */
    public void onClickListener(View view) {
        int id = view.getId();
        if (id == indexId) {
            TabIndexHolder.index = 0;
            if (this.getClass() == indexActivity) return;
            else if(null == indexActivity) {
                ToastUtil.makeText(this, "initModulePageActivity方法实现不正确!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == classifyId) {
            TabIndexHolder.index = 1;
            if (this.getClass() == classifyActivity) return;
            else if(null == classifyActivity) {
                ToastUtil.makeText(this, "initModulePageActivity方法实现不正确!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == searchId) {
            TabIndexHolder.index = 2;
            if (this.getClass() == searchActivity) return;
            else if(null == searchActivity) {
                ToastUtil.makeText(this, "initModulePageActivity方法实现不正确!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == shopcarId) {
            TabIndexHolder.index = 3;
            if (this.getClass() == shopcarActivity) return;
            else if(null == shopcarActivity) {

                ToastUtil.makeText(this, "initModulePageActivity方法实现不正确!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == moreId) {
            TabIndexHolder.index = 4;
            if (this.getClass() == moreActivity) return;
            else if(null == moreActivity) {
                ToastUtil.makeText(this, "initModulePageActivity方法实现不正确!", Toast.LENGTH_SHORT).show();
            }
        } else if(id == globalId){
            // The global tab shares index 1 with the classify tab.
            TabIndexHolder.index = 1;
            if (this.getClass() == globalActivity) return;
            else if(null == globalActivity) {
                ToastUtil.makeText(this, "initModulePageActivity方法实现不正确!", Toast.LENGTH_SHORT).show();
            }
        }
        onClickListener(id);
    }

    //画购物车中的数量
    public void drawShopCarNum() {

        // Reads the cart count from the "user" preferences, default 0, and shows it in the text
        // badge, hiding the badge at zero.
        if (mBadgeView != null) {
            int nowShopNum = getSharedPreferences("user", Context.MODE_PRIVATE).getInt("KEY_SHOPCARTNUM", 0);
            if (nowShopNum == 0) {
                mBadgeView.setVisibility(View.GONE);
            } else {
                mBadgeView.setText(String.valueOf(nowShopNum));
                mBadgeView.setVisibility(View.VISIBLE);
            }

            // The bitmap badge is drawn only while shopcar_num exists and is not GONE, or the count
            // is no longer zero. Nothing below runs when mBadgeView is null.
            if (shopcar_num == null || shopcar_num.getVisibility() != View.GONE || nowShopNum != 0) {
                if (shopcar_num != null) {
                    // A missing background aborts with a toast: the single-digit id is always
                    // required, the 10-and-above id only once the count reaches 10.
                    if (shopcar_number_bg == 0 || (shopcar_number_bg_100 == 0 && getSharedPreferences("user", Context.MODE_PRIVATE).getInt("KEY_SHOPCARTNUM", 0) >= 10)) {
                        ToastUtil.makeText(ShoppingBaseActivity.this, "没有初始化购物车数量背景", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int shop_car_num = getSharedPreferences("user", Context.MODE_PRIVATE).getInt("KEY_SHOPCARTNUM", 0);
                    // The text x offset shrinks as digits are added so the number stays inside the
                    // badge: 17 scaled units for one digit, 14 for two, 11 for three. For example,
                    // a count of 42 at scaledDensity 2 gives textx 28 px.
                    float textx = outMetrics.scaledDensity * 17;
                    if (shop_car_num >= 100 && shop_car_num < 1000) {
                        textx = 11 * outMetrics.scaledDensity;
                    } else if (shop_car_num >= 10 && shop_car_num < 100) {
                        textx = 14 * outMetrics.scaledDensity;
                    }
                    // Both branches make a 36-by-36 scaled-unit canvas, 72 px square at
                    // scaledDensity 2; only the background drawable differs.
                    if (shop_car_num < 10) {
                        bitmap_bg =
                                ((BitmapDrawable) getResources().getDrawable(
                                        shopcar_number_bg)).getBitmap();
                        newb = Bitmap.createBitmap(
                                (int) (36 * outMetrics.scaledDensity),
                                (int) (36 * outMetrics.scaledDensity), Bitmap.Config.ARGB_8888);
                    } else if (shop_car_num >= 10) {
                        bitmap_bg =
                                ((BitmapDrawable) getResources().getDrawable(
                                        shopcar_number_bg_100)).getBitmap();
                        newb = Bitmap.createBitmap(
                                (int) (36 * outMetrics.scaledDensity),
                                (int) (36 * outMetrics.scaledDensity), Bitmap.Config.ARGB_8888);
                    }

                    // The background goes at an offset of 9 dp across and 1 dp down, and the count
                    // is drawn over it in white, 12 scaled units high.
                    Canvas cv = new Canvas(newb);
                    cv.drawBitmap(bitmap_bg,
                            NetworkUtils.dip2px(this, 9),
                            NetworkUtils.dip2px(this, 1), null);
                    Paint textPaint = new Paint();
                    textPaint.setAntiAlias(true);
                    textPaint.setFakeBoldText(true);
                    textPaint.setTextSize(12 * outMetrics.scaledDensity);
                    textPaint.setColor(getResources().getColor(R.color.white));

                    // Counts from 1 to 999 use a baseline of 17 scaled units; zero, negative
                    // counts and counts of 1000 or more take the last branch, which raises the
                    // baseline by 2 px.
                    if (shop_car_num > 0 && shop_car_num < 10) {
                        cv.drawText("" + shop_car_num, textx,
                                17 * outMetrics.scaledDensity, textPaint);
                    } else if (shop_car_num < 1000 && shop_car_num >= 10) {
                        cv.drawText("" + shop_car_num, textx,
                                17 * outMetrics.scaledDensity, textPaint);
                    } else {
                        cv.drawText("" + shop_car_num, textx,
                                17 * outMetrics.scaledDensity - 2, textPaint);
                    }

                    // The image is hidden when the count is zero, so no badge is shown for an
                    // empty cart.
                    if (shopcar_num != null) {

                        shopcar_num.setImageBitmap(newb);

                        if (shop_car_num == 0) {
                            shopcar_num.setVisibility(View.GONE);
                        } else {
                            shopcar_num.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }
    }

    /**
     * 画海淘的购物车数量,与drawShopCarNum的区别在于背景图初始化的不同。
     */
    public void drawGlaobalShopCarNum() {
        // Unlike drawShopCarNum it ignores mBadgeView and sizes the bitmap and text from the image
        // view's own dimensions.
        if (shopcar_num != null) {
            if (shopcar_number_bg == 0 || (shopcar_number_bg_100 == 0 && getSharedPreferences("user", Context.MODE_PRIVATE).getInt("KEY_SHOPCARTNUM", 0) >= 10)) {
                ToastUtil.makeText(ShoppingBaseActivity.this, "没有初始化购物车数量背景", Toast.LENGTH_SHORT).show();
                return;
            }

            int shop_car_num = getSharedPreferences("user", Context.MODE_PRIVATE).getInt("KEY_SHOPCARTNUM", 0);
            float textx = 15 * outMetrics.scaledDensity;
            if (shop_car_num >= 100 && shop_car_num < 1000) {
                textx = 11 * outMetrics.scaledDensity;
            } else if (shop_car_num >= 10 && shop_car_num < 100) {
                textx = 12 * outMetrics.scaledDensity;
            }

            if (shop_car_num < 10) {
                bitmap_bg =
                        ((BitmapDrawable) getResources().getDrawable(
                                shopcar_number_bg)).getBitmap();
            } else if (shop_car_num >= 10) {
                bitmap_bg =
                        ((BitmapDrawable) getResources().getDrawable(
                                shopcar_number_bg_100)).getBitmap();
            }

            // A width of 0 means the view has not been measured yet; then no bitmap is built, and
            // the current image and visibility stay as they were.
            if(shopcar_num.getWidth()!=0){
                // The background is scaled 2 px smaller than the view and drawn at (1,1), leaving
                // a 1 px margin on every side; the filter flag smooths the drawn bitmap.
                bitmap_bg = Bitmap.createScaledBitmap(bitmap_bg,shopcar_num.getWidth() - 2,shopcar_num.getHeight() - 2, false);
                newb = Bitmap.createBitmap(shopcar_num.getWidth(),
                        shopcar_num.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas cv = new Canvas(newb);
                cv.drawBitmap(bitmap_bg,
                        1,
                        1, new Paint(Paint.FILTER_BITMAP_FLAG));

                Paint textPaint = new Paint();
                textPaint.setAntiAlias(true);
                textPaint.setFakeBoldText(true);
                // Text size is 60 percent of the view width, for example 24 px text in a 40 px
                // wide view.
                textPaint.setTextSize((int)(shopcar_num.getWidth() * 0.6));
                textPaint.setColor(getResources().getColor(R.color.white));
                int x = cv.getWidth() / 2;
                int y = (int) ((cv.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
                Rect bounds = new Rect();
                textPaint.getTextBounds(String.valueOf(shop_car_num), 0, String.valueOf(shop_car_num).length(), bounds);
                // x is the horizontal centre minus half the measured text width, moved 1 dp left.
                // y subtracts the mean of descent and ascent from the vertical centre, then adds
                // 0.8 dp. For example, height 40 with ascent -22 and descent 6 gives 20 + 8 = 28
                // before the 0.8 dp shift.
                x = (cv.getWidth() / 2) - bounds.width() / 2 - DensityUtils.dpToPx(1);
                y = (int) ((cv.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)) + DensityUtils.dpToPx(0.8f);
                cv.drawText(String.valueOf(shop_car_num),x, y, textPaint);

                if (shopcar_num != null) {

                    shopcar_num.setImageBitmap(newb);

                    if (shop_car_num == 0) {
                        shopcar_num.setVisibility(View.GONE);
                    } else {
                        shopcar_num.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    /**
     * Looks up four tab views by the ids from setBottomBarViewId and sets this activity as their
     * click listener; a tab missing from the layout stays null and is skipped. shopcarId and
     * moreId are not looked up here.
     */
    public void setBottomBarView() {

        mGroupBuyingTabLayout = (TextView) findViewById(indexId);
        mGlobalTabLayout = (TextView) findViewById(globalId);
        mMallTabLayout = (TextView) findViewById(classifyId);
        mBrandTabLayout = (TextView) findViewById(searchId);
        if (mGroupBuyingTabLayout != null) {
            mGroupBuyingTabLayout.setOnClickListener(this);
        }

        if (mGlobalTabLayout != null) {
            mGlobalTabLayout.setOnClickListener(this);
        }
        if (mMallTabLayout != null) {
            mMallTabLayout.setOnClickListener(this);
        }
        if (mBrandTabLayout != null) {
            mBrandTabLayout.setOnClickListener(this);
        }
    }

    /**
     * Only a first, non-repeated back press is handled here; other keys and repeated presses go to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        ActivityStackManager.getInstance();
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // On the home activity back never closes at once: a press within 2000 ms of the
            // previous one shuts down, otherwise a toast asks for a second press. Either way
            // exiting is stamped and the event is consumed. AppExitHelper.onExit runs on every
            // such press, and its exceptions are ignored.
            if (this.getClass() == ActivityStackManager.homeActivityClass) {
                try {
                    AppExitHelper.onExit();
                } catch (Exception e) {

                }
                // Example: presses at t and t+1500 ms exit; a second press at t+2500 ms shows the
                // toast again and restarts the window from that moment.
                if (System.currentTimeMillis() - exiting < 2000) {
                    stopAllService();
                    ImageCacheManager.getInstance().release();
                    SdkConfig.isAppRunning = false;
                    PushManager.getInstance(this).stop();
                    if (SdkConfig.isDebug) {
                        Intent in = new Intent(this, FloatWindowService.class);
                        stopService(in);
                    }

                    ServiceChecker checker = new ServiceChecker(this);
                    // If the message service runs with a stored uid, it is either stopped at once
                    // or, when direct quitting is not allowed, asked to quit with needWaitExit
                    // set; no activity is finished in that second branch.
                    if (checker.isServiceRunning("com.jm.android.jumeisdk.mqtt.service.MqttService")) {
                        // Read from the "httphead" preferences, the same source as getUserId; an
                        // empty uid stops the service at once.
                        String uid = getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("uid", "");
                        if (!TextUtils.isEmpty(uid)) {
                            if (SdkConfig.canQuitMqttDirectly) {
                                MqttServiceDelegate.stopMqttService(this);
                                ActivityStackManager.getInstance().finishAll();
                                finish();
                            } else {
                                needWaitExit = true;
                                try {
                                    MessageConstants.getInstance(this).requestQuit(true);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            MqttServiceDelegate.stopMqttService(this);
                            ActivityStackManager.getInstance().finishAll();
                            finish();
                        }
                    } else {
                        ActivityStackManager.getInstance().finishAll();
                        finish();
                    }
                } else {
                    ToastUtil.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                }

                exiting = System.currentTimeMillis();
                ret = true;
            } else {
                // When the stack manager asks for it, handleBack runs first; both branches still
                // pass the event to the superclass.
                if (ActivityStackManager.getInstance().shouldHandleBack(this)) {
                    ActivityStackManager.getInstance().handleBack((Context) this);
                    ret = super.onKeyDown(keyCode, event);
                } else {
                    ret = super.onKeyDown(keyCode, event);
                }
            }

        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Called only on the exiting back press; stops two app services by explicit intent.
     */
    public void stopAllService() {
        stopService(new Intent(this, CustomServiceWidgetService.class));
        stopService(new Intent(this, CheckCouponService.class));
    }

    /**
     * Time of the last back press on the home activity; 0 means there was no recent press.
     */
    private long exiting = 0;

    /**
     * Every finger-down resets exiting, so a touch between two back presses makes the double press
     * start over.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            exiting = 0;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Wraps tab routing in the trace enter and exit calls; an early return inside
     * onClickListener(View) still reaches the exit call.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        onClickListener(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Shows the upgrade marker only when KEY_HAS_UPDATE in the "app" preferences equals 1; any
     * other value, including the default 0, hides it.
     */
    public void initUpgradeNew() {
        int isUpgrade = getSharedPreferences("app", Context.MODE_PRIVATE)
                .getInt("KEY_HAS_UPDATE", 0);
        if (mUpgradeNew != null) {
            if (isUpgrade == 1) {
                mUpgradeNew.setVisibility(View.VISIBLE);
            } else {
                mUpgradeNew.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drives unpaidOrderPoint from the KEY_COMMUNITY_COUNT flag, which defaults to false.
     */
    private void updateRedPoint() {
        boolean isPointShow = getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("KEY_COMMUNITY_COUNT", false);
        if (null != unpaidOrderPoint) {
            if (isPointShow) {
                unpaidOrderPoint.setVisibility(View.VISIBLE);
            } else {
                unpaidOrderPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A non-empty number string shows the count and hides the red point; an empty or missing
     * string hides only the count and leaves the point as updateRedPoint set it.
     */
    private void updateMessageCount() {
        String number = getSharedPreferences("app", Context.MODE_PRIVATE).getString("KEY_COMMUNITY_NUMBER", "");
        if (mMessageCount != null) {
            if (!TextUtils.isEmpty(number)) {
                mMessageCount.setText(number);
                mMessageCount.setVisibility(View.VISIBLE);
                if (unpaidOrderPoint != null) {//有数字的时候要隐藏小红点,否则影响显示
                    unpaidOrderPoint.setVisibility(View.GONE);
                }
            } else {
                mMessageCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新有未付款订单的小红点显示状态 同时更新论坛消息条数.
     */
    public void updateBottomUnpaidOrderPoint() {
        // updateMessageCount runs last so that a visible count overrides the red point shown by
        // updateRedPoint.
        updateRedPoint();
        updateMessageCount();
    }

    /**
     * Shorthand that keeps the image hidden.
     */
    protected void showEmptyLayout(int visibleGoto) {
        showEmptyLayout(visibleGoto, false);
    }

    /**
     * Shows the empty layout and text, shows the goto view only for SHOW_EMPTY_GOTO, and sets the
     * image visibility from showImage.
     */
    protected void showEmptyLayout(int visibleGoto, boolean showImage) {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        if (mEmptyText != null) {
            mEmptyText.setVisibility(View.VISIBLE);
        }
        if (mEmptyGoto != null) {
            if (visibleGoto == SHOW_EMPTY_GOTO) {
                mEmptyGoto.setVisibility(View.VISIBLE);
            } else if (visibleGoto == HIDE_EMPTY_GOTO) {
                mEmptyGoto.setVisibility(View.GONE);
            } else {
                mEmptyGoto.setVisibility(View.GONE);
            }
        }
        if(mImgEmpty!=null) {
            mImgEmpty.setVisibility(showImage ? View.VISIBLE : View.GONE);
        }
        // For MyEnjoyActivity the content block gets new full-width params with a 120 dp top
        // margin, replacing the layout params it had before.
        if((this instanceof MyEnjoyActivity) && mLayoutEmptyContent!=null){
            RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            Params.setMargins(0, DensityUtils.dpToPx(120), 0, 0);
            mLayoutEmptyContent.setLayoutParams(Params);
        }
    }

    /**
     * Hides each empty-state view; any margin set for MyEnjoyActivity stays in place.
     */
    protected void hideEmptyLayout() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
        if (mEmptyText != null) {
            mEmptyText.setVisibility(View.GONE);
        }
        if (mEmptyGoto != null) {
            mEmptyGoto.setVisibility(View.GONE);
        }
        if(mImgEmpty!=null) {
            mImgEmpty.setVisibility(View.GONE);
        }
    }

    private static final int SUCCESS = 1;
    private static final int FAILED = 0;

    /**
     * Built per instance during field initialisation, before onCreate runs.
     */
    Handler mHandler = new MainHandler(this);

    /***
     * 构造标准的浏览打点参数
     */
    public void putBrowseParamToIntent(Intent intent, String fromPage,
                                       String fromType, String fromId, String fromPageAttri) {
        // Writes the four source values under fixed extra keys for the screen the intent opens.
        intent.putExtra("fromPage", fromPage);
        intent.putExtra("fromType", fromType);
        intent.putExtra("fromId", fromId);
        intent.putExtra("fromPageAttri", fromPageAttri);
    }

    /**
     * Set by onKeyDown when the message service must be asked to quit instead of stopped; only
     * read through isNeedWaitExit and never reset in this class.
     */
    private boolean needWaitExit = false;

    public boolean isNeedWaitExit() {
        return needWaitExit;
    }

    private WaitForQuitMqttServiceReceiver waitReceiver;

    boolean is_bottom_success = true;
    /**
     * Counts bar rebuilds done in onResume, compared with SdkConfig.bottomRefreshCount.
     */
    private int is_bottom_refresh = 0;
    private BottomRefreshReceiver bottomRfreshReciever = null;
    /**
     * Static, so the cap of three unforced requests in getDynamicData applies across every
     * instance for the life of the process.
     */
    public static int DynamicRequestCounter = 0;
    /**
     * Set when a request starts and not cleared anywhere in this class, so a later call on the
     * same instance returns without sending.
     */
    boolean mIsSmsKeyOnTheWay = false;

    /**
     * Unforced request with an empty tag, so it counts toward the three-request cap.
     */
    @Override
    public void getDynamicData() {
        getDynamicData(false, "");
    }

    /**
     * LifeCycle触发的,启动点检查 force 忽略上限 tag 标识调用方,检查日志等使用
     */
    public void getDynamicData(boolean force, final String tag) {
        // Example: with DynamicRequestCounter at 2, an unforced call raises it to 3 and sends; the
        // next unforced call from any instance returns early. force=true skips the counter but is
        // still blocked by mIsSmsKeyOnTheWay.
        if (!mIsSmsKeyOnTheWay) {
            if (!force) {
                if (DynamicRequestCounter >= 3) {
                    return;
                } else {
                    DynamicRequestCounter++;
                }
            }
            mIsSmsKeyOnTheWay = true;

            DynamicInitHandler handler = new DynamicInitHandler(ShoppingBaseActivity.this);
            HashMap<String, String> params = RequestParamsBuilder.build(ShoppingBaseActivity.this);
            params.put("appfirstinstall",SdkConfig.appFirstInstall);

            // If reading the IP fails, user_ip is left out of the parameters and the request is
            // still sent.
            try {
                params.put("user_ip", NetworkUtils.getIpAddress(ShoppingBaseActivity.this));
            } catch (Exception e) {
                if (SdkConfig.isDebug) {
                    e.printStackTrace();
                }
            }

            // One handler instance goes to both the callback and the request.
            DynamicDataRequest.request(params,
                    new DynamicDataCallback(ShoppingBaseActivity.this,
                            tag, handler),
                    DynamicDataRequest.DynamicRequestType.TYPE_COMMON_DYNAMIC,
                    handler, false);
        }
    }

    /**
     * Empty by default so subclasses override only the outcome they need.
     */
    protected void onDynamicSuccess(String result) {
    }

    protected void onDynamicFailed(String error) {
    }

    /**
     * 全局变化时的小红点变化
     */
    public static void updateRedPointWhenLoginStateCanged(Context context) {
        // When logged in, the check is handed a callback built from the context; when logged out,
        // both static point flags are cleared and, if the context is a ShoppingBaseActivity, its
        // bottom points are refreshed at once.
        boolean isLogined = LoginStateHelper.isLogin(context);
        if (isLogined) {
            LoginPointChecker.check(context, new LoginPointCallback(context, context));
        } else {
            ShoppingBaseActivity.IS_FORCE_SHOW_POINT = false;
            ShoppingBaseActivity.IS_UNPAYED_POINT_CLICKED = false;

            if (context instanceof ShoppingBaseActivity) {
                ((ShoppingBaseActivity) context)
                        .updateBottomUnpaidOrderPoint();
            }
        }
    }

    /**
     * Returns the uid from the "httphead" preferences, or an empty string when none is stored.
     */
    public static String getUserId(Context context) {
        return context.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("uid", "");
    }

}
