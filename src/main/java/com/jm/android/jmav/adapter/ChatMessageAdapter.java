/*
 * Renders live-room chat messages as list rows. Each row reuses a holder of views and shows an
 * optional live-grade badge. It builds one coloured line of text whose parts depend on the message
 * type, and loads a VIP badge and avatar when both URLs exist. The text starts with an invisible
 * indent span sized to the badge and avatar, then has the name, action text and an optional heat
 * value appended. Clicking a row opens a member info dialog for messages that carry a user id,
 * except system types; the context is cast to AvActivity there, so the adapter must be built with
 * that activity.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.activity.AvActivity;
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
import com.jm.android.jmav.dialog.MemberInfoDialog;
import com.jm.android.jmav.util.CenteredImageSpan2;
import com.jm.android.jmav.util.SpanUtils;
import com.jm.android.jmav.util.UserLevelUtils;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 直播间聊天消息列表适配器
 */
public class ChatMessageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is held by reference; getView casts each entry to IMHeader.
     */
    private List<IM> messages;

    public ChatMessageAdapter(Context ct, List<IM> coll) {
        this.context = ct;
        this.inflater = LayoutInflater.from(ct);
        this.messages = coll;
    }

    public int getCount() {
        return messages.size();
    }

    public Object getItem(int position) {
        IM message = messages.get(position);
        return message;
    }

    static class ViewHolder {
        public CompactImageView vipBadge;
        public CompactImageView headAvatar;
        public TextView contentText;
        public ViewGroup itemContainer;
        public ViewGroup liveIconView;
        public TextView liveLevelText;
    }

    /**
     * Positions double as ids, so ids are not stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // View lookups are done only for new rows, and recycled rows reuse the tagged holder.
        // Every view state set below must therefore be reset on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_item_left, null);
            holder = new ViewHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.vipBadge = (CompactImageView) convertView.findViewById(R.id.s_vip);
            holder.headAvatar = (CompactImageView) convertView.findViewById(com.selrelor.list.R.id.head);
            holder.itemContainer = (ViewGroup) convertView.findViewById(R.id.rl_chat_item);
            holder.liveIconView = (ViewGroup) convertView.findViewById(R.id.live_icon);
            holder.liveLevelText = (TextView) convertView.findViewById(R.id.live_level);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final IMHeader header = (IMHeader) getItem(position);

        // System notices never show a grade badge, even when the header carries a live grade.
        String liveGrade = TextUtils.equals("SYSTEMNOTIFY", header.getType()) ? null : header.liveGrade;
        if(TextUtils.isEmpty(liveGrade)) {
            holder.liveIconView.setVisibility(View.GONE);
            holder.liveIconView.setBackgroundDrawable(null);
        } else {
            try {
                // A non-numeric grade or a non-positive icon resource hides the badge and clears
                // its background, so a recycled row does not keep an old badge.
                int gradeIconRes = UserLevelUtils.getGradeIcon(Integer.parseInt(liveGrade));
                if(gradeIconRes > 0) {
                    holder.liveIconView.setVisibility(View.VISIBLE);
                    holder.liveLevelText.setText(liveGrade);
                    holder.liveIconView.setBackgroundResource(gradeIconRes);
                } else {
                    holder.liveIconView.setVisibility(View.GONE);
                    holder.liveIconView.setBackgroundDrawable(null);
                }
            } catch (Exception e) {
                // 转换异常, 隐藏等级图标并清空背景
                holder.liveIconView.setVisibility(View.GONE);
                holder.liveIconView.setBackgroundDrawable(null);
            }
        }

        final String msgType = header.getType();
        String username = header.nick_name;
        final String grade_type = header.grade_type;

        boolean mIsShowHead = true;
        final String vipLogoUrl = UserLevelUtils.getVipLogo(context,grade_type);
        final String headUrl = header.head_url;

        // These flags size the text indent so the text clears the overlaid badge and avatar.
        // hasAvatar needs both the VIP logo and the head URL, the same URLs the image load below
        // checks.
        boolean hasGrade = !TextUtils.isEmpty(liveGrade);
        boolean hasAvatar = !TextUtils.isEmpty(vipLogoUrl) && !TextUtils.isEmpty(headUrl);

        final int textColor = getMsgTypeColor(msgType);           // 消息文字内容部分的颜色
        final int nameColor = getGradeColor(grade_type);     // 消息中用户名部分的颜色

        // Each case first calls applyGradeIndent, which replaces the recycled row's text with the
        // indent, and then appends its own spans. Each case also casts getLastBody to that type's
        // message class.
        switch (msgType) {
            case "TEXT": {
                IMTextMsg textMsg = (IMTextMsg) header.getLastBody();
                applyGradeIndent(holder.contentText, hasGrade, hasAvatar);
                // Newlines become spaces and runs of spaces collapse to one, e.g. "hi\n  there"
                // shows as "hi there". The cleaned text is also written back into the message
                // object.
                textMsg.text = textMsg.text.replace("\n", " ").replaceAll(" +", " ");
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                holder.contentText.append(SpanUtils.colorText(String.format(" %s", textMsg.text), textColor));
            } break;
            case "SYSTEM": {
                IMSystemMsg sysMsg = (IMSystemMsg) header.getLastBody();
                // System and notice rows pass false for the avatar indent because they set
                // mIsShowHead to false and never load the avatar.
                applyGradeIndent(holder.contentText, hasGrade, false);
                holder.contentText.setText(Html.fromHtml(sysMsg.content));
                holder.contentText.setTextColor(ContextCompat.getColor(context, android.R.color.primary_text_dark));
                mIsShowHead = false;
            } break;
            case "BARRAGE": {
                IMBarrageMsg barrage = (IMBarrageMsg)header.getLastBody();
                applyGradeIndent(holder.contentText, hasGrade, hasAvatar);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                // HTML barrage text is appended as parsed, keeping its own markup instead of
                // textColor.
                if(barrage.isHtml) {
                    holder.contentText.append(Html.fromHtml(barrage.text));
                } else {
                    holder.contentText.append(SpanUtils.colorText(String.format(" %s", barrage.text), textColor));
                }
            } break;
            case "LIKE": {
                applyGradeIndent(holder.contentText, hasGrade, hasAvatar);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                holder.contentText.append(SpanUtils.colorText(" 点亮了 ", textColor));
                // load like icon
                holder.contentText.append(SpanUtils.sizedImageText(context, com.selrelor.web.R.drawable.little_heart_3,
                        DisplayUtils.dipToPx(context, 16), DisplayUtils.dipToPx(context, 16)));
            } break;
            case "SHARE": {
                IMShareMsg share =  (IMShareMsg)header.getLastBody();
                applyGradeIndent(holder.contentText, hasGrade, hasAvatar);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                holder.contentText.append(SpanUtils.colorText(" 分享了直播 ", textColor));
                appendHeatValue(holder.contentText, share.heat_degree);
            } break;
            case "ATTENTION": {
                IMAttentionMsg attention = (IMAttentionMsg)header.getLastBody();
                applyGradeIndent(holder.contentText, hasGrade, hasAvatar);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                holder.contentText.append(SpanUtils.colorText(" 关注了 ", textColor));
                holder.contentText.append(SpanUtils.colorText(attention.nick_name + " ", textColor));
                appendHeatValue(holder.contentText, attention.heat_degree);
            } break;
            case "JOINROOM": {
                IMJoinRoomMsg join = (IMJoinRoomMsg)header.getLastBody();
                applyGradeIndent(holder.contentText, hasGrade, hasAvatar);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                holder.contentText.append(SpanUtils.colorText(" 来了 ", textColor));
                appendHeatValue(holder.contentText, join.heat_degree);
            } break;
            case "SYSTEMNOTIFY": { // 系统公告
                IMSystemNotify notify = (IMSystemNotify)header.getLastBody();
                applyGradeIndent(holder.contentText, hasGrade, false);
                // Notices show their title in the name colour where other types show the user
                // name.
                holder.contentText.append(SpanUtils.colorText(notify.title, nameColor));
                holder.contentText.append(SpanUtils.colorText(String.format(" %s", notify.text), textColor));
                mIsShowHead = false;
            } break;
            case "REDPACKETFETCHED": {
                IMRedPacketReceiveMsg packet = (IMRedPacketReceiveMsg)header.getLastBody();
                applyGradeIndent(holder.contentText, hasGrade, hasAvatar);
                // The receiver is shown first; the sender is replaced by 你 when the comparison
                // below matches the local member.
                holder.contentText.append(SpanUtils.colorText(packet.receiveUser.name, nameColor));
                String name = packet.sendUser.name;
                if(VideoMemberRegistry.selfMemberInfo.getUserId().equals(packet.sendUser.name)) {
                    name = "你";
                }
                holder.contentText.append(SpanUtils.colorText(" 领取了", textColor));
                holder.contentText.append(SpanUtils.colorText(name, nameColor));
                // The amount clause is added only when a price is present, e.g. price "5" yields
                // 的红包,获得5元.
                holder.contentText.append(SpanUtils.colorText("的红包"
                        + (TextUtils.isEmpty(packet.price) ? "" : ",获得" + packet.price + "元"), textColor));
            } break;
            case "REDPACKETDELIVERNEW": {
                IMRedPacketSendMsg imRedPacketSendMsg = (IMRedPacketSendMsg)header.getLastBody();
                applyGradeIndent(holder.contentText, hasGrade, hasAvatar);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                // Server scrolling text, when present, replaces the formatted amount sentence.
                String redPacketText = TextUtils.isEmpty(imRedPacketSendMsg.scrollingText) ?
                        String.format(" 给大家发送了%s元的红包 ", imRedPacketSendMsg.price) :
                        imRedPacketSendMsg.scrollingText;
                holder.contentText.append(SpanUtils.colorText(redPacketText, textColor));
                // Passing "0" means this type never shows a heat value.
                appendHeatValue(holder.contentText, "0");

            } break;
            case "REDENVELOPENEW": {
                IMRedEnvelopeMsg imRedEnvelopeMsg = (IMRedEnvelopeMsg)header.getLastBody();
                applyGradeIndent(holder.contentText, hasGrade, hasAvatar);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                String redEnvelopText = TextUtils.isEmpty(imRedEnvelopeMsg.scrollingText) ?
                        String.format(" 送了一个%s元的红包 ", imRedEnvelopeMsg.redEnvelope_money) :
                        imRedEnvelopeMsg.scrollingText;
                holder.contentText.append(SpanUtils.colorText(redEnvelopText, textColor));
                appendHeatValue(holder.contentText, imRedEnvelopeMsg.heat_degree);
            } break;
            case "ADDCARTS": {
                IMAddShopCarMsg imAddShopCarMsg = (IMAddShopCarMsg)header.getLastBody();
                applyGradeIndent(holder.contentText, hasGrade, hasAvatar);
                holder.contentText.append(SpanUtils.colorText(username, nameColor));
                String addCartText = " 添加了" + imAddShopCarMsg.productName + "到购物车";
                holder.contentText.append(SpanUtils.colorText(addCartText, textColor));
            }break;
        }

        // Both images are cleared and hidden before the conditional reload so a recycled row never
        // shows a previous sender's images.
        ImageLoader2 loader = ImageLoader2.getInstance();
        // clear images
        holder.vipBadge.setImageDrawable(null);
        holder.headAvatar.setImageDrawable(null);
        holder.vipBadge.setVisibility(View.GONE);
        holder.headAvatar.setVisibility(View.GONE);
        // reload images
        if(mIsShowHead && !TextUtils.isEmpty(vipLogoUrl) && !TextUtils.isEmpty(headUrl)) {
            loader.displayImage(vipLogoUrl, holder.vipBadge);
            holder.headAvatar.roundAsCircle(true);
            holder.headAvatar.setPlaceholderId(com.selrelor.web.R.drawable.icon_member_infor_head);
            loader.displayImage(headUrl, holder.headAvatar);

            holder.vipBadge.setVisibility(View.VISIBLE);
            holder.headAvatar.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind and captures this row's header, so a recycled row
        // opens the member it now shows.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // System and notice messages, and messages without a user id, do nothing on click
                // apart from the tracking hooks.
                if (!TextUtils.isEmpty(header.user_id) && !header.getType().equals("SYSTEMNOTIFY")  && !header.getType().equals("SYSTEM")) {
                    MemberInfoDialog mMemberInfoDialog = new MemberInfoDialog(context, header.user_id,((AvActivity)context).followListener);
                    mMemberInfoDialog.show();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * 在文本前添加等级图标和头像所占宽度的缩进
     */
    private void applyGradeIndent(TextView textView, boolean gradeFlag, boolean vipFlag) {
        // The grade badge takes 37 dp and the avatar 26 dp, so both together give a 63 dp indent.
        // With neither, the text is just cleared so appends start from empty.
        int totalWidth = 0;
        if(gradeFlag) {
            totalWidth += DisplayUtils.dipToPx(context, 37);
        }

        if(vipFlag) {
            totalWidth += DisplayUtils.dipToPx(context, 26);
        }

        if(totalWidth == 0) {
            textView.setText("");
        } else {
            try {
                // A single space carries an image span of a colour drawable sized to the indent
                // and 16 dp high, pushing the visible text past the overlaid icons.
                SpannableString spannable = new SpannableString(" ");
                Drawable d = new ColorDrawable(0xFFFFF);
                d.setBounds(0, 0, totalWidth, DisplayUtils.dipToPx(context, 16));
                CenteredImageSpan2 span = new CenteredImageSpan2(d, 1);
                spannable.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spannable);
            } catch (Exception e) {
                JavLogger.error("ChatMsgListAdapter", e.getMessage());
            }
        }
    }

    /**
     * 当热度值不为零,附加上热度值
     */
    private void appendHeatValue(TextView textView, String heatValue) {
        // A fire icon and "+N" in red are added only when the heat string is a positive number,
        // e.g. "12" adds +12. An empty string or "0" adds nothing.
        if (!TextUtils.isEmpty(heatValue) && Integer.parseInt(heatValue) > 0) {
            textView.append(SpanUtils.imageText(context, com.selrelor.web.R.drawable.fire));
            textView.append(SpanUtils.colorText("+" + heatValue, Color.parseColor("#FC5C6C")));
        }
    }

    @ColorInt
    private int getGradeColor(final String grade_type) {
        // Grade 0 or an empty grade gives #D1D1D1, and 1 and 2 get their own colours. Any other
        // number stays white, and a non-numeric grade is caught and also stays white.
        String colorValue = "#FFFFFF";
        String grade = "0";
        if (TextUtils.isEmpty(grade_type)) {
        } else {
            grade = grade_type;
        }
        try {
            switch (Integer.parseInt(grade)) {
                case 0:
                    colorValue = "#D1D1D1";
                    break;
                case 1:
                    colorValue = "#FE799B";
                    break;
                case 2:
                    colorValue = "#FFBB02";
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return Color.parseColor(colorValue);
    }

    @ColorInt
    private int getMsgTypeColor(final String msgType) {
        // Action types get the highlight #FE4070. TEXT, JOINROOM, LIKE, SYSTEM, BARRAGE and any
        // unlisted type end up white.
        String colorValue = "#FFFFFF";
        switch (msgType) {
            case "TEXT":
            case "JOINROOM":
            case "LIKE":
                colorValue = "#FFFFFF";
                break;
            case "ATTENTION":
            case "SHARE":
            case "REDENVELOPENEW":
            case "REDPACKETDELIVERNEW":
            case "REDPACKETFETCHED":
            case "ADDCARTS":
            case "SYSTEMNOTIFY":
                colorValue = "#FE4070";
                break;
            case "SYSTEM":
            case "BARRAGE":
                break;
        }
        return Color.parseColor(colorValue);
    }
}
