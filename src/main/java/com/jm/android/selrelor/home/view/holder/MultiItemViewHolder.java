/*
 * Binds one ModuleItemCardBean's module item into a HomeMultiItemCardView and handles its buy and
 * click callbacks. setHomeCard2 shows the view only when the bean carries a module item, and it
 * passes along the recycler and refresh views stored earlier. Buy taps go through Router with
 * add-to-cart extras. Item clicks, and a view event delayed by one second, send statistics built
 * from moduleItem, homeCard and currentValue. onRecycle cancels the pending view event.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.ModuleItemCardBean;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.view.HomeMultiItemCardView;
import com.jm.android.selrelor.home.view.HomeSingleItemCardView;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.statistics.AddCartContent;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.view.cards.BuyActionListener;

import java.util.Map;

/**
 * 商品列表建
 */
public class MultiItemViewHolder extends AbstractCardHolder implements HomeSingleItemCardView.ItemClickCallback, BuyActionListener {

    @BindView(R.id.content_view)
    HomeMultiItemCardView mContentView;

    private ModuleItemCardBean multiCard;
    ModuleItemData moduleItem;
    private HomeCardListPresenter presenter;
    private RecyclerView homeRecyclerView;
    private XRefreshView refreshView;

    public MultiItemViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        // Registers this holder as both the buy listener and the click callback, so the view's
        // taps arrive in buyAction and onItemClick.
        mContentView.setBuyActionListener(this);
        mContentView.setItemOnClickCallback(this);
    }

    @Override
    public void onInit() {

    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        if (homeCard != null && homeCard instanceof ModuleItemCardBean) {
            multiCard = ( ModuleItemCardBean ) homeCard;
            if (multiCard.getModuleItem() != null) {
                // The divider shows only when the card asks for one and is also marked last; if
                // either flag is false, it is hidden.
                setDividerVisible(multiCard.showDivider && multiCard.isLast);
                mContentView.setVisibility(View.VISIBLE);
                mContentView.setHomeCard(homeCard);
                moduleItem = multiCard.getModuleItem();
                // The recycler and refresh views are read at bind time, so setHomeRecyclerView and
                // setRefreshView must be called before this to reach the content view.
                mContentView.setHomeRecyclerView(homeRecyclerView);
                mContentView.setXRefreshView(refreshView);
                mContentView.bindData(moduleItem ,currentValue );
                return;
            }
        }
        // A null card, a different card type, or a bean without a module item hides the content;
        // moduleItem keeps its previous value.
        mContentView.setVisibility(View.GONE);
    }


    public void setHomeRecyclerView(RecyclerView recyclerView) {
        this.homeRecyclerView = recyclerView;
    }

    public void setRefreshView(XRefreshView homeRefreshView) {
        this.refreshView = homeRefreshView;
    }

    public void setPresenter2(HomeCardListPresenter homePresenter) {
        this.presenter = homePresenter;
        // Forwards the presenter to the content view right away, once the view has been bound.
        if (mContentView != null) {
            mContentView.setPresenter(homePresenter);
        }
    }

    @Override
    public void buyAction(ImageView imageView, String uri) {
        // The context comes from a reference that may already be cleared; in that case a tap does
        // nothing.
        Context context = contextRef2.get();
        if (context != null) {
            // A non-empty uri starts the route with four extras: page "home", empty event
            // attributes, the uri and moduleItem.scheme. In AppMainActivity, the tapped image is
            // first registered as the checker's start view.
            if (!TextUtils.isEmpty(uri)) {
                if (context instanceof AppMainActivity) {
                    AddCartManager.getChecker().check(context).bindStartView(imageView);
                }
                Bundle bundle = new Bundle();
                bundle.putString(AddCartContent.EVENT_PAGE, "home");
                bundle.putString(AddCartContent.EVENT_ATTRS, "");
                bundle.putString(AddCartContent.PAGE_ATTRS, uri);
                bundle.putString(AddCartContent.PRODUCT_SCHEME, moduleItem.scheme);
                Router.create(uri).withExtras(bundle).start(context);
            } else {
                // An empty uri is routed without extras.
                Router.create(uri).start(context);
            }
        }
    }

    @Override
    public void onItemClick() {
        Context context = contextRef2.get();
        // Click statistics are sent only when a card and a module item are bound and the context
        // is still available.
        if (homeCard != null && moduleItem != null && context != null) {
            Map<String, String> stringStringMap = HomeStatisticsParams.buildModuleItemLinkParams(moduleItem ,homeCard ,currentValue);
            Statistics.onClickEvent("click_material", stringStringMap, context);
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        if(this.homeCard != null ){
            // Posts the view_material event one second after binding; onRecycle removes it, so a
            // card scrolled away within a second is not counted.
            this.pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    Context context = contextRef2.get();
                    // The conditions are checked again when the runnable runs, because the context
                    // may have been cleared during the delay.
                    if (homeCard != null && moduleItem != null && context != null) {
                        Map<String, String> stringStringMap = HomeStatisticsParams.buildModuleItemLinkParams(moduleItem ,homeCard ,currentValue);
                        Statistics.trackSensorsEvent("view_material", stringStringMap, context);
                    }
                }
            };
            this.mContentView.postDelayed(pendingRunnable ,1000);
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        if(this.pendingRunnable != null ){
            this.mContentView.removeCallbacks(this.pendingRunnable);
        }
    }

    public static int getLayoutId() {
        return R.layout.home_card_multi_item_layout;
    }
}
