/*
 * Shows one group of an order's coupon cards as a vertical list, with an optional discount banner
 * and notice line; the promoCard flag picks between promo cards and red-envelope cards. The
 * factory stores the flag and card group in the arguments, and onCreate reads them back. initViews
 * then builds the adapter and applies the banner, notice and background from the same bean. The
 * parent pushes fresh data through updateCards, and the cancel button reports back through the
 * callback given to the factory.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.adapter.paycenter.PayCenterCardListAdapter;
import com.jm.android.buyflow.bean.paycenter.ConcisePayCenterCardsBean;
import com.jm.android.buyflow.callback.PayCenterCardCallback;
import com.jm.android.buyflow.fragment.BaseCashierFragment;
import com.selrelor.list.R;
import com.selrelor.uiwidget.UnableQuickClickTextView;

public class ConcisePayCenterCardListFragment extends BaseCashierFragment {
    @BindView(R.color.st_FFBFBFBF)
    RecyclerView recyclerView;
    @BindView(R.color.st_FFF5F5F5)
    RelativeLayout layoutReduce;
    @BindView(R.color.st_FFFE4070)
    TextView tvReduceTitle;
    @BindView(R.color.st_FFFFEAEF)
    TextView tvReduceAmount;
    @BindView(com.jm.android.selrelor.R.color.loan_lib_9b9b9b)
    TextView tvNotice;
    @BindView(com.jm.android.selrelor.R.color.loan_hint_txt)
    UnableQuickClickTextView tvCancel;
    ConcisePayCenterCardsBean.CardsBean cardsBean;
    PayCenterCardListAdapter adapter;
    boolean promoCard;
    private PayCenterCardCallback payCenterCardView;
    
    /**
     * The callback is set on the instance field and not in the bundle, which holds only the flag
     * and the serializable bean. A null bean is left out, so onCreate reads it back as null.
     */
    public static ConcisePayCenterCardListFragment newInstance(boolean isPromoCard, ConcisePayCenterCardsBean.CardsBean cardsBean, PayCenterCardCallback payCenterCardView) {
        ConcisePayCenterCardListFragment fragment = new ConcisePayCenterCardListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPromoCard", isPromoCard);
        if (cardsBean != null) {
            args.putSerializable("cardsBean", cardsBean);
        }
        fragment.setArguments(args);
        fragment.payCenterCardView = payCenterCardView;
        return fragment;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag reads as false, so without arguments the fragment treats itself as the
        // non-promo list with no data.
        Bundle arguments = getArguments();
        if (arguments != null) {
            promoCard = arguments.getBoolean("isPromoCard");
            cardsBean = (ConcisePayCenterCardsBean.CardsBean) arguments.get("cardsBean");
        }
    }
    
    /**
     * The banner appears only when both the discount amount and its description are non-empty; a
     * bean with just one of them hides it, as does a null bean.
     */
    private void updateReduceLayout() {
        if (cardsBean == null) {
            layoutReduce.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(cardsBean.discount_price) && !TextUtils.isEmpty(cardsBean.discount_price_desc)) {
            layoutReduce.setVisibility(View.VISIBLE);
            tvReduceTitle.setText(cardsBean.discount_price_desc);
            tvReduceAmount.setText(cardsBean.discount_price);
        } else {
            layoutReduce.setVisibility(View.GONE);
        }
    }
    
    @OnClick(2131624227)
    public void cancelCard(View view) {
        // Clicks before a callback exists are ignored; the callback learns only which group this
        // list shows, not which card.
        if (payCenterCardView != null) {
            payCenterCardView.cancelCard(promoCard);
        }
    }
    
    private void updateNotice() {
        if (cardsBean == null) {
            tvNotice.setVisibility(View.GONE);
        } else {
            String first_notice = cardsBean.first_notice;
            if (!TextUtils.isEmpty(first_notice)) {
                tvNotice.setVisibility(View.VISIBLE);
                tvNotice.setText(first_notice);
            } else {
                tvNotice.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }
    
    @Override
    protected int getContentLayoutId() {
        return AppResources.LayoutRes.concisePayCenterCardList;
    }
    
    @Override
    protected void initViews(View view) {
        // The adapter is built from cardsBean and promoCard, so this must run after onCreate has
        // read them; the three update calls then fill the views bound for this layout.
        adapter = new PayCenterCardListAdapter(getContext(), cardsBean, promoCard, payCenterCardView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        
        updateReduceLayout();
        updateNotice();
        updateBackground();
    }
    
    private void updateBackground() {
        if (cardsBean != null) {
            // Example: 0 disabled and 0 usable cards give 0 and the empty-list color, while 2
            // disabled and 1 usable give 3 and the normal color. A null bean leaves the background
            // unchanged.
            int cardCount = cardsBean.disable_num + cardsBean.useable_num;
            int colorRes = cardCount > 0 ? AppResources.ColorRes.cardListBackground : AppResources.ColorRes.emptyCardListBackground;
            recyclerView.setBackgroundColor(getResources().getColor(colorRes));
        }
    }
    
    public void updateCards(ConcisePayCenterCardsBean.CardsBean cardsBean, boolean isPromCard) {
        // The fields change even before the views exist, so a later initViews builds from the
        // newest data; views are touched only once initViews has created the adapter.
        promoCard = isPromCard;
        this.cardsBean = cardsBean;
        if (adapter != null) {
            adapter.updateData(this.cardsBean, isPromCard);
            updateReduceLayout();
            updateNotice();
            updateBackground();
        }
    }
    
    public String getTitle() {
        // Only usable cards are counted: a promo list with 3 usable cards gives the cash-coupon
        // label followed by "  (3)", and a null bean gives "  (0)".
        StringBuilder title = new StringBuilder();
        title.append(promoCard ? "现金券" : "红包");
        title.append("  (").append((cardsBean == null ? 0 : cardsBean.useable_num)).append(")");
        return title.toString();
    }
}
