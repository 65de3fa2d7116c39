/*
 * Rotates a list of schedule sub-cards through one SetMetroCardView, showing one card at a time
 * and advancing on a timer. setHomeCard2 loads the list, its count and the delay, shows the first
 * card and starts the timer. A Handler message with code 10 is one tick: it advances cardIndex
 * modulo cardCount, redraws, and posts the next tick. onBind resumes view stats and rotation, and
 * onRecycle stops both. cardIndex, cardCount, metroCards and delaySeconds are shared between
 * binding and the timer callback.
 */
package com.jm.android.selrelor.home.view.holder;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.home.bean.CardWrapper2;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.ScheduleCardBean;
import com.jm.android.selrelor.home.view.SetMetroCardView;
import com.jm.android.jumeisdk.LogManager;

import java.util.List;

/**
 * 档期卡片，按间隔轮播展示
 */
public class MetroScheduleCardViewHolder extends AbstractCardHolder {

    @BindView(R.id.card_metro_layout)
    SetMetroCardView mMetroCardView;
    /**
     * Sub-cards of the last bound ScheduleCardBean; when this is null or empty, showCurrentCard
     * leaves the view unchanged.
     */
    private List<CardWrapper2> metroCards;
    private int cardIndex = 0;//当前显示的卡片下标
    private int cardCount = 0;//卡片数量
    /**
     * A Handler built with no arguments uses the looper of the thread that creates the holder;
     * code 10 is the only message it posts, removes or handles.
     */
    private Handler cycleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Example with cardCount 3: the index goes 1, 2, 0, 1. Each tick shows that card,
                // restarts its stats and posts the next tick, so rotation continues until message
                // 10 is removed.
                case 10:
                    // When cardCount is 0, no further tick is posted, so the loop stops here.
                    if (cardCount != 0 && mMetroCardView != null) {
                        cardIndex = (cardIndex + 1) % cardCount;
                        showCurrentCard();
                        refreshCardView();
                        restartCycle();
                    }
                    break;
            }
        }
    };
    /**
     * Tick interval in seconds, parsed from the card's group_time with 0 as the fallback; a value
     * of 0 or less means scheduleNextCycle posts nothing and the first card stays.
     */
    private int delaySeconds = 0;//循环播放的间隔时间

    public MetroScheduleCardViewHolder(SelreLorBaseActivity homeActivity, View itemView) {
        super(homeActivity, itemView);
        // Fills mMetroCardView through MetroScheduleCardViewHolder_ViewBinding; every later method
        // reads that view, so this must run first.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onInit() {

    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        LogManager.getInstance().logInfo("MetroScheduleCardViewHolder", "onBoundView方法调用开始,cardId=" + homeCard.getCard().getId());
        //同一张卡片已绑定过则不再重复绑定
        Object object = mMetroCardView.getTag();
        if (object != null && object instanceof HomeCard) {
            HomeCard oldCard = (HomeCard) object;
            // The comparison is by reference, so an equal but separate HomeCard instance still
            // rebinds; a hit keeps the current index and the running timer.
            if (oldCard == homeCard) {
                LogManager.getInstance().logInfo("MetroScheduleCardViewHolder", "onBoundView方法调用 缓存命中,cardId=" + homeCard.getCard().getId());
                return;
            }
        }
        // Drops any pending tick and rewinds to index 0 before new data loads, so a tick from the
        // previous card cannot advance the new list.
        resetCycle();
        LogManager.getInstance().logInfo("MetroScheduleCardViewHolder", "onBoundView方法调用 缓存未命中,cardId=" + homeCard.getCard().getId());
        // Only a ScheduleCardBean loads data. Any other type keeps the previous metroCards,
        // cardCount and tag, although the timer is already stopped and the index reset.
        if(homeCard instanceof ScheduleCardBean) {
            ScheduleCardBean scheduleCardBean = ( ScheduleCardBean ) homeCard;
            metroCards = scheduleCardBean.getMetroCards();
            if (metroCards != null) {
                cardCount = metroCards.size();
            } else {
                cardCount = 0;
            } if (scheduleCardBean.getCard() != null) {
                // Example: a group_time of "3" gives a 3000 ms tick. When getCard() is null,
                // delaySeconds keeps its value from the previous bind.
                delaySeconds = StringUtils.toIntOrDefault(((ScheduleCardBean) homeCard).getCard().group_time, 0);
            } showCurrentCard();
            // The tag is read by the cache check above and by onBind to decide whether rotation
            // may resume.
            mMetroCardView.setTag(homeCard);
            restartCycle();
        } LogManager.getInstance().logInfo("MetroScheduleCardViewHolder", "onBoundView方法调用结束,cardId=" + homeCard.getCard().getId());
    }


    /**
     * Posts a single delayed tick. The 1000L multiplier keeps the millisecond product in long
     * arithmetic.
     */
    private void scheduleNextCycle() {
        if (delaySeconds > 0) {
            Message message = cycleHandler.obtainMessage(10);
            cycleHandler.sendMessageDelayed(message, delaySeconds * 1000L);
        }
    }

    /**
     * Clamps cardIndex into [0, size-1] before reading it; for example, index 5 on a 3-item list
     * shows item 2.
     */
    private void showCurrentCard() {
        if (metroCards != null && !metroCards.isEmpty()) {
            if (cardIndex < 0) {
                cardIndex = 0;
            }
            if (cardIndex >= metroCards.size()) {
                cardIndex = metroCards.size() - 1;
            }
            CardWrapper2 metroCardBean = metroCards.get(cardIndex);
            mMetroCardView.bindCard(metroCardBean ,currentValue );
        }
    }

    /**
     * Cancels the view's stats before scheduling them again, so each newly shown card starts with
     * a fresh schedule.
     */
    private void refreshCardView() {
        if (mMetroCardView != null) {
            mMetroCardView.cancelViewStats();
            mMetroCardView.scheduleViewStats();
        }
    }

    /**
     * Called only on rebind. Unlike cancelCycle, it also rewinds to the first card.
     */
    private void resetCycle() {
        cycleHandler.removeMessages(10);
        cardIndex = 0;
    }
    /**
     * Restarts stats on every bind. Rotation resumes only if a ScheduleCardBean was tagged,
     * because onRecycle stopped it.
     */
    @Override
    public void onBind() {
        super.onBind();
        LogManager.getInstance().logInfo("MetroScheduleCardViewHolder", "onViewAttachedToWindow");
        if (mMetroCardView != null) {
            mMetroCardView.scheduleViewStats();
        }
        //重新attach,如果需要开始播放
        Object object = mMetroCardView.getTag();
        if (object != null && object instanceof ScheduleCardBean) {
            restartCycle();
        }
    }

    /**
     * Stops the tick and the stats when the holder is recycled; cardIndex is kept, so a later
     * onBind continues from the same card.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        LogManager.getInstance().logInfo("MetroScheduleCardViewHolder", "onViewDetachedFromWindow");
        cancelCycle();
        if (mMetroCardView != null) {
            mMetroCardView.cancelViewStats();
        }
    }

    public static int getLayoutId() {
        return R.layout.card_metro_layout;
    }

    /**
     * 开始轮播
     */
    public void restartCycle() {
        // Removing the pending tick first keeps at most one tick queued, so repeated restarts do
        // not speed up the rotation.
        cancelCycle();
        scheduleNextCycle();
    }

    /**
     * 取消轮播事件
     */
    public void cancelCycle() {
        if (cycleHandler != null) {
            cycleHandler.removeMessages(10);
        }
    }
}
