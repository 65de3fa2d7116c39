/*
 * Turns a live-list API response into HomeCard entries and hands them to the owning loader's
 * listener. onSuccess reads the parsed response from the handler; a missing body, a status other
 * than "1" or an empty list delivers an empty list instead. Otherwise it builds one LiveCard per
 * item, each tied to the source card, the loader's channel and the full response. The failure and
 * error callbacks do nothing, so the listener gets no call in those cases.
 */
package com.jm.android.selrelor.home.view.holder;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.LiveCard;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.social.bean.CommonLiveResp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

import java.util.ArrayList;
import java.util.List;

class LiveLoadCallback implements ApiTool.ApiListener {

    final LiveCardLoader owner;
    final FastJsonCommonHandler<CommonLiveResp> handler;
    final Card card;

    /**
     * Overwritten with the response list on every successful load.
     */
    private List<CommonLiveResp.CommonLiveItem> liveItems;

    LiveLoadCallback(LiveCardLoader o, FastJsonCommonHandler<CommonLiveResp> h, Card c) {
        this.owner = o;
        this.handler = h;
        this.card = c;
    }

    @Override
    public void onSuccess() {
        CommonLiveResp data = this.handler.getData();

        // Each of these conditions counts as a failed load, and the listener still gets a call,
        // with an empty list, so the live section learns it has no items.
        if (data == null || data.getLive() == null || !"1".equals(data.getLive().getStatus()) || (data.getLive().getList() == null || data.getLive().getList().size() == 0)) { //接口访问失败时，将数据设置为空
            if (this.owner.listener != null) {
                this.owner.listener.onLiveDataLoaded(Card.CARD_TYPE.CALL_LIVE_LIST, new ArrayList<HomeCard>());
            }
            return;
        }

        liveItems = data.getLive().getList();
        List<HomeCard> cards = new ArrayList<HomeCard>();

        final int count = liveItems.size();

        for (int j = 0; j < count; j++) {
            LiveCard lc = new LiveCard();
            lc.setPosition(j);
            lc.setCard(this.card, false);
            lc.setType(Card.CARD_TYPE.CALL_LIVE_LIST);
            lc.setTypeInt(Card.CARD_TYPE.CALL_LIVE_LIST.ordinal());
            lc.setLiveKey(this.owner.channel);
            lc.setLiveResp(data);
            lc.setLiveItem(liveItems.get(j));
            // Only the final card is flagged: with three items, j = 2 gives 2 == 3 - 1, so only
            // the third card is marked last.
            lc.last = j == count - 1;
            cards.add(lc);
        }

        if (this.owner.listener != null) {
            this.owner.listener.onLiveDataLoaded(Card.CARD_TYPE.CALL_LIVE_LIST, cards);
        }
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onError() {
    }
}
