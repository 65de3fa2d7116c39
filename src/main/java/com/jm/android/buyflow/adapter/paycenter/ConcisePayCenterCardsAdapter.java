/*
 * Turns one cards bean into a flat list of typed rows and shows them in a RecyclerView. buildItems
 * fills the rows in a fixed order: usable cards, an add row, a blank separator followed by
 * disabled cards, a notice and an empty hint. The same type number picks the holder in
 * onCreateViewHolder and the bind branch in onBindViewHolder. Every holder reads the adapter's
 * shared isCash and selectListener when it binds, so update() replaces the bean and flag, rebuilds
 * the rows and refreshes the whole list.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.buyflow.bean.paycenter.ConcisePayCenterCardsBean;
import com.jm.android.buyflow.listener.PaymentStatusCallback;
import com.jm.android.buyflow.views.paycenter.ConcisePayCenterCardItemView;
import com.jm.android.res.R;

import java.util.ArrayList;
import java.util.List;

public class ConcisePayCenterCardsAdapter extends RecyclerView.Adapter {

    private ConcisePayCenterCardsBean.CardsBean cardsBean;
    /**
     * Read at bind time by the holders and at click time by AddCardClickListener; it picks
     * cash-coupon (现金券) or red-packet (红包) wording. It is package-private so that listener can
     * reach it.
     */
    boolean isCash;
    private Context context;
    /**
     * Package-private for AddCardClickListener; it may be null, and it is handed on to each card
     * view as it binds.
     */
    PaymentStatusCallback selectListener;
    /**
     * Rebuilt by buildItems; each CardItem's type is also its RecyclerView view type.
     */
    private List<CardItem> items = new ArrayList<>();

    public ConcisePayCenterCardsAdapter(Context context, ConcisePayCenterCardsBean.CardsBean cardsBean, boolean isCash, PaymentStatusCallback selectListener) {
        this.context = context;
        this.cardsBean = cardsBean;
        this.isCash = isCash;
        this.selectListener = selectListener;
        buildItems(cardsBean);
    }

    /**
     * Example: useable_num 2, disable_num 1, two usable cards, one disabled card, empty
     * first_notice and a non-empty notice give rows of type 1, 1, 2, 3, 4, 5.
     */
    private void buildItems(ConcisePayCenterCardsBean.CardsBean cardsBean) {
        // Cleared first so that update() replaces the old rows instead of adding to them; a null
        // bean leaves the list empty, which gives a count of zero.
        items.clear();
        if (cardsBean == null) {
            return;
        }
        int disable_num = cardsBean.disable_num;
        int useableNum = cardsBean.useable_num;
        // Taken from the bean's count fields, not from the list sizes, so the notice and
        // empty-hint rows follow these counts even when the lists differ from them.
        int cardsNum = useableNum + disable_num;
        //可用卡
        List<ConcisePayCenterCardsBean.CardsBean.CardBean> useable_cards = cardsBean.useable_cards;
        if (useable_cards != null && useable_cards.size() > 0) {
            for (ConcisePayCenterCardsBean.CardsBean.CardBean bean : useable_cards) {
                CardItem item = new CardItem(1, bean);
                items.add(item);
            }
        }
        //添加卡
        if (TextUtils.isEmpty(cardsBean.first_notice)) {
            CardItem item = new CardItem(2, null);
            items.add(item);
        }
        //不可用卡
        List<ConcisePayCenterCardsBean.CardsBean.CardBean> disable_cards = cardsBean.disable_cards;
        if (disable_cards != null && disable_cards.size() > 0) {
            // One blank separator goes in once, ahead of the disabled cards, and only when at
            // least one disabled card exists.
            CardItem item = new CardItem(3, null);//空view
            items.add(item);
            for (ConcisePayCenterCardsBean.CardsBean.CardBean bean : disable_cards) {
                CardItem item1 = new CardItem(4, bean);
                items.add(item1);
            }
        }
        //显示notice
        String latestNotice = cardsBean.notice;
        // The notice is added only when it is non-empty and the counts add up to at least one
        // card.
        if (!TextUtils.isEmpty(latestNotice) && cardsNum > 0) {
            CardItem item = new CardItem(5, latestNotice);
            items.add(item);
        }
        //空提示
        if (cardsNum == 0) {
            CardItem item = new CardItem(6, null);
            items.add(item);
        }
    }

    /**
     * Replaces the flag and the bean before rebuilding, so the new rows and the isCash-based
     * labels match; notifyDataSetChanged then rebinds every visible row.
     */
    public void update(ConcisePayCenterCardsBean.CardsBean cardsBean, boolean isCash) {
        this.isCash = isCash;
        this.cardsBean = cardsBean;
        buildItems(this.cardsBean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                // Card rows use a ConcisePayCenterCardItemView built in code; the other types
                // inflate a layout into the parent without attaching it.
                ConcisePayCenterCardItemView cardItemView = new ConcisePayCenterCardItemView(context);
                viewHolder = new UsableCardHolder(cardItemView);
                break;
            case 2:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_add_ticket, parent, false);
                viewHolder = new AddHolder(itemView);
                break;
            case 3:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_blank, parent, false);
                viewHolder = new BlankHolder(itemView);
                break;
            case 4:
                ConcisePayCenterCardItemView cardItemView1 = new ConcisePayCenterCardItemView(context);
                viewHolder = new DisabledCardHolder(cardItemView1);
                break;
            case 5:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_empty_ticket_notice, parent, false);
                viewHolder = new NoticeHolder(itemView);
                break;
            case 6:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_empty_ticket, parent, false);
                viewHolder = new EmptyCouponHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (items == null || items.size() == 0) {
            return;
        }
        CardItem cardItem = items.get(position);
        if (cardItem == null) {
            return;
        }
        // Type 3 has no case because the blank separator has nothing to bind; the instanceof
        // checks skip the bind when the holder class does not match the row type.
        switch (itemViewType) {
            case 1:
                if (holder != null && holder instanceof UsableCardHolder) {
                    ((UsableCardHolder) holder).bind((ConcisePayCenterCardsBean.CardsBean.CardBean) cardItem.data);
                }
                break;
            case 2:
                if (holder != null && holder instanceof AddHolder) {
                    ((AddHolder) holder).bind();
                }
                break;
            case 4:
                if (holder != null && holder instanceof DisabledCardHolder) {
                    ((DisabledCardHolder) holder).bind((ConcisePayCenterCardsBean.CardsBean.CardBean) cardItem.data);
                }
                break;

            case 5:
                if (holder != null && holder instanceof NoticeHolder) {
                    ((NoticeHolder) holder).bind((String) cardItem.data);
                }
                break;
            case 6:
                if (holder != null && holder instanceof EmptyCouponHolder) {
                    ((EmptyCouponHolder) holder).bind();
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 6 is the empty-hint row; a null list gives type 0.
        return items == null ? 0 : items.get(position).type;//1,可使用卡；2：添加；3：空；4：不可使用；5，注意信息
    }

    public class AddHolder extends RecyclerView.ViewHolder {
        TextView addText;
        LinearLayout addButton;

        public AddHolder(View view) {
            super(view);
            addText = (TextView) view.findViewById(R.id.item_add_text);
            addButton = (LinearLayout) view.findViewById(R.id.add_ticket);
            // Each add row gets its own listener, which holds this holder and the outer adapter.
            addButton.setOnClickListener(new AddCardClickListener(this, ConcisePayCenterCardsAdapter.this));
        }

        public void bind() {
            // The label is built on every bind from the adapter's current isCash.
            addText.setText("添加" + (isCash ? "现金券" : "红包"));
        }
    }

    public class BlankHolder extends RecyclerView.ViewHolder {
        public BlankHolder(View view) {
            super(view);
        }
    }

    public class UsableCardHolder extends RecyclerView.ViewHolder {
        private ConcisePayCenterCardItemView cardView;

        public UsableCardHolder(View itemView) {
            super(itemView);
            // cardView stays null if the view is not a ConcisePayCenterCardItemView, and bind then
            // does nothing.
            if (itemView instanceof ConcisePayCenterCardItemView) {
                cardView = (ConcisePayCenterCardItemView) itemView;
            }
        }

        public void bind(ConcisePayCenterCardsBean.CardsBean.CardBean bean) {
            if (cardView != null) {
                // The call differs from DisabledCardHolder's bind only in the third argument, true
                // here and false there.
                cardView.bind(bean, isCash, true, selectListener);
            }
        }
    }

    public class DisabledCardHolder extends RecyclerView.ViewHolder {
        private ConcisePayCenterCardItemView cardView;

        public DisabledCardHolder(View view) {
            super(view);
            if (view instanceof ConcisePayCenterCardItemView) {
                cardView = (ConcisePayCenterCardItemView) view;
            }
        }

        public void bind(ConcisePayCenterCardsBean.CardsBean.CardBean bean) {
            if (cardView != null) {
                cardView.bind(bean, isCash, false, selectListener);
            }
        }
    }

    public class NoticeHolder extends RecyclerView.ViewHolder {
        TextView noticeText;

        public NoticeHolder(View view) {
            super(view);
            noticeText = (TextView) view.findViewById(R.id.notice);
        }

        public void bind(String text) {
            // Shows the bean's notice string stored as this row's data.
            noticeText.setText(text);
        }
    }

    public class EmptyCouponHolder extends RecyclerView.ViewHolder {
        TextView emptyText;

        public EmptyCouponHolder(View view) {
            super(view);
            emptyText = (TextView) view.findViewById(R.id.empty_text);
        }

        public void bind() {
            // The empty hint is worded for cash coupons or red packets according to isCash at bind
            // time.
            emptyText.setText(isCash ? "您没有现金券" : "您没有红包");
        }
    }


    /**
     * data is a CardBean for types 1 and 4, the notice String for type 5, and null for types 2, 3
     * and 6; onBindViewHolder casts it according to the type.
     */
    private class CardItem {
        public CardItem(int type, Object object) {
            this.type = type;
            this.data = object;
        }

        public int type;
        public Object data;
    }
}
