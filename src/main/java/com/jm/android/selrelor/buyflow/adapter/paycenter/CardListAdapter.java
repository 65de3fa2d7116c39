package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConcisePayCenterCardsBean;
import com.jm.android.selrelor.buyflow.listener.CardActionListener;
import com.jm.android.selrelor.buyflow.views.ConcisePayCenterCardItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The concise pay sheet's card list (as the component's ConcisePayCenterCardsAdapter): usable
 * cards, an add row (when there is no first_notice), disabled cards after a blank row, the notice,
 * and an empty hint when the section has no card.
 */
public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int USABLE = 1, ADD = 2, BLANK = 3, DISABLED = 4, NOTICE = 5, EMPTY = 6;

    private final Context context;
    private final CardActionListener listener;
    private boolean isPromoCard;
    private final List<Integer> types = new ArrayList<>();
    private final List<Object> data = new ArrayList<>();

    public CardListAdapter(Context context, ConcisePayCenterCardsBean.CardsBean cardsBean, boolean isPromoCard,
                           CardActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.isPromoCard = isPromoCard;
        buildItems(cardsBean);
    }

    public void updateData(ConcisePayCenterCardsBean.CardsBean cardsBean, boolean isPromoCard) {
        this.isPromoCard = isPromoCard;
        buildItems(cardsBean);
        notifyDataSetChanged();
    }

    private void add(int type, Object item) {
        types.add(type);
        data.add(item);
    }

    private void buildItems(ConcisePayCenterCardsBean.CardsBean cardsBean) {
        types.clear();
        data.clear();
        if (cardsBean == null) {
            return;
        }
        int cardsNum = cardsBean.useable_num + cardsBean.disable_num;
        if (cardsBean.useable_cards != null) {
            for (ConcisePayCenterCardsBean.CardsBean.CardBean bean : cardsBean.useable_cards) {
                add(USABLE, bean);
            }
        }
        if (TextUtils.isEmpty(cardsBean.first_notice)) {
            add(ADD, null);
        }
        if (cardsBean.disable_cards != null && cardsBean.disable_cards.size() > 0) {
            add(BLANK, null);
            for (ConcisePayCenterCardsBean.CardsBean.CardBean bean : cardsBean.disable_cards) {
                add(DISABLED, bean);
            }
        }
        if (!TextUtils.isEmpty(cardsBean.notice) && cardsNum > 0) {
            add(NOTICE, cardsBean.notice);
        }
        if (cardsNum == 0) {
            add(EMPTY, null);
        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public int getItemViewType(int position) {
        return types.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case USABLE:
            case DISABLED:
                view = new ConcisePayCenterCardItemView(context);
                break;
            case ADD:
                view = LayoutInflater.from(context).inflate(R.layout.item_add_ticket, parent, false);
                view.findViewById(R.id.add_ticket).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.openAddCard(isPromoCard);
                        }
                    }
                });
                break;
            case NOTICE:
                view = LayoutInflater.from(context).inflate(R.layout.item_empty_ticket_notice, parent, false);
                break;
            case EMPTY:
                view = LayoutInflater.from(context).inflate(R.layout.item_empty_ticket, parent, false);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_blank, parent, false);
                break;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = data.get(position);
        switch (getItemViewType(position)) {
            case USABLE:
            case DISABLED:
                ((ConcisePayCenterCardItemView) holder.itemView).bindCard(
                        (ConcisePayCenterCardsBean.CardsBean.CardBean) item, isPromoCard,
                        getItemViewType(position) == USABLE, listener);
                break;
            case ADD:
                ((TextView) holder.itemView.findViewById(R.id.item_add_text)).setText("添加" + (isPromoCard ? "现金券" : "红包"));
                break;
            case NOTICE:
                ((TextView) holder.itemView.findViewById(R.id.notice)).setText((String) item);
                break;
            case EMPTY:
                ((TextView) holder.itemView.findViewById(R.id.empty_text)).setText(isPromoCard ? "您没有现金券" : "您没有红包");
                break;
            default:
                break;
        }
    }
}
