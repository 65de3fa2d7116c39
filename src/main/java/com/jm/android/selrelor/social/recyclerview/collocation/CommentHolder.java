/*
 * Binds one SocialComment into a comment row and turns taps on the row into EventBus Message
 * posts. bindData fills the avatar, nickname, date, hot label, praise state and content, then
 * attaches new listener objects that capture the comment and its position. Those listeners call
 * back into postUserMessage, postCommentMessage, bindPraise and requestPraise. bindContent
 * rewrites {STX...ETX} mention placeholders into @nickname text with clickable spans. A praise
 * request is sent only after setPageId has supplied a page id, and the current user's uid is
 * cached after the first non-empty lookup.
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

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.api.ShowApi;
import com.jm.android.selrelor.social.bean.SocialComment;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CommentHolder extends ItemViewHolder2 {

    /**
     * Cache for getCurrentUid; it stays empty until a lookup returns a non-empty uid.
     */
    private String currentUid = "";

    private TextView hotCommentView;
    private ImageView avatarView;
    private ImageView vipView;
    private TextView nicknameView;
    private TextView contentView;
    private TextView dateView;
    private TextView praiseView;
    private TextView replyView;

    /**
     * Must be set through setPageId before requestPraise can send anything; while it is null or
     * empty, praise taps change only the local UI.
     */
    private String pageId;

    public CommentHolder(ViewGroup parent) {
        super(parent, R.layout.item_social_detail_comment);
    }

    @Override
    public void initViews() {
        hotCommentView = getView(R.id.tv_hot_comment);

        avatarView = getView(R.id.iv_avatar);
        vipView = getView(R.id.iv_vip);

        nicknameView = getView(R.id.tv_nickname);
        contentView = getView(R.id.tv_content);
        dateView = getView(R.id.tv_date);

        praiseView = getView(R.id.tv_praise);
        replyView = getView(R.id.tv_comment_reply);
    }

    /**
     * Clears a recycled row so values from the previous comment do not show when the new comment
     * lacks them.
     */
    @Override
    public void resetViews() {
        hotCommentView.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
        vipView.setVisibility(View.GONE);
        nicknameView.setText("");
        contentView.setText("");
        dateView.setText("");

        praiseView.setText("");
        praiseView.setVisibility(View.VISIBLE);
        replyView.setVisibility(View.VISIBLE);
    }

    /**
     * When the comment or its user_info is null, nothing is bound and no listeners are replaced,
     * so the row keeps its reset state.
     */
    @Override
    public void bindData(BaseViewHolder viewHolder, int position, List<?> dataList, Object tag) {
        SocialComment comment = (SocialComment) dataList.get(position);
        if (comment != null && comment.user_info != null) {
            SocialDetailTempUserInfo userInfo = comment.user_info;

            bindHotLabel(viewHolder, comment);

            viewHolder.setCircleImageUrl(R.id.iv_avatar, userInfo.avatar);
            viewHolder.setCircleImageUrl(R.id.iv_vip, userInfo.vip_logo);
            viewHolder.setText(R.id.tv_nickname, userInfo.nickname);
            viewHolder.setText(R.id.tv_date, TimeFormatUtils.formatDate(comment.add_date));

            bindContent(comment, contentView);

            bindPraise(comment);
            // Listeners are recreated on every bind so each one captures this row's current
            // comment and position, not those of a recycled row.
            praiseView.setOnClickListener(new CommentPraiseClickListener(this, comment));

            avatarView.setOnClickListener(new CommentAvatarClickListener(this, comment));
            nicknameView.setOnClickListener(new CommentNicknameClickListener(this, comment));
            replyView.setOnClickListener(new ReplyClickListener(this, comment,
                    position));
            setOnClickListener(R.id.rl_item_comment, new CommentClickListener(this, comment,
                    position));
        }
    }

    /**
     * Sends the comment author's uid under the given what code; both the avatar and nickname
     * listeners use 1002.
     */
    void postUserMessage(SocialComment comment, int what) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = comment.user_info.uid;
        EventBus.getDefault().post(message);
    }

    /**
     * Sends the whole comment with its adapter position in arg1; ReplyClickListener uses what
     * 1003.
     */
    void postCommentMessage(SocialComment comment, int what, int position) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = comment;
        message.arg1 = position;
        EventBus.getDefault().post(message);
    }

    /**
     * Looks up the logged-in user's uid on the first call, then reuses it. An empty result is not
     * cached, so the next call tries again.
     */
    final String getCurrentUid() {
        if (TextUtils.isEmpty(currentUid)) {
            currentUid = SocialConfigManager.getInstance().getSocialUser(mContext).uid;
        }
        return currentUid;
    }

    /**
     * Shows the count, or "赞" when the count is empty or "0". Liked means is_praise equals "1" and
     * picks the praised icon and red text.
     */
    void bindPraise(SocialComment comment) {
        setTextOrDefault(praiseView, comment.praise_count, "赞");

        boolean isLiked = "1".equals(comment.is_praise);
        setTopIcon(praiseView, isLiked ? R.drawable.item_social_detail_praised : R.drawable.item_social_detail_praise);
        praiseView.setTextColor(mContext.getResources().getColor(isLiked ? R.color.red_fe4070 : R.color.social_tab_text_normal));
    }

    /**
     * type is 1 to praise and -1 to take back a praise. The call returns early without a request
     * when the page id or comment id is empty.
     */
    void requestPraise(String commentId, int type) {
        if (TextUtils.isEmpty(pageId) || TextUtils.isEmpty(commentId)) return;

        ShowApi.voteComment(type, pageId, commentId, new FastJsonCommonHandler(SocialPraiseHandler.class), new PraiseCallback(this));
    }

    /**
     * Puts the icon in the left compound-drawable slot.
     */
    private void setTopIcon(TextView textView, int icon) {
        if (textView == null || mContext == null) return;

        Drawable drawableLeft = mContext.getResources().getDrawable(icon);
        if (drawableLeft == null) return;
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        textView.setCompoundDrawables(drawableLeft, null, null, null);
    }

    /**
     * Only sets the label text and does not change its visibility.
     */
    private void bindHotLabel(BaseViewHolder viewHolder, SocialComment comment) {
        if (comment.isFristHotComment) {
            viewHolder.setText(R.id.tv_hot_comment, "热门评论");
        }
        // If both flags are set, "最新评论" wins because it is written last.
        if (comment.isFristComment) {
            viewHolder.setText(R.id.tv_hot_comment, "最新评论");
        }
    }

    /**
     * Example: content null, "" or "0" shows defaultValue; "12" shows "12".
     */
    public void setTextOrDefault(TextView textView, String content, String defaultValue) {
        if (textView == null) return;
        if (TextUtils.isEmpty(content) || "0".equals(content))
            textView.setText(defaultValue);
        else
            textView.setText(content);
    }

    private void bindContent(SocialComment comment, TextView contentView) {
        String preContent = "";
        if (!TextUtils.isEmpty(comment.at_nickname)) {
            preContent = "回复" + comment.at_nickname + ": ";
        }
        if (comment.msg_nickname_list != null && !comment.msg_nickname_list.isEmpty()) {
            String content = preContent + comment.msg + " ";
            Pattern pattern = Pattern.compile("\\{STX(.*?)ETX\\}");
            Matcher m = pattern.matcher(content);
            List<String> uidList = new ArrayList<>();
            SparseArray<Integer> tempArray = new SparseArray<>();
            // Each placeholder may hold several comma-separated uids. tempArray maps the index of
            // a group's first uid in uidList to the group's size. Example: "{STX7,8ETX} hi
            // {STX9ETX}" gives uidList [7,8,9] and tempArray {0:2}.
            while (m.find()) {
                String s = m.group(1);
                String[] ss = s.split(",");
                if (ss.length > 1) {
                    tempArray.put(uidList.size(), ss.length);
                }
                Collections.addAll(uidList, ss);
            }
            // 把 {STX...ETX} 占位符替换为 @昵称
            int i = 0;
            // i walks uidList, and the nth uid is paired with the nth entry of msg_nickname_list.
            // Each pass replaces the first placeholder still left in content.
            while (i < uidList.size()) {
                // Only the index where a group starts is recorded in tempArray, so a single uid or
                // a later member of a group takes the else branch.
                if (tempArray.get(i) != null && tempArray.get(i) > 1) {
                    StringBuilder stringBuilder = new StringBuilder();
                    int j = 0;
                    int subj = tempArray.get(i);
                    while (j < subj) {
                        // Group members with no matching nickname are skipped, so the group
                        // becomes fewer @names.
                        if (i + j < comment.msg_nickname_list.size()) {
                            stringBuilder.append("@").append(comment.msg_nickname_list.get(i + j)).append(" ");
                        }
                        j++;
                    }
                    // Skips past the whole group. Continuing the example, the group at 0 becomes
                    // "@a @b " and i jumps to 2, where "{STX9ETX}" becomes "@c ".
                    i = i + tempArray.get(i);
                    content = content.replaceFirst("\\{STX.*?ETX\\}", Matcher.quoteReplacement(stringBuilder.toString()));
                    Log.i("testff", "连续的" + content);
                } else {
                    // When there is no nickname for index i, the placeholder is left as it is.
                    if (i < comment.msg_nickname_list.size()) {
                        content = content.replaceFirst("\\{STX.*?ETX\\}", Matcher.quoteReplacement("@" + comment.msg_nickname_list.get(i) + " "));
                        Log.i("testff", "单个的" + content);
                    }
                    i++;
                }
            }
            // 给每个 @昵称 加上可点击的 span
            SpannableString msp = new SpannableString(content);
            // Marks every occurrence of "@" + nickname j, so a name mentioned twice gets two
            // spans, each carrying uid j from uidList.
            for (int j = 0; j < comment.msg_nickname_list.size(); j++) {
                String UclickStr = "@" + comment.msg_nickname_list.get(j);
                int beginPos = content.indexOf(UclickStr);
                while (beginPos != -1) {
                    int endPos = beginPos + UclickStr.length();
                    AtUserSpan span = new AtUserSpan(uidList.get(j));
                    msp.setSpan(span, beginPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    beginPos = content.indexOf(UclickStr, endPos);
                }
            }
            if (!TextUtils.isEmpty(preContent)) {
                // indexOf finds the first occurrence, which is the name inside the "回复" prefix.
                // The +1 widens the span to cover the ':' after it, so for "回复Ann: " the span is
                // "Ann:".
                int start = content.indexOf(comment.at_nickname);
                int end = start + comment.at_nickname.length() + 1;
                msp.setSpan(new AtUserSpan(comment.at_uid), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            contentView.setText(msp);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            String content = preContent + comment.msg + " ";
            SpannableString msp = new SpannableString(content);
            if (!TextUtils.isEmpty(preContent)) {
                int start = content.indexOf(comment.at_nickname);
                int end = start + comment.at_nickname.length() + 1;
                msp.setSpan(new AtUserSpan(comment.at_uid), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contentView.setText(msp);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Span for a mentioned or replied-to user. A tap posts the same what 1002 message as an avatar
     * tap, with this span's uid.
     */
    @NBSInstrumented
    class AtUserSpan extends ClickableSpan {
        String uid;

        public AtUserSpan(String uid) {
            this.uid = uid;
        }

        @Override
        public void onClick(View widget) {
            NBSEventTraceEngine.onClickEventEnter(widget, this);
            Message message = Message.obtain();
            message.what = 1002;
            message.obj = uid;
            EventBus.getDefault().post(message);
            NBSEventTraceEngine.onClickEventExit();
        }

        /**
         * Drops the default link underline and uses the mention color instead.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(mContext.getResources().getColor(R.color.social_at_user_color_2));
        }
    }

    /**
     * Gives requestPraise the page id it needs.
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
