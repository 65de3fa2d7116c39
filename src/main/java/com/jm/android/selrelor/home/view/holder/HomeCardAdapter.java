/*
 * Holds the home feed's list of HomeCard objects and adapts it to a RecyclerView through
 * BaseRecyclerAdapter's hooks. Holder creation goes to createCardHolder, which finds a sample card
 * for the view type and hands it to createItemView and createHolder. Each row's view type is its
 * card's getTypeInt. The append, insert, remove and replace methods edit cards and then send
 * either a ranged notification or notifyDataSetChanged. The lookup methods scan the list by object
 * identity, card id, view type or card type. Many methods recreate the list when it is null,
 * because the field is public and can be reassigned.
 */
package com.jm.android.selrelor.home.view.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.BlankCard;
import com.jm.android.selrelor.home.bean.CardWrapper2;
import com.jm.android.selrelor.home.bean.ScheduleCardBean;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.jumeisdk.LogManager;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeCardAdapter extends BaseRecyclerAdapter {
    public List<HomeCard> cards = new ArrayList<>();

    /**
     * These overrides forward to newHolder, createCardHolder and bindHolder. bindHolder's argument
     * is cast, so every holder passed in must be an AbstractCardHolder.
     */
    @Override
    public RecyclerView.ViewHolder a(View itemView) {
        return newHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent, int viewType, boolean isItem) {
        return createCardHolder(parent, viewType, isItem);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((AbstractCardHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBaseHolder(parent, viewType);
    }


    /**
     * Holders made from a bare view are EmptyCardHolder instances.
     */
    public AbstractCardHolder newHolder(View itemView) {
        return new EmptyCardHolder(itemView);
    }

    public final AbstractCardHolder createBaseHolder(ViewGroup parent, int viewType) {
        // Because of this cast, the base adapter's onCreateViewHolder must return an
        // AbstractCardHolder.
        return (AbstractCardHolder) super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Scans every card and keeps the last CardWrapper2 or ScheduleCardBean whose view type equals
     * typeInt. With matches at positions 2 and 7, the card at 7 is used. Other card classes are
     * never chosen, and with no match createItemView and createHolder receive null.
     */
    public AbstractCardHolder createCardHolder(ViewGroup group, int typeInt, boolean isItem) {
        HomeCard homecard = null;
        if (cards != null) {
            int size = cards.size();
            for (int i = 0; i < size; i++) {
                HomeCard homeCard = cards.get(i);
                if (homeCard instanceof CardWrapper2) {
                    int ti = homeCard.getTypeInt();
                    if (ti == typeInt) {
                        homecard = homeCard;
                    }
                } else if (homeCard instanceof ScheduleCardBean) {
                    int ti = homeCard.getTypeInt();
                    if (ti == typeInt) {
                        homecard = homeCard;
                    }
                }
            }
        }
        View v = createItemView(group, typeInt, homecard);
        return createHolder(v, typeInt, homecard);
    }

    /**
     * Does nothing here; the holder is left as it was created.
     */
    public void bindHolder(AbstractCardHolder abstractCardHolder, int i, boolean isItem) {
    }

    public abstract View createItemView(ViewGroup group, int typeInt, HomeCard homecard);

    public abstract AbstractCardHolder createHolder(View v, int typeInt, HomeCard homecard);


    /**
     * Reports the size of cards, or 0 when the list is null.
     */
    @Override
    public int f() {
        return cards == null ? 0 : cards.size();
    }


    /**
     * The row type is the card's getTypeInt, falling back to the base class's value for a null
     * entry. The position must be inside cards.
     */
    @Override
    public int c(int position) {
        HomeCard homeCard = cards.get(position);
        return homeCard != null ? homeCard.getTypeInt() : super.c(position);
    }


    public void appendCards(List<HomeCard> lists) {
        if (lists == null || lists.size() == 0) {
            return;
        }
        Log.e("adapter", "addAll(List<HomeCard> lists)");
        if (cards == null) {
            cards = new ArrayList<HomeCard>();
        }
        int positionStart = cards.size();


        if (cards.size() > 0 && lists.size() > 0) {//前后两张卡片都不是空白卡且类型相同时，把前一张标记为最后一张

            HomeCard lastCard = cards.get(cards.size() - 1);
            HomeCard firstCard = lists.get(0);

            // Only the previous last card is touched, and only to set isLast; a BlankCard on
            // either side or a change of type leaves it as it was.
            if (!(lastCard instanceof BlankCard) && !(firstCard instanceof BlankCard) && lastCard.getType() == firstCard.getType()) {
                cards.get(cards.size() - 1).isLast = true;
            }
        }
        cards.addAll(lists);

        LogManager.getInstance().logInfo("TAG3", "addAll方法调用了:positionStart=" + positionStart + ",itemCount=" + lists.size() + ",totalCount=" + cards.size());

        // The former last card, whose isLast may have changed, is rebound, and the new cards are
        // inserted after it. positionStart 10 with 5 new cards rebinds 9 and inserts 10 to 14.
        if (positionStart > 0) {
            notifyItemChanged(positionStart - 1);
        }
        notifyItemRangeInserted(positionStart, lists.size());

    }


    /**
     * The given cards are copied into the existing list instead of keeping the caller's list, and
     * null or empty input leaves the adapter empty. The whole list is redrawn, and an exception
     * from the notify call is printed, not thrown.
     */
    public void replaceCards(List<HomeCard> cards) {
        if (cards == null || cards.size() == 0) {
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

    /**
     * A null card, or a position outside 0 to size, is ignored. With 4 cards, position 4 appends a
     * fifth card at index 4, while position 1 shifts the old 1..3 to 2..4.
     */
    public void insertCard(int position, HomeCard homeCard) {
        if (cards == null) {
            cards = new ArrayList<HomeCard>();
        }

        if (position < 0 || position > cards.size()) {
            return;
        }

        if (homeCard == null) {
            return;
        }

        Log.e("adapter", "insertData(int position,HomeCard o)");

        if (position == cards.size()) {
            cards.add(homeCard);
        } else {
            cards.add(position, homeCard);
        }
        try {
            notifyItemInserted(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从指定位置开始插入一组首页卡片
     *
     * @param subHomeCards  将此homeCards加入到cards中
     */
    public void insertCards(int position, List<HomeCard> subHomeCards) {
        if (cards == null) {
            cards = new ArrayList<HomeCard>();
        }

        if (position < 0 || position > cards.size()) {
            return;
        }

        if (subHomeCards == null || subHomeCards.size() == 0) {
            return;
        }

        Log.e("adapter", "addDatas(int position,List<HomeCard> homeCards)");

        // When position equals the size, positionStart is that same value, so both branches notify
        // from position with the number of cards added.
        int positionStart = cards.size();
        if (position == cards.size()) {
            cards.addAll(subHomeCards);
            try {
                notifyItemRangeInserted(positionStart, subHomeCards.size());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            cards.addAll(position, subHomeCards);
            try {
                notifyItemRangeInserted(position, subHomeCards.size());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * Out-of-range positions are ignored, and the removal is notified as a single item so the
     * later rows shift up.
     */
    public void removeCard(int pos) {
        if (cards == null || pos < 0 || pos >= cards.size()) {
            return;
        }
        cards.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * 判断 homeCard 是否在 cards列表中
     *
     * @return -1 不存在或 homeCard == null
     */
    public int indexOf(HomeCard homeCard) {
        if (cards == null || homeCard == null) {
            return -1;
        }
        int result = -1;
        int size = cards.size();
        for (int i = 0; i < size; i++) {
            // Matches by object identity (==), not by equals.
            if (homeCard == cards.get(i)) {
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * Keeps the first startPos cards, with startPos clamped to the size, and replaces the rest
     * with homeCards; a null homeCards only truncates. With 8 cards, startPos 5 and 2 new cards,
     * the list becomes the old 0..4 followed by the 2 new ones, 7 in all.
     */
    public void replaceFromPosition(int startPos, List<HomeCard> homeCards) {
        if (cards == null) {
            cards = new ArrayList<HomeCard>();
        }

        if (startPos > cards.size()) {
            startPos = cards.size();
        }

        // The kept cards are copied out before cards is cleared, because subList is a view of
        // cards and would be emptied along with it.
        List<HomeCard> results = new ArrayList<HomeCard>();
        //复制要保留的项目
        results.addAll(cards.subList(0, startPos));
        if (homeCards != null) {
            results.addAll(homeCards);
        }
        cards.clear();
        cards.addAll(results);
        LogManager.getInstance().logInfo("TAG3", "removeAllFromPositionAndAddAll方法调用了:positionStart=" + startPos + ",itemCount=" + (homeCards == null ? 0 : homeCards.size()) + ",totalCount=" + cards.size());
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除指定区间内的卡片,即[startPos,endPos)，左闭右开
     */
    public void removeRange(int startPos, int endPos) {
        replaceRange(startPos, endPos, null);
    }

    /**
     * 移除指定区间内的卡片,即[addPos,removeEndPos)，并插入一组新卡片到此区间的开始,左闭右开
     */
    public void replaceRange(int addPos, int removeEndPos, List<HomeCard> homeCards) {
        if (cards == null) {
            cards = new ArrayList<HomeCard>();
        }

        // The range must satisfy 0 <= addPos <= removeEndPos <= size; anything else is ignored.
        if (addPos > removeEndPos || addPos < 0 || removeEndPos > cards.size()) {
            return;
        }

        List<HomeCard> results = new ArrayList<HomeCard>();
        //复制要保留的项目
        if (addPos == cards.size()) {
            results.addAll(cards);
        } else {
            results.addAll(cards.subList(0, addPos));
            results.addAll(cards.subList(removeEndPos, cards.size()));
        }


        // New cards go where the removed ones were. With 6 cards, addPos 2, removeEndPos 4 and 3
        // new cards, results is first 0,1,4,5 and then 0,1,n0,n1,n2,4,5.
        if (homeCards != null && homeCards.size() > 0) {
            if (addPos == cards.size()) {
                results.addAll(homeCards);
            } else {
                results.addAll(addPos, homeCards);
            }
        }


        cards.clear();
        cards.addAll(results);

        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断 homeCard(找有相同card且card类型一样的卡) 是否在 cards列表中
     *
     * @return 0 不存在 或 homeCard==null
     */
    public int indexOfSameCard(HomeCard homeCard) {
        // The first card whose view type, getType and Card id all equal homeCard's is chosen, and
        // entries with a null Card are skipped.
        int result = 0;
        if (homeCard != null) {
            int typeInt = homeCard.getTypeInt();
            if (cards != null && cards.size() > 0) {
                for (int i = 0; i < cards.size(); i++) {
                    HomeCard mhomeCard = cards.get(i);
                    int musi = mhomeCard.getTypeInt();
                    Card mc = mhomeCard.getCard();
                    Card cc = homeCard.getCard();
                    if (mc != null && typeInt == musi
                            && homeCard.getType() == mhomeCard.getType()
                            && mc.getId().equals(cc.getId())) {
                        result = i;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 判断 homeCard(找相同card一样的卡) 是否在 cards列表中
     *
     * @return 0 不存在 或 homeCard==null
     */
    public int indexOfCardId(HomeCard homeCard) {
        // Same scan as indexOfSameCard, but it matches on Card id only and ignores both types.
        int result = 0;
        if (homeCard != null) {
            if (cards != null && cards.size() > 0) {
                for (int i = 0; i < cards.size(); i++) {
                    HomeCard mhomeCard = cards.get(i);
                    Card mc = mhomeCard.getCard();
                    Card cc = homeCard.getCard();
                    if (mc != null
                            && mc.getId().equals(cc.getId())) {
                        result = i;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 判断 homeCard(找相同card id且卡片组件类型也一样的卡) 是否在 cards列表中
     *
     * @return -1 不存在
     */
    public int indexOfCardAndType(HomeCard homeCard, int typeInt) {
        // Returns -1 when homeCard or its Card is null; otherwise the id-and-type scan decides.
        int result = -1;
        if (homeCard != null && homeCard.getCard() != null) {
            String cardId = homeCard.getCard().getId();
            result = indexOfCardIdAndType(cardId, typeInt);
        }

        return result;
    }

    /**
     * 判断 homeCard(找相同card id且卡片组件类型也一样的卡) 是否在 cards列表中
     *
     * @return -1 不存在
     */
    public int indexOfCardIdAndType(String cardId, int typeInt) {
        int result = -1;
        if (cards != null && cards.size() > 0) {
            for (int i = 0; i < cards.size(); i++) {
                HomeCard homeCard = cards.get(i);
                Card c = homeCard.getCard();

                if (c == null) {
                    continue;
                }

                String _id = c.getId();

                // A null cardId never matches and so gives -1, and entries with a null Card are
                // skipped.
                if (cardId != null && cardId.equals(_id) && typeInt == homeCard.getTypeInt()) {
                    result = i;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 从某个index开始，连续出现相同的卡片的最后一个的index
     */
    public int lastConsecutiveIndex(int start, HomeCard homeCard) {
        // The result starts at start and advances while consecutive cards share homeCard's Card
        // id. If cards 3, 4 and 5 match and 6 does not, start 3 gives 5; if card 3 itself differs,
        // 3 is returned unchanged.
        int result = start;
        if (homeCard != null
                && cards != null && cards.size() > 0) {
            int length = cards.size();
            for (int i = start; i < length; i++) {
                HomeCard mhomeCard = cards.get(i);
                Card mc = mhomeCard.getCard();
                Card cc = homeCard.getCard();
                if (mc != null
                        && mc.getId().equals(cc.getId())) {

                    result = i;

                } else {
                    break;
                }
            }
        }

        return result;
    }

    public boolean isCardAt(int position, int typeInt, Card.CARD_TYPE card_type) {
        boolean result = false;
        // Bounds are checked here, so any position may be passed. The result is true only when
        // both the view type and the card type match.
        if (cards != null && cards.size() > position && position >= 0) {
            HomeCard homeCard = cards.get(position);

            if (homeCard != null && typeInt == homeCard.getTypeInt()
                    && card_type == homeCard.getType()) {
                result = true;
            }
        }
        return result;
    }

    public int findCallPageListTitlePosition() {
        int result = -1;
        if (cards != null) {
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getTypeInt() == HomeCard.TYPE.CALL_PAGE_LIST_TITLE.getTypeInt()) {
                    result = i;
                    break;
                }
            }
        }

        return result;
    }

    public int findCallActivityDealPosition() {
        int result = -1;
        if (cards != null) {
            for (int i = 0; i < cards.size(); i++) {
                // The title row is found by a HomeCard.TYPE view type, while this deal row is
                // found by the ordinal of a Card.CARD_TYPE constant.
                if (cards.get(i).getTypeInt() == Card.CARD_TYPE.CALL_ACTIVITY_PAGE_LIST_DEAL.ordinal()) {
                    result = i;
                    break;
                }
            }
        }

        return result;
    }


    public HomeCard getCardAt(int position) {
        HomeCard result = null;
        // Returns null for any position outside the list, or when the list is null, instead of
        // throwing.
        if (cards != null
                && position >= 0 && position < cards.size()) {
            result = cards.get(position);
        }

        return result;
    }

    /**
     * 从某个位置开始跳过连续的直播卡片，返回其后的位置
     */
    public int countLiveCardsFrom(int position) {
        // Returns the index just past a run of live-list cards that begins at position. With live
        // cards at 3 and 4 and another type at 5, position 3 gives 5, and a non-live card at
        // position gives position itself.
        int result = position;
        if (cards != null) {
            for (int i = position; i < cards.size(); i++) {
                HomeCard homeCard = cards.get(i);
                if (homeCard.getTypeInt() == Card.CARD_TYPE.CALL_LIVE_LIST.ordinal()) {
                    result++;
                } else {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 从某个start位置开始跳过连续出现的相同卡片，返回其后的位置
     */
    public int countSameCardFrom(HomeCard homeCard, int start) {
        // Works like countLiveCardsFrom, but the run is made of cards sharing homeCard's Card id.
        // A homeCard without a Card or with an empty id returns start unchanged.
        int result = start;
        if (homeCard != null
                && homeCard.getCard() != null
                && !TextUtils.isEmpty(homeCard.getCard().getId())
                && cards != null) {
            for (int i = start; i < cards.size(); i++) {
                HomeCard mhomeCard = cards.get(i);
                if (mhomeCard != null && mhomeCard.getCard() != null
                        && homeCard.getCard().getId().equals(mhomeCard.getCard().getId())) {
                    result++;
                } else {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 是否包含某个卡片
     */
    public boolean containsCard(HomeCard homeCard) {
        // Uses List.contains, which compares with equals, whereas indexOf compares identity.
        return cards == null ? false : cards.contains(homeCard);
    }


}
