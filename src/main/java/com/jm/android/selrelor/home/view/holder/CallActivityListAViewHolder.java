/*
 * Shows a MixItemBannerCard as a title view above a horizontally scrolling product list.
 * setHomeCard2 first cancels every delayed reveal from the previous bind. It then binds the title,
 * hidden and shown after 71 ms, and the products, hidden and shown after 50 ms, with a new
 * adapter. A scroll listener stores the first visible item in the card, and the next bind scrolls
 * back to it. onBind starts title statistics and, after 1000 ms, sends one view event per product;
 * onRecycle stops both. presenter and sourceTag are read during setHomeCard2, so set them first.
 */
package com.jm.android.selrelor.home.view.holder;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.CallHotProductRecyclerAdapter;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.MixItemBannerCard;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.view.CallActivityListATitleView;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.list.common.title.view.manager.HomeLinearLayoutManager;
import com.selrelor.ui.widget.JMHorizontalView;

import java.util.List;
import java.util.Map;

public class CallActivityListAViewHolder extends AbstractCardHolder {

    public String logTag = "CallActivityListAViewHolder";
    public String sslMarker = "#SSL";

    @BindView(R.id.product_wrapper_sv)
    JMHorizontalView mProductWrapperScrollView;

    @BindView(R.id.a_title_view)
    CallActivityListATitleView mTitleView;

    /**
     * Built once in initView and read by the scroll listener to find the first visible item
     * position.
     */
    LinearLayoutManager layoutManager;
    SelreLorBaseActivity activity;

    private String cardId;
    private String sourceTag;
    private MixItemBannerCard cardBean;
    private HomeCardListPresenter presenter;

    /**
     * Created with the Looper of the thread that builds the holder; it runs the delayed reveals,
     * and setHomeCard2 clears it so a reveal from an earlier bind cannot fire late.
     */
    private Handler handler = new Handler();

    /**
     * Kept so the next bind can remove it; otherwise listeners would pile up and older ones would
     * keep writing scroll positions into earlier cards.
     */
    private RecyclerView.OnScrollListener productScrollListener;

    public CallActivityListAViewHolder(SelreLorBaseActivity selreLorBaseActivity, View itemView) {
        super(selreLorBaseActivity, itemView);
        activity = selreLorBaseActivity;
        ButterKnife.bind(this, itemView);
        initView();
    }

    /**
     * Read when the title and adapter are bound, so it must be set before setHomeCard2 to reach
     * them.
     */
    @Override
    public void setCurrentValue(String currentValue) {
        this.sourceTag = currentValue;
    }


    /**
     * Horizontal orientation makes the product list scroll sideways; the tag is set once here and
     * never changes.
     */
    private void initView() {
        layoutManager = new HomeLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mProductWrapperScrollView.setTag("HomeAView");
        mProductWrapperScrollView.setLayoutManager(layoutManager);
    }

    @Override
    public void onInit() {
    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        // For a null or wrong-type card this returns before clearing the handler or touching any
        // view, so the holder keeps its previous content.
        if (homeCard == null || !(homeCard instanceof MixItemBannerCard)) {
            return;
        }
        final MixItemBannerCard aCardBean = (MixItemBannerCard) homeCard;
        this.cardBean = aCardBean;
        handler.removeCallbacksAndMessages(null);
        final ActivityListHandler.MixItem mixItem = aCardBean.getMixItem();
        final boolean isFirst = aCardBean.isFirst();
        final Card card = aCardBean.getCard();
        if (card != null) {
            cardId = card.getId();
        }

        if (mixItem != null) {
            // INVISIBLE keeps the title's layout space while its data binds, and the delayed
            // runnable below then shows it.
            mTitleView.setVisibility(View.INVISIBLE);
            // The position from RecyclerView can be NO_POSITION when the holder is not currently
            // tied to an adapter position.
            int holderPosition = getAdapterPosition();
            mTitleView.setPlanAOrB("planA");
            mTitleView.bindData(homeCard, mixItem, isFirst, sourceTag, cardId, false, holderPosition, presenter);
            // delay load
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTitleView.setVisibility(View.VISIBLE);
                }
            }, 71);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

        bindProducts(aCardBean, mixItem);
        // The divider is shown for every card of this type, unlike the ad and classic holders,
        // which depend on isLast.
        setDividerVisible(true);
    }


    /**
     * Runs only for a non-empty product list; an empty or null list hides the row. Each bind
     * builds a fresh adapter holding this card's products, link, tags and card id.
     */
    private void bindProducts(final MixItemBannerCard aCardBean, final ActivityListHandler.MixItem mixItem) {
        if (mixItem != null && mixItem.products != null && mixItem.products.size() > 0) {
            mProductWrapperScrollView.setVisibility(View.INVISIBLE);
            CallHotProductRecyclerAdapter mCallHotProductAdapter = new CallHotProductRecyclerAdapter(activity, mixItem.products, mixItem.url, mixItem.pre_show_tag, mixItem.label);
            mCallHotProductAdapter.setCardId(cardId);
            mCallHotProductAdapter.setHomeCard(cardBean);
            mCallHotProductAdapter.setPageFlag(sourceTag);

            mProductWrapperScrollView.setAdapter(mCallHotProductAdapter);
            if (productScrollListener != null) {
                mProductWrapperScrollView.removeOnScrollListener(productScrollListener);
            }
            productScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the idle state is saved, so a fling records where it stops: if item 3
                    // is first visible then, the card stores 3 and the next bind scrolls back to
                    // 3. The stored value is an item position, not pixels.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int position = layoutManager.findFirstVisibleItemPosition();
                        aCardBean.setScrollX(position);
                    }
                }
            };
            mProductWrapperScrollView.addOnScrollListener(productScrollListener);
            // This restores the saved position before the list is revealed 50 ms later.
            mProductWrapperScrollView.scrollToPosition(aCardBean.getScrollX());

            // delay load
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProductWrapperScrollView.setVisibility(View.VISIBLE);
                }
            }, 50);

        } else {
            mProductWrapperScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts title statistics at once. After 1000 ms it sends one "view_material" event for each
     * product in the list, whether or not it has scrolled into view: five products give five
     * events. cardBean is read when the runnable fires.
     */
    @Override
    public void onBind() {
        super.onBind();
        if (mTitleView != null) {
            mTitleView.startViewStatistics();
        }
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                if (cardBean != null) {
                    ActivityListHandler.MixItem mixItem = cardBean.getMixItem();
                    if (mixItem != null) {
                        List<ActiveDealsEntity> products = mixItem.products;
                        if (products != null) {
                            for (int i = 0; i < products.size(); i++) {
                                ActiveDealsEntity product = products.get(i);
                                Map<String, String> params = HomeStatisticsParams.buildActivityProductParams(product, cardBean, sourceTag);
                                Statistics.trackViewEvent("view_material", params, activity);
                            }
                        }
                    }
                }
            }
        };
        mProductWrapperScrollView.postDelayed(pendingRunnable, 1000);
    }

    /**
     * This stops title statistics and cancels the product exposures if the holder leaves before
     * the 1000 ms delay ends.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        if (mTitleView != null) {
            mTitleView.stopViewStatistics();
        }
        if (pendingRunnable != null) {
            mProductWrapperScrollView.removeCallbacks(pendingRunnable);
        }
    }

    /**
     * Passed to the title view during setHomeCard2, so it must be set before the card is bound.
     */
    public void setPresenter(HomeCardListPresenter presenter) {
        this.presenter = presenter;
    }


    public static int getLayoutId() {
        return R.layout.card_call_activity_list_a_layout;
    }
}
