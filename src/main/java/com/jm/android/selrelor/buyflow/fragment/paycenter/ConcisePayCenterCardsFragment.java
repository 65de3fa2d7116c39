/*
 * Hosts two card-list tabs, promo cards and red envelopes, in a tab strip over a view pager. It
 * loads their data from the network and applies use, remove and add actions. initViews reads
 * confirmId and orderKey from the arguments and starts loadCards. Each reply stores or edits
 * payCards and calls refreshCards, which creates or updates the two list fragments and then either
 * builds the pager once or notifies it. Both child lists are given this fragment as their
 * CardActionListener, and adding a card runs in a separate activity whose success code finishes
 * this screen with RESULT_OK.
 */
package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.buyflow.activity.paycenter.PayCenterTicketAddActivity;
import com.jm.android.selrelor.buyflow.adapter.paycenter.CardsPagerAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.CancelUseTicketBean;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConcisePayCenterCardsBean;
import com.jm.android.selrelor.buyflow.listener.CardActionListener;
import com.jm.android.selrelor.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.selrelor.buyflow.network.BaseRequestCallback;
import com.jm.android.selrelor.buyflow.network.BuyFlowNetwork;
import com.jm.android.selrelor.buyflow.views.BuyFlowTabLayout;
import com.jm.android.selrelor.statistics.StatisticsTracker;

import java.util.ArrayList;
import java.util.List;

public class ConcisePayCenterCardsFragment extends BuyFlowBaseFragment implements CardActionListener {

    @BindView(R.id.tabLayout) BuyFlowTabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;

    ConcisePayCenterCardsBean payCards;
    private ConcisePayCenterCardListFragment promoCardFragment;
    private ConcisePayCenterCardListFragment redEnvelopeFragment;

    private List<Fragment> fragments = new ArrayList<>();

    CardsPagerAdapter pagerAdapter;

    private String orderKey;
    private String confirmId;
    /**
     * Set to true only when the add-card activity reports success; finishWithResult turns it into
     * RESULT_OK, otherwise RESULT_CANCELED.
     */
    boolean ticketAdded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concise_paycenter_tickets;
    }

    @Override
    protected void initViews(View v) {
        setTitle("现金券、红包");

        readArguments();
        loadCards();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.confirmId = bundle.getString("confirmId");
            this.orderKey = bundle.getString("orderKey");
        }
    }

    @Override
    public void finishWithResult() {
        this.setResult(ticketAdded ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        this.finish();
    }

    /**
     * @return true when the loaded data lacks cash coupons or red envelopes
     */
    private boolean bindCards() {
        // A missing bean of either kind counts as failure, so refreshCards leaves the tabs as they
        // were, or never shows them on a first load.
        if (payCards == null || payCards.promo_card == null || payCards.red_envelope == null) {
            return true;
        }

        ConcisePayCenterCardsBean.CardsBean promoCards = payCards.promo_card;
        ConcisePayCenterCardsBean.CardsBean redEnvelopes = payCards.red_envelope;

        // Each fragment is created on the first bind and refreshed in place afterwards, so the
        // pager keeps the same two instances.
        if (promoCardFragment == null) {
            promoCardFragment = ConcisePayCenterCardListFragment.createInstance(true, promoCards, this);
        } else {
            promoCardFragment.setCardsBean(promoCards, true);
        }

        if (redEnvelopeFragment == null) {
            redEnvelopeFragment = ConcisePayCenterCardListFragment.createInstance(false, redEnvelopes, this);
        } else {
            redEnvelopeFragment.setCardsBean(redEnvelopes, false);
        }

        // Filled only once, promo first, so index 0 is the promo tab that setupViewPager relies on
        // when choosing the default tab.
        if (fragments.size() == 0) {
            fragments.add(promoCardFragment);
            fragments.add(redEnvelopeFragment);
        }

        return false;
    }

    private void setupViewPager() {
        pagerAdapter = new CardsPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // An is_default of 1 on the promo bean opens the promo tab (index 0); any other value
        // opens the red-envelope tab (index 1). bindCards has already checked that promo_card is
        // non-null.
        viewPager.setCurrentItem(payCards.promo_card.is_default == 1 ? 0 : 1);
        tabLayout.setViewPager(viewPager);
        // The tab strip is revealed only after the pager has an adapter with data.
        if (tabLayout.getVisibility() == View.GONE) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    synchronized final void refreshCards() {

        boolean error = bindCards();
        if (error) {
            return;
        }

        // pagerAdapter doubles as the first-load flag: the setup and the tracking event happen
        // once, and later refreshes only notify the adapter.
        if (pagerAdapter == null) {
            setupViewPager();
            // track card list
            StatisticsTracker.track("app_confirm_card_list", null, getContext());
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onReload() {
        super.onReload();
        loadCards();
    }

    final void loadCards() {
        BuyFlowNetwork.loadCards(getContext(),
                confirmId,
                orderKey,
                new BaseRequestCallback<ConcisePayCenterCardsBean>() {
                    @Override
                    protected void onResult(ConcisePayCenterCardsBean result) {
                        // A null result reaches bindCards, which reports missing data, so the
                        // screen stays unchanged.
                        super.onResult(result);
                        payCards = result;
                        refreshCards();
                    }
                });
    }

    private void updateCardUsage(boolean isPromo, boolean useCard, final String cardNo, CancelUseTicketBean bean) {
        if (payCards != null) {
            ConcisePayCenterCardsBean.CardsBean cardsBean = isPromo ? payCards.promo_card : payCards.red_envelope;

            // The reply carries discount texts for both kinds, so both beans are updated even when
            // only one kind was acted on.
            if (bean != null) {
                if (payCards.promo_card != null) {
                    payCards.promo_card.discount_price_desc = bean.promoDiscountPriceDesc;
                    payCards.promo_card.discount_price = bean.promoDiscountPrice;
                }

                if (payCards.red_envelope != null) {
                    payCards.red_envelope.discount_price_desc = bean.redDiscountPriceDesc;
                    payCards.red_envelope.discount_price = bean.redDiscountPrice;
                }
            }
            if (cardsBean == null) {
                return;
            }

            // Only the usable cards of the chosen kind have their is_used flags rewritten.
            List<ConcisePayCenterCardsBean.CardsBean.CardBean> cards = cardsBean.useable_cards;
            if (cards == null || cards.size() == 0) {
                return;
            }

            for (ConcisePayCenterCardsBean.CardsBean.CardBean card : cards) {
                // When using a card, only the card whose cardno equals cardNo gets is_used 1 and
                // every other usable card gets 0: cards A, B, C with cardNo B give 0, 1, 0. An
                // empty cardNo returns at the first card, before any is_used change or refresh.
                // Removing clears every flag.
                if (useCard) {
                    if (!TextUtils.isEmpty(cardNo)) {
                        if (cardNo.equals(card.cardno)) {
                            card.is_used = 1;
                        } else {
                            card.is_used = 0;
                        }
                    } else {
                        return;
                    }
                } else {
                    card.is_used = 0;
                }
            }
            // Redraws both tabs from the edited payCards rather than reloading from the network.
            refreshCards();
        }
    }

    @Override
    public void useCard(final String cardNo, final boolean isPromo) {
        BuyFlowNetwork.useCard(getContext(),
                orderKey,
                confirmId,
                cardNo,
                isPromo,
                new BaseRequestCallback<CancelUseTicketBean>() {
                    @Override
                    protected void onResult(CancelUseTicketBean result) {
                        super.onResult(result);
                        updateCardUsage(isPromo, true, cardNo, result);
                    }
                });
    }

    @Override
    public void removeCard(final boolean isPromo) {
        BuyFlowNetwork.removeCard(getContext(),
                orderKey,
                confirmId,
                isPromo,
                new BaseRequestCallback<CancelUseTicketBean>() {
                    @Override
                    protected void onResult(CancelUseTicketBean result) {
                        super.onResult(result);
                        updateCardUsage(isPromo, false, null, result);
                    }
                });
    }

    @Override
    public void openAddCard(boolean isPromo) {
        Bundle data = new Bundle();
        data.putBoolean("isPromoCard", isPromo);
        // Empty keys are left out of the bundle rather than sent as empty strings.
        if (!TextUtils.isEmpty(orderKey)) {
            data.putString("orderKey", orderKey);
        }
        if (!TextUtils.isEmpty(confirmId)) {
            data.putSerializable("confirmId", confirmId);
        }

        Intent new_intent = new Intent();
        new_intent.putExtra("buy_flow_flag", 1);
        new_intent.putExtras(data).setClass(getContext(), PayCenterTicketAddActivity.class);
        startActivityForResult(new_intent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 10001, the add-card launch above, carrying result code 10002
        // counts as a card added; any other result leaves this screen open and its data unchanged.
        if (10001 == requestCode && 10002 == resultCode) {
            ticketAdded = true;
            finishWithResult();
        }
    }
}
