/*
 * Feeds a pull-to-refresh RecyclerView with home channel cards and keeps author follow states for
 * the card holders. The overridden single-letter hooks delegate to the named methods. A card's
 * type int is its view type; createCardHolder builds a short-video holder, an empty-content holder
 * or a hidden placeholder for it, and bindCardHolder passes the card on. The card list is the
 * caller's own list object, grown by appendCards or replaced by replaceCards, each followed by a
 * change notification. A ShortVideoCardHolder is constructed with this adapter, which is also the
 * FollowStateSource holding the author states.
 */
package com.jm.android.selrelor.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.jm.android.selrelor.handler.ShortVideoFollowHandler;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.view.EmptyRelativeLayout;
import com.jm.android.selrelor.home.view.FollowStateSource;
import com.jm.android.selrelor.home.view.holder.LegacyCardHolder;
import com.jm.android.selrelor.home.view.holder.ShortVideoCardHolder;
import com.jm.android.selrelor.home.view.holder.base.BaseCardHolder;
import com.jm.android.jumeisdk.LogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeChannelAdapter extends BaseRecyclerAdapter implements FollowStateSource {

    private Context context;
    private LayoutInflater inflater;
    private List<HomeCard> cards = new ArrayList<>();
    private String currentValue;
    /**
     * Follow state per author uid, created lazily by getAuthorStates; isFollowing treats a missing
     * map, an empty uid or an unknown uid as not followed.
     */
    private Map<String, ShortVideoFollowHandler.AuthorState> authorStates;

    public HomeChannelAdapter(Context context, List<HomeCard> cards, String ch) {
        this.context = context;
        // Keeps the caller's list rather than a copy, so later appends and replacements change
        // that list too.
        this.cards = cards;
        this.currentValue = ch;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder a(View view) {
        return createPlaceholderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent, int viewType, boolean head_or_foot) {
        return createCardHolder(parent, viewType, head_or_foot);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position, boolean head_or_foot) {
        // Casts every holder to LegacyCardHolder, the type that both holder factories here return.
        bindCardHolder((LegacyCardHolder) holder, position, head_or_foot);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onCardHolderAttached((LegacyCardHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onCardHolderDetached((LegacyCardHolder) holder);
    }

    public LegacyCardHolder createCardHolder(ViewGroup parent, int viewType,boolean head_or_foot) {
        View itemView;
        LogManager.getInstance().logInfo("HomeChannelAdapter", String.format("onCreateViewHolder方法调用了:viewType=%d", viewType));
        LegacyCardHolder holder;

        // The view type is the card's type int as returned by c(), so the same constants decide
        // both which holder is made here and how bindCardHolder treats it.
        if (viewType == HomeCard.TYPE.FLLOW_VIDEO.getTypeInt()) {
            itemView = inflater.inflate(ShortVideoCardHolder.getLayoutId(), parent, false);
            holder = new ShortVideoCardHolder(context, this, itemView);

        } else if (viewType == HomeCard.TYPE.NO_CONTENT.getTypeInt()) {
            itemView = inflater.inflate(EmptyRelativeLayout.getLayoutId(), parent, false);
            holder = new BaseCardHolder(itemView);

        } else {
            //holder占位,没有其他的卡片,就显示为空
            holder = new PlaceholderHolder(new View(context));

        }

        return holder;

    }

    public void bindCardHolder(LegacyCardHolder holder, int position, boolean head_or_foot) {
        HomeCard homeCard = cards.get(position);
        LogManager.getInstance().logInfo("HomeChannelAdapter", String.format
                ("onBindViewHolder方法调用了:homeCard=%s", homeCard.toString()));
        int typeInt = homeCard.getTypeInt();
        // Both supported card types hand the card to the holder. Any other type only hides a
        // placeholder, because createCardHolder gave unknown types one.
        if (typeInt == HomeCard.TYPE.FLLOW_VIDEO.getTypeInt()) {
            holder.setHomeCard2(homeCard);
        }else if(typeInt== HomeCard.TYPE.NO_CONTENT.getTypeInt()){
            holder.setHomeCard2(homeCard);
        } else {
            if (holder instanceof PlaceholderHolder) {
                ((PlaceholderHolder) holder).setHomeCard2(null);
            }
        }

    }


    @Override
    public int c(int position) {
        HomeCard homeCard = cards.get(position);
        // A null entry falls back to the base class's view type.
        return homeCard != null ? homeCard.getTypeInt() : super.c(position);
    }

    public LegacyCardHolder createPlaceholderHolder(View itemView) {
        return new PlaceholderHolder(itemView);
    }

    @Override
    public int f() {
        // A null list counts as zero items.
        return cards == null ? 0 : cards.size();
    }

    public void onCardHolderAttached(LegacyCardHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogManager.getInstance().logInfo("HomeChannelAdapter", "onViewAttachedToWindow方法调用了:"
                + holder.getClass().getSimpleName() + ",holder=" + holder);
        if (holder != null) {
            holder.onAttached();
        }
    }

    public void onCardHolderDetached(LegacyCardHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogManager.getInstance().logInfo("HomeChannelAdapter", "onViewDetachedFromWindow方法调用了:"
                + holder.getClass().getSimpleName() + ",holder=" + holder);
        if (holder != null) {
            // After the base detach handling, the holder's onItemClick hook is called.
            holder.onItemClick();
        }
    }

    /**
     * 更新列表 如果列表不为空，则追加该队列，并通知刷新，反之不处理
     */
    public void appendCards(List<? extends HomeCard> cards) {
        //当列表为空或者不存在时，不处理
        if (null == cards || cards.size() == 0) {
            // Returns without any notification when there is nothing to add.
            return;
        }
        if (this.cards == null) {
            this.cards = new ArrayList<>();
        }
        //获取self.cards原来的长度
        int postionStart = this.cards.size();
        //将新数据加进来
        this.cards.addAll(cards);
        //postionStart请见上面，cards.size()是新数据的长度
        try {
            // Example: with 5 cards present and 3 appended, items 5 to 7 are reported as inserted.
            // An exception from the notification is printed, and the cards stay appended.
            notifyItemRangeInserted(postionStart, cards.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 替换整个列表,如果新列表为空，则清空
     */
    public void replaceCards(List<HomeCard> cards) {
        //判断 当新队列为空时，直接清空，反之，替换列表，并通知刷新
        if (cards == null || cards.size() == 0) {
            // A null or empty argument just clears the cards; either way the whole list is redrawn
            // afterwards.
            this.cards.clear();
        } else {
            this.cards.clear();
            this.cards.addAll(cards);
        }
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, ShortVideoFollowHandler.AuthorState> getAuthorStates() {
        if (authorStates == null) {
            authorStates = new HashMap<>();
        }
        return authorStates;
    }

    @Override
    public boolean isFollowing(String uid) {
        boolean isFollow = false;
        if (null != authorStates && !TextUtils.isEmpty(uid) && authorStates.containsKey(uid)) {
            // Counts as followed only when the stored hasPraised is exactly "1"; any other value,
            // including null, reads as not followed.
            isFollow = "1".equals(authorStates.get(uid).hasPraised);
        }
        return isFollow;
    }

    public void clearAuthorStates() {
        if (authorStates != null) {
            authorStates.clear();
        }
    }

    @Override
    public String getCurrentAuthorId() {
        // Returns the ch value passed to the constructor.
        return currentValue;
    }

    public static class PlaceholderHolder extends LegacyCardHolder {

        public PlaceholderHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setHomeCard2(HomeCard homeCard) {
            if (itemView != null) {
                // Ignores the card and hides its item view, so a card of an unsupported type takes
                // no layout space.
                itemView.setVisibility(View.GONE);
            }
        }
    }
}
