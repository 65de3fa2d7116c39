/*
 * Binds a list of ModuleItemData to HomeFeedProductHolder rows. Every row receives the same
 * context given to the constructor: show id, material type, the position value, current value,
 * page flag, card type and card. Only the bound item differs from row to row. Attach and detach
 * events are forwarded to the holder.
 */
package com.jm.android.selrelor.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.ViewGroup;

import com.jm.android.selrelor.home.view.holder.HomeFeedProductHolder;
import com.jm.android.selrelor.pojo.Card;
import com.selrelor.list.model.ModuleItemData;

import java.util.List;

public class HomeFeedAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<ModuleItemData> items = null;
    private String type;
    private String showId;
    private String currentValue;
    /**
     * A single value passed to every holder as its adapter position, not each row's own position.
     */
    private int position;
    private String pageFlag;
    private String cardType;
    private Card card;

    public HomeFeedAdapter(List<ModuleItemData> listData, String showId, String type, String value, int position, String pageFlag, String cardType, Card card) {
        items = listData;
        this.showId = showId;
        this.type = type;
        currentValue = value;
        this.position = position;
        this.pageFlag = pageFlag;
        this.cardType = cardType;
        this.card = card;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Only one holder type is used; the second parameter is the view type and is ignored.
        HomeFeedProductHolder moduleViewHolder;
        moduleViewHolder = new HomeFeedProductHolder(parent);


        return moduleViewHolder;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof HomeFeedProductHolder) {
            ((HomeFeedProductHolder) holder).setShowId(showId)
                    .setMaterialType(type)
                    .setAdapterPosition(this.position)
                    .setCurrentValue(currentValue)
                    .setPageFlag(pageFlag)
                    .setCardType(cardType)
                    .setCard(card)
                    .bind(items.get(position));
        }
    }

    public long getItemId(int position) {
        // Row ids equal their positions.
        return position;
    }

    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof HomeFeedProductHolder) {
            ((HomeFeedProductHolder) holder).onViewAttached();
        }
    }

    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof HomeFeedProductHolder) {
            ((HomeFeedProductHolder) holder).onViewDetached();
        }
    }
}
