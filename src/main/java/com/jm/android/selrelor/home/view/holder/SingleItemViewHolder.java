/*
 * Binds a home-feed card that shows one product item through HomeSingleItemCardView and handles
 * its buy button and item clicks. setHomeCard2 keeps the item in itemData, which item clicks, the
 * buy action and the delayed view report all read. Buying routes to the given schema with add-cart
 * extras. Inside CardActivity or AppMainActivity it first hands the tapped image to the add-cart
 * checker. onBind posts a one-second view report, and onRecycle cancels it.
 */
package com.jm.android.selrelor.home.view.holder;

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
import com.jm.android.selrelor.home.view.HomeSingleItemCardView;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.addcart.statistics.AddCartContent;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.view.cards.BuyActionListener;

import java.util.Map;

public class SingleItemViewHolder extends AbstractCardHolder implements HomeSingleItemCardView.ItemClickCallback, BuyActionListener {
    @BindView(R.id.content_view)
    HomeSingleItemCardView mContentView;
    private HomeCardListPresenter presenter;
    /**
     * Optional end view for the add-cart animation; it is used only while it is visible.
     */
    private View shoppingCartView;
    /**
     * Item from the last bind, or null after a bind that showed nothing; item clicks and the view
     * report skip reporting while it is null.
     */
    private ModuleItemData itemData;

    public SingleItemViewHolder(Context context, View itemView) {
        super(context, itemView);
        // Views are bound in the constructor, so mContentView and its two listeners are set before
        // any bind or presenter call.
        ButterKnife.bind(this, itemView);
        mContentView.setBuyActionListener(this);
        mContentView.setItemOnClickCallback(this);
    }

    @Override
    public void onInit() {
    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        // Only a ModuleItemCard with an item is shown. Any other card hides the content and clears
        // itemData from the earlier bind.
        if (homeCard != null && homeCard instanceof ModuleItemCard) {
            ModuleItemCard itemCard = (ModuleItemCard) homeCard;
            if (itemCard.getItem() != null) {
                mContentView.setVisibility(View.VISIBLE);
                mContentView.setHomeCard(homeCard);
                this.itemData = itemCard.getItem();
                mContentView.bindData(this.itemData);
                // The divider is shown only for a card flagged both showDivider and isLast.
                setDividerVisible(itemCard.showDivider && itemCard.isLast);
                return;
            }
        }
        this.itemData = null;
        mContentView.setVisibility(View.GONE);
    }

    /**
     * Stores the presenter and also forwards it to the content view.
     */
    public void setPresenter3(HomeCardListPresenter presenter) {
        this.presenter = presenter;
        if (mContentView != null) {
            mContentView.setPresenter(presenter);
        }
    }

    /**
     * With a non-empty schema, prepares the add-cart checker for the hosting activity and then
     * routes with add-cart extras; an empty schema is routed with no extras. A non-empty schema
     * needs itemData to be set, because the product scheme is read from it.
     */
    @Override
    public void buyAction(ImageView imageView, String schema) {
        Context context = contextRef2.get();
        if (null != context) {
            if (!TextUtils.isEmpty(schema)) {
                if (context instanceof CardActivity) {
                    View floatBarView = null;
                    CardActivity cardActivity = (CardActivity) context;
                    // The end view defaults to the activity's floatTabBar and switches to
                    // shoppingCartView only while that view is visible.
                    floatBarView = cardActivity.floatTabBar;
                    if (shoppingCartView != null) {
                        int visibility = shoppingCartView.getVisibility();
                        if (visibility == View.VISIBLE) {
                            floatBarView = shoppingCartView;
                        }
                    }
                    AddCartManager.getChecker()
                            .check(cardActivity)
                            .bindStartView(imageView)
                            .bindEndView(floatBarView)
                            .bindAddCartListener(new AddCartListener() {
                                @Override
                                public void onAddSucc(int currentNum) {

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
                    // In AppMainActivity only the start view is bound; there is no end view and no
                    // listener.
                    AddCartManager.getChecker()
                            .check(context)
                            .bindStartView(imageView);
                }
                // Extras: page "home", empty event attributes, the schema as page attributes and
                // the item's scheme as product scheme.
                Bundle bundle = new Bundle();
                bundle.putString(AddCartContent.EVENT_PAGE, "home");
                bundle.putString(AddCartContent.EVENT_ATTRS, "");
                bundle.putString(AddCartContent.PAGE_ATTRS, schema);
                bundle.putString(AddCartContent.PRODUCT_SCHEME, this.itemData.scheme);
                Router.create(schema).withExtras(bundle).start(context);
            } else {
                Router.create(schema).start(context);
            }
        }
    }

    /**
     * Reports click_material and, when the item has a click link, sends that link through
     * trackUrl2. Nothing is reported without a bound card, item and context.
     */
    @Override
    public void onItemClick() {
        Context context = contextRef2.get();
        if (null != homeCard && null != this.itemData && null != context) {
            Map<String, String> params = HomeStatisticsParams.buildModuleItemParams(itemData, homeCard, currentValue);
            Statistics.trackSensorsEvent("click_material", params, context);
            String clickLink = StatisticLinks.getClickLink(this.itemData);
            if (!TextUtils.isEmpty(clickLink)) {
                Statistics.trackUrl2(clickLink);
            }
        }
    }

    /**
     * Only when a card is bound, schedules the view report one second later on mContentView. The
     * runnable checks homeCard, itemData and context again when it runs, and sends the exposure
     * link through trackUrl if there is one.
     */
    @Override
    public void onBind() {
        super.onBind();
        if (null != homeCard) {
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    Context context = contextRef2.get();
                    if (null != homeCard && null != itemData && null != context) {
                        Map<String, String> params = HomeStatisticsParams.buildModuleItemParams(itemData, homeCard, currentValue);
                        Statistics.trackSensorsEvent("view_material", params, context);
                        String exposureLink = StatisticLinks.getExposureLink(itemData);
                        if (!TextUtils.isEmpty(exposureLink)) {
                            Statistics.trackUrl(exposureLink);
                        }
                    }
                }
            };
            this.mContentView.postDelayed(pendingRunnable, 1000);
        }
    }

    /**
     * Removing the pending report means a holder recycled within a second of onBind reports no
     * view.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        if (null != pendingRunnable) {
            this.mContentView.removeCallbacks(pendingRunnable);
        }
    }

    public static int getLayoutId() {
        return R.layout.home_card_single_item_layout;
    }

    /**
     * Sets the view that buyAction prefers over floatTabBar as the animation end view.
     */
    public void setShoppingCartView(View shoppingCartView) {
        this.shoppingCartView = shoppingCartView;
    }
}
