/*
 * Shows one reply in a reply list with the author's avatar, name, level, join and reply times and
 * the reply text. bindData keeps the bound reply so that a tap on the row can pass its comment id,
 * host comment id and nickname to an ItemClickListener set through setItemClickListener.
 */
package com.jm.android.selrelor.detail.comment.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.detail.comment.model.CommentReply;
import com.selrelor.list.tools.TextSpanUtils;

public class ReplyItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private CompactImageView userHead;
    private TextView userName;
    private TextView vipLevel;
    private TextView joinTime;
    private TextView replyTime;
    private TextView replyText;

    /**
     * Last reply bound; stays null until the first non-null bind, so taps before then are ignored.
     */
    private CommentReply replyData;

    /**
     * Receives commentId, hostCommentId and nickname of the tapped reply.
     */
    public interface ItemClickListener {
        void onItemClick(String commentid, String hostCommentId, String nickname);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ReplyItemViewHolder(View itemView) {
        super(itemView);
        userHead = itemView.findViewById(R.id.iv_user_head);
        userName = itemView.findViewById(R.id.tv_user_name);
        vipLevel = itemView.findViewById(R.id.tv_vip_lv);
        joinTime = itemView.findViewById(R.id.tv_join_time);
        replyText = itemView.findViewById(R.id.tv_reply_content);
        replyTime = itemView.findViewById(R.id.tv_reply_time);
        userHead.setOnClickListener(this);
        // The row listener reads replyData and itemClickListener at tap time, so a listener set or
        // a reply bound after construction is still used.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null && replyData != null) {
                    itemClickListener.onItemClick(replyData.commentId, replyData.hostCommentId, replyData.nickname);
                }
            }
        });
    }

    public void bindData(CommentReply replyContent) {
        // A null reply leaves the row and the stored reply unchanged.
        if (replyContent != null) {
            this.replyData = replyContent;
            // With no avatar URL the head image is not reloaded.
            if (!TextUtils.isEmpty(replyContent.avatar)) {
                ImageLoader2.getInstance().displayImage(replyContent.avatar, userHead);
            }
            userName.setText(replyContent.nickname);
            vipLevel.setText(replyContent.vipLevel);
            joinTime.setText(replyContent.joinTime);
            replyTime.setText(replyContent.replyTime);
            // A reply to another user is shown as "回复 <name>:" followed by the content
            if (!TextUtils.isEmpty(replyContent.replyToNickname)) {
                // Each of the three segments is drawn at 13 dp converted to pixels: the prefix and
                // the content in #333333, the name with its colon in #507090.
                SpannableStringBuilder spannableStringBuilder = TextSpanUtils.getBuilder(itemView.getContext(), "回复")
                        .setForegroundColor(Color.parseColor("#333333"))
                        .setTextSize(ScreenUtils.dpToPx(13.0F))
                        .append(replyContent.replyToNickname + ":")
                        .setForegroundColor(Color.parseColor("#507090"))
                        .setTextSize(ScreenUtils.dpToPx(13.0F))
                        .append(replyContent.content)
                        .setForegroundColor(Color.parseColor("#333333"))
                        .setTextSize(ScreenUtils.dpToPx(13.0F))
                        .create();
                replyText.setText(spannableStringBuilder);
            } else {
                // Without a reply-to name the content is shown as plain text in the view's own
                // style.
                replyText.setText(replyContent.content);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }
}
