package com.jm.android.selrelor.usercenter.adapterItems;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.time.MsgTimeUtil;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.selrelor.list.tools.GlideCircleTransform;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.usercenter.component.tool.CommonItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * One row of the chat conversation list. It shows the other person's head image and nickname, a
 * preview of the last message, the time, and the unread count.
 */
public class MessageBoxChatItem extends CommonItem<IMHeader> {

    private static final String DRAFT_TEXT = "[草稿] ";
    @BindView(R.id.head_img) ImageView head;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.message) TextView message;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.chat_top_layout) ViewGroup content;
    private Badge badgeView;
    private ChatListClickListener listener;
    private SocialUserRsp userInfo;


    public MessageBoxChatItem(Context context, ChatListClickListener listener) {
        super(context);
        userInfo = SocialEntryManager.getInstance().getUserInfo(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.uc_item_message_chat;
    }


    @Override
    public void setViews() {
        badgeView = new QBadgeView(context)
                .a(content)
                .c(Gravity.END | Gravity.BOTTOM)
                .b(context.getResources().getColor(R.color.selrelor_red))
                .a(false)
                .a(10, 10, true);
    }

    @Override
    public void handleData(IMHeader item, int position) {
        // When the peer is the receiver, the receiver's head and name are shown. Otherwise the
        // sender's are shown.
        boolean isSelf = isSendMessageSelf(item);
        String headUrl = isSelf ? item.receiverHeadUrl : item.senderHeadUrl;
        String nickName = isSelf ? item.receiverNickName : item.senderNickName;
        CharSequence msgText = getMsgText(item);
        // A time of 0 means no time is known and shows as blank.
        String imTime = item.getIMTime() == 0 ? "" : MsgTimeUtil.getShortTime(item.getIMTime());
        Glide.with(context).load(headUrl).transform(new GlideCircleTransform(context)).into(this.head);
        this.name.setText(nickName);
        this.message.setText(msgText);
        // A null drawable is passed on purpose when there is no status icon, so a reused row loses
        // any icon it had before.
        this.message.setCompoundDrawables(getMsgTextLeftDrawable(item), null, null, null);
        this.time.setText(imTime);
        // The long unread count is narrowed to int before it is given to the badge.
        int unread = (int) JmChatIM.getInstance(context).getUnreadCount(IJmIM.JmIMType.C2C, item.conversationId);
        badgeView.a(unread);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                if (null != listener) {
                    listener.onItemClick(item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != listener) {
                    listener.onItemLongClick(item);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * A sending conversation whose last body is a draft gets no icon. Only true sending and failed
     * states get one.
     */
    private Drawable getMsgTextLeftDrawable(IMHeader header) {
        Drawable drawable = null;
        switch (header.getIMStatus()) {
            case Sending:
                if (header.getLastBody() != null && header.getLastBody().getType() != null && "DRAFT".equals(header.getLastBody().getType())) {
                    drawable = null;
                    break;
                }
                drawable = ContextCompat.getDrawable(context, R.drawable.im_sending_icon);
                break;
            case SendFail:
                drawable = ContextCompat.getDrawable(context, R.drawable.im_send_failed_normal);
                break;
            default:
                break;
        }

        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's existing bounds, so both sides are
            // set to im_icon_size here. Without bounds the icon would not show.
            drawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(R.dimen.im_icon_size), context.getResources().getDimensionPixelSize(R.dimen.im_icon_size));
        }
        return drawable;
    }

    private CharSequence getMsgText(IMHeader header) {
        CharSequence msg = "";
        boolean isDraft = false;
        // A null header, a null last body or an empty type gives an empty preview. Unknown types
        // also stay empty, except that the security-level rule below still applies to them.
        if (null != header && null != header.getLastBody() && !TextUtils.isEmpty(header.getLastBody().getType())) {
            switch (header.getLastBody().getType()) {
                case "TEXT": {
                    IMTextMsg lastTextMsg = (IMTextMsg) header.getNextBody();
                    msg = lastTextMsg.text;
                    break;
                }
                case "SOUND":
                    msg = "[语音消息]";
                    break;
                case "DRAFT":
                    isDraft = true;
                    String draftText;
                    // With security level "1", a draft shows a fixed placeholder after the prefix
                    // instead of its own text.
                    if (TextUtils.equals(header.securityLevel, "1")) {
                        draftText = DRAFT_TEXT + "悄悄话";
                    } else {
                        IMTextMsg draftMsg = (IMTextMsg) header.getNextBody();
                        draftText = DRAFT_TEXT + draftMsg.text;
                    }
                    SpannableString spannableString = new SpannableString(draftText);
                    // Only the prefix gets the colour: characters 0 to DRAFT_TEXT.length() (5),
                    // the bracketed label plus its space.
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#fe4070")), 0, DRAFT_TEXT.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    msg = spannableString;
                    break;
            }
            // With security level "1", every non-draft preview is replaced by a fixed line. Which
            // line depends on who sent the message.
            if (!isDraft && TextUtils.equals(header.securityLevel, "1")) {
                if (isSendMessageSelf(header)) {
                    msg = "你发出一条悄悄话";
                } else {
                    msg = "你收到一条悄悄话";
                }
            }
        }

        return msg;
    }

    private boolean isSendMessageSelf(IMHeader header) {
        // If the user info or uid is missing, every message counts as sent by this user.
        return userInfo == null || userInfo.uid == null || userInfo.uid.equals(header.senderId);
    }

    public interface ChatListClickListener {
        void onItemClick(IMHeader header);

        void onItemLongClick(IMHeader header);
    }
}
