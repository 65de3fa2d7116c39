/*
 * Binds one comment row of a social detail screen: avatar, VIP badge, nickname, formatted date, a
 * body with clickable user mentions, and a praise count with a like button. The row never
 * navigates by itself. Each tap is posted as an android.os.Message on the default EventBus: what
 * 1002 carries a uid, while 1001 (row) and 1003 (reply) carry the comment with its list position
 * in arg1. A praise tap updates the row locally, then sends a vote through SocialShowApi, which
 * needs setShowId to have been called first.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.jm.android.selrelor.social.bean.SocialComment;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.toast.PraiseToast;
import com.jm.android.selrelor.social.toast.ToastHelper;
import com.jm.android.selrelor.social.utils.SafeParser;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SocialCommentHolder extends CommonViewHolder {

    private TextView            hotComment;
    private ImageView           avatar;
    private ImageView           vip;
    private TextView            nickname;
    private TextView            content;
    private TextView            date;
    private TextView            praise;
    private TextView            reply;
    /**
     * The current user's uid, looked up on first need by getCurrentUid and then kept.
     */
    private String currentUid = "";
    /**
     * The post id for vote requests; while it is null or empty, sendPraise sends nothing.
     */
    private String              showId;

    public SocialCommentHolder(final ViewGroup parent) {
        super(parent, R.layout.item_social_detail_comment);
    }

    @Override
    public void initViews() {
        hotComment = getView(R.id.tv_hot_comment);
        avatar = getView(R.id.iv_avatar);
        vip = getView(R.id.iv_vip);
        nickname = getView(R.id.tv_nickname);
        content = getView(R.id.tv_content);
        date = getView(R.id.tv_date);
        praise = getView(R.id.tv_praise);
        reply = getView(R.id.tv_comment_reply);
    }

    @Override
    public void hideAll() {
        hotComment.setVisibility(View.GONE);
        avatar.setVisibility(View.GONE);
        vip.setVisibility(View.GONE);
        nickname.setText("");
        content.setText("");
        date.setText("");
        praise.setText("");
        praise.setVisibility(View.VISIBLE);
        reply.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(final BaseViewHolder2 viewHolder, final int position, final List<?> dataList, Object extra) {
        final SocialComment comment = (SocialComment) dataList.get(position);
        // A null comment or user returns before any listener is set, so the row keeps the
        // listeners of its previous bind.
        if (comment == null || comment.user_info == null) {
            return;
        }
        SocialDetailTempUserInfo userInfo = comment.user_info;
        showHotTag(viewHolder, comment);
        viewHolder.setCircleImageUrl(R.id.iv_avatar, userInfo.avatar);
        viewHolder.setCircleImageUrl(R.id.iv_vip, userInfo.vip_logo);
        viewHolder.setText(R.id.tv_nickname, userInfo.nickname);
        viewHolder.setText(R.id.tv_date, TimeFormatUtils.formatDate(comment.add_date));
        setCommentText(comment, content);

        updatePraiseView(comment);
        // Listeners are set again on each bind so they capture this row's comment and position,
        // and each setter replaces the previous listener.
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped before any state changes.
                if (SocialUtils.isRapidClick()) {
                    return;
                }
                // Praising one's own comment is refused with a toast, and no request is sent.
                if (getCurrentUid().equals(comment.user_info.uid)) {
                    ToastHelper.showToast(mContext,
                                          SocialConstants.selfLikeToast,
                                          Toast.LENGTH_SHORT);
                    return;
                }

                // A comment that already counts as praised loses one from its count and sends -1;
                // any other gains one and sends +1. The count is parsed with 0 as the fallback.
                // The row is redrawn before the request, so the change shows at once. The
                // request's error and failure callbacks add nothing beyond the base listener, so
                // the local change stays.
                boolean isPraise = "".equals(comment.is_praise);
                comment.is_praise = isPraise ? "" : "";
                int praiseCount = SafeParser.parseInt(comment.praise_count, 0);
                comment.praise_count = isPraise ? (praiseCount - 1 + "") : (praiseCount + 1) + "";
                updatePraiseView(comment);
                sendPraise(comment.id, isPraise ? -1 : 1);
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The author's uid is posted with the same code that MentionSpan uses for a
                // mentioned user.
                postCommentMessage(comment, 1002);
            }
        });
        nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postCommentMessage(comment, 1002);
            }
        });
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reply taps and whole-row taps both send the comment and its position; only what
                // (1003 or 1001) tells them apart.
                postCommentMessageAt(comment, 1003, position);
            }
        });
        setOnClickListener(R.id.rl_item_comment, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postCommentMessageAt(comment, 1001, position);
            }
        });
    }

    private void postCommentMessage(final SocialComment comment, final int messageId) {
        // Message.obtain takes a message from Android's pool. It is posted as an EventBus event,
        // not sent through a Handler, so subscribers read what and obj directly.
        Message newMessage = Message.obtain();
        newMessage.what = messageId;
        newMessage.obj = comment.user_info.uid;
        EventBus.getDefault().post(newMessage);
    }

    private void postCommentMessageAt(final SocialComment comment, final int messageId, final int parentPosition) {
        Message newMessage = Message.obtain();
        newMessage.what = messageId;
        newMessage.obj = comment;
        newMessage.arg1 = parentPosition;
        EventBus.getDefault().post(newMessage);
    }

    private String getCurrentUid() {

        // An empty cached uid triggers a new lookup on each call; once a non-empty uid is stored,
        // it is never refreshed.
        if(TextUtils.isEmpty(currentUid)) {
            currentUid = SocialEntryManager.getInstance().getUserInfo(mContext).uid;
        }
        return currentUid;
    }

    private void updatePraiseView(SocialComment post) {
        // The count text, icon and colour all follow the same praised test, so they change
        // together when the click handler updates the comment.
        setTextOrDefault(praise, post.praise_count, "");
        boolean isPraise = "".equals(post.is_praise);
        setDrawableRes(praise, isPraise ? R.drawable.item_social_detail_praised : R.drawable.item_social_detail_praise);
        praise.setTextColor(mContext.getResources().getColor(isPraise ? R.color.red_fe4070 : R.color.social_tab_text_normal));
    }

    private void sendPraise(String commentId, int type) {
        if (TextUtils.isEmpty(showId) || TextUtils.isEmpty(commentId)) {
            return;
        }
        FastJsonCommonHandler votePraiseHandler = new FastJsonCommonHandler(SocialPraiseHandler.class);
        SocialShowApi.voteComment(type, showId, commentId, votePraiseHandler, new RspRequestListener() {
            @Override
            public void onError(JMNewError _status) {
                super.onError(_status);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                SocialPraiseHandler mJsonPraiseHandler = getRsp(data);
                // The reward toast appears only when the response parses and its copper is above
                // zero. mContext must be a SelreLorBaseActivity here, or the cast throws.
                if (null != mJsonPraiseHandler && mJsonPraiseHandler.copper > 0) {
                    PraiseToast.showPraiseToast((SelreLorBaseActivity) mContext, SocialEntryManager.getInstance().getCommonConfig().document.copper,
                                                mJsonPraiseHandler.copper + "");
                }
            }
        });
    }

    private void setDrawableRes(TextView txt, int id) {
        if (txt == null || mContext == null) {
            return;
        }
        Drawable drawable = mContext.getResources().getDrawable(id);
        if (drawable != null) {
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The icon goes to the left of the text, and passing null for the other sides clears
            // any drawable there.
            txt.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void showHotTag(final BaseViewHolder2 viewHolder, SocialComment comment) {
        if (comment.isFristHotComment) {
            viewHolder.setText(R.id.tv_hot_comment, "");
        }
        if (comment.isFristComment) {
            viewHolder.setText(R.id.tv_hot_comment, "");
        }
    }

    public void setTextOrDefault(TextView textView, String text, String defStr) {
        if (textView != null) {
            // Null or empty text falls back to defStr.
            if (TextUtils.isEmpty(text) || "".equals(text)) {
                textView.setText(defStr);
            } else {
                textView.setText(text);
            }
        }
    }

    private void setCommentText(final SocialComment comment, TextView txtMsg) {
        String atText = "";
        if (!TextUtils.isEmpty(comment.at_nickname)) {
            atText = "" + comment.at_nickname + "";
        }

        // Without a nickname list, the body is the reply prefix, the message and a trailing space,
        // with at most one mention span, for at_nickname.
        if (comment.msg_nickname_list == null || comment.msg_nickname_list.isEmpty()) {
            String text = atText + comment.msg + " ";
            final SpannableString mSpannableString = new SpannableString(text);
            if (!TextUtils.isEmpty(atText)) {
                // The span runs from the first occurrence of at_nickname to one character past it,
                // and opens at_uid.
                int startIndex = text.indexOf(comment.at_nickname);
                int endIndex = startIndex + comment.at_nickname.length() + 1;
                mSpannableString.setSpan(new MentionSpan(comment.at_uid), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtMsg.setText(mSpannableString);
            txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
        } else { 
            // With a nickname list, the body holds id placeholders found by the pattern. Each
            // match's first group is split into ids, which are appended to uids in order.
            // listQulifyVar records, at the index of a run's first id, how many ids that one match
            // held.
            String text = atText + comment.msg + " ";
            String pattern = "";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(text);
            List<String> uids = new ArrayList<>();
            SparseArray<Integer> listQulifyVar = new SparseArray<>();

            while (m.find()) {
                String group = m.group(1);
                String[] split = group.split("");
                if (split.length > 1) {
                    listQulifyVar.put(uids.size(), split.length);
                }
                Collections.addAll(uids, split);
            }
            // Replace the id placeholders with nicknames; a run of several ids is replaced at once
            int i = 0;
            // For example, matches giving [b, c] then [a] make uids [b, c, a] and listQulifyVar
            // {0: 2]. At i 0, nicknames 0 and 1 are joined into one replacement of the first
            // placeholder and i jumps to 2; nickname 2 then replaces the next placeholder. Ids
            // with no nickname at their index are not substituted.
            while (i < uids.size()) {
                if (i < listQulifyVar.size() && listQulifyVar.get(i) != null && listQulifyVar.get(i) > 1) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int k = 0; k < listQulifyVar.get(i); k++) {
                        if (i + k < comment.msg_nickname_list.size()) {
                            stringBuilder.append("").append(comment.msg_nickname_list.get(i + k)).append(" ");
                        }
                    }
                    i += listQulifyVar.get(i);
                    text = text.replaceFirst("", stringBuilder.toString());
                    Log.i("", "" + text);
                    continue;
                }
                if (i < comment.msg_nickname_list.size()) {
                    text = text.replaceFirst("",
                                             new StringBuilder().append("").append(comment.msg_nickname_list.get(i)).append(" ")
                                                                .toString());
                    Log.i("", "" + text);
                }
                i++;
            }
            // The spannable is built only after every replacement, because span offsets must match
            // the final text.
            final SpannableString mSpannableString = new SpannableString(text);

            // Every occurrence of each nickname marker gets a span for the uid at the same index.
            // So uids must hold at least as many entries as msg_nickname_list, with the i-th id
            // matching the i-th nickname.
            for (i = 0; i < comment.msg_nickname_list.size(); i++) {
                String searchString = "" + comment.msg_nickname_list.get(i);
                int start = text.indexOf(searchString);
                while (start != -1) {
                    int end = start + searchString.length();
                    mSpannableString.setSpan(new MentionSpan(uids.get(i)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = text.indexOf(searchString, end);
                }
            }
            // The reply prefix gets its span last, over the first occurrence of at_nickname, as in
            // the plain branch.
            if (!TextUtils.isEmpty(atText)) {
                int startIndex = text.indexOf(comment.at_nickname);
                int endIndex = startIndex + comment.at_nickname.length() + 1;
                mSpannableString.setSpan(new MentionSpan(comment.at_uid), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtMsg.setText(mSpannableString);
            // LinkMovementMethod is what routes taps to ClickableSpan.onClick; without it, the
            // spans only change how the text is drawn.
            txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * An inner, non-static class, so it can read the holder's mContext for its colour.
     */
    class MentionSpan extends ClickableSpan {

        String uid;

        public MentionSpan(String uid) {
            this.uid = uid;
        }

        @Override
        public void onClick(View v) {
            // Tapping a mention posts 1002 with that uid, the same event as tapping an avatar.
            Message newMessage = Message.obtain();
            newMessage.what = 1002;
            newMessage.obj = uid;
            EventBus.getDefault().post(newMessage);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the base link styling except the underline, and colours mentions with
            // social_at_user_color_2.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(mContext.getResources().getColor(R.color.social_at_user_color_2));
        }


    }

    /**
     * Must be called before a praise tap, or no vote is sent.
     */
    public void setShowId(String showId) {
        this.showId = showId;
    }
}
