/*
 * Fetches the asynchronous live list for a home card and turns each returned live item into a
 * LiveListCard, then hands the list to the registered listener. A caller builds the loader with an
 * activity context, sets a LiveCardListener and then calls loadLiveCards. The request is skipped
 * once the activity is gone. The listener gets either one card per live item, in response order,
 * or an empty list when the response is missing, its live status is not "1", or it has no items.
 * The fail and error callbacks report nothing.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.LiveListCard;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.social.bean.CommonLiveResp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveCardLoader {
    private WeakReference<SelreLorBaseActivity> activityRef;
    /**
     * Copied unchanged into each LiveListCard the loader builds.
     */
    private String currentValue;
    private String joinFrom = "";

    /**
     * Kept private so that every loader is built with an activity reference.
     */
    private LiveCardLoader() {

    }

    /**
     * The context must be a SelreLorBaseActivity or the cast throws. Only a weak reference is kept,
     * so the loader does not keep the activity alive.
     */
    public LiveCardLoader(Context context, String currentValue, String joinFrom) {
        activityRef = new WeakReference<SelreLorBaseActivity>((SelreLorBaseActivity) context);
        this.currentValue = currentValue;
        this.joinFrom = joinFrom;
    }

    public void setListener(LiveCardListener requestData) {
        this.listener = requestData;
    }

    /**
     * May be null. The callback checks it only when results arrive, so it can also be set after
     * loadLiveCards is called.
     */
    LiveCardListener listener;


    public interface LiveCardListener {
        void onCardsLoaded(Card.CARD_TYPE type, List<HomeCard> datalist);
    }


    public void loadLiveCards(final Card card) {
        if (activityRef.get() != null) {
            final FastJsonCommonHandler<CommonLiveResp> handler = new FastJsonCommonHandler<>(CommonLiveResp.class);
            // The paging parameters are built from the live activity, which is why the null check
            // above must come first.
            HashMap<String, String> param = ApiTool.buildPageParams(activityRef.get());
            HomeCardApi.request(param, new ApiListener() {
                private List<CommonLiveResp.CommonLiveItem> liveItems;

                @Override
                public void onSuccess() {
                    CommonLiveResp commonLiveResp = handler.getData();
                    // The list is built only when every step in this chain is present and the live
                    // status is exactly "1". Any other case falls through to the empty-list
                    // callback.
                    if (commonLiveResp != null && //
                            commonLiveResp.getLive() != null &&//
                            "1".equals(commonLiveResp.getLive().getStatus()) &&//
                            commonLiveResp.getLive().getList() != null &&//
                            commonLiveResp.getLive().getList().size() != 0) {


                        liveItems = commonLiveResp.getLive().getList();
                        List<HomeCard> homeCards = new ArrayList<>();
                        int itemSize = liveItems.size();
                        for (int i = 0; i < itemSize; i++) {
                            LiveListCard listCard = new LiveListCard();
                            // Each card stores its index in the list, and every card shares the
                            // same source card, response and currentValue.
                            listCard.setPosition(i);
                            listCard.setCard(card, false);
                            listCard.setType(Card.CARD_TYPE.CALL_LIVE_LIST);
                            listCard.setTypeInt(Card.CARD_TYPE.CALL_LIVE_LIST.ordinal());
                            listCard.setCurrentValue(currentValue);
                            listCard.setLiveResp(commonLiveResp);
                            listCard.setLiveItem(liveItems.get(i));
                            // With three items, only the card at position 2 is marked last.
                            listCard.isLast = i == itemSize - 1;
                            homeCards.add(listCard);
                        }
                        if (LiveCardLoader.this.listener != null) {
                            LiveCardLoader.this.listener.onCardsLoaded(Card.CARD_TYPE.CALL_LIVE_LIST, homeCards);
                        }
                    } else {// 直播数据为空时回调空列表
                        if (LiveCardLoader.this.listener != null) {
                            LiveCardLoader.this.listener.onCardsLoaded(Card.CARD_TYPE.CALL_LIVE_LIST, new ArrayList<HomeCard>());
                        }
                    }
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onError() {

                }
            }, HomeCardApi.HomeApiType.TYPE_ASYNC_LIVE, handler, false);
        }
    }
}
