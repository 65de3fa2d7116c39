/*
 * Renders one row of the live list's small-card grid, where each row shows two live rooms side by
 * side: the left card holds entry 2×position of live_item and the right card the entry after it.
 * bindView fills one card with its cover, nickname and VIP badge, viewer count, title, topic and
 * city. It also wires a tap on the card to the live preview controller and a tap on the topic to
 * the topic page. setTopicAndCity and getTopicViewWidth share the topic/city line, so the city is
 * capped to the width the shortened topic leaves free. onSABrowseEvent uses the same index pairing
 * to report a view event for each shown room.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.social.activity.TogetherTopicsActivity;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.helper.LivePreviewController;
import com.jm.android.selrelor.social.index.viewholder.base.LiveBaseHolder;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.ServerUrls;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveSmallHolder extends LiveBaseHolder {
    private static final String TAG = LiveSmallHolder.class.getSimpleName();

    /**
     * Card containers for the even-indexed (left) and odd-indexed (right) entries of the row.
     */
    LinearLayout layoutItemLeft;
    LinearLayout layoutItemRight;

    public LiveSmallHolder(SocialIndexBaseAdapter adapter) {
        super(adapter, R.layout.social_list_item_live_small);

        layoutItemLeft = itemView.findViewById(R.id.layout_item_left);
        layoutItemRight = itemView.findViewById(R.id.layout_item_right);
    }

    @Override
    public void onBindView(int position) {
        // With no live response or no item list, nothing is rebound and both cards keep their
        // previous contents.
        if (mSocialIndexData.mSocialIndexLiveRsp != null && mSocialIndexData.mSocialIndexLiveRsp.live_item != null) {
            List<SocialIndexLiveRsp.LiveInfo> liveInfoList = mSocialIndexData.mSocialIndexLiveRsp.live_item;
            int count = liveInfoList.size();

            // Row 3 maps to entries 6 and 7; with 7 entries, only index 6 exists, so the right
            // card gets null and is hidden.
            final int leftIndex = position * 2;
            final int rightIndex = leftIndex + 1;

            SocialIndexLiveRsp.LiveInfo liveInfoLeft = null;
            SocialIndexLiveRsp.LiveInfo liveInfoRight = null;
            if (count > leftIndex) {
                liveInfoLeft = liveInfoList.get(leftIndex);
            }
            if (count > rightIndex) {
                liveInfoRight = liveInfoList.get(rightIndex);
            }

            bindView(layoutItemLeft, liveInfoLeft, leftIndex);
            bindView(layoutItemRight, liveInfoRight, rightIndex);

        }
    }

    /**
     * Binds one card. A null root is skipped. A null liveInfo hides the card with INVISIBLE, which
     * keeps its layout space, instead of GONE.
     */
    private void bindView(ViewGroup root, final SocialIndexLiveRsp.LiveInfo liveInfo, final int index) {
        if (root == null) return;

        if (liveInfo == null) {
            root.setVisibility(View.INVISIBLE);
        } else {
            final CompactImageView imageCover = root.findViewById(R.id.image_cover);
            TextView textNickname = root.findViewById(R.id.text_nickname);
            TextView textViewNum = root.findViewById(R.id.text_view_num);
            TextView tv_topic = root.findViewById(R.id.tv_topic);
            TextView tv_room_name = root.findViewById(R.id.room_name);
            TextView mobileClientInfo = root.findViewById(R.id.mobile_client_Info);
            TextView tv_city = root.findViewById(R.id.tv_city);

            // Set visible again here because a recycled holder may have hidden this card for a
            // shorter list earlier.
            root.setVisibility(View.VISIBLE);
            root.setLongClickable(false);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The controller can be absent, in which case the tap only records the
                    // click-tracking events.
                    LivePreviewController livePreviewController = getLivePreviewController();
                    if (livePreviewController != null) {
                        livePreviewController.gotoLiveRoomIfNeedStop(liveInfo, index, "smallList");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Only the first topic is shown. An empty name makes setTopicAndCity hide the topic
            // view.
            String topicName = "";
            if (liveInfo.topicList != null && liveInfo.topicList.size() > 0) {
                topicName = liveInfo.topicList.get(0).topicName;
            }
            setTopicAndCity(tv_topic, topicName, tv_city, liveInfo.city);
            // The tag records which badge URL this TextView currently expects. The Glide callback
            // compares against it, so a late image for a recycled row is not attached to the wrong
            // nickname.
            if (liveInfo.user_info != null && liveInfo.user_info.vip_logo != null && !TextUtils.isEmpty(liveInfo.user_info.vip_logo)) {
                textNickname.setTag(liveInfo.user_info.vip_logo);
                // Clears any badge left from a previous bind until the new image arrives.
                textNickname.setCompoundDrawables(null, null, null, null);
                Glide.with(mActivity).load(liveInfo.user_info.vip_logo).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        String vipLogoUrl = (String) textNickname.getTag();
                        if (liveInfo.user_info.vip_logo.equals(vipLogoUrl)) {
                            // Compound drawables need explicit bounds; the image's own minimum
                            // size is used.
                            resource.setBounds(0, 0, resource.getMinimumWidth(), resource.getMinimumHeight());
                            textNickname.setCompoundDrawables(null, null, resource, null);
                        }
                    }
                });
            } else {
                // Overwrites the tag so a pending badge load from an earlier bind no longer
                // matches and is dropped.
                textNickname.setTag(liveInfo.nickname + "#");
                textNickname.setCompoundDrawables(null, null, null, null);
            }
            // With no topics, no listener is set here, but tv_topic has already been hidden by
            // setTopicAndCity.
            if (liveInfo.topicList != null && !liveInfo.topicList.isEmpty()) {
                final SocialIndexLiveRsp.LiveInfo.TopicList topicList = liveInfo.topicList.get(0);
                tv_topic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent intent = new Intent(mActivity, TogetherTopicsActivity.class);
                        intent.putExtra("topicId", topicList.topicId);
                        intent.putExtra("topicName", topicList.topicName);
                        mActivity.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            setTitle(liveInfo, tv_room_name);
            // With no cover URL the image is made INVISIBLE, so the card keeps its size.
            if (!TextUtils.isEmpty(liveInfo.room_cover)) {
                imageCover.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(liveInfo.room_cover, imageCover);
            } else {
                imageCover.setVisibility(View.INVISIBLE);
            }
            textNickname.setText(liveInfo.nickname);
            // The viewer count is shown with the "人" suffix, e.g. 120 becomes "120人".
            textViewNum.setText(liveInfo.viewer_count + "人");
            // Client info is shown only when the global ServerUrls.flagCh is set; otherwise it is
            // removed from layout.
            if (ServerUrls.flagCh) {
                mobileClientInfo.setText(liveInfo.mobileClientInfo);
                mobileClientInfo.setVisibility(View.VISIBLE);
            } else {
                mobileClientInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows each of topic and city only when its text is non-empty. When both are shown, the
     * city's max width is computed after layout. tv_topic's parent must be a RelativeLayout,
     * because of the cast below.
     */
    private void setTopicAndCity(final TextView tv_topic, String topicName, TextView tv_city, String city) {
        if (tv_topic != null && !TextUtils.isEmpty(topicName)) {
            tv_topic.setVisibility(View.VISIBLE);
            tv_topic.setText(topicName);
        } else if (tv_topic != null) {
            tv_topic.setVisibility(View.GONE);
        }
        if (tv_city != null && !TextUtils.isEmpty(city)) {
            tv_city.setVisibility(View.VISIBLE);
            // Resets any width cap left from an earlier bind before a new cap may be applied.
            tv_city.setMaxWidth(Integer.MAX_VALUE);
            tv_city.setText(city);
        } else if (tv_city != null) {
            tv_city.setVisibility(View.GONE);
        }
        if (tv_topic != null && !TextUtils.isEmpty(topicName) && tv_city != null && !TextUtils.isEmpty(city)) {
            final RelativeLayout parent = (RelativeLayout) tv_topic.getParent();
            final String finalTopicName = topicName;
            final TextView finalTv_city = tv_city;
            // Posted so the parent has been measured before its width is read.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    int topicLength = getTopicViewWidth(tv_topic, finalTopicName);
                    // Example: parent width 300px, padding 10px each side, topic 100px, density 2.
                    // That gives 280 − 100 − 32 = 148px max for the city.
                    int total = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
                    finalTv_city.setMaxWidth((int) (total - topicLength - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics())));
                }
            });
        }
    }

    /**
     * Estimates the topic view's pixel width as it would look after shortening. Chinese characters
     * count 2 units and others 1, starting from the third character. The text is cut once the
     * count reaches 4 and an ellipsis is added. Example: "ABCDEFG" counts 1,2,3,4 at C,D,E,F and
     * measures "ABCDEF…". "ABC中文" reaches 5 at 文 and measures "ABC中…". Text that never reaches 4
     * is measured whole, and 1px is added for rounding.
     */
    private int getTopicViewWidth(TextView tv_topic, String topicName) {
        int topicLength = 0;
        if (tv_topic != null && !TextUtils.isEmpty(topicName)) {
            TextPaint paint = tv_topic.getPaint();
            int compareCount = 0;
            boolean hasEllipsize = false;
            char[] stringCharacter = topicName.toCharArray();
            String temp = topicName;
            for (int i = 2; i < stringCharacter.length; i++) {
                if (isChinese(stringCharacter[i] + "")) {//isChinese是否是中文
                    compareCount += 2;
                } else {
                    compareCount += 1;
                }

                if (compareCount == 4) {
                    temp = topicName.substring(0, i + 1);
                    hasEllipsize = true;
                    break;
                } else if (compareCount > 4) {
                    temp = topicName.substring(0, i);
                    hasEllipsize = true;
                    break;
                }
            }
            if (hasEllipsize) {
                temp = temp + "…";
            }
            topicLength = (int) paint.measureText(temp) + 1;
        }
        return topicLength;
    }

    /**
     * True only when the whole string is made of characters in the CJK range U+4E00–U+9FA5. It is
     * called here with one character at a time, and the pattern is compiled on every call.
     */
    private boolean isChinese(String string) {
        String regEx = "[\\u4e00-\\u9fa5]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(string);
        if (m.matches())
            return true;
        else
            return false;
    }


    private void setTitle(SocialIndexLiveRsp.LiveInfo liveInfo, TextView tv_room_name) {
        // When smallListType is "1", the room title is always used. Otherwise the user's
        // recommendation text wins if it is non-empty, with the room title as fallback.
        String listType = mSocialIndexData.mSocialIndexLiveRsp.smallListType;
        if ("1".equals(listType)) {
            tv_room_name.setText(liveInfo.room_title);
        } else {
            if (liveInfo.user_info != null && !TextUtils.isEmpty(liveInfo.user_info.recommend_desc)) {
                tv_room_name.setText(liveInfo.user_info.recommend_desc);
            } else {
                tv_room_name.setText(liveInfo.room_title);
            }
        }
    }

    @Override
    public void onSABrowseEvent() {
        super.onSABrowseEvent();

        if (mSocialIndexData.mSocialIndexLiveRsp != null && mSocialIndexData.mSocialIndexLiveRsp.live_item != null) {
            List<SocialIndexLiveRsp.LiveInfo> liveInfoList = mSocialIndexData.mSocialIndexLiveRsp.live_item;
            int count = liveInfoList.size();

            // Same pairing as onBindView, using the base holder's stored position.
            final int leftIndex = mPosition * 2;
            final int rightIndex = leftIndex + 1;

            SocialIndexLiveRsp.LiveInfo liveInfoLeft = null;
            SocialIndexLiveRsp.LiveInfo liveInfoRight = null;
            if (count > leftIndex) {
                liveInfoLeft = liveInfoList.get(leftIndex);
            }
            if (count > rightIndex) {
                liveInfoRight = liveInfoList.get(rightIndex);
            }

            // Each present room is reported once as "view_material" with its index in the full
            // list.
            if (liveInfoLeft != null) {
                Statistics.trackEvent("view_material", HomeStatisticsParams.buildSocialLiveParams(liveInfoLeft, leftIndex, "live", ""), mActivity);
            }
            if (liveInfoRight != null) {
                Statistics.trackEvent("view_material", HomeStatisticsParams.buildSocialLiveParams(liveInfoRight, rightIndex, "live", ""), mActivity);
            }
        }
    }
}
