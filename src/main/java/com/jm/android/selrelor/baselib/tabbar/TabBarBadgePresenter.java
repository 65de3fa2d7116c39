/*
 * Reads badge state from app-wide sources and writes it onto the views held by a JMTabBar. Those
 * sources are the shop cart count, the "app" SharedPreferences and the MainPipe message counts.
 * The three callbacks each delegate: the cart count goes to drawShopCarBadge with only the badge
 * view, the community state comes from two preference reads, and live messages go to
 * updateLiveMessageDot. Each method skips its work when tabBar or the views it needs are null.
 * Live counts are read on the calling thread, while the view changes are posted to the main
 * handler.
 */
package com.jm.android.selrelor.baselib.tabbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

public class TabBarBadgePresenter implements TabBarBadgeCallback{

    /**
     * Target views for every update; may be null, in which case the updates do nothing.
     */
    JMTabBar tabBar;

    public TabBarBadgePresenter(JMTabBar tabBar) {
        this.tabBar = tabBar;
    }

    /**
     * Set by callers; it is only used for pixel scaling on the bitmap path of drawShopCarBadge.
     */
    public DisplayMetrics displayMetrics;

    @Override
    public void drawShopCarNum() {
        // Passes no ImageView and zero resource ids, so only the badge view's text and visibility
        // change; the metrics are not used on this path.
        drawShopCarBadge(tabBar == null ? null : tabBar.shopCarBadge, null, 0, 0, displayMetrics);
    }

    /**
     *  未支付数量 就是 用户的 社区消息 相关 包括 社区红点 消息数量
     */
    @Override
    public void updateBottomUnpaidOrderPoint() {
        // Order matters: updateCommunityNumber hides leftIcon whenever a count string exists, so
        // the count overrides the dot set just before.
        updateCommunityRedDot();
        updateCommunityNumber();
    }


    @Override
    public void updateLiveBottomFlag() {
        // Passing true lets the hot-live dot count as a reason to show the weak-message icon.
        updateLiveMessageDot(true);
    }


    /**
     * Always updates the badge view from the cart count; only when an ImageView is given does it
     * also draw a 36x36 scaled bitmap with the number over a background and set it on that view.
     */
    public void drawShopCarBadge(BadgeView mBadgeView, ImageView shopcar_num,
                                 int shopcar_number_bg, int shopcar_number_bg_100, DisplayMetrics outMetrics) {
        if (mBadgeView != null) {
            final Context context = AppContextHolder.getApplicationContext();
            // Zero hides the badge; any other value, even a negative one, is shown as plain text.
            int number = CommonUtils2.getShopCartNum(context);

            if (number == 0) {
                mBadgeView.setVisibility(View.GONE);
            } else {
                mBadgeView.setText(String.valueOf(number));
                mBadgeView.setVisibility(View.VISIBLE);
            }

            // The bitmap path runs only when an ImageView is passed and needs both background resource
            // ids non-zero. Otherwise a toast is shown.
            if (shopcar_num != null) {
                if (shopcar_number_bg != 0 && shopcar_number_bg_100 != 0) {
                    int num = CommonUtils2.getShopCartNum(context);
                    float x;
                    // The text x offset shrinks as digits grow. For example, with scaledDensity 2:
                    // 5 gives 34, 42 gives 28 and 150 gives 22. Values of 1000 and above, or below
                    // 10, fall back to the 17 factor.
                    if (num >= 100 && num < 1000) {
                        x = 11 * outMetrics.scaledDensity;
                    } else if (num >= 10 && num < 100) {
                        x = 14 * outMetrics.scaledDensity;
                    } else {
                        x = 17 * outMetrics.scaledDensity;
                    }
                    Bitmap bitmap_bg = null;
                    Bitmap newb = null;

                    // Single digits use the narrow background and two or more digits use the wide
                    // one; the canvas size is the same for both.
                    if (num < 10) {
                        bitmap_bg = ((BitmapDrawable) context.getResources().getDrawable(shopcar_number_bg)).getBitmap();

                        newb = Bitmap.createBitmap((int) (36 * outMetrics.scaledDensity), (int) (36 * outMetrics.scaledDensity), Bitmap.Config.ARGB_8888);
                    } else if (num >= 10) {
                        bitmap_bg = ((BitmapDrawable) context.getResources().getDrawable(shopcar_number_bg_100)).getBitmap();

                        newb = Bitmap.createBitmap((int) (36 * outMetrics.scaledDensity), (int) (36 * outMetrics.scaledDensity), Bitmap.Config.ARGB_8888);
                    }
                    if (bitmap_bg == null || newb == null) return;

                    Canvas cv = new Canvas(newb);
                    // The background is drawn 9dp right and 1dp down inside the canvas.
                    cv.drawBitmap(bitmap_bg, NetworkUtils2.dpToPx(context, 9), NetworkUtils2.dpToPx(context, 1), null);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setFakeBoldText(true);
                    paint.setTextSize(12 * outMetrics.scaledDensity);
                    paint.setColor(context.getResources().getColor(R.color.white));

                    // The baseline sits at 17 scaled units; counts of 1000 or more, or of zero or
                    // less, draw 2 pixels higher.
                    if (num > 0 && num < 10) {
                        cv.drawText(num + "", x, 17 * outMetrics.scaledDensity, paint);
                    } else if (num < 1000 && num >= 10) {
                        cv.drawText(num + "", x, 17 * outMetrics.scaledDensity, paint);
                    } else {
                        cv.drawText(num + "", x, 17 * outMetrics.scaledDensity - 2, paint);
                    }
                    if (shopcar_num != null) {
                        shopcar_num.setImageBitmap(newb);
                        // The bitmap is set even for zero, but the view is then hidden.
                        if (num == 0) {
                            shopcar_num.setVisibility(View.GONE);
                        } else {
                            shopcar_num.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Reached when an ImageView is passed without both background ids; the badge
                    // view above has already been updated.
                    JmToast.show("没有初始化购物车数量背景");
                }
            }
        }
    }

    /**
     * 处理社区的红点 通知
     */
    private void updateCommunityRedDot() {
        Context context = AppContextHolder.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("app",
                Context.MODE_PRIVATE);
        // A missing key reads as false, which hides the dot.
        boolean showCommunityRedDot = sp.getBoolean("KEY_COMMUNITY_COUNT", false);
        boolean isShowPointFlag = showCommunityRedDot;
        if (tabBar != null && tabBar.leftIcon != null) {
            if (isShowPointFlag) {
                tabBar.leftIcon.setVisibility(View.VISIBLE);
            } else {
                tabBar.leftIcon.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 处理 用户的消息 计数 , 为空时 就没有 小气泡 的信息气泡
     */
    private void updateCommunityNumber() {
        Context context = AppContextHolder.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("app",
                Context.MODE_PRIVATE);
        // Defaults to empty; any non-empty string is shown as-is, including "0".
        String num = sp.getString("KEY_COMMUNITY_NUMBER", "");
        if (tabBar != null && tabBar.unpaidOrderBadge != null) {
            if (!TextUtils.isEmpty(num)) {
                tabBar.unpaidOrderBadge.setText(num + "");
                tabBar.unpaidOrderBadge.setVisibility(View.VISIBLE);
                // The dot is hidden so the dot and the count never show together.
                if (tabBar.leftIcon != null) {
                    tabBar.leftIcon.setVisibility(View.GONE);
                }
            } else {
                tabBar.unpaidOrderBadge.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 处理新直播的 消息, 提醒等等 弱消息强消息
     */
    public void updateLiveMessageDot(boolean refreshLive) {
        final Context context = AppContextHolder.getApplicationContext();
        // All three views are required; if any is missing, nothing is read or posted.
        if (tabBar == null || tabBar.liveBadge == null || tabBar == null || tabBar.centerIcon == null ||
                tabBar == null || tabBar.rightIcon == null) {
            return;
        }

        // Skipped when MainPipe is not registered or the tab bar is hidden, leaving the views in
        // their previous state.
        if(PipeManager.isRegister(MainPipe.class)  && (tabBar==null||!tabBar.tabBarHidden)){

            final long strongMessageCount = PipeManager.get(MainPipe.class).getSentAndFriendsUnreadMsgCount();

            // Weak count is unread stranger messages minus ignored ones; a zero or negative result
            // counts as no weak messages.
            final long weakMessageCount = PipeManager.get(MainPipe.class).getStrangersUnreadMsgCount()
                    - PipeManager.get(MainPipe.class).getStrangersFriendMsgIgnoreCount();

            // View changes run on the main thread; the counts are captured as finals beforehand so
            // the runnable sees a consistent snapshot.
            AppContextHolder.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Strong messages win and show the numeric badge, capped as text. For example,
                    // 120 shows "99+" and 7 shows "7".
                    if (strongMessageCount > 0) {//有强消息
                        tabBar.liveBadge.setVisibility(View.VISIBLE);
                        tabBar.centerIcon.setVisibility(View.GONE);
                        tabBar.rightIcon.setVisibility(View.GONE);
                        String s = strongMessageCount > 99 ? "99+" : strongMessageCount + "";
                        tabBar.liveBadge.setText(s);
                    } else {
                        // This setting is read inside the runnable, so it runs on the main thread;
                        // a missing value defaults to "0".
                        String displayRedDot = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR).getString("display_red_dot", "0");
                        boolean showLive = PipeManager.get(MainPipe.class).isShowHotLiveDot(displayRedDot);
                        // Weak messages, or the hot-live flag when refreshLive is true, show only
                        // centerIcon; rightIcon is hidden in every branch.
                        if (weakMessageCount > 0 || (showLive && refreshLive)) {//有弱消息
                            tabBar.liveBadge.setVisibility(View.GONE);
                            tabBar.centerIcon.setVisibility(View.VISIBLE);
                            tabBar.rightIcon.setVisibility(View.GONE);
                        } else {//没有任何消息
                            tabBar.liveBadge.setVisibility(View.GONE);
                            tabBar.centerIcon.setVisibility(View.GONE);
                            tabBar.rightIcon.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }



    }
}
