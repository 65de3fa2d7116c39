/*
 * Holds a card drawn by SetMetroCardView and skips rebinding it when nothing has changed.
 * bindWithValue records the card, then calls bindCard only if the screen width changed or the
 * view's tag is a different HomeCard instance, and tags the view afterwards. onBind and onRecycle
 * start and cancel that view's statistics.
 */
package com.jm.android.selrelor.home.view.holder;

import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.view.SetMetroCardView;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;

public class MetroCardViewHolder extends AbstractCardHolder{

    @BindView(R.id.card_metro_layout)
    SetMetroCardView mMetroCardView;

    public MetroCardViewHolder(SelreLorBaseActivity homeActivity, View cardView) {
        super(homeActivity, cardView);
        ButterKnife.bind(this, cardView);
    }

    @Override
    public void onInit() {

    }

    @Override
    public void setHomeCard2(HomeCard card) {
        super.setHomeCard2(card);
    }

    public void bindWithValue(HomeCard homeCard, String currentValue){
        // homeCard.getCard() is used for logging, so it must not be null.
        Log.i("MetroCardViewHolder","onBoundView方法调用开始,cardId="+homeCard.getCard().getId());
        setHomeCard2(homeCard);
        int currentScreenWidth = CommonUtils2.getScreenWidth(itemView.getContext());
        //判断屏幕宽度，横竖屏切换也会改变screenWidth

        if(currentScreenWidth==screenWidth){
            Object currentTag = mMetroCardView.getTag();
            if(currentTag != null && currentTag instanceof HomeCard){
                HomeCard lastHomeCard = (HomeCard)currentTag;
                // The cache compares by identity, so a refreshed list with new but equal HomeCard
                // objects rebinds every card.
                if(lastHomeCard==homeCard){
                    Log.i("MetroCardViewHolder","onBoundView方法调用 缓存命中,cardId="+homeCard.getCard().getId());
                    return;
                }
            }
        }
        screenWidth = currentScreenWidth;
        Log.i("MetroCardViewHolder","onBoundView方法调用 缓存未命中,cardId="+homeCard.getCard().getId());
        mMetroCardView.bindCard(homeCard,currentValue);
        // The tag is set after bindCard so the next call can spot the same card.
        mMetroCardView.setTag(homeCard);
        Log.i("MetroCardViewHolder","onBoundView方法调用结束,cardId="+homeCard.getCard().getId());
    }

    @Override
    public void onBind(){
        super.onBind();
        // The null checks cover the field being cleared by unbind.
        if(mMetroCardView != null){
            mMetroCardView.scheduleViewStats();
        }
    }
    @Override
    public void onRecycle(){
        super.onRecycle();
        if(mMetroCardView != null){
            mMetroCardView.cancelViewStats();
        }
    }
    public static int getLayoutId(){
        return R.layout.card_metro_layout;
    }

}
