/*
 * Renders live-room chat messages as list rows, each with an optional grade badge, an optional VIP
 * icon and avatar, and one line of styled text chosen by the message type. getView reuses rows
 * through ChatViewHolder, so every bind must reset the badge, the text, the images and the click
 * listener that an earlier message may have left behind. The text is always started by
 * applyIndent, which clears it or inserts a transparent spacer sized for the badge and VIP icon.
 * The type branch then appends spans coloured by parseGradeColor and parseTypeColor and, for some
 * types, a heat suffix from appendHeatDegree. Each row gets a new ChatItemClickListener bound to
 * its message.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMAddShopCarMsg;
import com.jm.android.jmav.core.im.msg.IMAttentionMsg;
import com.jm.android.jmav.core.im.msg.IMBarrageMsg;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMJoinRoomMsg;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.jm.android.jmav.core.im.msg.IMRedPacketReceiveMsg;
import com.jm.android.jmav.core.im.msg.IMRedPacketSendMsg;
import com.jm.android.jmav.core.im.msg.IMShareMsg;
import com.jm.android.jmav.core.im.msg.IMSystemMsg;
import com.jm.android.jmav.core.im.msg.IMSystemNotify;
import com.jm.android.jmav.core.im.msg.IMTextMsg;
import com.jm.android.jmav.util.DrawableSpan;
import com.jm.android.jmav.util.GradeUtils;
import com.jm.android.jmav.util.SpanUtils;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.util.ScreenUtil;

import java.util.List;

public class ChatMsgAdapter extends BaseAdapter {

    /**
     * Used for inflation, dp conversion, colour and image loading; ChatItemClickListener also
     * casts it to AvActivity.
     */
    Context context;

    public ChatMsgAdapter(Context context,List<IM> messages) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is kept as passed in, so items the owner adds to it appear once the owner
        // notifies the adapter of the change.
        this.messages = messages;
    }

    private List<IM> messages;
    /**
     * Each message is exactly one row.
     */
    public int getCount() {
        return messages.size();
    }

    public Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * The position doubles as the id, so ids do not stay stable when messages are inserted before
     * a row.
     */
    public long getItemId(int position) {
        return position;
    }


    private LayoutInflater inflater;

    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent drops the root's layout params; the view lookups below
            // run once per inflated row and are cached in the tag.
            convertView = inflater.inflate(R.layout.chat_item_left, null);
            holder = new ChatViewHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.avatarVip = (CompactImageView) convertView.findViewById(R.id.s_vip);
            holder.avatar = (CompactImageView) convertView.findViewById(R.id.head);
            holder.itemLayout = (ViewGroup) convertView.findViewById(R.id.rl_chat_item);
            holder.liveIconLayout = (ViewGroup) convertView.findViewById(R.id.live_icon);
            holder.liveLevelText = (TextView) convertView.findViewById(R.id.live_level) ;
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        // Every item is cast to IMHeader, so the list may only hold IMHeader instances.
        IMHeader msg = (IMHeader) getItem(position);
       String gradeLevel;
       // System notifications never get a grade badge, even when liveGrade is set.
       if(!"SYSTEMNOTIFY".equals(msg.getType())){
           gradeLevel = msg.liveGrade;
       } else {
           gradeLevel = null;
       }

        // Both hiding the badge and clearing its background are needed because a recycled row may
        // still carry the previous message's badge.
        if(TextUtils.isEmpty(gradeLevel)){
            holder.liveIconLayout.setVisibility(View.GONE);
            holder.liveIconLayout.setBackgroundDrawable(null);
        } else {
            try {
                // A non-numeric grade such as "abc" throws NumberFormatException and lands in the
                // catch, so it hides the badge the same way an empty grade does.
                int id = GradeUtils.getGradeDrawable(Integer.parseInt(gradeLevel));
                if (id > 0) {
                    holder.liveIconLayout.setVisibility(View.VISIBLE);
                    holder.liveLevelText.setText(gradeLevel);
                    holder.liveIconLayout.setBackgroundResource(id);
                } else {
                    holder.liveIconLayout.setVisibility(View.GONE);
                    holder.liveIconLayout.setBackgroundDrawable(null);
                }
            } catch (Exception e) {
                holder.liveIconLayout.setVisibility(View.GONE);
                holder.liveIconLayout.setBackgroundDrawable(null);
            }
        }


        String type = msg.getType();
        String username = msg.nick_name;

        boolean showLevel = false;
        // showLevel depends only on gradeLevel being non-empty, not on whether the badge drawable
        // lookup above succeeded.
        if (!TextUtils.isEmpty(gradeLevel)) {
            showLevel = true;
        }
        boolean showVip = false;
        // The VIP icon and avatar appear only when both URLs are present, so a missing head URL
        // also hides the VIP icon.
        String vipUrl = GradeUtils.getVipLogoUrl(context,msg.grade_type);
        String headerUrl = msg.head_url;
        if (!TextUtils.isEmpty(vipUrl) && !TextUtils.isEmpty(headerUrl)) {
            showVip = true;
        }

        // Sender names take a colour from grade_type, and the message text takes a colour from the
        // message type.
        int typeColor = parseTypeColor(type);
        int nameColor = parseGradeColor(msg.grade_type);
        boolean showHead = true;
        // Every case starts with applyIndent, which resets the TextView, before appending any
        // spans; otherwise text from the recycled row would accumulate.
        switch (type) {
            case "TEXT":
                IMTextMsg textMsg = (IMTextMsg) msg.getLastBody();
                applyIndent(holder.contentText, showLevel, showVip);
                // Newlines become spaces and runs of spaces collapse to one, so "hi\n\n  there"
                // becomes "hi there"; the cleaned text is written back into the message body
                // itself.
                textMsg.text = textMsg.text.replace("\n", " ").replaceAll(" +", " ");
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                holder.contentText.append(SpanUtils.colorText(String.format(" %s", textMsg.text), typeColor));
                break;
            case "LIKE":
                applyIndent(holder.contentText, showLevel, showVip);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                holder.contentText.append(SpanUtils.colorText(" 点亮了 ", typeColor));
                // The heart icon is scaled to 16dp by 16dp.
                holder.contentText.append(SpanUtils.sizedImageText(context, com.selrelor.web.R.drawable.little_heart_3, ScreenUtil.dip2px(context, 16.0F), ScreenUtil.dip2px(context, 16.0F)));
                break;
            case "ADDCARTS":
                IMAddShopCarMsg addCartMsg = (IMAddShopCarMsg)msg.getLastBody();
                applyIndent(holder.contentText, showLevel, showVip);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                String addCartText = " 添加了"+addCartMsg.productName + "到购物车";
                holder.contentText.append(SpanUtils.colorText(addCartText, typeColor));
                break;
            case "REDPACKETFETCHED":
                IMRedPacketReceiveMsg redPacketReceiveMsg = (IMRedPacketReceiveMsg) msg.getLastBody();
                applyIndent(holder.contentText, showLevel, showVip);
                // This row names the receiver from the body, not the header's nick_name.
                holder.contentText.append(SpanUtils.colorText(redPacketReceiveMsg.receiveUser.name, nameColor));
                String sendName = "";
                // When the sender name equals the current user's id, "你" (you) is shown in its
                // place.
                if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(redPacketReceiveMsg.sendUser.name)) {
                    sendName = "你";
                } else {
                    sendName = redPacketReceiveMsg.sendUser.name;
                }
                String sendMoney = "";
                // The amount clause is appended only when a price is present; otherwise the
                // sentence ends at the envelope.
                if (!TextUtils.isEmpty(redPacketReceiveMsg.price)) {
                    sendMoney = ",获得" +redPacketReceiveMsg.price+"元";
                }
                holder.contentText.append(SpanUtils.colorText(" 领取了", typeColor));
                holder.contentText.append(SpanUtils.colorText(sendName, nameColor));
                holder.contentText.append(SpanUtils.colorText("的红包"+sendMoney, typeColor));
                break;
            case "REDPACKETDELIVERNEW":
                IMRedPacketSendMsg redPacketSendMsg = (IMRedPacketSendMsg) msg.getLastBody();
                applyIndent(holder.contentText, showLevel, showVip);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                String redPacketText = null;
                // A non-empty scrollingText replaces the default sentence that is formatted from
                // the price.
                if (!TextUtils.isEmpty(redPacketSendMsg.scrollingText)) {
                    redPacketText = redPacketSendMsg.scrollingText;
                } else {
                    redPacketText = String.format(" 给大家发送了%s元的红包 ", redPacketSendMsg.price);
                }
                holder.contentText.append(SpanUtils.colorText(redPacketText, typeColor));
                // A fixed "0" is passed here, so appendHeatDegree adds nothing for this type.
                String heat = "0";
                appendHeatDegree(holder.contentText, heat);
                break;
            case "REDENVELOPENEW":
                IMRedEnvelopeMsg redEnvelopeMsg = (IMRedEnvelopeMsg) msg.getLastBody();
                applyIndent(holder.contentText, showLevel, showVip);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                String redEnvelopText = null;
                // As with red packets, scrollingText takes priority over the sentence built from
                // redEnvelope_money.
                if (!TextUtils.isEmpty(redEnvelopeMsg.scrollingText)) {
                    redEnvelopText = redEnvelopeMsg.scrollingText;
                } else {
                    redEnvelopText = String.format(" 送了一个%s元的红包 ", redEnvelopeMsg.redEnvelope_money);
                }
                holder.contentText.append(SpanUtils.colorText(redEnvelopText, typeColor));
                appendHeatDegree(holder.contentText, redEnvelopeMsg.heat_degree);
                break;
            case "SHARE":
                IMShareMsg shareMsg = (IMShareMsg) msg.getLastBody();
                applyIndent(holder.contentText, showLevel, showVip);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                holder.contentText.append(SpanUtils.colorText(" 分享了直播 ", typeColor));
                appendHeatDegree(holder.contentText, shareMsg.heat_degree);
                break;
            case "JOINROOM":
                IMJoinRoomMsg joinRoomMsg = (IMJoinRoomMsg) msg.getLastBody();
                applyIndent(holder.contentText, showLevel, showVip);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                holder.contentText.append(SpanUtils.colorText(" 来了 ", typeColor));
                appendHeatDegree(holder.contentText, joinRoomMsg.heat_degree);
                break;
            case "ATTENTION":
                IMAttentionMsg attentionMsg = (IMAttentionMsg) msg.getLastBody();
                applyIndent(holder.contentText, showLevel, showVip);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                holder.contentText.append(SpanUtils.colorText(" 关注了 ", typeColor));
                holder.contentText.append(SpanUtils.colorText(attentionMsg.nick_name + " ", typeColor));
                appendHeatDegree(holder.contentText, attentionMsg.heat_degree);
                break;
            case "SYSTEM":
                IMSystemMsg systemMsg = (IMSystemMsg) msg.getLastBody();
                // System rows never reserve VIP space, and setText then replaces the spacer
                // entirely, so the content starts at the left edge.
                applyIndent(holder.contentText, showLevel, false);
                holder.contentText.setText(Html.fromHtml(systemMsg.content));
                // The colour is set on the whole TextView because the HTML content carries no
                // colour span of its own.
                holder.contentText.setTextColor(ContextCompat.getColor(context, android.R.color.primary_text_dark));
                // Clearing showHead keeps the avatar and VIP icon hidden for this row.
                showHead = false;
                break;
            case "SYSTEMNOTIFY":
                IMSystemNotify systemNotify = (IMSystemNotify) msg.getLastBody();
                applyIndent(holder.contentText, showLevel, false);
                // The notification title takes the grade colour; grade_type is empty for such rows
                // unless the message sets one, which gives the colour for grade 0.
                holder.contentText.append(SpanUtils.colorText(systemNotify.title, nameColor));
                holder.contentText.append(SpanUtils.colorText(String.format(" %s", systemNotify.text), typeColor));
                showHead = false;
                break;
            case "BARRAGE":
                IMBarrageMsg barrageMsg = (IMBarrageMsg) msg.getLastBody();
                applyIndent(holder.contentText, showLevel, showVip);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                // HTML barrage text is appended as parsed, without the leading space or the type
                // colour used for plain text.
                if (barrageMsg.isHtml) {
                    holder.contentText.append(Html.fromHtml(barrageMsg.text));
                } else {
                    holder.contentText.append(SpanUtils.colorText(String.format(" %s", barrageMsg.text), typeColor));
                }
                break;
        }
        // Images are cleared and hidden before the showHead check, so a recycled row never shows
        // the previous sender's avatar.
        holder.avatarVip.setImageDrawable(null);
        holder.avatar.setImageDrawable(null);
        holder.avatarVip.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.GONE);
        if(showHead) {
            if (!TextUtils.isEmpty(vipUrl) && !TextUtils.isEmpty(headerUrl)) {
                // The same both-URLs test as showVip decides here, so the VIP icon and avatar
                // always appear together.
                ImageLoader.getInstance().loadImage(vipUrl, holder.avatarVip);
                holder.avatar.roundAsCircle(true);
                holder.avatar.setPlaceholderId(com.selrelor.web.R.drawable.icon_member_infor_head);
                ImageLoader.getInstance().loadImage(headerUrl, holder.avatar);
                holder.avatarVip.setVisibility(View.VISIBLE);
                holder.avatar.setVisibility(View.VISIBLE);
            }
        }

        // A new listener on each bind ties taps to this row's current message and replaces the one
        // from any earlier bind.
        holder.itemLayout.setOnClickListener(new ChatItemClickListener(this,msg));
        return convertView;
    }

    // Starts the text with a transparent span that leaves room for the level badge and the VIP icon.
    private void applyIndent(TextView textView, boolean showLevel, boolean showVip) {
        int width = 0;
        if (showLevel) {
            width += ScreenUtil.dip2px(context, 37.0F);
        }
        if (showVip) {
            width += ScreenUtil.dip2px(context, 26.0F);
        }
        // With nothing to reserve the text is just cleared, so callers can always append after
        // this call.
        if (width == 0) {
            textView.setText("");
        } else {
            try {
                // A single space carries the spacer span, whose bounds set the gap; with a badge
                // and VIP icon the width is dip2px(37) plus dip2px(26), about 63dp, and the height
                // is 16dp.
                SpannableString spanStr = new SpannableString(" ");
                Drawable d = new ColorDrawable(0xFFFFF);
                d.setBounds(0, 0, width, ScreenUtil.dip2px(context, 16.0F));
                DrawableSpan span = new DrawableSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
                spanStr.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spanStr);
            } catch (Exception e) {
                // On failure the error is only logged, and the TextView keeps its previous
                // content.
                JavLogger.error("ChatMsgListAdapter",e.getMessage());
            }
        }
    }

    /**
     * Appends a fire icon and "+N" in red only for a positive integer, so "12" adds the fire icon
     * and "+12" while "0" or an empty value adds nothing; a non-numeric value throws
     * NumberFormatException, which is not caught here and leaves getView.
     */
    private void appendHeatDegree(TextView textView, String heatDegree) {
        if (!TextUtils.isEmpty(heatDegree)) {
            int lastBodyHeat = Integer.parseInt(heatDegree);
            if (lastBodyHeat > 0) {
                textView.append(SpanUtils.imageText(context, com.selrelor.web.R.drawable.fire));
                textView.append(SpanUtils.colorText("+" + heatDegree, Color.parseColor("#FC5C6C")));
            }
        }
    }

    /**
     * Grades 0, 1 and 2 each map to their own colour, and an empty grade counts as 0; any other
     * number, or a value that fails to parse, keeps white, so "5" and "x" both give #FFFFFF.
     */
    private int parseGradeColor(String grade) {
        String color = "#FFFFFF";
        if(TextUtils.isEmpty(grade)){
            grade = "0";
        }
        try {
            switch (Integer.parseInt(grade)) {
                case 0:
                    color = "#D1D1D1";
                    break;
                case 1:
                    color = "#FE799B";
                    break;
                case 2:
                    color = "#FFBB02";
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return Color.parseColor(color);
    }

    /**
     * Text, like and join-room messages, and any unlisted type, are white; the listed
     * notification, red packet and envelope, follow, share and cart types use the accent colour. A
     * null type throws NullPointerException in the switch.
     */
    private int parseTypeColor(String type) {
        String color;
        switch (type) {
            case "TEXT":
            case "LIKE":
            case "JOINROOM":
                color = "#FFFFFF";
                break;
            case "SYSTEMNOTIFY":
            case "REDPACKETDELIVERNEW":
            case "REDPACKETFETCHED":
            case "ATTENTION":
            case "SHARE":
            case "ADDCARTS":
            case "REDENVELOPENEW":
                color = "#FE4070";
                break;
            default:
                color = "#FFFFFF";
                break;
        }
        return Color.parseColor(color);
    }

    /**
     * Caches one row's views so findViewById runs only when a row is inflated.
     */
    static class ChatViewHolder {
        public TextView contentText;
        public CompactImageView avatarVip;
        public CompactImageView avatar;
        public ViewGroup itemLayout;
        public ViewGroup liveIconLayout;
        public TextView liveLevelText;
    }

}
