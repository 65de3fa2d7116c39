/*
 * Binds a time-limited deal card into a home-list holder: a title, an optional "more" link, a
 * start-time label with countdown, and a horizontal RecyclerView of deals filled by
 * TimeLimitAdapter. setHomeCard2 fills the views from a HomeTimeLimitCardBean. It also restores
 * the row's horizontal scroll from the bean's index, which a scroll listener keeps updated, so the
 * offset lives in the bean and not in the reused views. Taps on "more" and on deal items send
 * analytics events and then open the target URL scheme. onBind schedules a card exposure event one
 * second later, and onRecycle cancels it. The source set by setPageSource is read when
 * setHomeCard2 builds the adapter and when events are sent.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.TimeLimitAdapter;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.HomeTimeLimitCardBean;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.widget.TimeLimitCountdown;
import com.selrelor.list.common.title.view.manager.HomeLinearLayoutManager;
import com.selrelor.ui.widget.JMHorizontalView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class TimeLimitDealViewHolder extends AbstractCardHolder implements TimeLimitAdapter.TimeLimitItemClickListener{

    @BindView(R.id.time_limit_start_time)
    TextView startTime;
    @BindView(R.id.time_limit_more)
    TextView more;
    @BindView(R.id.time_limit_countdown)
    TimeLimitCountdown countdown;
    @BindView(R.id.time_limit_recyclerivew)
    JMHorizontalView recyclerivew;
    @BindView(R.id.content_view)
    LinearLayout contentView;
    @BindView(R.id.time_limit_title)
    TextView title;

    /**
     * Created once in the constructor and reused across bindings; setHomeCard2 uses it to put the
     * row back at the saved scroll offset.
     */
    private final LinearLayoutManager layoutManager;

    private Context context = null;

    private TimeLimitAdapter adapter;

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Last bound card, read later by the click handlers, the scroll listener and the delayed
     * exposure runnable; onBind posts nothing while it is null.
     */
    HomeTimeLimitCardBean cardBean;

    String source = null;

    public static int getLayoutId(){
        return R.layout.time_limit_deal_layout;
    }

    /**
     * recyclerivew must already be bound when the superclass constructor returns, because the
     * layout manager is attached right after it; context may be null if the reference has been
     * cleared.
     */
    public TimeLimitDealViewHolder(Context ctx, View itemView) {
        super(ctx, itemView);
        context = contextRef2.get();
        layoutManager = new HomeLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerivew.setLayoutManager(layoutManager);
        recyclerivew.setHasFixedSize(false);
    }

    @Override
    public void setHomeCard2(HomeCard card) {
        super.setHomeCard2(card);
        // When card is null, is not a HomeTimeLimitCardBean, or context is null, only the
        // superclass step runs and the views keep whatever the previous binding left.
        if(card != null && context != null && card instanceof HomeTimeLimitCardBean){
            cardBean = (HomeTimeLimitCardBean) card;
            title.setText(TextUtils.isEmpty(cardBean.cardName) ? "" : cardBean.cardName);
            // INVISIBLE keeps the link's space in the layout, so the title row does not shift
            // between cards.
            more.setVisibility(cardBean.showMore ? View.VISIBLE : View.INVISIBLE);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    MobclickAgent.onEvent(context, "click_more");
                    Statistics.sendEagleEyeEvent("click_more", "home", System.currentTimeMillis(), "cardId=" + cardBean.cardId, "pageflag=home_main");
                    if(context != null){
                        Map<String, String> params = HomeStatisticsParams.buildTimeLimitMoreParams(cardBean, cardBean.moreUrl, source);
                        Statistics.sendClickEvent("click_material", params, context);
                    }
                    URLSchemeEngine.openScheme(context, cardBean.moreUrl);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The label and countdown are shown only when isFinished is true; a startTime of 0
            // then shows the label text but hides the countdown.
            if(!cardBean.isFinished){
                startTime.setVisibility(View.INVISIBLE);
                countdown.setVisibility(View.INVISIBLE);
            }else{
                startTime.setVisibility(View.VISIBLE);
                countdown.setVisibility(View.VISIBLE);
                startTime.setText(cardBean.extraText);
                if(cardBean.startTime == 0){
                    countdown.setVisibility(View.INVISIBLE);
                }else{
                    countdown.stopCountdown();
                    countdown.setCardBean(cardBean);
                    countdown.startCountdown();
                }
            }
            adapter = new TimeLimitAdapter(context, cardBean, source);
            recyclerivew.setAdapter(adapter);
            adapter.setItemClickListener(this);
            // Without this removal every rebinding of a reused holder would stack one more
            // listener on the same view.
            if(scrollListener != null){
                recyclerivew.removeOnScrollListener(scrollListener);
            }
            recyclerivew.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        // Only settled positions are saved: when scrolling stops, the total
                        // horizontal pixel offset is written into the bound bean's index.
                        cardBean.index = recyclerView.computeHorizontalScrollOffset();
                    }
                }
            });
            // 由于 recyclerivew 为可以滑动的横向控件，RecyclerView 会对要显示的子 view 进行复用，所以要保存和还原之前滑动的状态
            int newIndex = -cardBean.index;
            // Item 0 is placed at minus the saved offset; for example, an index of 250 puts item
            // 0's left edge 250 px before the start of the row, showing the same part of the row
            // as before.
            layoutManager.scrollToPositionWithOffset(0, newIndex);
            cardBean.nextCard = cardBean;
        }
    }

    @Override
    public void onInit() {
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onItemClick(HomeTimeLimitCardBean cardBean, int position) {
        // The position is checked against the deals list of the passed bean, which shadows the
        // cardBean field; a null entry at that index is skipped and nothing is sent or opened.
        if(cardBean.deals != null && cardBean.deals.size() > position){
            ActiveDealsEntity entity = cardBean.deals.get(position);
            if(entity != null){
                StringBuffer buffer = new StringBuffer();
                // Builds a query-like string: item_id 88, cardId 5 and shelfId 2 give
                // materialId=hashId_88&cardId=5&actionType=&huojiaId=2, with actionType always
                // empty.
                buffer.append("materialId=").append("hashId_").append(entity.item_id).append("&");
                buffer.append("cardId=").append(cardBean.cardId).append("&");
                buffer.append("actionType=").append("&");
                buffer.append("huojiaId=").append(cardBean.shelfId);
                Statistics.sendEagleEyeEvent("click_material", "home", System.currentTimeMillis(), buffer.toString(), "pageflag=home_main");
                if(context != null){
                    // The parameter map uses the field this.cardBean, while the entry comes from
                    // the passed bean.
                    Map<String, String> params = HomeStatisticsParams.buildTimeLimitProductParams(entity, this.cardBean, source);
                    Statistics.sendClickEvent("click_material", params, context);
                }
                URLSchemeEngine.openScheme(context, cardBean.deals.get(position).url_schema);
            }
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        if(cardBean != null && cardBean.deals != null){
            // pendingRunnable is not declared here, so it is inherited; the card-level exposure
            // runs one second after binding.
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = HomeStatisticsParams.buildTimeLimitCardParams(cardBean, source);
                    Statistics.sendExposureEvent("view_material", params, context);
                }
            };
            contentView.postDelayed(pendingRunnable, 1000);
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // A card recycled within a second of binding reports no card exposure.
        if(pendingRunnable != null){
            contentView.removeCallbacks(pendingRunnable);
        }
    }

    public void setPageSource(String vaule){
        this.source = vaule;
    }
}
