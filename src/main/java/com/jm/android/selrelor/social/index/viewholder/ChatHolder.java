/*
 * Renders one row of the chat conversation list from the adapter's last messages. Rows 0 and 1 are
 * reserved entries for the friends list and non-friend messages, identified by both position and
 * sender nickname. Every other row shows the other party's avatar, grade, VIP logo, unread badge,
 * preview text, time and send status. Which party counts as the other one comes from
 * isSendMessageSelf, which compares the sender with the cached current user. Clicks and long
 * clicks go to the adapter's item click listener with the row position.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.jmav.util.BaseTool;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.jmav.util.UserLevelUtils;
import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.jmchat.time.MsgTimeUtil;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.index.adapter.SocialIndexChatAdapter;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.fragment.SocialIndexChatFragment;
import com.jm.android.selrelor.social.index.viewholder.base.ChatBaseHolder;
import com.jm.android.selrelor.social.utils.SafeParser;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ChatHolder extends ChatBaseHolder {
    public static final int MY_FRIENDS = 0;
    public static final int NON_FRIEND_MSG = 1;
    private static final String DRAFT_TEXT = "[草稿] ";
    /**
     * The current user's info, loaded lazily by getUserInfo and reused for later binds of this
     * holder.
     */
    SocialUserRsp mUserInfo;

    public ChatHolder(SocialIndexBaseAdapter adapter) {
        super(adapter, R.layout.item_chat_message_list);
    }

    @Override
    public void onBindView(int position) {
        // The adapter is cast to SocialIndexChatAdapter, which supplies both the message list and
        // the click listener.
        final SocialIndexChatAdapter adapter = (SocialIndexChatAdapter) mAdapter;
        if (adapter != null) {
            List<IM> mDatas = adapter.getAllLastMessages();
            final IMHeader header = (IMHeader) mDatas.get(position);
            // Only the last row shows the cut-off line.
            setVisibility(R.id.cut_off_line, (position == (mDatas.size() - 1) ? View.VISIBLE : View.GONE));
            if (null != header) {
                // A reserved row whose nickname does not match gets none of the name and avatar
                // setup from this switch.
                switch (position) {
                    case MY_FRIENDS://我的好友
                        if ("我的好友".equals(header.senderNickName)) {
                            onlyShowNameAndAvatar(header, R.drawable.social_chat_friends);
                        }
                        break;
                    case NON_FRIEND_MSG://非好友消息
                        if ("非好友消息".equals(header.senderNickName)) {
                            onlyShowNameAndAvatar(header, R.drawable.social_index_chat_non_friend_msg);
                        }
                        // The non-friend row also gets message data when the header has a type,
                        // using the unread flag instead of the numeric badge.
                        if (null != header.type) {
                            setIMessageData(header, true);
                        }
                        break;
                    default:
                        setIMessageData(header, false);
                        break;
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Fast repeated taps return early but still run the instrumentation exit
                        // and tracking calls, so each enter is paired with an exit.
                        if (DialogNetworkUtil.isFastClick()) {
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (null != adapter.mOnItemClickListener) {
                            adapter.mOnItemClickListener.onItemClick(ChatHolder.this, position);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        NBSActionInstrumentation.onLongClickEventEnter(v, this);
                        if (null != adapter.mOnItemClickListener) {
                            adapter.mOnItemClickListener.onItemLongClickListener(ChatHolder.this, position);
                        }
                        NBSActionInstrumentation.onLongClickEventExit();
                        // Returning true consumes the long press.
                        return true;
                    }
                });
            }
        }
    }

    private void onlyShowNameAndAvatar(IMHeader header, int resId) {
        // Passes View.GONE for every listed view, then loads the given drawable into the avatar
        // and the header's nickname into the name.
        setViewsVisibility(View.GONE,
                R.id.iv_avatar, R.id.tv_name,
                R.id.tv_level, R.id.iv_level,
                R.id.tv_msg, R.id.tv_time, R.id.tv_detele,
                R.id.tv_unread_msg_flag, R.id.tv_unread_msg_count,
                R.id.iv_vip);
        setImageResource(R.id.iv_avatar, resId);
        setText(R.id.tv_name, header.senderNickName);
    }

    private void setIMessageData(IMHeader header, boolean isNonFriMsg) {
        if (null != header) {
            // Both unread badges are hidden first so a reused row does not keep a stale badge. The
            // branch below shows the one that applies.
            setViewsVisibility(View.GONE,
                    R.id.tv_unread_msg_count,
                    R.id.tv_unread_msg_flag
            );

            // When the current user sent the last message, the receiver's fields describe the
            // other party; otherwise the sender's fields do.
            boolean isSendMsgCurUser = isSendMessageSelf(header);

            if (!isNonFriMsg) {
                setCircleImageUrl(R.id.iv_avatar, isSendMsgCurUser ? header.receiverHeadUrl : header.senderHeadUrl);
                setText(R.id.tv_level, isSendMsgCurUser ? header.receiverLiveGrade : header.senderLiveGrade);
                // Grade strings go through SafeParser before the grade icon lookup.
                setImageResource(R.id.iv_level, isSendMsgCurUser ? UserLevelUtils.getGradeIcon(SafeParser.parseIntOrDefault(header.receiverLiveGrade)) : UserLevelUtils.getGradeIcon(SafeParser.parseIntOrDefault(header.senderLiveGrade)));
                setCircleImageUrl(R.id.iv_vip, UserLevelUtils.getVipLogo(getContext(), isSendMsgCurUser ? header.receiverVipGrade : header.senderVipGrade));
                // Friend rows read the unread count of their own C2C conversation.
                long unreadCount = JmChatIM.getInstance(mActivity).getUnreadCount(IJmIM.JmIMType.C2C, header.conversationId);
                setFriendUnReadCount((TextView) getView(R.id.tv_unread_msg_count), unreadCount);
            } else {
                // Non-friend unread is the stranger unread total minus the ignored count. For
                // example, 5 − 2 = 3 shows the flag, while 2 − 2 = 0 hides it.
                long unreadCount = JmChatIM.getInstance(mActivity).getStrangerUnreadCount() - SocialIndexChatFragment.getStrangersFriendMsgIgnoreCount(mActivity);
                setNonFriUnreadCount(getView(R.id.tv_unread_msg_flag), unreadCount);
            }

            // Name, preview and time are set in one chain. A zero IM time leaves the time empty
            // instead of formatting it.
            setText(R.id.tv_name,
                    isSendMsgCurUser ? header.receiverNickName : header.senderNickName)
                    .setText(R.id.tv_msg, getMsgText(header))
                    .setText(R.id.tv_time, header.getIMTime() == 0 ? "" : MsgTimeUtil.getShortTime(header.getIMTime()));

            setTextDrawable(R.id.tv_msg, getMsgTextLeftDrawable(header), null, null, null);
            setTextDrawablePadding(R.id.tv_msg,
                    mActivity.getResources().getDimensionPixelSize(R.dimen.im_icon_right_padding));
        }
    }


    /**
     * Treats the message as self-sent when there is no user info or no uid, so such rows show the
     * receiver's fields.
     */
    private boolean isSendMessageSelf(IMHeader header) {
        mUserInfo = getUserInfo();
        return null == mUserInfo || null == mUserInfo.uid || mUserInfo.uid.equals(header.senderId);

    }

    private CharSequence getMsgText(IMHeader header) {
        CharSequence text = "";
        // Returns empty text when the header, its last body or the body type is missing. IMAGE,
        // FACE, LOCATION, FILE and unknown types also stay empty.
        if (null != header && null != header.getLastBody() && !TextUtils.isEmpty(header.getLastBody().getType())) {
            boolean isDraft = false;
            switch (header.getLastBody().getType()) {
                case "TEXT":
                    IMTextMsg msg = (IMTextMsg) header.getNextBody();
                    text = msg.text;
                    break;
                case "SOUND":
                    text = "[语音消息]";
                    break;
                case "DRAFT":
                    isDraft = true;
                    String temp;
                    // A draft with securityLevel "1" shows a fixed label rather than the draft
                    // body.
                    if (TextUtils.equals(header.securityLevel, "1")) {
                        temp = DRAFT_TEXT + "悄悄话";
                    } else {
                        IMTextMsg draft = (IMTextMsg) header.getNextBody();
                        temp = DRAFT_TEXT + draft.text;
                    }
                    SpannableString ss = new SpannableString(temp);
                    // Only the first DRAFT_TEXT.length() characters, the draft prefix, are
                    // coloured.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fe4070")), 0, DRAFT_TEXT.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    text = ss;
                    break;
                case "IMAGE":
                case "FACE":
                case "LOCATION":
                case "FILE":
                default:
                    break;
            }

            // For non-drafts, a securityLevel of "1" replaces the preview with a sent or received
            // notice chosen by isSendMessageSelf.
            if (!isDraft) {
                if (TextUtils.equals(header.securityLevel, "1")) {
                    if (isSendMessageSelf(header)) {
                        text = "你发出一条悄悄话";
                    } else {
                        text = "你收到一条悄悄话";
                    }
                }
            }

        }
        return text;
    }

    private Drawable getMsgTextLeftDrawable(IMHeader header) {
        Drawable drawable = null;
        // Sending messages get the sending icon unless the last body is a draft, and failed sends
        // get the failure icon. Any other status returns null.
        switch (header.getIMStatus()) {
            case Sending:
                if (header.getLastBody() != null && header.getLastBody().getType() != null && "DRAFT".equals(header.getLastBody().getType())) {
                    drawable = null;
                } else {
                    drawable = ContextCompat.getDrawable(mActivity, R.drawable.im_sending_icon);
                }
                break;
            case SendFail:
                drawable = ContextCompat.getDrawable(mActivity, R.drawable.im_send_failed_normal);
                break;
            default:
                break;
        }

        if (drawable != null) {
            // Bounds are set to a square of im_icon_size pixels so the drawable has a size when
            // placed beside the text.
            drawable.setBounds(0, 0, mActivity.getResources().getDimensionPixelSize(R.dimen.im_icon_size), mActivity.getResources().getDimensionPixelSize(R.dimen.im_icon_size));
        }
        return drawable;
    }

    private void setFriendUnReadCount(TextView textView, long count) {
        if (null != textView) {
            // Made visible first so a badge hidden on an earlier bind can reappear.
            textView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            // Counts below 1 hide the badge. Otherwise the width grows with the digits: 7 gets
            // 15dp, 42 gets 20dp, and 150 gets 25dp with the text "99+".
            if (count < 1) {
                textView.setVisibility(View.GONE);
            } else if (count < 10) {
                layoutParams.width = BaseTool.dipToPx(mActivity, 15f);
                textView.setText(count + "");
            } else if (count < 100) {
                layoutParams.width = BaseTool.dipToPx(mActivity, 20f);
                textView.setText(count + "");
            } else {
                layoutParams.width = BaseTool.dipToPx(mActivity, 25f);
                textView.setText("99+");
            }
            textView.setLayoutParams(layoutParams);
        }
    }

    private void setNonFriUnreadCount(View view, long count) {
        if (null != view) {
            // Non-friend rows show only a flag with no number, visible for counts of 1 or more.
            view.setVisibility(count < 1 ? View.GONE : View.VISIBLE);
        }
    }

    private SocialUserRsp getUserInfo() {
        // Fetched from SocialEntryManager only while nothing is cached, so a null result makes the
        // next call try again.
        if (null == mUserInfo) {
            mUserInfo = SocialEntryManager.getInstance().getUserInfo(getContext());
        }
        return mUserInfo;
    }
}
