/*
 * Binds one row of the live list as a horizontal bar. It copies the live item at the bound
 * position into a flat LiveBarInfo, fills the cover, avatar, name, subtitle, viewer or heat
 * figure, VIP badge, viewer count and room title from it, and makes the whole row start the live
 * room on click. convertLiveInfo runs both on bind and on the browse event, so both build their
 * tracking parameters from the same fields. The extra constructors let a caller pass another
 * layout or a ready view, which must hold the same view ids.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.social.bean.SocialIndexHeaderRsp;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.viewholder.base.LiveBaseHolder;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.protocol.pipe.LivePipe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LiveBarHolder extends LiveBaseHolder {

    CompactImageView imageViewCoverImage;
    ImageView viewerIcon;
    CompactImageView imageButtonUserLogo;
    TextView textViewUserName;
    TextView textViewSignature;
    TextView textViewLiveViewer;
    CompactImageView imageSivip;
    TextView textViewCount;
    TextView mRoomName;

    /**
     * Flat carrier for one live item's display, launch and tracking fields; position, currentPage,
     * actionType and secondMenu are not read by this class's display code and reach
     * buildLiveBarParams with the rest of the object.
     */
    public static class LiveBarInfo {
        public String uid;
        public String room_id;

        public String nickname;
        public String avatar;
        public String room_cover;
        public String viewer_count;
        public String hot;
        public String praise_count;
        public String grade;
        public String signature;
        public String vip_logo;
        public String room_title;
        public String vip;

        public String recommend_desc;
        public String im_id;
        public String authorizedInfo;//用户认证信息
        public String tipType;//字段的显示类型
        public String sdkType;
        public SocialIndexHeaderRsp.SecondMenu secondMenu;

        public String position;

        public String actionType;//点击类型
        public String currentPage;//当前活动页
    }

    public LiveBarHolder(SocialIndexBaseAdapter adapter) {
        this(adapter, R.layout.social_list_item_live_bar);
    }

    public LiveBarHolder(SocialIndexBaseAdapter adapter, int layoutId) {
        // Inflated with a null parent, so the layout root's own layout attributes are not turned
        // into layout params here.
        this(adapter, View.inflate(adapter.mActivity, layoutId, null));
    }

    public LiveBarHolder(SocialIndexBaseAdapter adapter, View itemView) {
        super(adapter, itemView);
        imageViewCoverImage = (CompactImageView) itemView.findViewById(R.id.image_view_live_cover_image);
        viewerIcon = (ImageView) itemView.findViewById(R.id.iv_hot);
        imageButtonUserLogo = (CompactImageView) itemView.findViewById(R.id.image_btn_user_logo);
        textViewUserName = (TextView) itemView.findViewById(R.id.text_view_user_name);
        textViewSignature = (TextView) itemView.findViewById(R.id.host_signature);
        textViewLiveViewer = (TextView) itemView.findViewById(R.id.text_view_live_viewer);
        imageSivip = (CompactImageView) itemView.findViewById(R.id.iv_livelist_svip);
        textViewCount = (TextView) itemView.findViewById(R.id.tv_live_view_count);
        mRoomName = (TextView) itemView.findViewById(R.id.room_name);
    }

    @Override
    public void onBindView(int position) {
        final LiveBarInfo liveBarInfo = convertLiveInfo(position);
        // With no live data the views are left untouched, so a recycled row keeps whatever it
        // showed before.
        if (liveBarInfo != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The launch carries the room id, host uid, IM group id, cover and sdk type;
                    // the join source channel_live matches the join_from value in the event logged
                    // after the launch.
                    LivePipe.LiveStartParam startParam = new LivePipe.LiveStartParam();
                    startParam.mRoomId = liveBarInfo.room_id;
                    startParam.mHostUid = liveBarInfo.uid;
                    startParam.mImGroupId = liveBarInfo.im_id;
                    startParam.mCover = liveBarInfo.room_cover;
                    startParam.setSdkType(liveBarInfo.sdkType);
                    LivePipe.LiveStatisticsParam statisticsParam = new LivePipe.LiveStatisticsParam();
                    statisticsParam.mJoinFrom = "channel_live";
                    LiveEntrance.newInstance().startLive(mActivity, startParam, statisticsParam, null);

                    Statistics.trackClick("click_material", HomeStatisticsParams.buildLiveBarParams(liveBarInfo), mActivity);
                    Statistics.trackEventWithAbTest("c_join_live", "c_page_live_list", System.currentTimeMillis(),
                            "join_from=channel_live&room_id=" + liveBarInfo.room_id + "&pagestyle=bar", "");

                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Cover and avatar load only for non-empty URLs; an empty one leaves the previous
            // image in place.
            if (!TextUtils.isEmpty(liveBarInfo.room_cover)) {
                ImageLoader2.getInstance().displayImage(liveBarInfo.room_cover, imageViewCoverImage);
            }
            if (!TextUtils.isEmpty(liveBarInfo.avatar)) {
                imageButtonUserLogo.roundAsCircle(true);
                ImageLoader2.getInstance().displayImage(liveBarInfo.avatar, imageButtonUserLogo);
            }
            textViewUserName.setText(liveBarInfo.nickname);
            String signature;
            // The subtitle falls back from authorizedInfo to recommend_desc to signature to the
            // shared default in the common config. Example: empty authorizedInfo with
            // recommend_desc "new host" shows "new host".
            if (!TextUtils.isEmpty(liveBarInfo.authorizedInfo)) {
                signature = liveBarInfo.authorizedInfo;
            } else if (!TextUtils.isEmpty(liveBarInfo.recommend_desc)) {
                signature = liveBarInfo.recommend_desc;
            } else if (!TextUtils.isEmpty(liveBarInfo.signature)) {
                signature = liveBarInfo.signature;
            } else {
                signature = SocialEntryManager.getInstance().getCommonConfig().document.signature;
            }
            textViewSignature.setText(signature);

            // 显示观看人数or播放量or热度
            String tipType = liveBarInfo.tipType == null ? "" : liveBarInfo.tipType;
            // Reset to visible first because case "0" hides it and a recycled row may have been
            // bound with that type before.
            textViewLiveViewer.setVisibility(View.VISIBLE);
            // A null tipType was mapped to an empty string so the switch cannot throw; any value
            // other than "0" or "1", empty included, falls to the heat display.
            switch (tipType) {
                case "0":   // 不显示
                    // INVISIBLE rather than GONE keeps the space of both views, so the row layout
                    // does not shift.
                    textViewLiveViewer.setVisibility(View.INVISIBLE);
                    viewerIcon.setVisibility(View.INVISIBLE);
                    break;
                case "1":  // 显示播放量
                    viewerIcon.setVisibility(View.GONE);
                    textViewLiveViewer.setText(liveBarInfo.viewer_count);
                    break;
                case "2":
                default: // 默认显示直播热度
                    viewerIcon.setVisibility(View.VISIBLE);
                    textViewLiveViewer.setText(liveBarInfo.hot);
                    break;
            }
            // The badge is hidden for an empty vip_logo, though the load call below still runs
            // with it.
            imageSivip.setVisibility(TextUtils.isEmpty(liveBarInfo.vip_logo) ? View.GONE : View.VISIBLE);
            ImageLoader2.getInstance().displayImage(liveBarInfo.vip_logo, imageSivip);
            // An empty viewer_count prints as 0. Example: "25" gives "25人在看", while null or ""
            // gives "0人在看".
            textViewCount.setText(String.format("%s人在看", TextUtils.isEmpty(liveBarInfo.viewer_count) ? 0 : liveBarInfo.viewer_count));
            mRoomName.setText(liveBarInfo.room_title);
        }
    }

    @Override
    public void onSABrowseEvent() {
        super.onSABrowseEvent();
        // The info is rebuilt for mPosition rather than kept from the bind; nothing is reported
        // without live data.
        LiveBarInfo liveBarInfo = convertLiveInfo(mPosition);
        if (liveBarInfo != null) {
            Statistics.trackView("view_material", HomeStatisticsParams.buildLiveBarParams(liveBarInfo), mActivity);
        }
    }

    protected LiveBarInfo convertLiveInfo(int position) {
        LiveBarInfo livebarinfo = null;
        // Returns null unless both the live response and its live_item list exist; position must
        // be a valid index into that list, and each item's user_info must be non-null since its
        // fields are read directly.
        if (mSocialIndexData.mSocialIndexLiveRsp != null && mSocialIndexData.mSocialIndexLiveRsp.live_item != null) {
            SocialIndexLiveRsp.LiveInfo liveinfo = mSocialIndexData.mSocialIndexLiveRsp.live_item.get(position);
            livebarinfo = new LiveBarInfo();

            livebarinfo.uid = liveinfo.uid;
            livebarinfo.nickname = liveinfo.nickname;
            livebarinfo.im_id = liveinfo.im_id;
            livebarinfo.viewer_count = liveinfo.viewer_count;
            livebarinfo.avatar = liveinfo.avatar;
            livebarinfo.room_cover = liveinfo.room_cover;
            livebarinfo.vip = liveinfo.vip;
            livebarinfo.grade = liveinfo.grade;
            livebarinfo.room_id = liveinfo.room_id;
            livebarinfo.hot = liveinfo.hot;
            livebarinfo.signature = liveinfo.signature;
            livebarinfo.room_title = liveinfo.room_title;
            livebarinfo.vip_logo = liveinfo.user_info.vip_logo;
            livebarinfo.recommend_desc = liveinfo.user_info.recommend_desc;
            livebarinfo.praise_count = liveinfo.praise_count;
            livebarinfo.authorizedInfo = liveinfo.authorizedInfo;
            livebarinfo.tipType = liveinfo.tipType;

            livebarinfo.sdkType = liveinfo.sdkType;
            // position is stored as text and currentPage comes from getTabCode; for this bar
            // actionType is always empty and secondMenu null.
            livebarinfo.position = String.valueOf(position);

            livebarinfo.currentPage = getTabCode();
            livebarinfo.actionType = "";
            livebarinfo.secondMenu = null;

        }
        return livebarinfo;
    }
}
