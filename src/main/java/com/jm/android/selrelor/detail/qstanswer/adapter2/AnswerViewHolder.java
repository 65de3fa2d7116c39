/*
 * Binds an AnswerItem into a row with the answerer's avatar, name, optional tag, time, answer text
 * and a like counter. Each field is written or cleared on every bind, so recycled rows show
 * nothing stale. The like area and the whole row get new listeners on each bind. ZanClickListener
 * and AnswerClickListener both hold the same answer and ReplyCallback, and this holder only
 * reports taps, leaving any change of like state to the callback.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.qstanswer.callback.ReplyCallback;
import com.jm.android.selrelor.detail.qstanswer.model.AnswerItem;
import com.jm.android.selrelor.detail.qstanswer.model.ListItem;

public class AnswerViewHolder extends BaseQstViewHolder {

    public CompactImageView userHead;
    public TextView userName;
    public TextView userTag;
    public TextView askTime;
    public TextView answerText;
    public TextView zanNum;
    public View zanLayout;
    public ImageView zanIcon;

    /**
     * Views are found in initViews, which BaseQstViewHolder calls during super.
     */
    public AnswerViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    protected void initViews(View itemView) {
        userHead = (CompactImageView) itemView.findViewById(R.id.iv_user_head);
        userName = (TextView) itemView.findViewById(R.id.tv_user_name);
        askTime = (TextView) itemView.findViewById(R.id.tv_ask_time);
        answerText = (TextView) itemView.findViewById(R.id.tv_answer_text);
        userTag = (TextView) itemView.findViewById(R.id.tv_user_tag);
        zanNum = (TextView) itemView.findViewById(R.id.tv_zan_num);
        zanIcon = (ImageView) itemView.findViewById(R.id.zan_icon);
        zanLayout = itemView.findViewById(R.id.ll_zan);

    }

    /**
     * Items that are not an AnswerItem, null included, leave the row and its old listeners as they
     * were.
     */
    public void bindData(ListItem item, ReplyCallback callback) {
        if (item instanceof AnswerItem) {
            final AnswerItem answer = (AnswerItem) item;
            // No load is started for an empty URL; the avatar is cleared so a recycled row shows
            // no earlier user's picture.
            if (!TextUtils.isEmpty(answer.headUrl)) {
                ImageLoader.getInstance().loadImage(answer.headUrl, userHead);
            } else {
                userHead.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(answer.userName)) {
                userName.setText(answer.userName);
            } else {
                userName.setText("");
            }
            if (!TextUtils.isEmpty(answer.answerText)) {
                answerText.setText(answer.answerText);
            } else {
                answerText.setText("");
            }

            // The tag shows only when it has text. Otherwise it is hidden, so a recycled row drops
            // it.
            if (!TextUtils.isEmpty(answer.userTag)) {
                userTag.setText(answer.userTag);
                userTag.setVisibility(View.VISIBLE);
                // userTagType "3" gets the buy-style background with pink text, and every other
                // value, null included, gets the default background with white text. Both colours
                // are set each time because a recycled view keeps the last ones.
                if ("3".equals(answer.userTagType)) {
                    userTag.setBackgroundResource(R.drawable.shape_reply_tag_buy);
                    userTag.setTextColor(Color.parseColor("#fe4070"));
                } else {
                    userTag.setBackgroundResource(R.drawable.shape_reply_tag_bg);
                    userTag.setTextColor(Color.parseColor("#ffffff"));
                }
            } else {
                userTag.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(answer.askTime)) {
                askTime.setText(answer.askTime);
            } else {
                askTime.setText("");
            }

            // A zero or negative count shows the placeholder label in grey with the plain icon,
            // whatever zanChecked says. For example, zanCount 5 with zanChecked true shows 5 in
            // pink with the filled icon, and 5 with false shows 5 in grey with the plain icon.
            if (answer.zanCount <= 0) {
                zanNum.setText("点赞");
                zanNum.setTextColor(Color.parseColor("#999999"));
                zanIcon.setBackgroundResource(R.drawable.icon_like);
            } else {
                zanNum.setText("" + answer.zanCount);
                if (answer.zanChecked) {
                    zanIcon.setBackgroundResource(R.drawable.short_comment_zan);
                    zanNum.setTextColor(Color.parseColor("#fe4070"));
                } else {
                    zanIcon.setBackgroundResource(R.drawable.icon_like);
                    zanNum.setTextColor(Color.parseColor("#999999"));
                }
            }
            zanLayout.setOnClickListener(new ZanClickListener(this, callback, answer));

            itemView.setOnClickListener(new AnswerClickListener(this, callback, answer));

        }
    }


}
