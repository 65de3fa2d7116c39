package com.jm.android.selrelor.baselib.tabbar;

import android.content.Context;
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
import com.jm.android.selrelor.baselib.util.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.jumeisdk.LoginHelper;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

/**
 * Default badge updater. It reads counts from preferences and toggles JMTabBar's public badge and
 * dot views, skipping any that are null.
 */
public class TabBadgeUpdater implements TabBarUpdater {
    JMTabBar tabBar;
    /**
     * Only the bitmap path uses this. drawShopCarNum passes a null cart, so it never reaches that
     * path.
     */
    public DisplayMetrics displayMetrics;

    public TabBadgeUpdater(JMTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public void drawShopCarNum() {
        BadgeView cartBadge = tabBar == null ? null : tabBar.shopCarBadge;
        drawCartBadge(cartBadge, null, 0, 0, displayMetrics);
    }

    @Override
    public void updateBottomUnpaidOrderPoint() {
        // The dot is set first, then the number. A non-empty number hides the dot again, so the
        // number wins.
        updateCommunityDot();
        updateCommunityNumber();
    }

    @Override
    public void updateLiveBottomFlag() {
        updateMessageBadge(true);
    }

    /**
     * A zero count hides the badge; any other count shows it as text. The bitmap path runs only
     * for a non-null cart, and the icon resources must be BitmapDrawables.
     */
    public void drawCartBadge(BadgeView cartBadge, ImageView cart, int icon8, int icon8Plus, DisplayMetrics dm) {
        if (cartBadge != null) {
            Context context = AppContextHolder.getApplicationContext();
            int mCount = CommonUtils2.getShopCartNum(context);
            if (mCount == 0) {
                cartBadge.setVisibility(View.GONE);
            } else {
                cartBadge.setText(String.valueOf(mCount));
                cartBadge.setVisibility(View.VISIBLE);
            }
            if (cart != null) {
                if (icon8 != 0 && icon8 != 0) {
                    int currentCount = CommonUtils2.getShopCartNum(context);
                    float marginLeft;
                    // The text x position shifts left as digits grow. At scaledDensity 2: a count
                    // of 5 is drawn at 34px, 42 at 28px, and 150 at 22px.
                    if (currentCount >= 100 && currentCount < 1000) {
                        marginLeft = 11 * dm.scaledDensity;
                    } else if (currentCount >= 10 && currentCount < 100) {
                        marginLeft = 14 * dm.scaledDensity;
                    } else {
                        marginLeft = 17 * dm.scaledDensity;
                    }
                    Bitmap cartNum = null;
                    Bitmap bitmap = null;
                    // Under 10 uses icon8, and 10 or more uses icon8Plus. Both go onto a 36-unit
                    // square scaled by scaledDensity, not density.
                    if (currentCount < 10) {
                        BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(icon8);
                        cartNum = bd.getBitmap();
                        bitmap = Bitmap.createBitmap((int) (36 * dm.scaledDensity), (int) (36 * dm.scaledDensity), Bitmap.Config.ARGB_8888);
                    } else if (currentCount >= 10) {
                        BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(icon8Plus);
                        cartNum = bd.getBitmap();
                        bitmap = Bitmap.createBitmap((int) (36 * dm.scaledDensity), (int) (36 * dm.scaledDensity), Bitmap.Config.ARGB_8888);
                    }

                    if (cartNum != null && bitmap != null) {
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawBitmap(cartNum, LoginHelper.dipToPx(context, 9), LoginHelper.dipToPx(context, 1), null);

                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setFakeBoldText(true);
                        paint.setTextSize(12 * dm.scaledDensity);
                        paint.setColor(context.getResources().getColor(R.color.cart_count_text));

                        if (currentCount > 0 && currentCount < 10) {
                            canvas.drawText(currentCount + "", marginLeft, 17 * dm.scaledDensity, paint);
                        } else if (currentCount < 1000 && currentCount >= 10) {
                            canvas.drawText(currentCount + "", marginLeft, 17 * dm.scaledDensity, paint);
                        } else {
                            // Counts of 0 or 1000 and up have their baseline raised by 2px. A
                            // count of 0 still draws, then hides the cart below.
                            canvas.drawText(currentCount + "", marginLeft, 17 * dm.scaledDensity - 2, paint);
                        }

                        if (cart != null) {
                            cart.setImageBitmap(bitmap);

                            if (currentCount == 0) {
                                cart.setVisibility(View.GONE);
                            } else {
                                cart.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // Reached when icon8 is 0.
                    JmToast.show("没有初始化购物车数量背景");
                }
            }
        }
    }

    private void updateCommunityDot() {
        // A stored flag drives the community dot; it defaults to hidden when absent.
        boolean hasNewCommunityDot = AppContextHolder.getApplicationContext().getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("KEY_COMMUNITY_COUNT", false);
        if (tabBar != null && tabBar.leftIcon != null) {
            if (hasNewCommunityDot) {
                tabBar.leftIcon.setVisibility(View.VISIBLE);
            } else {
                tabBar.leftIcon.setVisibility(View.GONE);
            }
        }
    }

    private void updateCommunityNumber() {
        String txt = AppContextHolder.getApplicationContext().getSharedPreferences("app", Context.MODE_PRIVATE).getString("KEY_COMMUNITY_NUMBER", "");

        if (tabBar != null && tabBar.unpaidOrderBadge != null) {
            if (!TextUtils.isEmpty(txt)) {
                tabBar.unpaidOrderBadge.setText(txt);
                tabBar.unpaidOrderBadge.setVisibility(View.VISIBLE);
                if (tabBar.leftIcon != null) {
                    tabBar.leftIcon.setVisibility(View.GONE);
                }
            } else {
                tabBar.unpaidOrderBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The counts are read on the calling thread, and the views are changed on the main thread.
     * This does nothing unless liveBadge, centerIcon and rightIcon all exist and MainPipe is
     * registered.
     */
    public void updateMessageBadge(boolean changeLive) {
        AppContextHolder.getApplicationContext();
        if (tabBar != null && tabBar.liveBadge != null) {
            if (tabBar != null && tabBar.centerIcon != null && tabBar != null && tabBar.rightIcon != null) {
                if (PipeManager.isRegister(MainPipe.class)) {
                    long sent = PipeManager.get(MainPipe.class).getSentAndFriendsUnreadMsgCount();
                    // The strangers count excludes ignored friend messages.
                    long stranges = PipeManager.get(MainPipe.class).getStrangersUnreadMsgCount() - PipeManager.get(MainPipe.class).getStrangersFriendMsgIgnoreCount();
                    AppContextHolder.getMainHandler().post(new UnreadDotRunnable(this, sent, stranges, changeLive));
                }
            }
        }
    }
}
