/*
 * Binds one live-room entry of the social index list into a large card and sends its click and
 * view statistics. The adapter builds the holder, which inflates its layout and looks up its child
 * views once; onBindView then reads the LiveInfo at the given position from the shared index data.
 * It starts the preview through the base class, fills the text and images, and wires the
 * listeners. Taps on the card go through the base class's LivePreviewController, while topic and
 * header taps start activities directly. onSABrowseEvent re-reads the same list at mPosition to
 * send a view event.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.social.activity.TogetherTopicsActivity;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.helper.LivePreviewController;
import com.jm.android.selrelor.social.index.viewholder.base.LiveBaseHolder;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.List;

/**
 * 直播视频
 */
public class LiveLargeHolder extends LiveBaseHolder {
    /**
     * Container handed to the base class's startLive for the live preview.
     */
    FrameLayout previewContainer;

    CompactImageView imageViewCoverImage;
    CompactImageView imageButtonUserLogo;
    TextView textViewUserName;
    TextView textViewSignature;
    TextView textViewLiveViewer;
    CompactImageView imageSivip;
    TextView textViewCount;

    TextView mRoomName;
    View headerLayout;
    TextView mHostCity;
    TextView mobileClientInfo;
    TextView topic;

    public LiveLargeHolder(SocialIndexBaseAdapter adapter) {
        // Inflates with a null parent, so the root's layout params come from the RecyclerView when
        // it is attached.
        super(adapter, View.inflate(adapter.mActivity, R.layout.social_list_item_live_large, null));
        previewContainer = (FrameLayout) itemView.findViewById(R.id.preview_container);
        imageViewCoverImage = (CompactImageView) itemView.findViewById(R.id.image_view_live_cover_image);
        imageButtonUserLogo = (CompactImageView) itemView.findViewById(R.id.image_btn_user_logo);
        textViewUserName = (TextView) itemView.findViewById(R.id.text_view_user_name);
        textViewSignature = (TextView) itemView.findViewById(R.id.host_signature);
        textViewLiveViewer = (TextView) itemView.findViewById(R.id.text_view_live_viewer);
        imageSivip = (CompactImageView) itemView.findViewById(R.id.iv_livelist_svip);
        textViewCount = (TextView) itemView.findViewById(R.id.tv_live_view_count);
        mRoomName = (TextView) itemView.findViewById(R.id.room_name);
        headerLayout = itemView.findViewById(R.id.header_layout);
        mHostCity = (TextView) itemView.findViewById(R.id.tv_host_city);
        mobileClientInfo = (TextView) itemView.findViewById(R.id.mobile_client_Info);
        topic = (TextView) itemView.findViewById(R.id.tv_topic);
    }


    @Override
    public void onBindView(final int position) {
        // Without a response or its live_item list there is nothing to show, so the views keep
        // whatever the last bind left in them.
        if (mSocialIndexData.mSocialIndexLiveRsp == null || mSocialIndexData.mSocialIndexLiveRsp.live_item == null) {
            return;
        }
        List<SocialIndexLiveRsp.LiveInfo> liveInfos = mSocialIndexData.mSocialIndexLiveRsp.live_item;
        final SocialIndexLiveRsp.LiveInfo liveVideoInfo = liveInfos.get(position);

        // The preview starts before any fields are filled, using the same position as the data
        // lookup.
        startLive(position, previewContainer);
        // The listener reads mPosition when it is clicked, not the bind-time position, and does
        // nothing when the base class has no preview controller.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePreviewController controller = getLivePreviewController();
                if (controller != null) {
                    controller.gotoLiveRoomIfNeedStop(liveVideoInfo, LiveLargeHolder.this.mPosition, "largeList");
                }
            }
        });

        // Only the first topic is shown; the label is hidden when the list is null, empty or that
        // topic has an empty name.
        if (liveVideoInfo.topicList != null && liveVideoInfo.topicList.size() > 0) {
            String topicName = liveVideoInfo.topicList.get(0).topicName;
            if (!TextUtils.isEmpty(topicName)) {
                topic.setVisibility(View.VISIBLE);
                topic.setText(topicName);
            } else {
                topic.setVisibility(View.GONE);
            }
        } else {
            topic.setVisibility(View.GONE);
        }
        // The listener is set even while the label is hidden and re-checks the list, so an empty
        // topic list makes the tap do nothing.
        topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (liveVideoInfo.topicList != null && liveVideoInfo.topicList.size() > 0) {
                    startTogetherTopicActivity(liveVideoInfo.topicList.get(0), mActivity);
                }
            }
        });


        // The cover and avatar are loaded only for non-empty URLs, and the avatar is drawn as a
        // circle.
        if (!TextUtils.isEmpty(liveVideoInfo.room_cover))
            ImageLoader2.getInstance().displayImage(liveVideoInfo.room_cover, imageViewCoverImage);

        if (!TextUtils.isEmpty(liveVideoInfo.avatar)) {
            imageButtonUserLogo.roundAsCircle(true);
            ImageLoader2.getInstance().displayImage(liveVideoInfo.avatar, imageButtonUserLogo);
        }

        textViewUserName.setText(liveVideoInfo.nickname);
        // Signature priority: authorizedInfo if set, else the host's own signature, else the
        // default signature from the shared common config.
        if (TextUtils.isEmpty(liveVideoInfo.authorizedInfo)) {
            if (TextUtils.isEmpty(liveVideoInfo.signature)) {
                textViewSignature.setText(SocialEntryManager.getInstance().getCommonConfig().document.signature);
            } else {
                textViewSignature.setText(liveVideoInfo.signature);
            }
        } else {
            textViewSignature.setText(liveVideoInfo.authorizedInfo);
        }
        // tipType selects the top-right tip: "0" hides it but keeps its space, "1" shows
        // viewer_count with its icons removed, and "2" shows hot. Any other value leaves the view
        // as it was.
        if ("0".equalsIgnoreCase(liveVideoInfo.tipType)) {
            textViewLiveViewer.setVisibility(View.INVISIBLE);
        } else if ("1".equalsIgnoreCase(liveVideoInfo.tipType)) {
            textViewLiveViewer.setVisibility(View.VISIBLE);
            textViewLiveViewer.setText(liveVideoInfo.viewer_count);
            textViewLiveViewer.setCompoundDrawables(null, null, null, null);
        } else if ("2".equalsIgnoreCase(liveVideoInfo.tipType)) {
            textViewLiveViewer.setVisibility(View.VISIBLE);
            textViewLiveViewer.setText(liveVideoInfo.hot);
        }

        // The VIP badge needs both user_info and a non-empty vip_logo; otherwise it is removed
        // from the layout.
        if(liveVideoInfo.user_info != null && !TextUtils.isEmpty(liveVideoInfo.user_info.vip_logo)){
            imageSivip.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(liveVideoInfo.user_info.vip_logo, imageSivip);
        }else{
            imageSivip.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(liveVideoInfo.city)) {
            mHostCity.setVisibility(View.GONE);
        } else {
            mHostCity.setVisibility(View.VISIBLE);
            mHostCity.setText(liveVideoInfo.city);
        }
        // An empty count is shown as zero viewers; for example, "25" becomes "25人在看".
        if (TextUtils.isEmpty(liveVideoInfo.viewer_count)) {
            textViewCount.setText("0人在看");
        } else {
            textViewCount.setText(liveVideoInfo.viewer_count + "人在看");
        }
        mRoomName.setText(liveVideoInfo.room_title);
        // The client-info label appears only when the SDK flag is set.
        if (ServerUrls.flagCh) {
            mobileClientInfo.setText(liveVideoInfo.mobileClientInfo);
            mobileClientInfo.setVisibility(View.VISIBLE);
        } else {
            mobileClientInfo.setVisibility(View.GONE);
        }

        // Opens the host's page through an implicit action carrying the host uid, then records a
        // click with the bind-time position and the "personal_center" target.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // NEW_TASK lets startActivity work even when the context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("com.jmvideo.intent.action.goOwnerActivity");
                intent.putExtra("uid", liveVideoInfo.uid);
                mActivity.startActivity(intent);
                Statistics.trackClickEvent("click_material", HomeStatisticsParams.buildSocialLiveParams(liveVideoInfo, position, "live", "personal_center"), mActivity);
            }
        });
    }

    /**
     * Opens the topic page with its id and name; a null topic does nothing.
     */
    private void startTogetherTopicActivity(SocialIndexLiveRsp.LiveInfo.TopicList topicList, Context mActicity) {
        if (null != topicList) {
            Intent intent = new Intent(mActicity, TogetherTopicsActivity.class);
            intent.putExtra("topicId", topicList.topicId);
            intent.putExtra("topicName", topicList.topicName);
            mActicity.startActivity(intent);
        }
    }

    @Override
    public void onSABrowseEvent() {
        super.onSABrowseEvent();
        if (mSocialIndexData.mSocialIndexLiveRsp == null || mSocialIndexData.mSocialIndexLiveRsp.live_item == null) {
            return;
        }
        List<SocialIndexLiveRsp.LiveInfo> liveInfos = mSocialIndexData.mSocialIndexLiveRsp.live_item;
        // mPosition is bounds-checked here because the list can change after binding; an
        // out-of-range position sends no event.
        if (mPosition < liveInfos.size()) {
            SocialIndexLiveRsp.LiveInfo liveVideoInfo = liveInfos.get(mPosition);
            Statistics.trackViewEvent("view_material", HomeStatisticsParams.buildSocialLiveParams(liveVideoInfo, mPosition, "live", ""), mActivity);
        }
    }
}
