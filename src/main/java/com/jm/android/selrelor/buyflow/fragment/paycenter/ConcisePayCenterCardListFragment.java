/*
 * Shows one tab of payment cards, promo cards or red envelopes depending on a flag, as a recycler
 * list with a discount strip, a notice line and a cancel button. createInstance packs the flag and
 * bean into the arguments, and onCreate reads them back. initViews then builds the adapter and
 * fills the three side views from that same bean. A parent can push fresh data through
 * setCardsBean, but the views only redraw once initViews has created the adapter. The cancel tap
 * is forwarded to the listener supplied at creation.
 */
package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.paycenter.CardListAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConcisePayCenterCardsBean;
import com.jm.android.selrelor.buyflow.listener.CardActionListener;
import com.jm.android.selrelor.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.selrelor.views.UnableQuickClickTextView;

public class ConcisePayCenterCardListFragment extends BuyFlowBaseFragment {

    /**
     * Set only by createInstance and not kept in the arguments, so it can be null; cancelCard
     * checks for that before forwarding.
     */
    private CardActionListener listener;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.layout_reduce) RelativeLayout layoutReduce;
    @BindView(R.id.tv_reduce_title) TextView tvReduceTitle;
    @BindView(R.id.tv_reduce_amount) TextView tvReduceAmount;
    @BindView(R.id.tv_notice) TextView tvNotice;
    @BindView(R.id.tv_cancel) UnableQuickClickTextView tvCancel;

    ConcisePayCenterCardsBean.CardsBean cardsBean;
    boolean isPromoCard;

    CardListAdapter adapter;

    /**
     * Both values go into the arguments so onCreate can restore them; a null bean is left out, and
     * onCreate then reads null for cardsBean.
     */
    public static ConcisePayCenterCardListFragment createInstance(boolean isPromoCard, ConcisePayCenterCardsBean.CardsBean bean, CardActionListener listener) {
        ConcisePayCenterCardListFragment fragment = new ConcisePayCenterCardListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPromoCard", isPromoCard);
        if (bean != null) {
            args.putSerializable("cardsBean", bean);
        }

        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isPromoCard = args.getBoolean("isPromoCard");
            cardsBean = (ConcisePayCenterCardsBean.CardsBean) args.get("cardsBean");
        }
    }

    @Override
    protected boolean useCustomTitle() {
        return false;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_concise_paycenter_ticket_list;
    }

    private void updateReduceView() {

        if (cardsBean == null) {
            layoutReduce.setVisibility(View.GONE);
            return;
        }

        // The strip shows only when both the amount and its description are non-empty; for
        // example, an amount with an empty description still hides it.
        if (TextUtils.isEmpty(cardsBean.discount_price) || TextUtils.isEmpty(cardsBean.discount_price_desc)) {
            layoutReduce.setVisibility(View.GONE);
        } else {
            layoutReduce.setVisibility(View.VISIBLE);
            tvReduceTitle.setText(cardsBean.discount_price_desc);
            tvReduceAmount.setText(cardsBean.discount_price);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void cancelCard(View view) {
        // Cancel asks the listener to remove whichever kind of card this tab shows, passing only
        // the flag.
        if (listener != null) {
            listener.removeCard(isPromoCard);
        }
    }

    private void updateNotice() {
        if (cardsBean == null) {
            tvNotice.setVisibility(View.GONE);
            return;
        }
        String text = cardsBean.first_notice;

        if (!TextUtils.isEmpty(text)) {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(text);
        } else {
            tvNotice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(View v) {

        // The adapter is created here, before the update calls; setCardsBean checks it to tell
        // whether the views are bound yet.
        adapter = new CardListAdapter(getContext(), cardsBean, isPromoCard, listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        updateReduceView();
        updateNotice();
        updateBackground();
    }

    private void updateBackground() {
        if (cardsBean != null) {
            // Gray when the tab holds any card, usable or disabled: 0 usable and 2 disabled still
            // gives gray, while 0 and 0 gives white. A null bean leaves the background unchanged.
            int color = cardsBean.disable_num + cardsBean.useable_num > 0 ? R.color.selrelor_gray_f5 : R.color.selrelor_white;
            recyclerView.setBackgroundColor(getResources().getColor(color));
        }
    }

    public void setCardsBean(ConcisePayCenterCardsBean.CardsBean _cardsBean, boolean isPromoCard) {
        this.isPromoCard = isPromoCard;
        this.cardsBean = _cardsBean;
        // Before initViews runs, only the fields change, and initViews later uses them to build
        // the adapter and fill the views.
        if (adapter != null) {
            adapter.updateData(this.cardsBean, isPromoCard);
            this.updateReduceView();
            updateNotice();
            updateBackground();
        }
    }

    public String getTabTitle() {
        // The label is the kind name followed by the usable count in parentheses, for example a
        // promo tab with 3 usable cards ends in (3); a null bean counts as 0.
        int useableNum = cardsBean == null ? 0 : cardsBean.useable_num;
        return (isPromoCard ? "现金券" : "红包") + "  (" + useableNum + ")";
    }
}
