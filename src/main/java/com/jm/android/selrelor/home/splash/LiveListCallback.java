/*
 * Forwards live-card data from the card loader to the presenter's UI handler as message 975, with
 * the list as obj. Only CALL_LIVE_LIST results are forwarded, and nothing is sent while uiHandler
 * is null. HomeMessageHandler2 uses 975 to replace the items after the live card.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.pojo.Card;

import java.util.List;

class LiveListCallback
    implements com.jm.android.selrelor.home.view.holder.LiveCardLoader.LiveDataCallback
{
    final HomeCardListPresenter presenter;

    LiveListCallback(HomeCardListPresenter homefeedpresenter)
    {
        presenter = homefeedpresenter;
    }

    @Override
    public void onLiveListLoaded(Card.CARD_TYPE card_type, List<HomeCard> list)
    {
        if (card_type == Card.CARD_TYPE.CALL_LIVE_LIST && presenter.uiHandler != null)
            presenter.uiHandler.obtainMessage(975, list).sendToTarget();
    }
}
