/*
 * Builds the header row of an activity list: it finds the banner, text ad, web window, live card
 * and sort containers in the item view and keeps the row invisible. The first init call that has a
 * handler fills everything. init hands each region to its own holder (LiveCardHolder,
 * BannerViewHolder, H5HotWindowHolder, ActiveSortLayoutHolder) with data from the handler, then
 * shows the row. Clicking the text ad logs a statistics event and routes to its url, and onDestroy
 * releases the sort holder.
 */
package com.selrelor.list.active.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.active.model.JumpableImage;
import com.selrelor.list.active.presenter.ActiveListHeaderViewPresenter;
import com.selrelor.list.handler.ActiveListHandler;
import com.selrelor.list.statistics.ActiveStatisticsTool;
import com.selrelor.list.statistics.StatisticsParams;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private RelativeLayout rl_big_layout;
    private LinearLayout ll_jmwapview_hotwindow;
    private LinearLayout ll_live_layout;
    private LinearLayout ll_sort_layout;
    private BannerViewHolder bannerViewHolder;
    private H5HotWindowHolder hotWindowHolder;
    private LiveCardHolder liveCardHolder;
    /**
     * Public and created in init; it stays null before then and after onDestroy.
     */
    public ActiveSortLayoutHolder activeSortLayoutHolder;
    private LinearLayout ll_focus_textad_white;
    private TextView tv_focus_text_ad;
    private ImageView iv_text_ad_arrow;
    /**
     * Set in init and read by onClick, so a click routes to the text ad bound on the first load.
     */
    private JumpableImage jumpableText;
    private Context context;
    private String activityLabel;
    /**
     * Makes init run its body once; later calls are ignored even when they carry new data.
     */
    private boolean isFirstLoad = true;
    private View fl_title_layout;



    public HeaderViewHolder(View itemView, String label) {
        super(itemView);
        // Kept invisible, but still laid out, until init has bound data.
        itemView.setVisibility(View.INVISIBLE);
        context = itemView.getContext();
        activityLabel = label;
        initHeaderView(itemView);
    }

    /**
     * Only valid after init has created the live card holder; before that, this dereferences null.
     */
    public ActiveListHeaderViewPresenter getLiveCardPresenter(){
        return liveCardHolder.getPresenter();
    }

    private void initHeaderView(View view) {
        view.findViewById(R.id.head_layout).setPadding(0, 0, 0, 0);

        rl_big_layout = (RelativeLayout) view.findViewById(R.id.rl_big_layout);
        ll_focus_textad_white = (LinearLayout) view.findViewById(R.id.ll_focus_textad_white);
        // Text ad clicks are handled by this class's onClick.
        ll_focus_textad_white.setOnClickListener(this);
        iv_text_ad_arrow = (ImageView)view.findViewById(R.id.iv_text_ad_arrow);
        tv_focus_text_ad = (TextView) view.findViewById(R.id.tv_focus_text_ad);
        ll_jmwapview_hotwindow = (LinearLayout) view.findViewById(R.id.ll_jmwapview_hotwindow);
        ll_live_layout = (LinearLayout) view.findViewById(R.id.ll_live_layout);
        ll_sort_layout = (LinearLayout) view.findViewById(R.id.ll_sort_layout);

    }

    public void init(ActiveListHandler activeListHandler, String labelDeal ){
        // A null handler leaves the first-load flag set, so a later call with a handler still
        // binds.
        if(activeListHandler!=null&&isFirstLoad){
            isFirstLoad = false;
            if(liveCardHolder == null){
                liveCardHolder = new LiveCardHolder(ll_live_layout);
                liveCardHolder.setActivityId(activeListHandler.label);
                liveCardHolder.setActivityLabel(labelDeal);
                liveCardHolder .initLiveData(activeListHandler.getLiveContent());
            }

            JumpableImage focusImages = activeListHandler.getResponseData().getFocusImages();
            if(bannerViewHolder == null){
                bannerViewHolder = new BannerViewHolder(rl_big_layout);
                bannerViewHolder.initBannerImages(focusImages);
                bannerViewHolder.initBrandLogo(activeListHandler.name, activeListHandler.brand_logo);

                String hideCountdown= activeListHandler.hide_countdown;
                // hide_countdown must be non-null: "0" shows and starts the countdown, "1" hides
                // it, and any other value leaves the countdown view as the layout defines it.
                if(hideCountdown.equals("0")){
                    LogManager.getInstance().logInfo("bro","显示倒计时");
                    bannerViewHolder.showCountDown();
                    bannerViewHolder.initTimeCounter(activeListHandler.start_time,activeListHandler.current_time,activeListHandler.end_time);
                }else if(hideCountdown.equals("1")){
                    LogManager.getInstance().logInfo("bro","隐藏倒计时");
                    bannerViewHolder.hideCountDown();
                }

            }

            jumpableText = activeListHandler.getResponseData().getFocusTexts();

            // The banner holder exists here because it was created above on this same first call;
            // its click will carry the text ad description as the model name.
            if(jumpableText!=null){
                bannerViewHolder.setJumpableTextDesc(jumpableText.description);
                setTopAdText(jumpableText);

            }

            // Unparsable, empty or zero heights give 0, so no web window holder is built and the
            // container keeps its layout visibility.
            if(StringUtils.toIntOrDefault(activeListHandler.shopwindow_height,0)>0){
                hotWindowHolder = new H5HotWindowHolder(ll_jmwapview_hotwindow);
                hotWindowHolder.initHotWindow(activeListHandler.shopwindow_url,activeListHandler.shopwindow_height);
            }
            if(activeSortLayoutHolder == null){
                activeSortLayoutHolder = new ActiveSortLayoutHolder(ll_sort_layout,activeListHandler.filterMap,activityLabel);
                // setFlTitleLayout must run before init, or the sort holder receives null.
                activeSortLayoutHolder.setFlTitleLayout(fl_title_layout);
                activeSortLayoutHolder.init(activeListHandler.sortItems);
            }
            // The divider under the sort buttons shows only when the sort layout is still visible
            // after its holder's init.
            if(ll_sort_layout.getVisibility()==View.VISIBLE){
                itemView.findViewById(R.id.v_sort_btn_line).setVisibility(View.VISIBLE);
            }
            itemView.setVisibility(View.VISIBLE);
        }
    }

    public void setFlTitleLayout(View fl_title_layout) {
        this.fl_title_layout = fl_title_layout;
    }

    private void setTopAdText(JumpableImage focusTexts) {
        if(focusTexts != null){
            ll_focus_textad_white.setVisibility(View.VISIBLE);
            tv_focus_text_ad.setVisibility(View.VISIBLE);
            tv_focus_text_ad.setText(focusTexts.description);

            // An empty url keeps the text but makes it unclickable and hides the arrow.
            if(TextUtils.isEmpty(focusTexts.url)){
                ll_focus_textad_white.setClickable(false);
                iv_text_ad_arrow.setVisibility(View.GONE);

            }else {
                ll_focus_textad_white.setClickable(true);
            }

        }else{
            ll_focus_textad_white.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(v.getId() == R.id.ll_focus_textad_white){
            // Event 105 is logged on every text ad click, even when no text ad was bound.
            ActiveStatisticsTool.onUMAndTDEvent(new StatisticsParams(105).context(context));
            if(jumpableText !=null){
                jumpableText.crrent_page = "activities";
                jumpableText.crrent_type = "ad";
                Router.create(jumpableText.url).start(context);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public int[] getSortLayoutLocation() {
        int[] location = new int[2];
        // Fills in x, then y, of the sort layout's top-left corner in screen coordinates.
        ll_sort_layout.getLocationOnScreen(location);
        return location;
    }

    public void onDestroy(){
        if(activeSortLayoutHolder!=null){
            activeSortLayoutHolder.onDestroy();
            activeSortLayoutHolder = null;
        }
    }
}
