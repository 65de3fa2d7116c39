/*
 * Lets the user use, cancel or add payment coupons for an order, split into a promo-card tab and a
 * red-envelope tab. initViews reads confirmId and orderKey, then loadCards fetches both groups
 * from the order API. refreshTabs builds the two child list fragments and the pager on the first
 * valid response and only refreshes them afterwards. The children call back into useCard,
 * cancelCard and addCard. A successful change updates the shared cardsBean, reloads from the
 * server and sets ticketChanged, which decides the result returned when the page closes.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.activity.paycenter.PayCenterTicketAddActivity;
import com.jm.android.buyflow.adapter.paycenter.PayCenterFragmentPagerAdapter;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.CancelUseTicketBean;
import com.jm.android.buyflow.bean.paycenter.ConcisePayCenterCardsBean;
import com.jm.android.buyflow.bean.paycenter.UseTicketBean;
import com.jm.android.buyflow.callback.PayCenterCardCallback;
import com.jm.android.buyflow.fragment.BaseCashierFragment;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.buyflow.network.OrderConfirmApi;
import com.jm.android.buyflow.views.BuyFlowTabLayout;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.StatisticsManager;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;

import java.util.ArrayList;
import java.util.List;

public class ConcisePayCenterCardsFragment extends BaseCashierFragment implements PayCenterCardCallback {
    @BindView(R.color.nav_selected)
    BuyFlowTabLayout tabLayout;
    @BindView(R.color.next_unselect)
    ViewPager viewPager;
    /**
     * Filled once, with the promo list first, so pager position 0 is the promo tab and position 1
     * the red-envelope tab.
     */
    List<Fragment> fragments = new ArrayList<>();
    private PayCenterFragmentPagerAdapter pagerAdapter;
    private String confirmId;
    private String orderKey;
    private ConcisePayCenterCardListFragment promoCardFragment;
    private ConcisePayCenterCardListFragment redPackageFragment;
    ConcisePayCenterCardsBean cardsBean;
    /**
     * Set by a successful use, cancel or add and never reset, so one change makes the page return
     * RESULT_OK even if later undone.
     */
    private boolean ticketChanged = false;
    
    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.concisePayCenterCards;
    }
    
    @Override
    protected void initViews(View view) {
        setPageTitle("现金券、红包");
        // Arguments must be read first, because loadCards sends confirmId and orderKey with its
        // request.
        readArguments();
        loadCards();
    }
    
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            confirmId = arguments.getString("confirmId");
            orderKey = arguments.getString("orderKey");
        }
    }
    
    /**
     * 返回卡券是否有变更并关闭页面
     */
    @Override
    public void finishWithResult() {
        setPageResult(ticketChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        closePage();
    }
    
    private boolean setupFragments() {
        // Returns true when the data is unusable, so callers proceed only on false. A response
        // missing either group leaves the existing child fragments untouched.
        boolean dataIllegal = false;
        if (cardsBean == null || cardsBean.promo_card == null || cardsBean.red_envelope == null) {
            dataIllegal = true;
        } else {
            ConcisePayCenterCardsBean.CardsBean promoCardCards = cardsBean.promo_card;
            ConcisePayCenterCardsBean.CardsBean redPackageCards = cardsBean.red_envelope;
            // The first valid response creates the children; later ones push data into the same
            // instances, so the pager keeps its pages.
            if (promoCardFragment == null) {
                promoCardFragment = ConcisePayCenterCardListFragment.newInstance(true, promoCardCards, this);
            } else {
                promoCardFragment.updateCards(promoCardCards, true);
            }
            if (redPackageFragment == null) {
                redPackageFragment = ConcisePayCenterCardListFragment.newInstance(false, redPackageCards, this);
            } else {
                redPackageFragment.updateCards(redPackageCards, false);
            }
            if (fragments.size() == 0) {
                fragments.add(promoCardFragment);
                fragments.add(redPackageFragment);
            }
        }
        return dataIllegal;
    }
    
    private void setupViewPager() {
        pagerAdapter = new PayCenterFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // 现金券：红包
        viewPager.setCurrentItem(cardsBean.promo_card.is_default == 1 ? 0 : 1);
        tabLayout.setupWithViewPager(viewPager);
        if (tabLayout.getVisibility() == View.GONE) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * pagerAdapter also marks that content has been shown. Its creation logs the card-list
     * statistics event, so that event fires once per fragment.
     */
    private synchronized void refreshTabs() {
        if (!setupFragments()) {
            if (pagerAdapter == null) {
                setupViewPager();
                StatisticsManager.onEvent("app_confirm_card_list", null, getContext());
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }
    
    // 再次加载时重新请求数据
    @Override
    protected void reload() {
        super.reload();
        loadCards();
    }
    
    void loadCards() {
        OrderConfirmApi.loadCardList(getContext(), confirmId, orderKey, new ResultListener<ApiResponseData<ConcisePayCenterCardsBean>>() {
            @Override
            public void onSuccess(ApiResponseData<ConcisePayCenterCardsBean> responseData) {
                // A response without data only shows a message and keeps the previous cards and
                // tabs.
                if (responseData != null && responseData.data != null) {
                    showContent();
                    cardsBean = responseData.data;
                    refreshTabs();
                } else {
                    showMessage("数据获取失败");
                }
            }
            
            @Override
            public void onFail(ApiResponseData<ConcisePayCenterCardsBean> responseData) {
                // Only failures whose action is NONE produce a message, with a default text when
                // the server sent none.
                if (responseData != null && responseData.getAction() == RequextMessageActions.NONE) {
                    String message = responseData.message;
                    if (TextUtils.isEmpty(message)) {
                        message = "数据获取失败";
                    }
                    showMessage(message);
                }
            }
            
            @Override
            public void onError(ResultListener.ApiError error) {
                // With no pager yet, nothing is on screen, so the network error view is shown;
                // after the first load, a message is shown instead and the tabs stay.
                if (pagerAdapter == null) {
                    showNetError(true);
                } else {
                    showMessage(error.getMessage());
                }
            }
        });
    }
    
    /**
     * Mirrors a use or cancel in the local data before the server reload arrives. When the
     * response carries data, the discount fields of both groups are overwritten, not just the
     * group that changed.
     */
    private void applyCardUsage(boolean isPromoCard, boolean isUse, String cardNo, CancelUseTicketBean useCardBean) {
        if (cardsBean != null) {
            ConcisePayCenterCardsBean.CardsBean cardsBeanItem;
            if (isPromoCard) {
                cardsBeanItem = cardsBean.promo_card;
            } else {
                cardsBeanItem = cardsBean.red_envelope;
            }
            
            if (useCardBean != null) {
                if (cardsBean.promo_card != null) {
                    cardsBean.promo_card.discount_price_desc = useCardBean.promoDiscountPriceDesc;
                    cardsBean.promo_card.discount_price = useCardBean.promoDiscountPrice;
                }
                if (cardsBean.red_envelope != null) {
                    cardsBean.red_envelope.discount_price_desc = useCardBean.redDiscountPriceDesc;
                    cardsBean.red_envelope.discount_price = useCardBean.redDiscountPrice;
                }
            }
            
            if (cardsBeanItem != null) {
                List<ConcisePayCenterCardsBean.CardsBean.CardBean> useable_cards = cardsBeanItem.useable_cards;
                if (useable_cards != null && useable_cards.size() != 0) {
                    for (ConcisePayCenterCardsBean.CardsBean.CardBean cardBean : useable_cards) {
                        // Using a card marks only the matching card as used: for cards A and B
                        // with cardNo B, A gets 0 and B gets 1. An empty cardNo returns before any
                        // refresh, though the discount fields were already set.
                        if (isUse) {
                            if (!TextUtils.isEmpty(cardNo)) {
                                if (cardNo.equals(cardBean.cardno)) {
                                    cardBean.is_used = 1;
                                } else {
                                    cardBean.is_used = 0;
                                }
                            } else {
                                return;
                            }
                        } else {
                            // Cancelling clears the used mark on every card in the group.
                            cardBean.is_used = 0;
                        }
                    }
                    // A null or empty card list skips this refresh.
                    refreshTabs();
                }
            }
        }
    }
    
    @Override
    public void useCard(final String cardNo, final boolean isPromCard) {
        OrderConfirmApi.useTicket(getContext(), orderKey, confirmId, cardNo, isPromCard, new ResultListener<ApiResponseData<UseTicketBean>>() {
            @Override
            public void onSuccess(ApiResponseData<UseTicketBean> reponseData) {
                // The local update redraws the tabs at once; loadCards then replaces cardsBean
                // with the server's data when it returns.
                ticketChanged = true;
                UseTicketBean useCardbean = null;
                if (reponseData != null) {
                    useCardbean = reponseData.data;
                }
                
                applyCardUsage(isPromCard, true, cardNo, useCardbean);
                loadCards();
            }
            
            @Override
            public void onFail(ApiResponseData<UseTicketBean> responseData) {
                if (responseData != null && responseData.getAction() == RequextMessageActions.NONE) {
                    String message = responseData.message;
                    if (TextUtils.isEmpty(message)) {
                        message = "数据处理失败";
                    }
                    showMessage(message);
                }
                // Redraws from cardsBean, which the failed request left unchanged.
                refreshTabs();
            }
            
            @Override
            public void onError(ResultListener.ApiError error) {
                showMessage(error.getMessage());
                refreshTabs();
            }
        });
    }
    
    @Override
    public void cancelCard(final boolean isPromCard) {
        OrderConfirmApi.cancelUseTicket(getContext(), orderKey, confirmId, isPromCard, new ResultListener<ApiResponseData<CancelUseTicketBean>>() {
            @Override
            public void onSuccess(ApiResponseData<CancelUseTicketBean> reponseData) {
                ticketChanged = true;
                CancelUseTicketBean cancelCardbean = null;
                if (reponseData != null) {
                    cancelCardbean = reponseData.data;
                }
                applyCardUsage(isPromCard, false, null, cancelCardbean);
                loadCards();
            }
            
            // Unlike useCard, failures here show a message but do not redraw the tabs.
            @Override
            public void onFail(ApiResponseData<CancelUseTicketBean> responseData) {
                if (responseData != null && responseData.getAction() == RequextMessageActions.NONE) {
                    String message = responseData.message;
                    if (TextUtils.isEmpty(message)) {
                        message = "数据处理失败";
                    }
                    showMessage(message);
                }
            }
            
            @Override
            public void onError(ResultListener.ApiError error) {
                showMessage(error.getMessage());
            }
        });
        
    }
    
    @Override
    public void addCard(boolean isPromCard) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPromoCard", isPromCard);
        // Empty values are left out of the extras, and confirmId goes in as a Serializable value
        // rather than a string entry.
        if (!TextUtils.isEmpty(orderKey)) {
            bundle.putString("orderKey", orderKey);
        }
        if (!TextUtils.isEmpty(confirmId)) {
            bundle.putSerializable("confirmId", confirmId);
        }
        Intent intent = new Intent();
        intent.putExtra("buy_flow_flag", 1);
        intent.putExtras(bundle);
        intent.setClass(getContext(), PayCenterTicketAddActivity.class);
        // The request code 10001 is matched again in onActivityResult.
        startActivityForResult(intent, 10001);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10002 counts as an added card, and the page then closes at once with
        // RESULT_OK rather than reloading. Any other result leaves the page as it is.
        if (requestCode == 10001 && resultCode == 10002) {
            ticketChanged = true;
            finishWithResult();
        }
    }
}
