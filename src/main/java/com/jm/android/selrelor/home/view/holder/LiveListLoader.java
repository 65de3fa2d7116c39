/*
 * Fetches the asynchronous live-stream list for a card and turns it into one LiveCard per stream
 * entry, delivered to a listener. Callers construct it with the hosting activity, set a listener,
 * then call loadLiveCards. The response handler is created per call and read in onSuccess. On a
 * valid response, every card shares the same source Card, response and currentValue and differs
 * only in position, item and isLast. An invalid response yields an empty list, while failures and
 * errors deliver nothing.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.LiveCard;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.social.bean.CommonLiveResp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveListLoader {
    private String currentValue;
    private String joinFrom = "";
    /**
     * Private, so instances are only made through the public constructor, which sets the activity
     * reference and currentValue.
     */
    private LiveListLoader(){}

    private WeakReference<SelreLorBaseActivity> activityRef;
    public LiveListLoader(Context context, String currentValue, String joinFrom){
        // The context must be a SelreLorBaseActivity or this cast throws. The weak reference keeps
        // the activity from being held by the loader.
        activityRef = new WeakReference<SelreLorBaseActivity>((SelreLorBaseActivity) context);
        this.currentValue = currentValue;
        this.joinFrom = joinFrom;
    }

    OnCardsLoadedListener listener;

    public interface OnCardsLoadedListener {
        void onCardsLoaded(Card.CARD_TYPE cardType, List<HomeCard> cards);
    }

    public void setListener(OnCardsLoadedListener listener) {
        this.listener = listener;
    }

    public void loadLiveCards(final Card card) {
        // Returns without requesting or notifying anything once the activity has been collected.
        if(activityRef.get() == null){return;}
        final FastJsonCommonHandler<CommonLiveResp> handler = new FastJsonCommonHandler<CommonLiveResp>(CommonLiveResp.class);
        HashMap<String,String> param = ApiTool.getPageParams(activityRef.get());
        HomeCardApi.fetch(param, new ApiListener() {

            private List<CommonLiveResp.CommonLiveItem> liveItems;

            @Override
            public void onSuccess() {
                CommonLiveResp data = handler.getData();
                // A response counts as valid only with status "1" and a non-empty list; anything
                // else reports an empty card list to the listener.
                if (data != null && data.getLive() != null && "1".equals(data.getLive().getStatus())
                        && data.getLive().getList() != null && data.getLive().getList().size() != 0) {

                    liveItems = data.getLive().getList();

                    List<HomeCard> cards = new ArrayList<>();
                    int size = liveItems.size();
                    for (int i = 0; i < size; i++) {
                        LiveCard listCard = new LiveCard();
                        listCard.setPosition(i);
                        listCard.setCard(card,false);
                        listCard.setType(Card.CARD_TYPE.CALL_LIVE_LIST);
                        listCard.setTypeInt(Card.CARD_TYPE.CALL_LIVE_LIST.ordinal());
                        listCard.setCurrentValue(currentValue);
                        listCard.setLiveResp(data);
                        listCard.setLiveItem(liveItems.get(i));
                        // For three entries, the positions are 0, 1 and 2, and only the card at 2
                        // is marked last, which LiveListCardHolder uses for its divider.
                        listCard.isLast = (i == size - 1);
                        cards.add(listCard);
                    }
                    if (listener != null) {
                        listener.onCardsLoaded(Card.CARD_TYPE.CALL_LIVE_LIST,cards);
                    }

                } else {
                    if (listener != null) {
                        listener.onCardsLoaded(Card.CARD_TYPE.CALL_LIVE_LIST,new ArrayList<>());
                    }
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onError() {
            }
        }, HomeCardApi.HomeApiType.TYPE_ASYNC_LIVE, handler,false);
    }
}
