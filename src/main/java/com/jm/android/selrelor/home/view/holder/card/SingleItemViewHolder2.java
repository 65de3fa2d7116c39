/*
 * Holder for one module item card. It shows HomeSingleItemCardView2 only for a ModuleItemCard that
 * has an item, and it receives that view's buy and item-click callbacks. A buy sets up an
 * add-to-cart checker from the tapped image toward the cart button or tab bar, then routes to the
 * buy scheme with tracking extras. An item click sends click statistics and an optional click URL.
 * Binding schedules exposure tracking one second later, and recycling cancels it. setHomeCard2 has
 * to run before buyAction, since the buy extras read item.
 */
package com.jm.android.selrelor.home.view.holder.card;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.activity.CardActivity;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.ModuleItemCard;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.stats.StatisticLinks;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.view.holder.AbstractCardHolder;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.addcart.statistics.AddCartContent;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.view.cards.BuyActionListener;

import java.util.Map;

public class SingleItemViewHolder2 extends AbstractCardHolder implements HomeSingleItemCardView2.ItemOnClickCallback, BuyActionListener {

    @BindView(R.id.content_view)
    HomeSingleItemCardView2 mContentView;

    /**
     * Optional end view for the add-to-cart checker; it replaces the tab bar only while visible.
     */
    private View shoppingCartView;

    private HomeCardListPresenter presenter;

    /**
     * Item of the last ModuleItemCard that had one; buy, click and exposure tracking all read it.
     */
    private ModuleItemData item;

    public static int getLayoutId() {
        return R.layout.home_card_single_item_layout_2;
    }

    public SingleItemViewHolder2(Context context, View itemView) {
        super(context, itemView);
        // The listeners are set after binding because mContentView exists only once
        // ButterKnife.bind has filled it.
        ButterKnife.bind(this, itemView);
        mContentView.setBuyActionListener(this);
        mContentView.setItemOnClickCallback(this);
    }

    @Override
    public void onInit() {
    }

    @Override
    public void setHomeCard2(HomeCard card) {
        super.setHomeCard2(card);
        // This is the only path that shows the content; any other card type, or a card without an
        // item, hides it.
        if (card instanceof ModuleItemCard) {
            ModuleItemCard itemCard = (ModuleItemCard) card;
            if (itemCard.getItem() != null) {
                mContentView.setVisibility(View.VISIBLE);
                // The card is set before the item. The divider is then shown only when the card
                // has showDivider set and isLast true.
                mContentView.setHomeCard(card);

                item = itemCard.getItem();
                mContentView.bindItem(item);
                setDividerVisible(itemCard.showDivider && itemCard.isLast);
                return;
            }
        }
        mContentView.setVisibility(View.GONE);
    }

    public void setPresenter4(HomeCardListPresenter presenter) {
        this.presenter = presenter;

        // Also forwards the presenter to the content view, which the constructor has already
        // bound.
        if (mContentView != null) {
            mContentView.setPresenter(presenter);
        }
    }

    @Override
    public void buyAction(ImageView fromView, String buyScheme) {
        // Returns without acting when the held context is no longer available.
        Context context = contextRef2.get();
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(buyScheme)) {
            // The checker is set up only in CardActivity or AppMainActivity; in any other context
            // the route still starts without it.
            if (context instanceof CardActivity) {
                CardActivity activity = (CardActivity) context;
                View destView = activity.floatTabBar;
                // 如果购物车悬浮按钮显示, 优先使用购物车悬浮按钮作为终点
                if (shoppingCartView != null && shoppingCartView.getVisibility() == View.VISIBLE) {
                    destView = shoppingCartView;
                }
                // The checker is given the tapped image as its start view and destView as its end
                // view.
                AddCartManager.getChecker().check(activity)
                        .bindStartView(fromView)
                        .bindEndView(destView)
                        .bindAddCartListener(new AddCartListener() {
                            @Override
                            public void onAddSucc(int num) {

                            }

                            @Override
                            public void onAddFail() {

                            }

                            @Override
                            public void onAddError() {

                            }

                            @Override
                            public void onAddDone() {

                            }
                        });
            } else if (context instanceof AppMainActivity) {
                // In AppMainActivity only a start view is bound.
                AddCartManager.getChecker().check(context)
                        .bindStartView(fromView);
            }
            // The extras mark the page as home, leave event attrs empty and carry both the buy
            // scheme and the item's own scheme, so item must already be set.
            Bundle bundle = new Bundle();
            bundle.putString(AddCartContent.EVENT_PAGE, "home");//from
            bundle.putString(AddCartContent.EVENT_ATTRS, "");
            bundle.putString(AddCartContent.PAGE_ATTRS, buyScheme);
            bundle.putString(AddCartContent.PRODUCT_SCHEME, item.scheme);
            Router.create(buyScheme)
                    .withExtras(bundle)
                    .start(context);
        } else {
            Router.create(buyScheme).start(context);
        }
    }

    @Override
    public void onItemClick() {

        Context context = contextRef2.get();
        // Tracking needs the card, the item and a live context; if any one is missing, both the
        // event and the URL are skipped.
        if (homeCard == null || item == null || context == null) {
            return;
        }
        // currentValue comes from the parent holder and is built into the params.
        Map<String, String> map = HomeStatisticsParams.buildModuleItemParams(item, homeCard, currentValue);
        Statistics.trackSensorsEvent("click_material", map, context);

        // The click URL is optional; a null or empty link sends nothing.
        String trackUrl = StatisticLinks.getClickLink(item);
        if (!TextUtils.isEmpty(trackUrl)) {
            Statistics.trackUrl2(trackUrl);
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        // With no card there is nothing to expose, so no task is scheduled.
        if (homeCard == null) {
            return;
        }
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                Context context = contextRef2.get();
                // Checked again inside the task because the holder may be rebound, or the context
                // lost, during the one-second delay.
                if (homeCard == null || item == null || context == null) {
                    return;
                }
                Map<String, String> map = HomeStatisticsParams.buildModuleItemParams(item, homeCard, currentValue);
                Statistics.onViewEvent("view_material", map, context);

                String exposureUrl = StatisticLinks.getExposureLink(item);
                if (!TextUtils.isEmpty(exposureUrl)) {
                    Statistics.trackUrl(exposureUrl);
                }
            }
        };
        // Exposure is reported only if the view stays bound for 1000 ms; onRecycle removes the
        // task, so an item scrolled away sooner is never reported.
        mContentView.postDelayed(pendingRunnable, 1000);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Cancels the delayed exposure task scheduled by onBind.
        if (pendingRunnable != null) {
            mContentView.removeCallbacks(pendingRunnable);
        }
    }

    /**
     * Passing null, or never calling this, always ends the checker at the tab bar.
     */
    public void setShoppingCartView(View shoppingCartView) {
        this.shoppingCartView = shoppingCartView;
    }
}
