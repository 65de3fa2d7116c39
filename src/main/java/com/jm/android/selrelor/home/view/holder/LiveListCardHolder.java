/*
 * Renders one streamer entry of a live-stream list that is split into one card per entry, drawing
 * the shared section header and footer only at the ends of the list. onInit caches the child
 * views, and setHomeCard2 fills them from the card's item and shared response and wires clicks
 * that open either the more link or the room. onBind schedules a view-tracking event one second
 * later, and onRecycle cancels it. The context field is refreshed from the inherited weak
 * reference on each bind and is later used by the click handlers and the delayed event.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.RoundIconImgV;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.LiveCard;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.social.bean.CommonLiveResp;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class LiveListCardHolder extends AbstractCardHolder {

    ImageView hotIcon;
    TextView viewerCountView;
    TextView hotCountView;
    CompactImageView coverView;
    RoundIconImgV avatarView;
    CompactImageView svipView;
    TextView nickNameView;
    TextView titleView;
    TextView authInfoView;

    private CommonLiveResp.CommonLiveItem liveItem;
    private CommonLiveResp liveResp;
    private Context context;
    /**
     * Passed into tracking parameters on click and on view; it stays null unless setPageFlag is
     * called.
     */
    private String pageFlag;

    public static int getLayoutId() {
        return R.layout.card_live_list_layout_item_new;
    }

    public LiveListCardHolder(Context context, View itemView) {
        super(context, itemView);

    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        LiveCard listCard = (LiveCard) homeCard;
        liveItem = listCard.getLiveItem();
        liveResp = listCard.getLiveResp();
        context = contextRef2.get();
        // If the context has been collected, nothing is bound and the views keep their previous
        // contents.
        if (context != null) {
            // Header on the first item, footer on the last one, both when there is only one
            if (liveResp.getLive().getList().size() == 1) {
                viewFinder.findView(R.id.header_view).setVisibility(View.VISIBLE);
                viewFinder.findView(R.id.footer_view).setVisibility(View.VISIBLE);
            } else if(listCard.getPosition() == 0){
                viewFinder.findView(R.id.header_view).setVisibility(View.VISIBLE);
                viewFinder.findView(R.id.footer_view).setVisibility(View.GONE);
            }else if(listCard.getPosition() == liveResp.getLive().getList().size() -1){
                viewFinder.findView(R.id.footer_view).setVisibility(View.VISIBLE);
                viewFinder.findView(R.id.header_view).setVisibility(View.GONE);
            }else{
                viewFinder.findView(R.id.header_view).setVisibility(View.GONE);
                viewFinder.findView(R.id.footer_view).setVisibility(View.GONE);
            }
            // Driven by isLast, which LiveListLoader sets only on the final entry.
            setDividerVisible(listCard.isLast);
            viewFinder.findView(R.id.live_list_more_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "cm_click_more_live_list");
                    URLSchemeEngine.openScheme(context, liveResp.getLive().getMoreUrl());
                }
            });
            viewFinder.setText(R.id.live_list_title_tv, TextUtils.isEmpty(liveResp.getLive().getTitle())?"":liveResp.getLive().getTitle());
            viewFinder.findView(R.id.content_view).setVisibility(View.VISIBLE);
            viewFinder.findView(R.id.content_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The eagle-eye event is sent before the network check, so a tap is recorded
                    // even when offline. The room opens and the Sensors event fires only with a
                    // network and a bound item.
                    Statistics.sendEagleEyeEvent("click_material","home",System.currentTimeMillis(),"materialId=zhiboid_"+liveItem.getRoomId()+"&cardId="+listCard.getCard().getId(),"pageflag="+listCard.getCurrentValue());
                    if(!NetworkUtils2.isNetworkAvailable(context)){
                        NetworkUtils2.showNetworkUnavailable(context);
                        return;
                    }
                    if (liveItem != null) {
                        MobclickAgent.onEvent(context, "cm_click_live_home");
                        URLSchemeEngine.openScheme(context, liveItem.getRoomUrl());

                        Map<String, String> params = HomeStatisticsParams.buildLiveItemParams(liveItem, LiveListCardHolder.this.homeCard, pageFlag);
                        Statistics.trackSensorsEvent("click_material", params, context);
                    }
                }
            });
            // Hot and viewer counts appear only when the hot value is non-empty and not "0".
            // Within that case, an empty or "0" viewer count leaves the viewer text blank but
            // still visible.
            if (!TextUtils.isEmpty(liveItem.getHot()) && !"0".equals(liveItem.getHot())) {
                hotIcon.setVisibility(View.VISIBLE);
                hotCountView.setVisibility(View.VISIBLE);
                hotCountView.setText(liveItem.getHot());
                viewerCountView.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(liveItem.getViewerCount()) && !"0".equals(liveItem.getViewerCount())) {
                    viewerCountView.setText(liveItem.getViewerCount() + "人在看");
                } else {
                    viewerCountView.setText("");
                }
            } else {
                hotIcon.setVisibility(View.GONE);
                hotCountView.setVisibility(View.GONE);
                viewerCountView.setVisibility(View.GONE);
            }

            ImageLoader2.getInstance().displayImage(liveItem.getCover(), coverView);
            // The cast requires the context to be a SelreLorBaseActivity; any other Context throws
            // ClassCastException.
            avatarView.setImageUrl(liveItem.getAvatar(), ((SelreLorBaseActivity) context).getImageFactory(), false);
            // INVISIBLE, unlike GONE, keeps the badge's space in the layout.
            if (TextUtils.isEmpty(liveItem.getSvip())) {
                svipView.setVisibility(View.INVISIBLE);
            } else {
                svipView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(liveItem.getSvip(), svipView);
            }

            nickNameView.setText(liveItem.getNickName());
            titleView.setText(liveItem.getTitle());
            // Auth info takes priority and the signature is the fallback; with neither, the line
            // is removed.
            if (!TextUtils.isEmpty(liveItem.getAuthInfo())) {
                authInfoView.setVisibility(View.VISIBLE);
                authInfoView.setText(liveItem.getAuthInfo());
            } else if (!TextUtils.isEmpty(liveItem.getSignature())) {
                authInfoView.setVisibility(View.VISIBLE);
                authInfoView.setText(liveItem.getSignature());
            } else {
                authInfoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onInit() {
        // These views are used by setHomeCard2, onBind and onRecycle, so they must be cached
        // before those run.
        hotIcon = (ImageView) viewFinder.findView(R.id.iv_hot);
        hotCountView = (TextView) viewFinder.findView(R.id.live_list_item_hotCount);
        viewerCountView = (TextView) viewFinder.findView(R.id.live_list_item_viewerCount);
        coverView = (CompactImageView) viewFinder.findView(R.id.live_list_item_cover_uiv);
        avatarView = (RoundIconImgV) viewFinder.findView(R.id.live_list_item_avatar_civ);
        svipView = (CompactImageView) viewFinder.findView(R.id.live_list_item_svip_uiv);
        nickNameView = (TextView) viewFinder.findView(R.id.live_list_item_nickName_tv);
        titleView = (TextView) viewFinder.findView(R.id.list_list_item_titel_tv);
        authInfoView = (TextView) viewFinder.findView(R.id.live_list_item_authInfo_tv);
    }

    @Override
    public void onBind() {
        super.onBind();
        // Report the view event one second after binding
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                // The run-time check skips the event if no card or item has been bound. It uses
                // the context captured during the latest setHomeCard2.
                if (homeCard != null && liveItem != null) {
                    Map<String, String> params = HomeStatisticsParams.buildLiveItemParams(liveItem, homeCard, pageFlag);
                    Statistics.trackSensorsEvent("view_material", params, context);
                }
            }
        };
        // Posting on coverView queues the runnable on that view, which is the same view onRecycle
        // uses to remove it.
        coverView.postDelayed(pendingRunnable, 1000L);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Each bind replaces pendingRunnable, so only the most recently posted runnable is removed
        // here. Cancelling it stops a recycled row from reporting a view for an item it no longer
        // shows.
        if (pendingRunnable != null) {
            coverView.removeCallbacks(pendingRunnable);
        }
    }

    /**
     * Should be set before the row is tapped or the delayed view event fires, since both read
     * pageFlag.
     */
    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }

}
